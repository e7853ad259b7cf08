/*
 * Renders each SaleFlow of a list as one read-only row for a ListView, keyed by its position. The
 * row binding is inflated once per row view and kept as the view's tag, so recycled views skip
 * inflation. setSaleBill swaps the bill and redraws, which matters because the bill's saleWay
 * decides the sign of the amount on every row.
 */
package com.sylalin.epos.sale.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.databinding.AdapterSaleFlowScBinding;
import com.sylalin.epos.vm.SaleRepository;
import com.sylalin.util.ExtFunc;

import java.util.ArrayList;

/**
 * Read-only rows of the bill (the pay dialog): number, name, price, quantity and amount. With
 * showSourcePrice the original price is shown struck through where the row sells below it.
 * Amounts of a return bill are shown negative.
 */
public class SaleFlowAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<SaleFlow> mSaleFlows;
    /**
     * Not final, because setSaleBill replaces it. When it is null or its saleWay is 0, amounts are
     * shown without a minus sign.
     */
    private SaleBill mSaleBill;
    private final boolean mShowSourcePrice;

    public SaleFlowAdapter(Context context, SaleBill saleBill, ArrayList<SaleFlow> saleFlows, boolean showSourcePrice) {
        mContext = context;
        mSaleBill = saleBill;
        // A null list becomes an empty one, so getCount returns 0 instead of failing. A non-null
        // list is kept by reference, so the caller's later changes show after
        // notifyDataSetChanged.
        mSaleFlows = saleFlows == null ? new ArrayList<>() : saleFlows;
        mShowSourcePrice = showSourcePrice;
    }

    public void setSaleBill(SaleBill saleBill) {
        mSaleBill = saleBill;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mSaleFlows.size();
    }

    @Override
    public SaleFlow getItem(int position) {
        return mSaleFlows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterSaleFlowScBinding binding;
        if (convertView == null) {
            binding = AdapterSaleFlowScBinding.inflate(LayoutInflater.from(mContext), parent, false);
            // The tag lets the else branch get the binding back from a recycled view without
            // inflating again.
            binding.getRoot().setTag(binding);
        } else {
            binding = (AdapterSaleFlowScBinding) convertView.getTag();
        }
        SaleFlow saleFlow = mSaleFlows.get(position);
        // Any saleWay other than 0 counts as a return, so an amount of 12.5 is shown with a
        // leading minus. The sign goes on the amount only, not on the price or the quantity.
        String sign = mSaleBill != null && mSaleBill.saleWay != 0 ? "-" : "";
        binding.theNoTextView.setText(String.valueOf(position + 1));
        binding.theItemNameTextView.setText((saleFlow.discountType == SaleRepository.DISCOUNT_GIVE ? "[赠]" : "") + ExtFunc.setEmptyIfNull(saleFlow.itemName));
        binding.thePriceTextView.setText(ExtFunc.formatDoubleValueEx(saleFlow.price));
        binding.theQtyTextView.setText(ExtFunc.formatDoubleValue4(saleFlow.qty));
        binding.theAmtTextView.setText(sign + ExtFunc.formatDoubleValueEx(saleFlow.amount));
        // The struck-through original shows only when the row sells below it; a price above the
        // original keeps it hidden. The GONE branch matters because a recycled view may still show
        // the previous row's original price.
        if (mShowSourcePrice && saleFlow.originalPrice > saleFlow.price) {
            binding.theSourcePriceTextView.setVisibility(View.VISIBLE);
            binding.theSourcePriceTextView.setText(ExtFunc.formatDoubleValueEx(saleFlow.originalPrice));
            binding.theSourcePriceTextView.setPaintFlags(binding.theSourcePriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            binding.theSourcePriceTextView.setVisibility(View.GONE);
        }
        return binding.getRoot();
    }
}
