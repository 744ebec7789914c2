/*
 * Feeds a list view with one row per device, and each row shows only the device name. setDevices
 * replaces the contents of the adapter's own list and notifies observers. getView reuses a row
 * when its tag holds a holder and inflates monitor_buildings_listitem otherwise, and item ids are
 * just positions.
 */
package com.cynonex.o2o.estate.ui.homepage.monitor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cynonex.o2o.event.estate.bean.DeviceBean;
import com.tonell.cqhodc.wuye.R;

import java.util.ArrayList;
import java.util.List;

public class MonitorBuildingsAdapter extends BaseAdapter {
	Context context;
	/**
	 * The constructor creates this list empty, so getCount is 0 before any setDevices call;
	 * setDevices copies the caller's elements in rather than keeping the caller's list.
	 */
	List<DeviceBean> devices;

	public MonitorBuildingsAdapter(Context context) {
		this.context = context;
		devices = new ArrayList<DeviceBean>();
	}

	public DeviceBean getDevice(int position) {
		return devices.get(position);
	}
	
	public void setDevices(List<DeviceBean> devices) {
		this.devices.clear();
		this.devices.addAll(devices);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		return getDevice(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.monitor_buildings_listitem, null);
			convertView.setTag(new MonitorBuildingsAdapterViewHolder(convertView));
		}
		MonitorBuildingsAdapterViewHolder holder = (MonitorBuildingsAdapterViewHolder) convertView.getTag();
		holder.titleView.setText(devices.get(position).getDeviceName());
		return convertView;
	}

}
