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
import com.sylalin.epos.databinding.FragmentStocktakingEditBinding;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.NumberKeyboardEx;
import com.trello.rxlifecycle4.components.support.RxFragment;

/**
 * Edits the counted quantity of one stocktaking line, shown beside the sheet. Confirm posts
 * GlobalEvent 9 with the line and the new quantity (a Double), cancel posts 14 (close), and the
 * re-weigh button of a weighed item posts 13 with the line, so that the sheet screen weighs it
 * again.
 */
public class StocktakingEditFragment extends RxFragment {
    private FragmentStocktakingEditBinding binding;
    private StocktakingDetail mStocktakingDetail;

    public static StocktakingEditFragment newInstance(StocktakingDetail stocktakingDetail) {
        StocktakingEditFragment fragment = new StocktakingEditFragment();
        fragment.mStocktakingDetail = stocktakingDetail;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentStocktakingEditBinding.inflate(inflater, container, false);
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
        binding.theMemoTextView.setText("当前盘点数量：" + ExtFunc.formatDoubleValue4(mStocktakingDetail.checkQty)
                + ExtFunc.setEmptyIfNull(mStocktakingDetail.unitName));
        binding.theInputEditText.setHint("请输入盘点数量");
        ExtFunc.disableShowSoftInput(binding.theInputEditText);
        binding.theInputEditText.requestFocus();

        boolean isWeight = "Z".equalsIgnoreCase(mStocktakingDetail.measureFlag);
        binding.theReWeightButton.setVisibility(isWeight ? View.VISIBLE : View.GONE);
        binding.theReWeightButton.setOnClickListener(v -> GlobalEvent.post(13, mStocktakingDetail));
        binding.theCancelButton.setOnClickListener(v -> GlobalEvent.post(14, null));

        binding.theNumberKeyboard.setKeyboardListener(NumberKeyboardEx.typingDecimalInto(binding.theInputEditText, this::onConfirm));
    }

    /** A count of 0 or more; weighed goods are rounded to the weight digits. */
    private void onConfirm() {
        String input = binding.theInputEditText.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            binding.theInputEditText.requestFocus();
            return;
        }
        if (!ExtFunc.isNumberDecimal(input)) {
            ToastUtil.showToast(getActivity(), "请输入正确的盘点数量");
            return;
        }
        double qty = ExtFunc.parseDouble(input);
        qty = "Z".equalsIgnoreCase(mStocktakingDetail.measureFlag)
                ? ExtFunc.round(qty, GCFunc.getWeightRound()) : ExtFunc.round(qty, 4);
        GlobalEvent.post(9, mStocktakingDetail, qty);
    }
}
