/*
 * Lists the given plans with one checkable row each and keeps the checked row positions in the
 * adapter; chosen() turns them back into plans for the base dialog's confirm. A tap toggles a row,
 * and without the multiple-plan setting checking one row unchecks all the others.
 */
package com.sylalin.epos.sale;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.PubPlanMaster;
import com.sylalin.epos.databinding.DialogFragmentSelectPubPlanBinding;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;

import java.util.ArrayList;

/**
 * The gift plans the bill reaches, for the cashier to take: one plan, or several when the setting
 * allows it. Confirm reports the chosen plans (possibly none), cancel reports failure.
 */
public class SelectPubPlanFragment extends PlanChoiceDialogFragment<DialogFragmentSelectPubPlanBinding, PubPlanMaster> {
    private final ArrayList<PubPlanMaster> mPlans = new ArrayList<>();
    private TextRowAdapter<PubPlanMaster> mAdapter;

    public static SelectPubPlanFragment newInstance(ArrayList<PubPlanMaster> plans, AsyncCompleteBlockWithParcelable<ArrayList<PubPlanMaster>> completeBlock) {
        SelectPubPlanFragment fragment = new SelectPubPlanFragment();
        if (plans != null) fragment.mPlans.addAll(plans);
        fragment.mCompleteBlock = completeBlock;
        return fragment;
    }

    @Override
    DialogFragmentSelectPubPlanBinding inflate(LayoutInflater inflater, ViewGroup container) {
        return DialogFragmentSelectPubPlanBinding.inflate(inflater, container, false);
    }

    @Override
    ArrayList<PubPlanMaster> chosen() {
        return mAdapter.checkedValues();
    }

    @Override
    protected void initView(View v) {
        boolean multiple = GCFunc.isMultipleGivePlanPromotionSelEnable();
        binding.theTitleTextView.setText(multiple ? "请选择促销方案（可多选）" : "请选择促销方案");
        // Each row shows the plan name, plus two spaces and the memo when the memo is not empty.
        mAdapter = new TextRowAdapter<>(getActivity(), mPlans, false, p -> p.plan_name + (p.plan_memo.isEmpty() ? "" : "  " + p.plan_memo));
        // A lone plan starts checked, so confirming at once takes it.
        if (mPlans.size() == 1) mAdapter.mChecked.add(0);
        binding.thePlanListView.setAdapter(mAdapter);
        binding.thePlanListView.setOnItemClickListener((parent, view, position, id) -> {
            // A checked row is unchecked by the removal itself; otherwise single mode first clears
            // the others, e.g. with row 0 checked, tapping row 2 leaves only row 2 checked, and
            // tapping it again leaves none.
            if (!mAdapter.mChecked.remove(position)) {
                if (!multiple) mAdapter.mChecked.clear();
                mAdapter.mChecked.add(position);
            }
            mAdapter.notifyDataSetChanged();
        });
        initButtons(binding.theCancelButton, binding.theConfirmButton);
    }
}
