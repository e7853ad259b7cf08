package com.sylalin.epos.stocktaking;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baymax.util.ToastUtil;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.dao.StocktakingDetail;
import com.sylalin.epos.databinding.FragmentLossReportEditBinding;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.NumberKeyboardEx;
import com.trello.rxlifecycle4.components.support.RxFragment;

/**
 * Edits one line of a loss report: the quantity lost and its reason. Confirm keeps the reason on
 * the line and posts GlobalEvent 9 with the line and the new quantity (a Double), cancel posts 14
 * (close), and the re-weigh button of a weighed item posts 13 with the line.
 */
public class LossReportEditFragment extends RxFragment {
    private FragmentLossReportEditBinding binding;
    private StocktakingDetail mStocktakingDetail;

    public static LossReportEditFragment newInstance(StocktakingDetail stocktakingDetail) {
        LossReportEditFragment fragment = new LossReportEditFragment();
        fragment.mStocktakingDetail = stocktakingDetail;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLossReportEditBinding.inflate(inflater, container, false);
        if (mStocktakingDetail == null) {
            // recreated without its line: nothing to edit
            GlobalEvent.post(14, null);
            return binding.getRoot();
        }
        initView();
        return binding.getRoot();
    }

    private void initView() {
        binding.theItemNameTextView.setText(ExtFunc.setEmptyIfNull(mStocktakingDetail.itemName));
        binding.theMemoTextView.setText("报损原因");
        binding.theMemoEditText.setHint("请输入报损原因");
        binding.theMemoEditText.setText(ExtFunc.setEmptyIfNull(mStocktakingDetail.memo));
        binding.theInputEditText.setHint("当前报损数量：" + ExtFunc.formatDoubleValue4(mStocktakingDetail.checkQty)
                + ExtFunc.setEmptyIfNull(mStocktakingDetail.unitName));
        ExtFunc.disableShowSoftInput(binding.theInputEditText);
        binding.theInputEditText.requestFocus();

        boolean isWeight = "Z".equalsIgnoreCase(mStocktakingDetail.measureFlag);
        binding.theReWeightButton.setVisibility(isWeight ? View.VISIBLE : View.GONE);
        binding.theReWeightButton.setOnClickListener(v -> GlobalEvent.post(13, mStocktakingDetail));
        binding.theCancelButton.setOnClickListener(v -> GlobalEvent.post(14, null));

        binding.theNumberKeyboard.setKeyboardListener(NumberKeyboardEx.typingDecimalInto(binding.theInputEditText, this::onConfirm));
    }

    /**
     * The quantity lost must be above 0 (weighed goods rounded to the weight digits); an empty
     * quantity keeps the line's and saves only the reason.
     */
    private void onConfirm() {
        String input = binding.theInputEditText.getText().toString().trim();
        double qty;
        if (TextUtils.isEmpty(input)) {
            qty = mStocktakingDetail.checkQty;
        } else if (!ExtFunc.isNumberDecimal(input)) {
            ToastUtil.showToast(getActivity(), "请输入正确的报损数量");
            return;
        } else {
            qty = ExtFunc.parseDouble(input);
            qty = "Z".equalsIgnoreCase(mStocktakingDetail.measureFlag)
                    ? ExtFunc.round(qty, GCFunc.getWeightRound()) : ExtFunc.round(qty, 4);
        }
        if (qty <= 0) {
            ToastUtil.showToast(getActivity(), "报损数量必须大于0");
            return;
        }
        mStocktakingDetail.memo = binding.theMemoEditText.getText().toString().trim();
        GlobalEvent.post(9, mStocktakingDetail, qty);
    }
}
