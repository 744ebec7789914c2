/*
 * Pull-to-refresh list fragment that subclasses extend through onRefresh, onLoadMore, onItemClick
 * and onDataLoaded. initViews wires the list's footer, empty view, listeners and the pausing of
 * images during scrolls. setData merges each incoming page into the stored list on a new thread,
 * calls onDataLoaded there, then posts message 1 to the handler, which calls tryLazyLoad only once
 * an adapter has been set. setPageInfo records the page size and turns off pull-up loading when
 * there is no next page.
 */
package com.cynonex.o2o.estate.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.cynonex.o2o.estate.ui.widget.FooterView;
import com.cynonex.o2o.estate.ui.widget.lib.pulltorefresh.PullToRefreshBase;
import com.cynonex.o2o.estate.ui.widget.lib.pulltorefresh.PullToRefreshListView;
import com.cynonex.o2o.model.PageResult;
import com.tonell.cqhodc.wuye.R;

import java.util.ArrayList;
import java.util.List;

public class BaseListFragment<T> extends BaseDataFragment<List<T>> implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {

    private FooterView footerView;

    private int pageSize;

    @Bind(R.id.refreshListView)
    PullToRefreshListView mRefreshView;
    @Bind(R.id.loading)
    View mViewLoading;
    @Bind(R.id.emptyView)
    View mEmptyView;
    @Bind(R.id.emptyTipImageView)
    ImageView mEmptyImgView;
    @Bind(R.id.emptyTipTextView)
    TextView mTViewEmptyText;

    private BaseAdapter adapter;

    /**
     * Built without a Looper argument, the handler runs messages on the thread that created the
     * fragment, which carries the worker thread's result back there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is the only one handled; before setAdapter it is dropped, so nothing
            // lazy-loads.
            if (msg.what == 1 && adapter != null) {
                tryLazyLoad();
            }
        }

    };


    /**
     * 刷新方式
     *
     * @return
     */
    public PullToRefreshBase.Mode getRefreshMode() {
        // By default the user can pull from both ends; subclasses can override this, and
        // setPageInfo later sets the mode directly.
        return PullToRefreshBase.Mode.BOTH;
    }


    public void showLoading() {
        mViewLoading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        mViewLoading.setVisibility(View.GONE);
    }

    public void sendRefreshMessage() {
        handler.sendEmptyMessage(1);
    }

    public void onRefresh() {
        //刷新数据,由子类去实现
    }

    public void onLoadMore() {
        // 加载更多数据,由子类去实现
    }

    public int getPageSize() {
        return pageSize;
    }

    public PullToRefreshListView getRefreshView() {
        return mRefreshView;
    }


    public void setEmptyText(int textId) {
        mTViewEmptyText.setText(textId);
    }


    @Override
    public int getLayoutId() {
        return R.layout.general_refresh_list_view;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        footerView = new FooterView(getContext());
        mRefreshView.setMode(getRefreshMode());
        mRefreshView.getRefreshableView().addFooterView(footerView);
        mRefreshView.getRefreshableView().setEmptyView(mEmptyView);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setOnItemClickListener(this);
        // Universal Image Loader's PauseOnScrollListener, with both flags true, pauses image
        // loading while the list scrolls and while it flings.
        mRefreshView.getRefreshableView().setOnScrollListener(
                new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点击,由子类去实现
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        mRefreshView.setAdapter(adapter);
    }

    public void setPageInfo(PageResult.PageInfo info) {
        // pageSize stays 0 until this runs, and while it is 0 every setData call replaces the list
        // instead of merging into it.
        pageSize = info.getNumber();

        if (info.hasNextPage()) {
            //有下一页
            setFooterVisible(false);
            mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            //没有下一页
            setFooterVisible(true);
            // With no next page, only pull-down stays active and the footer shows, so pulling up
            // no longer reaches onLoadMore.
            mRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // 刷新数据
        onRefresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // 加载更多数据
        onLoadMore();
    }

    public void onDataLoaded(List<T> data) {

    }


    public void setFooterVisible(boolean b) {
        footerView.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setData(final List<T> data) {
        // The whole merge runs on a fresh thread, so onDataLoaded is called off the thread that
        // called setData.
        new Thread() {
            @Override
            public void run() {
                // On a first load, or any load before setPageInfo, the page becomes the data as it
                // is, even when it is null.
                if (getPageSize() == 0 || getData() == null) {
                    BaseListFragment.super.setData(data);
                    onDataLoaded(getData());
                    sendRefreshMessage();
                } else {
                    // 去掉旧数据中与新数据重复的项,再追加新数据
                    if (data != null) {
                        T t1;
                        T t2;
                        // Old items equal to a new one are dropped before appending. For example,
                        // old [A,B,C] plus new [C,D] gives [A,B,C,D]. A null page changes nothing
                        // and sends no refresh.
                        // The merge works on a copy: the adapter still shows the old list until the handler runs.
                        List<T> merged = new ArrayList<>(getData());
                        int preSize = merged.size();
                        // Each new item is compared with every old item still counted in preSize,
                        // so the cost grows with the old list size times the page size.
                        for (int j = 0; j < data.size(); j++) {
                            t1 = data.get(j);
                            for (int i = 0; i < preSize; i++) {
                                t2 = merged.get(i);
                                if (t1.equals(t2)) {
                                    merged.remove(i);
                                    preSize--;
                                }
                            }
                        }
                        // New items go at the end, in the order they were received.
                        merged.addAll(data);
                        BaseListFragment.super.setData(merged);

                        onDataLoaded(getData());
                        sendRefreshMessage();
                    }
                }
            }
        }.start();
    }


}
