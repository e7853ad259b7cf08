/*
 * Shows the pay ways as a RecyclerView list with one highlighted entry. mSelectIndex holds the
 * highlighted position; onBindViewHolder paints it and installs the tap handler, which moves the
 * highlight, redraws the old and new rows, then calls the listener.
 */
package com.sylalin.epos.pay;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylalin.epos.dao.Payment;
import com.sylalin.epos.databinding.AdapterPaymentNavBinding;

import java.util.ArrayList;

/**
 * The pay-way navigation of the docked pay panel: one entry per way (its currencyName is the
 * label), the selected one highlighted. A tap selects the entry and tells the listener.
 */
public class PaymentNavAdapter extends RecyclerView.Adapter<PaymentNavAdapter.ViewHolder> {
    /** Told the position of the entry tapped. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context mContext;
    private final ArrayList<Payment> mPayments;
    /**
     * Starts at the first entry; setSelectIndex only stores a new value and does not redraw, so
     * the caller must refresh the list for the change to show.
     */
    private int mSelectIndex = 0;
    private OnItemClickListener mListener;

    public PaymentNavAdapter(Context context, ArrayList<Payment> payments) {
        mContext = context;
        mPayments = payments == null ? new ArrayList<>() : payments;
    }

    public void setSelectIndex(int selectIndex) {
        mSelectIndex = selectIndex;
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(AdapterPaymentNavBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Payment payment = mPayments.get(position);
        holder.binding.theFuncNameTextView.setText(payment.currencyName);
        // Every row is painted on each bind, the selected one light blue and all others
        // transparent, so a reused holder never keeps an old highlight.
        holder.binding.getRoot().setBackgroundColor(position == mSelectIndex ? Color.parseColor("#D6E9FD") : Color.TRANSPARENT);
        holder.binding.getRoot().setOnClickListener(v -> {
            // The position is read at tap time, not captured at bind time, since the row may have
            // moved; NO_POSITION means the row is being removed, so the tap is ignored.
            int index = holder.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            int old = mSelectIndex;
            mSelectIndex = index;
            // Both rows rebind, e.g. tapping 2 while 0 is selected redraws 0 without and 2 with
            // the highlight; tapping the selected row just redraws it twice.
            notifyItemChanged(old);
            notifyItemChanged(index);
            if (mListener != null) {
                mListener.onItemClick(index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPayments.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final AdapterPaymentNavBinding binding;

        ViewHolder(AdapterPaymentNavBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
