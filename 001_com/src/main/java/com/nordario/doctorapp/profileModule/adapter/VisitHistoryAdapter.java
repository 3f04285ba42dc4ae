/*
 * Shows a doctor's visit history as a scrolling list that can grow page by page. The caller passes
 * in a list of VisitHistoryList rows. Each row is drawn either as a visit card or as a loading
 * row, depending on its type field. When the last position is bound, the adapter asks its
 * OnLoadMoreListener for more data once. It then waits for notifyDataChanged before it can ask
 * again. Each visit card fills in its labels from the package type and, for online or physical
 * visits, opens the prescription viewer when tapped.
 */
package com.nordario.doctorapp.profileModule.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.documentModule.ui.PrescriptonSlideShowDialogActivity;
import com.nordario.doctorapp.profileModule.model.VisitHistoryList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class VisitHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor stores the caller's list reference itself. Rows the caller appends to that
     * list show up after notifyDataChanged.
     */
    List<VisitHistoryList> data;
    /**
     * Each adapter keeps its own context. The static holders take theirs from the clicked view to
     * start activities.
     */
    Context context;
    OnLoadMoreListener loadMoreListener;
    /**
     * View types returned by getItemViewType and used by onCreateViewHolder to choose a layout and
     * a holder.
     */
    public final int TYPE_MOVIE = 0;
    public final int TYPE_LOAD = 1;
    /**
     * Stays true from the load-more call until notifyDataChanged, so one page is asked for at a
     * time.
     */
    boolean isLoading = false;
    boolean isMoreDataAvailable = true;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder viewHolder = null;
        View v;
        if (viewType == TYPE_MOVIE) {
            v = inflater.inflate(R.layout.visit_history_data, parent, false);
            viewHolder = new MovieHolder(v);
        } else {
            v = inflater.inflate(R.layout.row_panel_load, parent, false);
            viewHolder = new LoadHolder(v);
        }
        return viewHolder;


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With 10 rows, binding position 9 meets the test; isLoading then blocks any further
        // request until notifyDataChanged resets it.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }
        // Loading rows have nothing to bind; their layout is static.
        if (getItemViewType(position) == TYPE_MOVIE) {
            ((MovieHolder) holder).bindData(data.get(position));
        }


    }

    @Override
    public int getItemViewType(int position) {
        // Only a row whose type is exactly "type" counts as a visit card; any other value gives a
        // loading row.
        if(data.get(position).type.equals("type")){
            return TYPE_MOVIE;
        }else{
            return TYPE_LOAD;
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MovieHolder extends RecyclerView.ViewHolder {
        TextView tv_viewDetails;
        TextView tv_visitType;
        TextView tv_orgName;
        TextView tv_date;
        public MovieHolder(View view) {
            super(view);
            tv_viewDetails = (TextView)view.findViewById(R.id.tv_viewDetails);
            tv_orgName = (TextView)view.findViewById(R.id.tv_orgName);
            tv_visitType = (TextView)view.findViewById(R.id.tv_visitType);
           tv_date = (TextView)view.findViewById(R.id.tv_date);

        }


        void bindData(final VisitHistoryList visitHistoryList) {
            // Package types are matched ignoring case. Online and physical visits get a
            // "Prescription" link, and text visits get "Chat History".
            if(visitHistoryList.getPackageType().equalsIgnoreCase("online") || visitHistoryList.getPackageType().equalsIgnoreCase("physical")){

                String text = "Prescription" ;
                SpannableString content = new SpannableString(text);
                // Underlines the whole label so it reads as a tappable link.
                content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
                tv_viewDetails.setText(content);

            }else if(visitHistoryList.getPackageType().equalsIgnoreCase("text")){

                String text = "Chat History" ;
                SpannableString content = new SpannableString(text);
                content.setSpan(new UnderlineSpan(), 0, text.length(), 0);
                tv_viewDetails.setText(content);

            }else if(visitHistoryList.getPackageType().equalsIgnoreCase("walkin")){

                // Walk-in visits get a plain dash with no underline.
                String text = "-" ;
                tv_viewDetails.setText(text);
            }
            tv_orgName.setText(visitHistoryList.getOrganizationName());
            // Maps the same package types to the short visit-type label shown on the card.
            if(visitHistoryList.getPackageType().equalsIgnoreCase("online")){
                tv_visitType.setText("RPD");

            }else if(visitHistoryList.getPackageType().equalsIgnoreCase("physical")){
                tv_visitType.setText("OPD");

            }else if(visitHistoryList.getPackageType().equalsIgnoreCase("text")){
                tv_visitType.setText("Text");

            }else if(visitHistoryList.getPackageType().equalsIgnoreCase("walkin")){
                tv_visitType.setText("OPD-WalkIn");
            }

            Date date = new Date(visitHistoryList.getAppointmentDate());
            String pattern = "MMM dd, yyy hh:mm a";
            // Formats with the device's default locale and time zone: a month abbreviation, a
            // 12-hour clock (hh) and an AM/PM marker (a).
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            String date1 = simpleDateFormat.format(date);
            tv_date.setText(date1);


            tv_viewDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder is static and holds no adapter context, so it takes the context
                    // from the tapped view.
                    Context context = v.getContext();
                    // Only online and physical visits start the prescription viewer; tapping the
                    // label for other types does nothing. The appointment id and the
                    // "OnePrescription" marker go along as extras.
                    if(visitHistoryList.getPackageType().equalsIgnoreCase("online") ||visitHistoryList.getPackageType().equalsIgnoreCase("physical") ){
                        Intent intent = new Intent(context, PrescriptonSlideShowDialogActivity.class);
                        intent.putExtra("appId", visitHistoryList.getAppointmentId());
                        intent.putExtra("from", "OnePrescription");
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View view) {
            super(view);
        }
    }

    /**
     * The context inflates every row; the list is the data that getItemCount and getItemViewType
     * read.
     */
    public VisitHistoryAdapter(Context context, List<VisitHistoryList> data) {
        this.context = context;
        this.data = data;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Passing false stops every later load-more request, for example once the server returns an
     * empty page.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we can't override it
         call adapter.notifyDataChanged(); after update the list
         */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        // Clearing the flag after the refresh lets the next time the end of the list is reached
        // start a new request.
        isLoading = false;
    }

    /**
     * While no listener is set, reaching the end of the list starts no load.
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
