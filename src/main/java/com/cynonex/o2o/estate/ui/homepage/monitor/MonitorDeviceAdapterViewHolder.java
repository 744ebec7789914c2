/*
 * Caches the three views of a monitor device row: the title text, the thumbnail image and the
 * offline layout. Each is looked up by id once, when the holder is built from the inflated row.
 */
package com.cynonex.o2o.estate.ui.homepage.monitor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tonell.cqhodc.wuye.R;

class MonitorDeviceAdapterViewHolder {

                TextView titleView;
                View offlineLayout;
                ImageView iconView;


                public MonitorDeviceAdapterViewHolder(View convertView) {
                               super();

                               titleView = ButterKnife.findById(convertView, R.id.titleTextView);
                               iconView = ButterKnife.findById(convertView, R.id.iconImageView);
                               offlineLayout = ButterKnife.findById(convertView, R.id.offlineTextLayout);
                }

}
