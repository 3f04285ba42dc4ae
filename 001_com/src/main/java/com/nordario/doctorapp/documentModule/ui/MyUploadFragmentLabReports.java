/*
 * Lists the documents a patient shared in one child folder and lets the doctor open, inspect and
 * download them. onCreateView reads the folder, patient and type from the hosting activity's
 * intent and the user id from default shared preferences, then myUploadReportData shows a spinner
 * and asks a view model for the files. Each LiveData delivery goes to displayChildDocuments1,
 * which reverses the list, rebuilds the static images list for the slideshow and installs a fresh
 * DocumentCustomAdapter1 over the same reversed list, so row positions and slideshow indices
 * match. The static folderName decides which popup items and empty-state actions apply, while
 * revealMenu and hideMenu animate a menu held in static fields of MainChildDocumentList.
 */
package com.nordario.doctorapp.documentModule.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.DicomViewer;
import com.nordario.doctorapp.DocuemntViewHolder;
import com.nordario.doctorapp.DocumentViewPager.SlideshowDialogFragment;
import com.nordario.doctorapp.DocumentViewPager.model.Image;
import com.nordario.doctorapp.DownloadFileDocument;
import com.nordario.doctorapp.MainChildDocumentList;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.documentModule.bean.ChildDocumentListBean;
import com.nordario.doctorapp.documentModule.viewmodel.GetUserSharedFilesOnFolderBasisViewModel;
import com.nordario.liferay.util.SettingsUtil;
import com.nordario.videoplayer.PlayerActivity;
import com.kx.commanlibraby.DividerItemDecoration;
import com.victor.loading.rotate.RotateLoading;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Fragment that owns the list, its loading overlay and the empty-state panel; several fields are
 * static so the inner adapter and other classes can reach them without a reference to this
 * instance.
 */
public class MyUploadFragmentLabReports extends Fragment {
    /**
     * Static, so it holds the RecyclerView of the most recently created view of this fragment.
     */
    public static RecyclerView recyclerView;
    private static RecyclerView.LayoutManager layoutManager;
    boolean chkUpdateView = false;
    GetUserSharedFilesOnFolderBasisViewModel getUserSharedFilesOnFolderBasisViewModel;
    DocumentCustomAdapter1 rcAdapter1;
    LinearLayout noDoc;
    /**
     * userId is the raw preference string; userid is its parsed form, and it is what is passed to
     * the view model.
     */
    public static String userId;
    public static long userid;
    /**
     * Read by the adapter through the class name to choose popup items, and by the empty-state
     * click handler; the comparisons call equalsIgnoreCase on it, so it must be set before rows
     * are bound or the panel is tapped.
     */
    static String folderName;
    public String childFolderId, patientId;
    public static ProgressDialog progressP;
    private RotateLoading rotateLoading;
    ArrayList<ChildDocumentListBean> sites;
    private TextView tv_text;
    private RelativeLayout relClick;
    private View view;
    /**
     * Tracks whether the reveal menu is shown, so each tap on the empty-state panel alternates
     * between revealMenu and hideMenu.
     */
    private boolean menuOpen=false;
    /**
     * Slideshow model built in displayChildDocuments1; the row click handler passes this whole
     * list and the tapped position, so it must stay in the same order as the adapter's list.
     */
    static ArrayList<Image> images;
    String type;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_upload, container, false);
        // Publishes the inflated root to a static field of MainChildDocumentList before any other
        // setup.
        MainChildDocumentList.view1=view;
        Intent i = getActivity().getIntent();
        // A failure while reading the extras is only logged; any value not yet read stays null.
        try {
            childFolderId = i.getStringExtra("ChildFolderId");
            patientId = i.getStringExtra("patientId");
            folderName = i.getStringExtra("FolderName");
            type=i.getStringExtra("type");
        } catch (Exception e) {
            Log.e("Got it", e.toString());
        }
        // When no userId is stored the default "null" makes parseLong throw; the exception is
        // swallowed and the static userid keeps whatever value it already held, 0 if it was never
        // set.
        try{
            SharedPreferences pre= PreferenceManager.getDefaultSharedPreferences(getActivity());
            userId=pre.getString("userId","null");
            userid=Long.parseLong(userId);
        }catch (Exception e){

        }


        progressP = new ProgressDialog(getActivity());
        sites = new ArrayList<ChildDocumentListBean>();
        images = new ArrayList<>();
        noDoc = (LinearLayout) view.findViewById(R.id.noDoc);
        noDoc.setVisibility(View.GONE);
        tv_text=(TextView) view.findViewById(R.id.tv_text);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_document_list);
        rotateLoading=view.findViewById(R.id.rotateloading);
        relClick=view.findViewById(R.id.relClick);
        // An empty listener makes the overlay clickable, so while it is visible during loading it
        // takes taps that would otherwise reach the list beneath.
        relClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        tv_text.setText("Patient has not uploaded any Documents. Please ask your patient to upload and share Medical Reports digitally.");
        layoutManager = new LinearLayoutManager(getActivity());


        // Loading starts as soon as the views are found, so every field used by myUploadReportData
        // must be assigned above this call.
        myUploadReportData();
        return view;
    }

    /**
     * Shows the loading state, attaches an empty adapter and subscribes to the view model; results
     * arrive later through displayChildDocuments1.
     */
    private void myUploadReportData() {
        // The spinner and the click-absorbing overlay stay visible until displayChildDocuments1
        // hides them, on success or on failure.
        recyclerView.setVisibility(View.VISIBLE);
        rotateLoading.setVisibility(View.VISIBLE);
        relClick.setVisibility(View.VISIBLE);
        rotateLoading.start();
        sites = new ArrayList<ChildDocumentListBean>();
        images = new ArrayList<>();
        // An empty adapter is attached first so the RecyclerView has one before any data arrives;
        // it is replaced once results come in.
        rcAdapter1 = new DocumentCustomAdapter1(getActivity(), sites);
        noDoc.setVisibility(View.INVISIBLE);
        recyclerView.setLayoutManager(layoutManager);
        // Each call adds one more divider decoration to the current RecyclerView.
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), 1));
        recyclerView.setAdapter(rcAdapter1);
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it is kept across
        // configuration changes of the same fragment.
        getUserSharedFilesOnFolderBasisViewModel = ViewModelProviders.of(this).get(GetUserSharedFilesOnFolderBasisViewModel.class);
        // Precondition: the intent extras ChildFolderId and patientId must be numeric strings,
        // otherwise parseLong throws here, before the observer is registered.
        getUserSharedFilesOnFolderBasisViewModel.init(Long.parseLong(childFolderId), Long.parseLong(patientId), userid);
        // The observer is bound to the fragment's lifecycle, so it stops with this fragment.
        getUserSharedFilesOnFolderBasisViewModel.getUserSharedFilesOnFolderBasis().observe(this, new Observer<ArrayList<ChildDocumentListBean>>() {
            @Override
            public void onChanged(@Nullable ArrayList<ChildDocumentListBean> categories) {
                displayChildDocuments1(categories);
            }
        });
    }

    /**
     * Called for each list the view model emits; ends the loading state, updates the empty-state
     * panel, rebuilds the slideshow images and swaps in a new adapter.
     */
    public void displayChildDocuments1(ArrayList<ChildDocumentListBean> list) {
        try {
            // Loading is stopped first so the spinner goes away even if a later step throws into
            // the outer catch.
            rotateLoading.stop();
            rotateLoading.setVisibility(View.GONE);
            relClick.setVisibility(View.GONE);
            // A null list throws here; the outer catch then only hides the loading views and logs,
            // leaving the previous adapter in place.
            Log.e("Size********", " " + list.size());
            // The empty-state panel is updated only while chkUpdateView is false; with any other
            // value both the panel and its click handler are left as they were.
            if (!chkUpdateView) {
                if (list.size() == 0) {
                    Log.e("chkUpdateView", " " + chkUpdateView);
                    noDoc.setVisibility(View.VISIBLE);
                    // The panel acts only for the "Case Study" and "KYC" folders; for any other
                    // folder a tap does nothing.
                    noDoc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(folderName.equalsIgnoreCase("Case Study") || folderName.equalsIgnoreCase("KYC")) {
                                if (menuOpen == false) {
                                    revealMenu();
                                } else {
                                    hideMenu();
                                }
                            }
                        }
                    });

                } else {
                    noDoc.setVisibility(View.GONE);
                }
            }

            // The static list is cleared and refilled on each emission, so the slideshow never
            // mixes entries from two deliveries.
            images.clear();
            // Reverses the emitted list in place; the same reversed list is given to the adapter
            // below, so adapter position i and images index i describe the same file.
            Collections.reverse(list);
            for (int i = 0; i < list.size(); i++) {
                Image image = new Image();
                image.setName(list.get(i).getTitle());
                // Small and medium both use the thumbnail path and large uses the download path,
                // each prefixed with the server address from SettingsUtil.
                image.setSmall(SettingsUtil.getServer() + list.get(i).getThumbnailURL());
                image.setMedium(SettingsUtil.getServer() + list.get(i).getThumbnailURL());
                image.setLarge(SettingsUtil.getServer() + list.get(i).getFileDownloadURL());

                // Parses a timestamp of the form day name, month name, day, 24-hour time, zone and
                // year, in English, and reformats it as month, day, year and 12-hour time with AM
                // or PM.
                DateFormat inputFormat = new SimpleDateFormat("EE MMM dd HH:mm:ss zz yyy", Locale.ENGLISH);
                Date date1 = null;
                try {
                    date1 = inputFormat.parse(list.get(i).getCreateDate());
                    // No locale is given, so the output month name and the AM/PM marker follow the
                    // device's default locale.
                    DateFormat outputFormat = new SimpleDateFormat("MMM dd, yyy hh:mm a");
                    String date = outputFormat.format(date1);
                    image.setTimestamp(date);
                } catch (Exception e) {

                    Log.e("ok", "Error: " + e.getMessage());
                }

                image.setDescription(list.get(i).getDescription());
                image.setExtension(list.get(i).getExtension());
                image.setSize(String.valueOf(list.get(i).getSize()));
                image.setfileId(String.valueOf(list.get(i).getFileEntryId()));
                image.setFileType(list.get(i).getType());
                image.setMediaId(String.valueOf(list.get(i).getMediaId()));
                images.add(image);
            }
            // A new adapter over the reversed list replaces the placeholder from
            // myUploadReportData instead of the old one being notified.
            rcAdapter1 = new DocumentCustomAdapter1(getActivity(), list);
            recyclerView.setAdapter(rcAdapter1);
        } catch (Exception e) {
            rotateLoading.stop();
            rotateLoading.setVisibility(View.GONE);
            relClick.setVisibility(View.GONE);
            Log.e("ok", "Error: " + e.getMessage());
        }

    }

    /**
     * Binds each ChildDocumentListBean to a document_list_item row with its date, description, a
     * thumbnail chosen by file type, a popup menu for details and download, and a tap that opens
     * the slideshow.
     */
    class DocumentCustomAdapter1 extends RecyclerView.Adapter<DocuemntViewHolder> {
        private String title, URL, extension, uuId, folderId, groupId;
        private Context context;
        String matchFile;
        ProgressDialog pd;
        List<String> retriveFileName = new ArrayList<String>();
        String afterFilename;
        String fileName;
        String beforeFilename;
        Bitmap bitmap;
        Drawable drawable;
        String checkFile;
        InputStream in;
        List<String> listofFiles = new ArrayList<String>();
        DocuemntViewHolder holder;
        int position;
        int lastPosition = -1;
        String retriveFile;
        DicomViewer dicomViewer;
        public List<ChildDocumentListBean> itemList;
        ProgressDialog progress;
        String serverAddress = SettingsUtil.getServer();
        /**
         * The initializer reads serverAddress, which is declared above it, so it is already set
         * when this runs; placed before it, the prefix would be null.
         */
        private final String DICOM_PATH =
                serverAddress + "/dicomdocroot/?url=";
        String url = "";
        String thumbURL = "";
        String serverInfo = SettingsUtil.getServer();
        private SparseBooleanArray selectedItems;


        /**
         * The adapter keeps the given list itself, so the list reversed in displayChildDocuments1
         * is the one read by position.
         */
        public DocumentCustomAdapter1(Context context, ArrayList<ChildDocumentListBean> itemList) {
            this.itemList = itemList;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return itemList.size();
        }

        @Override
        public DocuemntViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.document_list_item, parent, false);
            return new DocuemntViewHolder(layoutView);
        }

        /**
         * Listeners below capture the final holder and position parameters; the fields position,
         * holder, extension, thumbURL, title and url only keep the values of the most recently
         * bound row.
         */
        @Override
        public void onBindViewHolder(final DocuemntViewHolder holder, final int position) {

            this.position = position;
            this.holder = holder;
            // Same date conversion as in displayChildDocuments1; on a parse failure the row keeps
            // whatever date text the recycled view already showed.
            DateFormat inputFormat = new SimpleDateFormat("EE MMM dd HH:mm:ss zz yyy", Locale.ENGLISH);
            Date date1 = null;
            try {
                date1 = inputFormat.parse(itemList.get(position).getCreateDate());
                DateFormat outputFormat = new SimpleDateFormat("MMM dd, yyy hh:mm a");
                String date = outputFormat.format(date1);
                holder.date.setText(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (MyUploadFragmentLabReports.folderName.equalsIgnoreCase("Case Study")) {

            } else {

            }
            holder.description.setText("Description:" + itemList.get(position).getDescription());

            // The popup is built on every tap, so its item visibility always follows the current
            // folderName and the row's file.
            holder.iv_menu_popup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PopupMenu popup = new PopupMenu(context, holder.iv_menu_popup);
//inflating menu from xml resource
                    popup.getMenuInflater().inflate(R.menu.popup_menu_document, popup.getMenu());
                    // Delete stays visible only in the "Case Study" folder, compared ignoring
                    // case.
                    if (!MyUploadFragmentLabReports.folderName.equalsIgnoreCase("Case Study")) {
                        popup.getMenu().findItem(R.id.item_delete).setVisible(false);

                    }
                    if (MyUploadFragmentLabReports.folderName.equalsIgnoreCase("KYC")) {
                        popup.getMenu().findItem(R.id.item_download).setVisible(false);
                    }
                    // Download is hidden for 3gp and mp4 (ignoring case), for dcm (exact case
                    // only) and for any entry whose type is "external"; the KYC rule above hides
                    // it as well.
                    if (itemList.get(position).getExtension().equalsIgnoreCase("3gp") || itemList.get(position).getExtension().equalsIgnoreCase("mp4") || itemList.get(position).getExtension().equals("dcm") || itemList.get(position).getType().equals("external")) {
                        popup.getMenu().findItem(R.id.item_download).setVisible(false);
                    }
//registering popup with OnMenuItemClickListener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            int id = item.getItemId();
                            // Details builds the date text and passes the extension, size and
                            // description to detailsPopup; if the date fails to parse an empty
                            // date is shown.
                            if (id == R.id.item_details) {
                                DateFormat inputFormat = new SimpleDateFormat("EE MMM dd HH:mm:ss zz yyy", Locale.ENGLISH);
                                Date date1 = null;
                                String date = "";
                                try {
                                    date1 = inputFormat.parse(itemList.get(position).getCreateDate());
                                    DateFormat outputFormat = new SimpleDateFormat("MMM dd, yyy hh:mm a");
                                    date = outputFormat.format(date1);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // The extension, not the description, is passed as the second
                                // argument, so the dialog's type field shows the file extension.
                                String description = itemList.get(position).getExtension();
                                String size = String.valueOf(itemList.get(position).getSize());
                                String desc = itemList.get(position).getDescription();
                                detailsPopup(date, description, size, desc);
                                return true;

                            } else if (id == R.id.item_download) {
                                // Without write-storage permission the request is raised and the
                                // click is not handled; the user has to choose Download again once
                                // permission is granted.
                                if (!checkPermission()) {
                                    return false;
                                }
                                Log.e("jaraab", "jaraab");
                                // Passes the full download URL, the extension with a leading dot,
                                // the title and the activity to DownloadFileDocument and calls
                                // execute on it.
                                new DownloadFileDocument((SettingsUtil.getServer() + itemList.get(position).getFileDownloadURL()), "." + itemList.get(position).getExtension(), itemList.get(position).getTitle(), getActivity()).execute();

                                return true;


                            }
                            return false;
                        }
                    });

                    popup.show();//showing popup menu
                }
            });

            final ChildDocumentListBean categories = itemList.get(position);
            final String id = String.valueOf(itemList.get(position).getFileEntryId());
            // These fields are overwritten on every bind; the thumbnail load below uses thumbURL
            // right away, before another row can change it.
            extension = "." + itemList.get(position).getExtension();
            thumbURL = SettingsUtil.getServer() + itemList.get(position).getThumbnailURL();
            title = itemList.get(position).getTitle();
            url = SettingsUtil.getServer() + itemList.get(position).getFileDownloadURL();

            // The size is only logged here with its unit; the row itself never shows it.
            String strSize = String.valueOf(itemList.get(position).getSize());
            Log.e("filesize", strSize);
            long fileSize = 0;
            // A size whose text is exactly "111" is treated as 0; any other value is parsed as a
            // long.
            if (!strSize.equalsIgnoreCase("111")) {
                fileSize = Long.parseLong(strSize);
            }
            String[] units = new String[]{"bytes", "KB", "MB", "GB", "TB", "PB", "EB", "ZB", "YB"};
            int unitIndex = 0;

            // Divides by 1024 until the value is below 1024, moving one unit each time: 5242880
            // becomes 5120 KB and then 5 MB, and integer division drops the remainder, so 1536
            // bytes reads as 1 KB.
            while (fileSize >= 1024 && unitIndex < units.length) {
                fileSize /= 1024;
                ++unitIndex;
            }
            Log.e("Size", String.valueOf(fileSize) + " " + units[unitIndex]);
            Log.e("ThumbURL", thumbURL);
            // The checks run in order and the first match wins: video, then dcm, then pdf, then
            // type "external", and only otherwise the server thumbnail; a pdf marked "external"
            // therefore gets the pdf icon.
            if (itemList.get(position).getExtension().equalsIgnoreCase("3gp") || itemList.get(position).getExtension().equalsIgnoreCase("mp4")) {
                Log.d("FilePath", "Video");
                Glide.with(JiyoApplication.getInstance())
                        .load(R.drawable.chatdefaultvideo)
                        .thumbnail(0.5f)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.imageView);
            } else if (itemList.get(position).getExtension().equals("dcm")) {
                Log.d("FilePath", "DCM");
                Glide.with(JiyoApplication.getInstance())
                        .load(R.drawable.dicomdoc)
                        .thumbnail(0.5f)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.imageView);
            } else if (itemList.get(position).getExtension().equals("pdf")) {
                Log.d("FilePath", "PDF");
                Glide.with(JiyoApplication.getInstance())
                        .load(R.drawable.prescpdf)
                        .thumbnail(0.5f)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.imageView);
            } else if (itemList.get(position).getType().equals("external")) {
                Log.d("FilePath", "YouTube");
                Glide.with(JiyoApplication.getInstance())
                        .load(R.drawable.youtubeicon)
                        .thumbnail(0.5f)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.imageView);

            } else {
                // Only the fallback branch loads a remote thumbnail; the other branches load
                // bundled drawables.
                Glide.with(JiyoApplication.getInstance()).load(thumbURL)
                        .thumbnail(0.5f)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.imageView);
            }


            Log.e("FileID", id);


            // Opens the slideshow dialog over the activity, starting at this row's position inside
            // the shared images list.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("images", images);
                    // The position indexes images directly, which works only because images was
                    // built from the same reversed list the adapter shows.
                    bundle.putInt("position", position);
                    bundle.putString("from", MyUploadFragmentLabReports.folderName);
                    bundle.putString("from1", "child");
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                    newFragment.setArguments(bundle);
                    newFragment.show(ft, "slideshow");
                }
            });

        }

        /**
         * Toggle the selection state of an item.
         *
         * @param pos Position of the item to toggle the selection state
         */
        public void toggleSelection(int pos) {
            // An entry present in selectedItems means selected; deleting it rather than storing
            // false keeps size() equal to the number of selected rows.
            if (selectedItems.get(pos, false)) {
                selectedItems.delete(pos);
            } else {
                selectedItems.put(pos, true);
            }
            notifyItemChanged(pos);
        }

        /**
         * Clear the selection state
         */
        public void clearSelections() {
            selectedItems.clear();
            notifyDataSetChanged();
        }

        /**
         * Count the selected items
         *
         * @return Selected items count
         */
        public int getSelectedItemCount() {
            return selectedItems.size();
        }

        /**
         * Collects the positions of the selected items.
         *
         * @return positions of the selected items
         */
        public List<Integer> getSelectedItems() {
            // The returned positions come out in ascending order, since SparseBooleanArray keeps
            // its keys sorted.
            List<Integer> items =
                    new ArrayList<Integer>(selectedItems.size());
            for (int i = 0; i < selectedItems.size(); ++i) {
                items.add(selectedItems.keyAt(i));
            }
            return items;
        }

        /**
         * Opens PlayerActivity with the URL as the intent data and the content type as an extra.
         */
        private void onMPDSelected(String url, int contentType) {
            Intent mpdIntent = new Intent(JiyoApplication.getContext(), PlayerActivity.class)
                    .setData(Uri.parse(url))
                    .putExtra("content_type", contentType);
            // The activity is started from the application context rather than an activity, which
            // Android allows only with FLAG_ACTIVITY_NEW_TASK.
            mpdIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            JiyoApplication.getContext().startActivity(mpdIntent);
        }

    }

    @SuppressLint("NewApi")
    public void revealMenu() {
        // Set before the animation starts, so a second tap on the empty-state panel calls
        // hideMenu.
        menuOpen=true;
        MainChildDocumentList.theMenu.setVisibility(View.INVISIBLE);
        // The reveal circle is centred 200 pixels left of the menu's right edge on its top edge,
        // and grows to the larger of the menu's width and height.
        int cx = MainChildDocumentList.theMenu.getRight() - 200;
        int cy = MainChildDocumentList.theMenu.getTop();
        int finalRadius = Math.max(MainChildDocumentList.theMenu.getWidth(), MainChildDocumentList.theMenu.getHeight());

        /* Add Reveal Animation */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The reveal and the switch to VISIBLE happen only on KitKat and newer; on older
            // versions the menu keeps the INVISIBLE state set above.
            SupportAnimator animator = ViewAnimationUtils
                    .createCircularReveal(MainChildDocumentList.theMenu, cx, cy, 0, finalRadius);
            animator.setDuration(600);
            MainChildDocumentList.theMenu.setVisibility(View.VISIBLE);
            animator.start();
        }

        // Six copies of the popeup animation are created with start offsets rising in 50 ms steps,
        // from 50 to 300 ms.
        Animation Animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.popeup);
        Animation Animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.popeup);
        Animation Animation3 = AnimationUtils.loadAnimation(getActivity(), R.anim.popeup);
        Animation Animation4 = AnimationUtils.loadAnimation(getActivity(), R.anim.popeup);
        Animation Animation5 = AnimationUtils.loadAnimation(getActivity(), R.anim.popeup);
        Animation Animation6 = AnimationUtils.loadAnimation(getActivity(), R.anim.popeup);

        Animation1.setStartOffset(50);
        Animation2.setStartOffset(100);
        Animation3.setStartOffset(150);
        Animation4.setStartOffset(200);
        Animation5.setStartOffset(250);
        Animation6.setStartOffset(300);

        /* Start the pop-up animation on the menu items */
        MainChildDocumentList.menu1.startAnimation(Animation3);
        // Only three copies are used: menu1 starts after 150 ms, while menu2 and menu3 share the
        // 250 ms copy and so pop up together.
        MainChildDocumentList.menu2.startAnimation(Animation5);
        MainChildDocumentList.menu3.startAnimation(Animation5);
    }

    @SuppressLint("NewApi")
    public void hideMenu() {
        // Cleared first, so the next tap on the empty-state panel reveals the menu again.
        menuOpen = false;
/* Initialize position and width of menu's container layout */
        int cx = MainChildDocumentList.theMenu.getRight() - 200;
        // Uses the same centre as revealMenu, so the circle collapses back to where it opened.
        int cy = MainChildDocumentList.theMenu.getTop();
        // The starting radius is the menu's width only, while revealMenu grew the circle to the
        // larger of width and height.
        int initialRadius = MainChildDocumentList.theMenu.getWidth();
/* Add Reveal Animation to conceal the menu with all menu items*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Shrinks the circle to radius 0; the menu is hidden only when the animation finishes,
            // and only on KitKat and newer.
            SupportAnimator animator = ViewAnimationUtils
                    .createCircularReveal(MainChildDocumentList.theMenu, cx, cy, initialRadius, 0);
            animator.addListener(new SupportAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart() {

                }

                // GONE is set after INVISIBLE, so the hidden menu also stops taking space in the
                // layout.
                public void onAnimationEnd() {
                    MainChildDocumentList.theMenu.setVisibility(View.INVISIBLE);
                    MainChildDocumentList.theMenu.setVisibility(View.GONE);

                }

                @Override
                public void onAnimationCancel() {

                }

                @Override
                public void onAnimationRepeat() {

                }
            });
            animator.start();
        }
    }
    /**
     * Returns true only if WRITE_EXTERNAL_STORAGE is already granted; otherwise it asks for it
     * with request code 0 and returns false right away, without waiting for the user's answer.
     */
    private boolean checkPermission() {

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    0);
            Log.d("permoision", "if");
            return false;
        }
        Log.d("permoision", "else");
        return true;
    }
    /**
     * Shows a centred, full-width dialog with the date, the value passed as descrip, a readable
     * size and the long description; the OK button dismisses it.
     */
    public void detailsPopup(String date, String descrip, String lengthstr, String longdesc) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_document_details);
        // Copies the window's current attributes and changes only width, height and gravity, so
        // its other window settings are kept.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);

        dialog.setCancelable(true);
        //------- Initialize the dialog items -----
        TextView tv_date = (TextView) dialog.findViewById(R.id.tv_date);
        TextView tv_type = (TextView) dialog.findViewById(R.id.tv_type);
        TextView tv_size = (TextView) dialog.findViewById(R.id.tv_size);
        TextView tv_desc = (TextView) dialog.findViewById(R.id.tv_desc);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        long fileSize = 0;
        // As in the row binding, the text "111" counts as size 0; the text is trimmed for this
        // comparison only, so surrounding spaces on any other value reach parseLong as they are.
        if (!lengthstr.trim().equalsIgnoreCase("111")) {
            fileSize = Long.parseLong(lengthstr);
        }
        String[] units = new String[]{"bytes", "KB", "MB", "GB", "TB", "PB", "EB", "ZB", "YB"};
        int unitIndex = 0;

        // Same conversion as in onBindViewHolder: 2048 gives "2 KB" and 1048576 gives "1 MB".
        while (fileSize >= 1024 && unitIndex < units.length) {
            fileSize /= 1024;
            ++unitIndex;
        }
        String fileSizeText = String.valueOf(fileSize) + " " + units[unitIndex];

        tv_date.setText(date);
        // An empty descrip and any other value both end up as the text shown.
        if (descrip.equalsIgnoreCase("")) {
            tv_type.setText("");
        } else {
            tv_type.setText(descrip);
        }
        // Only a size of 0, including the "111" case, is shown as blank; 500 bytes still shows as
        // "500 bytes".
        if (fileSizeText.equalsIgnoreCase("0 bytes")) {
            tv_size.setText("");
        } else {
            tv_size.setText(fileSizeText);
        }

        String trailingSpaces = "                                                                                    ";
        tv_desc.setText(longdesc + trailingSpaces);


        //---------Click listener to dialog items
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //--------------show dialog methos--------------
        dialog.show();
    }
}
