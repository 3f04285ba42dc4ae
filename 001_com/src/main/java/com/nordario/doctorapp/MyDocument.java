/*
 * Shows the doctor's document folders as a grid and opens a tapped folder's contents. onCreate
 * sets up the toolbar, hides the footer, makes sure JiyoApplication.mNordarioDir exists and starts
 * the spinner. Each onResume starts a MyDocument_AsyncTask with this activity on the thread-pool
 * executor. displayFolder then stops the spinner, binds the folders through
 * DocumentFolderGrid_Custom and passes a tapped folder's id and name to MainChildDocumentList.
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
import com.nordario.liferay.model.DocumentFolderInfo;
import com.nordario.liferay.task.MyDocument_AsyncTask;
import com.kx.commanlibraby.MyFooter;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.util.ArrayList;

public class MyDocument extends AppCompatActivity{

	private RotateLoading rotateLoading;
	String path,patientId;
	ArrayList<DocumentFolderInfo>documentFolder;
	private DocumentFolderGrid_Custom gridAdapter;
	FloatingActionButton FAB;

	public InternetConnectivityBroadcastReceiver internetBroadcastRcvr;
	private Toolbar mToolbar;

	public View thefooter;
	View main_content_layout;
	public MyFooter footerStore = MyFooter.getInstance();

	    /**
	     * Three identical placeholder icons, handed to the grid adapter alongside the folder list.
	     */
	    Integer[] imageId = {
	        R.drawable.avatar_contact_large,
	        R.drawable.avatar_contact_large,
		       R.drawable.avatar_contact_large,
	    };
	ListView list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.document_grid_sequre);
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("My Documents");

		thefooter = findViewById(R.id.footer);
		thefooter.setVisibility(View.GONE);

		main_content_layout=findViewById(R.id.gridview1);
		path = JiyoApplication.mNordarioDir;

			File FPatient = new File(path);
			Log.e("FolderPath", FPatient.getPath());
			// mkdir creates only the last directory of the path, so this works only when its
			// parent already exists.
			if (!FPatient.exists()) {

				FPatient.mkdir();
				Log.e("pathCreated", FPatient.getPath());

			}

		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		rotateLoading=(RotateLoading)findViewById(R.id.rotateloading);
		rotateLoading.start();
		rotateLoading.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new task runs on every resume, so coming back from a folder reloads the grid. An
		// AsyncTask instance can run only once, so a fresh one is built each time.
		MyDocument_AsyncTask myDocument = new MyDocument_AsyncTask(MyDocument.this);

		myDocument.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		Log.e("One", "Resume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Set to null after unregistering, so a later pause does not unregister it again.
		if (internetBroadcastRcvr != null) {
			//unregister the registered Receiver....
			internetBroadcastRcvr.unRegisterListner(MyDocument.this);
			internetBroadcastRcvr = null;
		}
	}
	 
	public void displayFolder(ArrayList<DocumentFolderInfo> documentFolder) {

		try {

			rotateLoading.setVisibility(View.GONE);
			rotateLoading.stop();
			// The grid gets this copy while the click handler reads the original list. Both keep
			// the same order, so one position indexes either.
			final ArrayList<DocumentFolderInfo> folderList = new ArrayList<DocumentFolderInfo>();

			for (int i = 0; i < documentFolder.size(); i++) {

				folderList.add(documentFolder.get(i));

			}

			this.documentFolder = documentFolder;
			Log.e("DocumtInfo ", documentFolder + "");
			// Looked up on each call, so a repeat call swaps in a new adapter and click handler on
			// the same grid.
			GridView gridView = (GridView) findViewById(R.id.gridview1);
			gridAdapter = new DocumentFolderGrid_Custom(MyDocument.this, folderList, imageId);
			gridView.setAdapter(gridAdapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				private String folderName;
				private String folderId;

				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					ArrayList<DocumentFolderInfo> doclist = new ArrayList<DocumentFolderInfo>();
					folderId = documentFolder.get(position).getfolderId();
					folderName = documentFolder.get(position).getname();
					Log.e("ChildId", folderId);
					Intent in = new Intent(MyDocument.this, MainChildDocumentList.class);
					in.putExtra("ChildFolderId", folderId);
					in.putExtra("FolderName", folderName);
					in.putExtra("patientId", patientId);
					in.putExtra("type","Doctor");
					startActivity(in);
				}

			});
		} catch (Exception e) {
			// Any failure while binding is only logged, and the spinner stays hidden.
			Log.e("errr", e.toString());
			e.printStackTrace();
		}
	}
}
