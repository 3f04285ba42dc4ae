/*
 * Adapter for a grid of tiles, each pairing the label web[i] with the drawable Imageid[i]; the
 * item count comes from web, so Imageid needs at least as many entries.
 */
package com.nordario.doctorapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomGrid extends BaseAdapter{
	private Context mContext;
	private final String[] web;
	private final int[] Imageid;
	int height;

	public CustomGrid(Context c,String[] web,int[] Imageid,int height) {
		mContext = c;
		this.Imageid = Imageid;
		this.web = web;
		this.height = height;
	}

	@Override
	public int getCount() {
		return web.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View grid;
		// Minimum height and two-line text are set only when a tile is first inflated, and
		// recycled tiles keep them. With height 900, each tile is at least 300 pixels tall.
		if (convertView == null) {
			grid = inflater.inflate(R.layout.home_grid_item, null);
			grid.setMinimumHeight(height/3);
			((TextView) grid.findViewById(R.id.grid_text)).setLines(2);
		} else {
			grid = convertView;
		}
		TextView textView = (TextView) grid.findViewById(R.id.grid_text);
		ImageView imageView = (ImageView) grid.findViewById(R.id.grid_image);
		textView.setText(web[position]);
		imageView.setImageResource(Imageid[position]);
		return grid;
	}
}
