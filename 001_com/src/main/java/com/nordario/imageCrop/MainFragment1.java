/*
 * Reuses all of MainFragment's display and crop logic but reads the bitmap from CropActivity1 and
 * hands the cropped file back to it, so this fragment must be hosted by CropActivity1.
 */
package com.nordario.imageCrop;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;

/**
 * The same crop step for CropActivity1.
 */
public class MainFragment1 extends MainFragment {

    public static MainFragment1 getInstance() {
        return new MainFragment1();
    }

    @Override
    protected Bitmap getSource() {
        return CropActivity1.bitmap;
    }

    @Override
    protected void onCropped(Uri uri) throws IOException {
        ((CropActivity1) getActivity()).startResultActivity(uri);
    }
}
