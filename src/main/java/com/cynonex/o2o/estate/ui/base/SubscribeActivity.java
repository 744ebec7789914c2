/*
 * Registers the activity with BusinessInterface for responses right after creation and unregisters
 * it before destruction. Subclasses therefore receive response events only between onCreate and
 * onDestroy.
 */
package com.cynonex.o2o.estate.ui.base;

import android.os.Bundle;

import com.cynonex.o2o.core.BusinessInterface;

/**
 * 订阅Activity
 */
public class SubscribeActivity extends AnimationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusinessInterface.getInstance().registerResponse(this);
    }

    @Override
    protected void onDestroy() {
        BusinessInterface.getInstance().unregisterResponse(this);
        super.onDestroy();
    }
}
