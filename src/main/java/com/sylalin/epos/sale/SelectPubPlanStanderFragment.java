/*
 * Lists each promotion as a checkable row and stores the checked row positions in the adapter,
 * which chosen() turns back into promotions. A tap on a checked row unchecks it. A tap on an
 * unchecked row first unchecks every row with the same itemId and then checks the tapped one, so
 * no item ends up with two promotions.
 */
package com.sylalin.epos.sale;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylalin.epos.PubPlan.PubPlanStander;
import com.sylalin.epos.dao.PromotionItem;
import com.sylalin.epos.databinding.DialogFragmentSelectPubPlanStanderBinding;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.util.ExtFunc;

import java.util.ArrayList;

/**
 * Items of the bill with more than one valid promotion: the cashier picks at most one promotion
 * per item. Confirm reports the picks (items without a pick get their lowest promotion price),
 * cancel reports failure.
 */
public class SelectPubPlanStanderFragment extends PlanChoiceDialogFragment<DialogFragmentSelectPubPlanStanderBinding, PromotionItem> {
    private final ArrayList<PromotionItem> mPromotions = new ArrayList<>();
    private TextRowAdapter<PromotionItem> mAdapter;

    public static SelectPubPlanStanderFragment newInstance(ArrayList<PromotionItem> promotions, AsyncCompleteBlockWithParcelable<ArrayList<PromotionItem>> completeBlock) {
        SelectPubPlanStanderFragment fragment = new SelectPubPlanStanderFragment();
        if (promotions != null) fragment.mPromotions.addAll(promotions);
        fragment.mCompleteBlock = completeBlock;
        return fragment;
    }

    @Override
    DialogFragmentSelectPubPlanStanderBinding inflate(LayoutInflater inflater, ViewGroup container) {
        return DialogFragmentSelectPubPlanStanderBinding.inflate(inflater, container, false);
    }

    @Override
    ArrayList<PromotionItem> chosen() {
        return mAdapter.checkedValues();
    }

    /**
     * Special-price promotions show their price and all other modes their discount, followed by
     * the item code and the begin-end dates; a null code or date shows as empty.
     */
    static String describe(PromotionItem p) {
        String what = p.modeType == PubPlanStander.MODE_SPECIAL_PRICE
                ? "特价 ￥" + ExtFunc.formatDoubleValueEx(p.specialPrice)
                : "折扣 " + ExtFunc.formatDoubleValue(p.discount);
        return ExtFunc.setEmptyIfNull(p.itemCode) + "  " + what + "  " + ExtFunc.setEmptyIfNull(p.beginDate) + "-" + ExtFunc.setEmptyIfNull(p.endDate);
    }

    @Override
    protected void initView(View v) {
        binding.theTitleTextView.setText("请选择促销");
        binding.theTipTextView.setText("以下商品有多个促销，每个商品可选一个；未选的按最低促销价");
        mAdapter = new TextRowAdapter<>(getActivity(), mPromotions, false, SelectPubPlanStanderFragment::describe);
        binding.thePlanListView.setAdapter(mAdapter);
        binding.thePlanListView.setOnItemClickListener((parent, view, position, id) -> {
            // Example: rows 0 and 1 belong to item 7, row 2 to item 9, and rows 0 and 2 are
            // checked; tapping row 1 unchecks row 0 and checks row 1, leaving rows 1 and 2.
            if (!mAdapter.mChecked.remove(position)) {
                int itemId = mPromotions.get(position).itemId;
                // The loop also visits the tapped row, which does no harm since that row is
                // checked only afterwards.
                for (int i = 0; i < mPromotions.size(); i++) {
                    if (mPromotions.get(i).itemId == itemId) mAdapter.mChecked.remove(i);
                }
                mAdapter.mChecked.add(position);
            }
            mAdapter.notifyDataSetChanged();
        });
        initButtons(binding.theCancelButton, binding.theConfirmButton);
    }
}
