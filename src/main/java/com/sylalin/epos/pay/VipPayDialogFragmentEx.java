/*
 * A dialog that lets the cashier pay part of a sale from a member's stored-value balance.
 * newInstance packs the amount due, the price-calculation flag, an optional member code and a
 * Parcelable callback into the arguments, which initData reads back. onCreateView then queries the
 * given code, shows the member SaleViewModel already holds, or waits for typed input, a card read
 * or a GlobalEvent code 3. onQuery loads the member through VMVip and showVipInfo fills the
 * fields; it may also store the member in SaleViewModel, whose observer recomputes the amount due
 * through VMPay. onConfirm validates the amount, checks the password when the member has one, and
 * reports through the callback, while onCancel removes a member that this dialog itself stored.
 */
package com.sylalin.epos.pay;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.epos.ArtificialVM.VMPay;
import com.sylalin.epos.ArtificialVM.VMVip;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.dao.MemberInfo;
import com.sylalin.epos.dao.Operator;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.databinding.DialogFragmentVipPayExBinding;
import com.sylalin.epos.vip.VipChargeDialogFragmentEx;
import com.sylalin.epos.vm.SaleViewModel;
import com.sylalin.rfcard.RFCardControl;
import com.sylalin.rfcard.RFCardReadService;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.Log;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;

import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class VipPayDialogFragmentEx extends BaseDialogFragment
        implements TextView.OnEditorActionListener, RFCardControl.RFCardDelegate {
    DialogFragmentVipPayExBinding binding;
    SaleViewModel saleViewModel;
    private VipPayCompleteBlock mCompleteBlock;
    /**
     * Read from the arguments in initData; when it is false, showVipInfo never stores the member
     * in SaleViewModel, so the observer in onCreateView never recomputes the amount due.
     */
    private boolean mCalculatePrice = true;//算价模式下，输入会员号成功会触发算价
    /**
     * Amount due. It starts from the arguments and is replaced by VMPay's current amount whenever
     * the view model's member changes. showVipInfo restores it from the arguments when there is no
     * member, and onConfirm uses it as the upper limit.
     */
    private double mPayAmount;
    /**
     * Member found by this dialog; onConfirm and onCharge refuse to go on while it is null.
     */
    private MemberInfo mMemberInfo;
    /**
     * Subscription created in onCreateView and removed in onDestroy.
     */
    private Disposable mGlobalEvent;
    /**
     * Captured once in initData; it decides whether onCancel clears the member and whether
     * showVipInfo may write one.
     */
    private boolean mAlreadyExistsVip = false;//业务开始前，已经有会员信息
    FragmentActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a FragmentActivity; any other Context throws
        // ClassCastException here.
        mActivity = (FragmentActivity) context;
    }

    public static VipPayDialogFragmentEx newInstance(double payAmount, boolean calcPrice, VipPayCompleteBlock completeBlock) {
        return newInstance(payAmount, calcPrice, null, completeBlock);
    }

    /** A member card scanned at the sale screen: queried at once, reported through GlobalEvent. */
    public static VipPayDialogFragmentEx newInstance(double payAmount, boolean calcPrice, String authCode) {
        return newInstance(payAmount, calcPrice, authCode, null);
    }

    /**
     * The full form: authCode, when given, is the member code to query at once. A null
     * completeBlock reports through GlobalEvent: 46 with the amount and the member on success, 5
     * on cancel.
     */
    public static VipPayDialogFragmentEx newInstance(double payAmount, boolean calcPrice, String authCode, VipPayCompleteBlock completeBlock) {
        // The callback travels inside the arguments as a Parcelable so it is restored with the
        // fragment; a caller's own callback must therefore be Parcelable as well.
        Bundle args = new Bundle();
        args.putParcelable("completeBlock", completeBlock != null ? completeBlock : new GlobalEventCompleteBlock());
        args.putString("authCode", authCode);
        args.putBoolean("calculatePrice", calcPrice);
        args.putDouble("payAmount", payAmount);
        VipPayDialogFragmentEx fragment = new VipPayDialogFragmentEx();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogFragmentVipPayExBinding.inflate(getLayoutInflater());
        LinearLayout layout = binding.getRoot();
        mActivity = getActivity();
        // Scoped to the activity, so this dialog and the sale screen share the same member
        // LiveData.
        saleViewModel = new ViewModelProvider(mActivity).get(SaleViewModel.class);
        // For each non-null member, VMPay recalculates the amount due and the pay field is
        // prefilled with the lesser of balance and due: due 80 and balance 50 give 50, balance 120
        // gives 80.
        saleViewModel.getMemberInfoLiveData().observe(this.getViewLifecycleOwner(), memberInfo -> {
            if (memberInfo != null) {
                double savingRemainAmt = ExtFunc.parseDouble(memberInfo.savingRemainAmt);
                VMPay.shareInstance().oddChange();
                mPayAmount = VMPay.shareInstance().getCurrentNeedPayAmount();
                binding.theAmountTextView.setText(String.format("应收金额：￥%.2f", mPayAmount));
                binding.theAmountEditText.setText(savingRemainAmt > mPayAmount ? ExtFunc.formatDoubleValue(mPayAmount) : ExtFunc.formatDoubleValue(savingRemainAmt));
                binding.theAmountEditText.setSelection(binding.theAmountEditText.getText().length());
                // Only a warning: the negative due stays, so onConfirm then rejects any positive
                // amount as larger than the due and any other amount as not above zero.
                if (mPayAmount < 0) {
                    SylalinAlertDialog.show(getActivity(), "按当前会员类型重新计算价格后应收金额小于0", "请返回删除其它付款流水后再使用会员和储值卡支付");
                }
            }
        });
        // saleViewModel must be set before initData, which reads its member, and initData must run
        // before initView, which prints mPayAmount.
        initData();
        initView(layout);
        // A code passed in wins; otherwise a member already held by the sale is shown without a
        // new query.
        String authCode = getArguments() == null ? null : getArguments().getString("authCode");
        if (!TextUtils.isEmpty(authCode)) {
            binding.theSearchTextEditText.setText(authCode);
            binding.theSearchTextEditText.setSelection(authCode.length());
            onQuery();
        } else if (saleViewModel.getMemberInfoLiveData().getValue() != null) {
            // The idle handler runs once the main queue is idle, after the view is attached;
            // returning false removes it, so it runs only once.
            Looper.myQueue().addIdleHandler(() -> {
                mMemberInfo = saleViewModel.getMemberInfoLiveData().getValue();
                binding.theSearchTextEditText.setText(mMemberInfo.code);
                binding.theSearchTextEditText.setSelection(binding.theSearchTextEditText.getText().length());
                showVipInfo();
                return false;
            });
        }
        // Event code 3 carries a MemberInfo; it is shown at once and then queried again by its
        // code for fresh data.
        mGlobalEvent = GlobalEvent.addObserve(event -> {
            if (event.code == 3) {
                mMemberInfo = (MemberInfo) event.data;
                binding.theSearchTextEditText.setText(mMemberInfo.code);
                showVipInfo();
                onQuery();
            }
        });
        return layout;
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Both dismiss paths stop the card reader so a read does not keep running after the dialog
        // closes.
        RFCardReadService.shareInstance().stop();
        super.dismissAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        RFCardReadService.shareInstance().stop();
        super.dismiss();
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCompleteBlock = bundle.getParcelable("completeBlock");
            mPayAmount = bundle.getDouble("payAmount");
            mCalculatePrice = bundle.getBoolean("calculatePrice");
            mAlreadyExistsVip = saleViewModel.getMemberInfoLiveData().getValue() != null;
        }
    }

    @Override
    protected void initView(View view) {

        setFrameRatio(0.618, 0.8);
        binding.theAmountTextView.setText(String.format("应收金额：￥%.2f", mPayAmount));
        // throttleFirst passes the first click and drops further clicks within 600 ms, so a double
        // tap cannot confirm or query twice.
        RxView.clicks(binding.theCancelTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(a -> onCancel());
        RxView.clicks(binding.theConfirmButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(a -> onConfirm());
        RxView.clicks(binding.theQueryButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(a -> onQuery());
        RxView.clicks(binding.theChargeTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(a -> onCharge());
        RxView.clicks(binding.theReadCardButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(a -> onReadCard());

        binding.theSearchTextEditText.setOnEditorActionListener(this);
        // Typing a code is allowed only when GCFunc enables the saving keyboard; otherwise the
        // code must come from the card reader.
        binding.theSearchTextEditText.setEnabled(GCFunc.isSavingKeyboardEnabled());
        if (!GCFunc.isSavingKeyboardEnabled()) {
            binding.theSearchTextEditText.setHint("请读卡");
        }
    }

    @Override
    public void onDestroy() {
        GlobalEvent.removeObserve(mGlobalEvent);
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen cancels the countdown and stops the reader.
        stopWaitTimer();
    }

    /**
     * If the dialog started without a member but one is now set, it was stored by showVipInfo
     * here, so it is cleared and VMPay recalculates. Either way the dialog closes and reports
     * failure with amount 0 and no member.
     */
    private void onCancel() {
        if (!mAlreadyExistsVip && saleViewModel.getMemberInfoLiveData().getValue() != null) {
            saleViewModel.setMemberInfo(null);
            VMPay.shareInstance().oddChange();
            dismissAllowingStateLoss();
            mCompleteBlock.onComplete(false, 0, null);
        } else {
            dismissAllowingStateLoss();
            mCompleteBlock.onComplete(false, 0, null);
        }
    }

    /**
     * Checks run in order: member present, saving category flag Y, status "0", amount non-empty,
     * not above the due, above zero, not above the balance. For example, with due 80 and balance
     * 50, an entry of 60 fails only the balance check.
     */
    private void onConfirm() {
        if (mMemberInfo == null) {
            SylalinAlertDialog.show(getActivity(), "请先查询会员", null);
            return;
        }
        if (mMemberInfo.category == null || !mMemberInfo.category.isSaving.equalsIgnoreCase("Y")) {
            SylalinAlertDialog.show(getActivity(), "没有储值功能的会员卡不能用于付款", null);
            return;
        }
        if (!mMemberInfo.status.equalsIgnoreCase("0")) {
            SylalinAlertDialog.show(getActivity(), "非正常状态的会员卡不能用于付款", null);
            return;
        }
        String amountText = binding.theAmountEditText.getText().toString();
        double payAmount = ExtFunc.parseDouble(amountText);
        if (TextUtils.isEmpty(amountText)) {
            SylalinAlertDialog.show(getActivity(), "付款金额输入有误", null);
            return;
        }
        if (payAmount > mPayAmount) {
            SylalinAlertDialog.show(getActivity(), "付款金额不能大于应收金额", null);
            return;
        }
        if (payAmount <= 0) {
            SylalinAlertDialog.show(getActivity(), "付款金额不能小于等于0", null);
            return;
        }

        if (payAmount > ExtFunc.parseDouble(mMemberInfo.savingRemainAmt)) {
            SylalinAlertDialog.show(getActivity(), "付款金额不能大于会员卡余额", null);
            return;
        }

        // With a password, VMVip.checkMember verifies it against the amount. The dialog closes and
        // reports success only when the check succeeds; on failure it stays open and shows
        // resultString.
        if (mMemberInfo.hasPassword) {
            String password = binding.thePasswordEditText.getText().toString();
            ProgressFragment progressFragment = ProgressFragment.show(getActivity(), "请稍候...");
            VMVip.checkMember(mMemberInfo.ID, 0, 0, password, payAmount, 0, (success, memberInfo, resultString) -> {
                // The progress dialog is dismissed first in both outcomes.
                progressFragment.dismissAllowingStateLoss();
                if (!success) {
                    SylalinAlertDialog.show(getActivity(), "支付失败", resultString);
                } else {
                    dismissAllowingStateLoss();
                    mCompleteBlock.onComplete(true, payAmount, mMemberInfo);
                }
            });
        } else {
            dismissAllowingStateLoss();
            mCompleteBlock.onComplete(true, payAmount, mMemberInfo);
        }
    }


    /**
     * Every attempt is logged before any gate, so refused attempts are logged too. The gates are,
     * in order: the backend switch, the device grant, the operator's grant and a queried member.
     */
    private void onCharge() {
        DbBase.addOperatorLog("会员充值");
        if (!GCFunc.isMemberSavingOpen()) {
            SylalinAlertDialog.show(getActivity(), "后台未开启充值功能", null);
            return;
        }

        if (!DbBase.getClientInfo().hasMemberSavingGrant.equalsIgnoreCase("Y")) {
            SylalinAlertDialog.show(getActivity(), "设备没有充值权限", "请到后台会员功能里授权\n设备名称：" + Build.BRAND + " " + Build.MODEL + "  序列号：" + ExtFunc.uuid());
            return;
        }

        int grant = 4096;
        // Operator.hasGrant tests this grant value against the logged-in user's posGrant.
        if (!Operator.hasGrant(DbBase.getUserLoginInfo().posGrant, grant)) {
            SylalinAlertDialog.show(getActivity(), "你没有充值权限", null);
            return;
        }
        if (mMemberInfo == null) {
            SylalinAlertDialog.show(getActivity(), "请先查询会员", null);
            return;
        }
        VipChargeDialogFragmentEx fragment = VipChargeDialogFragmentEx.newInstance(mMemberInfo);
        // Shown with the child fragment manager, so the charge dialog belongs to this dialog.
        fragment.show(getChildFragmentManager(), fragment.getClass().getSimpleName());
    }

    /**
     * An empty code only moves focus to the field. A failed query keeps whatever member was shown
     * before, and a successful one replaces it and refreshes the view.
     */
    private void onQuery() {
        String code = binding.theSearchTextEditText.getText().toString();
        if (TextUtils.isEmpty(code)) {
            binding.theSearchTextEditText.requestFocus();
            return;
        }
        ProgressFragment progressFragment = ProgressFragment.show(getActivity(), "请稍候...");
        VMVip.queryVipInfo(code, (success, memberInfo, resultString) -> {
            progressFragment.dismissAllowingStateLoss();
            if (!success) {
                SylalinAlertDialog.show(getActivity(), "会员查询失败", resultString);
            } else {
                mMemberInfo = memberInfo;
                showVipInfo();
            }
        });

    }

    private void showVipInfo() {
        // With no member, the amount due returns to the value passed in.
        if (mMemberInfo == null) {
            mPayAmount = getArguments().getDouble("payAmount");
            binding.theAmountTextView.setText(String.format("应收金额：￥%.2f", mPayAmount));
            return;
        }
        if (mMemberInfo.hasPassword) {
            binding.thePasswordLayout.setVisibility(View.VISIBLE);
        } else {
            binding.thePasswordLayout.setVisibility(View.GONE);
        }
        binding.theVipNoTextView.setText(mMemberInfo.code);
        binding.theCellphoneTextView.setText(mMemberInfo.phone);
        // A null balance shows "0"; any other value goes through parseDouble and
        // formatDoubleValueEx.
        binding.theSavAmountTextView.setText(mMemberInfo.savingRemainAmt == null ? "0" : ExtFunc.formatDoubleValueEx(ExtFunc.parseDouble(mMemberInfo.savingRemainAmt)));
        binding.theScoreTextView.setText(ExtFunc.formatDoubleValueEx(mMemberInfo.remainScore));
        if (mMemberInfo.category != null) {
            binding.theCategoryTextView.setText(mMemberInfo.category.name);
        } else {
            binding.theCategoryTextView.setText("未知");
        }
        binding.theStatusTextView.setText(mMemberInfo.statusString());
        binding.theNameTextView.setText(mMemberInfo.name);
        binding.theBirthdayTextView.setText(mMemberInfo.birthday);
        double saving = ExtFunc.parseDouble(mMemberInfo.savingRemainAmt);
        // Same rule as the observer: prefill the lesser of balance and due.
        binding.theAmountEditText.setText(saving > mPayAmount ? ExtFunc.formatDoubleValue(mPayAmount) : ExtFunc.formatDoubleValue(saving));

        // Storing the member fires the observer in onCreateView, which recomputes mPayAmount and
        // overwrites the pay field just set.
        if (!mAlreadyExistsVip && mCalculatePrice) {//没有会员才需要赋值
            saleViewModel.setMemberInfo(mMemberInfo);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only key-down of Enter or Search runs a query, so one press queries once. A
        // soft-keyboard search action comes with no key event. Returning false leaves default
        // handling in place.
        if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN) && (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            hideKeyboard(getView());
            onQuery();
        }
        return false;
    }

    /**
     * Extends Parcelable so an implementation can be stored in the arguments Bundle.
     */
    public interface VipPayCompleteBlock extends Parcelable {
        void onComplete(boolean success, double payAmount, MemberInfo memberInfo);
    }

    /** Reports to the sale screen through GlobalEvent: 46 (amount, member) on success, 5 on cancel. */
    static class GlobalEventCompleteBlock implements VipPayCompleteBlock {
        @Override
        public void onComplete(boolean success, double payAmount, MemberInfo memberInfo) {
            if (success) {
                GlobalEvent.post(46, payAmount, memberInfo);
            } else {
                GlobalEvent.post(5, null);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The class holds no state, so nothing is written and createFromParcel simply builds a new
         * instance.
         */
        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
        }

        public static final Parcelable.Creator<GlobalEventCompleteBlock> CREATOR = new Parcelable.Creator<GlobalEventCompleteBlock>() {
            @Override
            public GlobalEventCompleteBlock createFromParcel(android.os.Parcel in) {
                return new GlobalEventCompleteBlock();
            }

            @Override
            public GlobalEventCompleteBlock[] newArray(int size) {
                return new GlobalEventCompleteBlock[size];
            }
        };
    }

    @Override
    public void onReadCardComplete(boolean result, String cardNo, String errorString) {
        // Results that arrive while the dialog is not visible are dropped.
        if (!isVisible()) {
            return;
        }
        try {
            if (!result) {
                SylalinAlertDialog.show(getActivity(), "读卡失败", errorString);
            } else {
                // On success the card number fills the search field, the reader stops and the code
                // is queried. Exceptions are printed, not rethrown.
                binding.theSearchTextEditText.setText(cardNo);
                binding.theSearchTextEditText.setSelection(cardNo.length());
                RFCardReadService.shareInstance().stop();
                onQuery();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onReadCard() {
        // The countdown starts before the reader, so the button is locked while a read is pending.
        startWaitTimer();
        RFCardReadService.shareInstance().startReadCard(getActivity(), this);
    }

    ////////////////////////////超时锁定 -- 开始 ///////////////////
    private Timer mWaitTimer;
    /**
     * Length of the read countdown in seconds; startWaitTimer resets mWaitSecond to it on each
     * start.
     */
    protected int MAX_WAIT_SECOND = 10;
    private int mWaitSecond = MAX_WAIT_SECOND;
    private TimerTask mTimerTask;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The Timer thread ticks first after 200 ms and then every 1000 ms, and each tick posts to the
     * main thread. With 10 seconds, the button shows 9s, 8s, and so on; the tenth tick, about 9.2
     * s after the start, brings the count to 0, which re-enables the button and calls
     * stopWaitTimer.
     */
    protected void startWaitTimer() {
        Log.debug(getClass().getSimpleName() + " startWaitTimer");
        try {
            mWaitTimer = new Timer();
            mWaitSecond = MAX_WAIT_SECOND;
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // Once the dialog is hidden, the timer cancels itself from its own thread
                        // and posts nothing.
                        if (!isVisible()) {
                            if (mWaitTimer != null) {
                                mWaitTimer.cancel();
                            }
                            return;
                        }
                        // The views must be changed on the main thread, so the work goes through a
                        // Handler on the main Looper.
                        mHandler.post(() -> {
                            mWaitSecond--;
                            if (mWaitSecond <= 0) {
                                binding.theReadCardButton.setEnabled(true);
                                stopWaitTimer();
                            } else {
                                binding.theReadCardButton.setEnabled(false);
                                binding.theReadCardButton.setText(String.format("%ds", mWaitSecond));
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            mWaitTimer.schedule(mTimerTask, 200, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void stopWaitTimer() {
        Log.debug(getClass().getSimpleName() + " stopWaitTimer");
        try {
            // The label is reset only while the dialog is visible, because onStop also calls this.
            if (isVisible()) {
                binding.theReadCardButton.setText("读卡");
            }
            // The fields are nulled after cancelling, so repeated calls skip these steps; purge
            // removes the cancelled task from the timer's queue.
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
            if (mWaitTimer != null) {
                mWaitTimer.cancel();
                mWaitTimer.purge();
                mWaitTimer = null;
            }
            // Stopping the reader here means a timeout also ends the read attempt.
            RFCardReadService.shareInstance().stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    ////////////////////////////超时锁定 -- 结束 ///////////////////

    // 以PayDialogFragment为标签时，已存在同标签的对话框则不重复显示
    @Override
    public void show(FragmentManager manager, String tag) {
        // Any other tag, including null, is shown without this check.
        if (tag != null && tag.equals(PayDialogFragment.class.getSimpleName())) {
            if (manager.findFragmentByTag(tag) != null) {
                return;
            }
            super.show(manager, tag);
        } else {
            super.show(manager, tag);
        }
    }


}
