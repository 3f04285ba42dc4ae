/*
 * Shows the documents of one folder in a list, loading them when a folder selection arrives
 * through the activity-scoped SendDataViewModal message. The message handler picks a loader by
 * owner type and folder name, and each loader ends in displayChildDocuments1. That method stores
 * the list in the static sites field, rebuilds the parallel static images list used by the
 * slideshow and installs a DocumentCustomAdapter1. Uploads from ImageUploadViewModel are put at
 * the top of the same lists, and row menus open a details dialog, start a download or delete a
 * file through one of two view models. The empty-state view toggles the floating menu of
 * MainChildDocumentList with a circular reveal.
 */
package com.nordario.doctorapp.documentModule.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordario.SendDataViewModal;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.DicomViewer;
import com.nordario.doctorapp.DocuemntViewHolder;
import com.nordario.doctorapp.DocumentViewPager.SlideshowDialogFragment;
import com.nordario.doctorapp.DocumentViewPager.model.Image;
import com.nordario.doctorapp.DownloadFileDocument;
import com.nordario.doctorapp.ImageUploadViewModel;
import com.nordario.doctorapp.MainChildDocumentList;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.documentModule.bean.ChildDocumentListBean;
import com.nordario.doctorapp.documentModule.viewmodel.DeleteFileViewModel;
import com.nordario.doctorapp.documentModule.viewmodel.DeleteUserFilesViewModel;
import com.nordario.doctorapp.documentModule.viewmodel.GetUserSharedFilesOnFolderBasisViewModel;
import com.nordario.doctorapp.documentModule.viewmodel.GetUserSpecificFilesViewModel;
import com.nordario.liferay.util.SettingsUtil;
import com.nordario.videoplayer.PlayerActivity;
import com.kx.commanlibraby.DividerItemDecoration;
import com.kx.commons.Constants;
import com.victor.loading.rotate.RotateLoading;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most view and list fields are static, so every instance shares them and code without a reference
 * to this fragment can reach them; the adapter, the delete callbacks and the menu toggling all
 * work through these statics.
 */
public class MyUploadFragment extends Fragment {
    SendDataViewModal sendDataViewModal;
    private View view;
    public static RotateLoading rotateLoading;
    public static RecyclerView recyclerView;
    public static LinearLayout noDoc;
    private static RecyclerView.LayoutManager layoutManager;
    public static DocumentCustomAdapter1 rcAdapter1;
    /**
     * Rows currently shown. After displayChildDocuments1 this is the same list object the adapter
     * holds, so adding to it or removing from it changes the adapter's data.
     */
    public static ArrayList<ChildDocumentListBean> sites;
    DeleteFileViewModel deleteFileViewModel;
    DeleteUserFilesViewModel deleteUserFilesViewModel;
    public static ProgressDialog progressP;
    public static String userId;
    public String childFolderId;
    String type;
    public String patientId;
    /**
     * Slideshow entries built from sites in the same order, so index i here matches row i of the
     * adapter; the delete callbacks and the upload observer keep that alignment.
     */
    public static ArrayList<Image> images;
    /**
     * Overlay shown together with the spinner while a load runs; displayChildDocuments1 hides it
     * again.
     */
    public static RelativeLayout relClick;
    public long groupID;
    /**
     * Numeric form of userId, passed to the file-list and delete view models. It is static, so a
     * failed parse leaves whatever value an earlier instance stored.
     */
    public static long userid;
    /**
     * True while the floating menu is shown; revealMenu sets it, hideMenu clears it, and the
     * empty-state click reads it to choose between the two.
     */
    public static boolean menuOpen;
    String typeString;
    private TextView tv_text;
    GetUserSpecificFilesViewModel getUserSpecificFilesViewModel;
    GetUserSharedFilesOnFolderBasisViewModel getUserSharedFilesOnFolderBasisViewModel;
    /**
     * Gates the empty-state handling in displayChildDocuments1; it starts as false.
     */
    boolean chkUpdateView = false;
    private Observer<HashMap> messageObserver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_upload, container, false);
        // Publishes the root view through a static field of MainChildDocumentList.
        MainChildDocumentList.view1 = view;
        getActivity().getIntent();
        tv_text = (TextView) view.findViewById(R.id.tv_text);
        // Nurse builds read the owner id instead of the user's own id. Both preferences default to
        // the string "null", which makes parseLong throw; the empty catch then skips the rest of
        // the block, so a bad user id also leaves groupID unparsed.
        try {
            if (Constants.flavorType == Constants.FlavorType.kxnurseapp) {
                userId = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("ownerId", "null");
            }else{
                userId = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("userId", "null");
            }
            userid = Long.parseLong(userId);
            groupID = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("groupId", "null"));
        } catch (Exception e) {
        }
        // One dialog instance serves every delete: the confirm button shows it and the delete
        // observers dismiss it.
        progressP = new ProgressDialog(getActivity());
        sites = new ArrayList<>();
        images = new ArrayList<>();
        noDoc = (LinearLayout) view.findViewById(R.id.noDoc);
        // Kept hidden until a load finishes, so the empty state does not show under the spinner
        // before the first result.
        noDoc.setVisibility(View.GONE);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_document_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL));
        rotateLoading = (RotateLoading) view.findViewById(R.id.rotateloading);
        relClick = (RelativeLayout) view.findViewById(R.id.relClick);
        // Giving the overlay a click listener makes it clickable, so taps on it are consumed while
        // loading instead of reaching the list beneath.
        relClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // This instance is scoped to the fragment. The observer below uses the activity's scope
        // instead, which is the instance shared by the fragments of that activity.
        sendDataViewModal = ViewModelProviders.of(this).get(SendDataViewModal.class);
        // The observer is bound to the activity's lifecycle and is removed in onDestroyView, so
        // recreating the view replaces it instead of adding another one.
        ViewModelProviders.of(getActivity()).get(SendDataViewModal.class).getMessage().observe(getActivity(), messageObserver = new Observer<HashMap>() {
            @Override
            public void onChanged(@Nullable HashMap map) {
                Log.e("MyUpload..FoldarName", MainChildDocumentList.folderName + patientId + childFolderId + type);
                // Reads the four keys in order. A missing key, or a null map, throws at toString;
                // the exception is logged and every later key keeps its previous value.
                try {
                    MainChildDocumentList.folderName = map.get("FolderName").toString();
                    childFolderId = map.get("childFolderid").toString();
                    type = map.get("type").toString();
                    patientId = map.get("patientId").toString();


                } catch (Exception e) {
                    Log.e("Exc", "" + e.toString());
                }

                Log.e("MyUpload..FoldarName", MainChildDocumentList.folderName + patientId + childFolderId + type);
                // matches takes a regular expression over the whole name, so each branch fires
                // only on the exact, case-sensitive folder name; any other name falls to the
                // patient prompt.
                if (MainChildDocumentList.folderName.matches("Prescription")) {
                    tv_text.setText("All the prescriptions issued by you will be stored here.");

                } else if (MainChildDocumentList.folderName.matches("Case Study")) {
                    tv_text.setText("Please upload your Images/Video files to promote yourself and your Field of Expertise.");

                } else if (MainChildDocumentList.folderName.matches("KYC")) {
                    tv_text.setText("Please Upload Aadhaar Card for Identification Proof and Medical Council Registration Certificate to Complete the Account Verification and Activation Process.");

                } else if (MainChildDocumentList.folderName.matches("Diagnostic Images")) {
                    tv_text.setText("No file available. Go to Upload button to upload a copy now");

                }else {
                    tv_text.setText("Patient has not uploaded any Documents. Please ask your patient to upload and share Medical Reports digitally.");

                }

                // A patient's Prescription folder gets the patient prompt instead of the
                // doctor-side text chosen above.
                if (type.equalsIgnoreCase("Patient") && MainChildDocumentList.folderName.matches("Prescription")) {
                    tv_text.setText("Patient has not uploaded any Documents. Please ask your patient to upload and share Medical Reports digitally.");

                }

                // Shows the spinner and the overlay before any loader starts;
                // displayChildDocuments1 hides them again when a result arrives.
                recyclerView.setVisibility(View.VISIBLE);
                rotateLoading.setVisibility(View.VISIBLE);
                relClick.setVisibility(View.VISIBLE);
                rotateLoading.start();
                noDoc.setVisibility(View.GONE);
                // Doctor folders (KYC, Prescription and Case Study) load the current user's own
                // files. Patient folders load the files shared within the patient's folder. Other
                // doctor folders show an empty list.
                if (type.equalsIgnoreCase("Doctor")) {
                    // A fresh empty adapter is installed first, so rows of the previous folder
                    // disappear while the request runs.
                    if (MainChildDocumentList.folderName.equalsIgnoreCase("KYC") || MainChildDocumentList.folderName.equalsIgnoreCase("Prescription")) {
                        recyclerView.setVisibility(View.VISIBLE);
                        rotateLoading.setVisibility(View.VISIBLE);
                        relClick.setVisibility(View.VISIBLE);
                        rotateLoading.start();
                        sites = new ArrayList<>();
                        images = new ArrayList<>();
                        rcAdapter1 = new DocumentCustomAdapter1(getActivity(), sites);
                        noDoc.setVisibility(View.INVISIBLE);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(rcAdapter1);
                        // The view model is scoped to the activity, so each folder switch re-inits
                        // the same instance. The folder id comes from MainChildDocumentList, not
                        // from the childFolderId field set from the message.
                        getUserSpecificFilesViewModel = ViewModelProviders.of(getActivity()).get(GetUserSpecificFilesViewModel.class);
                        getUserSpecificFilesViewModel.init(MainChildDocumentList.childFolderid, groupID, userid);
                        getUserSpecificFilesViewModel.getUserSpecificFiles().observe(getActivity(), new Observer<ArrayList<ChildDocumentListBean>>() {
                            @Override
                            public void onChanged(@Nullable ArrayList<ChildDocumentListBean> childDocumentListBeans) {
                                displayChildDocuments1(childDocumentListBeans);
                            }
                        });
                    }
                    else if (MainChildDocumentList.folderName.equalsIgnoreCase("Case Study")) {
                        recyclerView.setVisibility(View.VISIBLE);
                        rotateLoading.setVisibility(View.VISIBLE);
                        relClick.setVisibility(View.VISIBLE);
                        rotateLoading.start();
                        getUserSpecificFilesViewModel = ViewModelProviders.of(getActivity()).get(GetUserSpecificFilesViewModel.class);
                        getUserSpecificFilesViewModel.init(MainChildDocumentList.childFolderid, groupID, userid);
                        getUserSpecificFilesViewModel.getUserSpecificFiles().observe(getActivity(), new Observer<ArrayList<ChildDocumentListBean>>() {
                            @Override
                            public void onChanged(@Nullable ArrayList<ChildDocumentListBean> childDocumentListBeans) {
                                displayChildDocuments1(childDocumentListBeans);
                            }
                        });
                    } else {
                        // Any other doctor folder goes straight to the empty state through the
                        // normal display path.
                        displayChildDocuments1(new ArrayList<ChildDocumentListBean>());
                    }
                } else if (type.equalsIgnoreCase("Patient")) {
                    myUploadReportData();
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // getActivity is null once the fragment is detached; the removal is then skipped.
        if (messageObserver != null && getActivity() != null) {
            ViewModelProviders.of(getActivity()).get(SendDataViewModal.class).getMessage().removeObserver(messageObserver);
        }
    }

    /**
     * Listens for newly uploaded files and places each at the top of the list. The observer is
     * tied to this fragment's lifecycle, so it stops delivering once the fragment is destroyed.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final LiveData<ChildDocumentListBean> data = ViewModelProviders.of(getActivity()).get(ImageUploadViewModel.class).getData();
        // When getData returns null there is no upload stream and nothing is observed.
        if (data == null) {
            return;
        }
        data.observe(this, new Observer<ChildDocumentListBean>() {
            @Override
            public void onChanged(@Nullable ChildDocumentListBean childDocumentListBean) {
                Log.e("inOnActivityCreated", "onChanged: " + sites.size());
                // Reverse, append and reverse again puts the new item first: [A, B] becomes [B,
                // A], then [B, A, N], then [N, A, B].
                Collections.reverse(sites);
                sites.add(childDocumentListBean);
                Collections.reverse(sites);
                Log.e("itemlistsize2", "onChanged: " + sites.size());
                noDoc.setVisibility(View.GONE);
                // When rcAdapter1 wraps this same sites list, as displayChildDocuments1 and the
                // loaders set it up, re-setting it rebinds every row and shows the new item.
                recyclerView.setAdapter(rcAdapter1);
                // images is rebuilt in full from sites, so its indexes match the rows again after
                // the insert.
                images.clear();
                for (int i = 0; i < sites.size(); i++) {
                    final Image image = new Image();
                    image.setName(sites.get(i).getTitle());
                    image.setSmall(SettingsUtil.getServer() + sites.get(i).getThumbnailURL());
                    Log.e("urlTest", "onChanged: " + SettingsUtil.getServer() + sites.get(i).getThumbnailURL());
                    image.setMedium(SettingsUtil.getServer() + sites.get(i).getThumbnailURL());
                    image.setLarge(SettingsUtil.getServer() + sites.get(i).getFileDownloadURL());
                    // Parses the Date.toString style text, e.g. "Mon Jan 05 14:30:00 GMT 2015"
                    // becomes "Jan 05, 2015 02:30 PM" on a device set to GMT and English. Unlike
                    // displayChildDocuments1, this path takes the modified date and sets no media
                    // id.
                    String inputPattern = "EE MMM dd HH:mm:ss zz yyy";
                    SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
                    try {
                        Date date = inputFormat.parse(sites.get(i).get_modifierdate());
                        String str = new SimpleDateFormat("MMM dd, yyy hh:mm a").format(date);
                        image.setTimestamp(str);
                    } catch (Exception e) {
                        Log.e("ok", "Error: " + e.getMessage());
                    }
                    image.setDescription(sites.get(i).getDescription());
                    image.setExtension(sites.get(i).getExtension());
                    image.setSize(String.valueOf(sites.get(i).getSize()));
                    image.setfileId(String.valueOf(sites.get(i).getFileEntryId()));
                    image.setFileType(sites.get(i).getType());
                    images.add(image);

                }
            }
        });
    }

    /**
     * Loads the files shared in the patient's folder. The list is cleared and an empty adapter
     * installed before the request, and the list view stays hidden until displayChildDocuments1
     * makes it visible with the result. The folder and patient ids come from
     * MainChildDocumentList, and the patient id is parsed as a long.
     */
    private void myUploadReportData() {
        recyclerView.setVisibility(View.GONE);
        rotateLoading.setVisibility(View.VISIBLE);
        relClick.setVisibility(View.VISIBLE);
        rotateLoading.start();
        sites = new ArrayList<>();
        images = new ArrayList<>();
        rcAdapter1 = new DocumentCustomAdapter1(getActivity(), sites);
        noDoc.setVisibility(View.INVISIBLE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(rcAdapter1);
        // Stops before creating the view model when the fragment has no activity.
        if (getActivity() == null) {
            return;
        }
        // This view model is scoped to the fragment, while its result observer follows the
        // activity's lifecycle.
        getUserSharedFilesOnFolderBasisViewModel = ViewModelProviders.of(this).get(GetUserSharedFilesOnFolderBasisViewModel.class);
        getUserSharedFilesOnFolderBasisViewModel.init(MainChildDocumentList.childFolderid, Long.parseLong(MainChildDocumentList.patientId), userid);
        getUserSharedFilesOnFolderBasisViewModel.getUserSharedFilesOnFolderBasis().observe(getActivity(), new Observer<ArrayList<ChildDocumentListBean>>() {
            @Override
            public void onChanged(@Nullable ArrayList<ChildDocumentListBean> childDocumentListBeans) {
                displayChildDocuments1(childDocumentListBeans);
            }
        });
    }


    /**
     * Shows a loaded file list and is where every load path ends. It hides the loading views,
     * stores the list as sites, decides on the empty state, reverses the list in place, rebuilds
     * images in that reversed order and installs a new adapter over the same list. A null list
     * throws at size() and lands in the catch, which only hides the loading views.
     */
    public void displayChildDocuments1(ArrayList<ChildDocumentListBean> sitesList) {
        try {
            recyclerView.setVisibility(View.VISIBLE);
            rotateLoading.stop();
            rotateLoading.setVisibility(View.GONE);
            relClick.setVisibility(View.GONE);
            // The caller's list object is stored without a copy, so the reverse below changes the
            // list that was passed in as well.
            sites = sitesList;
            Log.e("Size********", " " + sites.size());
            if (!chkUpdateView) {
                if (sites.size() == 0) {
                    Log.e("chkUpdateView", " " + chkUpdateView);
                    noDoc.setVisibility(View.VISIBLE);
                    // The empty view doubles as a button: in Case Study and KYC folders a tap
                    // toggles the floating menu, in other folders it does nothing.
                    noDoc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (MainChildDocumentList.folderName.equalsIgnoreCase("Case Study") || MainChildDocumentList.folderName.equalsIgnoreCase("KYC")) {
                                if (!menuOpen) {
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
            images.clear();
            // Reversing turns the delivered order around, e.g. [A, B, C] is shown as [C, B, A];
            // images is filled after the reverse so its indexes match the rows.
            Collections.reverse(sites);
            for (int i = 0; i < sites.size(); i++) {
                final Image image = new Image();
                image.setName(sites.get(i).getTitle());
                image.setSmall(SettingsUtil.getServer() + sites.get(i).getThumbnailURL());
                image.setMedium(SettingsUtil.getServer() + sites.get(i).getThumbnailURL());
                image.setLarge(SettingsUtil.getServer() + sites.get(i).getFileDownloadURL());
                String inputPattern = "EE MMM dd HH:mm:ss zz yyy";
                SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
                try {
                    // This path formats the creation date with the same input and output patterns
                    // as the upload observer; a parse failure leaves the image without a
                    // timestamp.
                    Date date = inputFormat.parse(sites.get(i).getCreateDate());
                    String currentDateTimeString = new SimpleDateFormat("MMM dd, yyy hh:mm a").format(date);
                    image.setTimestamp(currentDateTimeString);
                } catch (Exception e) {
                    Log.e("ok", "Error: " + e.getMessage());
                }
                image.setDescription(sites.get(i).getDescription());
                image.setExtension(sites.get(i).getExtension());
                image.setSize(String.valueOf(sites.get(i).getSize()));
                image.setfileId(String.valueOf(sites.get(i).getFileEntryId()));
                image.setFileType(sites.get(i).getType());
                image.setMediaId(String.valueOf(sites.get(i).getMediaId()));
                images.add(image);
            }
            // A new adapter is built over the reversed list each time, so afterwards rcAdapter1
            // and sites refer to the same list, which the delete callbacks and the upload observer
            // rely on.
            rcAdapter1 = new DocumentCustomAdapter1(getActivity(), sites);
            recyclerView.setAdapter(rcAdapter1);
        } catch (Exception e) {
            rotateLoading.stop();
            rotateLoading.setVisibility(View.GONE);
            relClick.setVisibility(View.GONE);
            Log.e("ok", "Error: " + e.getMessage());
        }
    }

    /**
     * Returns true only when storage write permission is already granted. Otherwise it starts the
     * system request with code 0 and returns false, so the caller drops the current action and the
     * user has to choose it again after granting.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            Log.d("permoision", "if");
            return false;
        } else {
            Log.d("permoision", "else");
            return true;
        }
    }

    /**
     * Fills and shows the details dialog for one file: the formatted date, the extension as its
     * type, a human-readable size and the description. The window is stretched to full width and
     * wraps its height, and the dialog closes on OK or on back.
     */
    private void detailsPopup(String date, String type, String size, String desc) {
        long mSize;
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_document_details);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setCancelable(true);
        final TextView tv_date, tv_type, tv_size, tv_desc;
        Button btn_ok;
        tv_date = (TextView) dialog.findViewById(R.id.tv_date);
        tv_type = (TextView) dialog.findViewById(R.id.tv_type);
        tv_size = (TextView) dialog.findViewById(R.id.tv_size);
        tv_desc = (TextView) dialog.findViewById(R.id.tv_desc);
        btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        // A size string equal to "111" is taken as 0, which leaves the size row blank below; any
        // other string is parsed as a number.
        if (!size.trim().equalsIgnoreCase("111")) {
            mSize = Long.parseLong(size);
        } else {
            mSize = 0;
        }
        String[] units = {"bytes", "KB", "MB", "GB", "TB", "PB", "EB", "ZB", "YB"};
        int idx = 0;
        // Integer division truncates, so 1536 bytes is shown as "1 KB" and 500 bytes as "500
        // bytes".
        while (idx < units.length && mSize >= 1024) {
            mSize = mSize / 1024;
            idx++;
        }
        String text = String.valueOf(mSize) + " " + units[idx];
        tv_date.setText(date);
        if (type.equalsIgnoreCase("")) {
            tv_type.setText("");
        } else {
            tv_type.setText(type);
        }
        // A zero size, including the "111" case, shows as an empty field instead of "0 bytes".
        if (text.equalsIgnoreCase("0 bytes")) {
            tv_size.setText("");
        } else {
            tv_size.setText(text);
        }
        tv_desc.setText(desc + "                                                                                    ");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Deletes a stored file by its file entry id and updates the list when the result arrives. On
     * success only a doctor's Case Study folder removes the row; other folders keep their rows and
     * just show the toast. A false result is reported as a shared file that cannot be deleted, and
     * the progress dialog is dismissed on both outcomes.
     */
    private void delete(long fileEntryId, int position, List<ChildDocumentListBean> sites) {
        try {

            deleteFileViewModel = ViewModelProviders.of(this).get(DeleteFileViewModel.class);
            deleteFileViewModel.init(fileEntryId);
            deleteFileViewModel.deleteFile().observe(getActivity(), new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean aBoolean) {
                    if (aBoolean==true) {
                        if (MainChildDocumentList.type.equalsIgnoreCase("Doctor")) {
                            if (MainChildDocumentList.folderName.equalsIgnoreCase("KYC") || MainChildDocumentList.folderName.equalsIgnoreCase("Prescription")) {

                            } else if (MainChildDocumentList.folderName.equalsIgnoreCase("Case Study")) {

                                // sites is the adapter's own list, so removing at position changes
                                // the adapter's data; removing from images at the same index keeps
                                // the slideshow aligned with the rows.
                                sites.remove(position);
                                images.remove(position);
                                rcAdapter1.notifyDataSetChanged();
                                recyclerView.setAdapter(rcAdapter1);
                                // When the last file is gone the empty view returns, with the same
                                // menu toggle as in displayChildDocuments1.
                                if (sites.size() == 0) {
                                    noDoc.setVisibility(View.VISIBLE);
                                    rotateLoading.setVisibility(View.GONE);
                                    relClick.setVisibility(View.GONE);
                                    noDoc.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (MainChildDocumentList.folderName.equalsIgnoreCase("Case Study") || MainChildDocumentList.folderName.equalsIgnoreCase("KYC")) {
                                                if (!menuOpen) {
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
                        } else if (MainChildDocumentList.type.equalsIgnoreCase("Patient")) {

                        }
                        progressP.dismiss();
                        Toast.makeText(getActivity(), "File deleted successfully", Toast.LENGTH_LONG).show();

                    }else {
                        progressP.dismiss();
                        Toast.makeText(getActivity(),"Shared file cannot be deleted",Toast.LENGTH_LONG).show();
                    }
                }
            });
            Log.e("internal","delete: "+fileEntryId);

        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Deletes an external entry by media id. The request body is a one-element JSON array such as
     * [{"type":"external","mediaId":42}], sent with the numeric user id. Success and failure are
     * handled as in delete, except that the observer follows this fragment's lifecycle and the
     * adapter is not set again.
     */
    private void deleteExternal(long mediaId, String type, int position, List<ChildDocumentListBean> sites) {
        try {
            JSONObject jobjData = new JSONObject();
            jobjData.put("type", type);
            jobjData.put("mediaId", mediaId);

            JSONArray data = new JSONArray();
            data.put(jobjData);
            Log.e("data", userid + " " + data.toString());
            deleteUserFilesViewModel = ViewModelProviders.of(this).get(DeleteUserFilesViewModel.class);
            deleteUserFilesViewModel.init(userid, data);
            deleteUserFilesViewModel.deleteUserFiles().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean aBoolean) {
                    if (aBoolean==true) {
                        if (MainChildDocumentList.type.equalsIgnoreCase("Doctor")) {
                            if (MainChildDocumentList.folderName.equalsIgnoreCase("KYC") || MainChildDocumentList.folderName.equalsIgnoreCase("Prescription")) {

                            } else if (MainChildDocumentList.folderName.equalsIgnoreCase("Case Study")) {
                                sites.remove(position);
                                images.remove(position);
                                rcAdapter1.notifyDataSetChanged();

                                if (sites.size() == 0) {
                                    noDoc.setVisibility(View.VISIBLE);
                                } else {
                                    noDoc.setVisibility(View.GONE);
                                }
                            }
                        } else if (MainChildDocumentList.type.equalsIgnoreCase("Patient")) {
                        }
                        progressP.dismiss();
                        Toast.makeText(getActivity(), "File deleted successfully", Toast.LENGTH_LONG).show();
                    }else {
                        progressP.dismiss();
                        Toast.makeText(getActivity(),"Shared file cannot be deleted",Toast.LENGTH_LONG).show();

                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }


    /**
     * Binds ChildDocumentListBean rows to DocuemntViewHolder. It reads the list passed in, which
     * is the fragment's sites after displayChildDocuments1, and hands the fragment's static images
     * list to the slideshow, so both lists must keep the same order. Several fields are
     * overwritten on each bind and hold values of the last bound row only.
     */
    public class DocumentCustomAdapter1 extends RecyclerView.Adapter<DocuemntViewHolder> {
        public List<ChildDocumentListBean> sites1;
        private Context context;
        String serverAddress = SettingsUtil.getServer();

        /**
         * Built once, from the server address read when the adapter is created.
         */
        private final String DICOM_PATH = serverAddress + "/dicomdocroot/?url=";
        String url = "";

        private String uuId;
        private String title;
        String thumbURL= "";
        private SparseBooleanArray selectedItems;

        String serverInfo = SettingsUtil.getServer();
        List<String> retriveFileName = new ArrayList<>();
        List<String> listofFiles = new ArrayList<>();
        String matchFile, retriveFile, checkFile, beforeFilename, afterFilename;
        private String groupId;
        ProgressDialog pd;
        Bitmap bitmap;
        /**
         * Set on each bind, so it holds the last bound position rather than that of any particular
         * row.
         */
        int position;
        String fileName;
        InputStream in;
        private String folderId;
        private String extension;
        int lastPosition = -1;
        DicomViewer dicomViewer;
        DocuemntViewHolder holder;

        /**
         * Keeps the given list itself; changes made to it later show up after a notify or a
         * rebind.
         */
        public DocumentCustomAdapter1(Context context, ArrayList<ChildDocumentListBean> sitesList) {
            sites1 = sitesList;
            this.context = context;
        }

        @Override
        public DocuemntViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.document_list_item, parent, false);
            return new DocuemntViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DocuemntViewHolder holder, final int i) {
            position = i;
            this.holder = holder;
            String inputPattern = "EE MMM dd HH:mm:ss zz yyy";
            String outputPattern = "MMM dd, yyy hh:mm a";
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
            // Uses the same date patterns as the fragment's list builders; when parsing fails the
            // date view is not set.
            try {
                Date date = inputFormat.parse(sites1.get(i).get_modifierdate());
                SimpleDateFormat formatter1 = new SimpleDateFormat(outputPattern);
                holder.date.setText(formatter1.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (MainChildDocumentList.folderName.equalsIgnoreCase("Case Study")) {
            }
            holder.description.setText("Description:" + sites1.get(i).getDescription());
            holder.iv_menu_popup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //creating a popup menu
                    PopupMenu popup = new PopupMenu(context, holder.iv_menu_popup);
                    //inflating menu from xml resource
                    popup.getMenuInflater().inflate(R.menu.popup_menu_document, popup.getMenu());

                    // Delete is offered only in Case Study folders. Download is hidden for KYC,
                    // for 3gp and mp4 videos (any case), for "dcm" files and for entries of type
                    // "external".
                    if (!MainChildDocumentList.folderName.equalsIgnoreCase("Case Study")) {
                        popup.getMenu().findItem(R.id.item_delete).setVisible(false);

                    }
                    if (MainChildDocumentList.folderName.equalsIgnoreCase("KYC")) {

                        popup.getMenu().findItem(R.id.item_download).setVisible(false);
                    }
                    if (sites1.get(i).getExtension().equalsIgnoreCase("3gp") || sites1.get(i).getExtension().equalsIgnoreCase("mp4")) {
                        popup.getMenu().findItem(R.id.item_download).setVisible(false);
                    }
                    if (sites1.get(i).getExtension().equals("dcm")) {
                        popup.getMenu().findItem(R.id.item_download).setVisible(false);
                    }
                    if (sites1.get(i).getType().equals("external")) {
                        popup.getMenu().findItem(R.id.item_download).setVisible(false);
                    }
                    //adding click listener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            int itemId = item.getItemId();
                            if (itemId == R.id.item_delete) {
                                // An id string of "111" is left as 0 instead of being parsed;
                                // which of the two ids is used is decided later by the entry type.
                                String fileEntriesId = String.valueOf(sites1.get(i).getFileEntryId());
                                final String mediaEntriesId = String.valueOf(sites1.get(i).getMediaId());
                                long fileEntryId = 0;
                                long mediaEntryId = 0;
                                if (!fileEntriesId.equalsIgnoreCase("111")) {
                                    fileEntryId = Long.parseLong(fileEntriesId);
                                }
                                if (!mediaEntriesId.equalsIgnoreCase("111")) {
                                    mediaEntryId = Long.parseLong(mediaEntriesId);

                                }
                                final String fileEntriesTypes = sites1.get(i).getType();
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                alertDialogBuilder.setMessage("Are you sure, you want to delete this file ?");
                                alertDialogBuilder.setCancelable(false);
                                // Copied into final locals so the dialog listener below can
                                // capture them.
                                final long finalMediaEntryId = mediaEntryId;
                                final long finalFileEntryId = fileEntryId;
                                alertDialogBuilder.setPositiveButton("yes",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                // This blocking dialog is dismissed only by the
                                                // result observers in delete and deleteExternal.
                                                progressP.setMessage("Please Wait...");
                                                progressP.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                                progressP.setCancelable(false);
                                                progressP.setIndeterminate(true);
                                                progressP.show();


                                                // External entries are removed by media id and type,
                                                // all other entries by file entry id.
                                                if (sites1.get(i).getType().equalsIgnoreCase("external")) {
                                                    deleteExternal(finalMediaEntryId, fileEntriesTypes, i, sites1);
                                                } else {

                                                    delete(finalFileEntryId, i, sites1);
                                                }

                                            }
                                        });

                                alertDialogBuilder.setNegativeButton("No",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {

                                            }
                                        });
                                AlertDialog alertDialog = alertDialogBuilder.create();
                                alertDialog.show();


                                return true;
                            }
                            // Shows the modified date formatted like the row date; if parsing
                            // fails the dialog gets an empty date.
                            if (itemId == R.id.item_details) {
                                String inputPattern = "EE MMM dd HH:mm:ss zz yyy";
                                String date = "";
                                SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
                                try {
                                    Date d = inputFormat.parse(sites1.get(i).get_modifierdate());
                                    SimpleDateFormat formatter1 = new SimpleDateFormat("MMM dd, yyy hh:mm a");
                                    date = formatter1.format(d);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                String type = sites1.get(i).getExtension();
                                String size = String.valueOf(sites1.get(i).getSize());
                                String desc = sites1.get(i).getDescription();
                                detailsPopup(date, type, size, desc);
                                return true;
                            }
                            if (itemId == R.id.item_download) {
                                // Without granted storage permission the click returns false after
                                // checkPermission has asked for it.
                                if (!checkPermission()) {
                                    return false;
                                }
                                Log.e("jaraab", "jaraab");
                                // The full URL is the server address plus the download path, and
                                // the extension gets a leading dot, e.g. "pdf" is passed as
                                // ".pdf", together with the title.
                                new DownloadFileDocument(SettingsUtil.getServer() + sites1.get(i).getFileDownloadURL(), "." + sites1.get(i).getExtension(), sites1.get(i).getTitle(), getActivity()).execute();
                                return true;
                            }

                            return onMenuItemClick(item);
                        }
                    });
                    //displaying the popup
                    popup.show();
                }
            });

            final ChildDocumentListBean documentListBean = sites1.get(i);
            final String FileId = String.valueOf(sites1.get(i).getFileEntryId());
            // These fields are overwritten on each bind and keep the values of the last bound row.
            extension = "." + sites1.get(i).getExtension();
            thumbURL = SettingsUtil.getServer() + sites1.get(i).getThumbnailURL();

            title = sites1.get(i).getTitle();

            url = SettingsUtil.getServer() + sites1.get(i).getFileDownloadURL();

            String filesize = String.valueOf(sites1.get(i).getSize());
            Log.e("filesize", filesize);
            long sizeis = 0;
            // A size string of "111" stays 0, so the logged size is "0 bytes".
            if (!filesize.equalsIgnoreCase("111")) {
                sizeis = Long.parseLong(filesize);
            }
            String[] units = {"bytes", "KB", "MB", "GB", "TB", "PB", "EB", "ZB", "YB"};
            int idx = 0;
            // This divides by 1024 until the value is below 1024, using integer division, so the
            // result is truncated. For example, 1,572,864 bytes becomes 1536 KB, then 1 MB. idx
            // can reach at most 6 for a long, so units[idx] stays in range.
            while (idx < units.length && sizeis >= 1024) {
                sizeis = sizeis / 1024;
                idx++;
            }

            Log.e("Size", String.valueOf(sizeis) + " " + units[idx]);
            Log.e("ThumbURL", thumbURL);
            // The checks run in this order, so a video, DICOM or PDF extension wins over the
            // external type; an external entry with extension "mp4" shows the video placeholder.
            // Only entries matching none of them load the server thumbnail.
            if (sites1.get(i).getExtension().equalsIgnoreCase("3gp") || sites1.get(i).getExtension().equalsIgnoreCase("mp4")) {
                Log.d("FilePath", "Video");
                // Glide is bound to the application instance, so these loads are not tied to this
                // fragment's lifecycle.
                Glide.with(JiyoApplication.getInstance())
                        .load(R.drawable.chatdefaultvideo)
                        .thumbnail(0.5f)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.imageView);
            } else if (sites1.get(i).getExtension().equals("dcm")) {
                Log.d("FilePath", "DCM");
                Glide.with(JiyoApplication.getInstance())
                        .load(R.drawable.dicomdoc)
                        .thumbnail(0.5f)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.imageView);
            } else if (sites1.get(i).getExtension().equals("pdf")) {
                Log.d("FilePath", "PDF");
                Glide.with(JiyoApplication.getInstance())
                        .load(R.drawable.prescpdf)
                        .thumbnail(0.5f)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.imageView);
            } else if (sites1.get(i).getType().equals("external")) {
                Log.d("FilePath", "YouTube");
                Glide.with(JiyoApplication.getInstance())
                        .load(R.drawable.youtubeicon)
                        .thumbnail(0.5f)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.imageView);
            } else {
                Glide.with(JiyoApplication.getInstance())
                        .load(thumbURL)
                        .thumbnail(0.5f)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.imageView);
            }

            Log.e("FileID", FileId);
            // Passes the static images list and this row's index, so the slideshow opens at the
            // image built from the same row.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("images", images);
                    bundle.putInt("position", i);
                    bundle.putString("from", MainChildDocumentList.folderName);
                    bundle.putString("from1", "child");

                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                    newFragment.setArguments(bundle);
                    newFragment.show(ft, "slideshow");

                }
            });
        }

        @Override
        public int getItemCount() {
            return sites1.size();
        }

        /**
         * Flips whether pos is selected and redraws only that row.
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
         * Returns the selected positions in the key order of the SparseBooleanArray, which is
         * ascending.
         */
        public List<Integer> getSelectedItems() {
            List<Integer> items =
                    new ArrayList<>(selectedItems.size());
            for (int i = 0; i < selectedItems.size(); i++) {
                items.add(selectedItems.keyAt(i));
            }
            return items;
        }

        /**
         * Starts the player for the given URI and content type. The intent is started from the
         * application context, which requires FLAG_ACTIVITY_NEW_TASK.
         */
        private void onMPDSelected(String uri, int type) {
            Intent playerIntent = new Intent(JiyoApplication.getContext(), PlayerActivity.class)
                    .setData(Uri.parse(uri))
                    .putExtra("content_type", type);
            playerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            JiyoApplication.getContext().startActivity(playerIntent);
        }


    }

    /**
     * Opens the floating menu of MainChildDocumentList with a circular reveal centered 200 pixels
     * left of its right edge at its top, growing from 0 to the larger of its width and height over
     * 600 ms. The menu is made invisible first and shown only just before the reveal starts, so it
     * does not appear at full size ahead of the animation.
     */
    public void revealMenu() {
        menuOpen = true;

        MainChildDocumentList.theMenu.setVisibility(View.INVISIBLE);

        int cx = (MainChildDocumentList.theMenu.getRight() - 200);
        int cy = MainChildDocumentList.theMenu.getTop();
        int radius = Math.max(MainChildDocumentList.theMenu.getWidth(), MainChildDocumentList.theMenu.getHeight());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            SupportAnimator animator =
                    ViewAnimationUtils.createCircularReveal(MainChildDocumentList.theMenu, cx, cy, 0, radius);
            animator.setDuration(600);
            MainChildDocumentList.theMenu.setVisibility(View.VISIBLE);
            animator.start();
        }

        // Separate Animation instances allow different start offsets; as applied below, menu1
        // starts 150 ms in and menu2 and menu3 share the 200 ms animation.
        Animation scaleAni = AnimationUtils.loadAnimation(getActivity(), R.anim.popeup);
        Animation scaleAni2 = AnimationUtils.loadAnimation(getActivity(), R.anim.popeup);
        Animation scaleAni3 = AnimationUtils.loadAnimation(getActivity(), R.anim.popeup);
        Animation scaleAni4 = AnimationUtils.loadAnimation(getActivity(), R.anim.popeup);
        Animation scaleAni5 = AnimationUtils.loadAnimation(getActivity(), R.anim.popeup);
        Animation scaleAni6 = AnimationUtils.loadAnimation(getActivity(), R.anim.popeup);


        scaleAni.setStartOffset(50);

        scaleAni2.setStartOffset(100);

        scaleAni3.setStartOffset(150);

        scaleAni4.setStartOffset(200);

        scaleAni5.setStartOffset(250);

        scaleAni6.setStartOffset(300);


        MainChildDocumentList.menu1.startAnimation(scaleAni3);

        MainChildDocumentList.menu2.startAnimation(scaleAni4);

        MainChildDocumentList.menu3.startAnimation(scaleAni4);


    }

    /**
     * Closes the floating menu with the reverse reveal, shrinking from the menu's width to 0
     * around the same center as revealMenu. menuOpen is cleared at once, before the animation
     * runs, and the menu leaves the layout only in onAnimationEnd, so it stays visible while the
     * circle shrinks.
     */
    public void hideMenu() {

        menuOpen = false;

        int cx = (MainChildDocumentList.theMenu.getRight() - 200);
        int cy = MainChildDocumentList.theMenu.getTop();
        int radius = MainChildDocumentList.theMenu.getWidth();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            SupportAnimator animator =
                    ViewAnimationUtils.createCircularReveal(MainChildDocumentList.theMenu, cx, cy, radius, 0);
            animator.addListener(new SupportAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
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
}
