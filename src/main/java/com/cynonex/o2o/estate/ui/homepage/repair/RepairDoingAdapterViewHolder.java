/*
 * Holds the date, title and location TextViews of an in-progress repair row, each found by id in
 * the inflated view; the view itself also goes to the base ViewHolder constructor.
 * RepairDoingAdapter.bindRepair writes all three on each bind.
 */
package com.cynonex.o2o.estate.ui.homepage.repair;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cynonex.o2o.estate.ui.base.adapter.BaseListAdapter;
import com.tonell.cqhodc.wuye.R;

class RepairDoingAdapterViewHolder extends BaseListAdapter.ViewHolder {

                TextView dateView;
                TextView titleView;
                TextView locationView;


                public RepairDoingAdapterViewHolder(View convertView) {
                               super(convertView);

                               dateView = ButterKnife.findById(convertView, R.id.dateTextView);
                               titleView = ButterKnife.findById(convertView, R.id.titleTextView);
                               locationView = ButterKnife.findById(convertView, R.id.locationTextView);
                }

}
