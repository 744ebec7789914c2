/*
 * Lists communities and switches the current community when a row is tapped. initViews sets up the
 * pull-to-refresh list and sends a community list request, and onCommunityListEvent fills the
 * adapter from the reply and ends the refresh. Tapping a row sends a select request built from
 * that community's fields, and onCommunitySelectEvent redraws the list and closes the screen.
 * Pull-to-refresh resends the same list request, and load-more does nothing, so no further pages
 * are requested here.
 */
package com.cynonex.o2o.estate.ui.comnunity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.estate.ui.base.BaseTopbarActivity;
import com.cynonex.o2o.estate.ui.widget.lib.decoration.RecyclerDividerDecoration;
import com.cynonex.o2o.estate.ui.widget.lib.pulltorefresh.PullToRefreshListener;
import com.cynonex.o2o.estate.ui.widget.lib.pulltorefresh.PullToRefreshRecyclerView;
import com.cynonex.o2o.estate.util.FileSizeUtils;
import com.cynonex.o2o.event.estate.CommunityListEvent;
import com.cynonex.o2o.event.estate.CommunitySelectEvent;
import com.cynonex.o2o.model.PageResult;
import com.squareup.otto.Subscribe;
import com.tonell.cqhodc.wuye.R;

/**
 * 用途：切换当前小区
 */
public class CommunitySelectActivity extends BaseTopbarActivity implements PullToRefreshListener.PullToRefreshCallback {
    @Bind(R.id.communityRView)
    PullToRefreshRecyclerView mCommunityRView;

    /**
     * Created with the field, so the click listener and both event handlers work on the same
     * instance.
     */
    private CommunitySelectAdapter adapter = new CommunitySelectAdapter();

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onRefresh(PullToRefreshListener listener) {
        // Sends the same request as the initial load, and onCommunityListEvent handles the reply,
        // which also ends the refresh.
        BusinessInterface.getInstance().request(CommunityListEvent.createCommunityListEvent(2049L));
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle(R.string.community_selected_title);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Passes the tapped community's id, name, code, vid and SdkCommunitiesId as they
                // stand. The result comes back through onCommunitySelectEvent.
                CommunityListEvent.Communitity community = (CommunityListEvent.Communitity) adapter.getItem(i);
                BusinessInterface.getInstance().request(CommunitySelectEvent.create(2050L, community.getId(), community.getName(), community.getCode(), community.getVid(), community.getSdkCommunitiesId()));
            }
        });
        mCommunityRView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        // Draws a 1dp light gray divider inset 20dp on both sides. The dp values are converted to
        // pixels first.
        mCommunityRView.getRefreshableView().addItemDecoration(new RecyclerDividerDecoration.Builder(this).color(getResources().getColor(R.color.lightgray)).size(FileSizeUtils.dpToPx(1))
                .leftMargin(FileSizeUtils.dpToPx(20))
                .rightMargin(FileSizeUtils.dpToPx(20))
                .build());
        mCommunityRView.getRefreshableView().setAdapter(adapter);
        mCommunityRView.setOnRefreshListener(this);
        // The initial load. Its reply is received by onCommunityListEvent.
        BusinessInterface.getInstance().request(CommunityListEvent.createCommunityListEvent(2049L));
    }

    @Override
    public void onLoadMore(PullToRefreshListener listener) {

    }

    @Override
    public void initExtraViews() {
        // The base class sets up its extra views first, then this screen's list layout is set as
        // the content.
        super.initExtraViews();
        setContentLayout(R.layout.activity_community_select);
    }

    /**
     * 获取小区列表的回调
     */
    @Subscribe
    public void onCommunityListEvent(CommunityListEvent event) {
        // Both the event and its response must report success. On failure the list keeps its
        // current items.
        if (event.isSuccess() && event.response().isSuccess()) {
            adapter.setNewData(((PageResult) event.response().getResult()).getData());
        }
        // Sits outside the success check, so a failed load still ends the pull-to-refresh state.
        mCommunityRView.refreshComplete();
    }

    /**
     * 选择小区的回调
     */
    @Subscribe
    public void onCommunitySelectEvent(CommunitySelectEvent event) {
        // Runs for every CommunitySelectEvent, without checking success. The redraw moves the
        // marker, because the adapter rereads the session's current community on each bind.
        adapter.notifyDataSetChanged();
        finish();
    }
}
