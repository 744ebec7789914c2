/*
 * Keeps the title TextView of one monitor building row, found by id in the constructor;
 * MonitorBuildingsAdapter stores the holder as the row's tag.
 */
package com.cynonex.o2o.estate.ui.homepage.monitor;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tonell.cqhodc.wuye.R;

class MonitorBuildingsAdapterViewHolder {

                TextView titleView;


                public MonitorBuildingsAdapterViewHolder(View convertView) {
                               super();

                               titleView = ButterKnife.findById(convertView, R.id.titleTextView);
                }

}
