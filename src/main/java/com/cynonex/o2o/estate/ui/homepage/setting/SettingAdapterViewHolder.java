/*
 * Holds one settings row's title, tip text, arrow and switch, looked up by id through
 * ButterKnife.findById when the holder is built, so later binding can reuse these references
 * instead of searching the row again.
 */
package com.cynonex.o2o.estate.ui.homepage.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tonell.cqhodc.wuye.R;

import me.evdanor.switchbutton.SwitchButton;

class SettingAdapterViewHolder {
    TextView titleView;
    TextView tipView;
    View arrowView;
    SwitchButton switchButton;

    public SettingAdapterViewHolder(View itemView) {
        titleView = ButterKnife.findById(itemView, R.id.titleTextView);
        tipView = ButterKnife.findById(itemView, R.id.tipTextView);
        arrowView = ButterKnife.findById(itemView, R.id.arrowImageView);
        switchButton = ButterKnife.findById(itemView, R.id.switchButton);
    }
}
