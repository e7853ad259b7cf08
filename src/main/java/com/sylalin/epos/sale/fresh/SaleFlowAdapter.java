/*
 * Binds each SaleFlow of a list held by reference to one inflated row, and reports row taps and
 * remove taps to a Listener with the row's position at tap time. The owner changes the list and
 * then calls the adapter's notify methods. setSaleBill redraws every row, because the bill decides
 * the sign of every amount. The selection is only an index kept here. setSelectedIndex records it
 * without redrawing, so the highlight moves when rows are bound again.
 */
package com.sylalin.epos.sale.fresh;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.databinding.AdapterSaleFlowFreshBinding;
import com.sylalin.epos.vm.SaleRepository;
import com.sylalin.util.ExtFunc;

import java.util.List;

/**
 * The rows of the current bill on the fresh sale screen: number, name, price, quantity and
 * amount, the original price struck through where the row sells below it, a mark on time-card
 * rows and a remove button. Amounts of a return bill are shown negative. A tap selects the row.
 */
public class SaleFlowAdapter extends RecyclerView.Adapter<SaleFlowAdapter.ViewHolder> {
    public interface Listener {
        void onRemoveSaleFlow(int position, SaleFlow saleFlow);

        void onSelectSaleFlow(int position, SaleFlow saleFlow);
    }

    private final Context mContext;
    private final List<SaleFlow> mSaleFlows;
    private SaleBill mSaleBill;
    /**
     * -1 matches no position, so no row is highlighted until an index is set.
     */
    private int mSelectedIndex = -1;
    private Listener mListener;

    public SaleFlowAdapter(Context context, SaleBill saleBill, List<SaleFlow> saleFlows) {
        mContext = context;
        mSaleBill = saleBill;
        mSaleFlows = saleFlows;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setSaleBill(SaleBill saleBill) {
        mSaleBill = saleBill;
        notifyDataSetChanged();
    }

    /** The selected row, -1 when none is. */
    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(AdapterSaleFlowFreshBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AdapterSaleFlowFreshBinding binding = holder.binding;
        SaleFlow saleFlow = mSaleFlows.get(position);
        // A saleWay of 0 or a null bill leaves the sign empty. Any other saleWay prefixes only the
        // amount, so 12.5 shows as -12.5 while price and quantity stay unsigned.
        String sign = mSaleBill != null && mSaleBill.saleWay != 0 ? "-" : "";

        // The shown number is the list position plus one, so it shifts when a row above is
        // removed.
        binding.theNoTextView.setText(String.valueOf(position + 1));
        binding.theItemNameTextView.setText((saleFlow.discountType == SaleRepository.DISCOUNT_GIVE ? "[赠]" : "") + ExtFunc.setEmptyIfNull(saleFlow.itemName));
        binding.thePriceTextView.setText(ExtFunc.formatDoubleValueEx(saleFlow.price));
        binding.theQtyTextView.setText(ExtFunc.formatDoubleValue4(saleFlow.qty));
        binding.theAmtTextView.setText(sign + ExtFunc.formatDoubleValueEx(saleFlow.amount));
        // The original price shows only when it is strictly above the selling price, e.g. 10
        // against 8. Equal prices take the else branch and hide the view.
        if (saleFlow.originalPrice > saleFlow.price) {
            binding.theSourcePriceTextView.setVisibility(View.VISIBLE);
            binding.theSourcePriceTextView.setText(ExtFunc.formatDoubleValueEx(saleFlow.originalPrice));
            binding.theSourcePriceTextView.setPaintFlags(binding.theSourcePriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // The view is hidden explicitly because a recycled row may still show the previous
            // row's struck-through price.
            binding.theSourcePriceTextView.setVisibility(View.GONE);
        }
        binding.theTimeCardImageView.setVisibility(saleFlow.discountType == SaleRepository.DISCOUNT_TIME_CARD ? View.VISIBLE : View.GONE);
        binding.theRemoveImageButton.setImageResource(android.R.drawable.ic_menu_delete);

        boolean selected = position == mSelectedIndex;
        binding.getRoot().setSelected(selected);
        // The background is set in both cases so a recycled view drops an old highlight.
        binding.getRoot().setBackgroundColor(selected ? Color.parseColor("#FFE3F2FD") : Color.TRANSPARENT);

        // The position is read when the tap happens, because rows may have moved since binding.
        // NO_POSITION, an index past the list's end and a missing listener all make the tap do
        // nothing.
        binding.getRoot().setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < mSaleFlows.size() && mListener != null) {
                mListener.onSelectSaleFlow(index, mSaleFlows.get(index));
            }
        });
        binding.theRemoveImageButton.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < mSaleFlows.size() && mListener != null) {
                mListener.onRemoveSaleFlow(index, mSaleFlows.get(index));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mSaleFlows == null ? 0 : mSaleFlows.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final AdapterSaleFlowFreshBinding binding;

        ViewHolder(AdapterSaleFlowFreshBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
