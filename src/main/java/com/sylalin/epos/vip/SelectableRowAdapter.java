package com.sylalin.epos.vip;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list where a tap selects a row (the selected row is highlighted) and reports it.
 * -1 = no row selected.
 */
abstract class SelectableRowAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private int mCurrentSelectIndex = -1;

    public int getCurrentSelectIndex() {
        return mCurrentSelectIndex;
    }

    public void setCurrentSelectIndex(int index) {
        mCurrentSelectIndex = index;
    }

    /** Called with the index of the row tapped, once it is selected. */
    abstract void onRowSelected(int index);

    /** Highlights row when position is the selected one, and makes a tap on it select it. */
    void bindSelection(VH holder, View row, int position) {
        row.setBackgroundColor(position == mCurrentSelectIndex ? Color.parseColor("#D6E9FD") : Color.TRANSPARENT);
        row.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            int old = mCurrentSelectIndex;
            mCurrentSelectIndex = index;
            if (old >= 0 && old < getItemCount()) {
                notifyItemChanged(old);
            }
            notifyItemChanged(index);
            onRowSelected(index);
        });
    }
}
