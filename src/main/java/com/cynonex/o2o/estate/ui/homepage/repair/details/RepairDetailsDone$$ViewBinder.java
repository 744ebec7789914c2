/*
 * ButterKnife binder for the finished repair panel. It assigns five required text views and two
 * lists of four required thumbnails each, then nulls them all on unbind. Each lookup fails, naming
 * its field, if the id is missing from the inflated layout.
 */
package com.cynonex.o2o.estate.ui.homepage.repair.details;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tonell.cqhodc.wuye.R;

public class RepairDetailsDone$$ViewBinder<T extends com.cynonex.o2o.estate.ui.homepage.repair.details.RepairDetailsDone>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is found and then cast on its own; a view of the wrong type fails in castView,
        // which names the field.
        view = finder.findRequiredView(source, R.id.staffNameTipTextView, "field 'mStaffNameTipTextView'");
        target.mStaffNameTipTextView = finder.castView(view, R.id.staffNameTipTextView,
                "field 'mStaffNameTipTextView'");
        view = finder.findRequiredView(source, R.id.staffPhoneTipTextView, "field 'mStaffPhoneTipTextView'");
        target.mStaffPhoneTipTextView = finder.castView(view, R.id.staffPhoneTipTextView,
                "field 'mStaffPhoneTipTextView'");
        view = finder.findRequiredView(source, R.id.resultTipTextView, "field 'mResultTipTextView'");
        target.mResultTipTextView = finder.castView(view, R.id.resultTipTextView, "field 'mResultTipTextView'");
        view = finder.findRequiredView(source, R.id.starTipTextView, "field 'mStarTipTextView'");
        target.mStarTipTextView = finder.castView(view, R.id.starTipTextView, "field 'mStarTipTextView'");
        view = finder.findRequiredView(source, R.id.commentTipTextView, "field 'mCommentTipTextView'");
        target.mCommentTipTextView = finder.castView(view, R.id.commentTipTextView, "field 'mCommentTipTextView'");
        // listOf keeps the argument order, so index 0 to 3 of mRepairDoneIconViews is
        // repairDoneIconImageView1 to 4. The done panel's picture loop relies on this order when
        // it picks slot i % 4.
        target.mRepairDoneIconViews = ButterKnife.Finder.listOf((ImageView) finder.findRequiredView(source,
                R.id.repairDoneIconImageView1, "field 'mRepairDoneIconViews'"),
                (ImageView) finder.findRequiredView(source, R.id.repairDoneIconImageView2, "field 'mRepairDoneIconViews'"),
                (ImageView) finder.findRequiredView(source, R.id.repairDoneIconImageView3, "field 'mRepairDoneIconViews'"),
                (ImageView) finder.findRequiredView(source, R.id.repairDoneIconImageView4, "field 'mRepairDoneIconViews'"));
        // The comment thumbnails use the same four-slot ordering and are matched by index against
        // the comment picture list.
        target.mCommentIconViews = ButterKnife.Finder.listOf((ImageView) finder.findRequiredView(source,
                R.id.repairCommentIconImageView1, "field 'mCommentIconViews'"),
                (ImageView) finder.findRequiredView(source, R.id.repairCommentIconImageView2, "field 'mCommentIconViews'"),
                (ImageView) finder.findRequiredView(source, R.id.repairCommentIconImageView3, "field 'mCommentIconViews'"),
                (ImageView) finder.findRequiredView(source, R.id.repairCommentIconImageView4, "field 'mCommentIconViews'"));
    }

    /**
     * No listeners are set in bind, so clearing the seven fields is all that unbind has to undo.
     */
    @Override
    public void unbind(T target) {
        target.mStaffNameTipTextView = null;
        target.mStaffPhoneTipTextView = null;
        target.mResultTipTextView = null;
        target.mStarTipTextView = null;
        target.mCommentTipTextView = null;
        target.mRepairDoneIconViews = null;
        target.mCommentIconViews = null;
    }
}
