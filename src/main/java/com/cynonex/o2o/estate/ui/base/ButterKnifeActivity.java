/*
 * Base activity that fixes the order of setup steps for its subclasses and tracks each instance in
 * ActivityManager. onCreate registers the activity, runs initBeforeView, and sets the layout only
 * when getLayoutId is non-zero. It then calls prepareViews, binds the views with ButterKnife, and
 * runs initAfterView. onDestroy removes the tracking and the binding.
 */
package com.cynonex.o2o.estate.ui.base;

import android.os.Bundle;

import butterknife.ButterKnife;

/**
 * 统一实现Activity配置流程。
 * <pre>
 *     {@link #initBeforeView(android.os.Bundle)}
 *     View id:{@link #getLayoutId()}
 *     {@link #prepareViews()}
 *     自动化注入
 *     {@link #initAfterView(android.os.Bundle)}
 * </pre>
 */
public abstract class ButterKnifeActivity extends SubscribeActivity implements InitInterface {

    /**
     * 当{@link #initBeforeView(android.os.Bundle)}与{@link #initAfterView(android.os.Bundle)}之间存在初始化的View，可以放到这一步。
     */
    public void prepareViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 加入ActiivtyManager进行管理
        ActivityManager.getInstance().pushActivity(this);
        super.onCreate(savedInstanceState);
        initBeforeView(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        prepareViews();
        // 自动注入
        ButterKnife.bind(this);
        initAfterView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 从ActivityManager中移除
        ActivityManager.getInstance().removeActivity(this);
        // 反注入
        ButterKnife.unbind(this);
    }
}
