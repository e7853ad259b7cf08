/*
 * Binds a caller-owned ItemInfo list to one of two cell layouts, chosen once by displayImage at
 * construction. onCreateViewHolder inflates the chosen layout, the holder keeps it as a plain
 * ViewBinding, and onBindViewHolder tells the two apart by instanceof and fills the matching
 * views. A tap is checked against the live list before the listener gets the index and the item.
 */
package com.sylalin.epos.sale.fresh;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.databinding.AdapterItemInfoFreshBinding;
import com.sylalin.epos.databinding.AdapterItemInfoFreshSupportImageBinding;
import com.sylalin.util.ExtFunc;

import java.util.List;

/**
 * The item grid of the fresh screens: name, code and price of each item of the list the caller
 * hands in (and refills in place), or name, picture and price when pictures are shown. Items from
 * an AI recognition result (aiSid set) are marked. A tap hands the item to the listener.
 */
public class ItemInfoAdapter extends RecyclerView.Adapter<ItemInfoAdapter.ViewHolder> {
    public interface Listener {
        void onSelect(int position, ItemInfo itemInfo);
    }

    private final Context mContext;
    /**
     * Final, so every cell uses one layout and getItemViewType needs no override. Switching the
     * picture setting therefore needs a new adapter.
     */
    private final boolean mDisplayImage;
    private final List<ItemInfo> mItemInfos;
    private Listener mListener;

    public ItemInfoAdapter(Context context, boolean displayImage, List<ItemInfo> itemInfos) {
        mContext = context;
        mDisplayImage = displayImage;
        mItemInfos = itemInfos;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (mDisplayImage) {
            return new ViewHolder(AdapterItemInfoFreshSupportImageBinding.inflate(inflater, parent, false));
        }
        return new ViewHolder(AdapterItemInfoFreshBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemInfo itemInfo = mItemInfos.get(position);
        // Any non-empty aiSid marks the item. TextUtils.isEmpty treats both null and "" as unset.
        boolean fromAi = !TextUtils.isEmpty(itemInfo.aiSid);
        // The unit follows a slash when there is one: unit kg appends "/kg", and no unit appends
        // nothing.
        String price = "￥" + ExtFunc.formatDoubleValueEx(itemInfo.salePrice)
                + (TextUtils.isEmpty(itemInfo.unitName) ? "" : "/" + itemInfo.unitName);
        if (holder.binding instanceof AdapterItemInfoFreshSupportImageBinding) {
            AdapterItemInfoFreshSupportImageBinding binding = (AdapterItemInfoFreshSupportImageBinding) holder.binding;
            binding.theItemNameTextView.setText(itemInfo.itemName);
            binding.theItemPriceTextView.setText(price);
            // Clearing Glide's request matters on a reused cell; otherwise a load started for the
            // previous item could still land in this image view.
            if (TextUtils.isEmpty(itemInfo.imagePath)) {
                Glide.with(mContext).clear(binding.theItemImageView);
                binding.theItemImageView.setImageDrawable(null);
            } else {
                Glide.with(mContext).load(itemInfo.imagePath).into(binding.theItemImageView);
            }
            // The transparent branch resets a recycled cell that last showed an AI item.
            binding.theContentView.setBackgroundColor(fromAi ? Color.parseColor("#FFE3F2FD") : Color.TRANSPARENT);
        } else {
            AdapterItemInfoFreshBinding binding = (AdapterItemInfoFreshBinding) holder.binding;
            binding.theItemNameTextView.setText(itemInfo.itemName);
            binding.theItemNoTextView.setText(itemInfo.itemCode);
            binding.theItemPriceTextView.setText(price);
            binding.theContentView.setBackgroundColor(fromAi ? Color.parseColor("#FFE3F2FD") : Color.TRANSPARENT);
        }
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            // The size is checked too, because the list is refilled in place and a tap can arrive
            // before the adapter is told the list shrank.
            if (index == RecyclerView.NO_POSITION || index >= mItemInfos.size()) {
                return;
            }
            if (mListener != null) {
                mListener.onSelect(index, mItemInfos.get(index));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItemInfos == null ? 0 : mItemInfos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Typed as ViewBinding so one holder type fits both layouts.
         */
        final ViewBinding binding;

        ViewHolder(ViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
