/*
 * Runs a member top-up dialog: it finds a member by the typed or card-read code, or takes one
 * passed in, shows their details, and fills the gift amount from the fetched charge rules. Each of
 * the three pay buttons checks the member and amount, resolves a Payment record, and, for barcode
 * and card, first opens a child payment dialog whose callback continues the flow. Every path ends
 * in settlePay. settlePay posts the charge, stores a PayFlow, prints, updates the shown balance
 * and posts the member through GlobalEvent. A countdown timer runs alongside card reading, and the
 * card reader is stopped on dismiss, on stop and when a card is read.
 */
package com.sylalin.epos.vip;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.epos.ArtificialVM.VMVip;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.common.BillNoUtil;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.dao.MemberInfo;
import com.sylalin.epos.dao.PayFlow;
import com.sylalin.epos.dao.Payment;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.epos.databinding.DialogFragmentVipChargeExBinding;
import com.sylalin.epos.pay.CreditCardPayDialogFragment;
import com.sylalin.epos.pay.MobilePayDialogFragment;
import com.sylalin.epos.pojo.VipChargeRule;
import com.sylalin.http.GCD;
import com.sylalin.printer.PrinterUtils;
import com.sylalin.printer.WifiPrinter;
import com.sylalin.rfcard.RFCardControl;
import com.sylalin.rfcard.RFCardReadService;
import com.sylalin.util.AJTextToSpeech;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.Log;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Dialog that receives editor actions from the search field and card-read results from
 * RFCardReadService, through the two interfaces it implements.
 */
public class VipChargeDialogFragmentEx extends BaseDialogFragment implements TextView.OnEditorActionListener, RFCardControl.RFCardDelegate {
    FragmentActivity mActivity;

    /**
     * Countdown length, in one-second ticks, for the card-read button; it is read again on each
     * startWaitTimer call.
     */
    protected int MAX_WAIT_SECOND = 30;
    private MemberInfo mMemberInfo;
    private TimerTask mTimerTask;
    private Timer mWaitTimer;
    /**
     * Seconds left in the countdown. Only startWaitTimer and the main-thread runnables it posts
     * change this.
     */
    private int mWaitSecond = MAX_WAIT_SECOND;
    /**
     * Main-looper handler, so Timer ticks can touch views on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Rules in server order. calPresentAmt uses the first one the amount reaches, so the order
     * decides the gift.
     */
    private ArrayList<VipChargeRule> mVipChargeRules = new ArrayList<>();
    DialogFragmentVipChargeExBinding binding;

    @Override
    public void onAttach(@NonNull Context context) {
        // Throws ClassCastException if the host context is not a FragmentActivity.
        mActivity = (FragmentActivity) context;
        super.onAttach(context);
    }

    /**
     * memberInfo may be null. The dialog then keeps the search/card layout visible and waits for a
     * query.
     */
    public static VipChargeDialogFragmentEx newInstance(MemberInfo memberInfo) {

        Bundle args = new Bundle();
        args.putParcelable("memberInfo",memberInfo);
        VipChargeDialogFragmentEx fragment = new VipChargeDialogFragmentEx();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setupTheme();
        binding=DialogFragmentVipChargeExBinding.inflate(inflater);
        mActivity = getActivity();
        // initData must run before initView, because initView branches on the mMemberInfo that
        // initData restores from the arguments.
        initData();
        initView();
        return binding.getRoot();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopWaitTimer();
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Stops card reading before the dialog closes, so a later card read does not call back
        // into this fragment.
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
        Bundle args = getArguments();
        if (args != null) {
            mMemberInfo = args.getParcelable("memberInfo");
        }
    }
    protected void initView(){
        // A member passed in means no search is needed, so the search/card area is hidden.
        setFrameRatio(0.618, 0.8);
        if (mMemberInfo != null){
            binding.theSearchCardLayout.setVisibility(View.GONE);
        }

        // Each button drops clicks within 600 ms of the last accepted one, so a double tap does
        // not start two payments or queries.
        RxView.clicks(binding.theCancelTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            onCancel();
        });
        RxView.clicks(binding.theQueryButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            onQuery();
        });
        RxView.clicks(binding.theReadCardButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            onReadCard();
        });
        RxView.clicks(binding.theCashPayButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            onCashPay();
        });
        RxView.clicks(binding.theBarcodePayButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            onBarcodePay();
        });
        RxView.clicks(binding.theCreditCardPayButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            onCreditCardPay();
        });
        binding.theSearchTextEditText.setOnEditorActionListener(this);

        binding.theAmountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit of the charge amount recomputes the gift field from the loaded rules.
                calPresentAmt();
            }
        });

        // For a passed-in member the search field is pre-filled with the cursor at the end, and
        // rules are fetched right away. This does not check isAllowOpenMemberTopUpGift, unlike
        // onQuery.
        if(mMemberInfo!=null){
            binding.theSearchTextEditText.setText(mMemberInfo.code);
            binding.theSearchTextEditText.setSelection(binding.theSearchTextEditText.getText().length());
            showVipInfo();
            onQueryChargeRule();
        }
        // When top-up gifts are on, the gift field is read-only and filled by calPresentAmt.
        // Otherwise the operator types it.
        binding.thePresentAmountEditText.setEnabled(!GCFunc.isAllowOpenMemberTopUpGift());
    }

    private void calPresentAmt() {
        // Leaves the gift field untouched when gifts are off or no rules are loaded, so a manual
        // entry survives.
        if (!GCFunc.isAllowOpenMemberTopUpGift() || mVipChargeRules.size() <= 0) {
            return;
        }
        // The field is cleared for each rule the amount misses, and the loop stops at the first
        // rule it reaches. Rules [500 give 50 accumulating, 100 give 5]: amount 1200 gives
        // (int)(2.4)*50 = 100; amount 300 misses 500 and gets 5; amount 50 misses both and leaves
        // the field empty.
        for(VipChargeRule vipChargeRule : mVipChargeRules) {
            double content = ExtFunc.parseDouble(binding.theAmountEditText.getText().toString());
            if (content >= vipChargeRule.payAmount) {
                double amount = 0;
                if (vipChargeRule.isAccumulate){
                    // Accumulating rules count only whole multiples of payAmount: 1200/500
                    // truncates to 2.
                    amount = (int)(content/vipChargeRule.payAmount) * vipChargeRule.donateAmount;
                }else {
                    amount = vipChargeRule.donateAmount;
                }
                binding.thePresentAmountEditText.setText(ExtFunc.formatDoubleValue(amount));
                break;
            }else
                binding.thePresentAmountEditText.setText("");
        }

    }

    private void onCancel(){
        dismissAllowingStateLoss();
    }
    private void onCashPay(){
        ExtFunc.hideKeyboard(getView());
        // The three pay handlers share these checks: a member must be loaded, and the amount must
        // be non-empty and non-zero.
        if (mMemberInfo==null){
            SylalinAlertDialog.show(getActivity(),"请先查询会员",null);
            return;
        }
        String chargeAmtStr=binding.theAmountEditText.getText().toString();
        String presentAmtStr=binding.thePresentAmountEditText.getText().toString();
        if (TextUtils.isEmpty(chargeAmtStr)){
            SylalinAlertDialog.show(getActivity(),"请输入充值金额",null);
            return;
        }
        double chargeAmt=ExtFunc.parseDouble(chargeAmtStr);
        if (chargeAmt==0){
            SylalinAlertDialog.show(getActivity(),"请输入充值金额",null);
            return;
        }
        // realAmt is what the member's balance grows by: the charge plus the gift, e.g. 100 + 10 =
        // 110. An empty gift field is parsed into the sum like any other value.
        double realAmt=chargeAmt+ExtFunc.parseDouble(presentAmtStr);
        // The cash path has no negative-amount check, so it is the only pay path that accepts a
        // charge below zero.
        Payment payment= DbBase.getPayment("CAS");
        if (payment==null){
            SylalinAlertDialog.show(getActivity(),"付款方式不完整","请下传数据后再试");
            return;
        }
        // Cash has no order number or card number, so both are passed as empty strings.
        settlePay(payment, "","",chargeAmt,realAmt);

    }
    private void onBarcodePay(){
        ExtFunc.hideKeyboard(getView());
        if (mMemberInfo==null){
            SylalinAlertDialog.show(getActivity(),"请先查询会员",null);
            return;
        }
        String chargeAmtStr=binding.theAmountEditText.getText().toString();
        String presentAmtStr=binding.thePresentAmountEditText.getText().toString();
        if (TextUtils.isEmpty(chargeAmtStr)){
            SylalinAlertDialog.show(getActivity(),"请输入充值金额",null);
            return;
        }
        double chargeAmt=ExtFunc.parseDouble(chargeAmtStr);
        if (chargeAmt==0){
            SylalinAlertDialog.show(getActivity(),"请输入充值金额",null);
            return;
        }
        // The barcode and card paths reject negative amounts; the alert sends such charges to the
        // cash path.
        if (chargeAmt<0){
            SylalinAlertDialog.show(getActivity(),"充值退款(充值金额小于0)只能使用现金退款",null);
            return;
        }
        double realAmt=chargeAmt+ExtFunc.parseDouble(presentAmtStr);
        Payment zfbPay= DbBase.getPayment("ZFB");
        Payment wxPay=DbBase.getPayment("WX");
        // Both the "ZFB" and "WX" payment records must exist before the mobile dialog opens,
        // whatever way the customer later pays.
        if (zfbPay==null||wxPay==null) {
            SylalinAlertDialog.show(getActivity(),"付款方式不完整","请下传数据后再试");
            return;
        }

        // The mobile dialog is asked for chargeAmt only; the gift part of realAmt is not collected
        // from the customer.
        MobilePayDialogFragment mobilePayDialog = MobilePayDialogFragment.newInstance(chargeAmt,"[]",new MobilePayDialogFragment.MobilePayCompleteBlock() {
            @Override
            public void onComplete(boolean success, String payWay, double payMoney, String tradeNo, String outTradeNo, String tradeTime, String errMessage) {
                if (success) {
                    // paymentCode starts as the returned payWay. The three "SXP_" variants all map
                    // to the single "SXP" record, with an order-number prefix that tells them
                    // apart. Other values look up a record by payWay itself.
                    String paymentCode=payWay;
                    StringBuilder amtBuilder=new StringBuilder();
                    String payOrderNo="";
                    if (payWay.equalsIgnoreCase("SXP_UNIONPAY")){
                        paymentCode="SXP";
                        amtBuilder.append("云闪付到账");
                        payOrderNo="UNIONPAY_";
                    }else if (payWay.equalsIgnoreCase("SXP_ALI")){
                        paymentCode="SXP";
                        amtBuilder.append("支付宝到账");
                        payOrderNo="ALI_";
                    }else if (payWay.equalsIgnoreCase("SXP_WX")){
                        paymentCode="SXP";
                        amtBuilder.append("微信到账");
                        payOrderNo="WX_";
                    }else if (payWay.equalsIgnoreCase("ZFB")) {
                        amtBuilder.append("支付宝到账");
                    }
                    else if (payWay.equalsIgnoreCase("WX")) {
                        amtBuilder.append("微信到账");
                    }
                    // The record is looked up again here because the code returned by the dialog
                    // can differ from the ones checked before opening it.
                    Payment payment= DbBase.getPayment((paymentCode));
                    if (payment==null){
                        SylalinAlertDialog.show(getActivity(),"付款方式不完整","请下传数据后再试");
                        return;
                    }
                    // e.g. payWay "SXP_WX" with outTradeNo "123" stores payOrderNo "WX_123" under
                    // payment "SXP".
                    settlePay(payment, payOrderNo+outTradeNo,"",chargeAmt,realAmt);
                    // The spoken text is finished after settlePay has started, which runs
                    // asynchronously. The amount read out is the payMoney the dialog reported, not
                    // realAmt. A payWay outside the listed cases gets no label before the amount.
                    amtBuilder.append(ExtFunc.formatDoubleValue(payMoney)).append("元");
                    if (GCFunc.isUseTts()) {
                        AJTextToSpeech tts = new AJTextToSpeech(mActivity);
                        tts.speak(amtBuilder.toString());
                    }
                }
            }

            @Override
            public void onVerify() {
                // Verification through this dialog is refused with an alert, and no charge is
                // made.
                SylalinAlertDialog.show(getActivity(),"会员充值不支持核销",null);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {

            }
        });
        mobilePayDialog.show(getChildFragmentManager(), mobilePayDialog.getClass().getSimpleName());
    }
    private void onCreditCardPay(){
        ExtFunc.hideKeyboard(getView());
        if (mMemberInfo==null){
            SylalinAlertDialog.show(getActivity(),"请先查询会员",null);
            return;
        }
        String chargeAmtStr=binding.theAmountEditText.getText().toString();
        String presentAmtStr=binding.thePresentAmountEditText.getText().toString();
        if (TextUtils.isEmpty(chargeAmtStr)){
            SylalinAlertDialog.show(getActivity(),"请输入充值金额",null);
            return;
        }
        double chargeAmt=ExtFunc.parseDouble(chargeAmtStr);
        if (chargeAmt==0){
            SylalinAlertDialog.show(getActivity(),"请输入充值金额",null);
            return;
        }
        if (chargeAmt<0){
            SylalinAlertDialog.show(getActivity(),"充值退款(充值金额小于0)只能使用现金退款",null);
            return;
        }
        double realAmt=chargeAmt+ExtFunc.parseDouble(presentAmtStr);
        Payment payment= DbBase.getPayment("CRD");
        if (payment==null){
            SylalinAlertDialog.show(getActivity(),"付款方式不完整","请下传数据后再试");
            return;
        }
        CreditCardPayDialogFragment creditCardPayDialogFragment = CreditCardPayDialogFragment.newInstance(chargeAmt,new CreditCardPayDialogFragment.CreditCardPayCompleteBlock() {
            @Override
            public void onComplete(boolean complete, double amount, String voucherNo) {
                if (complete) {
                    // A card payment below the charge amount is not settled, and the operator is
                    // asked to pay again. voucherNo goes into the card-number argument of
                    // settlePay.
                    if (amount >= chargeAmt) {
                        settlePay(payment,"",voucherNo,chargeAmt,realAmt);
                    } else {
                        SylalinAlertDialog.show(getActivity(), "付款金额不能小于充值金额", "请重新支付");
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
        });
        creditCardPayDialogFragment.show(getChildFragmentManager(), creditCardPayDialogFragment.getClass().getSimpleName());
    }
    private void settlePay(Payment payment,String payOrderNo ,String cardNo,double chargeAmt,double realAmt){
        ProgressFragment progressFragment=ProgressFragment.show(getActivity(),"请稍后...");
        // The bill number is made before the server call so the same number goes both to
        // VMVip.memberCharge and into the local PayFlow.
        String billNo=BillNoUtil.getSavBillNo();
        VMVip.memberCharge(mMemberInfo,billNo,payment.ID,cardNo,chargeAmt, realAmt,(success, data, message) -> {
            // The progress dialog is dismissed first on both outcomes, so an alert is never left
            // underneath it.
            progressFragment.dismissAllowingStateLoss();
            if (success) {
                PayFlow payFlow=new PayFlow();
                payFlow.billNo=billNo;
                payFlow.paymentId=payment.ID;
                payFlow.paymentCode=payment.code;
                payFlow.paymentName=payment.name;
                payFlow.payOrderNo=payOrderNo;
                payFlow.payCardNo=cardNo;
                payFlow.operDate= ExtFunc.getDateStr(new Date(),"yyyy-MM-dd HH:mm:ss");
                payFlow.operatorCode=GCFunc.getOperID();
                payFlow.rowNo=1;
                payFlow.payFlag=0;
                payFlow.payAmt=chargeAmt;
                payFlow.memo="会员充值";
                DbLocal.addPayFlow(payFlow);
                // print gets the gift as realAmt - chargeAmt and the balance from before this
                // top-up. The next line then adds realAmt, e.g. balance 200 plus a charge of 100
                // and a gift of 10 shows 310.
                print(payFlow,realAmt-chargeAmt,ExtFunc.parseDouble(mMemberInfo.savingRemainAmt));
                mMemberInfo.savingRemainAmt= String.valueOf(ExtFunc.parseDouble(mMemberInfo.savingRemainAmt) +realAmt);
                showVipInfo();
                // The member is posted with event id 3 only after the operator confirms and the
                // dialog is dismissed, and it carries the updated balance.
                SylalinAlertDialog.confirm(getActivity(), "充值成功", null, "确定", () -> {
                    dismissAllowingStateLoss();
                    GlobalEvent.post(3, mMemberInfo);
                });
            } else {
                SylalinAlertDialog.show(getActivity(), "充值失败", message);
            }
        });

    }
    private void onQuery(){
        String queryString= binding.theSearchTextEditText.getText().toString();
        // An empty search only moves focus back to the field, with no request sent.
        if (TextUtils.isEmpty(queryString)){
            binding.theSearchTextEditText.requestFocus();
            return;
        }
        ProgressFragment progressFragment=ProgressFragment.show(getActivity(),"请稍候...");
        VMVip.queryVipInfo(queryString, (success, memberInfo, message) -> {
            if (!success) {
                progressFragment.dismissAllowingStateLoss();
                SylalinAlertDialog.show(getActivity(), "会员查询失败", message);
            } else {
                progressFragment.dismissAllowingStateLoss();
                // A successful query replaces the member for every later payment. Rules are
                // refreshed only when gifts are on; otherwise the rules loaded earlier stay.
                mMemberInfo = memberInfo;
                showVipInfo();
                if (GCFunc.isAllowOpenMemberTopUpGift()) {
                    onQueryChargeRule();
                }
            }
        });

    }

    /**
     * 查询会员充值规则
     */
    private void onQueryChargeRule() {
        ProgressFragment progressFragment = ProgressFragment.show(getActivity(), "请稍候...");
        // Needs mMemberInfo to be non-null; both callers call this only after a member is set.
        VMVip.queryVipChargeRule(mMemberInfo.ID, (success, data, message) -> {
            progressFragment.dismissAllowingStateLoss();
            if (!success) {
                // On failure the operator can cancel, or retry, which runs this method again with
                // a new progress dialog.
                SylalinAlertDialog.choice(getActivity(), "获取会员充值规则失败", message, "取消", null, "重试", () -> onQueryChargeRule());
            } else {
                // The result replaces the list, and the gift is recalculated at once for any
                // amount already typed.
                mVipChargeRules = data;
                calPresentAmt();
            }
        });
    }
    private void print(PayFlow payFlow,double present,double savRemainAmt){
        // Prints only when a printer type is set and printing is enabled. The printing runs in the
        // block given to GCD.dispatch_async_in_thread, not on the initializer's callback thread.
        if (GCFunc.getPrinter()!=PrinterUtils.PRINTER_NONE && GCFunc.isPrinterEnable()){
            PrinterUtils.initPrinter(getActivity(), (success, data, message) -> {
                if (success&&null!=data){
                    GCD.dispatch_async_in_thread(()->{
                        data.printVipChargeBill(payFlow,present,savRemainAmt,mMemberInfo.code);
                        // The printer's cash box opens only for the "CAS" payment, after the bill
                        // is printed. A WifiPrinter is closed after each bill.
                        if (payFlow.paymentCode.equalsIgnoreCase("CAS")){
                            data.openCashBox();
                        }
                        if(data instanceof WifiPrinter) data.Close();

                    });
                }
            });
        }
        try {
            // The embedded drawer opens for "CAS" even with no printer configured. Errors are only
            // logged, so a drawer fault does not affect the top-up, which has already succeeded.
            if (payFlow.paymentCode.equalsIgnoreCase("CAS")){
                PrinterUtils.openEmbedDrawer(getActivity());
            }
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }
    private void showVipInfo(){
        if (mMemberInfo==null) return;
        binding.theVipNoTextView.setText(mMemberInfo.code);
        binding.theCellphoneTextView.setText(mMemberInfo.phone);
        // A null balance shows "0". Otherwise the string is parsed and reformatted.
        binding.theSavAmountTextView.setText(mMemberInfo.savingRemainAmt == null ? "0" : ExtFunc.formatDoubleValueEx(ExtFunc.parseDouble(mMemberInfo.savingRemainAmt)));
        binding.theScoreTextView.setText(ExtFunc.formatDoubleValueEx(mMemberInfo.remainScore));
        // A member without a category shows a fixed fallback label instead of being left blank.
        if (mMemberInfo.category!=null){
            binding.theCategoryTextView.setText(mMemberInfo.category.name);
        }else {
            binding.theCategoryTextView.setText("未知");
        }
        binding.theStatusTextView.setText(mMemberInfo.statusString());
        binding.theNameTextView.setText(mMemberInfo.name);
        binding.theBirthdayTextView.setText(mMemberInfo.birthday);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Key events act only on key-down; an IME search action delivered with a null event also acts.
        // Returning false leaves the default editor handling in place.
        if (event == null ? actionId == EditorInfo.IME_ACTION_SEARCH : event.getAction() == KeyEvent.ACTION_DOWN) {
            // With a null event this line is reached only for the search action, so the || stops
            // before event.getKeyCode() and it is never called on null.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                hideKeyboard(getView());
                onQuery();
            }
        }
        return false;
    }

    @Override
    public void onReadCardComplete(boolean success, String cardNo, String errorString) {
        // Results that arrive after the dialog is hidden are dropped.
        if (!isVisible()) return;
        try {

            if (!success) {
                SylalinAlertDialog.show(getActivity(), "读卡失败", errorString);
            } else {
                binding.theSearchTextEditText.setText(cardNo);
                binding.theSearchTextEditText.setSelection(cardNo.length());
                //停止读卡
                RFCardReadService.shareInstance().stop();
                onQuery();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The timer starts before reading so the button is disabled soon after reading begins.
     */
    private void onReadCard() {
        startWaitTimer();
        RFCardReadService.shareInstance().startReadCard(getActivity(), this);
    }
    protected void startWaitTimer() {
        Log.debug(getClass().getSimpleName() + " startWaitTimer");
        try {
            // A new Timer is made on each call, and the countdown is reset to MAX_WAIT_SECOND.
            mWaitTimer = new Timer();
            mWaitSecond = MAX_WAIT_SECOND;
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // When the dialog is no longer visible the timer cancels itself instead of
                        // posting UI work.
                        if (isVisible()) {
                            mHandler.post(() -> {
                                // With 30 seconds, the first tick shows "29s" and disables the
                                // button. The 30th tick reaches 0, re-enables the button and calls
                                // stopWaitTimer, which also stops card reading.
                                mWaitSecond -= 1;
                                if (mWaitSecond <= 0) {
                                    binding.theReadCardButton.setEnabled(true);
                                    stopWaitTimer();
                                } else {
                                    binding.theReadCardButton.setEnabled(false);
                                    binding.theReadCardButton.setText(String.format("%ds", mWaitSecond));
                                }
                            });
                        } else if (mWaitTimer != null) {
                            mWaitTimer.cancel();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            };
            // First tick after 200 ms, then one every 1000 ms.
            mWaitTimer.schedule(mTimerTask, 200, 1000);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    protected void stopWaitTimer() {
        Log.debug(getClass().getSimpleName() + " stopWaitTimer");
        try {
            // The button text goes back only while visible. The timer and reader are cancelled
            // either way.
            if (isVisible()) {
                binding.theReadCardButton.setText("读卡");
            }

            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }

            if (mWaitTimer != null) {
                mWaitTimer.cancel();
                mWaitTimer.purge();
                mWaitTimer = null;
            }
            // Stopping the timer always stops the card reader too, so a countdown that ends also
            // ends card reading.
            RFCardReadService.shareInstance().stop();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Shown with its own class name as the tag, the dialog is added only if no fragment with
        // that tag is already in the manager, so repeated calls do not stack copies. Any other tag
        // always shows.
        if (tag != null && tag.equals(getClass().getSimpleName())) {
            if (manager.findFragmentByTag(tag) == null) {
                super.show(manager, tag);
            }
        } else {
            super.show(manager, tag);
        }
    }
}
