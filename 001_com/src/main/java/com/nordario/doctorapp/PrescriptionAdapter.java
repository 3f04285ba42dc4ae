/*
 * Supplies thumbnails for the Gallery strip from the list of image paths it is given, loading each
 * file with Glide into a new 200 by 200 ImageView. It keeps the caller's list object, so its count
 * follows items added to that list.
 */
package com.nordario.doctorapp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;

public class PrescriptionAdapter extends BaseAdapter {
    private Context mContext;
    ArrayList<String> arrFiles;

    public PrescriptionAdapter(Context c, ArrayList<String> files) {
        mContext = c;
        arrFiles = files;

    }

    public int getCount() {
        return arrFiles.size();
    }

    /**
     * Returns the position, not the path. Callers read paths from the shared list by position, as
     * the activity's item-click listener does.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = new ImageView(mContext);
        Glide.with(mContext).load(new File(arrFiles.get(position))).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv);
        iv.setLayoutParams(new Gallery.LayoutParams(200, 200));
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return iv;
    }
}
