/*
 * Looks up a member by the search text and, on confirm, posts that member as event 2. onQuery
 * calls VMVip.queryVipInfo behind a progress box and keeps the result in mMemberInfo. When the
 * result has only a category code, onQuery fills in the category from the local database, then
 * redraws through showVipInfo. mMemberInfo is the one piece of state that onQuery, showVipInfo and
 * onConfirm share. Confirming without a member runs a query instead. A member whose status is set
 * and is not "0" is refused.
 */
package com.sylalin.epos.sale;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.sylalin.epos.ArtificialVM.VMVip;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.dao.CardItem;
import com.sylalin.epos.dao.MemberInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.databinding.DialogFragmentVipBinding;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;

import java.util.ArrayList;

/**
 * Member entry for the bill: a code, card number or phone is looked up in the tenant's member
 * archive and the member's data shown; confirm puts the member on the bill (GlobalEvent 2).
 * The member-service buttons of the layout (card reading, registration, top-up, score, card
 * repair, time cards) belong to the member screens and are hidden here.
 */
public class VipDialogFragment extends BaseDialogFragment {
    private DialogFragmentVipBinding binding;
    private MemberInfo mMemberInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogFragmentVipBinding.inflate(inflater, container, false);
        initView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    protected void initView(View v) {
        binding.theTitleTextView.setText("会员");
        View[] serviceButtons = {binding.theReadCardButton, binding.theRegisteredButton, binding.theChargeButton,
                binding.theChangeScoreButton, binding.theRepairButton, binding.theBuyTimeCardButton, binding.theTimeCardDetailButton};
        // Each of the seven service buttons is set to GONE, so none of them takes space.
        for (View button : serviceButtons) {
            button.setVisibility(View.GONE);
        }
        binding.theQueryButton.setOnClickListener(view -> onQuery());
        binding.theSearchTextEditText.setOnEditorActionListener((view, actionId, event) -> {
            // The keyboard's enter action runs the query. Returning true consumes the action so
            // nothing else handles it.
            if (ExtFunc.isEnterAction(actionId, event)) {
                onQuery();
                return true;
            }
            return false;
        });
        binding.theCancelTextView.setOnClickListener(view -> dismissAllowingStateLoss());
        binding.theConfirmTextView.setOnClickListener(view -> onConfirm());
        // mMemberInfo is still null here, so every field starts blank.
        showVipInfo();
        binding.theSearchTextEditText.requestFocus();
    }

    void onQuery() {
        String query = binding.theSearchTextEditText.getText().toString().trim();
        // An empty or blank search only moves focus back to the box, and no request goes out.
        if (TextUtils.isEmpty(query)) {
            binding.theSearchTextEditText.requestFocus();
            return;
        }
        // The activity is read before the request, and the callback uses this reference.
        FragmentActivity activity = getActivity();
        ProgressFragment progressFragment = ProgressFragment.show(activity, "请稍候...");
        VMVip.queryVipInfo(query, (success, memberInfo, message) -> {
            progressFragment.dismissAllowingStateLoss();
            // A failed lookup keeps the previous member, if there is one. mMemberInfo changes only
            // on success.
            if (!success || memberInfo == null) {
                SylalinAlertDialog.show(activity, "会员查询失败", message);
                return;
            }
            mMemberInfo = memberInfo;
            // The local category lookup runs only when the response has no category but does carry
            // a non-empty code.
            if (mMemberInfo.category == null && !TextUtils.isEmpty(mMemberInfo.categoryCode)) {
                mMemberInfo.category = DbBase.getMemberCategory(mMemberInfo.categoryCode);
            }
            // The member is stored even when binding is null. Only the redraw is skipped.
            if (binding != null) showVipInfo();
        });
    }

    private void showVipInfo() {
        MemberInfo m = mMemberInfo;
        binding.theVipNoTextView.setText(m == null ? "" : ExtFunc.setEmptyIfNull(m.code));
        binding.theNameTextView.setText(m == null ? "" : ExtFunc.setEmptyIfNull(m.name));
        binding.theCellphoneTextView.setText(m == null ? "" : ExtFunc.setEmptyIfNull(m.phone));
        binding.theBirthdayTextView.setText(m == null ? "" : ExtFunc.setEmptyIfNull(m.birthday));
        binding.theCategoryTextView.setText(m == null || m.category == null ? "" : ExtFunc.setEmptyIfNull(m.category.name));
        // A status of "0", null or empty counts as normal, and any other value counts as disabled.
        // onConfirm applies the same rule.
        binding.theStatusTextView.setText(m == null ? "" : ("0".equals(m.status) || TextUtils.isEmpty(m.status) ? "正常" : "停用"));
        binding.theScoreTextView.setText(m == null ? "" : ExtFunc.formatDoubleValue(m.remainScore));
        // The stored-value balance is shown as its raw string, while the score goes through
        // formatDoubleValue.
        binding.theAmountTextView.setText(m == null ? "" : ExtFunc.setEmptyIfNull(m.savingRemainAmt));
        if (m == null) {
            binding.theTimeCardTextView.setText("");
        } else {
            // Time cards come from the local database by member ID, not from the query response.
            // Two cards show "2 张", and none shows "无".
            ArrayList<CardItem> cards = DbBase.getTimeCards(m.ID);
            binding.theTimeCardTextView.setText(cards.isEmpty() ? "无" : cards.size() + " 张");
        }
    }

    void onConfirm() {
        if (mMemberInfo == null) {
            // Confirming with no member yet acts like the query button. A later tap confirms once
            // the lookup has filled mMemberInfo.
            onQuery();
            return;
        }
        if (!TextUtils.isEmpty(mMemberInfo.status) && !"0".equals(mMemberInfo.status)) {
            SylalinAlertDialog.show(getActivity(), "会员卡状态非正常", null);
            return;
        }
        MemberInfo memberInfo = mMemberInfo;
        // The dialog closes before the member is posted.
        dismissAllowingStateLoss();
        GlobalEvent.post(2, memberInfo);
    }
}
