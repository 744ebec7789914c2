package com.cynonex.o2o.estate.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragment基类。提供Fragment生命周期中，均可以接收Response的方法。
 * 支持View Inject
 *
 * @see BaseInitializable
 */
public class BaseFragment extends BusinessFragment implements BaseInitializable {
    /**
     * Fragment base that adds ButterKnife binding and a lazyLoad hook that runs at most once per
     * instance.
     */
    private View rootView;


    /**
     * needLazyLoad is never set back to true, so lazyLoad runs at most once even if the view is
     * rebuilt.
     */
    private boolean needLazyLoad = true;
    /**
     * Reset in onDestroyView(), so a later setUserVisibleHint(true) does not load against a view that is gone.
     */
    private boolean viewCreated = false;

    // 视图已创建且尚未加载过时，执行一次懒加载
    private void tryLazyLoad() {
        if (needLazyLoad && viewCreated) {
            lazyLoad();
            needLazyLoad = false;
        }
    }

    /**
     * Override to load data once the view exists and setUserVisibleHint has reported true.
     */
    public void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initData(savedInstanceState);
        // Inflated with a null parent, so the root's layout params from XML are not applied;
        // getLayoutId must return a real layout, because the default 0 is inflated regardless.
        rootView = inflater.inflate(getLayoutId(), null);

        onViewInflated(inflater);

        // Binding runs after onViewInflated, so views it adds to rootView can be bound as well.
        ButterKnife.bind(this, rootView);

        initViews(savedInstanceState);


        viewCreated = true;
        // Covers the case where setUserVisibleHint(true) came before the view existed and tryLazyLoad skipped it
        // then.
        if (getUserVisibleHint() && needLazyLoad) {
            lazyLoad();
            needLazyLoad = false;
        }

        return rootView;
    }


    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    public void onViewInflated(LayoutInflater inflater) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            tryLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before super.onDestroyView(), so the lazy-load check sees the view as gone.
        viewCreated = false;
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
