/*
 * Screen for a repair in progress. It adds a RepairDetailsDoing panel whose submit and cancel
 * callbacks send a done or cancel request through the business layer behind a loading dialog. It
 * then waits on the bus for the RepairDealEvent reply and reopens the screen that matches the
 * repair's new state. Detail replies are filtered and routed by the base class.
 */
package com.cynonex.o2o.estate.ui.homepage.repair.details;

import android.content.Intent;
import android.os.Bundle;

import com.orhanobut.logger.Logger;
import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.estate.util.ErrorHelper;
import com.cynonex.o2o.estate.util.LoadingDialogHelper;
import com.cynonex.o2o.estate.util.ToastHelper;
import com.cynonex.o2o.event.estate.RepairDealEvent;
import com.cynonex.o2o.event.estate.RepairDetailEvent;
import com.cynonex.o2o.event.estate.bean.RepairBean;
import com.squareup.otto.Subscribe;
import com.tonell.cqhodc.wuye.R;

public class RepairDetailsDoingActivity extends RepairDetailsActivity {

    RepairDetailsDoing doingView;

    @Override
    public void showRepair(RepairBean bean) {
        doingView.showRepair(bean);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The base may already call showRepair here, so doingView must exist, which needs
        // initExtraViews to have run first.
        super.initViews(savedInstanceState);
        doingView.initImageGrid(this);
    }

    @Subscribe
    public void dealEvent(RepairDealEvent event) {
        // 20: finish request, 21: cancel request
        if (event.getEventId() == 20L || event.getEventId() == 21L) {
            // Dismisses with the same id the request's loading dialog was shown with, whatever the
            // outcome.
            LoadingDialogHelper.dismissLoading((int) event.getEventId());
            if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
                Intent intent = new Intent();
                intent.putExtra("extra.repair.id", repairId);
                intent.putExtra("extra.from.server", false);
                // The next screen gets the updated bean with from-server false, so its
                // requestDetails sends nothing.
                intent.putExtra("extra.repair.info", event.response().getResult());

                // A repair still in progress reopens this same screen class, which then shows the
                // new bean.
                switch (event.response().getResult().getRepairBase().getRepairState()) {
                case RepairDealEvent.STATE_NONE:
                    intent.setClass(RepairDetailsDoingActivity.this, RepairDetailsToDoActivity.class);
                    break;
                case RepairDealEvent.STATE_DOING:
                    intent.setClass(RepairDetailsDoingActivity.this, RepairDetailsDoingActivity.class);
                    break;
                case RepairDealEvent.STATE_DONE:
                    intent.setClass(RepairDetailsDoingActivity.this, RepairDetailsDoneActivity.class);
                    break;
                default:
                    break;
                }

                startActivity(intent);
                finish();
            } else {
                ErrorHelper.showEventError(RepairDetailsDoingActivity.this, event,
                        R.string.repair_deal_failed);
            }
        }
    }

    @Override
    @Subscribe
    public void detailsEvent(RepairDetailEvent event) {
        super.detailsEvent(event);
    }

    @Override
    public int getRepairState() {
        Logger.t("RepairDealEvent.STATE_DOING");
        return RepairDealEvent.STATE_DOING;
    }

    @Override
    public void initExtraViews() {
        // Created here and then used by initViews, showRepair and onActivityResult.
        doingView = new RepairDetailsDoing(this);
        RepairDetailsDoing.DoingCallback callback = new RepairDetailsDoing.DoingCallback() {

            @Override
            public void onSubmit(String result) {
                // The panel has already trimmed the text, so a blank entry gets a toast and no
                // request.
                if (result != null && !result.isEmpty()) {
                    LoadingDialogHelper.showLoading(RepairDetailsDoingActivity.this,
                            20);
                    // The photo list may be null if the grid never got an adapter.
                    BusinessInterface.getInstance().request(
                            RepairDealEvent.createDoneEvent(20L, repairId, result, doingView.getImgs()));
                } else {
                    String tip = getString(R.string.repair_finish_input_check);
                    ToastHelper.showToast(getApplicationContext(), tip);
                }
            }

            @Override
            public void onCancel() {
                // Cancel sends at once, with no input to check.
                LoadingDialogHelper.showLoading(RepairDetailsDoingActivity.this,
                        21);
                BusinessInterface.getInstance().request(
                        RepairDealEvent.createCancelEvent(21L, repairId));
            }
        };
        doingView.setCallback(callback);
        addContent(doingView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is passed to the photo adapter; results with other codes are
        // dropped.
        if(requestCode == 1){
            if(doingView.getmAdapter() != null)
                doingView.getmAdapter().onGalleryResult(requestCode, resultCode, data);
        }
    }
}
