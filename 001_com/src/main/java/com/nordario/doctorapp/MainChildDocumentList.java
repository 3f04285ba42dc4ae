/*
 * Sets up a folder screen whose state is split between the intent, public static fields and view
 * models. onCreate copies the extras into the statics and into a map sent through
 * SendDataViewModal, creates ImageUploadViewModel, and picks the hosted fragment from type and
 * folderName. The upload overlay is three static views toggled by revealMenu and hideMenu, driven
 * from the options menu and back. Its camera and gallery items pass the folder id to
 * SelectImageFile. Each new instance overwrites the statics, so they describe the most recently
 * created folder screen.
 */
package com.nordario.doctorapp;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.nordario.SendDataViewModal;
import com.nordario.doctorapp.documentModule.ui.LabRepostsHostFragment;
import com.nordario.doctorapp.documentModule.ui.MyUploadFragment;
import com.nordario.doctorapp.documentModule.ui.PrescriptionHostFragment;

import java.util.HashMap;

/**
 * Lists the files of one document folder (extras ChildFolderId, FolderName, type "Doctor" or
 * "Patient", patientId) in MyUploadFragment, which reads the folder from the statics here and
 * from the map this screen sends through the activity's SendDataViewModal. A patient's
 * Prescription and Lab Reports folders open their E Copy / Scanned Copy tabs instead
 * (PrescriptionHostFragment, LabRepostsHostFragment), which read the same map; their
 * scanned-copy tab observes this screen's ImageUploadViewModel, made ready here. The upload menu
 * (camera, gallery) of the Case Study and KYC folders opens SelectImageFile for the folder.
 */
public class MainChildDocumentList extends AppCompatActivity implements ChildDocumentList {

    /**
     * Static so other classes can read the current folder without a reference to the activity.
     * Null extras become empty strings so that the equalsIgnoreCase calls on type and folderName
     * never run on null.
     */
    public static String folderName = "";
    /**
     * Keeps its previous value when ChildFolderId is missing or not a number, because the parse
     * failure is only logged.
     */
    public static long childFolderid;
    public static String patientId;
    public static String type = "";
    /**
     * Static so that revealMenu and hideMenu work without an instance; they point at the views of
     * the most recently created screen.
     */
    public static View theMenu, view1, menu1, menu2, menu3;
    public static boolean menuOpen;
    private String childFolderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_child_document_list);
        Intent intent = getIntent();
        childFolderId = intent.getStringExtra("ChildFolderId");
        folderName = intent.getStringExtra("FolderName") == null ? "" : intent.getStringExtra("FolderName");
        patientId = intent.getStringExtra("patientId");
        type = intent.getStringExtra("type") == null ? "" : intent.getStringExtra("type");
        try {
            childFolderid = Long.parseLong(childFolderId);
        } catch (Exception e) {
            Log.e("ChildFolderId", "" + childFolderId);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(folderName);

        // Reset on every create, because the static may still be true from another instance.
        menuOpen = false;
        theMenu = findViewById(R.id.the_menu);
        menu1 = findViewById(R.id.menu1);
        menu2 = findViewById(R.id.menu2);
        menu3 = findViewById(R.id.menu3);
        menu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload("Camera");
            }
        });
        menu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload("Gallery");
            }
        });
        menu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
            }
        });

        HashMap<String, String> map = new HashMap<>();
        map.put("FolderName", folderName);
        // The map carries the raw string id, not the parsed long, so a non-numeric id still
        // reaches the fragments unchanged.
        map.put("childFolderid", childFolderId);
        map.put("type", type);
        map.put("patientId", patientId);
        SendDataViewModal sendDataViewModal = ViewModelProviders.of(this).get(SendDataViewModal.class);
        sendDataViewModal.init();
        sendDataViewModal.sendData(map);
        // Creating the model here makes it the activity-scoped instance that the scanned-copy tab
        // later looks up.
        ViewModelProviders.of(this).get(ImageUploadViewModel.class).init();

        // On recreation the fragment manager restores the hosted fragment, and replacing it again
        // would discard that restored state.
        if (savedInstanceState == null) {
            // Both checks ignore case: type patient with folder prescription opens
            // PrescriptionHostFragment, while type Doctor with the same folder falls through to
            // MyUploadFragment.
            boolean patient = type.equalsIgnoreCase("Patient");
            Fragment files = patient && folderName.equalsIgnoreCase("Prescription") ? new PrescriptionHostFragment()
                    : patient && folderName.equalsIgnoreCase("Lab Reports") ? new LabRepostsHostFragment() : new MyUploadFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.container, files).commit();
        }
    }

    private void upload(String fileFrom) {
        hideMenu();
        Intent intent = new Intent(this, SelectImageFile.class);
        intent.putExtra("childFolderId", childFolderId);
        intent.putExtra("fileFrom", fileFrom);
        intent.putExtra("type", "chilDocument");
        startActivity(intent);
    }

    /**
     * Shows the upload menu with its items popping in one after the other.
     */
    public static void revealMenu() {
        menuOpen = true;
        theMenu.setVisibility(View.VISIBLE);
        View[] items = {menu1, menu2, menu3};
        for (int i = 0; i < items.length; i++) {
            // Each item gets its own Animation because each needs its own start offset: 50, 100
            // and 150 ms for the three items.
            Animation popup = AnimationUtils.loadAnimation(theMenu.getContext(), R.anim.popeup);
            popup.setStartOffset(50 * (i + 1));
            items[i].startAnimation(popup);
        }
    }

    public static void hideMenu() {
        menuOpen = false;
        theMenu.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uploads go to the doctor's own Case Study and KYC folders, as in MyUploadFragment.
        if (type.equalsIgnoreCase("Doctor") && (folderName.equalsIgnoreCase("Case Study") || folderName.equalsIgnoreCase("KYC"))) {
            getMenuInflater().inflate(R.menu.upload, menu);
        }
        // Returning true shows the options menu even when nothing was inflated, which leaves the
        // toolbar without an upload item for other folders.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.upload) {
            // The same item toggles: it opens a closed menu and closes an open one.
            if (!menuOpen) {
                revealMenu();
            } else {
                hideMenu();
            }
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            // Up just finishes, returning to whichever screen opened this one.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open upload menu; only a second press leaves the screen.
        if (menuOpen) {
            hideMenu();
        } else {
            super.onBackPressed();
        }
    }
}
