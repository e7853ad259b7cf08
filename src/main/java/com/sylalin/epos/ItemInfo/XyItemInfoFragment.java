package com.sylalin.epos.ItemInfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.epos.dao.ItemCategory;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.databinding.AdapterItemInfoExBinding;
import com.sylalin.epos.databinding.FragmentItemInfoXyBinding;
import com.sylalin.http.AsyncCompleteBlock;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.SylalinAlertDialog;
import com.trello.rxlifecycle4.components.support.RxFragment;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The item archive ("商品") of the Xy edition: one list of the tenant's items (all of them, or a
 * search), read page by page from the back end as the list is scrolled to its end. An item's
 * name and price are edited from its row; new items are made with the item dialog and items are
 * imported from the cloud item library, as on the standard item screen.
 */
public class XyItemInfoFragment extends RxFragment {
    private FragmentItemInfoXyBinding binding;
    private FragmentActivity mActivity;
    final ArrayList<ItemInfo> mItems = new ArrayList<>();
    /** The search shown, or null for all items. */
    String mQuery;
    /** The last page read (0 before the first) and the number of pages. */
    int mPageIndex;
    int mPageCount = 1;
    boolean mLoading;
    private int mRequestSerial;
    private ItemListAdapter mAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentItemInfoXyBinding.inflate(inflater, container, false);
        mActivity = getActivity();
        initView();
        reload();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void initView() {
        binding.theSearchButton.setText("查询");
        binding.theImportItemButton.setText("导入商品");
        binding.theBuildItemButton.setText("新建商品");
        binding.theInputEditText.setHint("商品编码/名称");
        binding.theInputEditText.setSingleLine(true);
        binding.theInputEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        mAdapter = new ItemListAdapter();
        binding.theItemListView.setAdapter(mAdapter);
        binding.theItemListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadNextPage();
                }
            }
        });

        binding.theInputEditText.setOnEditorActionListener((view, actionId, event) -> {
            if (ExtFunc.isEnterAction(actionId, event)) {
                onSearch();
                return true;
            }
            return false;
        });
        RxView.clicks(binding.theSearchButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onSearch());
        RxView.clicks(binding.theImportItemButton).throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> ItemInfoFragment.importLibraryItems(mActivity, this::reload));
        RxView.clicks(binding.theBuildItemButton).throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> ItemInfoFragment.buildItem(mActivity, this::reload));
    }

    void onSearch() {
        String text = binding.theInputEditText.getText().toString().trim();
        mQuery = TextUtils.isEmpty(text) ? null : text;
        reload();
    }

    /** Starts the list again from the first page. */
    void reload() {
        mItems.clear();
        mAdapter.notifyDataSetChanged();
        mPageIndex = 0;
        mPageCount = 1;
        mLoading = false;
        loadNextPage();
    }

    /** Reads the page after the last one read, unless one is on its way or all are read. */
    void loadNextPage() {
        if (mLoading || mPageIndex >= mPageCount) return;
        mLoading = true;
        int serial = ++mRequestSerial;
        int pageIndex = mPageIndex + 1;
        AsyncCompleteBlock<ImportItemRepository.PageItemInfo> block = (success, page, message) -> {
            if (binding == null || serial != mRequestSerial) return;
            mLoading = false;
            if (!success || page == null) {
                // Stop paging until the next search, so that a failing page is not asked again
                // at every scroll.
                mPageCount = mPageIndex;
                SylalinAlertDialog.show(mActivity, "商品查询失败", message);
                return;
            }
            if (page.itemInfos != null) mItems.addAll(page.itemInfos);
            mPageIndex = page.index;
            mPageCount = page.count;
            mAdapter.notifyDataSetChanged();
        };
        if (mQuery != null) {
            ImportItemRepository.fetchItemInfoWithSearchStr(mQuery, pageIndex, ItemInfoFragment.PAGE_SIZE, block);
        } else {
            ItemCategory all = new ItemCategory();
            all.ID = 0;
            ImportItemRepository.fetchItemInfoWithCategory(all, pageIndex, ItemInfoFragment.PAGE_SIZE, block);
        }
    }

    private class ItemListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public ItemInfo getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AdapterItemInfoExBinding row = convertView == null
                    ? AdapterItemInfoExBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                    : AdapterItemInfoExBinding.bind(convertView);
            ItemInfo item = mItems.get(position);
            ItemInfoFragment.bindItemRow(row, item, position + 1);
            row.theSelectLayout.setVisibility(View.GONE);
            row.theSelectCheckBox.setVisibility(View.GONE);
            row.theEditTextView.setOnClickListener(v -> ItemInfoFragment.editItem(mActivity, item, this::notifyDataSetChanged));
            return row.getRoot();
        }
    }
}
