package com.sylalin.weight;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baymax.util.ToastUtil;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.PrepackageItem;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.databinding.DialogFragmentWeighRoundBinding;
import com.sylalin.epos.vm.SaleRepository;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.KeyButton;
import com.sylalin.util.SylalinAlertDialog;

import java.util.HashMap;

/**
 * Makes the amount of a weighed line a whole number of yuan. It weighs the goods again on the
 * terminal's scale (keeping the line's weight while the plate is empty), and the amount at the
 * line's price is cut to whole yuan, rounded half up, or typed on the keypad, by the chosen mode.
 * Confirm posts GlobalEvent 18 with the line and {"amount", "weight"}, from which the screen
 * sets the line's amount, weight and price; cancel posts 25 so that the screen takes its scale
 * back.
 */
public class WeightRoundDialogFragment extends BaseDialogFragment implements WeightComponent.ReadListener {
    static final int MODE_CUT = 0;
    static final int MODE_HALF_UP = 1;
    static final int MODE_TYPED = 2;

    private DialogFragmentWeighRoundBinding binding;
    /** The SaleFlow or PrepackageItem to round; posted back as it came. */
    private Object mLine;
    private String mItemName = "";
    private double mPrice;
    private double mWeight;
    private WeightComponent mWeightComponent;
    private boolean mCompleted;

    public static WeightRoundDialogFragment newInstance(SaleFlow saleFlow) {
        WeightRoundDialogFragment fragment = new WeightRoundDialogFragment();
        fragment.mLine = saleFlow;
        fragment.mItemName = saleFlow.itemName;
        // A line rounded or priced by hand before (discount types 2 and 3) is rounded again from
        // the item's own price.
        fragment.mPrice = (saleFlow.discountType == SaleRepository.DISCOUNT_DISCOUNT || saleFlow.discountType == SaleRepository.DISCOUNT_BARGAIN) && saleFlow.originalPrice > 0
                ? saleFlow.originalPrice : saleFlow.price;
        fragment.mWeight = saleFlow.qty;
        return fragment;
    }

    public static WeightRoundDialogFragment newInstance(PrepackageItem item) {
        WeightRoundDialogFragment fragment = new WeightRoundDialogFragment();
        fragment.mLine = item;
        fragment.mItemName = item.itemName;
        fragment.mPrice = item.price;
        if (TextUtils.isEmpty(item.itemName) || item.price <= 0) {
            // a line without its item's name and price takes them from the item
            ItemInfo itemInfo = DbBase.getItemInfoWithId(item.ID);
            if (itemInfo != null) {
                fragment.mItemName = itemInfo.itemName;
                fragment.mPrice = itemInfo.salePrice;
            }
        }
        fragment.mWeight = item.qty;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogFragmentWeighRoundBinding.inflate(inflater, container, false);
        initView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void initView(View v) {
        if (mLine == null) {
            // recreated without its line: nothing to round
            dismissAllowingStateLoss();
            return;
        }
        mWeightComponent = new WeightComponent(getActivity(), this);
        if (mWeightComponent.isIsKgToCatty()) {
            binding.tareLabel.setText("皮重(市斤)");
            binding.netLabel.setText("净重(市斤)");
        }
        binding.theWeightItemNameTextView.setText(mItemName);
        binding.theWeightPriceTextView.setText(ExtFunc.formatDoubleValueEx(mPrice));
        binding.theCashNameTextView.setText("金额");
        binding.theYuanTextView.setText("元");
        binding.theTareTextView.setText(ExtFunc.formatDoubleValue4(0));
        binding.theCashInputEditText.setShowSoftInputOnFocus(false);

        KeyButton[] digits = {binding.key0, binding.key1, binding.key2, binding.key3, binding.key4,
                binding.key5, binding.key6, binding.key7, binding.key8, binding.key9};
        for (int i = 0; i < digits.length; i++) {
            final String digit = String.valueOf(i);
            digits[i].setOnClickListener(view -> onDigit(digit));
        }
        binding.keyDel.setOnClickListener(view -> {
            Editable text = binding.theCashInputEditText.getText();
            if (text.length() > 0) {
                text.delete(text.length() - 1, text.length());
            }
        });
        binding.theWeighRoundModeSegmentControl.setOnSegmentChangedListener(index -> {
            if (index == MODE_TYPED) {
                binding.theCashInputEditText.setText("");
            }
            showWeight();
        });
        binding.theCancelButton.setOnClickListener(view -> {
            if (complete()) {
                GlobalEvent.post(25, null);
            }
        });
        binding.theConfirmButton.setOnClickListener(view -> onConfirm());
        showWeight();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWeightComponent != null && WeightComponent.device() != WeightComponent.DEVICE_NONE) {
            mWeightComponent.install();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWeightComponent != null) {
            mWeightComponent.uninstall();
        }
    }

    private void onDigit(String digit) {
        if (binding.theWeighRoundModeSegmentControl.getSelectedIndex() != MODE_TYPED) {
            binding.theWeighRoundModeSegmentControl.setSelectedIndex(MODE_TYPED);
            binding.theCashInputEditText.setText("");
        }
        if (binding.theCashInputEditText.length() < 6) {
            binding.theCashInputEditText.append(digit);
        }
    }

    /** The amount at the line's price for the weight, in yuan and fen. */
    private double rawAmount() {
        return ExtFunc.round(mPrice * mWeight, 2);
    }

    /** The whole amount of the chosen mode; 0 when there is none. */
    double roundedAmount() {
        switch (binding.theWeighRoundModeSegmentControl.getSelectedIndex()) {
            case MODE_CUT:
                return Math.floor(rawAmount() + 0.000001);
            case MODE_HALF_UP:
                return Math.floor(rawAmount() + 0.5 + 0.000001);
            default: {
                String typed = binding.theCashInputEditText.getText().toString().trim();
                return TextUtils.isEmpty(typed) ? 0 : ExtFunc.parseInt(typed);
            }
        }
    }

    private void showWeight() {
        binding.theNetTextView.setText(ExtFunc.formatDoubleValue4(mWeight));
        binding.theWeightAmtTextView.setText(ExtFunc.formatDoubleValueEx(rawAmount()));
        if (binding.theWeighRoundModeSegmentControl.getSelectedIndex() != MODE_TYPED) {
            binding.theCashInputEditText.setText(ExtFunc.formatDoubleValue(roundedAmount()));
        }
    }

    private void onConfirm() {
        double amount = roundedAmount();
        if (mWeight <= 0) {
            SylalinAlertDialog.show(getActivity(), "重量必须大于0", null);
            return;
        }
        if (amount <= 0) {
            SylalinAlertDialog.show(getActivity(), "取整后金额必须大于0", null);
            return;
        }
        if (!complete()) {
            return;
        }
        HashMap<String, Double> values = new HashMap<>();
        values.put("amount", amount);
        values.put("weight", mWeight);
        GlobalEvent.post(18, mLine, values);
    }

    /** Ends the dialog once; false when it has already ended. */
    private boolean complete() {
        if (mCompleted) {
            return false;
        }
        mCompleted = true;
        if (mWeightComponent != null) {
            mWeightComponent.uninstall();
        }
        dismissAllowingStateLoss();
        return true;
    }

    @Override
    public void onReadWeight(double weight, double tare, boolean isStable, boolean isZero) {
        if (binding == null) {
            return;
        }
        binding.theTareTextView.setText(ExtFunc.formatDoubleValue4(tare));
        binding.theStableTextView.setSelected(isStable);
        binding.theZeroTextView.setSelected(isZero);
        // An empty plate keeps the line's weight; goods on it are weighed anew.
        if (weight > 0 && weight != mWeight) {
            mWeight = weight;
            showWeight();
        }
    }

    @Override
    public void onReadError(String error) {
        if (getActivity() != null) {
            ToastUtil.showToast(getActivity(), error);
        }
    }
}
