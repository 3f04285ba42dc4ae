/*
 * Shows Bluetooth search results as list rows, each with an image, a name and a button, and reuses
 * inflated rows through a Holder stored in the view's tag. Each getView call for a device whose
 * MAC is not null schedules a broadcast carrying that MAC five seconds later. Every such call
 * schedules its own broadcast, so a row that is drawn again queues another one. The list is kept
 * by reference, so getCount and getView read whatever the caller's list holds at that moment.
 */
package com.nordario.doctorapp.healthrecords.adapter;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.healthrecords.bean.SearchDevice;

import java.util.ArrayList;

public class SearchDeviceAdapter extends BaseAdapter {
	Handler handler;
	private Context mContext;
	private BluetoothAdapter mBluetoothAdapter;
	private ArrayList<SearchDevice> mSerchedList;
     public static String macAddr;
	public SearchDeviceAdapter(Context mContext,
			BluetoothAdapter mBluetoothAdapter,
			ArrayList<SearchDevice> mSerchedList) {
		this.mContext = mContext;
		this.mSerchedList = mSerchedList;
		this.mBluetoothAdapter = mBluetoothAdapter;
		// A Handler built without a Looper binds to the constructing thread's Looper, so the
		// delayed broadcasts run on that thread.
		handler = new Handler();
	}

	@Override
	public int getCount() {
		return mSerchedList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the SearchDevice at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Shared field that is overwritten on every getView call, so it only refers to the row
	 * currently being bound.
	 */
	Holder holder;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// When convertView is recycled, this fresh Holder is replaced by the one saved in the tag.
		holder = new Holder();
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_data_serchdeviceitem, null);
			holder.mdevice_image = (ImageView) convertView
					.findViewById(R.id.serch_device_image);
			holder.mdevice_name = (TextView) convertView
					.findViewById(R.id.serch_device_name);

			holder.mDeviceAdd = (Button) convertView
					.findViewById(R.id.device_sel_btn);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Declared final so the delayed Runnable can capture it.
		final SearchDevice _device = mSerchedList.get(position);

		Log.e("Log--", _device.getmMac() + " " + _device.getDevice_name()
				+ " " + _device.getmCode());

		// Broadcast the device's MAC address after a delay
		if(_device.getmMac() != null){
			 handler.postDelayed(new Runnable() {
				@Override
				public void run() {
						// Receivers must listen for this exact action and read the "macAddr"
						// extra.
						Intent macintent = new Intent("com.kx.sendMacAddr");
						macintent.putExtra("macAddr", _device.getmMac());
						mContext.sendBroadcast(macintent);
				}
			}, 5000);
		}
		
		holder.mdevice_image.setImageResource(mSerchedList.get(position)
				.getDevice_image());
		holder.mdevice_name.setText(mSerchedList.get(position)
				.getDevice_name());
		
		holder.mDeviceAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}
	
	/**
	 * Hides the view, then shows it again 4000 ms later on the current thread's Looper.
	 */
	private void enableDisableButton( final View view) {
		        view.setVisibility(View.GONE);
				new Handler().postDelayed(new Runnable() {
		          @Override
		          public void run() {
		              view.setVisibility(View.VISIBLE);
		          }
		      }, 4000);
	}
	
	private class Holder {
		ImageView mdevice_image;
		TextView mdevice_name;
		Button mDeviceAdd;
	}
}
