/*
 * Lists the stored barcode scales and lets the user pick the one in use, edit, remove or add
 * scales. Each change is written through DbBase and reload then reads the whole list again, so the
 * list shows the stored state. Editing and adding open BarcodeScaleEditDialogFragment, whose
 * success triggers a reload while this dialog's view exists. Closing reports success with no data.
 */
package com.sylalin.epos.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.dao.BarcodeScale;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.databinding.DialogFragmentBarcodeScaleSettingBinding;
import com.sylalin.epos.databinding.SimpleListItemUserBinding;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.util.SylalinAlertDialog;

import java.util.ArrayList;

/**
 * The barcode scales set up on this till. A tap makes a scale the one in use (its hot key rule
 * and address apply), a long tap edits or removes it, and "add" sets up a new one. Closing reports
 * to the block that the setting may have changed.
 */
public class BarcodeScaleSettingDialogFragment extends BaseDialogFragment {
    private DialogFragmentBarcodeScaleSettingBinding binding;
    /**
     * Row data for ScaleAdapter, indexed by list position in the click handlers.
     */
    private final ArrayList<BarcodeScale> mBarcodeScales = new ArrayList<>();
    private ScaleAdapter mAdapter;
    private AsyncCompleteBlockWithParcelable<Object> mCompleteBlock;

    public static BarcodeScaleSettingDialogFragment newInstance(AsyncCompleteBlockWithParcelable<Object> completeBlock) {
        BarcodeScaleSettingDialogFragment fragment = new BarcodeScaleSettingDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("completeBlock", completeBlock);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogFragmentBarcodeScaleSettingBinding.inflate(inflater, container, false);
        initData();
        initView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mCompleteBlock = getArguments().getParcelable("completeBlock");
        }
        mBarcodeScales.clear();
        mBarcodeScales.addAll(DbBase.getBarcodeScales());
    }

    @Override
    protected void initView(View v) {
        binding.theTitleTextView.setText("条码秤设置");
        binding.theAddTextView.setText("新增");
        binding.theCancelTextView.setText("关闭");
        mAdapter = new ScaleAdapter();
        binding.theItemListView.setAdapter(mAdapter);
        // A tap makes this scale the one in use.
        binding.theItemListView.setOnItemClickListener((parent, view, position, id) -> onCheck(mBarcodeScales.get(position)));
        binding.theItemListView.setOnItemLongClickListener((parent, view, position, id) -> {
            BarcodeScale barcodeScale = mBarcodeScales.get(position);
            // The long-tap menu is titled with the scale's name and address; returning true
            // consumes the long tap so it is not also handled as a tap.
            SylalinAlertDialog.three(getActivity(), barcodeScale.name, barcodeScale.ip, "取消", null,
                    "修改", () -> onEdit(barcodeScale),
                    "删除", () -> onRemove(barcodeScale));
            return true;
        });
        binding.theAddTextView.setOnClickListener(view -> onEdit(null));
        binding.theCancelTextView.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            if (mCompleteBlock != null) mCompleteBlock.onComplete(true, null, null);
        });
    }

    private void reload() {
        mBarcodeScales.clear();
        mBarcodeScales.addAll(DbBase.getBarcodeScales());
        mAdapter.notifyDataSetChanged();
    }

    /** Only one scale is in use at a time. */
    private void onCheck(BarcodeScale checked) {
        // Every scale except the one with the tapped id is turned off, and only rows whose flag
        // changes are written: with the first of three in use, tapping the second writes those two
        // and leaves the third.
        for (BarcodeScale barcodeScale : mBarcodeScales) {
            boolean isChecked = barcodeScale.id == checked.id;
            if (barcodeScale.isChecked != isChecked) {
                barcodeScale.isChecked = isChecked;
                DbBase.updateBarcodeScale(barcodeScale);
            }
        }
        // Read again so the list shows exactly what was stored.
        reload();
    }

    private void onRemove(BarcodeScale barcodeScale) {
        DbBase.removeBarcodeScale(barcodeScale);
        reload();
    }

    private void onEdit(BarcodeScale barcodeScale) {
        // Skipped when the fragment is detached, since the edit dialog needs the activity's
        // fragment manager.
        if (getActivity() == null) {
            return;
        }
        BarcodeScaleEditDialogFragment.newInstance(barcodeScale, new AsyncCompleteBlockWithParcelable<BarcodeScale>() {
            @Override
            public void onComplete(boolean success, BarcodeScale data, String errMessage) {
                // A cancelled edit reloads nothing, and the binding check skips the reload once
                // this dialog's view is gone.
                if (success && binding != null) {
                    reload();
                }
            }
        }).show(getActivity().getSupportFragmentManager(), null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    class ScaleAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mBarcodeScales.size();
        }

        @Override
        public BarcodeScale getItem(int position) {
            return mBarcodeScales.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SimpleListItemUserBinding row = convertView == null
                    ? SimpleListItemUserBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                    : SimpleListItemUserBinding.bind(convertView);
            BarcodeScale barcodeScale = mBarcodeScales.get(position);
            // Any type other than 1 shows the four-digit label.
            String type = BarcodeScaleEditDialogFragment.SCALE_TYPES[barcodeScale.type == 1 ? 1 : 0];
            row.text1.setText(String.format("%s%s  %s  %s", barcodeScale.isChecked ? "[使用中] " : "",
                    barcodeScale.name, barcodeScale.ip == null ? "" : barcodeScale.ip, type));
            // The scale in use is marked by its prefix and blue text; the others are black.
            row.text1.setTextColor(barcodeScale.isChecked ? Color.parseColor("#FF1E88E5") : Color.BLACK);
            return row.getRoot();
        }
    }
}
