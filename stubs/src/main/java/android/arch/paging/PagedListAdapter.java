// Stand-in for android.arch.paging.PagedListAdapter (paging 1.x not on Maven Central): a
// RecyclerView adapter over a PagedList; showing an item lets the list fetch further pages, a new
// list is compared with the old one through the item callback (DiffUtil).
package android.arch.paging;

import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class PagedListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private final DiffUtil.ItemCallback<T> diffCallback;
    private PagedList<T> list;
    private final PagedList.Callback inserted = new PagedList.Callback() {
        @Override
        public void onInserted(int position, int count) {
            notifyItemRangeInserted(position, count);
        }
    };

    protected PagedListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        this.diffCallback = diffCallback;
    }

    public void submitList(PagedList<T> newList) {
        if (newList == list) return;
        PagedList<T> old = list;
        if (old != null) old.removeCallback(inserted);
        list = newList;
        if (newList != null) newList.addCallback(inserted);
        if (old == null) {
            notifyItemRangeInserted(0, newList.size());
        } else if (newList == null) {
            notifyItemRangeRemoved(0, old.size());
        } else {
            final List<T> before = new ArrayList<>(old);
            final List<T> after = new ArrayList<>(newList);
            // This stub runs the diff synchronously on the calling thread; the paging library
            // computes it on a background thread and applies the result on the main thread.
            DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return before.size();
                }

                @Override
                public int getNewListSize() {
                    return after.size();
                }

                @Override
                public boolean areItemsTheSame(int oldPosition, int newPosition) {
                    return diffCallback.areItemsTheSame(before.get(oldPosition), after.get(newPosition));
                }

                @Override
                public boolean areContentsTheSame(int oldPosition, int newPosition) {
                    return diffCallback.areContentsTheSame(before.get(oldPosition), after.get(newPosition));
                }
            }).dispatchUpdatesTo(this);
        }
    }

    protected T getItem(int position) {
        list.loadAround(position);
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
