/*
 * Backs a device list whose rows show the device name, a thumbnail and an offline marker. Data
 * enters through setDevices, which copies the given devices into the adapter's own list and
 * triggers a redraw. getView then binds each row through a MonitorDeviceAdapterViewHolder kept in
 * the row's tag.
 */
package com.cynonex.o2o.estate.ui.homepage.monitor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cynonex.o2o.estate.util.ImageDisplayHelper;
import com.cynonex.o2o.event.estate.bean.DeviceBean;
import com.tonell.cqhodc.wuye.R;

import java.util.ArrayList;
import java.util.List;

public class MonitorDeviceAdapter extends BaseAdapter {
	Context context;
	List<DeviceBean> devices;

	public MonitorDeviceAdapter(Context context) {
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
		// A recycled row without a holder tag is treated like no row at all, and a fresh
		// monitor_device_listitem is inflated.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.monitor_device_listitem, null);
			convertView.setTag(new MonitorDeviceAdapterViewHolder(convertView));
		}
		MonitorDeviceAdapterViewHolder holder = (MonitorDeviceAdapterViewHolder) convertView.getTag();
		holder.titleView.setText(devices.get(position).getDeviceName());
		
		// Title, visibility and image are all set on every bind, so a recycled row does not keep
		// the offline state of the device it showed before.
		holder.offlineLayout.setVisibility(devices.get(position).isOnline()?View.GONE:View.VISIBLE);
		ImageDisplayHelper.displayByType(holder.iconView, devices.get(position).getThumbUrl(), 4);
		return convertView;
	}

}
