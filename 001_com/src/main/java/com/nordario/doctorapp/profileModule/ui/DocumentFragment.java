/*
 * Shows a patient's document folders in a grid and opens a folder's contents when one is tapped.
 * Loading waits until the fragment is both visible and has a view. setUserVisibleHint stores the
 * hint and loads only once, and onViewCreated replays the stored hint for the case where the hint
 * came first. The patient id arrives from an activity-scoped message and is read only on a tap.
 * displayFolder filters the folders, fills the grid and ends the loading state.
 */
package com.nordario.doctorapp.profileModule.ui;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nordario.SendDataViewModal;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.MainChildDocumentList;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.profileModule.adapter.DocumentFolderAdapter;
import com.nordario.doctorapp.profileModule.model.DocumentFolderBean;
import com.nordario.doctorapp.profileModule.viewModel.DocumentFolderViewModel;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DocumentFragment extends Fragment {
    RotateLoading rotateLoading;
    SendDataViewModal sendDataViewModal;
    /**
     * Icon resources handed to the folder adapter along with the folder list.
     */
    Integer[] imageId = {
            R.drawable.diagnosticimages_min,
            R.drawable.labreports_min,
            R.drawable.prescription_min,
            R.drawable.other_prescription,
            R.drawable.other_prescription
    };
    HashMap<String,String> map;

    /**
     * Set once folders have been requested, so later visibility changes do not register another
     * observer.
     */
    private boolean _hasLoadedOnce= false;
    private boolean _isVisibleToUser = false;
    String patientIdString;
    DocumentFolderViewModel mViewModel;
    NestedScrollView nestedScrollView;

    List<DocumentFolderBean> documentFolder;
    GridView gridView;
    private DocumentFolderAdapter gridAdapter;
    String path;

    /**
     * Besides the spinner, this swaps the scroll view: invisible while loading, visible
     * afterwards. The hide branch acts only while the spinner reports started.
     */
    public void rotatingProgressBarStop(boolean showProgress) {
        if (showProgress) {
            if (rotateLoading != null) {
                rotateLoading.setVisibility(View.VISIBLE);
                nestedScrollView.setVisibility(View.INVISIBLE);
                rotateLoading.start();
            }
        } else {
            if (rotateLoading != null) {

                if (rotateLoading.isStart()) {
                    rotateLoading.setVisibility(View.GONE);
                    nestedScrollView.setVisibility(View.VISIBLE);
                    rotateLoading.stop();
                }
            }
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(true);
        _isVisibleToUser = isVisibleToUser;
        // Before the view exists, this check fails and loading is skipped; onViewCreated repeats
        // the last hint once the view exists.
        if (getView() != null) {
            Log.e("DocumentFragment","isVisible");
            // we check that the fragment is becoming visible
            if (isVisibleToUser && !_hasLoadedOnce) {
                // Loading runs in this order: show the spinner, read the folder id saved in
                // default preferences under "patientfolderId", then observe that folder's
                // children. Each list emitted goes to displayFolder.
                rotatingProgressBarStop(true);
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                String drId = sharedPreferences.getString("patientfolderId", "");
                long drfoldeId = Long.parseLong(drId);
                mViewModel = ViewModelProviders.of(this).get(DocumentFolderViewModel.class);
                mViewModel.init(drfoldeId);
                mViewModel.getChildFoldersForDoctor().observe(this, new Observer<List<DocumentFolderBean>>() {
                    @Override
                    public void onChanged(@Nullable List<DocumentFolderBean> childFolders) {
                        displayFolder(childFolders);
                    }
                });
                _hasLoadedOnce = true;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.document_grid_fragment, container, false);
        map=new HashMap<>();
        sendDataViewModal= ViewModelProviders.of(DocumentFragment.this).get(SendDataViewModal.class);
        // Stores the latest patient id from the activity-scoped message. It is read only when a
        // folder is tapped, so a tap before any message arrives sends a null patient id.
        ViewModelProviders.of(getActivity()).get(SendDataViewModal.class).getMessage().observe(this, new Observer<HashMap>() {
            @Override
            public void onChanged(@Nullable HashMap msg) {
                patientIdString=msg.get("patientId").toString();
                Log.e("patient",patientIdString+"msg");

            }
        });
        rotateLoading = (RotateLoading) view.findViewById(R.id.rotateloading_main);
        nestedScrollView = (NestedScrollView) view.findViewById(R.id.patientprofilescrollbar);
        rotateLoading.setVisibility(View.GONE);
        gridView = (GridView) view.findViewById(R.id.gridview1);
        // Makes sure the app directory exists; mkdir creates only the final directory and returns
        // false, without throwing, if it cannot create it.
        path=JiyoApplication.mNordarioDir;
        File file = new File(path);

        if (!file.exists()) {
            file.mkdir();
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUserVisibleHint(_isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void displayFolder(List<DocumentFolderBean> childFolders) {
        try {
            // An empty list only ends the loading state and leaves any earlier grid adapter in
            // place; a null list throws and is handled by the catch.
            if (childFolders.size() > 0) {
                final List<DocumentFolderBean> list = new ArrayList<>();
                for (int i = 0; i < childFolders.size(); i++) {
                    DocumentFolderBean documentFolderBean = childFolders.get(i);
                    // Folders named "KYC" or "AV Consultation", in any letter case, are dropped.
                    // For example, [Lab Reports, kyc, Prescription] becomes [Lab Reports,
                    // Prescription], so grid position 1 now means Prescription.
                    if (!documentFolderBean.getName().equalsIgnoreCase("KYC")&&!documentFolderBean.getName().equalsIgnoreCase("AV Consultation")) {
                        list.add(documentFolderBean);
                    }
                }
                documentFolder = list;
                gridAdapter = new DocumentFolderAdapter(getActivity(), list, imageId);
                gridView.setAdapter(gridAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        new ArrayList<>();
                        // Positions index the filtered list, not childFolders. The folder id goes
                        // as a string extra, along with the folder name, the patient id and the
                        // type "Patient".
                        long childId = list.get(position).getFolderId();
                        String folderName = list.get(position).getName();
                        Intent intent = new Intent(getActivity(), MainChildDocumentList.class);
                        intent.putExtra("ChildFolderId", String.valueOf(childId));
                        intent.putExtra("FolderName", folderName);
                        intent.putExtra("patientId", patientIdString);
                        intent.putExtra("type","Patient");
                        startActivity(intent);
                    }
                });
                rotatingProgressBarStop(false);
            } else {
                rotatingProgressBarStop(false);
            }
        } catch (Exception ex) {
            // Any failure, such as a folder with a null name, still ends the loading state.
            rotatingProgressBarStop(false);
            Log.e("errr",ex.toString());
            ex.printStackTrace();

        }
    }

}
