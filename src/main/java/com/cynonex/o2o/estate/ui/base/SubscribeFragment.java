/*
 * Fragment version of the same pattern. It registers with BusinessInterface for responses in
 * onCreate and unregisters in onDestroy, before the parent's teardown runs.
 */
package com.cynonex.o2o.estate.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cynonex.o2o.core.BusinessInterface;

/**
 * 订阅Fragment
 */
public class SubscribeFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusinessInterface.getInstance().registerResponse(this);
    }

    @Override
    public void onDestroy() {
        BusinessInterface.getInstance().unregisterResponse(this);
        super.onDestroy();
    }
}
