/*
 * Shows one image from the app's assets in a SubsamplingScaleImageView page. The asset name comes
 * from setAsset before the view is built, or else from the saved state bundle. onSaveInstanceState
 * writes it back under the same key so the page survives recreation.
 */
package com.nordario.doctorapp.DocumentViewPager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.nordario.doctorapp.R;

public class ViewPagerFragment extends Fragment {

    private static final String BUNDLE_ASSET = "asset";
    private String asset;

    public void setAsset(String asset) {
        this.asset = asset;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_pager_page, container, false);

        // Saved state is read only when no asset was set directly, so a value passed to setAsset
        // takes precedence over a restored one.
        if (savedInstanceState != null && asset == null && savedInstanceState.containsKey(BUNDLE_ASSET)) {
            asset = savedInstanceState.getString(BUNDLE_ASSET);
        }

        // With no asset from either source, the inflated page is returned without an image.
        if (asset != null) {
            SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) view.findViewById(com.nordario.doctorapp.R.id.imageView);
            imageView.setImage(ImageSource.asset(asset));
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The asset is saved whenever one is set, even while the view is destroyed, so a
        // recreated page can still show it.
        if (asset != null) {
            outState.putString(BUNDLE_ASSET, asset);
        }
    }
}
