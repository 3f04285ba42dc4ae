/*
 * Pairs each DocumentFolderInfo with an icon from a parallel Integer array by position. It
 * inflates a fresh grid_item view on every getView call and never reuses the view the grid passes
 * in.
 */
package com.nordario.doctorapp;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordario.liferay.model.DocumentFolderInfo;

import java.util.ArrayList;

/**
 * Displays the {@link DocumentFolderInfo} list in a grid.
 * @see DocumentFolderInfo
 */

public class MyDocumentFolderFrid_Custom extends ArrayAdapter<DocumentFolderInfo> {
	
	private final Activity context;
    private final Integer[] imageId;
    private ArrayList<DocumentFolderInfo> data = new ArrayList<DocumentFolderInfo>();

	/**
	 * Instantiates a new folder grid adapter.
	 *
	 * @param context the context
	 * @param data the data
	 * @param imageId the image id
	 */
	public MyDocumentFolderFrid_Custom(Activity context, ArrayList<DocumentFolderInfo> data, Integer[] imageId) {
        super(context, R.layout.grid_item, data);
        this.context = context;
        this.data = data;
        this.imageId = imageId;
       Log.e("constyuctor***",context+" "+data+" "+imageId);
    }
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // With a null root, the attach flag has no effect, and the root layout params from the XML
        // are not applied.
        View rowView = inflater.inflate(R.layout.grid_item, null, true);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.text);

        try{
        	ImageView imageView = (ImageView) rowView.findViewById(R.id.picture);
        	// The title is set before the icon. When position goes past imageId, for example
        	// position 3 with three icons, the row keeps its name and the exception is only
        	// logged.
        	txtTitle.setText(data.get(position).getname());
        	imageView.setImageResource(imageId[position]);
        }catch(Exception e){
        	Log.e("Ex", e.toString());
        }
        
        return rowView;
    };
}
