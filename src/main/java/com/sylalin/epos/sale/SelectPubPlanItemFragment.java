/*
 * Shows the plan's gifts in one list and the chosen ones in a second; both adapters draw from
 * field lists that choose() and the chosen-list taps change, and refresh() redraws both and shows
 * the chosen area only when it has rows. maxCount() caps the chosen list, and choose() either
 * replaces the single choice or appends until the cap. chosen() hands out a copy, so later taps
 * don't alter a list already reported.
 */
package com.sylalin.epos.sale;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.PubPlanMaster;
import com.sylalin.epos.dao.PubPlanSendExt;
import com.sylalin.epos.databinding.DialogFragmentSelectPubPlanItemBinding;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.SylalinAlertDialog;

import java.util.ArrayList;

/**
 * The gifts of a plan that gives fewer than it offers: a tapped gift moves to the chosen list
 * (theGiftLayout), a tapped chosen gift goes back. Without the multiple-gift setting one gift is
 * chosen; with it, up to the plan's number. Confirm reports the chosen gifts; cancel reports
 * none.
 */
public class SelectPubPlanItemFragment extends PlanChoiceDialogFragment<DialogFragmentSelectPubPlanItemBinding, PubPlanSendExt> {
    private PubPlanMaster mPlan;
    private final ArrayList<PubPlanSendExt> mGifts = new ArrayList<>();
    private final ArrayList<PubPlanSendExt> mChosen = new ArrayList<>();
    private TextRowAdapter<PubPlanSendExt> mGiftAdapter;
    private TextRowAdapter<PubPlanSendExt> mChosenAdapter;

    public static SelectPubPlanItemFragment newInstance(PubPlanMaster plan, ArrayList<PubPlanSendExt> gifts,
                                                        AsyncCompleteBlockWithParcelable<ArrayList<PubPlanSendExt>> completeBlock) {
        SelectPubPlanItemFragment fragment = new SelectPubPlanItemFragment();
        fragment.mPlan = plan;
        if (gifts != null) fragment.mGifts.addAll(gifts);
        fragment.mCompleteBlock = completeBlock;
        return fragment;
    }

    /** How many gifts may be chosen. */
    int maxCount() {
        // The plan's give quantity rounded, never below one, and one when no plan was given; e.g.
        // 2.6 gives 3 and 0 gives 1. Without the multiple-gift setting the result is one whatever
        // the plan says.
        int count = mPlan == null ? 1 : (int) Math.max(1, Math.round(mPlan.et_give_qty));
        return GCFunc.isMultipleGiveItemSelEnalbe() ? count : 1;
    }

    @Override
    DialogFragmentSelectPubPlanItemBinding inflate(LayoutInflater inflater, ViewGroup container) {
        return DialogFragmentSelectPubPlanItemBinding.inflate(inflater, container, false);
    }

    @Override
    ArrayList<PubPlanSendExt> chosen() {
        return new ArrayList<>(mChosen);
    }

    @Override
    protected void initView(View v) {
        binding.theTitleTextView.setText(mPlan == null ? "请选择赠品" : mPlan.plan_name);
        binding.theMessageTextView.setText("请选择赠品，最多 " + maxCount() + " 件");
        // Rows read item number, name and quantity; a quantity of zero or less is shown as 1.
        TextRowAdapter.Formatter<PubPlanSendExt> formatter = g -> ExtFunc.setEmptyIfNull(g.item_no) + "  " + ExtFunc.setEmptyIfNull(g.item_name)
                + "  × " + ExtFunc.formatDoubleValue4(g.qty > 0 ? g.qty : 1);
        mGiftAdapter = new TextRowAdapter<>(getActivity(), mGifts, false, formatter);
        mChosenAdapter = new TextRowAdapter<>(getActivity(), mChosen, false, formatter);
        binding.thePlanListView.setAdapter(mGiftAdapter);
        binding.thePlanListViewEx.setAdapter(mChosenAdapter);
        binding.thePlanListView.setOnItemClickListener((parent, view, position, id) -> choose(position));
        // Tapping a chosen row drops it by position, which frees a place under the cap.
        binding.thePlanListViewEx.setOnItemClickListener((parent, view, position, id) -> {
            mChosen.remove(position);
            refresh();
        });
        initButtons(binding.theCancelButton, binding.theConfirmButton);
        // Run once at the start so the empty chosen area is hidden before any tap.
        refresh();
    }

    void choose(int position) {
        PubPlanSendExt gift = mGifts.get(position);
        // A gift already chosen is ignored, so the same gift is never listed twice.
        if (mChosen.contains(gift)) return;
        // With a cap of one a new tap replaces the current gift; with a larger cap a full list
        // refuses it, e.g. cap 3 with 3 chosen shows the alert and adds nothing.
        if (maxCount() == 1) {
            mChosen.clear();
        } else if (mChosen.size() >= maxCount()) {
            SylalinAlertDialog.show(getActivity(), "最多选择 " + maxCount() + " 件赠品", null);
            return;
        }
        mChosen.add(gift);
        refresh();
    }

    private void refresh() {
        binding.theGiftLayout.setVisibility(mChosen.isEmpty() ? View.GONE : View.VISIBLE);
        mChosenAdapter.notifyDataSetChanged();
        mGiftAdapter.notifyDataSetChanged();
    }
}
