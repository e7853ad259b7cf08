/*
 * Lets an operator find a member by typed code, NFC tap or RF card read, shows that member's
 * account, and tops up their stored value. Each pay button handler derives two amounts from either
 * the selected top-up rule or the manual amount and gift fields: what the customer pays and what
 * is credited. Scan-pay, credit-card and custom payments go through a child dialog first, then
 * through a code-mapping step where needed. All of them end in settlePay, which submits the
 * charge, logs a local pay flow, prints a receipt and updates the shown balance. mMemberInfo, the
 * rule list, the adapter's selection and the segment index are shared by all these steps, and a
 * member must be loaded before any payment.
 */
package com.sylalin.epos.vip;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.epos.ArtificialVM.VMVip;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.common.BillNoUtil;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.dao.MemberInfo;
import com.sylalin.epos.dao.PayFlow;
import com.sylalin.epos.dao.Payment;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.epos.databinding.DialogFragmentVipChargeXyBinding;
import com.sylalin.epos.pay.CreditCardPayDialogFragment;
import com.sylalin.epos.pay.MobilePayDialogFragment;
import com.sylalin.epos.pay.OtherPayWayDialogFragment;
import com.sylalin.epos.pay.UserDefinePayDialogFragment;
import com.sylalin.epos.pay.VerifyDialogFragment;
import com.sylalin.epos.pojo.VipChargeRule;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.http.GCD;
import com.sylalin.printer.PrinterUtils;
import com.sylalin.rfcard.NfcCardControl;
import com.sylalin.rfcard.NfcReaderState;
import com.sylalin.rfcard.RFCardControl;
import com.sylalin.rfcard.RFCardReadService;
import com.sylalin.util.AJTextToSpeech;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.GridLayoutManagerWrapper;
import com.sylalin.util.Log;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Acts as the search field's editor-action listener and as the RF card reader's delegate, so both
 * Enter/search and card reads end in onQuery.
 */
public class VipChargeDialogFragmentXy extends BaseDialogFragment implements TextView.OnEditorActionListener, RFCardControl.RFCardDelegate {
    /**
     * Timer ticks run on the Timer's own thread, so countdown UI changes are posted through this
     * main-looper handler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Length of the read-card countdown in seconds; startWaitTimer copies it into mWaitSecond each
     * time it starts.
     */
    protected int MAX_WAIT_SECOND = 30;
    FragmentActivity mActivity;
    /**
     * Seconds left in the current countdown, decremented once per tick on the main thread.
     */
    private int mWaitSecond = MAX_WAIT_SECOND;
    private TimerTask mTimerTask;
    private Timer mWaitTimer;
    /**
     * Member being charged; null until it comes from the arguments or a successful query. Each pay
     * handler refuses to continue while it is null.
     */
    private MemberInfo mMemberInfo;
    /**
     * Subscription to NFC read results, released in onDestroy.
     */
    private Disposable mNfcDisposable;
    private NfcCardControl mNfcCardControl;
    /**
     * The same list instance is handed to the adapter, so onQueryChargeRule refreshes the grid by
     * clearing and refilling it in place and then notifying.
     */
    private ArrayList<VipChargeRule> mVipChargeRules = new ArrayList<>();
    /**
     * Its current select index is -1 when no rule is chosen, and pay handlers use it to index
     * mVipChargeRules.
     */
    ChargeProjectAdapter mAdapter;
    DialogFragmentVipChargeXyBinding binding;

    /**
     * Stores the member under the "memberInfo" key that initData reads back; a non-null member
     * makes the dialog open with the search area hidden.
     */
    public static VipChargeDialogFragmentXy newInstance(MemberInfo memberInfo) {
        Bundle args = new Bundle();
        args.putParcelable("memberInfo", memberInfo);
        VipChargeDialogFragmentXy fragment = new VipChargeDialogFragmentXy();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The cast requires the host context to be a FragmentActivity, otherwise it throws
        // ClassCastException.
        mActivity = (FragmentActivity) context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();

        binding = DialogFragmentVipChargeXyBinding.inflate(inflater);

        // Reassigned from getActivity so it is set even if onAttach has not stored it.
        mActivity = getActivity();
        // initData must run before initView, because initView hides the search area and loads
        // rules only when mMemberInfo is already set.
        initData();
        initView();

        //注册读nfc-uid事件
        mNfcDisposable = NfcReaderState.addObserve(state -> {
            // Ignores reads while the dialog is hidden or detached, or while any child dialog
            // (such as a payment screen) is open, so a card tap during payment cannot swap the
            // member.
            if (!VipChargeDialogFragmentXy.this.isVisible() || VipChargeDialogFragmentXy.this.isDetached() || getChildFragmentManager().getFragments().size() != 0)
                return;

            // Code 0 carries the card data, which is trimmed, put in the search box with the
            // cursor at the end, and queried; code 1 shows the reader's message, code 2 a
            // password-check failure, and other codes are ignored.
            if (state.code == 0) {
                if (!TextUtils.isEmpty(state.data) && VipChargeDialogFragmentXy.this.isVisible()) {
                    binding.theSearchTextEditText.setText(state.data.trim());
                    binding.theSearchTextEditText.setSelection(state.data.trim().length());
                    onQuery();
                }
            } else if (state.code == 1) {
                SylalinAlertDialog.show(getActivity(), "读卡失败", state.data);
            } else if (state.code == 2) {
                SylalinAlertDialog.show(getActivity(), "读卡失败", "密码校验失败");
            }
        });

        //注册读卡
        mNfcCardControl = NfcCardControl.newInstance(mActivity, "READ", this.getClass().getSimpleName()).registerNfc();

        // The binding root becomes the dialog's content view.
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Foreground NFC dispatch is enabled only while resumed, and paired with the disable calls
        // in onPause and onStop.
        if (mNfcCardControl != null) {
            mNfcCardControl.enableForegroundDispatch();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mNfcCardControl != null) {
            mNfcCardControl.disableForegroundDispatch();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mNfcCardControl != null) {
            mNfcCardControl.disableForegroundDispatch();
        }

        // Stopping the countdown also stops the RF card reader, so leaving the screen ends any
        // pending card read.
        stopWaitTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removing the observer here keeps NFC results from reaching a destroyed fragment's
        // binding.
        NfcReaderState.removeObserve(mNfcDisposable);

        if (mNfcCardControl != null) {
            mNfcCardControl.unregisterNfc();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Both dismiss paths stop the shared RF card reader before closing, so a read started from
        // this dialog does not outlive it.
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
        // With no arguments, mMemberInfo stays null and the operator must search for a member.
        Bundle args = getArguments();
        if (args != null) {
            mMemberInfo = args.getParcelable("memberInfo");
        }
    }

    protected void initView() {
        setFrameRatio(0.75, 0.8);

        // A member given at creation is fixed, so the card/search area is hidden.
        if (mMemberInfo != null) {
            binding.theSearchCardLayout.setVisibility(View.GONE);
        }

        // throttleFirst drops taps within 600 ms of a handled one; for example two quick taps on
        // cash pay start only one settlement.
        RxView.clicks(binding.theCancelTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onCancel());
        RxView.clicks(binding.theQueryButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onQuery());
        RxView.clicks(binding.theReadCardButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onReadCard());
        RxView.clicks(binding.theCashPayButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onCashPay());
        RxView.clicks(binding.theBarcodePayButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onBarcodePay());
        RxView.clicks(binding.theCreditCardPayButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onCreditCardPay());
        RxView.clicks(binding.theUserDefinePayButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onOtherPay());

        binding.theSearchTextEditText.setOnEditorActionListener(this);

        // Position 0 shows the fixed rule grid and any other position shows the manual amount
        // fields; pay handlers read the same selected index to decide where amounts come from.
        binding.projectSg.setOnSegmentChangedListener(position -> {
            if (position == 0) {
                binding.layoutFixedProject.setVisibility(View.VISIBLE);
                binding.layoutUserDefineProject.setVisibility(View.GONE);
                ExtFunc.hideKeyboard(getView());
            } else {
                binding.layoutUserDefineProject.setVisibility(View.VISIBLE);
                binding.layoutFixedProject.setVisibility(View.GONE);
            }
        });

        // With a preset member the rules load right away, unlike onQuery, which loads them only
        // when top-up gifts are allowed.
        if (mMemberInfo != null) {
            binding.theSearchTextEditText.setText(mMemberInfo.code);
            binding.theSearchTextEditText.setSelection(binding.theSearchTextEditText.getText().length());

            showVipInfo();

            onQueryChargeRule();
        }

        binding.thePresentAmountEditText.setEnabled(GCFunc.savingIsGive());

        // Rules are laid out four per row, scrolling vertically.
        GridLayoutManagerWrapper layoutManager = new GridLayoutManagerWrapper(mActivity, 4, RecyclerView.VERTICAL, false);
        binding.theProjectRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new ChargeProjectAdapter(mActivity, mVipChargeRules);
        // Tapping a rule shows its description, or its pay amount formatted when the description
        // is empty.
        mAdapter.setListener((index, rule) -> {
            if (!TextUtils.isEmpty(rule.ruleDescription)) {
                binding.projectDescriptionTextView.setText(rule.ruleDescription);
            } else {
                binding.projectDescriptionTextView.setText(ExtFunc.formatDoubleValue(rule.payAmount));
            }
        });
        binding.theProjectRecyclerView.setAdapter(mAdapter);

        // Runs after the GCFunc-based setting above, so the SavingIsGive parameter ("Y",
        // case-insensitive, default "N") is what decides whether the gift field can be edited.
        binding.thePresentAmountEditText.setEnabled(DbBase.getSysParam("SavingIsGive", "N").equalsIgnoreCase("Y"));
    }

    private void onCancel() {
        // Cancel closes through the overridden dismissAllowingStateLoss, which also stops the card
        // reader.
        dismissAllowingStateLoss();
    }

    /**
     * Cash top-up: checks member, saving permission and the CAS payment record, derives the
     * amounts and settles at once with no order number or channel. Unlike the other pay handlers
     * it has no check against a negative manual amount, so a negative charge (a refund) can only
     * go through here.
     */
    private void onCashPay() {
        ExtFunc.hideKeyboard(getView());

        if (mMemberInfo == null) {
            SylalinAlertDialog.show(getActivity(), "请先查询会员", null);
            return;
        }

        // A member with no category passes; only a category whose isSaving is not "Y" blocks the
        // top-up.
        if (mMemberInfo.category != null && !mMemberInfo.category.isSaving.equalsIgnoreCase("Y")) {
            SylalinAlertDialog.show(getActivity(), "当前会员类型没有开通储值功能", null);
            return;
        }

        Payment payment = DbBase.getPayment("CAS");
        if (payment == null) {
            SylalinAlertDialog.show(getActivity(), "付款方式不完整", "请下传数据后再试");
            return;
        }

        double chargeAmt, realAmt;

        if (binding.projectSg.getSelectedIndex() == 0) {
            // -1 means no rule was picked in the grid.
            if (mAdapter.getCurrentSelectIndex() == -1) {
                SylalinAlertDialog.show(mActivity, "请选择充值方案", null);
                return;
            }

            // Guards against a selected index that falls outside the current rule list.
            if (mAdapter.getCurrentSelectIndex() < 0 || mAdapter.getCurrentSelectIndex() >= mVipChargeRules.size()) {
                SylalinAlertDialog.show(mActivity, "数据异常，请重新打开充值界面", null);
                return;
            }

            chargeAmt = mVipChargeRules.get(mAdapter.getCurrentSelectIndex()).payAmount;
            // Credited amount is the rule's pay plus donate amount; for example pay 100 and donate
            // 20 charges 100 and credits 120.
            realAmt = mVipChargeRules.get(mAdapter.getCurrentSelectIndex()).payAmount + mVipChargeRules.get(mAdapter.getCurrentSelectIndex()).donateAmount;
        } else {
            String chargeAmtStr = binding.theAmountEditText.getText().toString();
            String presentAmtStr = binding.thePresentAmountEditText.getText().toString();

            if (TextUtils.isEmpty(chargeAmtStr)) {
                SylalinAlertDialog.show(getActivity(), "请输入充值金额", null);
                return;
            }

            // A parsed amount of zero is refused with the same prompt as an empty field.
            chargeAmt = ExtFunc.parseDouble(chargeAmtStr);
            if (chargeAmt == 0.0) {
                SylalinAlertDialog.show(getActivity(), "请输入充值金额", null);
                return;
            }

            // 判断赠送金额
            double giftMax = ExtFunc.parseDouble(DbBase.getSysParam("SavingGiveValue", "0").trim());
            // The gift is capped by the SavingGiveValue parameter, default "0"; for example a cap
            // of 50 and a gift of 60 is refused with the cap shown.
            if (ExtFunc.parseDouble(presentAmtStr) > giftMax) {
                String msg = "赠送金额不能超过" + ExtFunc.formatDoubleValue(giftMax);
                SylalinAlertDialog.show(mActivity, msg, null);
                return;
            }

            // Manual credit is charge plus gift, e.g. 200 + 30 credits 230.
            realAmt = chargeAmt + ExtFunc.parseDouble(presentAmtStr);
        }

        // Empty order number and channel make settlePay keep the bill number it generates itself.
        settlePay(payment, "", "", chargeAmt, realAmt, "");
    }

    /**
     * Scan-pay top-up: needs both the ZFB and WX payment records, derives amounts as cash does but
     * refuses negative amounts, then opens the mobile pay dialog. Its result, or a manually
     * verified payment, goes to settleAfterMobilePay.
     */
    private void onBarcodePay() {
        ExtFunc.hideKeyboard(getView());

        if (mMemberInfo == null) {
            SylalinAlertDialog.show(getActivity(), "请先查询会员", null);
            return;
        }

        if (mMemberInfo.category != null && !mMemberInfo.category.isSaving.equalsIgnoreCase("Y")) {
            SylalinAlertDialog.show(getActivity(), "当前会员类型没有开通储值功能", null);
            return;
        }

        if ((DbBase.getPayment("ZFB") != null) && (DbBase.getPayment("WX") != null)) {
            // Left without initial values, but each path that reaches the dialog assigns them
            // once, which keeps them effectively final for capture by the callbacks below.
            double chargeAmt, realAmt;

            if (binding.projectSg.getSelectedIndex() == 0) {
                if (mAdapter.getCurrentSelectIndex() == -1) {
                    SylalinAlertDialog.show(mActivity, "请选择充值方案", null);
                    return;
                }

                if (mAdapter.getCurrentSelectIndex() < 0 || mAdapter.getCurrentSelectIndex() >= mVipChargeRules.size()) {
                    SylalinAlertDialog.show(mActivity, "数据异常，请重新打开充值界面", null);
                    return;
                }

                chargeAmt = mVipChargeRules.get(mAdapter.getCurrentSelectIndex()).payAmount;
                realAmt = mVipChargeRules.get(mAdapter.getCurrentSelectIndex()).payAmount + mVipChargeRules.get(mAdapter.getCurrentSelectIndex()).donateAmount;
            } else {
                String chargeAmtStr = binding.theAmountEditText.getText().toString();
                String presentAmtStr = binding.thePresentAmountEditText.getText().toString();

                if (TextUtils.isEmpty(chargeAmtStr)) {
                    SylalinAlertDialog.show(getActivity(), "请输入充值金额", null);
                    return;
                }

                chargeAmt = ExtFunc.parseDouble(chargeAmtStr);
                if (chargeAmt == 0.0) {
                    SylalinAlertDialog.show(getActivity(), "请输入充值金额", null);
                    return;
                }

                // 判断赠送金额
                double giftMax = ExtFunc.parseDouble(DbBase.getSysParam("SavingGiveValue", "0").trim());
                if (ExtFunc.parseDouble(presentAmtStr) > giftMax) {
                    String msg = "赠送金额不能超过" + ExtFunc.formatDoubleValue(giftMax);
                    SylalinAlertDialog.show(mActivity, msg, null);
                    return;
                }

                //充值退款，只能使用现金退款
                if (chargeAmt < 0) {
                    SylalinAlertDialog.show(getActivity(), "充值退款(充值金额小于0)只能使用现金退款", null);
                    return;
                }

                realAmt = chargeAmt + ExtFunc.parseDouble(presentAmtStr);
            }

            // 进行扫码收款
            MobilePayDialogFragment f = MobilePayDialogFragment.newInstance(chargeAmt, "[]", new MobilePayDialogFragment.MobilePayCompleteBlock() {
                @Override
                public void onComplete(boolean success, String payment, double payAmt, String payCardNo, String billNo, String creator, String payTime, JSONObject jo) {
                    settleAfterMobilePay(success, payment, payAmt, payCardNo, billNo, chargeAmt, realAmt);
                }

                @Override
                public void onVerify() {
                    // The member ID goes in as lowercase hex, so ID 255 becomes "ff".
                    VerifyDialogFragment f = VerifyDialogFragment.newInstance(false, chargeAmt, 1, String.format("%x", mMemberInfo.ID), new VerifyDialogFragment.MobilePayCompleteBlock() {
                        @Override
                        public void onComplete(boolean success, String payment, double payAmt, String payCardNo, String otherNo, String creator, String payTime) {
                            settleAfterMobilePay(success, payment, payAmt, payCardNo, otherNo, chargeAmt, realAmt);
                        }

                        @Override
                        public int describeContents() {
                            // The Parcelable methods write nothing, so none of this callback's
                            // state is put into a parcel.
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                        }
                    });
                    // Shown from this dialog's child manager, so the NFC observer above ignores
                    // taps while it is open.
                    f.show(VipChargeDialogFragmentXy.this.getChildFragmentManager(), f.getClass().getSimpleName());
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                }
            });
            f.show(getChildFragmentManager(), f.getClass().getSimpleName());
        } else {
            SylalinAlertDialog.show(getActivity(), "付款方式不完整", "请下传数据后再试");
        }
    }

    /**
     * Maps the channel code the mobile dialog reports to a local payment code, a channel tag and a
     * spoken announcement; a failed payment does nothing. In the Xy edition, SXP_* codes collapse
     * to "SXP" and the order number is prefixed with the channel; for example "SXP_WX" with "123"
     * becomes payment "SXP", order "WX_123", channel "WX". Elsewhere SXP_UNIONPAY is recorded
     * under SXP_ALI and the other SXP_* codes keep their own code. ZFB and WX keep both code and
     * order number, and an unmatched code is looked up as given with an empty channel.
     */
    private void settleAfterMobilePay(boolean success, String payment, double payAmt, String payCardNo, String billNo, double chargeAmt, double realAmt) {
        if (success) {
            StringBuilder builder = new StringBuilder();
            String payChannel = "";

            if (GCFunc.isXyEdition()) {
                if (payment.equalsIgnoreCase("SXP_UNIONPAY")) {
                    builder.append("云闪付到账");
                    payChannel = "UNIONPAY";
                    payment = "SXP";
                    billNo = "UNIONPAY_" + billNo;
                } else if (payment.equalsIgnoreCase("SXP_ALI")) {
                    builder.append("支付宝到账");
                    payChannel = "ALI";
                    payment = "SXP";
                    billNo = "ALI_" + billNo;
                } else if (payment.equalsIgnoreCase("SXP_WX")) {
                    builder.append("微信到账");
                    payChannel = "WX";
                    payment = "SXP";
                    billNo = "WX_" + billNo;
                } else if (payment.equalsIgnoreCase("ZFB")) {
                    builder.append("支付宝到账");
                    payChannel = "ALI";
                } else if (payment.equalsIgnoreCase("WX")) {
                    builder.append("微信到账");
                    payChannel = "WX";
                }
            } else {
                if (payment.equalsIgnoreCase("SXP_UNIONPAY")) {
                    builder.append("云闪付到账");
                    payChannel = "UNIONPAY";
                    payment = "SXP_ALI";
                    billNo = "UNIONPAY_" + billNo;
                } else if (payment.equalsIgnoreCase("SXP_ALI")) {
                    builder.append("支付宝到账");
                    payChannel = "ALI";
                    billNo = "ALI_" + billNo;
                } else if (payment.equalsIgnoreCase("SXP_WX")) {
                    builder.append("微信到账");
                    payChannel = "WX";
                    billNo = "WX_" + billNo;
                } else if (payment.equalsIgnoreCase("ZFB")) {
                    builder.append("支付宝到账");
                    payChannel = "ALI";
                } else if (payment.equalsIgnoreCase("WX")) {
                    builder.append("微信到账");
                    payChannel = "WX";
                }
            }

            // If the mapped code has no payment record, nothing is settled and the operator is
            // told to download data.
            Payment pay = DbBase.getPayment(payment);
            if (pay == null) {
                SylalinAlertDialog.show(getActivity(), "付款方式不完整", "请下传数据后再试");
                return;
            }
            settlePay(pay, billNo, payCardNo, chargeAmt, realAmt, payChannel);

            // The announcement is built after settlePay has only started its asynchronous call,
            // and ends with the paid amount and a currency unit; it is spoken only when TTS is on.
            builder.append(ExtFunc.formatDoubleValue(payAmt)).append("元");
            if (GCFunc.isUseTts()) {
                AJTextToSpeech.shareInstance().speak(builder.toString());
            }
        }
    }

    /**
     * Reached only from onOtherPay when the chosen payment code is "YLP". Same amount rules as
     * scan pay, including the refusal of negative amounts, but the mobile and verify dialogs get a
     * leading true flag and results go to settleAfterYlcPay.
     */
    private void onYlcPay() {
        ExtFunc.hideKeyboard(getView());

        if (mMemberInfo == null) {
            SylalinAlertDialog.show(getActivity(), "请先查询会员", null);
            return;
        }

        if (mMemberInfo.category != null && !mMemberInfo.category.isSaving.equalsIgnoreCase("Y")) {
            SylalinAlertDialog.show(getActivity(), "当前会员类型没有开通储值功能", null);
            return;
        }

        double chargeAmt, realAmt;

        if (binding.projectSg.getSelectedIndex() == 0) {
            if (mAdapter.getCurrentSelectIndex() == -1) {
                SylalinAlertDialog.show(mActivity, "请选择充值方案", null);
                return;
            }

            if (mAdapter.getCurrentSelectIndex() < 0 || mAdapter.getCurrentSelectIndex() >= mVipChargeRules.size()) {
                SylalinAlertDialog.show(mActivity, "数据异常，请重新打开充值界面", null);
                return;
            }

            chargeAmt = mVipChargeRules.get(mAdapter.getCurrentSelectIndex()).payAmount;
            realAmt = mVipChargeRules.get(mAdapter.getCurrentSelectIndex()).payAmount + mVipChargeRules.get(mAdapter.getCurrentSelectIndex()).donateAmount;
        } else {
            String chargeAmtStr = binding.theAmountEditText.getText().toString();
            String presentAmtStr = binding.thePresentAmountEditText.getText().toString();

            if (TextUtils.isEmpty(chargeAmtStr)) {
                SylalinAlertDialog.show(getActivity(), "请输入充值金额", null);
                return;
            }

            chargeAmt = ExtFunc.parseDouble(chargeAmtStr);
            if (chargeAmt == 0.0) {
                SylalinAlertDialog.show(getActivity(), "请输入充值金额", null);
                return;
            }

            // 判断赠送金额
            double giftMax = ExtFunc.parseDouble(DbBase.getSysParam("SavingGiveValue", "0").trim());
            if (ExtFunc.parseDouble(presentAmtStr) > giftMax) {
                String msg = "赠送金额不能超过" + ExtFunc.formatDoubleValue(giftMax);
                SylalinAlertDialog.show(mActivity, msg, null);
                return;
            }

            //充值退款，只能使用现金退款
            if (chargeAmt < 0) {
                SylalinAlertDialog.show(getActivity(), "充值退款(充值金额小于0)只能使用现金退款", null);
                return;
            }

            realAmt = chargeAmt + ExtFunc.parseDouble(presentAmtStr);
        }

        //进行扫码收款
        MobilePayDialogFragment f = MobilePayDialogFragment.newInstance(true, chargeAmt, "[]", new MobilePayDialogFragment.MobilePayCompleteBlock() {
            @Override
            public void onComplete(boolean success, String payment, double payAmt, String payCardNo, String billNo, String creator, String payTime, JSONObject jo) {
                settleAfterYlcPay(success, payment, payAmt, payCardNo, billNo, chargeAmt, realAmt);
            }

            @Override
            public void onVerify() {
                VerifyDialogFragment f = VerifyDialogFragment.newInstance(true, chargeAmt, 1, String.format("%x", mMemberInfo.ID), new VerifyDialogFragment.MobilePayCompleteBlock() {
                    @Override
                    public void onComplete(boolean success, String payment, double payAmt, String payCardNo, String otherNo, String creator, String payTime) {
                        settleAfterYlcPay(success, payment, payAmt, payCardNo, otherNo, chargeAmt, realAmt);
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                    }
                });
                f.show(VipChargeDialogFragmentXy.this.getChildFragmentManager(), f.getClass().getSimpleName());
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
            }
        });
        f.show(getChildFragmentManager(), f.getClass().getSimpleName());
    }

    /**
     * Same mapping as settleAfterMobilePay for YLP_* codes: in the Xy edition they collapse to
     * "YLP" with a channel-prefixed order number, and elsewhere UNIONPAY is recorded under
     * YLP_ALI. Unmatched codes pass through with no channel or announcement prefix.
     */
    private void settleAfterYlcPay(boolean success, String payment, double payAmt, String payCardNo, String billNo, double chargeAmt, double realAmt) {
        if (success) {
            StringBuilder builder = new StringBuilder();
            String payChannel = "", paymentCode = payment;

            if (GCFunc.isXyEdition()) {
                if (paymentCode.equalsIgnoreCase("YLP_UNIONPAY")) {
                    builder.append("云闪付到账");
                    payChannel = "UNIONPAY";
                    paymentCode = "YLP";
                    billNo = "UNIONPAY_" + billNo;
                } else if (paymentCode.equalsIgnoreCase("YLP_ALI")) {
                    builder.append("支付宝到账");
                    payChannel = "ALI";
                    paymentCode = "YLP";
                    billNo = "ALI_" + billNo;
                } else if (paymentCode.equalsIgnoreCase("YLP_WX")) {
                    builder.append("微信到账");
                    payChannel = "WX";
                    paymentCode = "YLP";
                    billNo = "WX_" + billNo;
                }
            } else {
                if (paymentCode.equalsIgnoreCase("YLP_UNIONPAY")) {
                    builder.append("云闪付到账");
                    payChannel = "UNIONPAY";
                    paymentCode = "YLP_ALI";
                    billNo = "UNIONPAY_" + billNo;
                } else if (paymentCode.equalsIgnoreCase("YLP_ALI")) {
                    builder.append("支付宝到账");
                    payChannel = "ALI";
                    billNo = "ALI_" + billNo;
                } else if (paymentCode.equalsIgnoreCase("YLP_WX")) {
                    builder.append("微信到账");
                    payChannel = "WX";
                    billNo = "WX_" + billNo;
                }
            }

            Payment pay = DbBase.getPayment(paymentCode);
            if (pay == null) {
                // Unlike the mobile path, a code without a payment record falls back to the plain
                // "YLP" record instead of stopping.
                pay = DbBase.getPayment("YLP");
            }

            settlePay(pay, billNo, payCardNo, chargeAmt, realAmt, payChannel);

            builder.append(ExtFunc.formatDoubleValue(payAmt)).append("元");
            if (GCFunc.isUseTts()) {
                AJTextToSpeech.shareInstance().speak(builder.toString());
            }
        }
    }

    /**
     * Credit-card top-up: needs the CRD payment record, derives amounts like scan pay, then
     * settles when the card dialog reports success.
     */
    private void onCreditCardPay() {
        ExtFunc.hideKeyboard(getView());

        if (mMemberInfo == null) {
            SylalinAlertDialog.show(getActivity(), "请先查询会员", null);
            return;
        }

        if (mMemberInfo.category != null && !mMemberInfo.category.isSaving.equalsIgnoreCase("Y")) {
            SylalinAlertDialog.show(getActivity(), "当前会员类型没有开通储值功能", null);
            return;
        }

        Payment payment = DbBase.getPayment("CRD");
        if (payment == null) {
            SylalinAlertDialog.show(getActivity(), "付款方式不完整", "请下传数据后再试");
            return;
        }

        double chargeAmt, realAmt;

        if (binding.projectSg.getSelectedIndex() == 0) {
            if (mAdapter.getCurrentSelectIndex() == -1) {
                SylalinAlertDialog.show(mActivity, "请选择充值方案", null);
                return;
            }

            if (mAdapter.getCurrentSelectIndex() < 0 || mAdapter.getCurrentSelectIndex() >= mVipChargeRules.size()) {
                SylalinAlertDialog.show(mActivity, "数据异常，请重新打开充值界面", null);
                return;
            }

            chargeAmt = mVipChargeRules.get(mAdapter.getCurrentSelectIndex()).payAmount;
            realAmt = mVipChargeRules.get(mAdapter.getCurrentSelectIndex()).payAmount + mVipChargeRules.get(mAdapter.getCurrentSelectIndex()).donateAmount;
        } else {
            String chargeAmtStr = binding.theAmountEditText.getText().toString();
            String presentAmtStr = binding.thePresentAmountEditText.getText().toString();

            if (TextUtils.isEmpty(chargeAmtStr)) {
                SylalinAlertDialog.show(getActivity(), "请输入充值金额", null);
                return;
            }

            chargeAmt = ExtFunc.parseDouble(chargeAmtStr);
            if (chargeAmt == 0.0) {
                SylalinAlertDialog.show(getActivity(), "请输入充值金额", null);
                return;
            }

            // 判断赠送金额
            double giftMax = ExtFunc.parseDouble(DbBase.getSysParam("SavingGiveValue", "0").trim());
            if (ExtFunc.parseDouble(presentAmtStr) > giftMax) {
                String msg = "赠送金额不能超过" + ExtFunc.formatDoubleValue(giftMax);
                SylalinAlertDialog.show(mActivity, msg, null);
                return;
            }

            //充值退款，只能使用现金退款
            if (chargeAmt < 0) {
                SylalinAlertDialog.show(getActivity(), "充值退款(充值金额小于0)只能使用现金退款", null);
                return;
            }

            realAmt = chargeAmt + ExtFunc.parseDouble(presentAmtStr);
        }

        //信用卡收款
        CreditCardPayDialogFragment f = CreditCardPayDialogFragment.newInstance(chargeAmt, new CreditCardPayDialogFragment.CreditCardPayCompleteBlock() {
            @Override
            public void onComplete(boolean success, double payAmt, String payCardNo) {
                if (success) {
                    // A card payment below the charge amount is refused, e.g. 99 paid on a 100
                    // charge; overpayment is accepted and still charges 100.
                    if (payAmt < chargeAmt) {
                        SylalinAlertDialog.show(getActivity(), "付款金额不能小于充值金额", "请重新支付");
                        return;
                    }
                    settlePay(payment, "", payCardNo, chargeAmt, realAmt, "");
                }
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
            }
        });
        f.show(getChildFragmentManager(), f.getClass().getSimpleName());
    }

    /**
     * Checks only the member, saving permission and, in rule mode, that a rule is picked; the full
     * amount checks run later in onYlcPay or onUserDefinePay.
     */
    private void onOtherPay() {
        if (mMemberInfo == null) {
            SylalinAlertDialog.show(getActivity(), "请先查询会员", null);
            return;
        }

        if (mMemberInfo.category != null && !mMemberInfo.category.isSaving.equalsIgnoreCase("Y")) {
            SylalinAlertDialog.show(getActivity(), "当前会员类型没有开通储值功能", null);
            return;
        }

        if (binding.projectSg.getSelectedIndex() == 0) {
            if (mAdapter.getCurrentSelectIndex() == -1) {
                SylalinAlertDialog.show(mActivity, "请选择充值方案", null);
                return;
            }
        }
        // 弹出扩展付款方式界面
        DbBase.addOperatorLog("其它支付");

        OtherPayWayDialogFragment.newInstance(true, new AsyncCompleteBlockWithParcelable<Payment>() {
            @Override
            public void onComplete(boolean success, Payment payment, String err) {
                if (success) {
                    // A chosen "YLP" payment goes through the scan flow; any other payment is
                    // settled as a custom payment using that payment record.
                    if (payment.code.equalsIgnoreCase("YLP")) {
                        onYlcPay();
                    } else {
                        onUserDefinePay(payment);
                    }
                }
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
            }
        }).show(getChildFragmentManager(), null);
    }

    /**
     * Custom payment top-up: the same checks and amounts as credit card, with the chosen payment's
     * name passed to the entry dialog and the chosen record used to settle.
     */
    private void onUserDefinePay(Payment payment) {
        ExtFunc.hideKeyboard(getView());

        if (mMemberInfo == null) {
            SylalinAlertDialog.show(getActivity(), "请先查询会员", null);
            return;
        }

        if (mMemberInfo.category != null && !mMemberInfo.category.isSaving.equalsIgnoreCase("Y")) {
            SylalinAlertDialog.show(getActivity(), "当前会员类型没有开通储值功能", null);
            return;
        }

        double chargeAmt, realAmt;

        if (binding.projectSg.getSelectedIndex() == 0) {
            if (mAdapter.getCurrentSelectIndex() == -1) {
                SylalinAlertDialog.show(mActivity, "请选择充值方案", null);
                return;
            }

            if (mAdapter.getCurrentSelectIndex() < 0 || mAdapter.getCurrentSelectIndex() >= mVipChargeRules.size()) {
                SylalinAlertDialog.show(mActivity, "数据异常，请重新打开充值界面", null);
                return;
            }

            chargeAmt = mVipChargeRules.get(mAdapter.getCurrentSelectIndex()).payAmount;
            realAmt = mVipChargeRules.get(mAdapter.getCurrentSelectIndex()).payAmount + mVipChargeRules.get(mAdapter.getCurrentSelectIndex()).donateAmount;
        } else {
            String chargeAmtStr = binding.theAmountEditText.getText().toString();
            String presentAmtStr = binding.thePresentAmountEditText.getText().toString();

            if (TextUtils.isEmpty(chargeAmtStr)) {
                SylalinAlertDialog.show(getActivity(), "请输入充值金额", null);
                return;
            }

            chargeAmt = ExtFunc.parseDouble(chargeAmtStr);
            if (chargeAmt == 0.0) {
                SylalinAlertDialog.show(getActivity(), "请输入充值金额", null);
                return;
            }

            // 判断赠送金额
            double giftMax = ExtFunc.parseDouble(DbBase.getSysParam("SavingGiveValue", "0").trim());
            if (ExtFunc.parseDouble(presentAmtStr) > giftMax) {
                String msg = "赠送金额不能超过" + ExtFunc.formatDoubleValue(giftMax);
                SylalinAlertDialog.show(mActivity, msg, null);
                return;
            }

            //充值退款，只能使用现金退款
            if (chargeAmt < 0) {
                SylalinAlertDialog.show(getActivity(), "充值退款(充值金额小于0)只能使用现金退款", null);
                return;
            }

            realAmt = chargeAmt + ExtFunc.parseDouble(presentAmtStr);
        }

        //自定义付款方式
        UserDefinePayDialogFragment f = UserDefinePayDialogFragment.newInstance(payment.name, chargeAmt, new UserDefinePayDialogFragment.UserDefinePayCompleteBlock() {
            @Override
            public void onComplete(boolean success, double payAmt, String payCardNo) {
                if (success) {
                    // Refuses a custom payment smaller than the charge, just as the credit-card
                    // path does.
                    if (payAmt < chargeAmt) {
                        SylalinAlertDialog.show(getActivity(), "付款金额不能小于充值金额", "请重新支付");
                        return;
                    }
                    settlePay(payment, "", payCardNo, chargeAmt, realAmt, "");
                }
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
            }
        });
        f.show(getChildFragmentManager(), null);
    }

    /**
     * Submits the charge for mMemberInfo and, on success, records and prints it. payOrderNo is the
     * channel order number (possibly prefixed) and payChannel the tag from the mapping methods.
     * chargeAmt is what was paid, realAmt what is credited.
     */
    private void settlePay(Payment payment, String payOrderNo, String payCardNo, double chargeAmt, double realAmt, String payChannel) {
        ProgressFragment m = ProgressFragment.show(getActivity(), "请稍后...");

        // The locally generated bill number is used for cash, card and custom payments; scan-type
        // codes replace it with the order number.
        String billNo = BillNoUtil.getSavBillNo();
        if (payment.code.equalsIgnoreCase("SXP")
                || payment.code.equalsIgnoreCase("SXP_ALI")
                || payment.code.equalsIgnoreCase("SXP_WX")
                || payment.code.equalsIgnoreCase("SXP_UNIONPAY")
                || payment.code.equalsIgnoreCase("ZFB")
                || payment.code.equalsIgnoreCase("WX")
                || payment.code.equalsIgnoreCase("YLP")
                || payment.code.equalsIgnoreCase("YLP_ALI")
                || payment.code.equalsIgnoreCase("YLP_WX")
                || payment.code.equalsIgnoreCase("YLP_UNIONPAY")
        ) {
            // The part after the first underscore becomes the bill number, e.g. "ALI_9876" gives
            // "9876". No underscore, or one in the first position, keeps the whole order number.
            int pos = payOrderNo.indexOf('_');
            if (pos > 0) {
                billNo = payOrderNo.substring(pos + 1);
            } else {
                billNo = payOrderNo;
            }
        }

        int ruleId = -1;
        // The rule ID is sent only in rule mode with a valid selection, otherwise -1.
        if ((binding.projectSg.getSelectedIndex() == 0) && (mAdapter.getCurrentSelectIndex() >= 0) && (mAdapter.getCurrentSelectIndex() < mVipChargeRules.size())) {
            ruleId = mVipChargeRules.get(mAdapter.getCurrentSelectIndex()).id.intValue();
        }

        // Copied into a final local because the lambda below must capture an effectively final
        // value.
        String finalBillNo = billNo;
        VMVip.memberCharge(mMemberInfo, billNo, payment.ID, payCardNo, chargeAmt, realAmt, ruleId, payChannel, (success, stringJsonObjectMap, err) -> {
            // The progress dialog is closed before either outcome is shown.
            m.dismissAllowingStateLoss();

            if (success) {
                PayFlow payFlow = new PayFlow();
                UserLoginInfo info = DbBase.getUserLoginInfo();
                // Tenant ID falls back to 0 when no login info is stored.
                payFlow.tenantId = info == null ? 0 : info.tenantId;
                payFlow.billNo = finalBillNo;
                payFlow.paymentId = payment.ID;
                payFlow.paymentCode = payment.code;
                payFlow.paymentName = payment.name;
                payFlow.payOrderNo = payOrderNo;
                payFlow.payCardNo = payCardNo;
                payFlow.operDate = ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss");
                payFlow.operatorCode = GCFunc.getOperID();
                payFlow.rowNo = 1;
                payFlow.payFlag = 0;
                // The flow records the amount paid, not the amount credited, so the gift part is
                // not part of the pay flow.
                payFlow.payAmt = chargeAmt;
                payFlow.memo = "会员充值";
                DbLocal.addPayFlow(payFlow);

                // 打印充值小票
                print(payFlow, realAmt - chargeAmt, ExtFunc.parseDouble(mMemberInfo.savingRemainAmt));

                // Stored back as a string from the double sum, e.g. "170.0", which showVipInfo
                // reformats.
                mMemberInfo.savingRemainAmt = String.valueOf(ExtFunc.parseDouble(mMemberInfo.savingRemainAmt) + realAmt);

                showVipInfo();

                // The dialog closes, and event 3 is posted with the updated member, only after the
                // operator confirms.
                SylalinAlertDialog.confirm(getActivity(), "充值成功", null, "确定", () -> {
                    VipChargeDialogFragmentXy.this.dismissAllowingStateLoss();
                    GlobalEvent.post(3, mMemberInfo);
                });
            } else {
                SylalinAlertDialog.show(getActivity(), "充值失败", err);
            }
        });
    }

    /**
     * An empty search box only refocuses the field; otherwise the key is queried and a hit
     * replaces mMemberInfo.
     */
    private void onQuery() {
        String key = binding.theSearchTextEditText.getText().toString();
        if (TextUtils.isEmpty(key)) {
            binding.theSearchTextEditText.requestFocus();
            return;
        }

        ProgressFragment m = ProgressFragment.show(getActivity(), "请稍候...");
        VMVip.queryVipInfo(key, (b, memberInfo, err) -> {
            if (!b) {
                m.dismissAllowingStateLoss();
                SylalinAlertDialog.show(getActivity(), "会员查询失败", err);
            } else {
                m.dismissAllowingStateLoss();

                mMemberInfo = memberInfo;
                showVipInfo();

                // Rules reload only when top-up gifts are allowed; otherwise the rule list is left
                // as it is.
                if (GCFunc.isAllowOpenMemberTopUpGift()) {
                    onQueryChargeRule();
                }
            }
        });
    }

    /**
     * Dereferences mMemberInfo.ID, so it must run only after a member is loaded. A failure offers
     * a retry that calls this method again.
     */
    private void onQueryChargeRule() {
        ProgressFragment m = ProgressFragment.show(getActivity(), "请稍候...");
        VMVip.queryVipChargeRule(mMemberInfo.ID, (b, o, err) -> {
            m.dismissAllowingStateLoss();

            if (!b) {
                SylalinAlertDialog.choice(getActivity(), "获取会员充值规则失败", err, "取消", null, "重试", () -> onQueryChargeRule());
            } else {
                mVipChargeRules.clear();
                mVipChargeRules.addAll(o);

                // Resetting the selection to -1 keeps an index from the previous list from
                // choosing a rule in the new one.
                mAdapter.setCurrentSelectIndex(-1);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * giftAmt and remainAmt go straight onto the receipt. A receipt prints only when a printer
     * type is set and printing is enabled; setup is asynchronous and the print job runs on a
     * background thread.
     */
    private void print(PayFlow payment, double giftAmt, double remainAmt) {
        if (GCFunc.getPrinter() != PrinterUtils.PRINTER_NONE && GCFunc.isPrinterEnable()) {
            PrinterUtils.initPrinter(getActivity(), (success, p, err) -> {
                if (success && p != null) {
                    GCD.dispatch_async_in_thread(() -> {
                        p.printVipChargeBill(payment, giftAmt, remainAmt, mMemberInfo.code);
                        // For cash, the cash box is opened through the same printer before it is
                        // closed.
                        if (payment.paymentCode.equalsIgnoreCase("CAS")) {
                            p.openCashBox();
                        }
                        p.Close();
                    });
                }
            });
        }

        // 打开钱箱
        try {
            // This embedded-drawer call runs for cash whatever the printer settings are, and any
            // exception is only logged.
            if (payment.paymentCode.equalsIgnoreCase("CAS")) {
                PrinterUtils.openEmbedDrawer(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing without a member. Code, phone and name go through flatVipCodeStrCenter2Start,
     * and a null balance shows "0".
     */
    private void showVipInfo() {
        if (mMemberInfo == null) {
            return;
        }

        binding.theVipNoTextView.setText(ExtFunc.flatVipCodeStrCenter2Start(mMemberInfo.code));
        binding.theCellphoneTextView.setText(ExtFunc.flatVipCodeStrCenter2Start(mMemberInfo.phone));
        binding.theSavAmountTextView.setText(mMemberInfo.savingRemainAmt == null ? "0" : ExtFunc.formatDoubleValueEx(ExtFunc.parseDouble(mMemberInfo.savingRemainAmt)));
        binding.theScoreTextView.setText(ExtFunc.formatDoubleValueEx(mMemberInfo.remainScore));

        if (mMemberInfo.category != null) {
            binding.theCategoryTextView.setText(mMemberInfo.category.name);
        } else {
            // A member without a category shows a fixed placeholder.
            binding.theCategoryTextView.setText("未知");
        }

        binding.theStatusTextView.setText(mMemberInfo.statusString());
        binding.theNameTextView.setText(ExtFunc.flatVipCodeStrCenter2Start(mMemberInfo.name));
        binding.theBirthdayTextView.setText(mMemberInfo.birthday);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // An editor action that arrives without a key event only runs the query for the search
        // action.
        if (event == null) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard(getView());
                onQuery();
            }
            return false;
        }

        // Only the key-down event starts a query, so one Enter press does not query twice.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        if (actionId == EditorInfo.IME_ACTION_SEARCH || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            hideKeyboard(getView());
            onQuery();
            // Always returns false, so the editor's default handling of the action still runs.
            return false;
        }

        return false;
    }

    @Override
    public void onReadCardComplete(boolean success, String cardNo, String errMsg) {
        // Results that arrive while the dialog is hidden are dropped.
        if (!isVisible()) {
            return;
        }

        try {
            if (!success) {
                SylalinAlertDialog.show(getActivity(), "读卡失败", errMsg);
            } else {
                binding.theSearchTextEditText.setText(cardNo);
                binding.theSearchTextEditText.setSelection(cardNo.length());

                // After a successful read the reader is stopped so it does not go on delivering
                // further reads while the query runs.
                RFCardReadService.shareInstance().stop();

                onQuery();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The countdown starts before reading, so the button is disabled and shows the seconds left
     * while the reader waits.
     */
    private void onReadCard() {
        startWaitTimer();

        RFCardReadService.shareInstance().startReadCard(getActivity(), this);
    }

    /**
     * A new Timer runs the task 200 ms after start and then every second. Each tick posts a
     * decrement to the main thread: with 30 seconds the button first shows "29s" and is re-enabled
     * on the 30th tick, about 29.2 s after start. If the dialog is no longer visible when a tick
     * fires, the timer cancels itself from its own thread.
     */
    protected void startWaitTimer() {
        Log.debug(this.getClass().getSimpleName() + " startWaitTimer");

        try {
            mWaitTimer = new Timer();
            mWaitSecond = MAX_WAIT_SECOND;
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        if (VipChargeDialogFragmentXy.this.isVisible()) {
                            mHandler.post(() -> {
                                if (--mWaitSecond <= 0) {
                                    binding.theReadCardButton.setEnabled(true);
                                    stopWaitTimer();
                                } else {
                                    binding.theReadCardButton.setEnabled(false);
                                    binding.theReadCardButton.setText(String.format("%ds", mWaitSecond));
                                }
                            });
                        } else {
                            if (mWaitTimer != null) {
                                mWaitTimer.cancel();
                            }
                        }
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

    /**
     * Can be called from the countdown, onStop or elsewhere. It restores the button text only when
     * visible, cancels and clears the task and timer, and stops the RF card reader.
     */
    protected void stopWaitTimer() {
        Log.debug(this.getClass().getSimpleName() + " stopWaitTimer");

        try {
            if (isVisible()) {
                binding.theReadCardButton.setText("读卡");
            }

            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }

            if (mWaitTimer != null) {
                mWaitTimer.cancel();
                // purge removes the cancelled task from the timer's queue before the reference is
                // dropped.
                mWaitTimer.purge();
                mWaitTimer = null;
            }

            RFCardReadService.shareInstance().stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When tagged with this class's simple name, the dialog is shown only if no fragment with that
     * tag already exists in the manager, which stops duplicate dialogs; any other tag, or null,
     * always shows.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        if (tag != null) {
            if (tag.equals(this.getClass().getSimpleName())) {
                Fragment f = manager.findFragmentByTag(tag);
                if (f == null) {
                    super.show(manager, tag);
                }
            } else {
                super.show(manager, tag);
            }
        } else {
            super.show(manager, tag);
        }
    }
}
