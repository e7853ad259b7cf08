package com.sylalin.epos.sale;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.dao.Operator;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.databinding.DialogFragmentBargainningBinding;
import com.sylalin.epos.vm.SaleViewModel;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.NumberKeyboardEx;
import com.sylalin.util.SylalinAlertDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Asks for a new price. For one row of the bill (index >= 0) it is the unit price, or the row's
 * amount for a scale-barcode row (its weight is fixed); the result carries the price, the mode
 * (0 unit price, 1 amount) and the resulting percentage of the original price, and the row may
 * not go below its minimum price. For the whole bill it is the bill's new total.
 */
@SuppressWarnings("unchecked")
public class BargainningDialogFragment extends BaseDialogFragment {
    /** The bargain for one row. */
    public static class BargainningResult {
        public double bargain_price;
        public int bargain_mode;
        public double bargain_disc;
    }

    private DialogFragmentBargainningBinding binding;
    private Operator mOperator;
    private int mIndex = -1;
    private AsyncCompleteBlockWithParcelable<?> mRowBlock;
    private AsyncCompleteBlockWithParcelable<Double> mBillBlock;

    /**
     * One row of the bill. The block takes a BargainningResult, or (the fresh edition's form) a
     * Double, the row's new unit price; the type argument the block's class declares tells which.
     */
    public static BargainningDialogFragment newInstance(Operator operator, int index, AsyncCompleteBlockWithParcelable<?> completeBlock) {
        BargainningDialogFragment fragment = new BargainningDialogFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putParcelable("rowBlock", completeBlock);
        fragment.setArguments(args);
        fragment.mOperator = operator;
        return fragment;
    }

    /** The whole bill: the result is the bill's new total. */
    public static BargainningDialogFragment newInstance(Operator operator, AsyncCompleteBlockWithParcelable<Double> completeBlock) {
        BargainningDialogFragment fragment = new BargainningDialogFragment();
        Bundle args = new Bundle();
        args.putInt("index", -1);
        args.putParcelable("billBlock", completeBlock);
        fragment.setArguments(args);
        fragment.mOperator = operator;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogFragmentBargainningBinding.inflate(inflater, container, false);
        initData();
        initView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        if (args != null) {
            mIndex = args.getInt("index", -1);
            mRowBlock = args.getParcelable("rowBlock");
            mBillBlock = args.getParcelable("billBlock");
        }
    }

    private SaleFlow getSaleFlow() {
        if (mIndex < 0 || getActivity() == null) return null;
        ArrayList<SaleFlow> saleFlows = new ViewModelProvider(requireActivity()).get(SaleViewModel.class).getSaleFlowLiveData().getValue();
        return saleFlows != null && mIndex < saleFlows.size() ? saleFlows.get(mIndex) : null;
    }

    private static boolean isAmountMode(SaleFlow saleFlow) {
        return saleFlow.freshBit == 13 || saleFlow.freshBit == 18;
    }

    @Override
    protected void initView(View v) {
        SaleFlow saleFlow = getSaleFlow();
        String title;
        if (saleFlow != null) {
            title = "单品议价：" + saleFlow.itemName + "  原价 " + ExtFunc.formatDoubleValueEx(saleFlow.originalPrice);
            binding.thePriceEditText.setHint(isAmountMode(saleFlow) ? "请输入金额" : "请输入单价");
        } else {
            title = "整单议价";
            binding.thePriceEditText.setHint("请输入整单金额");
        }
        if (mOperator != null && !TextUtils.isEmpty(mOperator.code)) {
            title += "  [" + mOperator.code + "]";
        }
        binding.theTitleTextView.setText(title);
        ExtFunc.disableShowSoftInput(binding.thePriceEditText);
        binding.theCancelTextView.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            if (mRowBlock != null) mRowBlock.onComplete(false, null, null);
            if (mBillBlock != null) mBillBlock.onComplete(false, null, null);
        });
        binding.theNumberKeyboard.setKeyboardListener(NumberKeyboardEx.typingInto(binding.thePriceEditText, this::onConfirm));
        binding.thePriceEditText.requestFocus();
    }

    /** Checks the value and reports it; a wrong value keeps the dialog open. */
    void onConfirm() {
        String input = binding.thePriceEditText.getText().toString().trim();
        if (TextUtils.isEmpty(input) || !ExtFunc.isNumberDecimal(input)) {
            binding.thePriceEditText.requestFocus();
            return;
        }
        double value = ExtFunc.round(ExtFunc.parseDouble(input), 2);
        if (value < 0 || value > 99999999) {
            SylalinAlertDialog.show(getActivity(), "输入的金额不正确", null);
            return;
        }
        if (mBillBlock != null) {
            dismissAllowingStateLoss();
            mBillBlock.onComplete(true, value, null);
            return;
        }
        SaleFlow saleFlow = getSaleFlow();
        if (saleFlow == null) {
            dismissAllowingStateLoss();
            if (mRowBlock != null) mRowBlock.onComplete(false, null, "商品行不存在");
            return;
        }
        BargainningResult result = new BargainningResult();
        result.bargain_mode = isAmountMode(saleFlow) ? 1 : 0;
        result.bargain_price = value;
        double unitPrice = result.bargain_mode == 1 ? (saleFlow.qty == 0 ? value : value / saleFlow.qty) : value;
        if (saleFlow.minPrice > 0 && unitPrice + 0.00001 < saleFlow.minPrice) {
            SylalinAlertDialog.show(getActivity(), "议价后的价格低于最低售价", "最低售价：" + ExtFunc.formatDoubleValueEx(saleFlow.minPrice));
            return;
        }
        result.bargain_disc = saleFlow.originalPrice == 0 ? 100 : ExtFunc.round(unitPrice / saleFlow.originalPrice * 100, 2);
        dismissAllowingStateLoss();
        if (mRowBlock != null) {
            if (reportsUnitPrice(mRowBlock)) {
                ((AsyncCompleteBlockWithParcelable<Double>) mRowBlock).onComplete(true, ExtFunc.round(unitPrice, 2), null);
            } else {
                ((AsyncCompleteBlockWithParcelable<BargainningResult>) mRowBlock).onComplete(true, result, null);
            }
        }
    }

    /** True when the block's class declares Double as its result type. */
    private static boolean reportsUnitPrice(AsyncCompleteBlockWithParcelable<?> block) {
        Type type = block.getClass().getGenericSuperclass();
        return type instanceof ParameterizedType
                && ((ParameterizedType) type).getActualTypeArguments()[0] == Double.class;
    }
}
