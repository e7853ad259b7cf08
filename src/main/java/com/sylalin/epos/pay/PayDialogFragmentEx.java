/*
 * A right-docked checkout dialog that takes payment for the current sale bill, using the
 * activity-scoped SaleViewModel for bill, lines and member, and PayViewModel for totals and
 * recorded pay flows. A side list of payment methods picks a child fragment for the container, or
 * opens a dialog for the chosen method. Each successful payment goes into payViewModel.addPayFlow.
 * The pay-flow observer then refreshes the totals and calls settlePay, which uploads and closes
 * the dialog once nothing is left to pay. Member, discount and bargaining changes are refused once
 * any pay flow exists, and discount and bargaining also need an operator grant.
 */
package com.sylalin.epos.pay;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jakewharton.rxbinding4.view.RxView;
import com.newland.pospp.openapi.manager.INewlandManagerCallback;
import com.newland.pospp.openapi.manager.INewlandTransactionManager;
import com.newland.pospp.openapi.manager.ServiceManagersHelper;
import com.newland.pospp.openapi.model.CapabilityProvider;
import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.PaymentStatus;
import com.newland.pospp.openapi.model.PaymentType;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.R;
import com.sylalin.epos.common.BillNoUtil;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.dao.CouponInfo;
import com.sylalin.epos.dao.MemberInfo;
import com.sylalin.epos.dao.Operator;
import com.sylalin.epos.dao.PayFlow;
import com.sylalin.epos.dao.Payment;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.dao.WxShopCouponInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbSale;
import com.sylalin.epos.databinding.DialogFragmentPayExBinding;
import com.sylalin.epos.pojo.AlipayParamV2;
import com.sylalin.epos.pojo.SylaLinPayParam;
import com.sylalin.epos.rxbus.RxBus;
import com.sylalin.epos.rxbus.RxBusAliSecondScreenEvent;
import com.sylalin.epos.sale.BargainningDialogFragment;
import com.sylalin.epos.sale.DiscountDialogFragment;
import com.sylalin.epos.sale.SaleUtil;
import com.sylalin.epos.sale.VipDialogFragment;
import com.sylalin.epos.vm.PayViewModel;
import com.sylalin.epos.vm.SaleRepository;
import com.sylalin.epos.vm.SaleViewModel;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.http.DispatchTask;
import com.sylalin.http.GCD;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.Log;
import com.sylalin.util.NetworkChangeReceiver;
import com.sylalin.util.SylalinAlertDialog;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Also acts as a navigation listener: on each destination change it clears the activity's focused
 * view and hides the soft keyboard.
 */
public class PayDialogFragmentEx extends BaseDialogFragment implements NavController.OnDestinationChangedListener {
    /**
     * Set in onAttach and again from getActivity() in onCreateView. It is the context for alert
     * dialogs and network checks, and the owner for both ViewModelProviders.
     */
    private FragmentActivity mActivity;

    /**
     * Obtained from the activity's ViewModelProvider, so it is the same instance as any other code
     * that asks that activity for a PayViewModel.
     */
    private PayViewModel payViewModel;
    SaleViewModel saleViewModel;

    /**
     * Index into payViewModel's nav payment list, used both to highlight the adapter row and to
     * open that method first. It is read from the "openIndex" argument in initData and stays 0
     * when there are no arguments.
     */
    int mOpenIndex;

    /**
     * Subscription to GlobalEvent made in onCreateView; onDestroy removes it so the observer stops
     * receiving events.
     */
    private Disposable mGlobalEvent;
    DialogFragmentPayExBinding binding;
    PaymentNavAdapter paymentNavAdapter;

    /**
     * The index travels in the arguments bundle, not in a field, so it is restored with the
     * fragment's arguments when the framework recreates the fragment.
     */
    public static PayDialogFragmentEx newInstance(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("openIndex", index);

        PayDialogFragmentEx fm = new PayDialogFragmentEx();
        fm.setArguments(bundle);

        return fm;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        Log.debug(getClass().getSimpleName() + " onAttach");
        super.onAttach(context);
        // The cast requires the host to be a FragmentActivity; any other Context throws
        // ClassCastException here.
        mActivity = (FragmentActivity) context;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        Log.debug(getClass().getSimpleName() + " onCreateView");

        setupTheme();
        binding = DialogFragmentPayExBinding.inflate(getLayoutInflater());
        View viewRoot = binding.getRoot();

        Window window = getDialog().getWindow();
        if (window != null)
        {
            // Gravity.END places the dialog window against the trailing edge of the screen.
            window.setGravity(Gravity.END);
        }

        mActivity =getActivity();
        // Both ViewModels are scoped to the activity, so the bill, member and pay flows shown here
        // are the ones the rest of the sale screen holds.
        saleViewModel= new ViewModelProvider(mActivity).get(SaleViewModel.class);
        payViewModel= new ViewModelProvider(mActivity).get(PayViewModel.class);
        // initPayInfo reads totals from payViewModel on the next lines, so init runs before them.
        payViewModel.init();
        initPayInfo();
        // Must run before setSelectIndex below, which reads mOpenIndex; without it the first row
        // would always be selected.
        initData();

        binding.thePaymentRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter gets the list value present at this moment; later changes to
        // getNavPayments() are not observed here.
        paymentNavAdapter = new PaymentNavAdapter(mActivity,payViewModel.getNavPayments().getValue());
        paymentNavAdapter.setSelectIndex(mOpenIndex);
        binding.thePaymentRecyclerView.setAdapter(paymentNavAdapter);
        paymentNavAdapter.notifyDataSetChanged();

        // The idle handler runs once, the first time the main message queue has nothing to do, and
        // returning false removes it. This delays click wiring, the first navigation and every
        // LiveData observer until after the view has been returned. initView relies on
        // paymentNavAdapter, which is created above.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                initView(viewRoot);

                showBillInfo();
                showPayInfo();
                navigationTo(mOpenIndex);
                // A change to the sale lines or the bill can change the amount due. reInit runs
                // before showPayInfo so the displayed totals are recalculated, not stale.
                saleViewModel.getSaleFlowLiveData().observe(getViewLifecycleOwner(),saleFlows -> {
                    showBillInfo();
                    payViewModel.reInit();
                    showPayInfo();
                });

                saleViewModel.getSaleBillLiveData().observe(getViewLifecycleOwner(),saleBill -> {
                    showBillInfo();
                    payViewModel.reInit();
                    showPayInfo();
                });
                // Each change value from PayViewModel is forwarded unchanged as GlobalEvent code
                // 8.
                payViewModel.getOddChg().observe(getViewLifecycleOwner(),d->{
                    GlobalEvent.post(8, d);
                });

                // Every change to the pay-flow list refreshes the totals and then tries to settle.
                // The payment that brings the amount due to zero or below therefore triggers the
                // upload. Because LiveData hands an already-set value to a new observer, settlePay
                // can also run as soon as this observer is registered.
                payViewModel.getPayFlows().observe(getViewLifecycleOwner(),payFlows -> {
                    showPayInfo();
                    settlePay();
                });

                return false;
            }
        });

        // Code 2 events only take effect while this dialog is visible, and their data is cast to
        // MemberInfo, so that event must carry one.
        mGlobalEvent = GlobalEvent.addObserve(event->{
            if (isVisible() && event.code == 2) {
                MemberInfo memberInfo = (MemberInfo) event.data;
                saleViewModel.setMemberInfo(memberInfo);
            }
        });

        return viewRoot;
    }

    @Override
    public void onResume() {
        // Sizes the dialog frame before the superclass resume runs.
        setFrameRatio(0.618,1.0);
        Log.debug(getClass().getSimpleName() + " onResume");
        super.onResume();
    }

    @Override
    public void onDestroy() {
        Log.debug(getClass().getSimpleName() + " onDestroy");
        GlobalEvent.removeObserve(mGlobalEvent);

        super.onDestroy();
        // Runs after super.onDestroy(). stopAliBuddyFacePay does its work on a background thread,
        // so it does not hold up teardown.
        stopAliBuddyFacePay();
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        if (args != null) {
            // Default 0 when the key is missing, matching the first row of the nav list.
            mOpenIndex = args.getInt("openIndex", 0);
        }
    }

    @Override
    protected void initView(View v) {
        // throttleFirst lets through only the first click in each 600 ms window, so a double tap
        // cannot open two dialogs or run onExit twice. The same throttle is applied to the other
        // three buttons.
        RxView.clicks(binding.theCancelButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(v1 -> {
            onExit();
        });

        RxView.clicks(binding.theDiscountButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(v1 -> {
            onDiscount();
        });

        RxView.clicks(binding.theBargainingButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(v1 -> {
            onBargainning();
        });

        RxView.clicks(binding.theVipButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(v1 -> {
            onInputVip();
        });

        // A row tap both selects the row in the adapter, through its own listener handling, and
        // swaps the child fragment through navigationTo.
        paymentNavAdapter.setListener(position -> {
            navigationTo(position);
        });
    }

    private void updateSmallChangeDisplay(){
    }

    /**
     * Dispatches on the currency name of the payment at this position, case-insensitively. A name
     * matching none of the four branches leaves the current child fragment in place. The position
     * must be a valid index into the nav list. commitAllowingStateLoss lets the replace go through
     * even after the activity state has been saved, instead of throwing.
     */
    private void navigationTo(int position){
        Payment payment = payViewModel.getNavPayments().getValue().get(position);
        String currencyName = payment.currencyName;
        // Scan pay needs a network and a sale that is not a return. If either check fails, the
        // method returns before replacing the container, so the previous child fragment stays on
        // screen.
        if(currencyName.equalsIgnoreCase("扫码付")){
            if (offlineOrReturn()) {
                return;
            }
            startAliBuddyFacePay();
            MobilePayFragment mobilePayFragment = new MobilePayFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.theFragmentContainer, mobilePayFragment).commitAllowingStateLoss();
        }else if (currencyName.equalsIgnoreCase("现金")) {
            stopAliBuddyFacePay();
            CashPayFragment cashPayFragment = new CashPayFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.theFragmentContainer, cashPayFragment).commitAllowingStateLoss();
        }else if (currencyName.equalsIgnoreCase("刷脸付")) {
            if (offlineOrReturn()) {
                return;
            }
            startAliBuddyFacePay();
            AliBuddyPayFragment aliBuddyPayFragment = new AliBuddyPayFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.theFragmentContainer, aliBuddyPayFragment).commitAllowingStateLoss();
        }else if (currencyName.equalsIgnoreCase("其他")) {
            stopAliBuddyFacePay();
            AsyncCompleteBlockWithParcelable<Payment> block = new AsyncCompleteBlockWithParcelable<Payment>() {
                @Override
                public void onComplete(boolean bSuccess, Payment o, String message) {
                    if(bSuccess){
                        // SCO, CRD, JYP and SAV are matched with exact case here; YHJ and WSDYHQ
                        // are matched ignoring case. Any other code, whatever its paymentType,
                        // goes to onUserDefinePay.
                        if("SCO".equals(o.code)){
                            onScorePay(o);
                        }else if("CRD".equals(o.code)){
                            onCreditCardPay();
                        }else if("JYP".equals(o.code)){
                            onJYPVerify();
                        }else if("SAV".equals(o.code)){
                            onVipPay();
                        }else if("JYP".equalsIgnoreCase(o.code)){
                            onJYPVerify();
                        } else if ("YHJ".equalsIgnoreCase(o.code)) {
                            onYHQPay(o);
                        } else if ("WSDYHQ".equalsIgnoreCase(o.code)) {
                            onWsdYHQPay(o);
                        }else if(o.paymentType == 1){//自定义支付
                            onUserDefinePay(o);
                        }else{
                            onUserDefinePay(o);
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
            };
            OtherPayFragment otherPayFragment= OtherPayFragment.newInstance(block);
            getChildFragmentManager().beginTransaction().replace(R.id.theFragmentContainer, otherPayFragment).commitAllowingStateLoss();
        }
    }

    /**
     * When the bill carries a wechatMallSheetNo, the operator must confirm, because answering yes
     * resets the whole sale bill. Otherwise the dialog closes at once and the pay flows stored for
     * the bill number are deleted. Both paths post GlobalEvent code 5.
     */
    private void onExit(){
        if(!TextUtils.isEmpty(saleViewModel.getSaleBillLiveData().getValue().wechatMallSheetNo)){
            SylalinAlertDialog.choice(mActivity,"微订单支付时退出将会清除所有数据","是否仍然退出？",
                    "否",null,
                    "是",()->{
                        saleViewModel.resetSaleBill();
                        dismissAllowingStateLoss();
                        GlobalEvent.post(5,null);
                    });
        }else{
            dismissAllowingStateLoss();
            // The bill number is read after dismissAllowingStateLoss; the ViewModel is
            // activity-scoped, so it is still reachable.
            DbSale.removePayFlow(saleViewModel.getSaleBillLiveData().getValue().billNo);
            GlobalEvent.post(5,null);
        }
    }

    /**
     * Refreshes the amount fields, then posts GlobalEvent code 7 so other listeners can refresh
     * too.
     */
    private void showPayInfo(){
        initPayInfo();
        GlobalEvent.post(7,null);
    }

    private void initPayInfo(){
        // For saleWay 1, which offlineOrReturn treats as a return, amounts are shown negated. For
        // example, a total of 25.5 is shown as -25.5. The odd amount on the fourth text view is
        // never multiplied by nRed.
        int nRed= saleViewModel.getSaleBillLiveData().getValue().saleWay==1?-1:1;
        binding.theTotalAmountTextView.setText(ExtFunc.formatDoubleValueEx(payViewModel.getSrcTotalAmount()*nRed));
        binding.thePromotionAmountTextView.setText(ExtFunc.formatDoubleValueEx(payViewModel.getPromotionAmount()*nRed));
        binding.theNeedPayAmountTextView.setText(ExtFunc.formatDoubleValueEx(payViewModel.getCurrentNeedPayAmount()*nRed));
        binding.theOddTextView.setText(ExtFunc.formatDoubleValueEx(payViewModel.getOddAmt()));
        binding.theAlreadyPayTextView.setText(ExtFunc.formatDoubleValueEx(payViewModel.getAlreadyPayAmountWithoutOdd()*nRed));
    }

    /**
     * Builds a member label from the current MemberInfo. It uses the masked phone when present,
     * otherwise the masked member code, followed by the name, the category name and a price tag.
     * Scheme "P" gives "会员价", scheme "D" gives the discountRate followed by "折", and any other
     * scheme gives an empty tag.
     */
    private void showBillInfo(){
        StringBuilder sb=new StringBuilder();
        MemberInfo memberInfo= saleViewModel.getMemberInfoLiveData().getValue();

        if (null != memberInfo) {
            if (null == memberInfo.category) {
                // The category is looked up by categoryCode only when missing and stored on the
                // MemberInfo object, so later calls skip the database while it is non-null.
                memberInfo.category = DbBase.getMemberCategory(memberInfo.categoryCode);
            }

            String discountPercentStr = "";
            if (null != memberInfo.category) {
                if (memberInfo.category.scheme.equalsIgnoreCase("P")) {
                    discountPercentStr = "会员价";
                }else if (memberInfo.category.scheme.equalsIgnoreCase("D")) {
                    discountPercentStr = memberInfo.category.discountRate + "折";
                }
            }
            String defaultMemberRank = "";

            if(!TextUtils.isEmpty(memberInfo.phone)){
                sb.append(String.format("会员:[%s %s %s %s]",
                        ExtFunc.flatVipCodeStrCenter2Start(memberInfo.phone),
                        ExtFunc.setEmptyIfNull(memberInfo.name),
                        (null != memberInfo.category)?memberInfo.category.name:defaultMemberRank,
                        discountPercentStr));
            } else {
                sb.append(String.format("会员:[%s %s %s %s]",
                        ExtFunc.flatVipCodeStrCenter2Start(memberInfo.code),
                        ExtFunc.setEmptyIfNull(memberInfo.name),
                        (null != memberInfo.category)?memberInfo.category.name:defaultMemberRank,
                        discountPercentStr));
            }

        }

    }

    /**
     * Toggles the member. If one is set, a confirmation clears it with setMemberInfo(null); if
     * none is set, the member input dialog opens. Once any pay flow exists, the member can be
     * neither set nor cleared.
     */
    private void onInputVip(){
        DbBase.addOperatorLog("会员消费");

        if(payViewModel.existsPayFlow()){
            SylalinAlertDialog.show(mActivity,"已存在付款记录，不可使用或取消会员",null);
            return;
        }

        if(saleViewModel.getMemberInfoLiveData().getValue()!=null){
            SylalinAlertDialog.ask(mActivity,"取消会员？",null,"否",null,"是",
                    ()->{
                        saleViewModel.setMemberInfo(null);
                    }
            );
        }else{
            VipDialogFragment vipDialogFragment = new VipDialogFragment();
            vipDialogFragment.show(getChildFragmentManager(),vipDialogFragment.getClass().getSimpleName());
        }
    }

    /**
     * Whole-bill discount, in order: pay flows must not exist yet, at least one line must be
     * discountable, then grant 4 is checked. Without that grant, another operator can authorize
     * for grant 4, and the dialog then opens for them. The dialog's Integer result is passed to
     * saleViewModel.discountBill.
     */
    private void onDiscount(){
        DbBase.addOperatorLog("整单折扣");

        if(payViewModel.existsPayFlow()){
            SylalinAlertDialog.show(mActivity,"已存在付款记录，不可折扣",null);
            return;
        }

        //是否存在可折扣的商品
        boolean bExistsDiscountAble=false;
        // Stops at the first discountable line. An empty line list leaves the flag false, so the
        // "no discountable goods" message is shown.
        for (SaleFlow saleFlow:  saleViewModel.getSaleFlowLiveData().getValue()) {
            if(saleFlow.discountAble){
                bExistsDiscountAble=true;
                break;
            }
        }
        if(!bExistsDiscountAble){
            SylalinAlertDialog.show(mActivity,"商品列表中不存在可折扣的商品",null);
            return;
        }

        // A one-element array, so the authorization callback can replace the operator the task
        // reads. The discount dialog then opens under the authorizing operator.
        final Operator[] operator = {saleViewModel.getOperator()};

        // Defined once so the grant check can run it either directly or after authorization. It
        // reads operator[0] only when it executes.
        DispatchTask task=()->{
            DiscountDialogFragment discountDialogFragment = DiscountDialogFragment.newInstance(operator[0], new AsyncCompleteBlockWithParcelable<Integer>() {
                @Override
                public void onComplete(boolean success, Integer obj, String message) {
                    if(success){
                        saleViewModel.discountBill(obj);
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

            discountDialogFragment.show(getChildFragmentManager(),null);
        };

        // On a failed or cancelled authorization the task never executes, so no discount dialog
        // appears.
        if (operator[0].hasGrant(4)) {
            task.execute();
        } else {
            SylalinAlertDialog.choice(mActivity, "你没有折扣权限", "请选择他人授权", "取消", null, "授权", () -> {
                SaleUtil.onEmpower(mActivity, "折扣授权", 4, new AsyncCompleteBlockWithParcelable<Operator>() {
                    @Override
                    public void onComplete(boolean bSuccess, Operator data, String errorMessage) {
                        if (bSuccess) {
                            operator[0] = data;
                            task.execute();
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
            });
        }
    }

    /**
     * Whole-bill bargaining follows the same order as onDiscount, but with grant 1, a Double
     * result and a stricter eligibility test.
     */
    private void onBargainning(){
        DbBase.addOperatorLog("整单议价");

        if(payViewModel.existsPayFlow()){
            SylalinAlertDialog.show(mActivity,"已存在付款记录，不可议价",null);
            return;
        }

        boolean xyEdition = GCFunc.isXyEdition();

        //是否存在可议价的商品
        boolean bExistsDiscountAble=false;
        for (SaleFlow saleFlow:  saleViewModel.getSaleFlowLiveData().getValue()) {
            // In the Xy edition a line qualifies through allowChangePrice, otherwise through
            // discountAble. In both cases its discountType must be DISCOUNT_NONE, so lines that
            // already carry a discount never count.
            if((xyEdition?saleFlow.allowChangePrice: saleFlow.discountAble) && saleFlow.discountType==SaleRepository.DISCOUNT_NONE){
                bExistsDiscountAble=true;
                break;
            }
        }
        if(!bExistsDiscountAble){
            SylalinAlertDialog.show(mActivity,"商品列表中不存在可议价的商品",null);
            return;
        }

        // The authorization callback may replace operator[0] before the task reads it, as in
        // onDiscount, here for grant 1.
        final Operator[] operator = {saleViewModel.getOperator()};

        DispatchTask task=()->{
            BargainningDialogFragment bargainningDialogFragment = BargainningDialogFragment.newInstance(operator[0],new AsyncCompleteBlockWithParcelable<Double>() {
                @Override
                public void onComplete(boolean success, Double obj, String message) {
                    if(success){
                        saleViewModel.barginningBill(obj);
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

            bargainningDialogFragment.show(getChildFragmentManager(),null);
        };

        if (operator[0].hasGrant(1)) {
            task.execute();
        } else {
            SylalinAlertDialog.choice(mActivity, "你没有议价权限", "请选择他人授权", "取消", null, "授权", () -> {
                SaleUtil.onEmpower(mActivity, "议价授权", 1, new AsyncCompleteBlockWithParcelable<Operator>() {
                    @Override
                    public void onComplete(boolean bSuccess, Operator data, String errorMessage) {
                        if (bSuccess) {
                            operator[0] = data;
                            task.execute();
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
            });
        }
    }

    /**
     * Returns true, after showing the matching message, when the method must not proceed. The
     * network is checked first, so an offline return sale shows the offline message, not the
     * return message.
     */
    private boolean offlineOrReturn() {
        if (!NetworkChangeReceiver.isNetworkAvailable(mActivity)) {
            SylalinAlertDialog.show(mActivity, "离线销售不支持该支付方式", "POS系统会在网络无法连接时转换为离线销售状态\n此时部分需要联网的支付方式不可使用");
            return true;
        }

        if(saleViewModel.getSaleBillLiveData().getValue().saleWay==1){
            SylalinAlertDialog.show(mActivity,"退货不支持该支付方式",null);
            return true;
        }

        return false;
    }

    //付清后上传并结算
    private void settlePay(){

        // Zero or less means fully paid, including overpayment with change.
        // PaySettleUtil.uploadData is passed a completion callback, and the dismissal and event 6
        // come from that callback.
        if(payViewModel.getCurrentNeedPayAmount()<=0){
            PaySettleUtil.uploadData(mActivity,false, () -> {
                // An exception from dismissing is caught and printed, so GlobalEvent code 6 is
                // still posted.
                try{
                    dismissAllowingStateLoss();
                }catch (Exception e){
                    e.printStackTrace();
                }
                GlobalEvent.post(6,null);
            });
        }
    }

    //信用卡支付
    private void onCreditCardPay(){
        // Card payment refuses returns but, unlike the other methods, has no network check here.
        // It needs the CRD payment record, which comes from downloaded data.
        DbBase.addOperatorLog("银行卡支付");

        if(saleViewModel.getSaleBillLiveData().getValue().saleWay==1){
            SylalinAlertDialog.show(mActivity,"退货不支持该支付方式",null);
            return;
        }

        Payment payment= DbBase.getPayment("CRD");
        if(payment==null){
            SylalinAlertDialog.show(mActivity,"付款方式不完整","请下传数据后再试");
            return;
        }


        CreditCardPayDialogFragment creditCardPayDialogFragment= CreditCardPayDialogFragment.newInstance(payViewModel.getCurrentNeedPayAmount(),
                new CreditCardPayDialogFragment.CreditCardPayCompleteBlock() {
                    @Override
                    public void onComplete(boolean bSuccess, double payAmt, String referenceNo) {
                        if(bSuccess){
                            // The amount actually paid on the card, which may differ from the
                            // amount due passed in, is recorded with the card reference number.
                            payViewModel.addPayFlow(0,payAmt,0,referenceNo,"","",payment,null);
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
        creditCardPayDialogFragment.show(getChildFragmentManager(),null);
    }

    //储值卡支付
    private void onVipPay(){
        // Stored-value payment allows at most one SAV flow per bill; a second attempt is refused
        // before any dialog opens.
        DbBase.addOperatorLog("储值卡支付");

        if(offlineOrReturn()){
            return;
        }

        for (PayFlow payFlow: payViewModel.getPayFlows().getValue()) {
            if(payFlow.paymentCode.equalsIgnoreCase("SAV")){
                SylalinAlertDialog.show(mActivity,"储值卡付款已存在，请使用其它付款方式",null);
                return;
            }
        }

        Payment payment= DbBase.getPayment("SAV");
        if(payment==null){
            SylalinAlertDialog.show(mActivity,"付款方式不完整","请下传数据后再试");
            return;
        }

        VipPayDialogFragmentEx vipPayDialogFragment = VipPayDialogFragmentEx.newInstance(payViewModel.getCurrentNeedPayAmount(),true,new VipPayDialogFragmentEx.VipPayCompleteBlock(){
            @Override
            public void onComplete(boolean bSuccess, double payAmt, MemberInfo memberInfo) {
                if(bSuccess){
                    // The member code of the card that paid is stored as the flow's reference.
                    payViewModel.addPayFlow(0,payAmt,0,memberInfo.code,"","",payment,null);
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

        vipPayDialogFragment.show(getChildFragmentManager(),vipPayDialogFragment.getClass().getSimpleName());
    }

    /**
     * Score payment allows at most one SCO flow per bill. It is allowed in the Xy edition, or
     * elsewhere only when score paying is enabled.
     */
    private void onScorePay(Payment payment){
        DbBase.addOperatorLog("积分支付");

        if(offlineOrReturn()){
            return;
        }

        for (PayFlow payFlow: payViewModel.getPayFlows().getValue()) {
            if(payFlow.paymentCode.equalsIgnoreCase("SCO")){
                SylalinAlertDialog.show(mActivity,"积分付款已存在，请使用其它付款方式",null);
                return;
            }
        }

        if (!GCFunc.isXyEdition() && !GCFunc.isAllowScorePaying()) {
            SylalinAlertDialog.show(mActivity, "积分付款未启用", null);
            return;
        }

        ScorePayDialogFragmentEx scorePayDialogFragment = ScorePayDialogFragmentEx.newInstance(payViewModel.getCurrentNeedPayAmount(),true,new ScorePayDialogFragmentEx.ScorePayCompleteBlock(){
            @Override
            public void onComplete(boolean bSuccess, double payAmt,double payScore, MemberInfo memberInfo) {
                if(bSuccess){
                    // The score used is truncated to an int by the cast, so 150.7 points are
                    // recorded as 150.
                    payViewModel.addPayFlow(0,payAmt,(int)payScore,memberInfo.code,"","",payment,null);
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

        scorePayDialogFragment.show(getChildFragmentManager(),scorePayDialogFragment.getClass().getSimpleName());
    }

    //金燕e支付
    private void onNewLandPay(){
        // Rejects offline, return and zero-amount sales, and needs the JYP payment record. The
        // Newland transaction manager is then requested twice: the second request, made inside the
        // first one's success callback, is the one that starts the QR-code payment.
        if (offlineOrReturn()) {
            return;
        }
        if (payViewModel.getCurrentNeedPayAmount() == 0) {
            SylalinAlertDialog.show(mActivity, "应收金额为0不能使用金燕e付", null);
            return;
        }

        if(DbBase.getPayment("JYP")==null){
            SylalinAlertDialog.show(mActivity,"付款方式不完整","请下传数据后再试");
            return;
        }

        INewlandManagerCallback.INewlandTransactionCallback tc=new INewlandManagerCallback.INewlandTransactionCallback() {
            @Override
            public void onSuccess(INewlandTransactionManager manager, CapabilityProvider capability) {
                ServiceManagersHelper smh = new ServiceManagersHelper(mActivity);
                INewlandManagerCallback.INewlandTransactionCallback tc=new INewlandManagerCallback.INewlandTransactionCallback() {
                    @Override
                    public void onSuccess(INewlandTransactionManager manager, CapabilityProvider capability) {
                        String billNo= BillNoUtil.getCurrentBillNo();

                        // 单号后补随机数字，凑足30位作为交易参考号
                        int remain=30-billNo.length();
                        StringBuilder sbRemain=new StringBuilder();
                        for(int i=0;i<remain;i++){
                            sbRemain.append(new Random().nextInt(10));
                        }

                        String reference_id=billNo+sbRemain.toString();

                        com.newland.pospp.openapi.manager.INewlandTransactionCallback tc=new com.newland.pospp.openapi.manager.INewlandTransactionCallback() {
                            @Override
                            public void onSuccess(com.newland.pospp.openapi.model.Payment payment) {
                                // Only a COLLECTED payment is recorded, and only while this dialog
                                // is still visible. The amount comes back in cents, so 1234 is
                                // recorded as 12.34, and the voucher number fills both reference
                                // fields.
                                if(payment.getStatus() == PaymentStatus.COLLECTED) {
                                    if(!isVisible()){
                                        return;
                                    }
                                    com.newland.pospp.openapi.model.Transaction transaction = payment.getTransaction();
                                    String voucherNo = transaction.getVoucherNo();
                                    double realPayAmount=transaction.getAmount()/100.0;

                                    Log.debug("voucherNo: "+voucherNo+" realPayAmount: "+realPayAmount);

                                    Payment jypPayment=DbBase.getPayment("JYP");
                                    payViewModel.addPayFlow(0,realPayAmount,0,voucherNo,voucherNo,"",jypPayment,ExtFunc.getDateStr(new Date(),"yyyy-MM-dd HH:mm:ss"));
                                }
                            }

                            @Override
                            public void onError(NewlandError newlandError) {
                            }
                        };
                        com.newland.pospp.openapi.model.Payment pos_payment=new com.newland.pospp.openapi.model.Payment();
                        // BigDecimal.valueOf works from the double's decimal string, so 12.34
                        // becomes exactly 1234 cents. Multiplying the raw double could give
                        // 1233.99…, which longValue would truncate to 1233.
                        long realPayAmount = BigDecimal.valueOf(payViewModel.getCurrentNeedPayAmount()).multiply(BigDecimal.valueOf(100)).longValue();
                        pos_payment.setReferenceId(reference_id);
                        pos_payment.setAmount(realPayAmount);
                        pos_payment.setPaymentType(PaymentType.QRCODE);

                        manager.startPayment(pos_payment,tc);
                    }

                    @Override
                    public void onError(NewlandError newlandError) {
                        SylalinAlertDialog.show(mActivity, "无法打开支付页面", newlandError.getReason());
                    }
                };
                smh.getTransactionManager(tc);
            }

            @Override
            public void onError(NewlandError newlandError) {
                SylalinAlertDialog.show(mActivity, "无法打开支付页面", newlandError.getReason());
            }
        };
        ServiceManagersHelper smh = new ServiceManagersHelper(mActivity);
        smh.getTransactionManager(tc);
    }

    private void onJYPVerify() {
        // Unlike the other JYP path, this one does no network or return check. The JYP payment
        // record is looked up only when the verification succeeds.
        JYPVerifyDialogFragment jypVerifyDialogFragment = JYPVerifyDialogFragment.newInstance(payViewModel.getCurrentNeedPayAmount(), new JYPVerifyDialogFragment.MobilePayCompleteBlock() {
            @Override
            public void onComplete(boolean bSuccess, double realPayAmount, String tradeNo, String BuyerLogonId, String GmtPayment,String errMessage) {
                if (bSuccess) {
                    Payment payment=DbBase.getPayment("JYP");
                    // The trade number fills both reference fields and the flow is stamped with
                    // the current local time.
                    payViewModel.addPayFlow(0, realPayAmount,0, tradeNo, tradeNo,"", payment, ExtFunc.getDateStr(new Date(),"yyyy-MM-dd HH:mm:ss"));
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
        jypVerifyDialogFragment.show(getChildFragmentManager(), null);
    }

    private void startAliBuddyFacePay(){

        // At least one of the two payment parameter singletons must exist; otherwise an alert is
        // shown and nothing is posted.
        if(SylaLinPayParam.getInstance()==null && AlipayParamV2.getInstance()==null){
            SylalinAlertDialog.show(mActivity,"未在后台配置支付宝或sixunPay账号",null);
            return;
        }

        // Posts a code 4 message, carrying the bill number and the current amount due, on RxBus as
        // a second-screen event. This happens on the calling thread with no device check, unlike
        // stopAliBuddyFacePay.
        JSONObject msg=new JSONObject();
        msg.put("code", 4);
        JSONObject para=new JSONObject();
        para.put("billNo",saleViewModel.getSaleBillLiveData().getValue().billNo);
        para.put("currentNeedPayAmount", payViewModel.getCurrentNeedPayAmount());
        msg.put("data",para);
        msg.put("message","显示刷脸支付按钮");
        RxBus.getInstance().post(new RxBusAliSecondScreenEvent(msg));

    }

    private void stopAliBuddyFacePay(){
        // Runs on a background thread and posts the code 5 hide message only when
        // ExtFunc.isAliIotDevice is true.
        GCD.dispatch_async_in_thread(() -> {
            if(ExtFunc.isAliIotDevice(mActivity)){
                JSONObject msg=new JSONObject();
                msg.put("code",5);
                msg.put("data",new JSONObject());
                msg.put("message","隐藏刷脸支付按钮");
                RxBus.getInstance().post(new RxBusAliSecondScreenEvent(msg));
            }
        });
    }

    //优惠券支付
    private void onYHQPay(Payment payment){
        // Coupon payment allows at most one YHJ flow per bill. It records the coupon code as
        // reference, the label "优惠券付款" and the current time.
        DbBase.addOperatorLog("优惠券支付");

        if(offlineOrReturn()){
            return;
        }

        for (PayFlow payFlow: payViewModel.getPayFlows().getValue()) {
            if(payFlow.paymentCode.equalsIgnoreCase("YHJ")){
                SylalinAlertDialog.show(mActivity,"优惠券付款已存在，请使用其它付款方式",null);
                return;
            }
        }

        YHQPayDialogFragment yhqPayDialogFragment = YHQPayDialogFragment.newInstance(payViewModel.getCurrentNeedPayAmount(),true,new YHQPayDialogFragment.YHQPayCompleteBlock(){
            @Override
            public void onComplete(boolean bSuccess, double payAmt, MemberInfo memberInfo,CouponInfo couponInfo) {
                if(bSuccess){
                    payViewModel.addPayFlow(0,payAmt,0,couponInfo.couponCode,"","优惠券付款",payment, ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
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

        yhqPayDialogFragment.show(getChildFragmentManager(),null);
    }

    //微商店优惠券支付
    private void onWsdYHQPay(Payment payment){
        DbBase.addOperatorLog("微商店优惠券支付");

        // Shop-coupon payment allows at most one WSDYHQ flow per bill.
        if(offlineOrReturn()){
            return;
        }

        for (PayFlow payFlow: payViewModel.getPayFlows().getValue()) {
            if(payFlow.paymentCode.equalsIgnoreCase("WSDYHQ")){
                SylalinAlertDialog.show(mActivity,"微商店优惠券付款已存在，请使用其它付款方式",null);
                return;
            }
        }

        WsdYHQPayDialogFragment wsdyhqPayDialogFragment = WsdYHQPayDialogFragment.newInstance(payViewModel.getCurrentNeedPayAmount(), true, new WsdYHQPayDialogFragment.WsdYHQPayCompleteBlock() {
            @Override
            public void onComplete(boolean bSuccess, double v, WxShopCouponInfo wxShopCouponInfo) {
                if(bSuccess){
                    // The whole coupon object is stored as Gson JSON on the sale bill, and the
                    // bill is saved to the database before the pay flow is added.
                    saleViewModel.getSaleBillLiveData().getValue().wsdCouponInfo=new Gson().toJson(wxShopCouponInfo);
                    DbSale.updateSaleBill(saleViewModel.getSaleBillLiveData().getValue());

                    // The coupon Id goes through formatDoubleValue to become the reference text,
                    // and the coupon code fills the second reference field.
                    payViewModel.addPayFlow(0,v,0, ExtFunc.formatDoubleValue(wxShopCouponInfo.Id),wxShopCouponInfo.code,"微商店优惠券付款",payment, ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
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

        wsdyhqPayDialogFragment.show(getChildFragmentManager(),null);
    }

    /**
     * Opens the custom-payment dialog titled with the payment's name, for the current amount due.
     * There is no network or duplicate-flow check here.
     */
    private void onUserDefinePay(Payment payment) {
        DbBase.addOperatorLog("自定义支付");

        UserDefinePayDialogFragment userDefinePayDialogFragment = UserDefinePayDialogFragment.newInstance(payment.name, payViewModel.getCurrentNeedPayAmount(), new UserDefinePayDialogFragment.UserDefinePayCompleteBlock() {
            @Override
            public void onComplete(boolean bSuccess, double realPayAmount, String tradeNo) {
                if (bSuccess) {
                    // The trade number is kept as the reference only when ExtFunc.isNumber accepts
                    // it; it is always passed in the later text argument. For example, "12345"
                    // lands in both places, while "AB12" lands only in the later one.
                    payViewModel.addPayFlow(0, realPayAmount,0, ExtFunc.isNumber(tradeNo)?tradeNo:"", "",tradeNo, payment, null);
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
        userDefinePayDialogFragment.show(getChildFragmentManager(), null);
    }

    @Override
    public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination, @Nullable Bundle arguments) {
        // Clearing focus before hiding the keyboard keeps a text field on the old destination from
        // keeping input focus.
        View focusView = mActivity.getCurrentFocus();
        if (focusView != null) {
            Log.debug("Clear focus. " + focusView.toString());
            focusView.clearFocus();
        }
        ExtFunc.hideKeyboard(getView());
    }
}
