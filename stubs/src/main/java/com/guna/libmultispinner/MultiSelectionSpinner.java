// Stand-in for com.guna.libmultispinner.MultiSelectionSpinner (library not on Maven Central): a
// spinner that opens a multiple-choice dialog, keeps the checked items, shows them joined and
// reports them to its listener.
package com.guna.libmultispinner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectionSpinner extends AppCompatSpinner {

    public interface OnMultipleItemsSelectedListener {
        void selectedIndices(List<Integer> indices);

        void selectedStrings(List<String> strings);
    }

    private String[] items = new String[0];
    private boolean[] checked = new boolean[0];
    private OnMultipleItemsSelectedListener listener;
    private final ArrayAdapter<String> summary;

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        summary = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        setAdapter(summary);
    }

    public void setItems(List<String> items) {
        this.items = items.toArray(new String[0]);
        checked = new boolean[this.items.length];
        showSelection();
    }

    public void setListener(OnMultipleItemsSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                        showSelection();
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener == null) return;
                        List<Integer> indices = new ArrayList<>();
                        List<String> strings = new ArrayList<>();
                        for (int i = 0; i < items.length; i++) {
                            if (checked[i]) {
                                indices.add(i);
                                strings.add(items[i]);
                            }
                        }
                        listener.selectedIndices(indices);
                        listener.selectedStrings(strings);
                    }
                })
                .show();
        return true;
    }

    private void showSelection() {
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (checked[i]) strings.add(items[i]);
        }
        summary.clear();
        summary.add(TextUtils.join(", ", strings));
    }
}
