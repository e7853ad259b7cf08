/*
 * A BaseAdapter over a list the caller owns and changes. Each entry is turned into text by a
 * Formatter, and the billNo flag chooses between two row layouts. Callers edit mChecked directly
 * and then call notifyDataSetChanged. getView paints checked positions, and checkedValues collects
 * their entries.
 */
package com.sylalin.epos.sale;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sylalin.epos.databinding.AdapterBillNoBinding;
import com.sylalin.epos.databinding.AdapterListItemBinding;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * One line of text per entry for the sale dialogs' lists: bill numbers (adapter_bill_no) or other
 * entries (adapter_list_item). Checked positions are highlighted.
 */
class TextRowAdapter<T> extends BaseAdapter {
    interface Formatter<T> {
        String format(T value);
    }

    private final Context mContext;
    private final List<T> mValues;
    private final Formatter<T> mFormatter;
    private final boolean mBillNo;
    /**
     * Holds positions, not values. A position past the end of the list matches nothing in getView
     * or checkedValues.
     */
    final HashSet<Integer> mChecked = new HashSet<>();

    TextRowAdapter(Context context, List<T> values, boolean billNo, Formatter<T> formatter) {
        mContext = context;
        // The list is kept by reference. The caller changes it and then calls
        // notifyDataSetChanged.
        mValues = values;
        mBillNo = billNo;
        mFormatter = formatter;
    }

    /** The checked entries, in list order. */
    ArrayList<T> checkedValues() {
        ArrayList<T> values = new ArrayList<>();
        // Walks the list rather than the set, so results follow list order whatever order
        // positions were checked in. For example, checks {3, 1} give entry 1 and then entry 3.
        for (int i = 0; i < mValues.size(); i++) {
            if (mChecked.contains(i)) values.add(mValues.get(i));
        }
        return values;
    }

    @Override
    public int getCount() {
        return mValues.size();
    }

    @Override
    public T getItem(int position) {
        return mValues.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View root;
        String text = mFormatter.format(mValues.get(position));
        if (mBillNo) {
            // convertView is not used, so every call inflates a fresh row.
            AdapterBillNoBinding binding = AdapterBillNoBinding.inflate(LayoutInflater.from(mContext), parent, false);
            binding.theTextView.setText(text);
            root = binding.getRoot();
        } else {
            AdapterListItemBinding binding = AdapterListItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
            binding.theTextView.setText(text);
            root = binding.getRoot();
        }
        // Checked rows get the highlight colour, and all other rows are set transparent.
        root.setBackgroundColor(mChecked.contains(position) ? Color.parseColor("#D6E9FD") : Color.TRANSPARENT);
        return root;
    }
}
