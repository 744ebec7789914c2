/*
 * A confirmation dialog with one line of text and cancel and OK buttons that reports the choice
 * together with the stored tag. The constructor stores a title or a message. onCreate inflates the
 * layout, binds the views and sets the default button texts, so setOkText, setCancelText and
 * setOkTextColor take effect only when called after the dialog is created. Cancel and OK both
 * dismiss first and then call the listener, with onResult(tag) for cancel and onResult(tag, null)
 * for OK.
 */
package com.cynonex.o2o.estate.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tonell.cqhodc.wuye.R;

/**
 * 用途：一个只有标题和取消确定按钮的dialog
 */
public class ConfirmDialog extends Dialog {

    @Bind(R.id.titleTextView)
    TextView mTitleTextView;
    @Bind(R.id.leftTextView)
    TextView mCancelTextView;
    @Bind(R.id.rightTextView)
    TextView mOKTextView;

    private CharSequence message;
    private ResultCallback listener;
    private Object tag;
    private boolean cancelable = true;
    private String title;

    /**
     * The two constructors differ only by CharSequence versus String. A String argument picks the
     * title constructor, so message is set only when a non-String CharSequence, such as a Spanned,
     * is passed.
     */
    public ConfirmDialog(Context context, CharSequence message, Object tag) {
        super(context, R.style.ConfirmDialog);
        this.message = message;
        this.tag = tag;
    }

    public ConfirmDialog(Context context, String title, Object tag) {
        super(context, R.style.ConfirmDialog);
        this.title = title;
        this.tag = tag;
    }

    public void initViews() {
        View confirmView = getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        setContentView(confirmView);
        ButterKnife.bind(this);
        mCancelTextView.setText(R.string.general_cancel);
        mOKTextView.setText(R.string.general_ok);
        // With no title, the message is shown with link movement, so links inside a spanned
        // message respond to taps. A title is shown as plain text.
        if (TextUtils.isEmpty(title)) {
            mTitleTextView.setText(message);
            mTitleTextView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            mTitleTextView.setText(title);
        }
    }

    public void setOkTextColor(int okTextColor) {
        this.mOKTextView.setTextColor(okTextColor);
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    public void setOkText(String okText) {
        mOKTextView.setText(okText);
    }

    public void setCancelText(String cancelText) {
        mCancelTextView.setText(cancelText);
    }

    /**
     * This also overrides Dialog.cancel, so a back press or an outside touch on a cancelable
     * dialog also reaches the listener through the one-argument callback.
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

    @OnClick(R.id.rightTextView)
    public void ok() {
        // The dialog is dismissed before the listener runs, so the callback can open another
        // dialog without this one still showing.
        dismiss();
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
