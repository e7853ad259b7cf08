package com.sylalin.epos.DateClear;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylalin.epos.dao.DateClearItem;
import com.sylalin.epos.databinding.AdapterStocktakingDetailBinding;
import com.sylalin.util.ExtFunc;

import java.util.ArrayList;

/**
 * The lines of a date clearance sheet, in the stocktaking line layout: number, name, price and
 * the quantity cleared out, with a remove button. The selected line is highlighted. The list is
 * the view model's own; the screen notifies the adapter when it changes.
 */
public class DateClearItemAdapter extends RecyclerView.Adapter<DateClearItemAdapter.ViewHolder> {
    public interface Listener {
        void onRemoveStocktakingDetail(int index, DateClearItem dateClearItem);

        void onSelectStocktakingDetail(int index, DateClearItem dateClearItem);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final AdapterStocktakingDetailBinding binding;

        ViewHolder(AdapterStocktakingDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final Context mContext;
    private final ArrayList<DateClearItem> mDateClearItems;
    private Listener mListener;
    private int mSelectedIndex = -1;

    public DateClearItemAdapter(Context context, ArrayList<DateClearItem> dateClearItems) {
        mContext = context;
        mDateClearItems = dateClearItems == null ? new ArrayList<>() : dateClearItems;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(AdapterStocktakingDetailBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DateClearItem item = mDateClearItems.get(position);
        AdapterStocktakingDetailBinding binding = holder.binding;
        binding.theNoTextView.setText(String.valueOf(position + 1));
        binding.theItemNameTextView.setText(ExtFunc.setEmptyIfNull(item.itemName));
        binding.thePriceTextView.setText(ExtFunc.formatDoubleValueEx(item.price));
        binding.theQtyTextView.setText(ExtFunc.formatDoubleValue4(item.qty));
        binding.getRoot().setBackgroundColor(position == mSelectedIndex ? Color.parseColor("#D6E9FD") : Color.TRANSPARENT);

        binding.getRoot().setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (mListener != null && index >= 0 && index < mDateClearItems.size()) {
                mListener.onSelectStocktakingDetail(index, mDateClearItems.get(index));
            }
        });
        binding.theRemoveImageButton.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (mListener != null && index >= 0 && index < mDateClearItems.size()) {
                mListener.onRemoveStocktakingDetail(index, mDateClearItems.get(index));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDateClearItems.size();
    }
}
