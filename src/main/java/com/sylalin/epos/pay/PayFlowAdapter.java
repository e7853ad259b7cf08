/*
 * Renders a list of PayFlow rows for a BaseAdapter-backed list: getCount and getItem read the list
 * given to the constructor, and getView builds one text line per payment, reusing each row's
 * binding through the view tag.
 */
package com.sylalin.epos.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sylalin.epos.dao.PayFlow;
import com.sylalin.epos.databinding.AdapterListItemBinding;
import com.sylalin.util.ExtFunc;

import java.util.ArrayList;

/**
 * Rows of the payments of the bill in the pay dialog: payment name (or "找零" for change), amount
 * and the card or voucher number when there is one.
 */
public class PayFlowAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<PayFlow> mPayFlows;

    public PayFlowAdapter(Context context, ArrayList<PayFlow> payFlows) {
        mContext = context;
        // The caller's list is kept, not copied, so later changes to it appear once the adapter is
        // told to refresh; null becomes an empty list, giving zero rows.
        mPayFlows = payFlows == null ? new ArrayList<>() : payFlows;
    }

    @Override
    public int getCount() {
        return mPayFlows.size();
    }

    @Override
    public PayFlow getItem(int position) {
        return mPayFlows.get(position);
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
            // The binding is stored as the tag so a recycled convertView hands it back without
            // inflating again.
            binding.getRoot().setTag(binding);
        } else {
            binding = (AdapterListItemBinding) convertView.getTag();
        }
        PayFlow payFlow = mPayFlows.get(position);
        StringBuilder text = new StringBuilder();
        text.append(ExtFunc.setEmptyIfNull(payFlow.paymentName))
                .append("  ")
                .append(ExtFunc.formatDoubleValueEx(payFlow.payAmt));
        // The card number is preferred; the order number is used only when the card number is null
        // or empty, e.g. card "" and order "A1" give "name  amount  A1".
        String number = ExtFunc.setEmptyIfNull(payFlow.payCardNo);
        if (number.isEmpty()) {
            number = ExtFunc.setEmptyIfNull(payFlow.payOrderNo);
        }
        if (!number.isEmpty()) {
            text.append("  ").append(number);
        }
        binding.theTextView.setText(text.toString());
        return binding.getRoot();
    }
}
