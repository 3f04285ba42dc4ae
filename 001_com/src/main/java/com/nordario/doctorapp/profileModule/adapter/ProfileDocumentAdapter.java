/*
 * Binds thumbnails for a list of organization media items, picking a fixed icon for videos, DICOM
 * files and external items and a server thumbnail for the rest. It also keeps a set of selected
 * positions that callers toggle, clear and read back, redrawing the affected rows. A nested touch
 * listener turns taps and long presses on a RecyclerView's children into ClickListener calls. An
 * AsyncTask downloads an image from a URL into an ImageView.
 */
package com.nordario.doctorapp.profileModule.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.DicomViewer;
import com.nordario.doctorapp.DocumentViewPager.adapter.ProfileDocuemntViewHolder;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.profileModule.model.OrganizationMediaGalleryImagesModal;
import com.nordario.liferay.util.SettingsUtil;
import com.nordario.videoplayer.PlayerActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ProfileDocumentAdapter  extends RecyclerView.Adapter<ProfileDocuemntViewHolder> {

    public List<OrganizationMediaGalleryImagesModal> itemList = null;
    /**
     * Static fields are initialized in textual order, so serverAddress is read from SettingsUtil
     * before DICOM_PATH is built from it, once, when the class loads.
     */
    static String serverAddress = SettingsUtil.getServer();
    int lastPosition = -1;
    private static final String DICOM_PATH = serverAddress + "/dicomdocroot/?url=";
    /**
     * Holds only selected positions mapped to true; deselecting deletes the key, so size() equals
     * the number of selected items.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    private String folderId, URL, uuId, extension, title, groupId;
    String url = "", thumbURL = "";
    ProgressDialog pd, progress;
    int position;
    private Context context;
    String checkFile;
    DicomViewer dicomViewer;
    String serverInfo = SettingsUtil.getServer();
    List<String> retriveFileName = new ArrayList<String>();
    List<String> listofFiles = new ArrayList<String>();
    String fileName, retriveFile, matchFile;
    Bitmap bitmap;
    InputStream in;
    ProfileDocuemntViewHolder holder;
    static String beforeFilename, afterFilename;
    static Drawable drawable;

    String chk;


    public ProfileDocumentAdapter(Context context, List<OrganizationMediaGalleryImagesModal> itemList) {
        this.itemList = itemList;
        this.context = context;
        chk = context.getClass().toString();
        Log.d("Class Name", " " + String.valueOf(context.getClass()));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public ProfileDocuemntViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profile_document_list_item, null);
        return new ProfileDocuemntViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProfileDocuemntViewHolder holder, int position) {

        // These fields are overwritten on every bind, so after scrolling they refer to the most
        // recently bound row.
        this.position = position;
        this.holder = holder;

        // Built for every row, though only the last branch loads it; the item's thumbnail path is
        // appended to the server address.
        thumbURL = SettingsUtil.getServer() + itemList.get(position).getThumbnailURL();
        Log.e("ThumbURL", thumbURL);
        // Branches are tested in order: extension "3gp" or "mp4" in any case, then extension
        // exactly "dcm", then type "external", else the server thumbnail. An item with extension
        // "MP4" gets the video icon even if its type is "external", while "DCM" in capitals misses
        // the second test and falls through. thumbnail(0.5f) shows a half-size load while the full
        // image arrives.
        if (itemList.get(position).getExtension().equalsIgnoreCase("3gp")
                || itemList.get(position).getExtension().equalsIgnoreCase("mp4")) {
            Log.d("FilePath", "Video");
            Glide.with(context).load(R.drawable.chatdefaultvideo)
                    .thumbnail(0.5f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imageView);

        } else if (itemList.get(position).getExtension().equals("dcm")) {
            Log.d("FilePath", "DCM");
            Glide.with(context).load(R.drawable.dicomdoc)
                    .thumbnail(0.5f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imageView);

        } else if (itemList.get(position).getType().equals("external")) {
            Log.d("FilePath", "DCM");
            Glide.with(context)
                    .load(R.drawable.youtubeicon)
                    .thumbnail(0.5f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imageView);

        } else {
            Log.d("FilePath", "others");
            Glide.with(context)
                    .load(thumbURL)
                    .thumbnail(0.5f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imageView);
        }
    }

    /**
     * A selected position is removed and an unselected one is stored as true, and only that row is
     * redrawn. Toggling 3, then 1, then 3 leaves just 1 selected.
     */
    public void toggleSelection(int pos) {
        if (selectedItems.get(pos, false)) {
            selectedItems.delete(pos);

        } else {
            selectedItems.put(pos, true);

        }
        notifyItemChanged(pos);
    }

    public void clearSelections() {
        selectedItems.clear();
        notifyDataSetChanged();

    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * SparseBooleanArray keeps its keys in ascending order, so positions come back sorted; the
     * example above returns [1].
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<Integer>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }


    /**
     * Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK. The url
     * becomes the intent's data, and drawableType goes out as the "content_type" extra.
     */
    private void onMPDSelected(String url, int drawableType) {
        Intent intent = new Intent(JiyoApplication.getContext(), PlayerActivity.class)
                .setData(Uri.parse(url))
                .putExtra("content_type", drawableType);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        JiyoApplication.getContext().startActivity(intent);
    }


    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }


    public static class RecyclerTouchListener extends RecyclerView.OnScrollListener
            implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;

            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent report a completed single
                    // tap back to onInterceptTouchEvent.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // A long press comes from the detector's own callback, using the child under
                    // the press point.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Because && short-circuits, the detector only sees events that land on a child while
            // a listener is set; a click fires when it reports a single tap.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Returning false never claims the gesture, so the RecyclerView still scrolls and its
            // children still get their touches.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }


    /**
     * doInBackground runs off the main thread and onPostExecute runs on it, so the network read
     * never blocks the UI and the view is set only after the read finishes.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {

            // Stays null if any exception is thrown, from a malformed URL to a failed connection;
            // BitmapFactory also returns null for data it cannot decode.
            Bitmap icon = null;
            try {
                String urldisplay = urls[0];
                Log.e("URL", urldisplay);

                URL url = new URL(urldisplay);

                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();
                connection.setDoInput(true);
                in = connection.getInputStream();
                icon = BitmapFactory.decodeStream(in);


            } catch (Exception e) {
                Log.e("Error", e.toString());
                e.printStackTrace();
            }
            return icon;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A null result clears the view to transparent rather than keeping whatever image it
            // showed before.
            if (result == null) {
                bmImage.setImageResource(android.R.color.transparent);
                Log.e("No", "No");
            } else {
                bmImage.setImageBitmap(result);
                super.onPostExecute(result);
                Log.e("Yes", "Yes");
            }

        }
    }


}
