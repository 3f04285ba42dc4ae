/*
 * Renders each prescribed medicine as one numbered line of HTML text in medPreview.
 * onBindViewHolder reads the medicine's fields and formats the start date. It drops the bold form
 * prefix when the name already holds a form word, turns short route codes into words, and adds the
 * meal unless it is "None". The start date string must parse as a long, and the route and meal
 * must be non-null, or binding throws.
 */
package com.nordario.doctorapp.documentModule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.documentModule.bean.PrescribedMedicines;
import com.kx.commanlibraby.Kalendar;

import java.util.ArrayList;
import java.util.List;

public class MedicineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<PrescribedMedicines> prescribedMedicinesPojos;
    Context context;

    public MedicineAdapter( Context context ,List<PrescribedMedicines> prescribedMedicinesPojos) {
this.context = context;
        this.prescribedMedicinesPojos = prescribedMedicinesPojos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.medicine_row_new, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        String prescribedMedicineForm = "";

        // The form is wrapped in bold tags for Html.fromHtml and may be reset to an empty string
        // below.
        prescribedMedicineForm = "<b>"+prescribedMedicinesPojos.get(position).getPrescribedMedicineForm()+"</b> ";
        String  prescribedMedicineName =  prescribedMedicinesPojos.get(position).getPrescribedMedicineName();

        String prescribedMedicineDosage =  prescribedMedicinesPojos.get(position).getPrescribedMedicineDosage();
        String prescribedMedicineFrequency =  prescribedMedicinesPojos.get(position).getPrescribedMedicineFrequency();
        String  prescribedMedicineDuration = prescribedMedicinesPojos.get(position).getPrescribedMedicineDuration();
        String  prescribedMedicineMeal = prescribedMedicinesPojos.get(position).getPrescribedMedicineMeal();
        String  prescribedMedicineRoute = prescribedMedicinesPojos.get(position).getPrescribedMedicineRoute();
        String prescribedMedicineStartDate =  prescribedMedicinesPojos.get(position).getPrescribedMedicineStartDate();



        Kalendar kalendar = new Kalendar();
        // The start date string is parsed into a long three times, once each for the month name,
        // day and year, so a non-numeric value throws NumberFormatException.
        String year_StartDate = kalendar.getMonthName(Long.parseLong(prescribedMedicineStartDate))+" "+kalendar.getDay(Long.parseLong(prescribedMedicineStartDate))+","+kalendar.getYear(Long.parseLong(prescribedMedicineStartDate));



        // Form words are matched as exact, case-sensitive tokens, and this list is rebuilt on
        // every bind.
        List<String> listForm = new ArrayList<>();
        listForm.add("Tab");
        listForm.add("Tablet");
        listForm.add("Cap");
        listForm.add("Capsule");
        listForm.add("Drops");
        listForm.add("Syrup");
        listForm.add("Syr");
        listForm.add("Inj");
        listForm.add("Injection");
        listForm.add("Gel");
        listForm.add("Cream");
        listForm.add("Solution");
        listForm.add("Sol");
        listForm.add("Powder");
        listForm.add("Mouthwash");
        listForm.add("MW");
        listForm.add("Gargles");
        listForm.add("Gargle");
        listForm.add("Inhaler");


        // Drop the separate form prefix when the medicine name already contains a form word
        String[] splitasString = prescribedMedicineName.trim().split("\\s+");
        // With the name "Amoxicillin Cap" the tokens are "Amoxicillin" and "Cap"; "Cap" is in
        // listForm, so the form prefix is cleared. "amoxicillin cap" keeps the prefix because
        // "cap" does not match.
        for (int i =0;i<splitasString.length;i++){
            Log.e("ooo--", "getView: "+splitasString[i] );
            if(listForm.contains(splitasString[i])){
               prescribedMedicineForm ="";
            }
        }

        String  medicineName = "<b>"+prescribedMedicineName+"</b> ";


        // Route codes are compared exactly, and any code not listed here is shown unchanged.
        if(prescribedMedicineRoute.equals("Oral")){
            prescribedMedicineRoute ="Orally";
        }else if(prescribedMedicineRoute.equals("Ocular-L")){
            prescribedMedicineRoute ="Left Eye";
        }else if(prescribedMedicineRoute.equals("Ocular-R")){
            prescribedMedicineRoute ="Right Eye";
        }else if(prescribedMedicineRoute.equals("Aural-L")){
            prescribedMedicineRoute ="Left Ear";
        }else if(prescribedMedicineRoute.equals("Aural-R")){
            prescribedMedicineRoute ="Right Ear";
        }else if(prescribedMedicineRoute.equals("Nasal-L")){
            prescribedMedicineRoute ="Left Nostril";
        }else if(prescribedMedicineRoute.equals("Nasal-R")){
            prescribedMedicineRoute ="Right Nostril";
        }



        // With meal "None" the meal is left out. For example, position 0, dosage "1", frequency
        // "daily", duration "5" and route "Oral" read as 1. form name , (1 daily) x 5 days Orally.
        // Start - date . With any other meal, the meal follows the route.
        String text =  prescribedMedicineMeal.equals("None")?
                (position+1)+"."+" "+prescribedMedicineForm +" "+medicineName+" , ("+prescribedMedicineDosage + " " + prescribedMedicineFrequency+ ") x "+ prescribedMedicineDuration+" days " + prescribedMedicineRoute+". Start - "+year_StartDate+" .\n" :
                (position+1)+"."+" "+prescribedMedicineForm +" "+medicineName+" , ("+prescribedMedicineDosage + " " + prescribedMedicineFrequency+ ") x "+ prescribedMedicineDuration+" days  "  + prescribedMedicineRoute + " " + prescribedMedicineMeal+". Start - "+year_StartDate+" .\n";
        ((MyViewHolder)holder).medPreview.setText(Html.fromHtml(text));
        // Logs the line without its number and always includes the meal, even when it is "None".
        Log.e("Prescribed Med--", prescribedMedicineForm +" "+medicineName+" , ("+prescribedMedicineDosage + " "+ prescribedMedicineFrequency+") x "+ prescribedMedicineDuration+" days "  + prescribedMedicineRoute + " " +prescribedMedicineMeal+". Start - "+year_StartDate+" .");
    }

    @Override
    public int getItemCount() {
        // One row per medicine, with no header or loading rows.
        return prescribedMedicinesPojos.size();
    }

    /**
     * Holds the preview text view and the checkbox found in medicine_row_new.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBoxMeds;
        public TextView medPreview;



        public MyViewHolder(View itemView) {
            super(itemView);
            medPreview = itemView.findViewById(R.id.medPreview);
            checkBoxMeds = itemView.findViewById(R.id.checkBoxMeds);


        }
    }



}
