/*
 * Shows a patient's report folders as a grid and opens the chosen folder in MainChildDocumentList.
 * onCreate sets up the toolbar, hides the footer, makes sure the JiyoApplication.mNordarioDir
 * directory exists and starts a loading spinner. onResume starts DocumentFolderAsync_Task with
 * this activity each time the screen comes to the front. The folder list arrives through
 * displayFolder, which stops the spinner, binds the grid and keeps the list so that a tapped
 * position can be mapped back to its folder id and name. The patient id from the launching intent
 * is passed on to every folder that is opened.
 */
package com.nordario.doctorapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.nordario.common.androidapp.InternetConnectivityBroadcastReceiver;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.fragment.IDocumentDisplay;
import com.nordario.liferay.model.DocumentFolderInfo;
import com.nordario.liferay.task.DocumentFolderAsync_Task;
import com.kx.commanlibraby.MyFooter;
import com.rotate.rotateviewlib.RotateWithoutBackground;

import java.io.File;
import java.util.ArrayList;

public class DocumentFolder extends AppCompatActivity implements IDocumentDisplay

{
    private DocumentFolderGrid_Custom gridAdapter;
    ListView list ;
    String	path;
    String patientId;
    public MyFooter footerStore = MyFooter.getInstance();
    public View thefooter;
    FloatingActionButton FAB;
    View main_content_layout;
    public InternetConnectivityBroadcastReceiver internetBroadcastRcvr;
    /**
     * Folder list kept from the last displayFolder call. The grid click handler indexes into it,
     * so it must stay in the same order as the adapter's list.
     */
    ArrayList<DocumentFolderInfo> documentFolder;
    /**
     * Icons by grid position: the adapter uses imageId[position], so the folder at position 2 gets
     * the third drawable. The last two entries are the same prescription drawable.
     */
    Integer[] imageId = {
            R.drawable.diagnosticimages_min,
            R.drawable.labreports_min,
            R.drawable.prescription_min,
            R.drawable.prescription_min,
    };
    private RotateWithoutBackground rotateLoading;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.document_grid_sequre);
        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        path= JiyoApplication.mNordarioDir;

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Patient Reports");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        thefooter = findViewById(R.id.footer);
        thefooter.setVisibility(View.GONE);
        main_content_layout = findViewById(R.id.gridview1);
        File folderpath	=new File(path);
        Log.e("FolderPath",""+folderpath.getPath());
        // mkdir creates only the last path segment, and its result is not checked, so the screen
        // carries on whether or not the directory was made.
        if(!folderpath.exists()){
            folderpath.mkdir();
            Log.e("pathCreated",""+folderpath.getPath());
        }
        // This is null when the launching intent has no "patientId" extra, and it is passed on
        // unchanged to each child screen.
        patientId=getIntent().getStringExtra("patientId");
        Log.e("Patient id *", ""+patientId);

        rotateLoading = (RotateWithoutBackground) findViewById(R.id.rotateloading);
        // The spinner keeps running until displayFolder stops it.
        rotateLoading.start();
        rotateLoading.setVisibility(View.VISIBLE);
    }
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hands this screen's footer view to the shared MyFooter instance again on every resume.
        footerStore.setFooter(thefooter);
        // Runs on every resume, so coming back from a child folder reloads the folder list. The
        // thread pool executor lets this task run alongside other AsyncTasks instead of queuing
        // behind them on the serial executor.
        new DocumentFolderAsync_Task(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        Log.e("One", "Resume");
    }

    @Override
    public void displayFolder(ArrayList<DocumentFolderInfo> documentFolderInfos) {
        try {
            // The spinner is stopped first, so it also stops when the list is null and size()
            // below throws; the catch only logs that exception.
            rotateLoading.stop(rotateLoading);
            Log.e("SizeIn Document", " " + documentFolderInfos.size());
            int length = documentFolderInfos.size();

            // This copy goes to the adapter while documentFolder keeps the original. Both share
            // one order, so grid position N is element N in either list.
            ArrayList<DocumentFolderInfo> foldersList = new ArrayList<DocumentFolderInfo>();
            for (int counter = 0; counter < length; counter++) {
                DocumentFolderInfo documentfolderinfo = documentFolderInfos.get(counter);
                Log.e("Name--Doc", documentfolderinfo.getname());
                foldersList.add(documentfolderinfo);
            }
            documentFolder =documentFolderInfos;
            Log.e("DocumentFolder", "" + documentFolderInfos);
            GridView gridView = (GridView) findViewById(R.id.gridview1);
            this.gridAdapter = new DocumentFolderGrid_Custom(this, foldersList, this.imageId);
            gridView.setAdapter(this.gridAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                    ArrayList list = new ArrayList();
                    // index is the tapped grid position, looked up in documentFolder. For example,
                    // tapping the first cell sends the first folder's id and name.
                    String childId = ((DocumentFolderInfo) documentFolder.get(index)).getfolderId();
                    String folder = ((DocumentFolderInfo) documentFolder.get(index)).getname();
                    Log.e("ChildId", childId);
                    Intent intent = new Intent(DocumentFolder.this, MainChildDocumentList.class);
                    intent.putExtra("ChildFolderId", childId);
                    intent.putExtra("FolderName", folder);
                    intent.putExtra("patientId", patientId);
                    intent.putExtra("type", "Patient");
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            Log.e("errr", e.toString());
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The receiver is unregistered and the field is cleared, so a later pause with nothing
        // assigned skips the call.
        InternetConnectivityBroadcastReceiver internetConnectivityBroadcastReceiver = this.internetBroadcastRcvr;
        if (internetConnectivityBroadcastReceiver != null) {
            internetConnectivityBroadcastReceiver.unRegisterListner(this);
            this.internetBroadcastRcvr = null;
        }
    }
}
