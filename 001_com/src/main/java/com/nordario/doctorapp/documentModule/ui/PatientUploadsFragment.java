/*
 * Shows the documents in a shared folder as a list and adds newly uploaded documents to it. In
 * onCreateView, ids are read from preferences, which keys depending on the build flavour, and
 * given to a fragment-scoped view model whose list goes through displayChildDocuments. That method
 * reverses the list in place, builds the parallel images list and creates the adapter. An
 * activity-scoped upload view model pushes single new documents, which onActivityCreated appends
 * at the top. Each row offers a thumbnail, a popup menu for download and details, and a tap that
 * opens a slideshow over images at the same index.
 */
package com.nordario.doctorapp.documentModule.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.DicomViewer;
import com.nordario.doctorapp.DocuemntViewHolder;
import com.nordario.doctorapp.DocumentViewPager.SlideshowDialogFragment;
import com.nordario.doctorapp.DocumentViewPager.model.Image;
import com.nordario.doctorapp.DownloadFileDocument;
import com.nordario.doctorapp.ImageUploadViewModel;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.documentModule.bean.ChildDocumentListBean;
import com.nordario.doctorapp.documentModule.viewmodel.GetUserSharedFilesOnFolderBasisViewModel;
import com.nordario.liferay.util.SettingsUtil;
import com.nordario.videoplayer.PlayerActivity;
import com.kx.commanlibraby.DividerItemDecoration;
import com.kx.commons.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PatientUploadsFragment  extends Fragment {

    private TextView tv_text;
    RecyclerView recyclerView;
    /**
     * Prefix for the URLs built in onActivityCreated; displayChildDocuments and the adapter prefix
     * with SettingsUtil.getServer() instead.
     */
    String serverAddress;
    DocumentCustomAdapter rcAdapter;
    /**
     * The same list object is handed to the adapter, so in-place reversals and appends made here
     * change what the adapter shows once it rebinds.
     */
    public ArrayList<ChildDocumentListBean> displayChildDocumentsList;
    /**
     * Parallel to displayChildDocumentsList after its reversal: entry i describes the document at
     * adapter position i, which is the index the slideshow is opened at.
     */
    public ArrayList<Image> images;
    /**
     * All three stay 0 unless onCreateView assigns them, as in the nurse flavour, where only
     * userId is read.
     */
    long patientId, childFoldrId, userId;
    GetUserSharedFilesOnFolderBasisViewModel getUserSharedFilesOnFolderBasisViewModel;
    RotateLoading rotateLoading;
    View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_patient_uploads, container, false);
        if (Constants.flavorType == Constants.FlavorType.kxnurseapp) {
            // The stored id must be a numeric string. The defaults "null" and "" make parseLong
            // throw. In this flavour, only userId is read from preferences, so childFoldrId and
            // patientId stay 0 and serverAddress is taken from SettingsUtil.
            userId= Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("ownerId", "null"));
            serverAddress = SettingsUtil.getServer();
        }
        else {
            userId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("userId", "null"));
            childFoldrId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("childFoldrId", ""));
            patientId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("pIdd", ""));
            // With no stored value this is empty, so the image URLs built in onActivityCreated are
            // just the relative paths from the document entries.
            serverAddress = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("DEFAULTSERVER", "");
        }
        tv_text = view.findViewById(R.id.tv_text);
        tv_text.setVisibility(View.GONE);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_document_list);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL));
        rotateLoading = view.findViewById(R.id.rotateloading);
        // The spinner is stopped only by displayChildDocuments receiving a non-empty list; for an
        // empty list it keeps running behind the empty-state text.
        rotateLoading.start();
        rotateLoading.setVisibility(View.VISIBLE);
        displayChildDocumentsList = new ArrayList<>();
        // Scoping the view model to this fragment keeps it across configuration changes; init must
        // receive the ids before the LiveData is observed.
        getUserSharedFilesOnFolderBasisViewModel = ViewModelProviders.of(this).get(GetUserSharedFilesOnFolderBasisViewModel.class);
        getUserSharedFilesOnFolderBasisViewModel.init(childFoldrId, patientId, userId);
        getUserSharedFilesOnFolderBasisViewModel.getUserSharedFilesOnFolderBasis().observe(this, new Observer<ArrayList<ChildDocumentListBean>>() {
            @Override
            public void onChanged(@Nullable ArrayList<ChildDocumentListBean> childDocumentsList) {
                // The field is replaced by the delivered list, so uploads handled in
                // onActivityCreated are appended to the same object the adapter is built on.
                displayChildDocumentsList = childDocumentsList;
                displayChildDocuments(displayChildDocumentsList);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so another screen of the same activity can post uploads here;
        // earlier observers owned by this fragment are removed first, so a repeated
        // onActivityCreated does not deliver each upload twice.
        ImageUploadViewModel imageUploadViewModel = ViewModelProviders.of(getActivity()).get(ImageUploadViewModel.class);
        imageUploadViewModel.getData().removeObservers(this);
        imageUploadViewModel.getData().observe(this, new Observer<ChildDocumentListBean>() {
            @Override
            public void onChanged(@Nullable ChildDocumentListBean childDocumentListBean) {
                Log.e("dataFromViewModel", "onChanged: " + childDocumentListBean.getDescription());
                try {
                    tv_text.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Undoes the reversal made by displayChildDocuments before appending, and the
                    // second reverse below puts the new item first. Example: received [A, B] is
                    // shown as [B, A]; reversing gives [A, B], adding C gives [A, B, C], and
                    // reversing again shows [C, B, A].
                    Collections.reverse(displayChildDocumentsList);
                    displayChildDocumentsList.add(childDocumentListBean);
                    // A size of 1 means the list was empty before this upload, so
                    // displayChildDocuments never created an adapter; the view model is fetched
                    // and observed again so a list it delivers goes through displayChildDocuments
                    // and gets one.
                    if (displayChildDocumentsList.size() == 1) {
                        getUserSharedFilesOnFolderBasisViewModel = ViewModelProviders.of(PatientUploadsFragment.this).get(GetUserSharedFilesOnFolderBasisViewModel.class);
                        getUserSharedFilesOnFolderBasisViewModel.init(childFoldrId, patientId, userId);
                        getUserSharedFilesOnFolderBasisViewModel.getUserSharedFilesOnFolderBasis().observe(PatientUploadsFragment.this, new Observer<ArrayList<ChildDocumentListBean>>() {
                            @Override
                            public void onChanged(@Nullable ArrayList<ChildDocumentListBean> childDocumentsList) {
                                displayChildDocumentsList = childDocumentsList;
                                displayChildDocuments(displayChildDocumentsList);
                            }
                        });
                    }
                    Collections.reverse(displayChildDocumentsList);
                    // Setting the existing adapter again makes the RecyclerView rebind every row
                    // from the shared list, which now includes the appended document.
                    recyclerView.setAdapter(rcAdapter);
                    // Rebuilt after the final reversal so that index i still matches adapter
                    // position i; these entries use the serverAddress field and do not set a media
                    // id, unlike the ones built in displayChildDocuments.
                    images = new ArrayList<>();
                    for (int i = 0; i < displayChildDocumentsList.size(); i++) {
                        Image image = new Image();
                        image.setName(displayChildDocumentsList.get(i).getTitle());
                        image.setSmall(serverAddress + displayChildDocumentsList.get(i).getThumbnailURL());
                        Log.e("urlTest", "onChanged: " + serverAddress + displayChildDocumentsList.get(i).getThumbnailURL());
                        image.setMedium(serverAddress + displayChildDocumentsList.get(i).getThumbnailURL());
                        image.setLarge(serverAddress + displayChildDocumentsList.get(i).getFileDownloadURL());
                        // The pattern matches strings in Date.toString() form, parsed with
                        // English day and month names. When parsing fails, the timestamp is left
                        // unset and the entry is still added.
                        DateFormat formatter = new SimpleDateFormat("EE MMM dd HH:mm:ss zz yyy", Locale.ENGLISH);
                        try {
                            Date date = formatter.parse(displayChildDocumentsList.get(i).get_modifierdate());
                            // Output uses the device's default locale and a 12-hour clock, so a
                            // time of 14:30 is shown as 02:30 PM.
                            SimpleDateFormat formatter1 = new SimpleDateFormat("MMM dd, yyy hh:mm a");
                            image.setTimestamp(formatter1.format(date));
                        } catch (Exception e) {
                            Log.e("ok", "Error: " + e.getMessage());
                        }
                        image.setDescription(displayChildDocumentsList.get(i).getDescription());
                        image.setExtension(displayChildDocumentsList.get(i).getExtension());
                        image.setSize(String.valueOf(displayChildDocumentsList.get(i).getSize()));
                        image.setfileId(String.valueOf(displayChildDocumentsList.get(i).getFileEntryId()));
                        image.setFileType(displayChildDocumentsList.get(i).getType());
                        images.add(image);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }

            }
        });
    }


    /**
     * For a non-empty list, this reverses it in place, builds images in the new order and binds a
     * new adapter to the same list. For an empty list, it only shows the empty-state text.
     */
    private void displayChildDocuments(ArrayList<ChildDocumentListBean> displayChildDocumentsList) {
        if (displayChildDocumentsList.size() > 0) {
            tv_text.setVisibility(View.GONE);
            rotateLoading.stop();
            rotateLoading.setVisibility(View.GONE);
            images= new ArrayList<>();
            // The argument is the displayChildDocumentsList field when called from the observers,
            // so the field itself is reordered; onActivityCreated depends on this when it reverses
            // back before appending.
            Collections.reverse(displayChildDocumentsList);
            for (int i=0;i<displayChildDocumentsList.size();i++){
                Image image = new Image();
                image.setName(displayChildDocumentsList.get(i).getTitle());
                image.setSmall(SettingsUtil.getServer()+displayChildDocumentsList.get(i).getThumbnailURL());
                image.setMedium(SettingsUtil.getServer()+displayChildDocumentsList.get(i).getThumbnailURL());
                image.setLarge(SettingsUtil.getServer()+displayChildDocumentsList.get(i).getFileDownloadURL());
                // The same parse-and-format step as in onActivityCreated; an entry whose date
                // fails to parse keeps no timestamp but is still added.
                DateFormat formatter = new SimpleDateFormat("EE MMM dd HH:mm:ss zz yyy", Locale.ENGLISH);
                try {
                    Date date = formatter.parse(displayChildDocumentsList.get(i).get_modifierdate());
                    SimpleDateFormat newFormat1 = new SimpleDateFormat("MMM dd, yyy hh:mm a");
                    image.setTimestamp(newFormat1.format(date));
                } catch (Exception e) {
                    Log.e("ok", "Error: " + e.getMessage());
                }
                image.setDescription(displayChildDocumentsList.get(i).getDescription());
                image.setExtension(displayChildDocumentsList.get(i).getExtension());
                image.setSize(String.valueOf(displayChildDocumentsList.get(i).getSize()));
                image.setfileId(String.valueOf(displayChildDocumentsList.get(i).getFileEntryId()));
                image.setFileType(displayChildDocumentsList.get(i).getType());
                image.setMediaId(String.valueOf(displayChildDocumentsList.get(i).getMediaId()));
                images.add(image);
            }
            // A fresh adapter is made on each delivery, holding this list object rather than a
            // copy, so later appends show after a rebind.
            rcAdapter = new DocumentCustomAdapter(getActivity(), displayChildDocumentsList);
            recyclerView.setAdapter(rcAdapter);
        }
        else
        {
            tv_text.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Shows a centred, full-width, cancelable dialog with the date, type, size and description of
     * one document. The size string is scaled to the largest unit for which the value is at least
     * 1.
     */
    private void detailsPopup(String date, String type, String size, String description) {
        final Dialog dialog = new Dialog(getActivity());

        dialog.setContentView(R.layout.custom_dialog_document_details);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The window's current attributes are copied first, so only width, height and gravity
        // change and everything else the dialog already set is kept.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);

        dialog.setCancelable(true);

        TextView tv_date = dialog.findViewById(R.id.tv_date);
        TextView tv_type = dialog.findViewById(R.id.tv_type);
        TextView tv_size = dialog.findViewById(R.id.tv_size);
        TextView tv_desc = dialog.findViewById(R.id.tv_desc);
        Button btn_ok = dialog.findViewById(R.id.btn_ok);
        long scaledSize;
        // The value "111" is treated as no size: it becomes 0, which prints as "0 bytes" and ends
        // up as an empty size field.
        if (!size.trim().equalsIgnoreCase("111"))
            scaledSize= Long.parseLong(size);
        else
            scaledSize=0;
        String[] units = {"bytes", "KB", "MB", "GB", "TB", "PB", "EB", "ZB", "YB"};
        int i = 0;
        // Integer division truncates at each step. For example, 5,000,000 becomes 4882 KB and then
        // 4 MB. A long cannot exceed about 8 EB, so the index stops at most at EB and stays inside
        // the array. Values below 1024, negatives included, stay in bytes.
        while (i < units.length && scaledSize >= 1024) {
            scaledSize /= 1024;
            i++;
        }
        String value=( String.valueOf(scaledSize) +" "+ units[i]);

        tv_date.setText(date);
        if (type.equalsIgnoreCase("")) {
            tv_type.setText("");
        }
        else {
            tv_type.setText(type);
        }
        // Only a size of exactly zero, or the "111" case, produces this string; any other value
        // under 1024 is shown in bytes.
        if (value.equalsIgnoreCase("0 bytes")) {
            tv_size.setText("");
        }
        else {
            tv_size.setText(value);
        }
        tv_desc.setText(description+"                                                                                    ");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Binds each document to a row showing its date, description and type-dependent icon or server
     * thumbnail, with a per-row popup menu and a tap that opens the slideshow at that position.
     */
    class DocumentCustomAdapter extends RecyclerView.Adapter<DocuemntViewHolder> {
        public List<ChildDocumentListBean> sites1;
        private Context context;
        String fileName;
        InputStream in;
        /**
         * This field hides the fragment's serverAddress. Field initializers run in declaration
         * order, so it is set before DICOM_PATH is built below; declared after it, the path would
         * begin with "null".
         */
        String serverAddress= SettingsUtil.getServer();
        String afterFilename;
        private final String DICOM_PATH = serverAddress+"/dicomdocroot/?url=";
        String beforeFilename;
        Bitmap bitmap;
        String retriveFile;
        List<String> retriveFileName = new ArrayList<String>();
        List<String> listofFiles = new ArrayList<String>();
        DocuemntViewHolder holder;
        ProgressDialog pd;
        DicomViewer dicomViewer;
        int position;
        String matchFile;
        String checkFile;
        private String URL;
        String url = "";
        private String uuId;
        private String title;
        private String folderId;
        private String groupId;
        private String extension;
        /**
         * Keyed by adapter position; a key is present, mapped to true, only while that row is
         * selected.
         */
        private SparseBooleanArray selectedItems;
        int lastPosition = -1;
        String thumbURL = "";
        String serverInfo= SettingsUtil.getServer();

        public DocumentCustomAdapter(Context context, ArrayList<ChildDocumentListBean> sites) {
            this.sites1 = sites;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return sites1.size();
        }


        @Override
        public DocuemntViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.document_list_item, parent, false);
            return new DocuemntViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(DocuemntViewHolder holder, final int position) {
            // These fields are overwritten on every bind and so hold the last bound row; the
            // listeners below use the position and holder parameters captured at bind time
            // instead.
            this.position = position;
            this.holder = holder;

            // Only a ParseException is caught. If parsing fails, the date view of a recycled
            // holder keeps the text from its previous row.
            DateFormat formatter = new SimpleDateFormat("EE MMM dd HH:mm:ss zz yyy", Locale.ENGLISH);
            try {
                Date date = formatter.parse(sites1.get(position).get_modifierdate());
                SimpleDateFormat newFormat1 = new SimpleDateFormat("MMM dd, yyy hh:mm a");
                String finalString1 = newFormat1.format(date);
                holder.date.setText(finalString1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.description.setText("Description:"+sites1.get(position).getDescription());
            holder.iv_menu_popup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popup = new PopupMenu(context, holder.iv_menu_popup);
                    popup.getMenuInflater().inflate(R.menu.popup_menu_document, popup.getMenu());
                    // Delete is hidden for every row, so the menu offers at most download and
                    // details.
                    popup.getMenu().findItem(R.id.item_delete).setVisible(false);
                    // videos, DICOM files and external links cannot be downloaded
                    if (sites1.get(position).getExtension().equalsIgnoreCase("3gp") || sites1.get(position).getExtension().equalsIgnoreCase("mp4")){
                        popup.getMenu().findItem(R.id.item_download).setVisible(false);
                    }
                    else if (sites1.get(position).getExtension().equals("dcm")){
                        popup.getMenu().findItem(R.id.item_download).setVisible(false);
                    }
                    else if (sites1.get(position).getType().equals("external")){
                        popup.getMenu().findItem(R.id.item_download).setVisible(false);
                    }
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.item_download:
                                    Log.e("jaraab","jaraab");
                                    // The full URL is the server prefix plus the entry's download
                                    // path; the extension is passed with a leading dot together
                                    // with the title and the hosting activity.
                                    new DownloadFileDocument(SettingsUtil.getServer()+sites1.get(position).getFileDownloadURL(),"."+sites1.get(position).getExtension(),sites1.get(position).getTitle(),getActivity()).execute();
                                    break;
                                case R.id.item_details:
                                    // If the date cannot be parsed, the dialog shows an empty
                                    // date; the extension is passed as the type.
                                    DateFormat formatter = new SimpleDateFormat("EE MMM dd HH:mm:ss zz yyy", Locale.ENGLISH);
                                    String finalString1="";
                                    try {
                                        Date date = formatter.parse(sites1.get(position).get_modifierdate());
                                        SimpleDateFormat newFormat1 = new SimpleDateFormat("MMM dd, yyy hh:mm a");
                                        finalString1 = newFormat1.format(date);

                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    String type = sites1.get(position).getExtension();
                                    String size = String.valueOf(sites1.get(position).getSize());
                                    String desc = sites1.get(position).getDescription();
                                    detailsPopup(finalString1,type,size,desc);
                                    break;
                            }
                            // Returning true for any item marks the click as handled, including
                            // items with no case here.
                            return true;
                        }

                    });
                    popup.show();
                }

            });
            // extension, thumbURL, title and url are adapter fields, so after a bind pass they
            // hold the values of the row bound last.
            final ChildDocumentListBean site = sites1.get(position);
            String fileID=String.valueOf(sites1.get(position).getFileEntryId());
            extension="."+sites1.get(position).getExtension();
            thumbURL = SettingsUtil.getServer()+sites1.get(position).getThumbnailURL();
            title = sites1.get(position).getTitle();
            url =SettingsUtil.getServer()+sites1.get(position).getFileDownloadURL();
            String fileSize=String.valueOf(sites1.get(position).getSize());
            Log.e("filesize",fileSize);
            long scaledSize;
            // The same "111" rule and unit scaling as in detailsPopup, except the string is
            // compared without trimming; the result is only logged.
            if (!fileSize.equalsIgnoreCase("111"))
                scaledSize= Long.parseLong(fileSize);
            else
                scaledSize=0;
            String[] units = {"bytes", "KB", "MB", "GB", "TB", "PB", "EB", "ZB", "YB"};
            int i = 0;
            while (i < units.length && scaledSize >= 1024) {
                scaledSize /= 1024;
                i++;
            }
            String value=( String.valueOf(scaledSize) +" "+ units[i]);
            Log.e("Size",value);
            Log.e("ThumbURL",thumbURL);
            // Checks run in this order: video extension, DICOM, PDF, external type, and otherwise
            // the server thumbnail. An external entry with a pdf extension therefore gets the PDF
            // icon.
            if (sites1.get(position).getExtension().equalsIgnoreCase("3gp")||sites1.get(position).getExtension().equalsIgnoreCase("mp4")){
                Log.d("FilePath","Video");
                // Glide is given the application instance, so these loads follow the application's
                // lifecycle rather than this fragment's.
                Glide.with(JiyoApplication.getInstance())
                        .load(R.drawable.chatdefaultvideo)
                        .thumbnail(0.5f)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.imageView);
            }
            else if (sites1.get(position).getExtension().equals("dcm")){
                Log.d("FilePath","DCM");
                Glide.with(JiyoApplication.getInstance())
                        .load(R.drawable.dicomdoc)
                        .thumbnail(0.5f)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.imageView);
            }
            else if (sites1.get(position).getExtension().equals("pdf")){
                Log.d("FilePath","PDF");
                Glide.with(JiyoApplication.getInstance())
                        .load(R.drawable.prescpdf)
                        .thumbnail(0.5f)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.imageView);
            }
            else if (sites1.get(position).getType().equals("external")){
                Log.d("FilePath","YouTube");
                Glide.with(JiyoApplication.getInstance())
                        .load(R.drawable.youtubeicon)
                        .thumbnail(0.5f)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.imageView);
            }
            else {
                Glide.with(JiyoApplication.getInstance())
                        .load(thumbURL)
                        .thumbnail(0.5f)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.imageView);
            }
            Log.e("FileID",fileID);
            // The fragment's images field is read at click time, so the slideshow sees the latest
            // rebuild; position is a valid index there because images and sites1 come from the
            // same list in the same order.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // open the selected image in full screen mode

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("images", images);
                    bundle.putInt("position", position);
                    bundle.putString("from","Prescription");
                    bundle.putString("from1","child");
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                    newFragment.setArguments(bundle);
                    newFragment.show(ft, "slideshow");
                }
            });
        }

        /**
         * Flips the selection state of one position and asks the RecyclerView to rebind just that
         * row.
         */
        public void toggleSelection(int pos) {
            if (selectedItems.get(pos, false)) {
                selectedItems.delete(pos);
            } else {
                selectedItems.put(pos, true);
            }
            notifyItemChanged(pos);
        }

        /**
         * Drops every selection and rebinds all rows, since any row may have been selected.
         */
        public void clearSelections() {
            selectedItems.clear();
            notifyDataSetChanged();
        }

        public int getSelectedItemCount() {
            return selectedItems.size();
        }
        /**
         * SparseBooleanArray keeps its keys sorted, so positions come back in ascending order.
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
         * Starts playback of the given URI in the player activity.
         *
         * @param uri The URI of the media to play.
         * @param contentType The content type passed to the player.
         */
        private void onMPDSelected(String uri,int contentType) {
            Intent intent = new Intent(JiyoApplication.getContext(), PlayerActivity.class)
                    .setData(Uri.parse(uri))
                    .putExtra("content_type", contentType);
            // An activity is started from the application context rather than an activity, and
            // Android requires the new-task flag for that, otherwise startActivity throws.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            JiyoApplication.getContext().startActivity(intent);
        }

    }
}
