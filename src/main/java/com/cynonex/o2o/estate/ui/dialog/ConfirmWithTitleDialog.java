/*
 * A confirmation dialog with a title, a scrollable content text, and cancel and OK buttons. The
 * constructor stores title, content and tag, and onCreate inflates the layout, binds the views and
 * fills them in. Cancel dismisses and then calls onResult(tag). OK calls onResult(tag, null). The
 * setters reach the views only after the dialog has been created.
 */
package com.cynonex.o2o.estate.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tonell.cqhodc.wuye.R;

/**
 * 用途：带标题头的二次确认对话框
 */
public class ConfirmWithTitleDialog extends Dialog {

    @Bind(R.id.titleTextView)
    TextView mTitleTextView;

    @Bind(R.id.contentView)
    TextView mContentTextView;

    @Bind(R.id.leftTextView)
    TextView mCancelTextView;

    @Bind(R.id.rightTextView)
    TextView mOKTextView;

    private String content;
    private ResultCallback listener;
    private Object tag;
    private boolean cancelable = true;
    private String title;


    public ConfirmWithTitleDialog(Context context, String title, String content, Object tag) {
        super(context, R.style.ConfirmDialog);
        this.title = title;
        this.content = content;
        this.tag = tag;
    }

    /**
     * Binding must come after setContentView, because ButterKnife finds the views in the dialog's
     * content. The default button texts set here overwrite any earlier setOkText.
     */
    public void initViews() {
        View confirmView = getLayoutInflater().inflate(R.layout.dialog_confirm_with_title, null);
        setContentView(confirmView);
        ButterKnife.bind(this);
        mTitleTextView.setText(title);
        mContentTextView.setText(content);
        mCancelTextView.setText(R.string.general_cancel);
        mOKTextView.setText(R.string.general_ok);
        // Lets the content scroll inside its text view when the text is taller than the height the
        // layout gives it.
        mContentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * Works only after onCreate has bound mOKTextView.
     */
    public void setOkTextColor(int okTextColor) {
        this.mOKTextView.setTextColor(okTextColor);
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    public void setOkText(String okText) {
        mOKTextView.setText(okText);
    }

    /**
     * This also overrides Dialog.cancel, so a back press or an outside touch on a cancelable
     * dialog reaches the listener through onResult(tag).
     */
    @Override
    @OnClick(R.id.leftTextView)
    public void cancel() {
        dismiss();
        if (listener != null) {
            listener.onResult(tag);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Reports confirmation with the two-argument callback, which lets the listener tell it apart
     * from cancel.
     */
    @OnClick(R.id.rightTextView)
    public void ok() {
        if (listener != null) {
            listener.onResult(tag, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        this.cancelable = flag;
    }
}
