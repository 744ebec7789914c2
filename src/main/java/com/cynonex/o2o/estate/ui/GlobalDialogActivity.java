/*
 * Shows a non-cancelable single-button dialog chosen by an int type in the launching intent, and
 * reports the outcome through BusinessInterface as a CodeResponse. onCreate reads the type and
 * finishes at once if the extra is absent. The responded flag is shared by the button click and
 * onPause, so one of them posts the response: a click posts and finishes, while leaving the screen
 * without a click posts the same code and finishes.
 */
package com.cynonex.o2o.estate.ui;

import android.content.Intent;
import android.os.Bundle;

import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.estate.ui.base.BusinessActivity;
import com.cynonex.o2o.estate.ui.dialog.SignalButtonDialog;
import com.cynonex.o2o.estate.ui.model.CodeResponse;
import com.tonell.cqhodc.wuye.R;

public class GlobalDialogActivity extends BusinessActivity {

    public static final int TYPE_AUTH_FAILED = 1;
    private int dialogType = 0;
    private SignalButtonDialog dialog;
    private boolean responded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A null intent or a missing type extra closes the activity without showing anything or
        // posting a response.
        if (null != intent && intent.hasExtra("extra.global.dialog.type")) {
            dialogType = intent.getIntExtra("extra.global.dialog.type", 0);
            // Only type 1 shows a dialog; any other value shows nothing, and onPause later
            // finishes without posting.
            switch (dialogType){
                case TYPE_AUTH_FAILED:
                    showAuthFailedDialog();
                    break;
            }
        } else {
            finish();
        }
    }

    private void showAuthFailedDialog(){
        dialog = SignalButtonDialog.newInstance(this, getResources().getString(R.string.account_auth_failed), "auth");
        // With cancel disabled, back and outside taps cannot dismiss the dialog, so the button is
        // its only way out.
        dialog.setCancelable(false);
        dialog.setListener(new SignalButtonDialog.ClickListener() {
            @Override
            public void onClick() {
                // Set before finish() so that the onPause triggered by finishing does not post a
                // second response.
                responded = true;
                BusinessInterface.getInstance().postResponse(new CodeResponse(TYPE_AUTH_FAILED));
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //对于未及时响应的，自动响应
        if(!responded){
            // Only the auth-failed type has a response to post; every other type just closes.
            if(TYPE_AUTH_FAILED == dialogType){
                BusinessInterface.getInstance().postResponse(new CodeResponse(TYPE_AUTH_FAILED));
            }
            finish();
        }
    }
}
