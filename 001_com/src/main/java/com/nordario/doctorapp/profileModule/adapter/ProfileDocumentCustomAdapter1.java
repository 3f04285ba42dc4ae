/*
 * Shows a list of media gallery items as thumbnails and keeps track of which rows are selected.
 * onBindViewHolder picks the image by extension and type: video, DICOM and external items get a
 * bundled drawable, and all other items load the server thumbnail URL through Glide. Selection is
 * a SparseBooleanArray keyed by adapter position, and each change notifies the adapter so the
 * affected rows rebind. RecyclerTouchListener is a separate touch listener that turns taps and
 * long presses on any RecyclerView into callbacks that carry the position. A private AsyncTask
 * fetches a bitmap over HTTP into an ImageView, and a helper starts the player activity for a
 * media URI.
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
import android.support.annotation.NonNull;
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
import com.nordario.doctorapp.DocumentViewPager.adapter.ProfileDocumentCustomAdapter;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.profileModule.model.OrganizationMediaGalleryImagesModal;
import com.nordario.liferay.util.SettingsUtil;
import com.nordario.videoplayer.PlayerActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ProfileDocumentCustomAdapter1 extends RecyclerView.Adapter<ProfileDocuemntViewHolder> {
    public List<OrganizationMediaGalleryImagesModal> itemList;
    /**
     * Static initializers run once, when the class is first loaded, so DICOM_PATH keeps the server
     * value read at that moment.
     */
    static String serverAddress = SettingsUtil.getServer();
    private static final String DICOM_PATH = serverAddress + "/dicomdocroot/?url=";
    private Context context;
    /**
     * Keys are adapter positions. A key is present only while its row is selected, so size() is
     * the selected count.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    String url = "";
    private String URL;
    private String extension;
    String thumbURL = "";
    static Drawable drawable;
    String serverInfo = SettingsUtil.getServer();
    List<String> retriveFileName = new ArrayList<>();
    List<String> listofFiles = new ArrayList<>();
    private String folderId, groupId, uuId, title;
    static String beforeFilename;
    static String afterFilename;
    ProgressDialog progress;
    DicomViewer dicomViewer;
    int lastPosition = -1;
    String checkFile, retriveFile, matchFile;
    ProgressDialog pd;
    String fileName;
    int position;
    String chk;
    InputStream in;
    Bitmap bitmap;
    ProfileDocuemntViewHolder holder;


    /**
     * Only the list reference is stored, so if the caller mutates the list it must also call the
     * notify methods.
     */
    public ProfileDocumentCustomAdapter1(Context context, List<OrganizationMediaGalleryImagesModal> itemList) {
        this.itemList = itemList;
        this.context = context;

        chk = context.getClass().toString();
        Log.d("Class Name", " " + context.getClass());
    }


    @NonNull
    @Override
    public ProfileDocuemntViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // With a null parent, the layout_ attributes on the root of the item XML are not resolved
        // against the RecyclerView.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_document_list_item, null);
        ProfileDocuemntViewHolder mediaGalleryItemViewHolders = new ProfileDocuemntViewHolder(view);
        return mediaGalleryItemViewHolders;
    }

    @Override
    public void onBindViewHolder(@NonNull ProfileDocuemntViewHolder holder, int position) {
        // These fields are overwritten on every bind, so they only describe the row bound most
        // recently.
        this.position = position;
        this.holder = holder;

        // The server prefix and the relative path are joined with no separator, so the path must
        // supply any slash it needs.
        thumbURL = SettingsUtil.getServer() + itemList.get(position).getThumbnailURL();

        Log.e("ThumbURL", thumbURL);

        // The extension is tested first, case-insensitively for 3gp and mp4. "dcm" is compared
        // case-sensitively, so "DCM" falls through to the type check. An external item with an mp4
        // extension still gets the video icon, and only the last branch uses thumbURL.
        if (itemList.get(position).getExtension().equalsIgnoreCase("3gp") || itemList.get(position).getExtension().equalsIgnoreCase("mp4")) {
            Log.d("FilePath", "Video");
            // thumbnail(0.5f) shows a half-size request first, and DiskCacheStrategy.ALL caches
            // both the source and the resized result.
            Glide.with(context).load(R.drawable.chatdefaultvideo).thumbnail(0.5f).crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView);
        } else if (itemList.get(position).getExtension().equals("dcm")) {
            Log.d("FilePath", "DCM");
            Glide.with(context).load(R.drawable.dicomdoc).thumbnail(0.5f).crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView);
        } else if (itemList.get(position).getType().equals("external")) {
            Log.d("FilePath", "DCM");
            Glide.with(context).load(R.drawable.youtubeicon).thumbnail(0.5f).crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView);
        } else {
            Log.d("FilePath", "others");
            Glide.with(context).load(thumbURL).thumbnail(0.5f).crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imageView);
        }

    }



    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    /**
     * Calling this twice on the same position returns the set to its earlier state.
     * notifyItemChanged rebinds only that row.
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
        // Every row may have shown a selection, so the whole data set is invalidated.
        notifyDataSetChanged();
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * SparseBooleanArray keeps its keys sorted, so toggling 5 and then 2 gives [2, 5].
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    /**
     * The intent is started from the application context, not from an Activity, and Android
     * requires FLAG_ACTIVITY_NEW_TASK in that case.
     */
    private void onMPDSelected(String mediaUri, int contentType) {
        Intent mpdIntent = new Intent(JiyoApplication.getContext(), PlayerActivity.class)
                .setData(Uri.parse(mediaUri))
                .putExtra("content_type", contentType);
        mpdIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        JiyoApplication.getContext().startActivity(mpdIntent);
    }

    /**
     * doInBackground runs on a worker thread and onPostExecute runs on the UI thread. Any
     * exception while connecting or decoding is logged and becomes a null result.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            try {
                String url = urls[0];
                Log.e("URL", url);
                URL urlConnection = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) urlConnection
                        .openConnection();

                connection.setDoInput(true);

                in = connection.getInputStream();
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.toString());
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Null covers both a failed connection and data that BitmapFactory could not decode.
            // In both cases the view is cleared to transparent.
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


    /**
     * RecyclerTouchListener below takes ProfileDocumentCustomAdapter.ClickListener, not this
     * interface.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * It never consumes events. Clicks are fired as a side effect while the RecyclerView keeps
     * scrolling and dispatching normally.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private ProfileDocumentCustomAdapter.ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ProfileDocumentCustomAdapter.ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                // Returning true makes gestureDetector.onTouchEvent report true on the up event of
                // a tap, and onInterceptTouchEvent uses that to fire onClick.
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Only a press that lands on a child view reports a long click, with that
                    // child's position.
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
            // Because of short-circuiting, the detector is fed an event only when a child is under
            // the touch and a listener exists.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            return false;
        }

        /**
         * onInterceptTouchEvent always returns false, so the RecyclerView never routes events
         * here.
         */
        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }
}
