/*
 * Shows a titled message with scrollable body text and one OK button, and hands its data object
 * back through ResultCallback. onCreate runs initView on the first show, and initView inflates
 * dialog_show_msg_with_title and binds the views. It fills in the title and content and labels the
 * button with the general OK string, so setOkText and setOkTextColor only work after show.
 * Pressing OK reports onResult(data, null) without dismissing the dialog.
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

public class ShowMsgDialogWithTitle extends Dialog {
    private ResultCallback callback;
    private String title;
    private String content;
    private Object data;
    private boolean cancelable = true;
    @Bind(R.id.titleTextView)
    TextView mTitleTextView;
    @Bind(R.id.rightTextView)
    TextView mOKTextView;
    @Bind(R.id.contentTextView)
    TextView mContentTextView;


    /**
     * The constructor only stores values; the views do not exist until onCreate.
     */
    public ShowMsgDialogWithTitle(Context context, String title, String content, Object data) {
        super(context, R.style.ConfirmDialog);
        this.content = content;
        this.data = data;
        this.title = title;
    }

    public void initView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_show_msg_with_title, null);
        setContentView(view);
        ButterKnife.bind(this);
        mTitleTextView.setText(title);
        mContentTextView.setText(content);
        mOKTextView.setText(R.string.general_ok);
        // ScrollingMovementMethod lets long content scroll inside the text view instead of being
        // cut off.
        mContentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public void setOkTextColor(int color) {
        mOKTextView.setTextColor(color);

    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Replaces the OK label that initView set.
     */
    public void setOkText(String text) {
        mOKTextView.setText(text);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick(R.id.rightTextView)
    public void ok() {
        if (callback != null) {
            callback.onResult(data, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        this.cancelable = flag;
    }
}
