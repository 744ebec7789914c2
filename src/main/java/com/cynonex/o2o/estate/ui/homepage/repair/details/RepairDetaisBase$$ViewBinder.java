/*
 * Connects a RepairDetaisBase to its inflated layout. bind looks up the number, three date, state,
 * type, address, name, phone and description text views plus the icon background view, and
 * collects four image views into mIconViews. unbind sets every one of these fields back to null.
 * Each lookup uses findRequiredView, which fails with the quoted field description if the id is
 * absent, so the layout must contain all of these ids.
 */
package com.cynonex.o2o.estate.ui.homepage.repair.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tonell.cqhodc.wuye.R;

public class RepairDetaisBase$$ViewBinder<T extends RepairDetaisBase> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.noTextView, "field 'mNoTextView'");
        target.mNoTextView = (TextView) finder.castView(view, R.id.noTextView, "field 'mNoTextView'");
        view = (View) finder.findRequiredView(source, R.id.todoDateTextView, "field 'mTodoDateTextView'");
        target.mTodoDateTextView = (TextView) finder.castView(view, R.id.todoDateTextView, "field 'mTodoDateTextView'");
        view = (View) finder.findRequiredView(source, R.id.doingDateTextView, "field 'mDoingDateTextView'");
        target.mDoingDateTextView = (TextView) finder.castView(view, R.id.doingDateTextView, "field 'mDoingDateTextView'");
        view = (View) finder.findRequiredView(source, R.id.doneDateTextView, "field 'mDoneDateTextView'");
        target.mDoneDateTextView = (TextView) finder.castView(view, R.id.doneDateTextView, "field 'mDoneDateTextView'");
        // The background is stored as a plain View, so it needs no cast.
        view = (View) finder.findRequiredView(source, R.id.iconBgView, "field 'mIconBgView'");
        target.mIconBgView = view;
        view = (View) finder.findRequiredView(source, R.id.stateTextView, "field 'mStateTextView'");
        target.mStateTextView = (TextView) finder.castView(view, R.id.stateTextView, "field 'mStateTextView'");
        view = (View) finder.findRequiredView(source, R.id.typeTipTextView, "field 'mTypeTipTextView'");
        target.mTypeTipTextView = (TextView) finder.castView(view, R.id.typeTipTextView, "field 'mTypeTipTextView'");
        view = (View) finder.findRequiredView(source, R.id.addrTipTextView, "field 'mAddrTipTextView'");
        target.mAddrTipTextView = (TextView) finder.castView(view, R.id.addrTipTextView, "field 'mAddrTipTextView'");
        view = (View) finder.findRequiredView(source, R.id.nameTipTextView, "field 'mNameTipTextView'");
        target.mNameTipTextView = (TextView) finder.castView(view, R.id.nameTipTextView, "field 'mNameTipTextView'");
        view = (View) finder.findRequiredView(source, R.id.phoneTipTextView, "field 'mPhoneTipTextView'");
        target.mPhoneTipTextView = (TextView) finder.castView(view, R.id.phoneTipTextView, "field 'mPhoneTipTextView'");
        view = (View) finder.findRequiredView(source, R.id.describeTipTextView, "field 'mDescribeTipTextView'");
        target.mDescribeTipTextView = (TextView) finder.castView(view, R.id.describeTipTextView, "field 'mDescribeTipTextView'");
        // The list keeps the order iconImageView1 to iconImageView4, and bindRepair fills slots by
        // index i % 4, so this order decides which picture lands in which view.
        target.mIconViews = ButterKnife.Finder.listOf((ImageView) finder.findRequiredView(source, R.id.iconImageView1, "field 'mIconViews'"), (ImageView) finder.findRequiredView(source, R.id.iconImageView2, "field 'mIconViews'"), (ImageView) finder.findRequiredView(source, R.id.iconImageView3, "field 'mIconViews'"), (ImageView) finder.findRequiredView(source, R.id.iconImageView4, "field 'mIconViews'"));
    }

    @Override
    public void unbind(T target) {
        target.mNoTextView = null;
        target.mTodoDateTextView = null;
        target.mDoingDateTextView = null;
        target.mDoneDateTextView = null;
        target.mIconBgView = null;
        target.mStateTextView = null;
        target.mTypeTipTextView = null;
        target.mAddrTipTextView = null;
        target.mNameTipTextView = null;
        target.mPhoneTipTextView = null;
        target.mDescribeTipTextView = null;
        target.mIconViews = null;
    }
}
