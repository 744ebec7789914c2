package com.cynonex.o2o.estate.ui.base;

import android.os.Bundle;

/**
 * 配置接口
 */
public interface InitInterface {

    /**
     * 初始化view之前
     */
    public void initBeforeView(Bundle savedInstanceState);

    /**
     * 初始化view之后
     */
    public void initAfterView(Bundle savedInstanceState);

    /**
     * 设定资源文件
     *
     * @return 资源文件R.layout.what
     */
    public int getLayoutId();
}
