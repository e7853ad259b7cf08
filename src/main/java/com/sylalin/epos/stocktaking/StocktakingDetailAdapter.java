package com.sylalin.epos.stocktaking;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylalin.epos.dao.StocktakingDetail;
import com.sylalin.epos.databinding.AdapterStocktakingDetailBinding;
import com.sylalin.util.ExtFunc;

import java.util.ArrayList;

/**
 * The lines of a stocktaking or loss sheet: number, name, price and the counted quantity, with a
 * remove button. The selected line is highlighted. The list is the view model's own; the screen
 * notifies the adapter when it changes.
 */
public class StocktakingDetailAdapter extends RecyclerView.Adapter<StocktakingDetailAdapter.ViewHolder> {
    public interface Listener {
        void onRemoveStocktakingDetail(int index, StocktakingDetail stocktakingDetail);

        void onSelectStocktakingDetail(int index, StocktakingDetail stocktakingDetail);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final AdapterStocktakingDetailBinding binding;

        ViewHolder(AdapterStocktakingDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final Context mContext;
    private final ArrayList<StocktakingDetail> mStocktakingDetails;
    private Listener mListener;
    private int mSelectedIndex = -1;

    public StocktakingDetailAdapter(Context context, ArrayList<StocktakingDetail> stocktakingDetails) {
        mContext = context;
        mStocktakingDetails = stocktakingDetails == null ? new ArrayList<>() : stocktakingDetails;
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
        StocktakingDetail detail = mStocktakingDetails.get(position);
        AdapterStocktakingDetailBinding binding = holder.binding;
        binding.theNoTextView.setText(String.valueOf(position + 1));
        binding.theItemNameTextView.setText(ExtFunc.setEmptyIfNull(detail.itemName));
        binding.thePriceTextView.setText(ExtFunc.formatDoubleValueEx(detail.price));
        binding.theQtyTextView.setText(ExtFunc.formatDoubleValue4(detail.checkQty));
        binding.getRoot().setBackgroundColor(position == mSelectedIndex ? Color.parseColor("#D6E9FD") : Color.TRANSPARENT);

        binding.getRoot().setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (mListener != null && index >= 0 && index < mStocktakingDetails.size()) {
                mListener.onSelectStocktakingDetail(index, mStocktakingDetails.get(index));
            }
        });
        binding.theRemoveImageButton.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (mListener != null && index >= 0 && index < mStocktakingDetails.size()) {
                mListener.onRemoveStocktakingDetail(index, mStocktakingDetails.get(index));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mStocktakingDetails.size();
    }
}
