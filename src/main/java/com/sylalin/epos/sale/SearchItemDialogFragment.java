/*
 * Shows a search box over a list of items. A search replaces the list with what
 * DbBase.getItemInfos returns for the trimmed text. Tapping a row closes the dialog and hands that
 * item to the completion block carried in the arguments; cancel closes it and reports failure with
 * no item. onCreateView runs initData before initView, so the block is read from the arguments
 * before any listener can fire.
 */
package com.sylalin.epos.sale;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.databinding.DialogFragmentSearchItemBinding;
import com.sylalin.epos.sale.adapter.SearchItemAdapter;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.SylalinAlertDialog;

import java.util.ArrayList;

/**
 * Finds items in the local archive by code, name or pinyin; a tapped item is reported.
 */
public class SearchItemDialogFragment extends BaseDialogFragment {
    private DialogFragmentSearchItemBinding binding;
    private AsyncCompleteBlockWithParcelable<ItemInfo> mCompleteBlock;
    /**
     * Shared with the adapter, which is built on this same list; onSearch refills it in place and
     * then notifies the adapter.
     */
    private final ArrayList<ItemInfo> mItemInfos = new ArrayList<>();
    private SearchItemAdapter mAdapter;

    /**
     * The block is parcelled into the arguments, so it comes back with the fragment when the
     * system recreates it; initData reads it under the same key.
     */
    public static SearchItemDialogFragment newInstance(AsyncCompleteBlockWithParcelable<ItemInfo> completeBlock) {
        Bundle args = new Bundle();
        args.putParcelable("completeBlock", completeBlock);
        SearchItemDialogFragment fragment = new SearchItemDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogFragmentSearchItemBinding.inflate(inflater, container, false);
        initData();
        initView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mCompleteBlock = getArguments().getParcelable("completeBlock");
        }
    }

    @Override
    protected void initView(View v) {
        binding.theTitleTextView.setText("查询商品");
        mAdapter = new SearchItemAdapter(getActivity(), mItemInfos);
        // The adapter's own success flag and message are ignored: a tap always reports success
        // with the tapped item, after the dialog is dismissed.
        mAdapter.setSelectBlock((success, itemInfo, message) -> {
            dismissAllowingStateLoss();
            if (mCompleteBlock != null) mCompleteBlock.onComplete(true, itemInfo, null);
        });
        binding.theItemListView.setAdapter(mAdapter);
        binding.theSearchButton.setOnClickListener(view -> onSearch());
        // Enter or the keyboard's action key searches like the button and consumes the event;
        // other actions are left to the default handling.
        binding.theInputEditText.setOnEditorActionListener((view, actionId, event) -> {
            if (ExtFunc.isEnterAction(actionId, event)) {
                onSearch();
                return true;
            }
            return false;
        });
        binding.theCancelTextView.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            if (mCompleteBlock != null) mCompleteBlock.onComplete(false, null, null);
        });
        binding.theInputEditText.requestFocus();
    }

    void onSearch() {
        String text = binding.theInputEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            binding.theInputEditText.requestFocus();
            return;
        }
        // Old results are cleared first, so a search with no match leaves an empty list under the
        // alert rather than the previous rows.
        mItemInfos.clear();
        mItemInfos.addAll(DbBase.getItemInfos(text));
        mAdapter.notifyDataSetChanged();
        if (mItemInfos.isEmpty()) {
            SylalinAlertDialog.show(getActivity(), "没有找到符合条件的商品", null);
        }
    }
}
