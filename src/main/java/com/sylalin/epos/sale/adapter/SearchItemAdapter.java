/*
 * Supplies one-line cells for the ItemInfo list that ItemInfoListAdapter holds, and passes the
 * tapped item itself, not its index, to an AsyncCompleteBlock.
 */
package com.sylalin.epos.sale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.databinding.AdapterListItemBinding;
import com.sylalin.http.AsyncCompleteBlock;
import com.sylalin.util.ExtFunc;

import java.util.ArrayList;

/**
 * Items found by a typed search, one line each (code, name, price); a tap hands the item to the
 * select block.
 */
public class SearchItemAdapter extends ItemInfoListAdapter<AdapterListItemBinding> {
    private AsyncCompleteBlock<ItemInfo> mSelectBlock;

    public SearchItemAdapter(Context context, ArrayList<ItemInfo> itemInfos) {
        super(context, itemInfos);
    }

    public void setSelectBlock(AsyncCompleteBlock<ItemInfo> selectBlock) {
        mSelectBlock = selectBlock;
    }

    @Override
    AdapterListItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return AdapterListItemBinding.inflate(inflater, parent, false);
    }

    @Override
    void bind(AdapterListItemBinding binding, int position) {
        ItemInfo itemInfo = mItemInfos.get(position);
        // Two spaces separate the fields: code A01 and name Apple give "A01  Apple  ￥" followed by
        // the formatted price.
        binding.theTextView.setText(String.format("%s  %s  ￥%s", itemInfo.itemCode, itemInfo.itemName, ExtFunc.formatDoubleValueEx(itemInfo.salePrice)));
        binding.getRoot().setOnClickListener(v -> {
            // Reports success with the item bound to this cell and no error message. Taps before
            // setSelectBlock is called are ignored.
            if (mSelectBlock != null) mSelectBlock.onComplete(true, itemInfo, null);
        });
    }
}
