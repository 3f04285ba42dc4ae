/*
 * Shows each prescribed medicine as one numbered, partly bold line of prescription text.
 * onBindViewHolder reads the PrescribedMedicinesPojo at a position and turns its start date into
 * "Month day,year" through Kalendar. It leaves out the form when the name already contains a form
 * word, maps route codes to readable phrases, and renders the result with Html.fromHtml into the
 * row's single TextView. A static JSONArray, shared by every instance, holds item entries that
 * addingToList appends and removeFromList deletes by index.
 */
package com.nordario.ipd;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kx.commanlibraby.Kalendar;
import com.nordario.doctorapp.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Row number comes from position + 1, so the list order fixes the numbering shown.
 */
public class MedicineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int REQUEST_CODE = 105;
    public static final int RequestVideoPermissionCode = 4;
    Context context;
    ProgressDialog progressDialog;
    AlertDialog alertDialog;
    /**
     * Static, so entries outlive any one adapter and are seen by all instances in the process.
     */
    static JSONArray addingMedicine = new JSONArray();

    String payment;
    boolean _showAudioCall;
    boolean _showPhoneCall;
    boolean _showCameraCall;

    List<PrescribedMedicinesPojo> prescribedMedicinesPojos;


    public MedicineAdapter(Context context, List<PrescribedMedicinesPojo> prescribedMedicinesPojos) {
        this.context = context;
        this.prescribedMedicinesPojos = prescribedMedicinesPojos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.medicine_row_new, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // The form is wrapped in bold tags that Html.fromHtml later renders as bold.
        String med_from = "<b>" + prescribedMedicinesPojos.get(position).getPrescribedMedicineForm() + "</b> ";

        String med_name = prescribedMedicinesPojos.get(position).getPrescribedMedicineName();

        String med_dosage = prescribedMedicinesPojos.get(position).getPrescribedMedicineDosage();
        String med_frequency = prescribedMedicinesPojos.get(position).getPrescribedMedicineFrequency();
        String med_duration = prescribedMedicinesPojos.get(position).getPrescribedMedicineDuration();
        String med_meal = prescribedMedicinesPojos.get(position).getPrescribedMedicineMeal();
        String med_route = prescribedMedicinesPojos.get(position).getPrescribedMedicineRoute();
        String med_start_date = prescribedMedicinesPojos.get(position).getPrescribedMedicineStartDate();
        Kalendar kalendar = new Kalendar();
        // The start date must be a numeric string; Long.parseLong throws NumberFormatException
        // otherwise, and nothing here catches it.
        String month = kalendar.getMonthName(Long.parseLong(med_start_date));
        String day = String.valueOf(kalendar.getDay(Long.parseLong(med_start_date)));
        String year = String.valueOf(kalendar.getYear(Long.parseLong(med_start_date)));
        med_start_date = month + " " + day + "," + year;
        // Form words are matched as exact whole words, with letter case mattering.
        List formWords = new ArrayList();

        formWords.add("Tab");
        formWords.add("Tablet");
        formWords.add("Cap");
        formWords.add("Capsule");
        formWords.add("Drops");
        formWords.add("Syrup");
        formWords.add("Syr");
        formWords.add("Inj");
        formWords.add("Injection");
        formWords.add("Gel");
        formWords.add("Cream");
        formWords.add("Solution");
        formWords.add("Sol");
        formWords.add("Powder");
        formWords.add("Mouthwash");
        formWords.add("MW");
        formWords.add("Gargles");
        formWords.add("Gargle");
        formWords.add("Inhaler");

        String stringToBePrinted = med_name.trim();

        // Trimming first and splitting on runs of whitespace gives clean words, so "Dolo  Tab 650"
        // yields Dolo, Tab, 650.
        String nameWords[] = stringToBePrinted.split("\\s+");

        // The form prefix is dropped when the name already contains a form word
        for (int j = 0; j < nameWords.length; j++) {
            Log.e("ooo--", "getView: " + nameWords[j]);
            // List.contains uses equals, so "Tab" clears the form but "tab" or "Tab." does not;
            // with form "Tablet" and name "Dolo Tab 650", only "<b>Dolo Tab 650</b>" is printed.
            if (formWords.contains(nameWords[j])) {
                med_from = "";
            }
        }

        med_name = "<b>" + med_name + "</b> ";

        // Only these seven codes are rewritten; any other route, such as "Topical", is printed as
        // given.
        if (med_route.equals("Oral")) {
            med_route = "Orally";
        } else if (med_route.equals("Ocular-L")) {
            med_route = "Left Eye";
        } else if (med_route.equals("Ocular-R")) {
            med_route = "Right Eye";
        } else if (med_route.equals("Aural-L")) {
            med_route = "Left Ear";
        } else if (med_route.equals("Aural-R")) {
            med_route = "Right Ear";
        } else if (med_route.equals("Nasal-L")) {
            med_route = "Left Nostril";
        } else if (med_route.equals("Nasal-R")) {
            med_route = "Right Nostril";
        }

        String text = "";

        // A meal value of "None" is dropped from the text. For example, row 0 with dosage 1,
        // frequency BD, duration 5 and route Oral gives "1. <b>Tablet</b>  <b>Name</b> , (1 BD) x
        // 5 days Orally. Start - …".
        if (med_meal.equals("None")) {
            text = (position + 1) + ". " + med_from + " " + med_name + " , (" + med_dosage + " " + med_frequency + ") x " + med_duration + " days " + med_route + ". Start - " + med_start_date + " .\n";
        } else {
            text = (position + 1) + ". " + med_from + " " + med_name + " , (" + med_dosage + " " + med_frequency + ") x " + med_duration + " days  " + med_route + " " + med_meal + ". Start - " + med_start_date + " .\n";
        }

        ((MyViewHolder) holder).tvPrescribedMed.setText(Html.fromHtml(text));
        // The logged copy has no row number and always includes the meal value, even when it is
        // "None".
        String prescribedMedDetails = med_from + " " + med_name + " , (" + med_dosage + " " + med_frequency + ") x " + med_duration + " days " + med_route + " " + med_meal + ". Start - " + med_start_date + " .";
        Log.e("Prescribed Med--", prescribedMedDetails);


    }


    /**
     * The index refers to the static array, not to the adapter's list, and JSONArray.remove shifts
     * every later entry down by one.
     */
    private void removeFromList(int pos) {
        addingMedicine.remove(pos);
        Log.e("addingMedicineSize", String.valueOf(addingMedicine.length()));
        Log.e("addingMedicineSize", String.valueOf(addingMedicine));
    }

    /**
     * Appends one object built from the medicine id at that list position, with itemType
     * "medicine" and quantity 1. Adding the same position twice gives two entries.
     */
    private void addingToList(int pos) {
        Log.e("valuemedicineId", "pos--" + prescribedMedicinesPojos.get(pos).getMedicineId());

        try {
            JSONObject object = new JSONObject();
            object.put("itemId", prescribedMedicinesPojos.get(pos).getMedicineId());
            object.put("itemType", "medicine");
            object.put("quantity", 1);

            addingMedicine.put(object);
            Log.e("addingMedicineSize", String.valueOf(addingMedicine.length()));
            Log.e("addingMedicineSize", String.valueOf(addingMedicine));
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return prescribedMedicinesPojos.size();
    }


    /**
     * Only tvPrescribedMed is looked up from medicine_row_new; binding writes the whole
     * prescription line into it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tvPrescribedMed;
        public LinearLayout layoutmedDosee, medicineCheckboxLayout;


        public MyViewHolder(View itemView) {
            super(itemView);
            tvPrescribedMed = (TextView) itemView.findViewById(R.id.medPreview);


        }


    }


}
