/*
 * Loads the valid categories once. Each category tap then reloads that category's items, page by
 * page, into two parallel lists: the items and their display texts, which back a multiple-choice
 * list. The ticks live in a map keyed by item code that outlives category changes, so the list's
 * checked states are rebuilt from it on every load. Each click, select-all or invert goes through
 * setItemSelected to keep map and rows in step. The flag and the result callback travel in the
 * fragment arguments, which initData reads before initView builds the lists.
 */
package com.sylalin.epos.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.R;
import com.sylalin.epos.dao.ItemCategory;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.databinding.DialogFragmentSelectItemsByClsBinding;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.util.ExtFunc;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Picks items category by category: a tap on a category lists its items (the category and its
 * sub categories), the items are ticked one by one or all at once, and confirm reports every
 * ticked item of every category, in the order they were ticked.
 */
public class SelectItemByClsDialogFragment extends BaseDialogFragment {
    /**
     * Rows asked for per query; a page shorter than this ends the load loop in onSelectCategory.
     */
    private static final int PAGE_SIZE = 500;

    private DialogFragmentSelectItemsByClsBinding binding;
    private AsyncCompleteBlockWithParcelable<ArrayList<ItemInfo>> mCompleteBlock;
    /** Only weighed items (DbBase.getWeightItemInfos) instead of all items of a category. */
    private boolean mIsWeightItem;
    private final ArrayList<ItemCategory> mItemCategories = new ArrayList<>();
    /**
     * Position i of the item list is mItemInfos entry i, shown as mItemTexts entry i; both are
     * refilled together in onSelectCategory.
     */
    private final ArrayList<ItemInfo> mItemInfos = new ArrayList<>();
    private final ArrayList<String> mItemTexts = new ArrayList<>();
    /** The ticked items, by item code. */
    private final LinkedHashMap<String, ItemInfo> mSelectedItems = new LinkedHashMap<>();
    /**
     * Wraps mItemTexts itself, so refilling that list and calling notifyDataSetChanged is enough
     * to update the rows.
     */
    private ArrayAdapter<String> mItemAdapter;

    /**
     * The flag and callback go into the arguments bundle, so they come back when the system
     * recreates the fragment; this is why the callback must be Parcelable.
     */
    public static SelectItemByClsDialogFragment newInstance(boolean isWeightItem, AsyncCompleteBlockWithParcelable<ArrayList<ItemInfo>> completeBlock) {
        Bundle args = new Bundle();
        args.putBoolean("isWeightItem", isWeightItem);
        args.putParcelable("completeBlock", completeBlock);
        SelectItemByClsDialogFragment fragment = new SelectItemByClsDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        setFrameRatio(0.8, 0.8);
        binding = DialogFragmentSelectItemsByClsBinding.inflate(inflater, container, false);
        // initView reads the categories that initData loads, so initData must run first.
        initData();
        initView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        // Without arguments the flag stays false and the callback null, so confirm and cancel only
        // close the dialog.
        if (getArguments() != null) {
            mIsWeightItem = getArguments().getBoolean("isWeightItem", false);
            mCompleteBlock = getArguments().getParcelable("completeBlock");
        }
        mItemCategories.clear();
        mItemCategories.addAll(DbBase.getValidItemCategories());
    }

    @Override
    protected void initView(View v) {
        binding.theTitleTextView.setText("按类别选择商品");
        binding.theConfirmTextView.setText("确定");
        binding.theCancelTextView.setText("取消");
        binding.theSelectAllButton.setText("全选");
        binding.theAntiSelectButton.setText("反选");

        ArrayList<String> names = new ArrayList<>();
        for (ItemCategory category : mItemCategories) {
            names.add(category.name);
        }
        binding.theCategoryListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        binding.theCategoryListView.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.simple_list_item_user, names));
        binding.theCategoryListView.setOnItemClickListener((parent, view, position, id) -> onSelectCategory(position));

        mItemAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_multiple_choice, mItemTexts);
        binding.theItemInfoListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        binding.theItemInfoListView.setAdapter(mItemAdapter);
        // In multiple-choice mode the list flips the row's check before calling this listener, so
        // isItemChecked already gives the new state to copy into the map.
        binding.theItemInfoListView.setOnItemClickListener((parent, view, position, id) ->
                setItemSelected(position, binding.theItemInfoListView.isItemChecked(position)));

        // Ticks only the items of the shown category; items already ticked keep their place in the
        // order.
        binding.theSelectAllButton.setOnClickListener(view -> {
            for (int i = 0; i < mItemInfos.size(); i++) {
                setItemSelected(i, true);
            }
        });
        // Flips each shown item by its membership in the map rather than by its row; items of
        // other categories are left alone.
        binding.theAntiSelectButton.setOnClickListener(view -> {
            for (int i = 0; i < mItemInfos.size(); i++) {
                setItemSelected(i, !mSelectedItems.containsKey(mItemInfos.get(i).itemCode));
            }
        });
        binding.theConfirmTextView.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            if (mCompleteBlock != null) {
                // Reports the ticks of every category visited, as a new list taken from the map's
                // values.
                mCompleteBlock.onComplete(true, new ArrayList<>(mSelectedItems.values()), null);
            }
        });
        binding.theCancelTextView.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            if (mCompleteBlock != null) {
                mCompleteBlock.onComplete(false, null, null);
            }
        });

        // With no category the item list stays empty, and confirm reports an empty selection.
        if (!mItemCategories.isEmpty()) {
            onSelectCategory(0);
        }
    }

    /** Lists every item of the category (all pages), ticking those already chosen. */
    void onSelectCategory(int position) {
        // Marks the category row as well, since initView calls this directly for the first
        // category without a tap.
        binding.theCategoryListView.setItemChecked(position, true);
        ItemCategory category = mItemCategories.get(position);
        mItemInfos.clear();
        // With PAGE_SIZE 500, 1200 items arrive as 500, 500 and 200, and the 200 ends the loop;
        // exactly 1000 items need a third query that returns none.
        for (int page = 0; ; page++) {
            ArrayList<ItemInfo> items = mIsWeightItem
                    ? DbBase.getWeightItemInfos(category, page, PAGE_SIZE)
                    : DbBase.getItemInfos(category, page, PAGE_SIZE);
            mItemInfos.addAll(items);
            if (items.size() < PAGE_SIZE) {
                break;
            }
        }
        mItemTexts.clear();
        for (ItemInfo item : mItemInfos) {
            mItemTexts.add(item.itemCode + "  " + item.itemName + "  ￥" + ExtFunc.formatDoubleValueEx(item.salePrice));
        }
        mItemAdapter.notifyDataSetChanged();
        // Checked states are kept by row position, so the previous category's ticks must be
        // cleared before this category's are set from the map.
        binding.theItemInfoListView.clearChoices();
        for (int i = 0; i < mItemInfos.size(); i++) {
            binding.theItemInfoListView.setItemChecked(i, mSelectedItems.containsKey(mItemInfos.get(i).itemCode));
        }
    }

    private void setItemSelected(int position, boolean selected) {
        ItemInfo item = mItemInfos.get(position);
        if (selected) {
            // A code ticked already keeps its first ItemInfo and its place in the order.
            if (!mSelectedItems.containsKey(item.itemCode)) {
                mSelectedItems.put(item.itemCode, item);
            }
        } else {
            mSelectedItems.remove(item.itemCode);
        }
        // Sets the row's check too, which select-all and invert need because they do not come from
        // a click.
        binding.theItemInfoListView.setItemChecked(position, selected);
    }
}
