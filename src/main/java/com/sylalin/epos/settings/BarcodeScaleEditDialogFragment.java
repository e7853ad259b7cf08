/*
 * Edits one BarcodeScale in a dialog: the scale comes from the field set by newInstance or, when
 * the fragment is rebuilt, from its arguments, and a fresh BarcodeScale is used when neither holds
 * one. initView copies the scale's values into the controls; onSave validates description and
 * address, copies the controls back, stores the scale and reports it to the completion block taken
 * from the arguments. Cancel reports failure with no data.
 */
package com.sylalin.epos.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.dao.BarcodeScale;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.databinding.DialogFragmentBarcodeScaleEditBinding;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.util.SylalinAlertDialog;

import java.util.regex.Pattern;

/**
 * Adds or edits one barcode scale: its description, network address, the kind of hot key it
 * uses (type 0 the last four digits of the item code, type 1 all five), what its barcode carries
 * and which item name it prints. The scale always listens on UDP port 5002. Saving stores it and
 * reports it to the block.
 */
public class BarcodeScaleEditDialogFragment extends BaseDialogFragment {
    /**
     * Indexed by scale type, position 0 for type 0 and 1 for type 1; the setting list shows the
     * same labels.
     */
    static final String[] SCALE_TYPES = {"四位热键(商品代码后四位)", "五位热键(商品代码)"};
    private static final Pattern IPV4 = Pattern.compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private DialogFragmentBarcodeScaleEditBinding binding;
    private BarcodeScale mBarcodeScale;
    private AsyncCompleteBlockWithParcelable<BarcodeScale> mCompleteBlock;

    /** @param barcodeScale the scale to edit, null for a new one */
    public static BarcodeScaleEditDialogFragment newInstance(BarcodeScale barcodeScale, AsyncCompleteBlockWithParcelable<BarcodeScale> completeBlock) {
        BarcodeScaleEditDialogFragment fragment = new BarcodeScaleEditDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("completeBlock", completeBlock);
        args.putSerializable("barcodeScale", barcodeScale);
        fragment.setArguments(args);
        // Kept on the field too so the caller's object is the one edited and saved; a fragment
        // rebuilt by the system has only the arguments.
        fragment.mBarcodeScale = barcodeScale;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogFragmentBarcodeScaleEditBinding.inflate(inflater, container, false);
        initData();
        initView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mCompleteBlock = getArguments().getParcelable("completeBlock");
            // Arguments are read only when the field is empty, so the object from newInstance
            // wins.
            if (mBarcodeScale == null) {
                mBarcodeScale = (BarcodeScale) getArguments().getSerializable("barcodeScale");
            }
        }
        if (mBarcodeScale == null) {
            mBarcodeScale = new BarcodeScale();
        }
    }

    @Override
    protected void initView(View v) {
        // A negative id marks a scale not yet stored.
        binding.theTitleTextView.setText(mBarcodeScale.id < 0 ? "新增条码秤" : "修改条码秤");
        binding.theCancelTextView.setText("取消");
        binding.theSaveTextView.setText("保存");
        binding.theDataFormatWeightRadioButton.setText("条码含重量");
        binding.theDataFormatAmountRadioButton.setText("条码含金额");
        binding.theFullNameRadioButton.setText("商品全称");
        binding.theShortNameRadioButton.setText("商品简称");

        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item, SCALE_TYPES);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.theCategorySpinner.setAdapter(typeAdapter);
        // Any type other than 1 shows as the four-digit choice and is saved as 0.
        binding.theCategorySpinner.setSelection(mBarcodeScale.type == 1 ? 1 : 0);

        binding.theDescriptionEditText.setText(mBarcodeScale.name == null ? "" : mBarcodeScale.name);
        binding.theIPEditText.setText(mBarcodeScale.ip == null ? "" : mBarcodeScale.ip);
        // The port is shown fixed and never read back on save.
        binding.thePortEditText.setText("5002");
        binding.thePortEditText.setEnabled(false);
        binding.theDataFormatWeightRadioButton.setChecked(mBarcodeScale.dataFormat != 1);
        binding.theDataFormatAmountRadioButton.setChecked(mBarcodeScale.dataFormat == 1);
        binding.theFullNameRadioButton.setChecked(mBarcodeScale.nameType != 1);
        binding.theShortNameRadioButton.setChecked(mBarcodeScale.nameType == 1);
        // The radio buttons are not grouped in the layout, so each pair is kept exclusive here.
        binding.theDataFormatWeightRadioButton.setOnCheckedChangeListener((b, checked) -> binding.theDataFormatAmountRadioButton.setChecked(!checked));
        // Each listener sets its partner to the opposite; the partner's listener then sets this
        // one to the value it already has, which fires no further change, so the pair settles.
        binding.theDataFormatAmountRadioButton.setOnCheckedChangeListener((b, checked) -> binding.theDataFormatWeightRadioButton.setChecked(!checked));
        binding.theFullNameRadioButton.setOnCheckedChangeListener((b, checked) -> binding.theShortNameRadioButton.setChecked(!checked));
        binding.theShortNameRadioButton.setOnCheckedChangeListener((b, checked) -> binding.theFullNameRadioButton.setChecked(!checked));

        binding.theCancelTextView.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            if (mCompleteBlock != null) mCompleteBlock.onComplete(false, null, null);
        });
        binding.theSaveTextView.setOnClickListener(view -> onSave());
    }

    private void onSave() {
        String name = binding.theDescriptionEditText.getText().toString().trim();
        String ip = binding.theIPEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            SylalinAlertDialog.show(getActivity(), "请输入条码秤描述", null);
            return;
        }
        // Checked after the description, so only the first problem found is reported.
        if (!IPV4.matcher(ip).matches()) {
            SylalinAlertDialog.show(getActivity(), "条码秤IP地址不正确", null);
            return;
        }
        mBarcodeScale.name = name;
        mBarcodeScale.ip = ip;
        mBarcodeScale.type = binding.theCategorySpinner.getSelectedItemPosition() == 1 ? 1 : 0;
        mBarcodeScale.dataFormat = binding.theDataFormatAmountRadioButton.isChecked() ? 1 : 0;
        mBarcodeScale.nameType = binding.theShortNameRadioButton.isChecked() ? 1 : 0;
        // The first scale set up is the one in use.
        if (mBarcodeScale.id < 0 && DbBase.getValidBarcodeScale() == null) {
            mBarcodeScale.isChecked = true;
        }
        // New and edited scales are stored the same way; the block then receives this same object.
        DbBase.updateBarcodeScale(mBarcodeScale);
        dismissAllowingStateLoss();
        if (mCompleteBlock != null) mCompleteBlock.onComplete(true, mBarcodeScale, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the destroyed view hierarchy is not held by the fragment.
        binding = null;
    }
}
