/*
 * Looks up the five child views of one repair list row once, so an adapter that reuses the row can
 * fill them without searching the tree again.
 */
package com.cynonex.o2o.estate.ui.homepage.repair;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tonell.cqhodc.wuye.R;

/**
 * Caches the row views of repair_listitem_all; iconBgView is a plain View because only its
 * background is set.
 */
class RepairAllAdapterViewHolder {

                TextView typeView;
                TextView dateView;
                TextView titleView;
                TextView locationView;
                View iconBgView;


                public RepairAllAdapterViewHolder(View convertView) {
                               super();

                               // Each lookup gives null when the row layout lacks that id, and
                               // findById casts to the field's type, so a view of another class
                               // under that id throws ClassCastException here.
                               iconBgView = ButterKnife.findById(convertView, R.id.iconBgView);
                               typeView = ButterKnife.findById(convertView, R.id.typeTextView);
                               dateView = ButterKnife.findById(convertView, R.id.dateTextView);
                               titleView = ButterKnife.findById(convertView, R.id.titleTextView);
                               locationView = ButterKnife.findById(convertView, R.id.locationTextView);
                }

}
