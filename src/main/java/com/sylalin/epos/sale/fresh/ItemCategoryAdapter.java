/*
 * Draws one label per ItemCategory of a caller-owned list and tracks the selected index, which
 * starts at 0. A tap records the index, redraws all cells, and then passes both the index and the
 * category at that index to the listener. Unlike CategoryPageAdapter it has no setter or getter
 * for the selection, so the selection moves only by taps.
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
import com.sylalin.epos.dao.ItemCategory;
import com.sylalin.epos.databinding.AdapterCategoryFreshBinding;

import java.util.List;

/**
 * The category bar of the fresh screens: one entry per item category, the first one selected at
 * start. A tap selects the category and hands it to the listener.
 */
public class ItemCategoryAdapter extends RecyclerView.Adapter<ItemCategoryAdapter.ViewHolder> {
    public interface Listener {
        void onSelect(int position, ItemCategory category);
    }

    private final Context mContext;
    private final List<ItemCategory> mCategories;
    /**
     * An index into mCategories that only taps change.
     */
    private int mSelectedIndex = 0;
    private Listener mListener;

    public ItemCategoryAdapter(Context context, List<ItemCategory> categories) {
        mContext = context;
        mCategories = categories;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(AdapterCategoryFreshBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemCategory category = mCategories.get(position);
        boolean selected = position == mSelectedIndex;
        holder.binding.theTextView.setText(category.name);
        holder.binding.theTextView.setGravity(Gravity.CENTER);
        holder.binding.theTextView.setSelected(selected);
        holder.binding.theTextView.setTextColor(selected ? Color.WHITE : Color.BLACK);
        // Both branches set the colours because holders are reused; a cell that was once selected
        // would otherwise stay highlighted.
        holder.binding.theTextView.setBackgroundColor(selected ? ContextCompat.getColor(mContext, R.color.colorPrimary) : Color.TRANSPARENT);
        holder.binding.getRoot().setOnClickListener(v -> {
            // Taken at tap time, not from the bind. NO_POSITION is ignored.
            int index = holder.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            mSelectedIndex = index;
            notifyDataSetChanged();
            if (mListener != null) {
                // The category is read from the list at tap time, at the same index that is
                // reported.
                mListener.onSelect(index, mCategories.get(index));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no cells instead of failing.
        return mCategories == null ? 0 : mCategories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final AdapterCategoryFreshBinding binding;

        ViewHolder(AdapterCategoryFreshBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
