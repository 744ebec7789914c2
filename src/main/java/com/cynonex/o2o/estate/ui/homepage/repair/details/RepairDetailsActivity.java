/*
 * Base screen for a single repair order, with one subclass for each repair state. initData reads
 * the repair id, a from-server flag and an optional cached RepairBean from the launching Intent.
 * initViews shows the cached bean at once and then asks the business layer for details. Replies
 * arrive through detailsEvent, which subclasses mark as bus subscribers, and go to showOrRedirect.
 * Subclasses supply getRepairState, showRepair and the content view added through addContent.
 */
package com.cynonex.o2o.estate.ui.homepage.repair.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.cynonex.o2o.common.StringUtils;
import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.estate.ui.base.BaseTopbarActivity;
import com.cynonex.o2o.event.estate.RepairDetailEvent;
import com.cynonex.o2o.event.estate.bean.RepairBean;
import com.tonell.cqhodc.wuye.R;

public abstract class RepairDetailsActivity extends BaseTopbarActivity {
    @Bind(R.id.baseDetails)
    RepairDetaisBase mDetailsBase;

    String repairId = null;
    /**
     * Stays true unless the launch carries both the repair id extra and an explicit from-server
     * extra.
     */
    protected boolean fromServer = true;
    protected RepairBean repairBean;

    @Override
    public void initData(Bundle extras) {
        Intent intent = getIntent();
        // The repair id extra wins over pushId, and a push launch always forces a server fetch.
        if (intent != null && intent.hasExtra("extra.repair.id")) {
            repairId = intent.getStringExtra("extra.repair.id");
            if (intent != null && intent.hasExtra("extra.from.server")) {
                fromServer = intent.getBooleanExtra("extra.from.server", true);
            }
        } else if (intent != null && intent.hasExtra("pushId")) {
            repairId = intent.getStringExtra("pushId");
            fromServer = true;
        }
        // Read independently of which id branch ran above.
        if (intent != null && intent.hasExtra("extra.repair.info")) {
            repairBean = (RepairBean) intent.getSerializableExtra("extra.repair.info");
        }
    }

    public abstract void showRepair(RepairBean repairBean);

    @Override
    public void addContent(View contentView) {
        // The layout's contentContainer must be a LinearLayout, or this cast fails.
        LinearLayout container = (LinearLayout) findViewById(R.id.contentContainer);
        container.addView(contentView);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle(R.string.repair_details_title);
        // Expects initData to have run already, since repairBean is only set there.
        if (repairBean != null) {
            showOrRedirect(repairBean);
        }
        requestDetails();
    }

    /**
     * Binds only when the state equals getRepairState(). Otherwise the next screen gets the bean
     * with from-server false, so it shows it without refetching, and this screen finishes so it
     * leaves the back stack.
     */
    public void showOrRedirect(RepairBean bean) {
        if (bean != null) {
            int state = bean.getRepairBase().getRepairState();
            if (state == getRepairState()) {
                mDetailsBase.bindRepair(bean);
                showRepair(bean);
            } else {
                Intent intent = new Intent();
                intent.putExtra("extra.repair.id", repairId);
                intent.putExtra("extra.from.server", false);
                intent.putExtra("extra.repair.info", bean);
                // 0: to do, 1: doing, 2: done
                switch (state) {
                case 0:
                    intent.setClass(RepairDetailsActivity.this, RepairDetailsToDoActivity.class);
                    break;
                case 1:
                    intent.setClass(RepairDetailsActivity.this, RepairDetailsDoingActivity.class);
                    break;
                case 2:
                    intent.setClass(RepairDetailsActivity.this, RepairDetailsDoneActivity.class);
                    break;
                default:
                    break;
                }
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Drops any event not tagged 22 (the id requestDetails sends), any failed transport or server
     * reply, and any reply for a different repair id. Every subscribed screen sees every posted
     * event, so these checks are what keep it to this repair.
     */
    public void detailsEvent(RepairDetailEvent event) {
        if (22L == event.getEventId() && event.isSuccess()
                && event.response() != null && event.response().isSuccess()) {
            if (event.request().getRepairId() != null
                    && event.request().getRepairId().equals(repairId)) {
                showOrRedirect(event.response().getResult());
            }
        }
    }

    public abstract int getRepairState();

    @Override
    public int getLayoutId() {
        return R.layout.repair_details_activity;
    }

    public void requestDetails() {
        // Asks the server when an id is known and no bean was passed in, or whenever a server refresh is wanted
        if (!StringUtils.isBlank(repairId) && repairBean == null || fromServer) {
            BusinessInterface.getInstance().request(
                    RepairDetailEvent.create(22L, repairId, fromServer));
        }
    }

}
