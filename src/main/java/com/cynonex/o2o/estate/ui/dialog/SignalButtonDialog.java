/*
 * Shows a titled dialog with a single OK button that closes the dialog and notifies an optional
 * ClickListener. newInstance is a plain factory over the constructor. onCreate runs initView on
 * the first show, and initView inflates dialog_signal_button and binds the views. It then sets the
 * title and labels the button with the general OK string.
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

public class SignalButtonDialog extends Dialog {
    private ClickListener listener;
    private String title;
    private Object data;
    /**
     * Defaults to true; setCancelable keeps it in step with the Dialog's own flag.
     */
    private boolean cancelable = true;
    @Bind(R.id.titleTextView)
    TextView mTitleTextView;
    @Bind(R.id.rightTextView)
    TextView mOKTextView;

    public SignalButtonDialog(Context context, String title, Object data) {
        super(context, R.style.ConfirmDialog);
        this.title = title;
        this.data = data;
    }

    public static SignalButtonDialog newInstance(Context _context, String _title, Object _data) {
        return new SignalButtonDialog(_context, _title, _data);
    }

    public void initView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_signal_button, null);
        setContentView(view);
        ButterKnife.bind(this);
        mTitleTextView.setText(title);
        mOKTextView.setText(R.string.general_ok);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick(R.id.rightTextView)
    public void ok() {
        // Dismisses before notifying, so the listener runs with the dialog already closed; with no
        // listener set, the tap only dismisses.
        dismiss();
        if (listener != null) {
            listener.onClick();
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

    /**
     * The callback for the OK tap; it takes no arguments.
     */
    public interface ClickListener {
        void onClick();
    }
}
