/*
 * Looks up the five views of a finished-repair row once, at construction.
 * RepairDoneAdapter.bindItem then sets text, color, background and visibility on these cached
 * fields without searching the view tree on every bind.
 */
package com.cynonex.o2o.estate.ui.homepage.repair;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynonex.o2o.estate.ui.base.adapter.BaseListAdapter;
import com.tonell.cqhodc.wuye.R;

class RepairDoneAdapterViewHolder extends BaseListAdapter.ViewHolder {

    TextView dateView;
    TextView titleView;
    TextView locationView;
    TextView evaluateView;
    /**
     * bindItem sets this to INVISIBLE for every item.
     */
    View newMarkView;

    public RepairDoneAdapterViewHolder(View itemView) {
        super(itemView);
        dateView = ButterKnife.findById(itemView, R.id.dateTextView);
        titleView = ButterKnife.findById(itemView, R.id.titleTextView);
        locationView = ButterKnife.findById(itemView, R.id.locationTextView);
        this.evaluateView = ButterKnife.findById(itemView, R.id.evaluateTextView);
        this.newMarkView = ButterKnife.findById(itemView, R.id.newView);
    }
}
