/*
 * Repair detail screen for the waiting state. initExtraViews adds a RepairDetailsToDo panel whose
 * submit shows a loading dialog and requests an accepted event with id 19 for repairId. dealEvent
 * picks up the bus reply with that same id and dismisses the dialog. On a successful response it
 * opens the detail screen that matches the repair's new state, then finishes this one.
 */
package com.cynonex.o2o.estate.ui.homepage.repair.details;

import android.content.Intent;

import com.orhanobut.logger.Logger;
import com.cynonex.o2o.core.BusinessInterface;
import com.cynonex.o2o.estate.util.ErrorHelper;
import com.cynonex.o2o.estate.util.LoadingDialogHelper;
import com.cynonex.o2o.event.estate.RepairDealEvent;
import com.cynonex.o2o.event.estate.RepairDetailEvent;
import com.cynonex.o2o.event.estate.bean.RepairBean;
import com.squareup.otto.Subscribe;
import com.tonell.cqhodc.wuye.R;

public class RepairDetailsToDoActivity extends RepairDetailsActivity {

    RepairDetailsToDo detailsView;

    @Override
    public int getRepairState() {
        Logger.d("RepairDealEvent.STATE_NONE");
        return RepairDealEvent.STATE_NONE;
    }

    @Subscribe
    public void dealEvent(RepairDealEvent event) {
        // Events with other ids belong to other requests and are ignored.
        if (event.getEventId() != 19L) {
            return;
        }

        LoadingDialogHelper.dismissLoading(19);

        if (event.isSuccess()) {
            if (event.response() != null && event.response().isSuccess()) {
                // The intent carries the fetched result with extra.from.server set to false. The
                // target screen follows the new state: STATE_DOING opens
                // RepairDetailsDoingActivity and STATE_DONE opens RepairDetailsDoneActivity.
                Intent intent = new Intent();
                intent.putExtra("extra.repair.id", repairId);
                intent.putExtra("extra.from.server", false);

                intent.putExtra("extra.repair.info", event.response().getResult());
                switch (event.response().getResult().getRepairBase().getRepairState()) {
                    case RepairDealEvent.STATE_NONE:
                        intent.setClass(this, RepairDetailsToDoActivity.class);
                        break;
                    case RepairDealEvent.STATE_DOING:
                        intent.setClass(this, RepairDetailsDoingActivity.class);
                        break;
                    case RepairDealEvent.STATE_DONE:
                        intent.setClass(this, RepairDetailsDoneActivity.class);
                        break;
                }
                startActivity(intent);
                finish();
            }
        }

        // Reached for every event with id 19, including after the navigation above.
        ErrorHelper.showEventError(this, event, R.string.repair_deal_failed);
    }

    @Subscribe
    @Override
    public void detailsEvent(RepairDetailEvent event) {
        super.detailsEvent(event);
    }

    @Override
    public void showRepair(RepairBean repair) {
        // Do nothing
    }

    @Override
    public void initExtraViews() {
        detailsView = new RepairDetailsToDo(this);
        detailsView.setCallback(new RepairDetailsToDo.SubmitCallback() {
            @Override
            public void onSubmit() {
                LoadingDialogHelper.showLoading(RepairDetailsToDoActivity.this, 19);
                BusinessInterface.getInstance().request(RepairDealEvent.createAcceptedEvent(19L, repairId));
            }
        });

        addContent(detailsView);
    }

}
