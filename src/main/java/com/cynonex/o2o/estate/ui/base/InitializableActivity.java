/*
 * Base activity whose onCreate runs a fixed sequence: push onto ActivityStack, initData before any
 * layout exists, setContentView only for a non-zero layout id, initExtraViews, view binding, then
 * initViews. onDestroy removes the activity from the stack and unbinds.
 */
package com.cynonex.o2o.estate.ui.base;

import android.os.Bundle;

import butterknife.ButterKnife;

/**
 * Activity基类，增加了一些功能：<br/>
 * 1. 栈管理<br/>
 * 2. 支持初始化一些实例成员和状态 <br/>
 * 3. 支持View Inject <br/>
 * 4. 支持界面组件初始化
 *
 * @see BaseInitializable
 */
public abstract class InitializableActivity extends BusinessActivity implements BaseInitializable {


    /**
     * 有些情况下需要动态添加View，重写这个方法可以在初始化其它界面之前先添加View
     */
    public void initExtraViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityStack.getInstance().pushActivity(this);

        super.onCreate(savedInstanceState);


        //初始化业务数据
        initData(savedInstanceState);


        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }


        //初始化其它View(比如添加TopBar中的左View、右View...)
        initExtraViews();


        // Binding runs after initExtraViews, so views added there with ids can be found.
        ButterKnife.bind(this);


        //初始化界面
        initViews(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityStack.getInstance().removeActivity(this);
        ButterKnife.unbind(this);
    }
}
