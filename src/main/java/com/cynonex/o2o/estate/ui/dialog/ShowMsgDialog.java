/*
 * Shows a title-only message with a single OK button and hands a data object back through
 * ResultCallback. onCreate runs initView on the first show, and initView inflates dialog_show_msg
 * and binds the views. It then sets the title and labels the button with the general OK string.
 */
package com.cynonex.o2o.estate.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tonell.cqhodc.wuye.R;

public class ShowMsgDialog extends Dialog {
    private ResultCallback callback;
    private String title;
    private Object data;
    /**
     * setCancelable keeps this in step with the Dialog's own flag.
     */
    private boolean cancelable = false;
    @Bind(R.id.titleTextView)
    TextView mTitleTextView;
    @Bind(R.id.rightTextView)
    TextView mOKTextView;


    public ShowMsgDialog(Context context, String title, Object data) {
        super(context, R.style.ConfirmDialog);
        this.title = title;
        this.data = data;
    }

    public void initView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_show_msg, null);
        setContentView(view);
        ButterKnife.bind(this);
        mTitleTextView.setText(title);
        mOKTextView.setText(R.string.general_ok);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }
    @OnClick(R.id.rightTextView)

    public void ok() {
        if (callback != null) {
            // Passes data as both arguments and does not dismiss, so the callback must close the
            // dialog if it should go away.
            callback.onResult(data, data);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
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
