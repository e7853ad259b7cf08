package com.sylalin.epos.frame;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.epos.ArtificialVM.VMVip;
import com.sylalin.epos.R;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.dao.MemberInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.databinding.FragmentVipBinding;
import com.sylalin.epos.vip.VipChargeDialogFragmentEx;
import com.sylalin.epos.vip.VipChargeDialogFragmentXy;
import com.sylalin.epos.vip.VipConsumeQueryDialogFragment;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;
import com.trello.rxlifecycle4.components.support.RxFragment;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

/**
 * The member screen ("会员"): looks a member up in the tenant's archive by code, card number or
 * phone and shows the member's data; top-up opens the top-up dialog of the edition for the
 * member found, and a tap on the member's data opens the member's history. Card reading takes
 * the card number from the card reader, which types it into the input field and ends it with
 * Enter, like a keyboard (the reader setting's keyboard mode).
 * Member registration and score changes have no screen in the app; their buttons are hidden.
 */
public class VipFragment extends RxFragment {
    private FragmentVipBinding binding;
    private FragmentActivity mActivity;
    private final ArrayList<String> mRows = new ArrayList<>();
    private ArrayAdapter<String> mRowAdapter;
    MemberInfo mMemberInfo;
    private Disposable mGlobalEvent;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentVipBinding.inflate(inflater, container, false);
        mActivity = getActivity();
        initView();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        GlobalEvent.removeObserve(mGlobalEvent);
        binding = null;
    }

    private void initView() {
        binding.theSearchButton.setText("查询");
        binding.theChargeButton.setText("充值");
        binding.theReadCardButton.setText("读卡");
        binding.theInputEditText.setHint("会员卡号/手机号");
        binding.theInputEditText.setSingleLine(true);
        binding.theInputEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        binding.theScoreButton.setVisibility(View.GONE);
        binding.theVipRegisterButton.setVisibility(View.GONE);

        mRowAdapter = new ArrayAdapter<>(mActivity, R.layout.simple_list_item_user, mRows);
        binding.theItemListView.setAdapter(mRowAdapter);
        // A tap on the member's data opens the member's top-up and purchase history.
        binding.theItemListView.setOnItemClickListener((parent, view, position, id) -> onConsumeQuery());

        binding.theInputEditText.setOnEditorActionListener((view, actionId, event) -> {
            if (ExtFunc.isEnterAction(actionId, event)) {
                onQuery();
                return true;
            }
            return false;
        });
        RxView.clicks(binding.theSearchButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onQuery());
        RxView.clicks(binding.theChargeButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onCharge());
        RxView.clicks(binding.theReadCardButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onReadCard());

        // A top-up or a refund made from this screen (event 3) changed the balance on the server:
        // the member is looked up again.
        mGlobalEvent = GlobalEvent.addObserve(event -> {
            if (event.code == 3 && mMemberInfo != null) {
                binding.theInputEditText.setText(mMemberInfo.code);
                onQuery();
            }
        });

        showVipInfo();
        binding.theInputEditText.requestFocus();
    }

    void onQuery() {
        String query = binding.theInputEditText.getText().toString().trim();
        if (TextUtils.isEmpty(query)) {
            binding.theInputEditText.requestFocus();
            return;
        }
        DbBase.addOperatorLog("会员查询");
        FragmentActivity activity = mActivity;
        ProgressFragment progressFragment = ProgressFragment.show(activity, "请稍候...");
        VMVip.queryVipInfo(query, (success, memberInfo, message) -> {
            progressFragment.dismissAllowingStateLoss();
            if (!success || memberInfo == null) {
                SylalinAlertDialog.show(activity, "会员查询失败", message);
                return;
            }
            if (memberInfo.category == null && !TextUtils.isEmpty(memberInfo.categoryCode)) {
                memberInfo.category = DbBase.getMemberCategory(memberInfo.categoryCode);
            }
            mMemberInfo = memberInfo;
            if (binding != null) showVipInfo();
        });
    }

    private void showVipInfo() {
        mRows.clear();
        MemberInfo m = mMemberInfo;
        if (m != null) {
            mRows.add("会员卡号：" + ExtFunc.setEmptyIfNull(m.code));
            mRows.add("姓名：" + ExtFunc.setEmptyIfNull(m.name));
            mRows.add("手机号：" + ExtFunc.setEmptyIfNull(m.phone));
            mRows.add("生日：" + ExtFunc.setEmptyIfNull(m.birthday));
            mRows.add("会员类别：" + (m.category == null ? "" : ExtFunc.setEmptyIfNull(m.category.name)));
            mRows.add("状态：" + m.statusString());
            mRows.add("积分：" + ExtFunc.formatDoubleValue(m.remainScore));
            mRows.add("储值余额：" + ExtFunc.setEmptyIfNull(m.savingRemainAmt));
        }
        mRowAdapter.notifyDataSetChanged();
    }

    /** Opens the top-up of the edition for the member found. */
    void onCharge() {
        if (mMemberInfo == null) {
            SylalinAlertDialog.show(mActivity, "请先查询会员", null);
            return;
        }
        if (!TextUtils.isEmpty(mMemberInfo.status) && !"0".equals(mMemberInfo.status)) {
            SylalinAlertDialog.show(mActivity, "会员卡状态非正常", null);
            return;
        }
        DbBase.addOperatorLog("会员充值");
        DialogFragment dialog = GCFunc.isXyEdition()
                ? VipChargeDialogFragmentXy.newInstance(mMemberInfo)
                : VipChargeDialogFragmentEx.newInstance(mMemberInfo);
        dialog.show(getChildFragmentManager(), dialog.getClass().getSimpleName());
    }

    /** The member's top-up history (with refund and reprint) and purchase history. */
    void onConsumeQuery() {
        if (mMemberInfo == null) {
            SylalinAlertDialog.show(mActivity, "请先查询会员", null);
            return;
        }
        DbBase.addOperatorLog("会员消费查询");
        VipConsumeQueryDialogFragment dialog = VipConsumeQueryDialogFragment.newInstance(mMemberInfo);
        dialog.show(getChildFragmentManager(), dialog.getClass().getSimpleName());
    }

    /** Readies the input field for the card reader, which types the card number and Enter. */
    void onReadCard() {
        binding.theInputEditText.setText("");
        binding.theInputEditText.setHint("请刷会员卡");
        binding.theInputEditText.requestFocus();
    }
}
