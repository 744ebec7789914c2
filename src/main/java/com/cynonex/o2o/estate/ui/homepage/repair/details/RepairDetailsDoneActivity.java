/*
 * Screen for a finished repair. It adds a read-only RepairDetailsDone panel, relies on the base
 * class for loading and state routing, and re-declares detailsEvent so the bus delivers detail
 * replies to it.
 */
package com.cynonex.o2o.estate.ui.homepage.repair.details;

import com.orhanobut.logger.Logger;
import com.cynonex.o2o.event.estate.RepairDealEvent;
import com.cynonex.o2o.event.estate.RepairDetailEvent;
import com.cynonex.o2o.event.estate.bean.RepairBean;
import com.squareup.otto.Subscribe;

public class RepairDetailsDoneActivity extends RepairDetailsActivity {

    RepairDetailsDone doneView;

    @Override
    public void showRepair(RepairBean bean) {
        doneView.showRepair(bean);
    }

    @Override
    @Subscribe
    public void detailsEvent(RepairDetailEvent event) {
        super.detailsEvent(event);
    }

    /**
     * This state is compared with the bean's state in showOrRedirect; any other state sends the
     * user to that state's screen.
     */
    @Override
    public int getRepairState() {
        Logger.t("RepairDealEvent.STATE_DONE");
        return RepairDealEvent.STATE_DONE;
    }

    @Override
    public void initExtraViews() {
        doneView = new RepairDetailsDone(this);
        addContent(doneView);
    }

}
