/*
 * Holds the date, description, size, image and menu views of one document grid item, looked up
 * once when the holder is built.
 */
package com.nordario.doctorapp;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DocuemntViewHolder extends RecyclerView.ViewHolder implements
		View.OnClickListener {

	public TextView date;

	public TextView description;
	public TextView size;
	public ImageView imageView;

	public ImageView iv_menu_popup;
	public LinearLayout deleteImage;

	public DocuemntViewHolder(View itemView) {

		super(itemView);
		// The holder registers itself as the item's click listener, but its onClick is empty, so
		// tapping an item has no effect here.
		itemView.setOnClickListener(this);

		date = (TextView) itemView.findViewById(R.id.txt_date);
		description = (TextView) itemView.findViewById(R.id.txt_desrition);
		size = (TextView) itemView.findViewById(R.id.txt_size);
		imageView = (ImageView) itemView.findViewById(R.id.imageview22);
		iv_menu_popup = (ImageView) itemView.findViewById(R.id.iv_menu_popup);

	}

	@Override
	public void onClick(View view) {

	}

}
