/*
 * Supplies the cell binding and the cell filling for the ItemInfo list that ItemInfoListAdapter
 * holds. It reuses SaleItemSelectAdapter.bindCell so both grids look alike, and reports taps by
 * position through ActionBlock.
 */
package com.sylalin.epos.sale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.databinding.AdapterSelectItemBinding;

import java.util.ArrayList;

/**
 * The item grid of the standard sale screen: a cell shows name, code and price; a tap reports the
 * position.
 */
public class SaleItemSelectAdapterEx extends ItemInfoListAdapter<AdapterSelectItemBinding> {
    public interface ActionBlock {
        void onSelectItemInfo(int position);
    }

    private ActionBlock mActionBlock;

    public SaleItemSelectAdapterEx(Context context, ArrayList<ItemInfo> itemInfos) {
        super(context, itemInfos);
    }

    public void setActionBlock(ActionBlock actionBlock) {
        mActionBlock = actionBlock;
    }

    @Override
    AdapterSelectItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return AdapterSelectItemBinding.inflate(inflater, parent, false);
    }

    @Override
    void bind(AdapterSelectItemBinding binding, int position) {
        SaleItemSelectAdapter.bindCell(binding, mItemInfos.get(position));
        // The handler keeps the position it was bound with, and it does nothing while no block is
        // set.
        binding.getRoot().setOnClickListener(v -> {
            if (mActionBlock != null) mActionBlock.onSelectItemInfo(position);
        });
    }
}
