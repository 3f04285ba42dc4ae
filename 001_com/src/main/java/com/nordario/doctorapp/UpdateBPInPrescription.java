/*
 * Dialog-style screen for entering systolic and diastolic blood pressure, prefilled from the
 * "bpData" extra in "sis/dia" form. Saving writes "sis/dia" into the static bp view of
 * PrescriptionFormFragment. Both fields empty clears that view, and only one filled shows a toast.
 * Systolic must be strictly greater than diastolic.
 */
package com.nordario.doctorapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nordario.doctorapp.PrescribedPrescription.PrescriptionFormFragment;

public class UpdateBPInPrescription extends Activity {
    TextView btn,close,txtDia,txtSis;
    EditText et1_sis,et2_dia;
    String sis_value,dia_value,checkData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tapping outside does not close the screen, so only close or save ends it.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_update_bpin_prescription);
        btn=(TextView)findViewById(R.id.bloodpressurevalue_btn);
        et1_sis=(EditText)findViewById(R.id.bloodpressurevalue_sis);
        et2_dia=(EditText)findViewById(R.id.bloodpressurevalue_dia);
        txtDia=(TextView)findViewById(R.id.dia);
        txtSis=(TextView)findViewById(R.id.sis);
        txtDia.setText("Diastolic (Low)");
        txtSis.setText("Systolic (High)");
        close=(TextView)findViewById(R.id.closeblood);

       Intent intent=getIntent();
        try {
            checkData = intent.getStringExtra("bpData");
        }catch (Exception e){
           e.getMessage();
        }
        // An empty extra means there is no earlier reading, so the fields stay blank.
        if (!checkData.equalsIgnoreCase("")) {
            // "120/80" splits into "120" and "80", which fill the systolic and diastolic fields.
            String[] parts = checkData.split("/");
            String sis = parts[0];
            String dia = parts[1];
            et1_sis.setText(sis);
            et2_dia.setText(dia);
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {

                sis_value = et1_sis.getText().toString().trim();
                dia_value = et2_dia.getText().toString().trim();

                if (!sis_value.equalsIgnoreCase("") && !dia_value.equalsIgnoreCase("")) {
                    // Equal values are rejected too: 80/80 shows the toast, while 120/80 passes
                    // and is saved as "120/80".
                    if (Integer.parseInt(sis_value) <= Integer.parseInt(dia_value)) {
                        Toast.makeText(UpdateBPInPrescription.this, "Diastolic (Low) should be less than Systolic (High)", Toast.LENGTH_SHORT).show();
                    } else {
                        PrescriptionFormFragment.bp.setText(sis_value+"/"+dia_value);
                        finish();
                    }
                } else if (!sis_value.equalsIgnoreCase("") && dia_value.equalsIgnoreCase("")) {
                    Toast.makeText(UpdateBPInPrescription.this, "Enter both values", Toast.LENGTH_SHORT).show();
                } else if (sis_value.equalsIgnoreCase("") && !dia_value.equalsIgnoreCase("")) {
                    Toast.makeText(UpdateBPInPrescription.this, "Enter both values", Toast.LENGTH_SHORT).show();
                } else {
                   // Saving with both fields empty clears the prescription's blood pressure and
                   // closes the screen.
                   PrescriptionFormFragment.bp.setText("");
                  finish();
                }
                Log.e("temoppp***********",sis_value+dia_value);
            }
        });

    }
}
