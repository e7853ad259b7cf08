package com.sylalin.epos.frame;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import com.sylalin.epos.R;
import com.sylalin.epos.databinding.SimpleListItemUserBinding;
import com.sylalin.epos.pojo.MainNavItem;

import java.util.List;

/**
 * The main navigation bar of MainActivity and FreshMainActivity: one entry per MainNavItem, the
 * selected one highlighted. The sale screen (index 0) is selected at first; -1 selects none.
 */
public class MainNavAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<MainNavItem> mItems;
    private int mSelectIndex = 0;

    public MainNavAdapter(Context context, List<MainNavItem> items) {
        mContext = context;
        mItems = items;
    }

    /** Marks the entry at index as selected (-1 for none); the caller refreshes the list. */
    public void setSelectIndex(int index) {
        mSelectIndex = index;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public MainNavItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleListItemUserBinding binding = convertView == null
                ? SimpleListItemUserBinding.inflate(LayoutInflater.from(mContext), parent, false)
                : SimpleListItemUserBinding.bind(convertView);
        boolean selected = position == mSelectIndex;
        binding.text1.setText(mItems.get(position).name);
        binding.text1.setGravity(Gravity.CENTER);
        binding.text1.setSelected(selected);
        // The selected entry stands out in the app's primary colour.
        binding.text1.setTextColor(selected ? Color.WHITE : Color.BLACK);
        binding.text1.setBackgroundColor(selected ? ContextCompat.getColor(mContext, R.color.colorPrimary) : Color.TRANSPARENT);
        return binding.getRoot();
    }
}
