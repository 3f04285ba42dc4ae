/*
 * Builds a Dialog around a ListView and fills it from currentPath: ".." first unless at the root,
 * then readable folders, then files, each group sorted. Tapping a folder or ".." lists that folder
 * in place; tapping a file closes the dialog and passes the File on. The constructor already lists
 * external storage, and showDialog lists currentPath again so changes made since appear.
 */
package com.kx.commanlibraby;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A dialog that walks the device's storage folder by folder and hands on the file the user picks;
 * with an extension set, only the files with that ending are listed.
 */
public class FileChooser {

    public interface FileSelectedListener {
        void fileSelected(File file);
    }

    private static final String PARENT_DIR = "..";

    private final Activity activity;
    private final Dialog dialog;
    private final ListView list;
    /**
     * Set by every refresh, starting in the constructor; ".." is only listed for a folder with a
     * parent, so moving up never sets it to null.
     */
    private File currentPath;
    private String extension;
    private FileSelectedListener fileListener;

    public FileChooser(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        list = new ListView(activity);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = (String) list.getItemAtPosition(position);
                File chosen = PARENT_DIR.equals(name) ? currentPath.getParentFile() : new File(currentPath, name);
                if (chosen.isDirectory()) {
                    refresh(chosen);
                } else {
                    dialog.dismiss();
                    if (fileListener != null) {
                        fileListener.fileSelected(chosen);
                    }
                }
            }
        });
        dialog.setContentView(list);
        refresh(Environment.getExternalStorageDirectory());
    }

    public void setExtension(String extension) {
        // Lower-cased here and matched against lower-cased names, so case does not matter; it is a
        // plain suffix, e.g. "pdf" keeps "a.PDF" and also "notpdf". A new extension takes effect
        // at the next refresh, such as showDialog.
        this.extension = extension == null ? null : extension.toLowerCase();
    }

    /**
     * Returns this, so the calls can be chained before showDialog.
     */
    public FileChooser setFileListener(FileSelectedListener fileListener) {
        this.fileListener = fileListener;
        return this;
    }

    public void showDialog() {
        refresh(currentPath);
        dialog.show();
    }

    private void refresh(File path) {
        currentPath = path;
        List<String> names = new ArrayList<>();
        if (path.getParentFile() != null) {
            names.add(PARENT_DIR);
        }
        // listFiles gives null for a folder it cannot read; that group is skipped below, leaving
        // the list with only "..".
        File[] dirs = path.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isDirectory() && file.canRead();
            }
        });
        File[] files = path.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return !file.isDirectory() && (extension == null || file.getName().toLowerCase().endsWith(extension));
            }
        });
        for (File[] group : new File[][]{dirs, files}) {
            if (group != null) {
                Arrays.sort(group);
                for (File file : group) {
                    names.add(file.getName());
                }
            }
        }
        dialog.setTitle(path.getPath());
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
    }
}
