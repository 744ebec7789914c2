/*
 * Shows a progress dialog with no title and an optional message. onCreate inflates
 * general_progress_dialog and looks up the message view inside it.
 */
package com.cynonex.o2o.estate.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tonell.cqhodc.wuye.R;

public class MessageProgressDialog extends Dialog {
    private Context context;
    private String message;
    /**
     * Assigned only in onCreate, so it stays null until the first show.
     */
    TextView messageView;

    public MessageProgressDialog(Context context, String message) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView for the no-title request to take effect.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.general_progress_dialog, null);
        setContentView(view);
        messageView = ButterKnife.findById(view, R.id.msgTextView);
        // A null or empty message keeps whatever text the layout defines.
        if(!TextUtils.isEmpty(message)){
            messageView.setText(message);
        }
    }

}
