package com.sylalin.util;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager that survives a list changed without the adapter being told in time: the
 * IndexOutOfBoundsException RecyclerView then throws during layout is logged, not fatal. A caller may
 * clear a list with notifyItemRangeRemoved(0, Integer.MAX_VALUE), so it runs no predictive item
 * animations and each such update applies in one pass.
 */
public class GridLayoutManagerWrapper extends GridLayoutManager {
    public GridLayoutManagerWrapper(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.debug("GridLayoutManagerWrapper onLayoutChildren: " + e.getMessage());
        }
    }
}
