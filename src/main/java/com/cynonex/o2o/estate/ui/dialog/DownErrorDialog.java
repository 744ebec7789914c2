/*
 * Shows a two-button error prompt with a title and hands an arbitrary data object back through
 * ResultCallback. onCreate runs initView on the first show, and initView inflates and binds the
 * layout, so the view setters only work after show. The left button dismisses the dialog and then
 * reports onResult(data). The right button reports onResult(data, null) and leaves the dialog open
 * for the callback to close. Cancelability defaults to false and is reapplied when the view is
 * built.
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

public class DownErrorDialog extends Dialog {
    private ResultCallback callback;
    private String title;
    private Object data;
    /**
     * Kept so that a setCancelable call made before show survives initView, which reapplies it.
     */
    private boolean cancelable = false;
    @Bind(R.id.titleTextView)
    TextView mTitleTextView;
    @Bind(R.id.leftTextView)
    TextView mCancelTextView;
    @Bind(R.id.rightTextView)
    TextView mOKTextView;

    public DownErrorDialog(Context context, String title, Object data) {
        super(context, R.style.ConfirmDialog);
        this.title = title;
        this.data = data;
    }

    public void initView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_down_error, null);
        setContentView(view);
        ButterKnife.bind(this);
        mTitleTextView.setText(title);
        setCancelable(cancelable);
    }

    /**
     * mOKTextView is still null before the first show, so this call only works after show.
     */
    public void setOkTextColor(int color) {
        mOKTextView.setTextColor(color);

    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    public void setOkText(String s) {

        mOKTextView.setText(s);
    }

    public void setCancelText(String s) {
        mCancelTextView.setText(s);
    }

    @Override
    @OnClick(R.id.leftTextView)
    public void cancel() {
        dismiss();
        if (callback != null) {
            callback.onResult(data);
        }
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
