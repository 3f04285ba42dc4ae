/*
 * Shows urine test results, one row per UserUrianrModel. Each row has fourteen labelled analyte
 * readings and a date split into day-month and year fields. The list is held as a raw List and
 * each element is cast during binding. The holder looks up all sixteen TextViews once, so binding
 * only sets text.
 */
package com.nordario.doctorapp.profileModule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.profileModule.model.UserUrianrModel;
import com.kx.commanlibraby.Kalendar;

import java.util.List;

public class UrineAdapter extends RecyclerView.Adapter<UrineAdapter.MyViewHolder> {

    /**
     * The list is untyped, so every element must be a UserUrianrModel, or onBindViewHolder throws
     * ClassCastException.
     */
    private List urineList;
    Context context;
    String type;

    public UrineAdapter(List urineList, Context context) {
        this.urineList = urineList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.urianes_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // A new Kalendar is created for each bind and is used only for the date fields below.
        Kalendar kalendar = new Kalendar();
        UserUrianrModel getSingleUrianModel = (UserUrianrModel) urineList.get(position);
        // Each label is a fixed prefix plus the getter value joined as a string, so a null reading
        // shows as "null".
        holder.tvText1.setText("BIL :" + getSingleUrianModel.getBIL());
        holder.tvText2.setText("PRO : " + getSingleUrianModel.getPRO());
        holder.tvText3.setText("VC : " + getSingleUrianModel.getVC());
        holder.tvText4.setText("CR : " + getSingleUrianModel.getCR());
        holder.tvText5.setText("GLU : " + getSingleUrianModel.getGLU());
        holder.tvText6.setText("UCA : " + getSingleUrianModel.getUCA());
        holder.tvText7.setText("URO : " + getSingleUrianModel.getURO());
        holder.tvText8.setText("SG : " + getSingleUrianModel.getSG());
        holder.tvText9.setText("PH : " + getSingleUrianModel.getPH());
        holder.tvText10.setText("NIT : " + getSingleUrianModel.getNIT());
        holder.tvText11.setText("MAL : " + getSingleUrianModel.getMAL());
        holder.tvText12.setText("BLD : " + getSingleUrianModel.getBLD());
        holder.tvText13.setText("KET : " + getSingleUrianModel.getKET());
        holder.tvText14.setText("LEU : " + getSingleUrianModel.getLEU());

        // get_date must be a decimal string that fits in a long. Long.parseLong throws
        // NumberFormatException on null or non-numeric text, and the value is parsed separately
        // for each use.
        holder.tvDayMonth.setText(kalendar.getMonthName(Long.parseLong(getSingleUrianModel.get_date())) + " " + kalendar.getDay(Long.parseLong(getSingleUrianModel.get_date())));
        // The empty-string prefix makes the argument a String, so setText(CharSequence) is chosen
        // rather than the int resource-id overload, whatever numeric type getYear returns.
        holder.tvYear.setText("" + kalendar.getYear(Long.parseLong(getSingleUrianModel.get_date())));


    }

    @Override
    public int getItemCount() {
        return urineList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * tvText1 to tvText14 show, in order, BIL, PRO, VC, CR, GLU, UCA, URO, SG, PH, NIT, MAL,
         * BLD, KET and LEU.
         */
        public TextView tvText1, tvText2, tvText3, tvText4, tvText5, tvText6, tvText7, tvText8, tvText9, tvText10, tvText11,
                tvText12, tvText13, tvText14, tvDayMonth, tvYear;


        public MyViewHolder(View view) {
            super(view);

            tvText1 = (TextView) view.findViewById(R.id.tvText1);
            tvText2 = (TextView) view.findViewById(R.id.tvText2);
            tvText3 = (TextView) view.findViewById(R.id.tvText3);
            tvText4 = (TextView) view.findViewById(R.id.tvText4);
            tvText5 = (TextView) view.findViewById(R.id.tvText5);
            tvText6 = (TextView) view.findViewById(R.id.tvText6);
            tvText7 = (TextView) view.findViewById(R.id.tvText7);
            tvText8 = (TextView) view.findViewById(R.id.tvText8);
            tvText9 = (TextView) view.findViewById(R.id.tvText9);
            tvText10 = (TextView) view.findViewById(R.id.tvText10);
            tvText11 = (TextView) view.findViewById(R.id.tvText11);
            tvText12 = (TextView) view.findViewById(R.id.tvText12);
            tvText13 = (TextView) view.findViewById(R.id.tvText13);
            tvText14 = (TextView) view.findViewById(R.id.tvText14);

            tvDayMonth = (TextView) view.findViewById(R.id.tvDayMonth);
            tvYear = (TextView) view.findViewById(R.id.tvYear);


        }
    }
}
