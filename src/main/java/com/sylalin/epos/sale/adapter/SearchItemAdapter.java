package com.sylalin.epos.sale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.databinding.AdapterListItemBinding;
import com.sylalin.http.AsyncCompleteBlock;
import com.sylalin.util.ExtFunc;

import java.util.ArrayList;

/**
 * Items found by a typed search, one line each (code, name, price); a tap hands the item to the
 * select block.
 */
public class SearchItemAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<ItemInfo> mItemInfos;
    private AsyncCompleteBlock<ItemInfo> mSelectBlock;

    public SearchItemAdapter(Context context, ArrayList<ItemInfo> itemInfos) {
        mContext = context;
        mItemInfos = itemInfos == null ? new ArrayList<>() : itemInfos;
    }

    public void setSelectBlock(AsyncCompleteBlock<ItemInfo> selectBlock) {
        mSelectBlock = selectBlock;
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
        AdapterListItemBinding binding;
        if (convertView == null) {
            binding = AdapterListItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (AdapterListItemBinding) convertView.getTag();
        }
        ItemInfo itemInfo = mItemInfos.get(position);
        binding.theTextView.setText(String.format("%s  %s  ￥%s", itemInfo.itemCode, itemInfo.itemName, ExtFunc.formatDoubleValueEx(itemInfo.salePrice)));
        binding.getRoot().setOnClickListener(v -> {
            if (mSelectBlock != null) mSelectBlock.onComplete(true, itemInfo, null);
        });
        return binding.getRoot();
    }
}
