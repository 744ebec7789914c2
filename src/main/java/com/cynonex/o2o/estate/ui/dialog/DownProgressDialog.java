/*
 * Shows a titled progress dialog that the caller advances with setProgress, and that cannot be
 * cancelled by default. onCreate runs initView on the first show, and initView inflates and binds
 * the views, so calling setProgress before show finds no bar. setData replaces the data object
 * passed to the constructor.
 */
package com.cynonex.o2o.estate.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.tonell.cqhodc.wuye.R;

public class DownProgressDialog extends Dialog {
    private String title;
    private Object data;
    /**
     * Defaults to false. initView reapplies it, so a setCancelable call made before show is kept.
     */
    private boolean cancelable = false;
    @Bind(R.id.progress)
     NumberProgressBar mProgressBar;
    @Bind(R.id.msg)
     TextView mMsgTextView;
    @Bind(R.id.titleTextView)
    TextView mTitleTextView;

    public DownProgressDialog(Context context, String title, Object data) {
        super(context, R.style.ConfirmDialog);
        this.title = title;
        this.data = data;
    }

    public void initView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_down_progress, null);
        setContentView(view);
        ButterKnife.bind(this);
        mTitleTextView.setText(title);
        setCancelable(cancelable);
    }
    /**
     * Passes the value straight to the bar; nothing here clamps it.
     */
    public void setProgress(int progress){
        mProgressBar.setProgress(progress);
    }

    public void setData(Object data){
        this.data =data;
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
