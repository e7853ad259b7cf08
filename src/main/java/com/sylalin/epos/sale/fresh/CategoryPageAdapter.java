/*
 * Draws one selectable label per element of a caller-owned list and keeps a single selected index.
 * A tap stores the index, redraws every cell so the old selection loses its colours, and only then
 * calls the listener, so the listener already sees getCurrentSelectIndex updated.
 * setCurrentSelectIndex changes the selection from code without calling the listener.
 */
package com.sylalin.epos.sale.fresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sylalin.epos.R;
import com.sylalin.epos.databinding.AdapterCategoryPageBinding;

import java.util.List;

/**
 * The page strip of the fresh item grid: one button per page of the current category (the page
 * numbers of the list the caller hands in, which it refills in place). A tap selects the page and
 * tells the listener its index.
 */
public class CategoryPageAdapter extends RecyclerView.Adapter<CategoryPageAdapter.ViewHolder> {
    public interface Listener {
        void onSelect(int position);
    }

    private final Context mContext;
    /**
     * Elements can be of any type. Each label is String.valueOf of its element, so page 3 shows as
     * "3". A null list gives no cells.
     */
    private final List<?> mPages;
    /**
     * Starts at 0, so the first page shows as selected before any tap. There is no bounds check,
     * so an index outside the list leaves every cell unselected.
     */
    private int mCurrentSelectIndex = 0;
    private Listener mListener;

    public CategoryPageAdapter(Context context, List<?> pages) {
        mContext = context;
        mPages = pages;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /** The selected page, -1 when none is. */
    public int getCurrentSelectIndex() {
        return mCurrentSelectIndex;
    }

    public void setCurrentSelectIndex(int index) {
        mCurrentSelectIndex = index;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(AdapterCategoryPageBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        boolean selected = position == mCurrentSelectIndex;
        holder.binding.theTextView.setText(String.valueOf(mPages.get(position)));
        holder.binding.theTextView.setGravity(Gravity.CENTER);
        holder.binding.theTextView.setSelected(selected);
        // Every state is set in both branches because RecyclerView reuses holders; otherwise a
        // cell that was once selected would keep white text on the primary colour.
        holder.binding.theTextView.setTextColor(selected ? Color.WHITE : Color.BLACK);
        holder.binding.theTextView.setBackgroundColor(selected ? ContextCompat.getColor(mContext, R.color.colorPrimary) : Color.TRANSPARENT);
        holder.binding.getRoot().setOnClickListener(v -> {
            // Taken at tap time, not from the bind. NO_POSITION, as during a removal, is ignored.
            int index = holder.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            mCurrentSelectIndex = index;
            notifyDataSetChanged();
            if (mListener != null) {
                mListener.onSelect(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPages == null ? 0 : mPages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final AdapterCategoryPageBinding binding;

        ViewHolder(AdapterCategoryPageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
