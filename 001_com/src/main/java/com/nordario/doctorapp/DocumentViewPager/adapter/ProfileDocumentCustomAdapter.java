/*
 * A RecyclerView adapter over a list of child documents that chooses a thumbnail per row and loads
 * it with Glide. It keeps the set of selected positions in a SparseBooleanArray, which
 * toggleSelection, clearSelections, getSelectedItemCount and getSelectedItems read and change. The
 * nested RecyclerTouchListener turns raw touch events on the list into ClickListener tap and
 * long-press callbacks with the row position. DownloadImageTask fetches a bitmap over HTTP and
 * puts it in an ImageView. onMPDSelected starts PlayerActivity for a URL.
 */
package com.nordario.doctorapp.DocumentViewPager.adapter;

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
import com.nordario.doctorapp.R;
import com.nordario.liferay.model.ChildDocumentList_Info;
import com.nordario.liferay.util.SettingsUtil;
import com.nordario.videoplayer.PlayerActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ProfileDocumentCustomAdapter extends RecyclerView.Adapter<ProfileDocuemntViewHolder> {
    public List<ChildDocumentList_Info> itemList;
    private Context context;
    /**
     * Keys are adapter positions, and only true values are ever stored, because toggling a
     * selected position deletes it rather than storing false.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    ProfileDocuemntViewHolder holder;
    InputStream in ;
    ProgressDialog pd ;
    Bitmap bitmap;
    DicomViewer dicomViewer;

    private String title;
    private String URL;
     String url = "",thumbURL="",checkFile,retriveFile,matchFile,fileName;
    static String beforeFilename ;
    static String afterFilename ;

    /**
     * Read once for each adapter instance when it is constructed.
     */
    String serverInfo = SettingsUtil.getServer();
    List<String> retriveFileName = new ArrayList<>();
    List<String> listofFiles = new ArrayList<>();
    private String extension;
    private String uuId;
    private String folderId;
    private String groupId;
    ProgressDialog progress;
    /**
     * Static, so it is read from SettingsUtil once when the class is loaded; DICOM_PATH below is
     * built from it at that same time and does not follow later server changes.
     */
    static String serverAddress = SettingsUtil.getServer();
    private static final String DICOM_PATH = serverAddress+"/dicomdocroot/?url=";
    static Drawable drawable;

    int position;
    String chk;


    /**
     * Stores the caller's list reference itself, so later changes to that list appear after a
     * notify call. chk keeps the context's class name as a string.
     */
    public ProfileDocumentCustomAdapter(Context ctx, ArrayList<ChildDocumentList_Info> itemList) {
        this.itemList = itemList;
        this.context = ctx;
        chk = ctx.getClass().toString();
        Log.d("Class Name"," "+ctx.getClass());
    }




    @Override
    public int getItemCount() {
        return itemList.size();
    }

    int lastPosition = -1;

    @Override
    public ProfileDocuemntViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item layout's root layout parameters are not
        // resolved against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_document_list_item, null);
        ProfileDocuemntViewHolder viewHolder = new ProfileDocuemntViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ProfileDocuemntViewHolder holder1, int position) {
         // Both the position and holder fields are overwritten on every bind, so they only reflect
         // the most recently bound row.
         this.position = position;

         holder=holder1;
         // The server prefix is joined with the item's relative thumbnail path; this is computed
         // even when a bundled drawable is shown instead.
         thumbURL = SettingsUtil.getServer() + itemList.get(position).getthumbnailUrl();

         Log.e("ThumbURL", thumbURL);



        // The checks run in order: 3gp or mp4 (any case), then exactly "dcm", then type
        // "external", then the server thumbnail. For example, an external item with extension
        // "MP4" still gets the video icon, while "DCM" in upper case falls through.
        if(itemList.get(position).getextension().equalsIgnoreCase("3gp") || itemList.get(position).getextension().equalsIgnoreCase("mp4")){
            Log.d("FilePath","Video");
            Glide.with(context).load(R.drawable.chatdefaultvideo)
                    .thumbnail(0.5f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder1.imageView);
        }else if(itemList.get(position).getextension().equals("dcm")){
            Log.d("FilePath","DCM");
            Glide.with(context).load(R.drawable.dicomdoc)
                    .thumbnail(0.5f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder1.imageView);
        }else if((itemList.get(position).get_type()).equals("external")){
            Log.d("FilePath","DCM");
            Glide.with(context).load(R.drawable.youtubeicon)
                    .thumbnail(0.5f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder1.imageView);
        } else{
            Log.d("FilePath","others");
            // Only this branch hits the network; thumbnail(0.5f) shows a half-size preview first,
            // and DiskCacheStrategy.ALL caches both the source and the resized result.
            Glide.with(context).load(thumbURL)
                    .thumbnail(0.5f)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder1.imageView);
        }
    }

                /**
                 * Downloads one URL on a background thread and decodes it into a Bitmap. Any
                 * exception is logged and yields null, which onPostExecute turns into a
                 * transparent image.
                 */
                private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
                    ImageView bmImage;

                    public DownloadImageTask(ImageView bmImage) {
                        this.bmImage = bmImage;
                    }

                    @Override
                    protected Bitmap doInBackground(String... urls) {
                        Bitmap icon = null;
                        try {
                            String urldisplay = urls[0];
                            Log.e("URL",urldisplay);
                            URL url = new URL(urldisplay);
                            HttpURLConnection connection= (HttpURLConnection)url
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

                        if (result==null){
                            bmImage.setImageResource(android.R.color.transparent);
                            Log.e("No","No");
                        }else{
                            bmImage.setImageBitmap(result);
                            super.onPostExecute(result);
                            Log.e("Yes","Yes");
                        }
                    }
                }

    /**
     * Flips a position in or out of the selection. notifyItemChanged rebinds just that row.
     * Toggling position 3 twice leaves it unselected.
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
        // Every row is rebound because any of them may have been selected.
        notifyDataSetChanged();

    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * SparseBooleanArray keeps keys sorted, so the positions come back in ascending order.
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<Integer>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }
    /**
     * The URL becomes the intent data and t the "content_type" extra. FLAG_ACTIVITY_NEW_TASK is
     * required because the activity is started from the application context rather than an
     * activity.
     */
    private void onMPDSelected(String url, int t) {
        Intent mpdIntent = new Intent(JiyoApplication.getContext(), PlayerActivity.class)
                .setData(Uri.parse(url))
                .putExtra("content_type", t);
        mpdIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        JiyoApplication.getContext().startActivity(mpdIntent);
    }
    /**
     * Reports taps and long presses on list children to a ClickListener, with the child view and
     * its adapter position.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener{

        private ClickListener clicklistener;
        private GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final ClickListener clicklistener){

            this.clicklistener=clicklistener;
            // onSingleTapUp returns true so that onTouchEvent reports a completed tap to
            // onInterceptTouchEvent. Long presses are resolved here to the child under the press
            // point.
            gestureDetector=new GestureDetector(context,new GestureDetector.SimpleOnGestureListener(){
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e){
                    View child=recycleView.findChildViewUnder(e.getX(),e.getY());
                    if(child!=null && clicklistener!=null){
                        clicklistener.onLongClick(child,recycleView.getChildPosition(child));
                    }
                }
            });
        }


        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean arg0) {

        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child=rv.findChildViewUnder(e.getX(),e.getY());
            // The && short-circuits, so the gesture detector only sees events that land on a child
            // while a listener is set.
            if(child!=null && clicklistener!=null && gestureDetector.onTouchEvent(e)){
                clicklistener.onClick(child,rv.getChildPosition(child));
            }
            // Returning false never steals the gesture, so scrolling and the children's own
            // handlers keep working.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView arg0, MotionEvent arg1) {

        }

    }
    public static interface ClickListener{
        public void onClick(View view, int position);
        public void onLongClick(View view, int position);
    }

}
