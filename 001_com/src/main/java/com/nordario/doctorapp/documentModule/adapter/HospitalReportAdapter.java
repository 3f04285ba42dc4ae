/*
 * Shows a patient's hospital lab reports in a RecyclerView and asks for more rows as the user
 * nears the end of the list. The constructor attaches a scroll listener that calls the
 * OnLoadMoreListener once, then stays quiet until setLoaded clears isLoading. The caller therefore
 * appends the next page and then calls setLoaded. A null entry in the list renders as a progress
 * row, which is how a page in flight is shown. Rows whose status is finalized open
 * SlideShowDialogActivity with the report's kxResultId and kxCode; other rows show a toast.
 */
package com.nordario.doctorapp.documentModule.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nordario.doctorapp.OnLoadMoreListener;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.documentModule.bean.ReportModel;
import com.nordario.doctorapp.documentModule.ui.SlideShowDialogActivity;
import com.kx.commanlibraby.AppUtils;
import com.kx.commanlibraby.Kalendar;

import java.util.ArrayList;
import java.util.List;

public class HospitalReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    LinearLayoutManager linearLayoutManager;
    List<String> stringPhoneList;
    private List<ReportModel.ReportValues> labReprotModels;
    String orgType;
    private List<ReportModel.ReportValues> serviceModels = new ArrayList<ReportModel.ReportValues>();
    String[] URL;
    String auth;
    MyViewHolder myViewHolder;
    Context context;
    CheckBox checkBox;

    //load more------------------------
    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoading;
    /**
     * Number of rows from the end at which the next page is requested; see the check in the scroll
     * listener.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    //end load more------------------------

    public HospitalReportAdapter(RecyclerView recyclerView, List<ReportModel.ReportValues> labReprotModels, Context context) {
        this.labReprotModels = labReprotModels;
        this.context = context;
        this.orgType = orgType;

        //load more---------------------------
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The layout manager is fetched and cast on each scroll-state change, so the
                // RecyclerView must use a LinearLayoutManager or this cast throws.
                linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                totalItemCount = linearLayoutManager.getItemCount();
                Log.d("totalcount", totalItemCount + "");
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Fires when the last visible row is within visibleThreshold of the end. With 20
                // items, last visible position 15 gives 20 <= 20 and triggers, while position 14
                // gives 20 <= 19 and does not.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                    }
                    // Set even when no listener is attached, so no further trigger happens until
                    // setLoaded is called.
                    isLoading = true;
                }
            }
        });
        //load more---------------------------
    }

    /**
     * The listener can be set after construction; a trigger before then only sets isLoading.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType comes from getItemViewType, which yields only the item type or the loading
        // type.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lab_report_row2, parent, false);
            return new MyViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_loading, parent, false);
            return new LoadMoreHolder(view);
        }
        return null;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {

            // A new Kalendar is built on each bind to turn createDate into the day-month and year
            // labels.
            Kalendar kalendar = new Kalendar();
            // position indexes labReprotModels directly, and this entry is non-null because
            // getItemViewType sends null entries to LoadMoreHolder.
            final ReportModel.ReportValues info = labReprotModels.get(position);

            final MyViewHolder myViewHolder = (MyViewHolder) holder;

            myViewHolder.tvDayMonth.setText(kalendar.getMonthNameWithThreeLetter(info.getCreateDate()) + " " + kalendar.getDay(info.getCreateDate()));
            myViewHolder.tvYear.setText("" + kalendar.getYear(info.getCreateDate()));
            myViewHolder.serviceName.setText(info.getServiceName());
            // getStatus is compared case-insensitively here and in each click handler, so it must
            // be non-null for each report row.
            if (info.getStatus().equalsIgnoreCase("finalized")) {
                myViewHolder.finalisedImg.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.finalisedImg.setVisibility(View.GONE);
            }

            // serviceName, date, expandableCard and llReportDelivery all get the same handler,
            // which rechecks the status of the captured info at click time.
            myViewHolder.serviceName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (info.getStatus().equalsIgnoreCase("finalized")) {
                        Intent intent = new Intent(context, SlideShowDialogActivity.class);
                        // The report reaches SlideShowDialogActivity only through these two
                        // extras.
                        intent.putExtra("kxResultId", info.getKxResultId());
                        intent.putExtra("kxCode", info.getKxCode());
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "Report Not Prepared Yet", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            myViewHolder.date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (info.getStatus().equalsIgnoreCase("finalized")) {
                        Intent intent = new Intent(context, SlideShowDialogActivity.class);
                        intent.putExtra("kxResultId", info.getKxResultId());
                        intent.putExtra("kxCode", info.getKxCode());
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "Report Not Prepared Yet", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            myViewHolder.expandableCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (info.getStatus().equalsIgnoreCase("finalized")) {
                        Intent intent = new Intent(context, SlideShowDialogActivity.class);
                        intent.putExtra("kxResultId", info.getKxResultId());
                        intent.putExtra("kxCode", info.getKxCode());
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "Report Not Prepared Yet", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            myViewHolder.llReportDelivery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (info.getStatus().equalsIgnoreCase("finalized")) {
                        Intent intent = new Intent(context, SlideShowDialogActivity.class);
                        intent.putExtra("kxResultId", info.getKxResultId());
                        intent.putExtra("kxCode", info.getKxCode());
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "Report Not Prepared Yet", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // An empty doctor name shows only the hospital; otherwise the doctor goes on the first
            // line and the hospital on the second, both passed through AppUtils.upperCase.
            // getDoctorName must be non-null.
            if (info.getDoctorName().equalsIgnoreCase("")) {
                myViewHolder.referredBy.setText(AppUtils.upperCase(info.getHospitalName()));
            } else {
                myViewHolder.referredBy.setText(AppUtils.upperCase(info.getDoctorName()) + "\n" + AppUtils.upperCase(info.getHospitalName()));
            }
            // Only the finalized and pending statuses set finalisedDate; any other status leaves
            // its text and colour unchanged.
            if (info.getStatus().equalsIgnoreCase("Finalized")) {
                myViewHolder.finalisedDate.setText("Report Finalised");
                myViewHolder.finalisedDate.setTextColor(Color.parseColor("#008000"));
            } else if (info.getStatus().equalsIgnoreCase("pending")) {
                // A serviceTat of exactly "0" shows no date; any other value formats finalizeDate
                // as the month and day, then the year after a comma.
                if (info.getServiceTat().equalsIgnoreCase("0")) {
                    myViewHolder.finalisedDate.setText("Date Not Provided");
                    myViewHolder.finalisedDate.setTextColor(Color.parseColor("#808080"));
                } else {
                    myViewHolder.finalisedDate.setText(kalendar.getMonthNameWithThreeLetter(info.getFinalizeDate()) + " " + kalendar.getDay(info.getFinalizeDate()) + ", " + kalendar.getYear(info.getFinalizeDate()));
                    myViewHolder.finalisedDate.setTextColor(Color.parseColor("#808080"));
                }
            }

            // Expanding and collapsing only toggle the visibility of the card and the two arrows,
            // so the state is kept in the views, not in the report data.
            myViewHolder.img_drop_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myViewHolder.expandableCard.setVisibility(View.VISIBLE);
                    myViewHolder.img_drop_up.setVisibility(View.VISIBLE);
                    myViewHolder.img_drop_down.setVisibility(View.GONE);
                }
            });

            myViewHolder.img_drop_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myViewHolder.expandableCard.setVisibility(View.GONE);
                    myViewHolder.img_drop_down.setVisibility(View.VISIBLE);
                    myViewHolder.img_drop_up.setVisibility(View.GONE);
                }
            });

        } else if (holder instanceof LoadMoreHolder) {
            // Loading rows only start the indeterminate spinner.
            LoadMoreHolder holder1 = (LoadMoreHolder) holder;
            holder1.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes any null placeholder rows, since they sit in the same list.
        return labReprotModels.size();
    }

    /**
     * The caller must call this after appending a page so the scroll listener can fire onLoadMore
     * again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the loading row; every other entry is a report row.
        return labReprotModels.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Holder for the loading row, exposing only its progress bar.
     */
    public class LoadMoreHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public LoadMoreHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar1);
        }
    }


    /**
     * Caches the report row's views so onBindViewHolder does not look them up on each bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_drop_down, img_drop_up, finalisedImg;
        TextView serviceName, referredBy, finalisedDate, tvYear, tvDayMonth;
        LinearLayout expandableCard, llReportDelivery, date;

        public MyViewHolder(View itemView) {
            super(itemView);

            serviceName = itemView.findViewById(R.id.serviceName);
            referredBy = itemView.findViewById(R.id.referredBy);
            finalisedDate = itemView.findViewById(R.id.finalisedDate);
            tvDayMonth = itemView.findViewById(R.id.dayMonth);
            tvYear = itemView.findViewById(R.id.year);
            img_drop_down = itemView.findViewById(R.id.img_drop_down);
            expandableCard = itemView.findViewById(R.id.expandableCard);
            img_drop_up = itemView.findViewById(R.id.img_drop_up);
            date = itemView.findViewById(R.id.date);
            finalisedImg = itemView.findViewById(R.id.finalisedImg);
            llReportDelivery = itemView.findViewById(R.id.llReportDelivery);
        }
    }
}
