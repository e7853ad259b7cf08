package com.sylalin.epos.sale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.viewbinding.ViewBinding;

import com.sylalin.epos.dao.ItemInfo;

import java.util.ArrayList;

/**
 * Items shown one per view of a ListView or GridView; a reused view keeps its binding in its tag.
 */
abstract class ItemInfoListAdapter<B extends ViewBinding> extends BaseAdapter {
    final Context mContext;
    final ArrayList<ItemInfo> mItemInfos;

    ItemInfoListAdapter(Context context, ArrayList<ItemInfo> itemInfos) {
        mContext = context;
        mItemInfos = itemInfos == null ? new ArrayList<>() : itemInfos;
    }

    /** Inflates the view of one item, not yet attached to parent. */
    abstract B inflate(LayoutInflater inflater, ViewGroup parent);

    /** Shows the item at position in binding and wires its tap. */
    abstract void bind(B binding, int position);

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
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        B binding;
        if (convertView == null) {
            binding = inflate(LayoutInflater.from(mContext), parent);
            binding.getRoot().setTag(binding);
        } else {
            binding = (B) convertView.getTag();
        }
        bind(binding, position);
        return binding.getRoot();
    }
}
