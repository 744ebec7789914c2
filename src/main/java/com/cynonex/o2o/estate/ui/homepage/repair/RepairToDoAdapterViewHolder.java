/*
 * Caches the five views of a pending-repair row. When given a listener, it attaches that listener
 * to submitButton once, at construction. RepairToDoAdapter passes itself, so every submit button
 * reports to one onClick, which finds the row's bean through the button tag.
 */
package com.cynonex.o2o.estate.ui.homepage.repair;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynonex.o2o.estate.ui.base.adapter.BaseListAdapter;
import com.tonell.cqhodc.wuye.R;

class RepairToDoAdapterViewHolder extends BaseListAdapter.ViewHolder {

    TextView dateView;
    TextView titleView;
    TextView locationView;
    TextView submitButton;
    View newMarkView;
    private View.OnClickListener clickListener;

    public RepairToDoAdapterViewHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;
        dateView = ButterKnife.findById(itemView, R.id.dateTextView);
        titleView = ButterKnife.findById(itemView, R.id.titleTextView);
        locationView = ButterKnife.findById(itemView, R.id.locationTextView);
        this.submitButton = ButterKnife.findById(itemView, R.id.submitButton);
        this.newMarkView = ButterKnife.findById(itemView, R.id.newView);
        // A null listener leaves the button with no click handler.
        if(clickListener != null) {
            submitButton.setOnClickListener(clickListener);
        }
    }
}
