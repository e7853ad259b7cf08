package com.sylalin.epos.sale.fresh;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.databinding.FragmentSaleFlowEditBinding;
import com.sylalin.epos.vm.SaleRepository;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.NumberKeyboardEx;
import com.trello.rxlifecycle4.components.support.RxFragment;

/**
 * The panel over the fresh sale screen for the selected bill row. The number typed on its pad is
 * the new quantity (confirm key), the discount percent (discount) or the new price (bargain); the
 * other keys give the row away, weigh it again or round its weight. Each action is posted as a
 * GlobalEvent that FreshSaleFragment carries out with its own checks: 9 quantity, 10 discount,
 * 11 bargain, 12 give, 13 weigh again, 14 close, 19 round the weight.
 */
public class SaleFlowEditFragment extends RxFragment {
    private FragmentSaleFlowEditBinding binding;
    private SaleFlow mSaleFlow;

    public static SaleFlowEditFragment newInstance(SaleFlow saleFlow) {
        SaleFlowEditFragment fragment = new SaleFlowEditFragment();
        fragment.mSaleFlow = saleFlow;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSaleFlowEditBinding.inflate(inflater, container, false);
        initView();
        initEvent();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void initView() {
        if (mSaleFlow == null) {
            return;
        }
        binding.theItemNameTextView.setText(String.format("%s  ￥%s × %s", ExtFunc.setEmptyIfNull(mSaleFlow.itemName),
                ExtFunc.formatDoubleValueEx(mSaleFlow.price), ExtFunc.formatDoubleValue4(mSaleFlow.qty)));
        binding.theCancelTextView.setText("关闭");
        binding.thePresentButton.setText(mSaleFlow.discountType == SaleRepository.DISCOUNT_GIVE ? "取消赠送" : "赠送");
        binding.theDiscountButton.setText("折扣");
        binding.theBargainingButton.setText("议价");
        binding.theReWeightButton.setText("重新称重");
        binding.theWeightRoundButton.setText("凑整");

        // Weighed rows (freshBit 1) can be weighed again and rounded; the others only change
        // quantity, price and discount.
        boolean isWeighed = mSaleFlow.freshBit == 1;
        binding.theReWeightButton.setVisibility(isWeighed ? View.VISIBLE : View.GONE);
        binding.theWeightRoundButton.setVisibility(isWeighed && GCFunc.isWeighRoundEnable() ? View.VISIBLE : View.GONE);

        binding.tvTip.setText(isWeighed
                ? "输入重量按确定修改数量，输入折扣(1~99)按折扣，输入价格按议价"
                : "输入数量按确定修改数量，输入折扣(1~99)按折扣，输入价格按议价");

        binding.theInputEditText.setShowSoftInputOnFocus(false);
        binding.theInputEditText.setInputType(InputType.TYPE_NULL);
        binding.theInputEditText.setHint(ExtFunc.formatDoubleValue4(mSaleFlow.qty));
        binding.theInputEditText.requestFocus();
    }

    private void initEvent() {
        binding.theNumberKeyboard.setKeyboardListener(new NumberKeyboardEx.KeyboardListener() {
            @Override
            public void onNumberButtonClicked(String number) {
                String text = binding.theInputEditText.getText().toString();
                // One dot at most, and at most four decimals.
                if (".".equals(number) && text.contains(".")) {
                    return;
                }
                int dot = text.indexOf('.');
                if (dot >= 0 && text.length() - dot > 4) {
                    return;
                }
                binding.theInputEditText.setText(text + number);
                binding.theInputEditText.setSelection(binding.theInputEditText.getText().length());
            }

            @Override
            public void onBackspaceButtonClicked() {
                String text = binding.theInputEditText.getText().toString();
                if (!text.isEmpty()) {
                    binding.theInputEditText.setText(text.substring(0, text.length() - 1));
                    binding.theInputEditText.setSelection(binding.theInputEditText.getText().length());
                }
            }

            @Override
            public void onBackspaceButtonLongClicked() {
                binding.theInputEditText.setText("");
            }

            @Override
            public void onConfirmButtonClicked() {
                onConfirmQty();
            }
        });

        binding.theCancelButton.setOnClickListener(v -> GlobalEvent.post(14, null));
        binding.theCancelTextView.setOnClickListener(v -> GlobalEvent.post(14, null));
        binding.thePresentButton.setOnClickListener(v -> GlobalEvent.post(12, mSaleFlow));
        binding.theDiscountButton.setOnClickListener(v -> GlobalEvent.post(10, mSaleFlow, inputText()));
        binding.theBargainingButton.setOnClickListener(v -> GlobalEvent.post(11, mSaleFlow, inputText()));
        binding.theReWeightButton.setOnClickListener(v -> GlobalEvent.post(13, mSaleFlow));
        binding.theWeightRoundButton.setOnClickListener(v -> GlobalEvent.post(19, mSaleFlow));
    }

    private String inputText() {
        return binding.theInputEditText.getText().toString().trim();
    }

    /** An empty pad just closes the panel; a number becomes the row's quantity. */
    private void onConfirmQty() {
        String text = inputText();
        if (TextUtils.isEmpty(text) || !ExtFunc.isNumberDecimal(text)) {
            GlobalEvent.post(14, null);
            return;
        }
        GlobalEvent.post(9, mSaleFlow, ExtFunc.parseDouble(text));
    }
}
