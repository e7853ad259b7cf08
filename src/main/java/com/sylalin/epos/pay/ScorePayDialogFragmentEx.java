/*
 * Lets the cashier pay part of a sale with member points. The member comes from the bill, a typed
 * code or a card read; a successful query fills the member panel and proposes an amount, and each
 * edit of the amount shows the points it costs. Confirm checks member status, amount limits and
 * points, asks for a password when needed, has the server check the member, then reports amount,
 * points and member through the complete block. Cancel removes a member this dialog attached to
 * the bill.
 */
package com.sylalin.epos.pay;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.epos.ArtificialVM.VMPay;
import com.sylalin.epos.ArtificialVM.VMVip;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.MemberInfo;
import com.sylalin.epos.databinding.DialogFragmentScorePayExBinding;
import com.sylalin.epos.vm.SaleViewModel;
import com.sylalin.rfcard.RFCardControl;
import com.sylalin.rfcard.RFCardReadService;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;

import java.util.concurrent.TimeUnit;

/**
 * Pays part of the sale with a member's score: exchangeScoreForPaying points are worth
 * exchangeScoreWorthAmount yuan (the member's own rate, else the tenant's). The amount is at
 * most the amount due, and its points at most the member's score; the server checks the member
 * (and the password a member card may have, asked for on confirm) before the payment is reported.
 */
public class ScorePayDialogFragmentEx extends PayAmountDialogFragment<DialogFragmentScorePayExBinding,
        ScorePayDialogFragmentEx.ScorePayCompleteBlock> implements RFCardControl.RFCardDelegate {
    /** Parcelable so it can travel in the arguments. */
    public interface ScorePayCompleteBlock extends Parcelable {
        void onComplete(boolean success, double paidAmount, double payScore, MemberInfo memberInfo);
    }

    private SaleViewModel saleViewModel;
    /**
     * Read from the calculatePrice argument; when false, a queried member is only used for this
     * payment and is not attached to the bill.
     */
    private boolean mCalculatePrice = true;
    /**
     * Whether the bill already had a member when the dialog opened; only when it had none may the
     * dialog attach a member in showVipInfo and remove it again on cancel.
     */
    private boolean mAlreadyExistsVip = false;
    private MemberInfo mMemberInfo;

    public static ScorePayDialogFragmentEx newInstance(double payAmount, boolean calcPrice, ScorePayCompleteBlock completeBlock) {
        Bundle args = payArguments(payAmount, completeBlock);
        args.putBoolean("calculatePrice", calcPrice);
        ScorePayDialogFragmentEx fragment = new ScorePayDialogFragmentEx();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    DialogFragmentScorePayExBinding inflate(LayoutInflater inflater) {
        return DialogFragmentScorePayExBinding.inflate(inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        MemberInfo current = saleViewModel.getMemberInfoLiveData().getValue();
        // With a member already on the bill, its code is filled in and queried at once, so the
        // dialog opens showing that member.
        if (current != null) {
            binding.theSearchTextEditText.setText(current.code);
            onQuery();
        }
        return root;
    }

    @Override
    protected void initData() {
        // Taken from the activity's ViewModelProvider, so it is the same SaleViewModel the sale
        // screen holds and member changes made here reach the bill.
        saleViewModel = new ViewModelProvider(mActivity).get(SaleViewModel.class);
        super.initData();
        Bundle args = getArguments();
        if (args != null) {
            mCalculatePrice = args.getBoolean("calculatePrice");
        }
        mAlreadyExistsVip = saleViewModel.getMemberInfoLiveData().getValue() != null;
    }

    @Override
    protected void initView(View v) {
        setFrameRatio(0.618, 0.8);
        binding.theTitleTextView.setText("积分支付");
        binding.theAmountTextView.setText(String.format("应收金额：￥%.2f", mPayAmount));
        binding.thePasswordLayout.setVisibility(View.GONE);
        binding.theNeedScoreEditText.setEnabled(false);
        // throttleFirst keeps only the first tap in each 600 ms window, so a double tap cannot
        // confirm or query twice.
        RxView.clicks(binding.theCancelTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(a -> onCancel());
        RxView.clicks(binding.theConfirmButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(a -> onConfirm());
        RxView.clicks(binding.theQueryButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(a -> onQuery());
        RxView.clicks(binding.theReadCardButton).throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(a -> RFCardReadService.shareInstance().startReadCard(mActivity, this));
        binding.theSearchTextEditText.setOnEditorActionListener((view, actionId, event) -> {
            // Accepts the soft keyboard's search action (no event) or the key-down of search or
            // Enter; the matching key-up is ignored, so one press queries once. Returning false
            // leaves the default handling in place.
            if ((event == null && actionId == EditorInfo.IME_ACTION_SEARCH)
                    || (event != null && event.getAction() == KeyEvent.ACTION_DOWN
                    && (actionId == EditorInfo.IME_ACTION_SEARCH || event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                hideKeyboard(getView());
                onQuery();
            }
            return false;
        });
        binding.theAmountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showNeedScore();
            }
        });
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Card reading is stopped whenever the dialog is dismissed through this method, so the
        // reader stops calling back into a closed dialog.
        RFCardReadService.shareInstance().stop();
        super.dismissAllowingStateLoss();
    }

    /** Points per worth amount: the member's own rate when set, else the tenant's. */
    private double scoreForPaying() {
        // scoreForPaying and scoreWorthAmount test the same condition, so the two parts of the
        // rate always come from one source, member or tenant.
        if (mMemberInfo != null && mMemberInfo.exchangeScoreForPaying > 0 && mMemberInfo.exchangeScoreWorthAmount > 0) {
            return mMemberInfo.exchangeScoreForPaying;
        }
        return GCFunc.getExchangeScoreForPaying();
    }

    private double scoreWorthAmount() {
        if (mMemberInfo != null && mMemberInfo.exchangeScoreForPaying > 0 && mMemberInfo.exchangeScoreWorthAmount > 0) {
            return mMemberInfo.exchangeScoreWorthAmount;
        }
        return GCFunc.getExchangeScoreWorthAmount();
    }

    /** Points needed for amount, rounded up to whole points; -1 when no rate is set. */
    private double needScore(double amount) {
        double forPaying = scoreForPaying();
        double worth = scoreWorthAmount();
        if (forPaying <= 0 || worth <= 0) {
            return -1;
        }
        // Rounding to 4 places before ceil keeps float noise from adding a point: 10 points per 3
        // yuan and amount 5 give 16.6667, so 17; a result like 1234.00000001 becomes 1234, not
        // 1235.
        return Math.ceil(ExtFunc.round(amount / worth * forPaying, 4));
    }

    private void showNeedScore() {
        double score = needScore(ExtFunc.parseDouble(binding.theAmountEditText.getText().toString()));
        // Points are shown as a whole number; without a rate the field is cleared.
        binding.theNeedScoreEditText.setText(score < 0 ? "" : String.valueOf((long) score));
    }

    private void onCancel() {
        // Removes the member only if this dialog attached it, running oddChange as showVipInfo did
        // after attaching, then reports a failed payment with zeros and no member.
        if (!mAlreadyExistsVip && saleViewModel.getMemberInfoLiveData().getValue() != null) {
            saleViewModel.setMemberInfo(null);
            VMPay.shareInstance().oddChange();
        }
        dismissAllowingStateLoss();
        if (mCompleteBlock != null) {
            mCompleteBlock.onComplete(false, 0, 0, null);
        }
    }

    private void onQuery() {
        String code = binding.theSearchTextEditText.getText().toString().trim();
        // An empty code only focuses the search box; no query is sent.
        if (TextUtils.isEmpty(code)) {
            binding.theSearchTextEditText.requestFocus();
            return;
        }
        ProgressFragment progress = ProgressFragment.show(mActivity, "请稍候...");
        VMVip.queryVipInfo(code, (success, memberInfo, message) -> {
            progress.dismissAllowingStateLoss();
            if (!success) {
                SylalinAlertDialog.show(mActivity, "会员查询失败", message);
            } else {
                // Each successful query replaces the member used for the rate, the proposed amount
                // and the confirm checks.
                mMemberInfo = memberInfo;
                showVipInfo();
            }
        });
    }

    private void showVipInfo() {
        if (!mAlreadyExistsVip && mCalculatePrice) {
            // The member's prices apply to the bill, so the amount due is taken again.
            saleViewModel.setMemberInfo(mMemberInfo);
            VMPay.shareInstance().oddChange();
            // The amount due is read again after the member is attached, so the proposed amount
            // and the confirm limit use the member's prices.
            mPayAmount = VMPay.shareInstance().getCurrentNeedPayAmount();
            binding.theAmountTextView.setText(String.format("应收金额：￥%.2f", mPayAmount));
        }
        binding.theVipNoTextView.setText(mMemberInfo.code);
        binding.theCellphoneTextView.setText(mMemberInfo.phone);
        binding.theNameTextView.setText(mMemberInfo.name);
        binding.theBirthdayTextView.setText(mMemberInfo.birthday);
        binding.theSavAmountTextView.setText(ExtFunc.formatDoubleValueEx(ExtFunc.parseDouble(mMemberInfo.savingRemainAmt)));
        binding.theScoreTextView.setText(ExtFunc.formatDoubleValueEx(mMemberInfo.remainScore));
        binding.theCategoryTextView.setText(mMemberInfo.category != null ? mMemberInfo.category.name : "未知");
        binding.theStatusTextView.setText(mMemberInfo.statusString());
        // The score can pay at most what its points are worth.
        double worth = scoreForPaying() > 0 ? Math.floor(mMemberInfo.remainScore / scoreForPaying()) * scoreWorthAmount() : 0;
        double amount = Math.min(mPayAmount, ExtFunc.round(worth, 2));
        // A non-positive result, as with no points, proposes 0.
        binding.theAmountEditText.setText(ExtFunc.formatDoubleValue(amount > 0 ? amount : 0));
        showNeedScore();
    }

    private void onConfirm() {
        if (mMemberInfo == null) {
            SylalinAlertDialog.show(mActivity, "请先查询会员", null);
            return;
        }
        // Only status "0" may pay; any other status, including null, is refused.
        if (!"0".equals(mMemberInfo.status)) {
            SylalinAlertDialog.show(mActivity, "非正常状态的会员卡不能用于付款", null);
            return;
        }
        String amountText = binding.theAmountEditText.getText().toString();
        if (TextUtils.isEmpty(amountText)) {
            SylalinAlertDialog.show(mActivity, "付款金额输入有误", null);
            return;
        }
        // Rounded to cents before the limits, so e.g. 2.004 is taken as 2.00.
        double amount = ExtFunc.round(ExtFunc.parseDouble(amountText), 2);
        if (amount <= 0) {
            SylalinAlertDialog.show(mActivity, "付款金额不能小于等于0", null);
            return;
        }
        // mPayAmount may have been changed by showVipInfo when member prices were applied.
        if (amount > mPayAmount) {
            SylalinAlertDialog.show(mActivity, "付款金额不能大于应收金额", null);
            return;
        }
        double score = needScore(amount);
        if (score < 0) {
            SylalinAlertDialog.show(mActivity, "积分抵现比例未设置", "请在后台设置积分抵现规则");
            return;
        }
        // Continuing the example, 2 yuan needs 200 points and passes with 250; 3 yuan needs 300
        // and is refused.
        if (score > mMemberInfo.remainScore) {
            SylalinAlertDialog.show(mActivity, "会员积分不足", String.format("需要积分：%s，可用积分：%s",
                    String.valueOf((long) score), ExtFunc.formatDoubleValueEx(mMemberInfo.remainScore)));
            return;
        }
        if (mMemberInfo.hasPassword) {
            // Cancelling the password prompt leaves this dialog open and reports nothing.
            SylalinAlertDialog.showInputDialog(mActivity, "请输入会员密码", "", 0, (cancelled, password) -> {
                if (!cancelled) {
                    checkAndComplete(amount, score, password);
                }
            });
        } else {
            checkAndComplete(amount, score, "");
        }
    }

    /** The server checks the member's password and score before the payment is reported. */
    private void checkAndComplete(double amount, double score, String password) {
        ProgressFragment progress = ProgressFragment.show(mActivity, "请稍候...");
        // The points go as an int; needScore already made them whole, so the cast drops nothing.
        VMVip.checkMember(mMemberInfo.ID, 0, (int) score, password, 0, 0, (success, memberInfo, message) -> {
            progress.dismissAllowingStateLoss();
            if (!success) {
                SylalinAlertDialog.show(mActivity, "支付失败", message);
                return;
            }
            // The dialog closes before the block runs, which gets the amount and points checked
            // here with the queried member.
            dismissAllowingStateLoss();
            if (mCompleteBlock != null) {
                mCompleteBlock.onComplete(true, amount, score, mMemberInfo);
            }
        });
    }

    @Override
    public void onReadCardComplete(boolean success, String cardNo, String errorString) {
        // Reads that arrive while the dialog is not visible are dropped.
        if (!isVisible()) {
            return;
        }
        if (!success) {
            SylalinAlertDialog.show(mActivity, "读卡失败", errorString);
        } else {
            binding.theSearchTextEditText.setText(cardNo);
            // The reader is stopped after a good read so one card leads to one query.
            RFCardReadService.shareInstance().stop();
            onQuery();
        }
    }
}
