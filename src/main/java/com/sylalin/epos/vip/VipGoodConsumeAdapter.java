/*
 * Display-only list of a member's purchased lines. Each VipGoodConsumeItem is bound to a row with
 * its number, bill, time, item, quantity and price, and amount. There is no selection or tap
 * handling, unlike the flow list.
 */
package com.sylalin.epos.vip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylalin.epos.databinding.AdapterVipGoodConsumeBinding;
import com.sylalin.epos.pojo.VipGoodConsumeItem;
import com.sylalin.util.ExtFunc;

import java.util.ArrayList;

/**
 * The items a member bought, one row per sale line, in the consumption query.
 */
public class VipGoodConsumeAdapter extends RecyclerView.Adapter<VipGoodConsumeAdapter.ViewHolder> {
    private final Context mContext;
    private final ArrayList<VipGoodConsumeItem> mItems;

    public VipGoodConsumeAdapter(Context context, ArrayList<VipGoodConsumeItem> items) {
        mContext = context;
        // A null list becomes an empty one. Any other list is kept as given, so the caller's
        // changes appear after it notifies the adapter.
        mItems = items == null ? new ArrayList<>() : items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(AdapterVipGoodConsumeBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VipGoodConsumeItem item = mItems.get(position);
        AdapterVipGoodConsumeBinding b = holder.binding;
        // Row numbers count from 1, so position 0 shows "1".
        b.tvNo.setText(String.valueOf(position + 1));
        b.tvBillNo.setText(ExtFunc.setEmptyIfNull(item.billNo));
        b.tvTime.setText(ExtFunc.setEmptyIfNull(item.operDate));
        b.tvItemCode.setText(ExtFunc.setEmptyIfNull(item.itemCode));
        b.tvItemName.setText(ExtFunc.setEmptyIfNull(item.itemName));
        // Quantity with the unit price, e.g. "2 x 3.5".
        b.tvQty.setText(ExtFunc.formatDoubleValueEx(item.qty) + " x " + ExtFunc.formatDoubleValueEx(item.price));
        // The amount is shown as stored on the item, not worked out here from qty and price.
        b.tvAmount.setText(ExtFunc.formatDoubleValueEx(item.amount));
        // The query names no branch per line.
        b.tvBranch.setText("");
    }

    /**
     * The count comes from the list kept in the constructor, so it follows any changes the caller
     * makes to that list.
     */
    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final AdapterVipGoodConsumeBinding binding;

        ViewHolder(AdapterVipGoodConsumeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
