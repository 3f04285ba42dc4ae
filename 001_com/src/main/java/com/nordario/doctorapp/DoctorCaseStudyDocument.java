/*
 * Lists a case-study folder's child documents in a two-column grid and uploads a file the user
 * picks into that folder through the Liferay DocumentService. displayChildDocuments installs the
 * adapter and the upload button's listener, and records the folder ID. popup shows a dialog whose
 * file button opens a system content picker, and onActivityResult stores the picked path in
 * selectedPath. The dialog's OK button then reads that file, encodes its bytes as a JSON array and
 * sends them with a generated title and the typed description. The result arrives later as a toast
 * from the session callback.
 */
package com.nordario.doctorapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordario.common.sip.GetFilePath;
import com.nordario.doctorapp.DocumentViewPager.adapter.ProfileDocumentCustomAdapter;
import com.nordario.liferay.model.ChildDocumentList_Info;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.wcms.ws.document.document.DocumentService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class DoctorCaseStudyDocument extends AppCompatActivity {
    RecyclerView recyclerView;
    FloatingActionButton FAB;
    String selectedPath;
    /**
     * Request code that links the picker started in popup to the result handled in
     * onActivityResult.
     */
    static final int SELECT_CONTENT = 1;
    FileInputStream fileInputStream = null;
    String fileExtension = null;
    byte[] fileBytes = null;
    Context context;
    private Toolbar mToolbar;
    private StaggeredGridLayoutManager gaggeredGridLayoutManager;
    ProfileDocumentCustomAdapter rcAdapter;
    String groupId, folderName, titleData, descriptionData;
    /**
     * Target folder for uploads; only displayChildDocuments sets it, so an upload made before that
     * call sends the default 0.
     */
    long childFolderId;
    ProgressDialog pd;

    FloatingActionButton fabUpload;
    Uri outputFileUri;

    boolean postiveButtonValue = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cs_document_list_data);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        recyclerView = (RecyclerView) findViewById(R.id.cs_recycler_view_document_list);
        recyclerView.setHasFixedSize(true);
        // Two columns laid out vertically; displayChildDocuments installs the same layout again
        // together with the adapter.
        gaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gaggeredGridLayoutManager);
        Intent backIntent = getIntent();
        backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The upload button gets its click listener only in displayChildDocuments, so tapping it
        // does nothing until then.
        fabUpload = (FloatingActionButton) findViewById(R.id.locate_user_FAB_upload);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves selectedPath as it was after any earlier pick.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case SELECT_CONTENT:
                    Uri uri = data.getData();


                    // selectedPath holds what GetFilePath returns for the content URI, and the OK
                    // handler later opens it as a java.io.File path.
                    selectedPath = GetFilePath.getPath(getApplicationContext(), uri);
                    fileExtension = FilenameUtils.getExtension(selectedPath);
                    // fileExtension is null when the path cannot be resolved; it is logged as text.
                    Log.e("File Extensin", "" + fileExtension);
                    Toast.makeText(getApplicationContext(), selectedPath, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.upload, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The upload menu item opens the same dialog as the floating button; any other item
        // returns false, so it is not consumed here.
        if (item.getItemId() == R.id.upload) {
            Toast.makeText(getApplicationContext(), "jiyo", Toast.LENGTH_SHORT).show();
            popup();
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @SuppressLint("NewApi")
    public void displayChildDocuments(ArrayList<ChildDocumentList_Info> childDocumentList_infos, long folderId) {

        // Later uploads go into this folder until another call replaces it.
        childFolderId = folderId;
        recyclerView = (RecyclerView) findViewById(R.id.cs_recycler_view_document_list);
        recyclerView.setHasFixedSize(true);
        gaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gaggeredGridLayoutManager);
        // Each call builds a new adapter that replaces the previous one.
        rcAdapter = new ProfileDocumentCustomAdapter(DoctorCaseStudyDocument.this, childDocumentList_infos);
        recyclerView.setAdapter(rcAdapter);
        fabUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup();
            }
        });
        // Taps call the empty onClick, while a long press marks the pressed item view as selected.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), recyclerView, new FragmentDrawer.ClickListener() {
            @Override
            public void onClick(View view, int position) {
            }

            @Override
            public void onLongClick(View view, int position) {
                view.setSelected(true);
            }
        }));
    }


    public void popup() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        LinearLayout lila1 = new LinearLayout(this);

        lila1.setOrientation(LinearLayout.VERTICAL);
        alert.setTitle("Add File");
        TextView titleTv = new TextView(this);
        lila1.addView(titleTv);
        // Declared final so the OK listener can read the description when the button is pressed.
        final EditText input = new EditText(this);
        input.setHint("description");
        lila1.addView(input);

        Button fileButton = new Button(this);
        fileButton.setText("Select File Path");
        lila1.addView(fileButton);

        fileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("*/*").addCategory(Intent.CATEGORY_OPENABLE).setAction(
                        Intent.ACTION_GET_CONTENT);
                // The picker's result returns to onActivityResult under SELECT_CONTENT, which is
                // where selectedPath gets set.
                startActivityForResult(Intent.createChooser(intent, "Select content"), SELECT_CONTENT);

            }
        });
        alert.setView(lila1);
        try {
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int whichButton) {

                    {

                        // The callback is set on the session before the service is built, so the
                        // asynchronous addFileWithoutMetadata reports to it.
                        final Session session = SettingsUtil.getSession();

                        session.setCallback(new JSONObjectAsyncTaskCallback() {
                            @Override
                            public void onFailure(Exception e) {
                                Log.e("one", "faliureo");
                                e.printStackTrace();
                                Log.e("exc", e.toString());
                                Toast.makeText(getApplicationContext(), "No failed", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onSuccess(JSONObject json) {
                                Toast.makeText(getApplicationContext(), "Upload SuccessFully", Toast.LENGTH_LONG).show();
                            }

                        });

                        final DocumentService documentService = new DocumentService(session);


                        File file;

                        byte[] data = null;

                        // With no file picked, selectedPath is null and new File throws; the
                        // exception is logged, data stays null, and the next block fails on
                        // data.length, so nothing is sent.
                        try {

                            file = new File(selectedPath);
                            data = FileUtils.readFileToByteArray(file);
                            Log.e("Data", " " + data.length);

                        } catch (Exception ex) {
                            Log.e("Exception", "" + ex);

                        }


                        try {
                            JSONArray jsonArray = new JSONArray();

                            // Bytes are added one by one as signed Java values from -128 to 127,
                            // so a 3-byte file 0x01 0xFF 0x80 becomes [1,-1,-128].
                            for (int i = 0; i < data.length; i++) {
                                jsonArray.put(data[i]);
                            }
                            Log.e("json Lenghth", " " + jsonArray.length());
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd_MM_yyyy HH_mm_ss");
                            String dateString = dateFormat.format(Calendar.getInstance().getTime());


                                // The date pattern has a single space, between date and time;
                                // replaceAll swaps it, and any spaces in folderName, for
                                // underscores, so the title has no spaces.
                                titleData = folderName + "_" + dateString;
                                titleData = titleData.replaceAll("\\ ", "_");

                            descriptionData = input.getText().toString();

                            // The picked path is passed as the source name, and the extension
                            // taken by getFileExtensionFromUrl as the fourth argument; the outcome
                            // reaches the session callback, not a return value here.
                            documentService.addFileWithoutMetadata(jsonArray, selectedPath,
                                    descriptionData, MimeTypeMap.getFileExtensionFromUrl(selectedPath), titleData, childFolderId);
                            Log.e("onaasje", "after");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }


                }
            });
        }catch(Exception e){
            Toast.makeText(getApplicationContext(),"Select At least one File",Toast.LENGTH_SHORT).show();
        }

        alert.show();
    }


    /**
     * Turns raw RecyclerView touches into click and long-click calls on a
     * FragmentDrawer.ClickListener, passing the adapter position of the item under the finger.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private FragmentDrawer.ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final FragmentDrawer.ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent report the tap-up event,
                    // and onInterceptTouchEvent uses that report to fire onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Returning false lets the RecyclerView and its children still handle every touch;
            // this listener only observes.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }


}
