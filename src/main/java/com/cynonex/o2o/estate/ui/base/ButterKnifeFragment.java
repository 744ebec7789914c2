/*
 * Base fragment that builds its view in a fixed order and offers a lazy load that runs once.
 * onCreateView runs initBeforeView, inflates getLayoutId, calls onInflated, binds the views with
 * ButterKnife and runs initAfterView. onLazyLoad runs at most once for each instance: the first
 * time the view exists and the fragment is visible. It is triggered by whichever of onCreateView
 * or setUserVisibleHint(true) comes second.
 */
package com.cynonex.o2o.estate.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 用于实现Fragment配置流程的类。
 * <pre>
 *      {@link #initBeforeView(Bundle)}
 *      View id:{@link #getLayoutId()}
 *      自动注入
 *      {@link #initAfterView(Bundle)}
 * </pre>
 */
public class ButterKnifeFragment extends SubscribeFragment implements InitInterface {

    private View rootView;
    /**
     * firstVisibleLoad guards the single lazy load, and viewCreated records that a view exists.
     */
    private boolean firstVisibleLoad = true;
    private boolean viewCreated = false;

    private void tryLazyLoad() {
        // Both flags are needed because setUserVisibleHint can arrive before onCreateView.
        if (firstVisibleLoad && viewCreated) {
            onLazyLoad();
            firstVisibleLoad = false;
        }
    }

    /**
     * 如果有需要在注入View前的初始化步骤，请实现这个方法。如果没有，请不要实现。
     *
     * @param savedInstanceState
     */
    @Override
    public void initBeforeView(Bundle savedInstanceState) {
    }

    /**
     * 当{@link #initBeforeView(Bundle)}与{@link #initAfterView(Bundle)}之间存在初始化的View，可以放到这一步。
     */
    public void onInflated(LayoutInflater inflater) {
    }

    /**
     * 注入完了View后需要初始化的步骤可以写在这里
     *
     * @param savedInstanceState
     */
    @Override
    public void initAfterView(Bundle savedInstanceState) {
    }

    /**
     * 设定资源文件
     *
     * @return 资源文件R.layout.what
     */
    @Override
    public int getLayoutId() {
        // Subclasses must override this, since onCreateView inflates whatever id is returned.
        return 0;
    }

    public void onLazyLoad() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initBeforeView(savedInstanceState);
        // Inflating with a null parent means the root element's layout params are not applied.
        rootView = inflater.inflate(getLayoutId(), null);
        onInflated(inflater);
        // 自动注入
        ButterKnife.bind(this, rootView);
        initAfterView(savedInstanceState);
        viewCreated = true;
        if (getUserVisibleHint() && firstVisibleLoad) {
            onLazyLoad();
            firstVisibleLoad = false;
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Only viewCreated is cleared; firstVisibleLoad stays false, so the lazy load does not run
        // again for this instance.
        viewCreated = false;
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            tryLazyLoad();
        }
    }
}
