/*
 * Re-exports the touch listener and ClickListener of ProfileDocumentCustomAdapter under this
 * package, adding no behaviour.
 */
package com.kx.commanlibraby;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.nordario.doctorapp.DocumentViewPager.adapter.ProfileDocumentCustomAdapter;

/** Item click and long click on a RecyclerView: the touch listener of ProfileDocumentCustomAdapter. */
public class RecyclerTouchListener extends ProfileDocumentCustomAdapter.RecyclerTouchListener {

    /**
     * An empty sub-interface: callers implement it here, and the base constructor accepts it as
     * its own listener type.
     */
    public interface ClickListener extends ProfileDocumentCustomAdapter.ClickListener {
    }

    public RecyclerTouchListener(Context context, RecyclerView recyclerView, ClickListener clickListener) {
        super(context, recyclerView, clickListener);
    }
}
