/*
 * Fills one row per stored-value flow and leaves highlighting and tap handling to
 * SelectableRowAdapter. onBindViewHolder writes the columns and calls bindSelection on the content
 * view. When a row is tapped, the base class updates the selected index, redraws the old and new
 * rows, and then calls onRowSelected. onRowSelected passes the index and the flow from mItems to
 * the listener. The adapter reads mItems directly, so the list must hold the same rows that the
 * RecyclerView was last notified of.
 */
package com.sylalin.epos.vip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylalin.epos.dao.Payment;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.databinding.AdapterVipChargeConsumeBinding;
import com.sylalin.epos.pojo.VipChargeConsumeItem;
import com.sylalin.util.ExtFunc;

import java.util.ArrayList;

/**
 * The stored-value flows of a member (top-ups, reversals, payments) in the consumption query; a
 * tap selects the row and tells the listener, which offers print and refund for it. -1 = none.
 */
public class VipChargeConsumeAdapter extends SelectableRowAdapter<VipChargeConsumeAdapter.ViewHolder> {
    /** Told the index and the flow tapped. */
    public interface OnItemClickListener {
        void onItemClick(int index, VipChargeConsumeItem item);
    }

    private final Context mContext;
    private final ArrayList<VipChargeConsumeItem> mItems;
    private OnItemClickListener mListener;

    public VipChargeConsumeAdapter(Context context, ArrayList<VipChargeConsumeItem> items) {
        mContext = context;
        // A null list becomes an empty one, so getItemCount and binding never see null. Any other
        // list is kept as given, so the caller's later changes appear once the caller notifies the
        // adapter.
        mItems = items == null ? new ArrayList<>() : items;
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /** 0 not refunded, 1 reversed but not paid back, 2 refunded. */
    static String refundStatusText(int refundStatus) {
        // Any other value, 0 included, gives an empty string, so a flow that was never refunded
        // shows a blank status cell.
        switch (refundStatus) {
            case 1:
                return "已退单未退款";
            case 2:
                return "已退款";
            default:
                return "";
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(AdapterVipChargeConsumeBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VipChargeConsumeItem item = mItems.get(position);
        AdapterVipChargeConsumeBinding b = holder.binding;
        // Row numbers count from 1, so position 0 shows "1".
        b.tvNo.setText(String.valueOf(position + 1));
        b.tvTime.setText(ExtFunc.setEmptyIfNull(item.operDate));
        b.tvTrans.setText(ExtFunc.setEmptyIfNull(item.transType));
        b.tvAmount.setText(ExtFunc.formatDoubleValueEx(item.savingAmount));
        b.tvPayAmount.setText(ExtFunc.formatDoubleValueEx(item.realAmount));
        b.tvPresentAmount.setText(ExtFunc.formatDoubleValueEx(item.giveAmount));
        b.tvRemainAmount.setText(ExtFunc.formatDoubleValueEx(item.remainSavingAmount));
        b.tvRefundStatus.setText(refundStatusText(item.refundStatus));
        // The query names no branch or operator; those columns show the bill number and payment.
        b.tvBranch.setText(ExtFunc.setEmptyIfNull(item.billNo));
        // The payment is looked up by id in the local database on every bind. When no payment
        // matches, the cell is blank.
        Payment payment = DbBase.getPayment(item.paymentId);
        b.tvOperator.setText(payment == null ? "" : ExtFunc.setEmptyIfNull(payment.name));
        // Only theContentView gets the highlight and the tap handler, not the whole row root.
        bindSelection(holder, b.theContentView, position);
    }

    @Override
    void onRowSelected(int index) {
        // With no listener set, a tap still selects and highlights the row, but nothing else
        // happens.
        if (mListener != null) {
            mListener.onItemClick(index, mItems.get(index));
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final AdapterVipChargeConsumeBinding binding;

        ViewHolder(AdapterVipChargeConsumeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
