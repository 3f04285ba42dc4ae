/*
 * Pager adapter that shows one remotely loaded image per page from a list of paths. Each page
 * inflates a layout containing an image and a progress bar. Glide loads the server base address
 * plus the path into the image and hides the bar once loading ends, whether it succeeds or fails.
 * The inflated view itself is the page object, which is why isViewFromObject compares views and
 * destroyItem removes that view. Nothing is saved across state changes.
 */
package com.nordario.doctorapp;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.liferay.util.SettingsUtil;

import java.util.ArrayList;

public class SlidingImageAdapter extends PagerAdapter{

	
	/**
	 * Relative image paths, one page each; getCount reads this list directly, so changes to it
	 * must be followed by notifyDataSetChanged.
	 */
	ArrayList<String> ImagesArray;
	private LayoutInflater inflater;
	private Context context;
	

	public SlidingImageAdapter(Context context,ArrayList<String> IMAGES) {
		this.context = context;
		this.ImagesArray=IMAGES;
		inflater = LayoutInflater.from(context);
	}
	
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return ImagesArray.size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		// Inflated without attaching, then added at index 0 below; this layout is the object
		// returned for the page.
		View imageLayout = inflater.inflate(R.layout.sliding_image, view, false);
		ImageView imageView = (ImageView) imageLayout
				.findViewById(R.id.image);
		final ProgressBar pbar=(ProgressBar)imageLayout.findViewById(R.id.pbar);

 // The path is prefixed with SettingsUtil's server and passed through
 // JiyoApplication.checkImageServerName before loading. The placeholder shows while the image
 // loads, and the grey colour is used on error.
 Glide.with(context)
					.load(JiyoApplication.checkImageServerName(SettingsUtil.getServer() + ImagesArray.get(position)))
					.placeholder(R.drawable.defaultslidermin)
					.error(R.color.grey_color)
	.listener(new RequestListener<String, GlideDrawable>() {
		// Both listener methods hide the spinner and return false, so Glide still applies the
		// loaded or error drawable itself.
		@Override
		public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
			pbar.setVisibility(View.INVISIBLE);
			return false;
		}

		@Override
		public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
			pbar.setVisibility(View.INVISIBLE);
			return false;
		}
	})
 


					.into(imageView);
		
		view.addView(imageLayout, 0);
		
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	/**
	 * No state is kept, so after restoration the pages are rebuilt from ImagesArray.
	 */
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

}
