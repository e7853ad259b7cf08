/*
 * The on-screen NumberKeyboardEx appends to whichever of the weight and amount fields last had
 * focus. onConfirm uses the weight field if it is filled; otherwise it derives the weight from the
 * amount and the item's sale price. It then builds a SaleFlow through SaleRepository and, after
 * dismissing, passes it to the completion block.
 */
package com.sylalin.weight;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.databinding.DialogFragmentWeightInputBinding;
import com.sylalin.epos.vm.SaleRepository;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.NumberKeyboardEx;
import com.sylalin.util.SylalinAlertDialog;

/**
 * Weight typed by hand for a weighed item: the weight (kg) or the amount, the other following
 * from the item's price. Confirm reports a row of the item with that weight.
 */
public class WeightInputDialogFragment extends BaseDialogFragment {
    private DialogFragmentWeightInputBinding binding;
    private ItemInfo mItemInfo;
    private AsyncCompleteBlockWithParcelable<SaleFlow> mCompleteBlock;
    /**
     * The keypad writes to this field; it starts at the weight field and moves with focus.
     */
    private EditText mCurrent;

    /**
     * The completion block goes in the arguments, but the item is kept only on the instance, so a
     * recreated fragment has a null mItemInfo: the title then shows the fallback and confirm does
     * nothing.
     */
    public static WeightInputDialogFragment newInstance(ItemInfo itemInfo, AsyncCompleteBlockWithParcelable<SaleFlow> completeBlock) {
        WeightInputDialogFragment fragment = new WeightInputDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("completeBlock", completeBlock);
        fragment.setArguments(args);
        fragment.mItemInfo = itemInfo;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogFragmentWeightInputBinding.inflate(inflater, container, false);
        if (getArguments() != null) {
            mCompleteBlock = getArguments().getParcelable("completeBlock");
        }
        initView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void initView(View v) {
        binding.theTitleTextView.setText(mItemInfo == null ? "称重" : mItemInfo.itemName + "  ￥" + ExtFunc.formatDoubleValueEx(mItemInfo.salePrice));
        mCurrent = binding.theQtyEditText;
        binding.theQtyEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) mCurrent = binding.theQtyEditText;
        });
        binding.theAmtEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) mCurrent = binding.theAmtEditText;
        });
        // Cancel dismisses first and then reports false with a null row.
        binding.theCancelTextView.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            if (mCompleteBlock != null) mCompleteBlock.onComplete(false, null, null);
        });
        binding.theNumberKeyboard.setKeyboardListener(new NumberKeyboardEx.KeyboardListener() {
            @Override
            public void onNumberButtonClicked(String number) {
                mCurrent.append(number);
            }

            @Override
            public void onBackspaceButtonClicked() {
                Editable text = mCurrent.getText();
                // Backspace removes the last character only when there is one; a long press clears
                // the whole field.
                if (text.length() > 0) text.delete(text.length() - 1, text.length());
            }

            @Override
            public void onBackspaceButtonLongClicked() {
                mCurrent.setText("");
            }

            @Override
            public void onConfirmButtonClicked() {
                onConfirm();
            }
        });
        binding.theQtyEditText.requestFocus();
    }

    void onConfirm() {
        if (mItemInfo == null) return;
        String qtyText = binding.theQtyEditText.getText().toString().trim();
        String amtText = binding.theAmtEditText.getText().toString().trim();
        double qty;
        // The weight field wins when both are filled; the amount is used only when the weight is
        // empty and the price is positive.
        if (!TextUtils.isEmpty(qtyText)) {
            qty = ExtFunc.parseDouble(qtyText);
        } else if (!TextUtils.isEmpty(amtText) && mItemInfo.salePrice > 0) {
            // The weight is derived from the amount and rounded to 3 decimals, e.g. 25 ÷ 12.5 =
            // 2.000.
            qty = ExtFunc.round(ExtFunc.parseDouble(amtText) / mItemInfo.salePrice, 3);
        } else {
            // With nothing usable to compute from, focus returns to the weight field and the
            // dialog stays open.
            binding.theQtyEditText.requestFocus();
            return;
        }
        // This catches a typed 0 or an amount that works out to zero; the alert leaves the dialog
        // open.
        if (qty <= 0) {
            SylalinAlertDialog.show(getActivity(), "重量必须大于0", null);
            return;
        }
        SaleFlow saleFlow = SaleRepository.shareInstance().makeSaleFlow(mItemInfo, qty);
        dismissAllowingStateLoss();
        if (mCompleteBlock != null) mCompleteBlock.onComplete(true, saleFlow, null);
    }
}
