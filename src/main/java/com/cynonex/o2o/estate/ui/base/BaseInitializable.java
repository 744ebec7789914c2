package com.cynonex.o2o.estate.ui.base;

import android.os.Bundle;

/**
 * 负责初始化所有要初始化的东西，建议按照initData/initViews的顺序进行初始化。
 *
 */
public interface BaseInitializable {

    /**
     * InitializableActivity calls this before setContentView, so views are not available yet.
     */
    void initData(Bundle savedInstanceState);

    /**
     * Called after the layout is set and views are bound.
     */
    void initViews(Bundle savedInstanceState);

    int getLayoutId();
}
