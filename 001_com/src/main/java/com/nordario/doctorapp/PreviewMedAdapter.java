/*
 * Shows each prescribed medicine in a JSONArray as one formatted, partly bold line in an adapter
 * view, and lets each row be edited or deleted. getView reads the medicine's JSON fields and drops
 * the separate dosage-form prefix when the name already holds a form word. It also turns route
 * codes into words, formats the start date and sets the row text as HTML. Edit passes the whole
 * array and the chosen item to another screen for a result. Delete removes the item from the
 * shared array in place and refreshes the list.
 */
package com.nordario.doctorapp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordario.doctorapp.PrescribedPrescription.AdviceMedicineActivity;
import com.nordario.doctorapp.appointments.PatientCoverSheetActivity;
import com.kx.commanlibraby.Kalendar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviewMedAdapter extends BaseAdapter {

	/**
	 * Keeps a reference to the given array, not a copy, so a delete here also changes the caller's
	 * array; the context also supplies the inflater.
	 */
	public PreviewMedAdapter(JSONArray jsonArrMed, Context prescriptionForm){
	    this.jsonArrMed = jsonArrMed;
	    Log.e("Leng--------",jsonArrMed.length() + "");
        this.prescriptionForm = prescriptionForm;
		layoutInflater = LayoutInflater.from(prescriptionForm);
    }

    LayoutInflater layoutInflater;
    JSONArray jsonArrMed;
    Context prescriptionForm;
    /**
     * Holds the latest delete-confirmation dialog, which the Cancel handler closes through this
     * field.
     */
    AlertDialog dialog;

	@Override
	public int getCount() {
        // Row count follows the array length, which shrinks after each confirmed delete.
        return jsonArrMed.length();
    }

	@Override
	public Object getItem(int position){
		return position;
	}

    @Override
	public long getItemId(int position){
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent){

		// Rows are recycled, so both listeners and the text below are set again on every call for
		// the current position.
		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.med_preview_item, null);
		}

		TextView tvMed = (TextView) convertView.findViewById(R.id.number);

        LinearLayout deleteButton = (LinearLayout) convertView.findViewById(R.id.callimg);
        LinearLayout editButton = (LinearLayout) convertView.findViewById(R.id.editMed);

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    JSONObject jsonObject = jsonArrMed.getJSONObject(position);

                    // The context must be a PatientCoverSheetActivity, because the result request
                    // with code 5 is made through it. The extras carry the full array as text, the
                    // edited item and its index.
                    Intent intent = new Intent(prescriptionForm, AdviceMedicineActivity.class);
                    intent.putExtra("jsonArrMed", jsonArrMed.toString());
                    intent.putExtra("editMed", jsonObject.toString());
                    intent.putExtra("editPos", position);
                    ((PatientCoverSheetActivity)prescriptionForm).startActivityForResult(intent, 5);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

	    deleteButton.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View view) {

				final AlertDialog.Builder builder = new AlertDialog.Builder(prescriptionForm);
				builder.setMessage("Delete this item?");
				// Not cancelable, so the dialog closes only through Yes or Cancel.
				builder.setCancelable(false);

				builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					    // Removes the entry at the position captured when this row was bound;
					    // notifyDataSetChanged then rebinds the rows so later items get their new
					    // positions and numbers.
					    jsonArrMed.remove(position);
					    notifyDataSetChanged();


					}
				});

				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						PreviewMedAdapter.this.dialog.cancel();
					}
				});
				dialog = builder.create();
				dialog.show();


		    }
	    });

	    try {
			// If any key read below is missing, getString throws and the catch only prints the
			// trace, so the row keeps its earlier text.
			JSONObject jsonObject = jsonArrMed.getJSONObject(position);

			// The <b> tags make Html.fromHtml render the form bold; the form may be blanked below.
			String prescribedMedicineForm = "<b>" + jsonObject.getString("prescribedMedicineForm") + "</b> ";
			String prescribedMedicineName = jsonObject.getString("prescribedMedicineName");
			String prescribedMedicineDosage = jsonObject.getString("prescribedMedicineDosage");
			String prescribedMedicineFrequency = jsonObject.getString("prescribedMedicineFrequency");
			String prescribedMedicineDuration = jsonObject.getString("prescribedMedicineDuration");
			String prescribedMedicineMeal = jsonObject.getString("prescribedMedicineMeal");
			String prescribedMedicineRoute = jsonObject.getString("prescribedRoute");
			String startDate = jsonObject.getString("startDate");

			Kalendar kalendar = new Kalendar();
			// startDate is stored as a numeric string; it is parsed as a long and rendered as
			// "<month name> <day>,<year>", with no space after the comma.
			startDate = kalendar.getMonthName(Long.parseLong(startDate)) + " " + kalendar.getDay(Long.parseLong(startDate)) + "," + kalendar.getYear(Long.parseLong(startDate));

			List<String> medFormArr = new ArrayList<>();
			medFormArr.add("Tab");
			medFormArr.add("Tablet");
			medFormArr.add("Cap");
			medFormArr.add("Capsule");
			medFormArr.add("Drops");
			medFormArr.add("Syrup");
			medFormArr.add("Syr");
			medFormArr.add("Inj");
			medFormArr.add("Injection");
			medFormArr.add("Gel");
			medFormArr.add("Cream");
			medFormArr.add("Solution");
			medFormArr.add("Sol");
			medFormArr.add("Powder");
			medFormArr.add("Mouthwash");
			medFormArr.add("MW");
			medFormArr.add("Gargles");
			medFormArr.add("Gargle");
			medFormArr.add("Inhaler");

			// Drop the separate form prefix when the name already contains a form word
			String[] separated = prescribedMedicineName.trim().split("\\s+");
			// Tokens must match a form word exactly, case included. For example "Tab Paracetamol"
			// splits into "Tab" and "Paracetamol", "Tab" matches, and the form prefix is dropped;
			// "tab Paracetamol" keeps it.
			for(int split = 0; split < separated.length; split++){
				if(medFormArr.contains(separated[split])){
					prescribedMedicineForm = "";
				}
			}

			prescribedMedicineName = "<b>" + prescribedMedicineName + "</b> ";

			// Only these seven codes become readable words; any other route value is shown
			// unchanged.
			if(prescribedMedicineRoute.equals("Ocular-L")){
				prescribedMedicineRoute = "Left Eye";
			}else if(prescribedMedicineRoute.equals("Oral")){
                prescribedMedicineRoute = "Orally";
            }else if(prescribedMedicineRoute.equals("Ocular-R")){
                prescribedMedicineRoute = "Right Eye";
            }else if(prescribedMedicineRoute.equals("Aural-L")){
                prescribedMedicineRoute = "Left Ear";
            }else if(prescribedMedicineRoute.equals("Aural-R")){
                prescribedMedicineRoute = "Right Ear";
            }else if(prescribedMedicineRoute.equals("Nasal-L")){
                prescribedMedicineRoute = "Left Nostril";
            }else if(prescribedMedicineRoute.equals("Nasal-R")){
                prescribedMedicineRoute = "Right Nostril";
            }

			String textmedicine = position + 1 + ". " + prescribedMedicineForm + " " + prescribedMedicineName + " , ("+ prescribedMedicineDosage + " " + prescribedMedicineFrequency + ") x "
					+ prescribedMedicineDuration + " days" + " " + " " + prescribedMedicineRoute + " " + prescribedMedicineMeal + ". Start - " + startDate + " ." + "\n";

			// A meal of "None" is left out; any other meal follows the route. For example,
			// position 0 with form Tab, name Paracetamol, dosage 1, frequency 1-0-1, duration 5,
			// route Oral and meal After Food reads roughly "1. Tab Paracetamol , (1 1-0-1) x 5
			// days Orally After Food. Start - <date> .", with Tab and Paracetamol bold.
			if(prescribedMedicineMeal.equals("None")){

				tvMed.setText(Html.fromHtml(position + 1 + ". " + prescribedMedicineForm + " " + prescribedMedicineName + " , ("+ prescribedMedicineDosage + " " + prescribedMedicineFrequency + ") x "
						+ prescribedMedicineDuration + " days" + " " + prescribedMedicineRoute + ". Start - " + startDate + " ." + "\n"));

			}else {

				tvMed.setText(Html.fromHtml(position + 1 + ". " + prescribedMedicineForm + " " + prescribedMedicineName + " , ("+ prescribedMedicineDosage + " " + prescribedMedicineFrequency + ") x "
						+ prescribedMedicineDuration + " days" + " " + " " + prescribedMedicineRoute + " " + prescribedMedicineMeal + ". Start - " + startDate + " ." + "\n"));

			}

			Log.e("Prescribed Med--", prescribedMedicineForm + " " + prescribedMedicineName + " , ("+ prescribedMedicineDosage + " " + prescribedMedicineFrequency + ") x "
					+ prescribedMedicineDuration + " days" + " " + prescribedMedicineRoute + " " + prescribedMedicineMeal + ". Start - " + startDate + " .");

		} catch (JSONException e) {
			e.printStackTrace();
		}

        // Returns the reused or newly inflated row even when reading the JSON failed.
        return convertView;
	}
}
