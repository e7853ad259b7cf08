/*
 * Collects an integer discount percentage on a number keyboard and gives it to the caller's
 * completion block, or reports cancellation with no value. The row index and completion block
 * travel in the fragment arguments and are read in initData before initView builds the title,
 * while newInstance sets the operator directly on the instance. For a row discount, getSaleFlow
 * reads the bill rows from the activity-scoped SaleViewModel, so the dialog sees the same list the
 * sale screen holds. onConfirm checks the input, then the row's minimum price, and only then
 * dismisses and calls back.
 */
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
import com.sylalin.epos.databinding.DialogFragmentDiscountBinding;
import com.sylalin.epos.vm.SaleViewModel;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.NumberKeyboardEx;
import com.sylalin.util.SylalinAlertDialog;

import java.util.ArrayList;

/**
 * Asks for a discount rate in percent (1 to 100) for one row of the bill (index >= 0) or for the
 * whole bill (no index). A row may not go below its minimum price. The operator who allowed the
 * discount is named in the title.
 */
public class DiscountDialogFragment extends BaseDialogFragment {
    private DialogFragmentDiscountBinding binding;
    private Operator mOperator;
    /**
     * -1 stands for the whole bill, and getSaleFlow returns null for any negative index.
     */
    private int mIndex = -1;
    private AsyncCompleteBlockWithParcelable<Integer> mCompleteBlock;

    /**
     * index is the row's position in the SaleViewModel's bill list; pass -1, or use the
     * two-argument overload, for the whole bill.
     */
    public static DiscountDialogFragment newInstance(Operator operator, int index, AsyncCompleteBlockWithParcelable<Integer> completeBlock) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putParcelable("completeBlock", completeBlock);
        DiscountDialogFragment fragment = new DiscountDialogFragment();
        fragment.mOperator = operator;
        fragment.setArguments(args);
        return fragment;
    }

    /** The whole bill. */
    public static DiscountDialogFragment newInstance(Operator operator, AsyncCompleteBlockWithParcelable<Integer> completeBlock) {
        return newInstance(operator, -1, completeBlock);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogFragmentDiscountBinding.inflate(inflater, container, false);
        // initData must run before initView, because the title depends on mIndex, which is read
        // from the arguments.
        initData();
        initView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        if (args != null) {
            mIndex = args.getInt("index", -1);
            mCompleteBlock = args.getParcelable("completeBlock");
        }
    }

    private SaleFlow getSaleFlow() {
        // Returns null for a whole-bill discount, when the fragment is detached, or when the index
        // is past the end of the list (for example index 3 on a 3-row bill); in each case the
        // title says whole bill and the minimum-price check is skipped.
        if (mIndex < 0 || getActivity() == null) return null;
        ArrayList<SaleFlow> saleFlows = new ViewModelProvider(requireActivity()).get(SaleViewModel.class).getSaleFlowLiveData().getValue();
        return saleFlows != null && mIndex < saleFlows.size() ? saleFlows.get(mIndex) : null;
    }

    @Override
    protected void initView(View v) {
        SaleFlow saleFlow = getSaleFlow();
        String title = saleFlow != null ? "单品折扣：" + saleFlow.itemName : "整单折扣";
        if (mOperator != null && !TextUtils.isEmpty(mOperator.code)) {
            title += "  [" + mOperator.code + "]";
        }
        binding.theTitleTextView.setText(title);
        binding.theDiscountEditText.setHint("折扣率(1-100)%");
        // Keeps the system keyboard hidden, so digits come only from the on-screen
        // NumberKeyboardEx, whose confirm key calls onConfirm.
        ExtFunc.disableShowSoftInput(binding.theDiscountEditText);
        binding.theCancelTextView.setOnClickListener(view -> {
            dismissAllowingStateLoss();
            if (mCompleteBlock != null) mCompleteBlock.onComplete(false, null, null);
        });
        binding.theNumberKeyboard.setKeyboardListener(NumberKeyboardEx.typingInto(binding.theDiscountEditText, this::onConfirm));
        binding.theDiscountEditText.requestFocus();
    }

    /** Checks the rate and reports it; a wrong rate keeps the dialog open. */
    void onConfirm() {
        String input = binding.theDiscountEditText.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            binding.theDiscountEditText.requestFocus();
            return;
        }
        double value = ExtFunc.parseDouble(input);
        // Rejects 0, negatives, values above 100 and fractions: 85 passes, but 85.5 fails because
        // floor(85.5) is 85.
        if (value <= 0 || value > 100 || value != Math.floor(value)) {
            SylalinAlertDialog.show(getActivity(), "折扣率必须是1到100之间的整数", null);
            return;
        }
        int percent = (int) value;
        SaleFlow saleFlow = getSaleFlow();
        // Only rows with a positive minimum price are checked, against originalPrice rather than
        // the current price: 20.00 at 85% gives 17.00, which is refused when the minimum is 18.00.
        if (saleFlow != null && saleFlow.minPrice > 0 && ExtFunc.round(saleFlow.originalPrice * percent / 100.0, 2) < saleFlow.minPrice) {
            SylalinAlertDialog.show(getActivity(), "折扣后的价格低于最低售价", "最低售价：" + ExtFunc.formatDoubleValueEx(saleFlow.minPrice));
            return;
        }
        dismissAllowingStateLoss();
        // On success the callback receives the whole percentage, for example 85, not a fraction
        // such as 0.85.
        if (mCompleteBlock != null) mCompleteBlock.onComplete(true, percent, null);
    }
}
