package com.sylalin.epos.sale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.databinding.AdapterSelectItemBinding;

import java.util.ArrayList;

/**
 * The item grid of the standard sale screen: a cell shows name, code and price; a tap reports the
 * position.
 */
public class SaleItemSelectAdapterEx extends BaseAdapter {
    public interface ActionBlock {
        void onSelectItemInfo(int position);
    }

    private final Context mContext;
    private final ArrayList<ItemInfo> mItemInfos;
    private ActionBlock mActionBlock;

    public SaleItemSelectAdapterEx(Context context, ArrayList<ItemInfo> itemInfos) {
        mContext = context;
        mItemInfos = itemInfos == null ? new ArrayList<>() : itemInfos;
    }

    public void setActionBlock(ActionBlock actionBlock) {
        mActionBlock = actionBlock;
    }

    @Override
    public int getCount() {
        return mItemInfos.size();
    }

    @Override
    public ItemInfo getItem(int position) {
        return mItemInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterSelectItemBinding binding;
        if (convertView == null) {
            binding = AdapterSelectItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (AdapterSelectItemBinding) convertView.getTag();
        }
        SaleItemSelectAdapter.bindCell(binding, mItemInfos.get(position));
        binding.getRoot().setOnClickListener(v -> {
            if (mActionBlock != null) mActionBlock.onSelectItemInfo(position);
        });
        return binding.getRoot();
    }
}
