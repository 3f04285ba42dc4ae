/*
 * Fills a grid of document folders, one cell per DocumentFolderBean, showing its name and an icon
 * taken from the imageId array at the same position. Three folder names are shown under different
 * display titles; all others appear as stored.
 */
package com.nordario.doctorapp.profileModule.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.profileModule.model.DocumentFolderBean;

import java.util.List;

public class DocumentFolderAdapter extends ArrayAdapter<DocumentFolderBean> {
    private final Activity context;
    private final Integer[] imageId;
    private List<DocumentFolderBean> dataa;

    /**
     * imageId must have at least as many entries as dataa, because getView indexes both by the
     * same position.
     */
    public DocumentFolderAdapter(Activity context, List<DocumentFolderBean> dataa, Integer[] imageId) {
        super(context, R.layout.grid_item, dataa);
        this.context = context;
        this.dataa = dataa;
        this.imageId = imageId;
        Log.e("constyuctor***", context.toString() + " " + dataa + " " + imageId);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A fresh grid_item cell is inflated on each call.
        View rowView = inflater.inflate(R.layout.grid_item, null, true);
        TextView txtTitle = (TextView) rowView.findViewById(R.id.text);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.picture);
        DocumentFolderBean bean = dataa.get(position);

        // Matched ignoring case: "Case Study" shows as "Media Gallery", "Diagnostic Images" as
        // "Digital Images", and "Lab Reports" as "Diagnostic Reports".
        if(bean.getName().equalsIgnoreCase("Case Study"))
            txtTitle.setText("Media Gallery");
        else if(bean.getName().equalsIgnoreCase("Diagnostic Images"))
            txtTitle.setText("Digital Images");
        else if(bean.getName().equalsIgnoreCase("Lab Reports"))
            txtTitle.setText("Diagnostic Reports");
        else
        txtTitle.setText(bean.getName());

        imageView.setImageResource(imageId[position]);
        return rowView;
    }

}
