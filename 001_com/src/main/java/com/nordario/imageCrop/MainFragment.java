/*
 * Displays the bitmap held statically by the host crop activity. When Crop is pressed, it cuts the
 * centred square out of that bitmap and writes it to a file in the app cache. getSource and
 * onCropped are the only two points that touch the host, so a subclass overrides just these to
 * serve another activity. The source is read once, when the view is created, so a bitmap set later
 * is not seen until the view is rebuilt.
 */
package com.nordario.imageCrop;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.nordario.doctorapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crop step of CropActivity: shows the picked image and, on Crop, cuts the largest centred square
 * out of it, saves it as a JPEG and hands the file to the activity.
 */
public class MainFragment extends Fragment {

    public static MainFragment getInstance() {
        return new MainFragment();
    }

    protected Bitmap getSource() {
        return CropActivity.bitmap;
    }

    /**
     * Casts the host to CropActivity, so this fragment must be attached to one, or a subclass must
     * override this method.
     */
    protected void onCropped(Uri uri) throws IOException {
        ((CropActivity) getActivity()).startResultActivity(uri);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crop, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.cropImageView);
        Button button = (Button) view.findViewById(R.id.buttonDone);
        final Bitmap source = getSource();
        if (source != null)
            imageView.setImageBitmap(source);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the source captured when the view was created; when it is null, a message
                // replaces the crop.
                if (source == null) {
                    Toast.makeText(getActivity(), "Unable to load the image", Toast.LENGTH_SHORT).show();
                    return;
                }
                // For a 400x300 source, side is 300, the x offset is (400-300)/2 = 50 and the y
                // offset is 0, so the crop covers columns 50 to 349 at full height.
                int side = Math.min(source.getWidth(), source.getHeight());
                Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                        (source.getHeight() - side) / 2, side, side);
                // Always the same file name in the cache, so each crop overwrites the previous
                // one.
                File file = new File(getActivity().getCacheDir(), "cropped.jpg");
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    // JPEG quality is 90 on a 0 to 100 scale.
                    cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                    // The host is called only after the stream is closed, so the file is complete
                    // when it is read.
                    onCropped(Uri.fromFile(file));
                } catch (IOException e) {
                    // A write failure is only logged, and onCropped is not called.
                    Log.e("MainFragment", "" + e);
                }
            }
        });
        return view;
    }
}
