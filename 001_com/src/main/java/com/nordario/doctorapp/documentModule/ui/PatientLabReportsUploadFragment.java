/*
 * Sets up a screen listing a patient's uploaded lab reports. When the view is created it reads the
 * signed-in user's ids, and in most flavors the folder, patient and server values, from the
 * default shared preferences. It then shows a vertical list with dividers and a running loading
 * spinner. The private helper resets the document and image lists and makes the list and spinner
 * visible again so that they can be refilled.
 */
package com.nordario.doctorapp.documentModule.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordario.doctorapp.DocumentViewPager.model.Image;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.documentModule.bean.ChildDocumentListBean;
import com.nordario.doctorapp.documentModule.viewmodel.GetUserSharedFilesOnFolderBasisViewModel;
import com.kx.commanlibraby.DividerItemDecoration;
import com.kx.commons.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;

public class PatientLabReportsUploadFragment extends Fragment {
    private View view;
    LinearLayout noDoc;
    public RecyclerView recyclerView;
    public long userId, patientId, childFoldrId;
    GetUserSharedFilesOnFolderBasisViewModel getUserSharedFilesOnFolderBasisViewModel;
    private RelativeLayout relClick;
    boolean chkUpdateView = false;
    private TextView tv_text;
    public long userid;
    private boolean menuOpen = false;
    private RecyclerView.LayoutManager layoutManager;
    private RotateLoading rotateLoading;
    public static ProgressDialog progressP;
    public String childFolderId;
    String serverAddress;
    static String folderName;
    ArrayList<Image> images;
    ArrayList<ChildDocumentListBean> sites;
    String type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_lab_report_uploads, container, false);
        // In the nurse flavor only userId is read, from the "ownerId" key, so childFoldrId and
        // patientId keep their default of 0 and serverAddress stays null.
        if (Constants.flavorType == Constants.FlavorType.kxnurseapp) {
            // Long.parseLong needs each stored value to be a decimal number; if a key is absent
            // its default string is parsed instead, and a NumberFormatException leaves
            // onCreateView.
            userId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("ownerId", "null"));
        } else {
            userId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("userId", "null"));
            childFoldrId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("childFoldrId", ""));
            patientId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("pIdd", ""));
            serverAddress = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("DEFAULTSERVER", "");
        }
        tv_text = view.findViewById(R.id.tv_text);
        // The empty-list text starts hidden and nothing in this method shows it.
        tv_text.setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.recycler_view_document_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL));
        rotateLoading = (RotateLoading) view.findViewById(R.id.rotateloading);
        // The spinner is started and shown here, and nothing in this method stops it.
        rotateLoading.start();
        rotateLoading.setVisibility(View.VISIBLE);
        return view;
    }


    /**
     * Swaps in new empty sites and images lists, shows the list, spinner and relClick, and hides
     * noDoc; relClick, noDoc and layoutManager must already be non-null when this runs, because
     * onCreateView does not assign them.
     */
    private void myUploadReportData() {
        recyclerView.setVisibility(View.VISIBLE);
        rotateLoading.setVisibility(View.VISIBLE);
        relClick.setVisibility(View.VISIBLE);
        rotateLoading.start();
        sites = new ArrayList<>();
        images = new ArrayList<>();
        noDoc.setVisibility(View.INVISIBLE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL));
    }

}
