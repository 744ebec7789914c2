/*
 * Keeps the title TextView of one alarm result row, looked up by id in the constructor from the
 * row view it is given.
 */
package com.cynonex.o2o.estate.ui.homepage.alarm;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tonell.cqhodc.wuye.R;

class AlarmResultAdapterViewHolder {

                TextView titleView;


                public AlarmResultAdapterViewHolder(View convertView) {
                               super();

                               titleView = ButterKnife.findById(convertView, R.id.titleTextView);
                }

}
