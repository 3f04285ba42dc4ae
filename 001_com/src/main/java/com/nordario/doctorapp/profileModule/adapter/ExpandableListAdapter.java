/*
 * Displays a flat list of header and child items in which each header can collapse or expand the
 * children that follow it. Collapsing moves the run of CHILD items right after a header out of the
 * shared data list into that header's invisibleChildren and reports the removed range. Expanding
 * puts them back in the same place and reports the inserted range. A header counts as expanded
 * when its invisibleChildren is null, and the same test picks its toggle icon.
 */
package com.nordario.doctorapp.profileModule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordario.doctorapp.R;

import java.util.ArrayList;
import java.util.List;

public class ExpandableListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids stored in Item.type and returned by getItemViewType.
     */
    public static final int HEADER = 0;
    public static final int CHILD = 1;
    /**
     * Holds only the visible rows; a collapsed header keeps its hidden children in its
     * invisibleChildren until it is expanded.
     */
    private List<Item> data;

    public ExpandableListAdapter(List<Item> data) {
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        Context ctx = parent.getContext();
        // Converts dp to pixels: at density 2.0, 18dp gives 36px of left padding and 5dp gives
        // 10px top and bottom.
        float dp = ctx.getResources().getDisplayMetrics().density;
        int padding1 = (int) (18 * dp);
        int padding2 = (int) (5 * dp);
        switch (viewType) {
            case HEADER:
                LayoutInflater layoutInflater = (LayoutInflater) parent.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View listItem = layoutInflater.inflate(R.layout.group_item, parent, false);
                holder = new ListHeaderViewHolder(listItem);
                break;

            case CHILD:
                // Child rows are plain TextViews built in code, wrapped in an anonymous
                // ViewHolder, so CHILD needs no layout file.
                TextView itemTextView = new TextView(ctx);
                itemTextView.setPadding(padding1, padding2, 0, padding2);
                itemTextView.setTextColor(Color.parseColor("#708090"));
                // This size is in sp; onBindViewHolder sets it to 12sp on every bind.
                itemTextView.setTextSize(14);
                itemTextView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new RecyclerView.ViewHolder(itemTextView) {
                };
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Item item = data.get(position);
        switch (item.type) {
            case HEADER:
                final ListHeaderViewHolder itemController = (ListHeaderViewHolder) holder;
                // The holder remembers the bound Item so the click handler can find the header's
                // current index even after rows above it have moved.
                itemController.refferalItem = item;
                itemController.header_title.setText(item.text);

                // Null means expanded, so the "less" icon offers collapsing; a non-null list means
                // collapsed and shows the "more" icon.
                if (item.invisibleChildren == null)
                    itemController.btn_expand_toggle.setImageResource(R.drawable.ic_expand_less_black_24dp);
                else
                    itemController.btn_expand_toggle.setImageResource(R.drawable.ic_expand_more_black_24dp);


                itemController.btn_expand_toggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.invisibleChildren == null) {
                            item.invisibleChildren = new ArrayList<Item>();
                            int count = 0;
                            // Finds the header's current index by identity, since Item does not
                            // override equals. Example: with data [H, C1, C2, H2] and H at 0, the
                            // loop removes index 1 twice, stops at H2, and reports 2 rows removed
                            // from position 1.
                            int pos = data.indexOf(itemController.refferalItem);
                            // Stops at the end of the list or at the next non-CHILD row, so a
                            // header with no children gets an empty hidden list and a count of 0.
                            while (data.size() > pos + 1 && data.get(pos + 1).type == CHILD) {
                                item.invisibleChildren.add(data.remove(pos + 1));
                                count++;
                            }
                            notifyItemRangeRemoved(pos + 1, count);
                            itemController.btn_expand_toggle.setImageResource(R.drawable.ic_expand_more_black_24dp);
                        } else {
                            int pos = data.indexOf(itemController.refferalItem);
                            int index = pos + 1;
                            // Children go back in their saved order right after the header. With
                            // two saved children, index runs from 1 to 3, so index - pos - 1
                            // reports 2 rows inserted from position 1.
                            for (Item i : item.invisibleChildren) {
                                data.add(index, i);
                                index++;
                            }
                            notifyItemRangeInserted(pos + 1, index - pos - 1);
                            itemController.btn_expand_toggle.setImageResource(R.drawable.ic_expand_less_black_24dp);
                            // Cleared after reinserting so the header reads as expanded on the
                            // next bind or click.
                            item.invisibleChildren = null;
                        }
                    }
                });
                break;
            case CHILD:
                TextView itemTextView = (TextView) holder.itemView;
                itemTextView.setText(data.get(position).text);
                itemTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                break;

        }
    }


    @Override
    public int getItemViewType(int position) {
        // An item's type decides both which holder is created and how the row is bound.
        return data.get(position).type;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private static class ListHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView header_title;
        public ImageView btn_expand_toggle;
        public Item refferalItem;


        public ListHeaderViewHolder(View itemView) {
            super(itemView);
            header_title = (TextView) itemView.findViewById(R.id.textparent);
            btn_expand_toggle = (ImageView) itemView.findViewById(R.id.btn_expand_toggle);

        }
    }

    /**
     * One row's data: type is HEADER or CHILD, text is the label shown, and invisibleChildren
     * holds a collapsed header's children; it is null while the header is expanded.
     */
    public static class Item {
        public int type;
        public String text;
        public List<Item> invisibleChildren;

        public Item() {
        }

        public Item(int type, String text) {
            this.type = type;
            this.text = text;
        }
    }


}
