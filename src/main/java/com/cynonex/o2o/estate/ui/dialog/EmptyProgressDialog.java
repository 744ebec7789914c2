/*
 * Shows a dialog with no title that holds only the general_empty_progressbar layout, styled by
 * CustomDialog.
 */
package com.cynonex.o2o.estate.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.tonell.cqhodc.wuye.R;

public class EmptyProgressDialog extends Dialog {

    private Context context;

    public EmptyProgressDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or the window rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.general_empty_progressbar, null);
        setContentView(view);
    }
}
