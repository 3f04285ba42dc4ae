/*
 * ArrayAdapter that renders each DocumentFolderInfo as a grid cell, with a display title and an
 * icon taken from the supplied array at the same position.
 */
package com.nordario.doctorapp;

import android.annotation.SuppressLint;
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

@SuppressLint({"ViewHolder"})
public class DocumentFolderGrid_Custom extends ArrayAdapter<DocumentFolderInfo> {

    private final Activity context;
    private final Integer[] imageId;
    private ArrayList<DocumentFolderInfo> data;

    public DocumentFolderGrid_Custom(Activity context, ArrayList<DocumentFolderInfo> data, Integer[] imageId) {
        super(context, R.layout.grid_item, data);
        this.context = context;
        this.data = data;
        this.imageId = imageId;
        Log.e("constyuctor***", context.toString() + " " + data + " " + imageId);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A new cell is inflated on every call instead of reusing the passed view, which is why
        // the ViewHolder lint warning is suppressed on the class.
        LayoutInflater inflater = this.context.getLayoutInflater();
        view = inflater.inflate(R.layout.grid_item, null, true);

        TextView txtTitle = (TextView)view.findViewById(R.id.text);
        ImageView imageView = (ImageView)view.findViewById(R.id.picture);

        DocumentFolderInfo doc =data.get(position);

        // Three folder names are shown under other titles, matched ignoring case; for example,
        // "case study" becomes "Media Gallery". Any other name is shown as it is.
        if(doc.getname().equalsIgnoreCase("Case Study")){
            txtTitle.setText("Media Gallery");
        }
        else if(doc.getname().equalsIgnoreCase("Diagnostic Images")){
            txtTitle.setText("Digital Images");
        }
        else if(doc.getname().equalsIgnoreCase("Lab Reports")) {
            txtTitle.setText("Diagnostic Reports");
        }
        else{
            txtTitle.setText(doc.getname());
        }


        // The icon is picked by position alone, so the cell at position 1 gets imageId[1] whatever
        // the folder's name.
        imageView.setImageResource(imageId[position]);
        return view;
    }
}
