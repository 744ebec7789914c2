package com.cynonex.o2o.estate.ui.base;

import android.os.Bundle;

import com.cynonex.o2o.core.BusinessInterface;

/**
 * 可以接收Response的Fragment。
 */
public class BusinessFragment extends android.support.v4.app.Fragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered in onActivityCreated and unregistered in onDestroyView before its super call, so responses arrive only in
        // between.
        BusinessInterface.getInstance().registerResponse(this);
    }

    @Override
    public void onDestroyView() {
        BusinessInterface.getInstance().unregisterResponse(this);
        super.onDestroyView();
    }

}
