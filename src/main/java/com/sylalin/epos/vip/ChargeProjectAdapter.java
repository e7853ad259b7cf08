package com.sylalin.epos.vip;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylalin.epos.databinding.AdapterChargeProjectBinding;
import com.sylalin.epos.pojo.VipChargeRule;
import com.sylalin.util.ExtFunc;

import java.util.ArrayList;

/**
 * The fixed top-up rules of the top-up dialog, one tile per rule; a tap selects the rule (the
 * selected tile is highlighted) and tells the listener. -1 = no rule selected.
 */
public class ChargeProjectAdapter extends SelectableRowAdapter<ChargeProjectAdapter.ViewHolder> {
    /** Told the index and the rule tapped. */
    public interface OnItemClickListener {
        void onItemClick(int index, VipChargeRule rule);
    }

    private final Context mContext;
    private final ArrayList<VipChargeRule> mRules;
    private OnItemClickListener mListener;

    public ChargeProjectAdapter(Context context, ArrayList<VipChargeRule> rules) {
        mContext = context;
        mRules = rules == null ? new ArrayList<>() : rules;
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(AdapterChargeProjectBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VipChargeRule rule = mRules.get(position);
        // "充100送10" when the rule has no description of its own.
        String text = !TextUtils.isEmpty(rule.ruleDescription) ? rule.ruleDescription
                : "充" + ExtFunc.formatDoubleValue(rule.payAmount) + "送" + ExtFunc.formatDoubleValue(rule.donateAmount);
        holder.binding.theTextView.setText(text);
        bindSelection(holder, holder.binding.getRoot(), position);
    }

    @Override
    void onRowSelected(int index) {
        if (mListener != null) {
            mListener.onItemClick(index, mRules.get(index));
        }
    }

    @Override
    public int getItemCount() {
        return mRules.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final AdapterChargeProjectBinding binding;

        ViewHolder(AdapterChargeProjectBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
