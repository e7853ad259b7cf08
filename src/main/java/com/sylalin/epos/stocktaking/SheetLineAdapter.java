/*
 * Subclasses supply only bindLine; the base class numbers each row, paints the highlight and sends
 * row and remove clicks to the listener with the row's current index and line. It reads the list
 * it was given at every bind and click, so the owner must change that same list and notify the
 * adapter.
 */
package com.sylalin.epos.stocktaking;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylalin.epos.databinding.AdapterStocktakingDetailBinding;

import java.util.ArrayList;

/**
 * The lines of a sheet in the stocktaking line layout: number, then name, price and quantity as
 * the subclass fills them in, with a remove button. The selected line is highlighted. The list is
 * the view model's own; the screen notifies the adapter when it changes.
 */
public abstract class SheetLineAdapter<T> extends RecyclerView.Adapter<SheetLineAdapter.ViewHolder> {
    /**
     * The index passed is the row's position in the list at the moment of the click.
     */
    public interface Listener<T> {
        void onRemoveStocktakingDetail(int index, T line);

        void onSelectStocktakingDetail(int index, T line);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final AdapterStocktakingDetailBinding binding;

        ViewHolder(AdapterStocktakingDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final Context mContext;
    private final ArrayList<T> mLines;
    private Listener<T> mListener;
    /**
     * -1 highlights no row. setSelectedIndex does not notify, so the caller must refresh the rows
     * for the colour to change.
     */
    private int mSelectedIndex = -1;

    protected SheetLineAdapter(Context context, ArrayList<T> lines) {
        mContext = context;
        // A null list becomes a new empty one that nothing else holds, so such an adapter always
        // shows no rows.
        mLines = lines == null ? new ArrayList<>() : lines;
    }

    public void setListener(Listener<T> listener) {
        mListener = listener;
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
    }

    /** Shows the line's name, price and quantity. */
    protected abstract void bindLine(AdapterStocktakingDetailBinding binding, T line);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(AdapterStocktakingDetailBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AdapterStocktakingDetailBinding binding = holder.binding;
        // Numbers start at 1 and follow the position, so after a removal rows show their new
        // numbers only once they are bound again.
        binding.theNoTextView.setText(String.valueOf(position + 1));
        bindLine(binding, mLines.get(position));
        binding.getRoot().setBackgroundColor(position == mSelectedIndex ? Color.parseColor("#D6E9FD") : Color.TRANSPARENT);

        binding.getRoot().setOnClickListener(v -> {
            // The position is read at click time instead of at bind, as rows move after removals
            // without a rebind; getAdapterPosition returns -1 while an update is pending, which
            // the range check skips.
            int index = holder.getAdapterPosition();
            if (mListener != null && index >= 0 && index < mLines.size()) {
                mListener.onSelectStocktakingDetail(index, mLines.get(index));
            }
        });
        binding.theRemoveImageButton.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (mListener != null && index >= 0 && index < mLines.size()) {
                mListener.onRemoveStocktakingDetail(index, mLines.get(index));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLines.size();
    }
}
