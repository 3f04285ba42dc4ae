/*
 * Full-screen dialog that pages through the document items passed in its arguments, showing one
 * preview per page and an info bar (count, description, date, type, size) for the current page.
 * onAttach casts the host activity by the "from" argument. onCreateView then reads the rest of the
 * arguments, decides whether the delete button shows, and wires the pager, while displayMetaInfo
 * rebinds the labels and buttons each time a page is selected. When the dialog opens on a video,
 * DICOM or external item, the adapter launches the matching viewer right away and sets status, so
 * onResume closes the dialog when the user returns. A confirmed delete runs through one of two
 * ViewModels and then dismisses the dialog, recreates a doctor or clinic host and, for "Case
 * Study", removes the entry from MyUploadFragment's static lists.
 */
package com.nordario.doctorapp.DocumentViewPager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.allenxuan.xuanyihuang.xuanimageview.XuanImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.ChildDocumentList;
import com.nordario.doctorapp.DicomViewer;
import com.nordario.doctorapp.DoctorProfile;
import com.nordario.doctorapp.DocumentViewPager.model.Image;
import com.nordario.doctorapp.MainChildDocumentList;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.YoutubeViewerActivity;
import com.nordario.doctorapp.documentModule.ui.MyUploadFragment;
import com.nordario.doctorapp.documentModule.viewmodel.DeleteFileViewModel;
import com.nordario.doctorapp.documentModule.viewmodel.DeleteUserFilesViewModel;
import com.nordario.doctorapp.profileModule.ui.ClinicProfile;
import com.nordario.liferay.util.DownloadFileTask;
import com.nordario.liferay.util.SettingsUtil;
import com.nordario.videoplayer.PlayerActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoViewAttacher;

public class SlideshowDialogFragment extends DialogFragment {
    private String TAG = SlideshowDialogFragment.class.getSimpleName();
    /**
     * Filled from the "images" argument in onCreateView; the adapter and displayMetaInfo both
     * index into this list by pager position.
     */
    private ArrayList<Image> images;
    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private TextView lblCount, txt_desrition, txt_size, txt_extension, txt_date;
    /**
     * Page to open first, taken from the "position" argument.
     */
    private int selectedPosition = 0;
    /**
     * Info bar whose visibility is flipped each time a page overlay is tapped.
     */
    LinearLayout linerlayout;
    private ImageView img_cross, img_info, img_delete;
    View rootView;
    /**
     * Static, so the server is read once when the class loads; DICOM_PATH is only written to the
     * log here.
     */
    static String serverAddress = SettingsUtil.getServer();
    private static final String DICOM_PATH = serverAddress + "/dicom/?url=";
    /**
     * Captured from the item the dialog opens on and used as one-shot flags: instantiateItem
     * launches a viewer when a page matches them, then overwrites them ("video", "dcim",
     * "external22") so later pages do not launch again.
     */
    String type, typeYoutube;
    /**
     * Set to "true" after a viewer is launched automatically; onResume reads it to close the
     * dialog once the user comes back.
     */
    String status = "false";
    /**
     * Only consulted when "from" is "clinic".
     */
    private boolean deleteCheck;

    DeleteFileViewModel deleteFileViewModel;
    DeleteUserFilesViewModel deleteUserFilesViewModel;
    /**
     * "from" decides delete visibility, which host type is cast, whether the host is recreated and
     * whether MyUploadFragment's lists are edited.
     */
    private String from = "", from1 = "";
    /**
     * Only the field that matches "from" is assigned, in onAttach; the other two stay null.
     */
    private ChildDocumentList childDocumentList;
    private DoctorProfile doctorProfile;
    private ClinicProfile clinicProfile;
    public static String size;
    public static String ext;
    public static String date;
    public static String des;
    /**
     * Spinner shown once a delete is confirmed and dismissed by whichever observer reports the
     * result.
     */
    private ProgressDialog progressP;

    public SlideshowDialogFragment() {

    }

    /**
     * The caller must set the arguments "images", "position", "from", "from1" and "deleteCheck"
     * before showing; onAttach and onCreateView read them, and a missing "from" fails on
     * equalsIgnoreCase.
     */
    public static SlideshowDialogFragment newInstance() {
        SlideshowDialogFragment f = new SlideshowDialogFragment();
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_image_slider, container, false);
        viewPager = rootView.findViewById(R.id.viewpager);
        lblCount = rootView.findViewById(R.id.lbl_count);
        txt_desrition = rootView.findViewById(R.id.txt_desrition);
        txt_size = rootView.findViewById(R.id.txt_size);
        txt_extension = rootView.findViewById(R.id.txt_extension);
        txt_date = rootView.findViewById(R.id.txt_date);
        linerlayout = rootView.findViewById(R.id.linerlayout);
        img_cross = rootView.findViewById(R.id.img_cross);
        img_info = rootView.findViewById(R.id.img_info);
        img_delete = rootView.findViewById(R.id.img_delete);
        progressP = new ProgressDialog(getActivity());


        // The list arrives as a Serializable and is cast back to the element type used throughout.
        images = (ArrayList<Image>) getArguments().getSerializable("images");
        selectedPosition = getArguments().getInt("position");
        from = getArguments().getString("from");
        from1 = getArguments().getString("from1");
        deleteCheck = getArguments().getBoolean("deleteCheck");

        // Extension and file type of the opening item; these seed the auto-launch checks in the
        // adapter.
        type = images.get(selectedPosition).getExtension();
        typeYoutube = images.get(selectedPosition).getFileType();

        // Case-insensitive: "Case Study" and "doctor" always show delete, "clinic" shows it only
        // when deleteCheck is true, anything else hides it; for example "Clinic" with deleteCheck
        // false gives GONE.
        if (from.equalsIgnoreCase("Case Study")) {
            img_delete.setVisibility(View.VISIBLE);
        } else if (from.equalsIgnoreCase("doctor")) {
            img_delete.setVisibility(View.VISIBLE);
        } else if (from.equalsIgnoreCase("clinic")) {
            if (deleteCheck) {
                img_delete.setVisibility(View.VISIBLE);
            } else {
                img_delete.setVisibility(View.GONE);
            }
        } else {
            img_delete.setVisibility(View.GONE);
        }

        Log.e(TAG, "position: " + selectedPosition);
        Log.e(TAG, "images size: " + images.size());

        // The adapter must be set before setCurrentItem so the target page exists.
        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

        setCurrentItem(selectedPosition);

        return rootView;
    }

    private void setCurrentItem(int position) {
        // Jumps without animation; displayMetaInfo is called directly because for position 0 the
        // pager is already there and no selection callback fires.
        viewPager.setCurrentItem(position, false);
        displayMetaInfo(selectedPosition);
    }

    /**
     * Only onPageSelected matters; it keeps the info bar in step with swipes.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            displayMetaInfo(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    PhotoViewAttacher mAttacher;

    /**
     * Runs for every selected page and replaces the info and delete click listeners, so both act
     * on the image and position captured here.
     */
    private void displayMetaInfo(int position) {
        // Position is zero-based, so position 2 in a list of 5 reads "3 of 5".
        lblCount.setText((position + 1) + " of " + images.size());

        Image image = images.get(position);

        txt_desrition.setText("Description: " + image.getDescription());
        txt_date.setText("Date: " + image.getTimestamp());
        txt_extension.setText("Type: " + image.getExtension());

        // a size of "111" is shown as zero
        String fileSize = image.getSize();
        long sizeData;
        if (!fileSize.equalsIgnoreCase("111")) {
            // Any other non-numeric size throws NumberFormatException here.
            sizeData = Long.parseLong(fileSize);
        } else {
            sizeData = 0;
        }
        String[] arr = new String[]{"bytes", "KB", "MB", "GB", "TB", "PB", "EB", "ZB", "YB"};
        int count = 0;
        // Integer division by 1024 until the value drops below 1024, counting units; 5,300,000
        // becomes 5175, then 5, with count 2, giving "5 MB". Fractions are dropped.
        while (sizeData >= 1024 && count < arr.length) {
            sizeData /= 1024;
            count++;
        }
        String sizedata = String.valueOf(sizeData) + " " + arr[count];

        txt_size.setText("Size: " + sizedata);

        img_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SlideshowDialogFragment.this.dismiss();
            }
        });
        img_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup gets the raw size string and does its own conversion.
                detailsPopup(image.getTimestamp(), image.getExtension(), image.getSize(), image.getDescription());
            }
        });

        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fileIds = image.getfileId();
                String mediaIds = image.getMediaId();
                long fileId;
                long mediaId;
                // A blank id or "111" becomes 0; any other value must parse as a long.
                if (!fileIds.equalsIgnoreCase("111") && !fileIds.equalsIgnoreCase("")) {
                    fileId = Long.parseLong(fileIds);
                } else {
                    fileId = 0;
                }
                if (!mediaIds.equalsIgnoreCase("111") && !mediaIds.equalsIgnoreCase("")) {
                    mediaId = Long.parseLong(mediaIds);
                } else {
                    mediaId = 0;
                }
                String fileEntriesTypes = image.getFileType();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Are you sure, you want to delete this file ?");
                builder.setCancelable(false);
                // Copied into finals because mediaId and fileId are assigned in branches and the
                // anonymous listener can only capture effectively final locals.
                final long finalMediaId = mediaId;
                final long finalFileId = fileId;
                builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progressP.setMessage("Please Wait...");
                        progressP.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressP.setCancelable(false);
                        progressP.setIndeterminate(true);
                        progressP.show();
                        // External items are deleted by media id and file type through the
                        // user-files endpoint; all others are deleted by file id.
                        if (image.getFileType().equalsIgnoreCase("external")) {
                            deleteExternal(finalMediaId, fileEntriesTypes, position);
                        } else {
                            delete(finalFileId, position);
                        }

                    }

                });
                // No extra work; the dialog closes itself when a button is pressed.
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }

                });
                builder.create().show();
            }
        });
    }

    /**
     * Separate popup showing the same details; it is not cancelled from this fragment.
     */
    public void detailsPopup(String timeStamp, String exten, String size, String des) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_document_details);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Starts from the window's current attributes and overrides only the width, height and
        // gravity, so it spans the screen width and sits centred.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.setCancelable(true);

        TextView tv_date = dialog.findViewById(R.id.tv_date);
        TextView tv_type = dialog.findViewById(R.id.tv_type);
        TextView tv_size = dialog.findViewById(R.id.tv_size);
        TextView tv_desc = dialog.findViewById(R.id.tv_desc);
        Button btn_ok = dialog.findViewById(R.id.btn_ok);

        // Same byte-to-unit conversion as displayMetaInfo.
        long sizeData;
        if (!size.equalsIgnoreCase("111")) {
            sizeData = Long.parseLong(size);
        } else {
            sizeData = 0;
        }
        String[] arr = new String[]{"bytes", "KB", "MB", "GB", "TB", "PB", "EB", "ZB", "YB"};
        int count = 0;
        while (sizeData >= 1024 && count < arr.length) {
            sizeData /= 1024;
            count++;
        }
        String sizedata = String.valueOf(sizeData) + " " + arr[count];

        tv_date.setText(timeStamp);
        if (exten.equalsIgnoreCase("")) {
            tv_type.setText("");
        } else {
            tv_type.setText(exten);
        }

        // A zero size, including one given as "111", leaves the size line blank instead of showing
        // "0 bytes".
        if (sizedata.equalsIgnoreCase("0 bytes")) {
            tv_size.setText("");
        } else {
            tv_size.setText(sizedata);
        }
        tv_desc.setText(des + "                                                                                    ");

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Gets a ViewModel scoped to this fragment, passes it the file id, then observes the LiveData
     * result with the fragment as lifecycle owner.
     */
    private void delete(final long fileId, final int position) {

        try {
            deleteFileViewModel = ViewModelProviders.of(this).get(DeleteFileViewModel.class);
            deleteFileViewModel.init(fileId);
            deleteFileViewModel.deleteFile().observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean success) {
                    // On success the spinner and dialog close first, then the host refreshes and
                    // the list is updated.
                    if (success) {
                        progressP.dismiss();
                        SlideshowDialogFragment.this.dismiss();
                        onButtonPushed(rootView);
                        if (from.equalsIgnoreCase("Case Study")) {
                            // Removes the same index from MyUploadFragment's two static lists and
                            // re-sets the adapter to redraw; this relies on the pager position
                            // matching the index in those lists.
                            MyUploadFragment.sites.remove(position);
                            MyUploadFragment.images.remove(position);
                            MyUploadFragment.recyclerView.setAdapter(MyUploadFragment.rcAdapter1);
                            // When the last entry is gone, the empty view is shown and tapping it
                            // toggles the menu of MainChildDocumentList.
                            if (MyUploadFragment.sites.size() == 0) {
                                MyUploadFragment.noDoc.setVisibility(View.VISIBLE);
                                MyUploadFragment.noDoc.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!MainChildDocumentList.menuOpen) {
                                            MainChildDocumentList.revealMenu();
                                        } else
                                            MainChildDocumentList.hideMenu();
                                    }
                                });
                            } else {
                                MyUploadFragment.noDoc.setVisibility(View.GONE);
                            }
                        }
                        Toast.makeText(getActivity(), "File deleted successfully", Toast.LENGTH_LONG).show();
                    } else {
                        progressP.dismiss();
                        Toast.makeText(getActivity(), "Shared file cannot be deleted", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * This deletes an external item by sending a one-element array of {type, mediaId} for the
     * stored user. For "Case Study" it removes position from MyUploadFragment's lists.
     */
    private void deleteExternal(final long mediaId, String fileEntriesTypes, final int position) {
        try {

            // The user id comes from default shared preferences; when none is stored the "null"
            // default makes parseLong below throw, and the catch only prints the trace.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext());
            String userId = prefs.getString("userId", "null");

            // Request body is a single-element array: [{"type": fileType, "mediaId": id}].
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("type", fileEntriesTypes);
            jsonObject2.put("mediaId", mediaId);

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(jsonObject2);
            Log.e("data", userId + " " + jsonArray.toString());

            deleteUserFilesViewModel = ViewModelProviders.of(this).get(DeleteUserFilesViewModel.class);
            deleteUserFilesViewModel.init(Long.parseLong(userId), jsonArray);
            // Observed with the activity as lifecycle owner, unlike delete(), which uses the
            // fragment.
            deleteUserFilesViewModel.deleteUserFiles().observe(getActivity(), new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean success) {
                    if (success) {
                        progressP.dismiss();
                        SlideshowDialogFragment.this.dismiss();
                        onButtonPushed(rootView);
                        // Same removal as delete() for "Case Study", without the empty-state
                        // handling.
                        if (from.equalsIgnoreCase("Case Study")) {
                            MyUploadFragment.sites.remove(position);
                            MyUploadFragment.images.remove(position);
                            MyUploadFragment.recyclerView.setAdapter(MyUploadFragment.rcAdapter1);
                        }
                        Toast.makeText(getActivity(), "File deleted successfully", Toast.LENGTH_LONG).show();
                    } else {
                        progressP.dismiss();
                        Toast.makeText(getActivity(), "Shared file cannot be deleted", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen, no-title theme so the pager fills the display.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }


    /**
     * Opens the video player for the given URL.
     */

    private void onMPDSelected(String url, int typee) {

        // Opens the player with the URL as intent data and the content type as an extra; every
        // call here passes 3.
        Intent intent =
                new Intent(JiyoApplication.getContext(), PlayerActivity.class)
                        .setData(Uri.parse(url))
                        .putExtra("content_type", typee);
        // NEW_TASK is required because the activity is started from the application context, not
        // an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        JiyoApplication.getContext().startActivity(intent);

    }

    @Override
    public void onResume() {
        super.onResume();
        // True only after a viewer was launched automatically, so returning from it closes the
        // slideshow.
        if (status.equalsIgnoreCase("true")) {
            dismiss();
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so "from" is read here too to pick which host type to
        // cast; a host of the wrong type only prints the ClassCastException and leaves the field
        // null.
        from = getArguments().getString("from");
        try {
            if (from.equalsIgnoreCase("doctor")) {
                doctorProfile = (DoctorProfile) activity;
            } else if (from.equalsIgnoreCase("clinic")) {
                clinicProfile = (ClinicProfile) activity;
            } else {
                childDocumentList = (ChildDocumentList) activity;
            }

        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Recreates a doctor or clinic host so it reloads its files; for any other "from" value it
     * does nothing.
     */
    public void onButtonPushed(View v) {
        // recreate the hosting profile screen so it reloads its files
        if (from.equalsIgnoreCase("doctor")) {
            doctorProfile.recreate();
        } else if (from.equalsIgnoreCase("clinic")) {
            clinicProfile.recreate();
        }

    }

    /**
     * Builds a fresh page view for each item; the page object returned to the ViewPager is the
     * view itself.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final Image image = images.get(position);
            // The inflater comes from the activity, so the fragment must be attached while pages
            // are built.
            layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.image_fullscreen_preview, container, false);

            final XuanImageView imageViewPreview = view.findViewById(R.id.image_preview);
            final ImageView overlw = view.findViewById(R.id.overLay);
            final ProgressBar progressBar = view.findViewById(R.id.progress);

            // Tapping a page overlay toggles the info bar and reopens the matching viewer; the
            // checks run in the order video, DICOM, PDF, external.
            overlw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    linerlayout.setVisibility(linerlayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

                    if (image.getExtension().equalsIgnoreCase("3gp") || image.getExtension().equalsIgnoreCase("mp4")) {
                        onMPDSelected(image.getLarge(), 3);
                    } else if (image.getExtension().equals("dcm")) {
                        Log.e("DICOM_PATH********", DICOM_PATH);
                        Log.e("DCM URL", image.getLarge());
                        Intent intent = new Intent(JiyoApplication.getContext(), DicomViewer.class);
                        intent.putExtra("postData", "dicomUrl=" + image.getLarge());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        JiyoApplication.getContext().startActivity(intent);
                    } else if (image.getExtension().equals("pdf")) {
                        Log.e("PDF********", "pdf");
                        // Downloads the file using its URL, its extension with a leading dot and
                        // its name.
                        new DownloadFileTask(getContext(), image.getLarge(), "." + image.getExtension(), image.getName()).execute();
                    } else if (image.getFileType().equals("external")) {
                        Log.e("YouTubeVideo********", "YouTubeVideo");
                        Intent intent = new Intent(getActivity(), YoutubeViewerActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("videoURL", image.getLarge());
                        startActivity(intent);
                    }
                }
            });

            // Video pages show a placeholder in the overlay instead of loading the file.
            if (image.getExtension().equalsIgnoreCase("3gp") || image.getExtension().equalsIgnoreCase("mp4")) {
                progressBar.setVisibility(View.GONE);
                overlw.setVisibility(View.VISIBLE);
                Glide.with(SlideshowDialogFragment.this.getActivity()).load(R.drawable.chatdefaultvideo)
                        .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(overlw);
                container.addView(view);
                // The ViewPager also builds neighbouring pages, so whichever video page it builds
                // first while type still holds the opening extension launches the player; type
                // then becomes "video", so this runs once.
                if (type.equalsIgnoreCase("3gp") || type.equalsIgnoreCase("mp4")) {
                    progressBar.setVisibility(View.GONE);
                    onMPDSelected(image.getLarge(), 3);
                    type = "video";
                    status = "true";

                }

            } else if (image.getExtension().equals("dcm")) {
                progressBar.setVisibility(View.GONE);
                overlw.setVisibility(View.VISIBLE);
                Glide.with(SlideshowDialogFragment.this.getActivity()).load(R.drawable.dicomchat)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(overlw);
                container.addView(view);
                // Same one-shot pattern for DICOM: it posts the file URL to DicomViewer, then
                // changes type so no later page repeats the launch.
                if (type.equalsIgnoreCase("dcm")) {
                    progressBar.setVisibility(View.GONE);
                    Log.e("DICOM_PATH********", DICOM_PATH);
                    Log.e("DCM URL", image.getLarge());
                    Intent intent = new Intent(JiyoApplication.getContext(), DicomViewer.class);
                    intent.putExtra("postData", "dicomUrl=" + image.getLarge());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    JiyoApplication.getContext().startActivity(intent);

                    type = "dcim";
                    status = "true";
                }
            } else if (image.getExtension().equals("pdf")) {
                progressBar.setVisibility(View.GONE);
                overlw.setVisibility(View.VISIBLE);
                Glide.with(SlideshowDialogFragment.this.getActivity()).load(R.drawable.prescpdf)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(overlw);
                container.addView(view);
                // PDFs are never opened automatically; opening on one keeps status "false", so
                // onResume does not close the dialog.
                if (type.equalsIgnoreCase("pdf")) {
                    status = "false";
                }

            } else if (image.getFileType().equals("external")) {
                progressBar.setVisibility(View.GONE);
                overlw.setVisibility(View.VISIBLE);
                Glide.with(SlideshowDialogFragment.this.getActivity()).load(R.drawable.youtubeicon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(overlw);
                container.addView(view);
                // Keyed on the opening item's file type; switching typeYoutube to "external22"
                // stops repeat launches.
                if (typeYoutube.equalsIgnoreCase("external")) {
                    progressBar.setVisibility(View.GONE);
                    Intent intent = new Intent(getActivity(), YoutubeViewerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("videoURL", image.getLarge());
                    startActivity(intent);
                    typeYoutube = "external22";
                    status = "true";
                }
            } else {
                imageViewPreview.setVisibility(View.VISIBLE);
                Log.e("FilePath", image.getLarge());
                // Ordinary images are loaded into the zoomable view after the server name in the
                // URL is checked.
                Glide.with(SlideshowDialogFragment.this.getActivity()).load(JiyoApplication.checkImageServerName(image.getLarge()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Both callbacks only hide the spinner and return false, so Glide still
                        // sets the image or the error drawable on the target itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(imageViewPreview);

                container.addView(view);
            }

            return view;
        }

        @Override
        public int getCount() {
            // One page for each item in the list.
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view itself, so identity comparison is enough.
            return view == ((View) obj);
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view when the ViewPager discards a page that is off-screen.
            container.removeView((View) object);
        }

    }
}
