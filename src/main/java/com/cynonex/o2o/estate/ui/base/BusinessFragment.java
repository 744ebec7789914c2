package com.cynonex.o2o.estate.ui.base;

import android.os.Bundle;

import com.cynonex.o2o.core.BusinessInterface;

/**
 * 可以接收Response的Fragment。
 */
public class BusinessFragment extends android.support.v4.b.i {

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        // Registered in d and unregistered in p before super.p, so responses arrive only in
        // between.
        BusinessInterface.getInstance().registerResponse(this);
    }

    @Override
    public void p() {
        BusinessInterface.getInstance().unregisterResponse(this);
        super.p();
    }

}
