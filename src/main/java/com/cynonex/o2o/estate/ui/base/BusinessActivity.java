package com.cynonex.o2o.estate.ui.base;

import android.os.Bundle;

import com.cynonex.o2o.core.BusinessInterface;

/**
 * Activity that receives responses: it is registered on the response bus from onCreate to
 * onDestroy, so its @Subscribe handlers get the events it requested.
 */
public class BusinessActivity extends BaseActivity {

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
