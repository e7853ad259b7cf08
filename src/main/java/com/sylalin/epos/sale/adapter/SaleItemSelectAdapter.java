/*
 * Binds a list of ItemInfo to RecyclerView cells and reports taps by position through ActionBlock.
 * The cell filling lives in the static bindCell, which SaleItemSelectAdapterEx also calls, so both
 * grids show a cell the same way.
 */
package com.sylalin.epos.sale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.databinding.AdapterSelectItemBinding;
import com.sylalin.util.ExtFunc;

import java.util.ArrayList;

/**
 * An item grid on a RecyclerView: a cell shows name, code and price; a tap reports the position.
 */
public class SaleItemSelectAdapter extends RecyclerView.Adapter<SaleItemSelectAdapter.ViewHolder> {
    public interface ActionBlock {
        void onSelectItemInfo(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final AdapterSelectItemBinding binding;

        ViewHolder(AdapterSelectItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final Context mContext;
    private final ArrayList<ItemInfo> mItemInfos;
    private ActionBlock mActionBlock;

    public SaleItemSelectAdapter(Context context, ArrayList<ItemInfo> itemInfos) {
        mContext = context;
        // A null list becomes empty, so getItemCount returns 0. Otherwise the caller's list is
        // kept by reference and read on each bind.
        mItemInfos = itemInfos == null ? new ArrayList<>() : itemInfos;
    }

    public void setActionBlock(ActionBlock actionBlock) {
        mActionBlock = actionBlock;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(AdapterSelectItemBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindCell(holder.binding, mItemInfos.get(position));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than taken from the bind, so a cell that
            // moved since binding reports where it is now. NO_POSITION, as during a removal, is
            // dropped.
            int pos = holder.getAdapterPosition();
            if (mActionBlock != null && pos != RecyclerView.NO_POSITION) mActionBlock.onSelectItemInfo(pos);
        });
    }

    /** Fills an item cell: name, code and price, no check box. */
    static void bindCell(AdapterSelectItemBinding binding, ItemInfo itemInfo) {
        // Hidden on every bind, so a recycled cell never shows the check box; this grid selects by
        // tap alone.
        binding.cbItem.setVisibility(View.GONE);
        binding.itemName.setText(itemInfo.itemName);
        binding.itemNo.setText(itemInfo.itemCode);
        binding.thePriceTextView.setText("￥" + ExtFunc.formatDoubleValueEx(itemInfo.salePrice));
    }

    @Override
    public int getItemCount() {
        return mItemInfos.size();
    }
}
