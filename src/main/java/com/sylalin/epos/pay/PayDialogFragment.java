/*
 * Runs the checkout dialog of a sale. It shows the bill's amounts and lines, takes cash from an
 * on-screen keypad, and hands card, scan, stored-value, points, coupon, terminal, face-pay and
 * custom payments to child dialogs or SDK callbacks. Successful tenders become pay flows added to
 * the shared VMPay instance; settlePay then refreshes the amounts and, once nothing remains due,
 * uploads the sale through PaySettleUtil and closes the dialog. SaleViewModel supplies the bill,
 * its lines and the member, and its LiveData observers redraw the amounts whenever these change.
 * Discount, bargaining and member changes are refused once any pay flow exists, and exit is
 * refused while any pay flow other than a lone ODD flow remains.
 */
package com.sylalin.epos.pay;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.jakewharton.rxbinding4.view.RxView;
import com.newland.pospp.openapi.manager.INewlandManagerCallback;
import com.newland.pospp.openapi.manager.INewlandTransactionManager;
import com.newland.pospp.openapi.manager.ServiceManagersHelper;
import com.newland.pospp.openapi.model.CapabilityProvider;
import com.newland.pospp.openapi.model.NewlandError;
import com.newland.pospp.openapi.model.PaymentStatus;
import com.newland.pospp.openapi.model.PaymentType;
import com.newland.pospp.openapi.model.Transaction;
import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.ArtificialVM.VMPay;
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
import com.sylalin.epos.database.DbLog;
import com.sylalin.epos.database.DbSale;
import com.sylalin.epos.databinding.DialogFragmentPayBinding;
import com.sylalin.epos.pojo.WxPayParam;
import com.sylalin.epos.rxbus.RxBus;
import com.sylalin.epos.rxbus.RxBusSecondScreenEvent;
import com.sylalin.epos.sale.BargainningDialogFragment;
import com.sylalin.epos.sale.DiscountDialogFragment;
import com.sylalin.epos.sale.SaleUtil;
import com.sylalin.epos.sale.VipDialogFragment;
import com.sylalin.epos.sale.adapter.SaleFlowAdapter;
import com.sylalin.epos.vm.PayViewModel;
import com.sylalin.epos.vm.SaleRepository;
import com.sylalin.epos.vm.SaleViewModel;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.http.DispatchTask;
import com.sylalin.http.GCD;
import com.sylalin.util.AJTextToSpeech;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.LimitClickUtils;
import com.sylalin.util.Log;
import com.sylalin.util.NetworkChangeReceiver;
import com.sylalin.util.NumberKeyboardPay;
import com.sylalin.util.SylalinAlertDialog;
import com.tencent.wxpayface.IWxPayfaceCallback;
import com.tencent.wxpayface.WxPayFace;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The key listener is attached to the dialog in the idle handler of onCreateView, and the item
 * click listener serves the pay flow list.
 */
public class PayDialogFragment extends BaseDialogFragment implements
        AdapterView.OnItemClickListener, DialogInterface.OnKeyListener {
    /**
     * Built in initData from the bill and line list held by SaleViewModel, and notified whenever
     * either LiveData emits.
     */
    private SaleFlowAdapter mSaleFlowAdapter;
    /**
     * Shows the pay flows of mVMPay. showPayInfo notifies it after each add, update or removal.
     */
    private PayFlowAdapter mPayFlowAdapter;
    FragmentActivity mActivity;
    /**
     * Shared payment state from VMPay.shareInstance(), re-initialised in every onCreateView. It
     * holds the pay flows and yields the amounts due and already paid.
     */
    VMPay mVMPay;
    SaleViewModel saleViewModel;
    DialogFragmentPayBinding binding;
    /**
     * Copied from the "openMobilePayDialog" argument in initData. When true, the scan-pay dialog
     * opens on the first idle pass after the view is built.
     */
    private boolean mOpenMobilePayDialog = false;
    /**
     * Subscription made in onCreateView. onDestroy passes it back to GlobalEvent.removeObserve.
     */
    private Disposable mGlobalEvent;

    /**
     * Stores the flag under the same key that initData reads back, so a caller can ask for scan
     * pay to open on entry.
     */
    public static PayDialogFragment newInstance(boolean openMobilePayDialog) {
        Bundle args = new Bundle();
        args.putBoolean("openMobilePayDialog", openMobilePayDialog);
        PayDialogFragment fragment = new PayDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The context is kept as a FragmentActivity, and onCreateView overwrites it again with
     * getActivity().
     */
    @Override
    public void onAttach(Context context) {
        Log.debug(this.getClass().getSimpleName() + " onAttach");
        super.onAttach(context);
        mActivity = (FragmentActivity) context;
    }

    /**
     * The order of calls matters. initPayInfo needs the binding, the view model and the freshly
     * initialised mVMPay. initData must build the adapters before initView hands them to the list
     * views. Work that needs a shown dialog goes into an idle handler.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        Log.debug(this.getClass().getSimpleName() + " onCreateView");

        setupTheme();

        binding = DialogFragmentPayBinding.inflate(getLayoutInflater());
        View v = binding.getRoot();

        mActivity = getActivity();
        // Obtained from the activity's ViewModelProvider, so the same SaleViewModel instance is
        // shared with other fragments of that activity.
        saleViewModel = new ViewModelProvider(mActivity).get(SaleViewModel.class);

        mVMPay = VMPay.shareInstance();
        mVMPay.init();

        initPayInfo();
        initData();
        initView(v);

        // The handler returns false, so it runs only once, on the first idle of the main queue.
        // Both observers are bound to the view lifecycle owner. Each emission redraws the lines,
        // calls mVMPay.oddChange() and rewrites the amount fields, which also replaces any
        // half-typed cash amount.
        Looper.myQueue().addIdleHandler(() -> {
            showBillInfo();
            showPayInfo();

            saleViewModel.getSaleFlowLiveData().observe(getViewLifecycleOwner(), saleFlows -> {
                mSaleFlowAdapter.notifyDataSetChanged();
                showBillInfo();
                mVMPay.oddChange();
                showPayInfo();
            });

            saleViewModel.getSaleBillLiveData().observe(getViewLifecycleOwner(), saleBill -> {
                mSaleFlowAdapter.notifyDataSetChanged();
                showBillInfo();
                mVMPay.oddChange();
                showPayInfo();
            });

            // Keeps the system keyboard from opening on the cash field, so input comes only from
            // theNumberKeyboard.
            ExtFunc.disableShowSoftInput(binding.theCashInputEditText);
            getDialog().setOnKeyListener(this);

            // The flag was set in initData, which ran before this handler, so scan pay opens with
            // the bill and amounts already on screen.
            if (mOpenMobilePayDialog) {
                onMobilePay();
            }
            return false;
        });
        DbLog.writeLog("结算", BillNoUtil.getCurrentBillNo(), "进入了付款界面");
        // Only events with code 2 are handled. Their data is cast to MemberInfo and set as the
        // sale's member, which fires the observers above. Events that arrive while the fragment is
        // not visible are dropped.
        mGlobalEvent = GlobalEvent.addObserve(event -> {
            if (isVisible()) {
                switch (event.code) {
                    case 2: {
                        MemberInfo memberInfo = (MemberInfo) event.data;
                        saleViewModel.setMemberInfo(memberInfo);
                        break;
                    }
                }
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        // Passes the same ratio of 1.0 for both dimensions to setFrameRatio before the base
        // onResume runs.
        double screenRatio = 1.0;
        setFrameRatio(screenRatio, screenRatio);
        Log.debug(this.getClass().getSimpleName() + " onResume");
        super.onResume();
    }

    @Override
    public void onDestroy() {
        GlobalEvent.removeObserve(mGlobalEvent);
        Log.debug(this.getClass().getSimpleName() + " onDestroy");
        super.onDestroy();
    }

    /**
     * Reads the opening flag, then builds both adapters over the bill, the line list and the pay
     * flow list as they stand when the view is created.
     */
    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mOpenMobilePayDialog = bundle.getBoolean("openMobilePayDialog", false);
        }
        mSaleFlowAdapter = new SaleFlowAdapter(mActivity,
                saleViewModel.getSaleBillLiveData().getValue(),
                saleViewModel.getSaleFlowLiveData().getValue(), true);
        mPayFlowAdapter = new PayFlowAdapter(mActivity, mVMPay.getPayFlows());
    }

    /**
     * Each button is bound through RxView with throttleFirst of 600 ms, so only the first click of
     * a burst within that window fires.
     */
    @Override
    protected void initView(View v) {
        // 退出
        RxView.clicks(binding.theExitTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onExit());
        // 折扣
        RxView.clicks(binding.theDiscountButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onDiscount());
        // 议价
        RxView.clicks(binding.theBargainingButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onBargainning());
        // 扫码付
        RxView.clicks(binding.theBarcodePayButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onMobilePay());
        // 银行卡支付
        RxView.clicks(binding.theBankPayButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            // Picks the tender for the bank button. The terminal JYP payment is used when that
            // payment exists and Build.MANUFACTURER contains "newland" in any case. Otherwise face
            // pay is used when its SDK initialised and a WX payment exists, and card payment in
            // every other case. The same test later sets the button's label and icon, so the label
            // matches the action.
            if (DbBase.getPayment("JYP") != null && Build.MANUFACTURER.toLowerCase().contains("newland")) {
                onNewLandPay();
            } else {
                boolean isInitWxpayfaceSuccess = ApplicationEx.isInitWxpayfaceSuccess();
                Payment payment = DbBase.getPayment("WX");
                if (isInitWxpayfaceSuccess && payment != null) {
                    onWxfacepay(payment);
                } else {
                    onCreditCardPay();
                }
            }
        });
        // 储值卡支付
        RxView.clicks(binding.theCardPayButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onVipPay());
        // 更多支付
        RxView.clicks(binding.theMorePayButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onOtherPay());
        // 现金输入回退
        RxView.clicks(binding.theDeleteImageButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onCashInputDelete());
        // 现金清空
        RxView.longClicks(binding.theDeleteImageButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onCashInputClear());
        // 会员信息
        RxView.clicks(binding.theVipButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onInputVip());
        // 关闭微信刷脸支付背景界面
        RxView.clicks(binding.theCloseWxfacepayBkLayoutButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> binding.theWxfacepayBkLayout.setVisibility(View.GONE));
        // 销售数据列表
        binding.theSaleFlowListView.setAdapter(mSaleFlowAdapter);
        // 付款信息列表
        binding.thePayFlowListView.setAdapter(mPayFlowAdapter);
        // Tapping a pay flow asks whether to delete it; see onItemClick.
        binding.thePayFlowListView.setOnItemClickListener(this);

        // 小键盘
        binding.theNumberKeyboard.setKeyboardListener(new NumberKeyboardPay.KeyboardListener() {
            // The "20", "50" and "100" keys are quick amounts: they clear the field first, so for
            // example "37.5" becomes "50". Any other key clears the field only when isFirstInput
            // is set, so the first digit after a payment or a refused amount starts a fresh entry
            // and later digits are appended. Every key press recomputes the change.
            @Override
            public void onNumberButtonClicked(String text) {
                if (text.equalsIgnoreCase("20") || text.equalsIgnoreCase("50") || text.equalsIgnoreCase("100")) {
                    binding.theCashInputEditText.setText("");
                    binding.theNumberKeyboard.isFirstInput = false;
                } else if (binding.theNumberKeyboard.isFirstInput) {
                    binding.theCashInputEditText.setText("");
                    binding.theNumberKeyboard.isFirstInput = false;
                }
                binding.theCashInputEditText.setText(binding.theCashInputEditText.getText().append(text));
                updateSmallChangeDisplay();
            }

            // LimitClickUtils.isFastClick(500) drops rapid repeat presses, so one press of the pay
            // key records one cash payment.
            @Override
            public void onPayButtonClicked() {
                if (LimitClickUtils.isFastClick(500)) {
                    return;
                }
                onCashPay();
            }
        });

        // Only the left drawable is replaced. The top, right and bottom entries from
        // getCompoundDrawables are passed back unchanged. When neither branch applies, the
        // layout's own label and icon stay.
        Payment payment = DbBase.getPayment("JYP");
        if (payment != null && Build.MANUFACTURER.toLowerCase().contains("newland")) {
            // 金燕e付
            binding.theBankPayButton.setText(payment.name);
            Drawable thePayEdImg = getResources().getDrawable(R.mipmap.pay_jyp);
            thePayEdImg.setBounds(0, 0, thePayEdImg.getMinimumWidth(), thePayEdImg.getMinimumHeight());//必须设置图片大小，否则不显示
            binding.theBankPayButton.setCompoundDrawables(thePayEdImg,
                    binding.theBankPayButton.getCompoundDrawables()[1],
                    binding.theBankPayButton.getCompoundDrawables()[2],
                    binding.theBankPayButton.getCompoundDrawables()[3]);
        } else if (ApplicationEx.isInitWxpayfaceSuccess() && DbBase.getPayment("WX") != null) {
            // 刷脸支付
            binding.theBankPayButton.setText("刷脸支付");
            Drawable thePayEdImg = getResources().getDrawable(R.mipmap.pay_wx);
            thePayEdImg.setBounds(0, 0, thePayEdImg.getMinimumWidth(), thePayEdImg.getMinimumHeight());//必须设置图片大小，否则不显示
            binding.theBankPayButton.setCompoundDrawables(thePayEdImg,
                    binding.theBankPayButton.getCompoundDrawables()[1],
                    binding.theBankPayButton.getCompoundDrawables()[2],
                    binding.theBankPayButton.getCompoundDrawables()[3]);
        }
    }

    /**
     * position is captured when the item is tapped and used only after the operator confirms. A
     * flow with payFlag 2 is a change record added by onCashPay and is refused here. Any other
     * flow is logged, removed from mVMPay, and the amounts are recomputed.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        if (LimitClickUtils.isFastClick()) {
            return;
        }
        SylalinAlertDialog.ask(mActivity,
                "删除选中的付款记录?",
                "如果是数据提交失败请按付款再次提交，删除付款记录可能导致移动支付已扣款但后台没有记录",
                "返回",
                null,
                "删除", () -> {
                    if (mVMPay.getPayFlows().get(position).payFlag == 2) {
                        SylalinAlertDialog.show(mActivity, "找零记录不能单独删除", null);
                    } else {
                        DbLog.writeLog("结算", BillNoUtil.getCurrentBillNo(), "用户手动删除了付款记录");
                        mVMPay.removePayFlow(position);
                        showPayInfo();
                    }
                });
    }

    /**
     * Exit has three outcomes. With pay flows present, exit is allowed only when the single flow
     * has code "ODD"; that flow is also removed from the database for this bill, and any other pay
     * flow blocks exit. With no flows, a bill carrying a wechatMallSheetNo asks first and resets
     * the whole sale on yes. Otherwise the dialog simply closes. Every path that closes posts
     * GlobalEvent code 5.
     */
    private void onExit() {
        if (mVMPay.getPayFlows().size() > 0) {
            if (mVMPay.getPayFlows().size() == 1 && mVMPay.getPayFlows().get(0).paymentCode.equalsIgnoreCase("ODD")) {
                dismissAllowingStateLoss();
                DbSale.removeOddPayFlow(saleViewModel.getSaleBillLiveData().getValue().billNo);
                GlobalEvent.post(5, null);
            } else {
                SylalinAlertDialog.show(mActivity,
                        "已存在付款记录不能取消支付",
                        "请选中付款记录删除后再取消支付\n如果是数据提交失败，请按付款键再次提交数据");
            }
        } else if (!TextUtils.isEmpty(saleViewModel.getSaleBillLiveData().getValue().wechatMallSheetNo)) {
            SylalinAlertDialog.choice(mActivity,
                    "微订单支付时退出将会清除所有数据",
                    "是否仍然退出？",
                    "否",
                    null,
                    "是",
                    () -> {
                        saleViewModel.resetSaleBill();
                        dismissAllowingStateLoss();
                        GlobalEvent.post(5, null);
                    });
        } else {
            dismissAllowingStateLoss();
            GlobalEvent.post(5, null);
        }
    }

    /**
     * Rewrites all amount fields from mVMPay, refreshes the pay list and posts GlobalEvent code 7.
     * It runs after every change to the pay flows.
     */
    private void showPayInfo() {
        initPayInfo();
        mPayFlowAdapter.notifyDataSetChanged();
        GlobalEvent.post(7, null);
    }

    // 显示金额信息，退货单金额取负数显示
    private void initPayInfo() {
        // For saleWay 1 the factor is -1, so an amount of 25.00 shows as -25.00. The cash field is
        // prefilled with the unsigned amount still due when that is positive, else "0", and the
        // cursor is put at its end. The change field is reset to 0.00, so calling this discards
        // any typed cash.
        int flag = saleViewModel.getSaleBillLiveData().getValue().saleWay == 1 ? -1 : 1;
        binding.theTotalAmountTextView.setText(ExtFunc.formatDoubleValueEx(mVMPay.getSrcTotalAmount() * flag));    // 商品总金额
        binding.thePromotionAmountTextView.setText(ExtFunc.formatDoubleValueEx(mVMPay.getPromotionAmount() * flag));    // 优惠金额
        binding.theNeedPayAmountTextView.setText(ExtFunc.formatDoubleValueEx(mVMPay.getCurrentNeedPayAmount() * flag));
        binding.theAlreadyPayEditText.setText(ExtFunc.formatDoubleValueEx(mVMPay.getAlreadyPayAmount() * flag));
        binding.theChangeEditText.setText("0.00");
        double cash_amt = mVMPay.getCurrentNeedPayAmount();
        binding.theCashInputEditText.setText(cash_amt > 0 ? ExtFunc.formatDoubleValue(cash_amt) : "0");
        binding.theCashInputEditText.setSelection(binding.theCashInputEditText.getText().length());
    }

    /**
     * The member line shows the phone, masked by flatVipCodeStrCenter2Start, or the member code
     * when the phone is empty, followed by the name, the category name and the pricing scheme. A
     * null category is looked up by categoryCode and stored back on memberInfo, so the lookup is
     * not repeated. With no member, the text view is hidden.
     */
    private void showBillInfo() {
        binding.theBillNoTextView.setText(saleViewModel.getSaleBillLiveData().getValue().billNo);
        binding.theOperTextView.setText(saleViewModel.getUserLoginInfo().operatorCode);
        StringBuilder valueStr = new StringBuilder();
        MemberInfo memberInfo = saleViewModel.getMemberInfoLiveData().getValue();
        if (memberInfo != null) {
            if (memberInfo.category == null) {
                memberInfo.category = DbBase.getMemberCategory(memberInfo.categoryCode);
            }
            String scheme = "";
            // Scheme "P" shows the member-price label, and "D" shows the category's discountRate
            // followed by the discount character, for example 8.5 gives "8.5折". Any other scheme
            // leaves the label blank.
            if (memberInfo.category != null) {
                if (memberInfo.category.scheme.equalsIgnoreCase("P")) {
                    // 固定价格
                    scheme = "会员价";
                } else if (memberInfo.category.scheme.equalsIgnoreCase("D")) {
                    // 整单折让
                    scheme = memberInfo.category.discountRate + "折";
                }
            }
            if (!TextUtils.isEmpty(memberInfo.phone)) {
                valueStr.append(String.format("会员:[%s %s %s %s]",
                        ExtFunc.flatVipCodeStrCenter2Start(memberInfo.phone),
                        ExtFunc.setEmptyIfNull(memberInfo.name),
                        memberInfo.category != null ? memberInfo.category.name : "",
                        scheme));
            } else {
                valueStr.append(String.format("会员:[%s %s %s %s]",
                        ExtFunc.flatVipCodeStrCenter2Start(memberInfo.code),
                        ExtFunc.setEmptyIfNull(memberInfo.name),
                        memberInfo.category != null ? memberInfo.category.name : "",
                        scheme));
            }
        }
        binding.theBillInfoTextView.setVisibility(valueStr.length() == 0 ? View.GONE : View.VISIBLE);
        binding.theBillInfoTextView.setText(valueStr.toString());
    }

    // 更新小找零
    private void updateSmallChangeDisplay() {
        // Example: with 37.50 due, typing "50" gives change 12.50, while typing "30" gives -7.50,
        // which is clamped to 0. The typed amount and the change are also posted as GlobalEvent
        // code 8 inside a PayViewModel.OddChg.
        double alreadyPay = ExtFunc.parseDouble(binding.theCashInputEditText.getText().toString());
        double change = ExtFunc.round(alreadyPay - mVMPay.getCurrentNeedPayAmount(), 2);
        if (change < 0) {
            change = 0;
        }
        binding.theChangeEditText.setText(ExtFunc.formatDoubleValueEx(change));
        PayViewModel.OddChg oddChg = new PayViewModel.OddChg(alreadyPay, change);
        GlobalEvent.post(8, oddChg);
    }

    /**
     * Refused once any pay flow exists. With a member already set, it offers to clear the member;
     * otherwise it opens VipDialogFragment as a child dialog.
     */
    private void onInputVip() {
        DbBase.addOperatorLog("会员消费");
        if (mVMPay.existsPayFlow()) {
            SylalinAlertDialog.show(mActivity, "已存在付款记录，不可使用或取消会员", null);
            return;
        }
        if (saleViewModel.getMemberInfoLiveData().getValue() != null) {
            SylalinAlertDialog.ask(mActivity,
                    "取消会员？",
                    null,
                    "否",
                    null,
                    "是",
                    () -> {
                        saleViewModel.setMemberInfo(null);
                    });
        } else {
            VipDialogFragment dlg = new VipDialogFragment();
            dlg.show(getChildFragmentManager(), dlg.getClass().getSimpleName());
        }
    }

    /**
     * Proceeds only when there are no pay flows and at least one line has discountAble set. The
     * dialog is wrapped in a task so it can run at once or after another operator authorises. The
     * one-element array lets the authorising callback replace the operator that newInstance
     * receives. A successful percentage goes to saleViewModel.discountBill.
     */
    private void onDiscount() {
        DbBase.addOperatorLog("整单折扣");
        if (mVMPay.existsPayFlow()) {
            SylalinAlertDialog.show(mActivity, "已存在付款记录，不可折扣", null);
            return;
        }
        boolean discountable = false;
        for (SaleFlow saleFlow : saleViewModel.getSaleFlowLiveData().getValue()) {
            if (saleFlow.discountAble) {
                discountable = true;
                break;
            }
        }
        if (!discountable) {
            SylalinAlertDialog.show(mActivity, "商品列表中不存在可折扣的商品", null);
            return;
        }
        final Operator[] mOperator = {saleViewModel.getOperator()};
        // 记录授权
        final DispatchTask task = () -> DiscountDialogFragment
                .newInstance(mOperator[0],
                        new AsyncCompleteBlockWithParcelable<Integer>() {
                            @Override
                            public void onComplete(boolean success, Integer percent, String error) {
                                if (success) {
                                    saleViewModel.discountBill(percent);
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
        // 授权判断
        if (!mOperator[0].hasGrant(4)) {
            SylalinAlertDialog.choice(mActivity,
                    "你没有折扣权限",
                    "请选择他人授权",
                    "取消",
                    null,
                    "授权",
                    () -> SaleUtil.onEmpower(mActivity, "折扣授权", 4, new AsyncCompleteBlockWithParcelable<Operator>() {
                        @Override
                        public void onComplete(boolean success, Operator operator, String error) {
                            if (success) {
                                mOperator[0] = operator;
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
                    }));
        } else {
            task.execute();
        }
    }

    /**
     * Follows the same flow as onDiscount but uses grant 1. A line qualifies only if its
     * discountType is DISCOUNT_NONE and, when GCFunc.isXyEdition() is true, allowChangePrice is
     * set; otherwise discountAble must be set. The resulting amount goes to
     * saleViewModel.barginningBill.
     */
    private void onBargainning() {
        DbBase.addOperatorLog("整单议价");
        if (mVMPay.existsPayFlow()) {
            SylalinAlertDialog.show(mActivity, "已存在付款记录，不可议价", null);
            return;
        }
        boolean changeAble = false;
        boolean xyEdition = GCFunc.isXyEdition();
        for (SaleFlow saleFlow : saleViewModel.getSaleFlowLiveData().getValue()) {
            if ((xyEdition ? saleFlow.allowChangePrice : saleFlow.discountAble)
                    && saleFlow.discountType == SaleRepository.DISCOUNT_NONE) {
                changeAble = true;
                break;
            }
        }
        if (!changeAble) {
            SylalinAlertDialog.show(mActivity, "商品列表中不存在可议价的商品", null);
            return;
        }

        final Operator[] mOperator = {saleViewModel.getOperator()};
        // 记录授权
        final DispatchTask task = () -> BargainningDialogFragment
                .newInstance(mOperator[0],
                        new AsyncCompleteBlockWithParcelable<Double>() {
                            @Override
                            public void onComplete(boolean success, Double amount, String error) {
                                if (success) {
                                    saleViewModel.barginningBill(amount);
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
        // 授权判断
        if (!mOperator[0].hasGrant(1)) {
            SylalinAlertDialog.choice(mActivity,
                    "你没有议价权限",
                    "请选择他人授权",
                    "取消",
                    null,
                    "授权",
                    () -> SaleUtil.onEmpower(mActivity, "议价授权", 1, new AsyncCompleteBlockWithParcelable<Operator>() {
                        @Override
                        public void onComplete(boolean success, Operator operator, String error) {
                            if (success) {
                                mOperator[0] = operator;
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
                    }));
        } else {
            task.execute();
        }
    }

    /**
     * Returns true, after showing the reason, when the network is down or the bill is a return
     * (saleWay 1). The network is checked first, so an offline return shows the offline message.
     */
    private boolean offlineOrReturn() {
        if (!NetworkChangeReceiver.isNetworkAvailable(mActivity)) {
            SylalinAlertDialog.show(mActivity,
                    "离线销售不支持该支付方式",
                    "POS系统会在网络无法连接时转换为离线销售状态\n此时部分需要联网的支付方式不可使用");
            return true;
        }
        if (saleViewModel.getSaleBillLiveData().getValue().saleWay == 1) {
            SylalinAlertDialog.show(mActivity, "退货不支持该支付方式", null);
            return true;
        }
        return false;
    }

    /**
     * Runs after each tender. While an amount remains due, only the refresh happens. At zero or
     * below, the sale is uploaded, and the completion block closes the dialog and posts
     * GlobalEvent code 6. The dismiss is wrapped in try, so a failure there still lets the log and
     * the event run.
     */
    private void settlePay() {
        showPayInfo();
        if (mVMPay.getCurrentNeedPayAmount() <= 0) {
            DbLog.writeLog("结算", BillNoUtil.getCurrentBillNo(), "结算成功，准备提交数据...");
            PaySettleUtil.uploadData(mActivity, false, () -> {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DbLog.writeLog("结算", BillNoUtil.getCurrentBillNo(), "结算成功...");
                GlobalEvent.post(6, null);
            });
        }
    }

    /**
     * Removes the last character and writes the Editable back. On an empty field, only the change
     * is recomputed.
     */
    private void onCashInputDelete() {
        Editable editable = binding.theCashInputEditText.getText();
        if (editable.length() > 0) {
            editable.delete(editable.length() - 1, editable.length());
            binding.theCashInputEditText.setText(editable);
        }
        updateSmallChangeDisplay();
    }

    private void onCashInputClear() {
        binding.theCashInputEditText.setText("");
        updateSmallChangeDisplay();
    }

    /**
     * Worked case: with 80.00 due, typing "200" gives change 120, which is refused unless
     * GCFunc.isGiveChange() allows it. Typing "100" gives change 20: a cash flow of 100 with
     * payFlag 0 is added or merged into the open one, then a payFlag 2 flow of -20 is added,
     * leaving 0 due so settlePay uploads.
     */
    private void onCashPay() {
        DbBase.addOperatorLog("现金付款");
        String cashStr = binding.theCashInputEditText.getText().toString();
        if (TextUtils.isEmpty(cashStr)) {
            SylalinAlertDialog.show(mActivity, "请输入付款金额", null);
            return;
        }

        // 现金输入
        double alreadyPay = ExtFunc.parseDouble(cashStr);
        // 小找零
        double change = ExtFunc.round(alreadyPay - mVMPay.getCurrentNeedPayAmount(), 2);

        if (change >= 100 && !GCFunc.isGiveChange()) {
            SylalinAlertDialog.show(mActivity, "找零金额必须小于100", null);
            // The next typing replaces the refused amount.
            binding.theNumberKeyboard.isFirstInput = true;
            return;
        }

        // The CAS payment must exist even when only change would be recorded, because both the
        // cash flow and the change flow use it.
        Payment payment = DbBase.getPayment("CAS");
        if (payment == null) {
            SylalinAlertDialog.show(mActivity, "付款方式不完整", "请下传数据后再试");
            return;
        }

        // An amount of 0 or less records no cash flow. On a return with change, only the amount
        // due is recorded instead of the typed one, and no change flow is added; for example, 30
        // due with 50 typed records 30.
        if (alreadyPay > 0) {
            // 实际收入金额
            double realAmount = alreadyPay;
            if (saleViewModel.getSaleBillLiveData().getValue().saleWay == 1
                    && change > 0) {
                realAmount = mVMPay.getCurrentNeedPayAmount();
            }
            // Only one open cash flow is kept. A second cash tender is added to the first payFlag
            // 0 flow, so paying 20 and then 30 leaves one CAS flow of 50. Change flows with
            // payFlag 2 are never merged.
            PayFlow cashPayFlow = null;
            // 取出现金付款信息
            for (PayFlow payFlow : mVMPay.getPayFlows()) {
                if (payFlow.paymentCode.equalsIgnoreCase("CAS") && payFlow.payFlag == 0) {
                    cashPayFlow = payFlow;
                    break;
                }
            }
            if (cashPayFlow != null) {
                cashPayFlow.payAmt += realAmount;
                mVMPay.updatePayFlow(cashPayFlow);
            } else {
                mVMPay.addPayFlow(0, realAmount, 0, "", "", "", payment, null);
            }
        }

        // 小找零
        if (change > 0 && saleViewModel.getSaleBillLiveData().getValue().saleWay != 1) {
            // The amount is negative so the change offsets the cash recorded above.
            mVMPay.addPayFlow(2, -1 * change, 0, "", "", "", payment, null);
        }

        settlePay();
        // Set after settlePay, so the next key press starts a new amount.
        binding.theNumberKeyboard.isFirstInput = true;
    }

    /**
     * Requires the network, a non-return bill, a nonzero amount due, and both ZFB and WX payments
     * configured. Each line is sent as goods_id (trimmed), goods_name, quantity and price strings;
     * a line whose JSON fails is left out instead of aborting. The same item list is reused if the
     * mobile dialog asks for manual verification, and both paths end in settleAfterMobilePay.
     */
    private void onMobilePay() {
        DbBase.addOperatorLog("扫码付");
        if (offlineOrReturn()) {
            return;
        }
        double flowTotal = mVMPay.getCurrentNeedPayAmount();
        if (flowTotal == 0) {
            SylalinAlertDialog.show(mActivity, "应收金额为0不能使用扫码付", null);
            return;
        }
        Payment paymentZFB = DbBase.getPayment("ZFB");
        Payment paymentWX = DbBase.getPayment("WX");
        if (paymentZFB == null || paymentWX == null) {
            SylalinAlertDialog.show(mActivity, "付款方式不完整", "请下传数据后再试");
            return;
        }

        JSONArray items = new JSONArray();

        for (SaleFlow saleFlow : saleViewModel.getSaleFlowLiveData().getValue()) {
            JSONObject item = new JSONObject();
            try {
                item.put("goods_id", saleFlow.itemCode.trim());
                item.put("goods_name", saleFlow.itemName);
                item.put("quantity", String.valueOf(saleFlow.qty));
                item.put("price", String.valueOf(saleFlow.price));
                items.put(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        MobilePayDialogFragment mobilePayDialogFragment = MobilePayDialogFragment.newInstance(
                mVMPay.getCurrentNeedPayAmount(),
                items.toString(),
                new MobilePayDialogFragment.MobilePayCompleteBlock() {
                    @Override
                    public void onComplete(boolean success, String paywayCode, double payAmount,
                                           String tradeNo, String outTradeNo, String payDate, String error) {
                        if (success) {
                            settleAfterMobilePay(paywayCode, payAmount, tradeNo, outTradeNo, payDate);
                        }
                    }

                    @Override
                    public void onVerify() {
                        VerifyDialogFragment verifyDialogFragment = VerifyDialogFragment.newInstance(
                                mVMPay.getCurrentNeedPayAmount(),
                                items.toString(),
                                new VerifyDialogFragment.MobilePayCompleteBlock() {
                                    @Override
                                    public void onComplete(boolean success, String paywayCode, double payAmount,
                                                           String tradeNo, String outTradeNo, String payDate, String error) {
                                        if (success) {
                                            settleAfterMobilePay(paywayCode, payAmount, tradeNo, outTradeNo, payDate);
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
                        verifyDialogFragment.show(getChildFragmentManager(), null);
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                    }
                });
        mobilePayDialogFragment.show(getChildFragmentManager(), mobilePayDialogFragment.getClass().getSimpleName());
    }

    /**
     * Maps the gateway's payway code to a local payment and a spoken text. The three SXP_ codes
     * share payment "SXP" and prefix the voucher with the channel, for example SXP_ALI with
     * outTradeNo "123" records "ALI_123". Other codes are used directly as the payment code with
     * no prefix. ZFB flows store tradeNo and all others store outTradeNo, in both voucher fields.
     * Codes with no spoken text speak only the amount and "元".
     */
    final void settleAfterMobilePay(String paywayCode, double payAmount,
                                    String tradeNo, String outTradeNo, String payDate) {
        Payment payment;
        String paymentCode;
        String voice;
        StringBuilder prefix = new StringBuilder();
        voice = "";
        if (paywayCode.equalsIgnoreCase("SXP_UNIONPAY")) {
            paymentCode = "SXP";
            prefix.append("UNIONPAY_");
            voice += "云闪付到账";
        } else if (paywayCode.equalsIgnoreCase("SXP_ALI")) {
            paymentCode = "SXP";
            prefix.append("ALI_");
            voice += "支付宝到账";
        } else if (paywayCode.equalsIgnoreCase("SXP_WX")) {
            paymentCode = "SXP";
            prefix.append("WX_");
            voice += "微信到账";
        } else {
            paymentCode = paywayCode;
            if (paywayCode.equalsIgnoreCase("ZFB")) {
                voice += "支付宝到账";
            } else if (paywayCode.equalsIgnoreCase("WX")) {
                voice += "微信到账";
            }
        }

        payment = DbBase.getPayment(paymentCode);

        mVMPay.addPayFlow(0, payAmount, 0,
                prefix + (paymentCode.equalsIgnoreCase("ZFB") ? tradeNo : outTradeNo),
                prefix + (paymentCode.equalsIgnoreCase("ZFB") ? tradeNo : outTradeNo),
                "", payment, payDate);
        settlePay();
        // 使用语音
        if (GCFunc.isUseTts()) {
            AJTextToSpeech tts = new AJTextToSpeech(mActivity);
            tts.speak(voice + ExtFunc.formatDoubleValue(payAmount) + "元");
        }
    }

    /**
     * Only the return check applies here; this tender skips the network check that scan pay uses.
     * The paid amount and voucher number come from the card dialog.
     */
    private void onCreditCardPay() {
        DbBase.addOperatorLog("银行卡支付");
        if (saleViewModel.getSaleBillLiveData().getValue().saleWay == 1) {
            SylalinAlertDialog.show(mActivity, "退货不支持该支付方式", null);
            return;
        }

        Payment payment = DbBase.getPayment("CRD");
        if (payment == null) {
            SylalinAlertDialog.show(mActivity, "付款方式不完整", "请下传数据后再试");
            return;
        }

        CreditCardPayDialogFragment dlg = CreditCardPayDialogFragment.newInstance(
                mVMPay.getCurrentNeedPayAmount(),
                new CreditCardPayDialogFragment.CreditCardPayCompleteBlock() {
                    @Override
                    public void onComplete(boolean success, double paidAmount, String voucherNo) {
                        if (success) {
                            mVMPay.addPayFlow(0, paidAmount, 0, voucherNo, "", "", payment, null);
                            settlePay();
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
        dlg.show(getChildFragmentManager(), null);
    }

    /**
     * Only one SAV flow is allowed per bill. The bill info and line list are refreshed whether or
     * not the dialog succeeded. On success, the member code is stored as the voucher.
     */
    private void onVipPay() {
        DbBase.addOperatorLog("储值卡支付");
        if (offlineOrReturn()) {
            return;
        }

        for (PayFlow payFlow : mVMPay.getPayFlows()) {
            if (payFlow.paymentCode.equalsIgnoreCase("SAV")) {
                SylalinAlertDialog.show(mActivity, "储值卡付款已存在，请使用其它付款方式", null);
                return;
            }
        }

        Payment payment = DbBase.getPayment("SAV");
        if (payment == null) {
            SylalinAlertDialog.show(mActivity, "付款方式不完整", "请下传数据后再试");
            return;
        }

        VipPayDialogFragmentEx dlg = VipPayDialogFragmentEx.newInstance(
                mVMPay.getCurrentNeedPayAmount(),
                true,
                new VipPayDialogFragmentEx.VipPayCompleteBlock() {
                    @Override
                    public void onComplete(boolean success, double paidAmount, MemberInfo memberInfo) {
                        showBillInfo();
                        mSaleFlowAdapter.notifyDataSetChanged();
                        if (success) {
                            mVMPay.addPayFlow(0, paidAmount, 0, memberInfo.code, "", "", payment, null);
                            settlePay();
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
        dlg.show(getChildFragmentManager(), dlg.getClass().getSimpleName());
    }

    /**
     * Reached only from onOtherPay. Besides the usual gate, it allows one SCO flow per bill and
     * requires isXyEdition or isAllowScorePaying. The member's current score, truncated to int,
     * becomes the third argument of addPayFlow.
     */
    private void onScorePay(Payment payment) {
        DbBase.addOperatorLog("积分支付");
        if (offlineOrReturn()) {
            return;
        }
        for (PayFlow payFlow : mVMPay.getPayFlows()) {
            if (payFlow.paymentCode.equalsIgnoreCase("SCO")) {
                SylalinAlertDialog.show(mActivity, "积分付款已存在，请使用其它付款方式", null);
                return;
            }
        }

        if (!(GCFunc.isXyEdition() || GCFunc.isAllowScorePaying())) {
            SylalinAlertDialog.show(mActivity, "积分付款未启用", null);
            return;
        }
        ScorePayDialogFragmentEx dlg = ScorePayDialogFragmentEx.newInstance(
                mVMPay.getCurrentNeedPayAmount(),
                true,
                new ScorePayDialogFragmentEx.ScorePayCompleteBlock() {
                    @Override
                    public void onComplete(boolean success, double paidAmount, double currentScore, MemberInfo memberInfo) {
                        showBillInfo();
                        mPayFlowAdapter.notifyDataSetChanged();
                        if (success) {
                            mVMPay.addPayFlow(0, paidAmount, (int) currentScore, memberInfo.code, "", "", payment, null);
                            settlePay();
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
        dlg.show(getChildFragmentManager(), dlg.getClass().getSimpleName());
    }

    /**
     * Runs the first getTransactionManager call, whose success creates a second helper. That
     * helper fetches another manager, and its onSuccess starts the QR-code payment. A failure at
     * either step shows its reason.
     */
    private void onNewLandPay() {
        if (offlineOrReturn()) {
            return;
        }

        double flowTotal = mVMPay.getCurrentNeedPayAmount();
        if (flowTotal == 0) {
            SylalinAlertDialog.show(mActivity, "应收金额为0不能使用金燕e付", null);
            return;
        }

        Payment payment = DbBase.getPayment("JYP");
        if (payment == null) {
            SylalinAlertDialog.show(mActivity, "付款方式不完整", "请下传数据后再试");
            return;
        }

        INewlandManagerCallback.INewlandTransactionCallback transactionCallback = new INewlandManagerCallback.INewlandTransactionCallback() {
            @Override
            public void onSuccess(INewlandTransactionManager manager, CapabilityProvider capabilityProvider) {
                ServiceManagersHelper managersHelper = new ServiceManagersHelper(mActivity);
                INewlandManagerCallback.INewlandTransactionCallback callback = new INewlandManagerCallback.INewlandTransactionCallback() {
                    @Override
                    public void onSuccess(INewlandTransactionManager manager, CapabilityProvider capability) {
                        // 单号补足30位随机数字作为订单号
                        String billNo = BillNoUtil.getCurrentBillNo();
                        // Example: a 20-character bill number gets 10 random digits, giving a
                        // 30-character reference. A bill number of 30 or more characters gets no
                        // digits, because addLength is zero or negative.
                        int addLength = 30 - billNo.length();
                        StringBuilder addNoStr = new StringBuilder();
                        for (int i = 0; i < addLength; i++) {
                            addNoStr.append(new Random().nextInt(10));
                        }
                        String outTradeNo = billNo + addNoStr.toString();

                        com.newland.pospp.openapi.model.Payment p = new com.newland.pospp.openapi.model.Payment();
                        double doublePayAmount = mVMPay.getCurrentNeedPayAmount();
                        Log.debug("doublePayAmount: " + doublePayAmount);
                        // BigDecimal.valueOf works from the double's decimal string, so 12.34
                        // becomes exactly 1234 rather than a value skewed by binary rounding.
                        // longValue drops any further decimals, so 12.345 gives 1234.
                        long payAmount = BigDecimal.valueOf(doublePayAmount).multiply(BigDecimal.valueOf(100)).longValue();
                        Log.debug("payAmount: " + payAmount);
                        p.setReferenceId(outTradeNo);//设置唯一订单号，不能重复
                        p.setAmount(payAmount);//设置订单金额以分为单位，只能为正数
                        p.setPaymentType(PaymentType.QRCODE);
                        manager.startPayment(p,
                                new com.newland.pospp.openapi.manager.INewlandTransactionCallback() {
                                    @Override
                                    public void onSuccess(com.newland.pospp.openapi.model.Payment payment) {
                                        // Only COLLECTED payments count, and only while this
                                        // dialog is still visible. The recorded amount is the
                                        // terminal's, converted back from hundredths (1234 gives
                                        // 12.34), with the voucher number in both voucher fields
                                        // and the current time.
                                        if (payment.getStatus() == PaymentStatus.COLLECTED) {
                                            // 付款界面已关闭时不记录付款
                                            if (isVisible()) {
                                                Transaction trans = payment.getTransaction();
                                                String voucherNo = trans.getVoucherNo();
                                                double realPayAmount = (double) trans.getAmount() / 100d;
                                                Log.debug("voucherNo: " + voucherNo + " realPayAmount: " + realPayAmount);
                                                Payment jypPayment = DbBase.getPayment("JYP");
                                                mVMPay.addPayFlow(0, realPayAmount, 0, voucherNo, voucherNo, "", jypPayment, ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
                                                settlePay();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(NewlandError newlandError) {
                                        String reason = newlandError.getReason();
                                        DbLog.writeLog("结算", BillNoUtil.getCurrentBillNo(), "金燕e付失败:" + reason);
                                        // The error alert is passed to
                                        // GCD.dispatch_async_in_main_thread, whereas the success
                                        // branch calls settlePay directly.
                                        GCD.dispatch_async_in_main_thread(() -> SylalinAlertDialog.show(mActivity, "金燕e付失败", reason));
                                    }
                                });
                    }

                    @Override
                    public void onError(NewlandError newlandError) {
                        String reason = newlandError.getReason();
                        // 获取交易管理器失败，弹框显示错误信息
                        SylalinAlertDialog.show(mActivity, "无法打开支付页面", reason);
                    }
                };
                managersHelper.getTransactionManager(callback);
            }

            @Override
            public void onError(NewlandError newlandError) {
                String reason = newlandError.getReason();
                // 获取交易管理器失败，弹框显示错误信息
                SylalinAlertDialog.show(mActivity, "无法打开支付页面", reason);
            }
        };
        ServiceManagersHelper managersHelper = new ServiceManagersHelper(mActivity);
        managersHelper.getTransactionManager(transactionCallback);
    }

    /**
     * Manual confirmation of a JYP payment, offered from the other-pay menu. It stores tradeNo in
     * both voucher fields together with the current time. No network, return or zero-amount check
     * runs here.
     */
    private void onJYPVerify() {
        JYPVerifyDialogFragment jypDlg = JYPVerifyDialogFragment.newInstance(
                mVMPay.getCurrentNeedPayAmount(),
                new JYPVerifyDialogFragment.MobilePayCompleteBlock() {
                    @Override
                    public void onComplete(boolean success, double payAmount,
                                           String tradeNo, String outTradeNo,
                                           String payDate, String error) {
                        if (success) {
                            Payment payment = DbBase.getPayment("JYP");
                            mVMPay.addPayFlow(0, payAmount, 0, tradeNo, tradeNo,
                                    "", payment, ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
                            settlePay();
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
        jypDlg.show(getChildFragmentManager(), null);
    }

    /**
     * Coupon tender, limited to one YHJ flow per bill. On success, the coupon code is the first
     * voucher argument, a fixed label is the text argument, and the current time is attached.
     */
    private void onYHQPay(Payment payment) {
        DbBase.addOperatorLog("优惠券支付");
        if (offlineOrReturn()) {
            return;
        }
        for (PayFlow payFlow : mVMPay.getPayFlows()) {
            if (payFlow.paymentCode.equalsIgnoreCase("YHJ")) {
                SylalinAlertDialog.show(mActivity, "优惠券付款已存在，请使用其它付款方式", null);
                return;
            }
        }
        YHQPayDialogFragment yhqDlg = YHQPayDialogFragment.newInstance(
                mVMPay.getCurrentNeedPayAmount(),
                true,
                new YHQPayDialogFragment.YHQPayCompleteBlock() {
                    @Override
                    public void onComplete(boolean success, double paidAmount, MemberInfo memberInfo, CouponInfo couponInfo) {
                        showBillInfo();
                        mSaleFlowAdapter.notifyDataSetChanged();
                        if (success) {
                            mVMPay.addPayFlow(0, paidAmount,
                                    0,
                                    couponInfo.couponCode,
                                    "",
                                    "优惠券付款",
                                    payment, ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
                            settlePay();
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
        yhqDlg.show(getChildFragmentManager(), null);
    }

    /**
     * Limited to one WSDYHQ flow per bill. On success, the coupon is serialised with Gson into the
     * bill's wsdCouponInfo and saved with DbSale.updateSaleBill before the flow is added. The
     * coupon Id, formatted as a number, and its code fill the two voucher arguments.
     */
    private void onWsdYHQPay(Payment payment) {
        DbBase.addOperatorLog("微商店优惠券支付");
        if (offlineOrReturn()) {
            return;
        }
        for (PayFlow payFlow : mVMPay.getPayFlows()) {
            if (payFlow.paymentCode.equalsIgnoreCase("WSDYHQ")) {
                SylalinAlertDialog.show(mActivity, "微商店优惠券付款已存在，请使用其它付款方式", null);
                return;
            }
        }
        WsdYHQPayDialogFragment wsdYhqDlg = WsdYHQPayDialogFragment.newInstance(
                mVMPay.getCurrentNeedPayAmount(),
                true,
                new WsdYHQPayDialogFragment.WsdYHQPayCompleteBlock() {
                    @Override
                    public void onComplete(boolean success, double paidAmount, WxShopCouponInfo couponInfo) {
                        showBillInfo();
                        mSaleFlowAdapter.notifyDataSetChanged();
                        if (success) {
                            Gson gson = new Gson();
                            saleViewModel.getSaleBillLiveData().getValue().wsdCouponInfo = gson.toJson(couponInfo);
                            DbSale.updateSaleBill(saleViewModel.getSaleBillLiveData().getValue());

                            mVMPay.addPayFlow(0, paidAmount,
                                    0,
                                    ExtFunc.formatDoubleValue(couponInfo.Id),
                                    couponInfo.code,
                                    "微商店优惠券付款",
                                    payment, ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
                            settlePay();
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
        wsdYhqDlg.show(getChildFragmentManager(), null);
    }

    /**
     * Free-form payment chosen from the other-pay list. The voucher text always goes into the
     * third text argument, but it goes into the first argument only when ExtFunc.isNumber accepts
     * it; otherwise that argument is an empty string.
     */
    private void onUserDefinePay(Payment payment) {
        DbBase.addOperatorLog("自定义支付");
        UserDefinePayDialogFragment userDefineDlg = UserDefinePayDialogFragment.newInstance(
                payment.name,
                mVMPay.getCurrentNeedPayAmount(),
                new UserDefinePayDialogFragment.UserDefinePayCompleteBlock() {
                    @Override
                    public void onComplete(boolean success, double paidAmount, String voucherNo) {
                        if (success) {
                            mVMPay.addPayFlow(0, paidAmount, 0,
                                    ExtFunc.isNumber(voucherNo) ? voucherNo : "",
                                    "",
                                    voucherNo,
                                    payment, null);
                            settlePay();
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
        userDefineDlg.show(getChildFragmentManager(), null);
    }

    /**
     * Dispatches on the chosen payment's code. SCO, CRD, JYP, YHJ and WSDYHQ have their own
     * handlers, and every other code opens the custom payment dialog. JYP chosen here goes to
     * manual verification, not to the terminal.
     */
    private void onOtherPay() {
        DbBase.addOperatorLog("其它支付");
        OtherPayWayDialogFragment.newInstance(new AsyncCompleteBlockWithParcelable<Payment>() {
            @Override
            public void onComplete(boolean success, Payment payment, String error) {
                if (success) {
                    if ("SCO".equals(payment.code)) {
                        // 积分
                        onScorePay(payment);
                    } else if ("CRD".equals(payment.code)) {
                        // 银行卡
                        onCreditCardPay();
                    } else if ("JYP".equals(payment.code)) {
                        // 金燕e付
                        onJYPVerify();
                    } else if ("YHJ".equalsIgnoreCase(payment.code)) {
                        // 优惠券
                        onYHQPay(payment);
                    } else if ("WSDYHQ".equalsIgnoreCase(payment.code)) {
                        // 微商店优惠券
                        onWsdYHQPay(payment);
                    } else if (payment.paymentType == 1) {
                        onUserDefinePay(payment);
                    } else {
                        // 自定义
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
     * Uses the same gates as scan pay, then fetches an authinfo from GCFunc.getWxpayfaceAuthinfo.
     * While the face screen runs, the backdrop layout covers the dialog with its close button
     * hidden, and a second-screen event with action 4 is posted. The response posts action 2 and
     * hides the backdrop. A returned face code goes to MobilePayDialogFragment, so settlement runs
     * through settleAfterMobilePay as in scan pay.
     */
    private void onWxfacepay(Payment payment) {
        DbBase.addOperatorLog("微信刷脸支付");
        if (offlineOrReturn()) {
            return;
        }
        double flowTotal = mVMPay.getCurrentNeedPayAmount();
        if (flowTotal == 0) {
            SylalinAlertDialog.show(mActivity, "应收金额为0不能使用微信刷脸支付", null);
            return;
        }

        GCFunc.getWxpayfaceAuthinfo(mActivity, (success, authInfo, error) -> {
            if (!success) {
                SylalinAlertDialog.show(mActivity, "启动刷脸支付失败", error);
            } else {
                try {
                    binding.theCloseWxfacepayBkLayoutButton.setVisibility(View.INVISIBLE);
                    binding.theWxfacepayBkLayout.setVisibility(View.VISIBLE);
                    RxBusSecondScreenEvent event = new RxBusSecondScreenEvent();
                    event.activity = mActivity;
                    event.action = 4;
                    RxBus.getInstance().post(event);

                    WxPayParam sharedPref = WxPayParam.getInstance();
                    double realPayAmount = mVMPay.getCurrentNeedPayAmount();
                    // 金额单位为分
                    double payAmount = realPayAmount * 100;
                    Map<String, String> payParams = new HashMap<String, String>();
                    payParams.put("face_authtype", "FACEPAY");                // 必传参数， 该参数请使用 FACEPAY
                    payParams.put("appid", sharedPref.wzf_appid);                    // 必传参数， 微信公众号appId
                    payParams.put("mch_id", sharedPref.wzf_mch_id);                // 必传参数，微信支付特约门店的商户号。
                    payParams.put("store_id", GCFunc.getBranchNo());            // 非必传，门店id，便于核对门店信息
                    payParams.put("total_fee", ExtFunc.formatDoubleValue(payAmount));                // 必传参数，支付金额
                    payParams.put("authinfo", authInfo);                // 必传参数，获取到的authinfo
                    payParams.put("face_code_type", "1");        // 人脸凭证类型

                    DbLog.writeLog("刷脸支付-启动刷脸界面", BillNoUtil.getCurrentBillNo(), "调用参数:" + payParams.toString());
                    // The response map is handled entirely inside
                    // GCD.dispatch_async_in_main_thread. The log write has its own try, so a
                    // logging failure does not skip result handling.
                    WxPayFace.getInstance().getWxpayfaceCode(payParams, new IWxPayfaceCallback() {
                        @Override
                        public void response(Map map) {
                            //处理返回结果
                            GCD.dispatch_async_in_main_thread(() -> {
                                try {
                                    DbLog.writeLog("刷脸支付-从刷脸界面返回", BillNoUtil.getCurrentBillNo(), "返回结果:" + map.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String return_code = (String) map.get("return_code");
                                RxBusSecondScreenEvent event = new RxBusSecondScreenEvent();
                                event.activity = mActivity;
                                event.action = 2;
                                RxBus.getInstance().post(event);
                                binding.theWxfacepayBkLayout.setVisibility(View.GONE);
                                // A missing return_code is shown as a failure. SUCCESS carries
                                // face_code and rebuilds the item list from the current lines.
                                // USER_CANCEL and SCAN_PAYMENT end quietly, and any other code
                                // shows return_msg.
                                if (return_code == null) {
                                    SylalinAlertDialog.show(mActivity, "刷脸支付失败", "无结果返回");
                                } else {
                                    switch (return_code) {
                                        case "SUCCESS":
                                            String faceCode = (String) map.get("face_code");
                                            JSONArray items = new JSONArray();
                                            for (SaleFlow saleFlow : saleViewModel.getSaleFlowLiveData().getValue()) {
                                                JSONObject item = new JSONObject();
                                                try {
                                                    item.put("goods_id", saleFlow.itemCode.trim());
                                                    item.put("goods_name", saleFlow.itemName);
                                                    item.put("quantity", String.valueOf(saleFlow.qty));
                                                    item.put("price", String.valueOf(saleFlow.price));
                                                    items.put(item);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            // This overload receives the true flag and faceCode.
                                            // Completion and verification are wired exactly as in
                                            // onMobilePay.
                                            MobilePayDialogFragment mobilePayDialogFragment = MobilePayDialogFragment.newInstance(
                                                    true,
                                                    faceCode,
                                                    mVMPay.getCurrentNeedPayAmount(),
                                                    items.toString(),
                                                    new MobilePayDialogFragment.MobilePayCompleteBlock() {
                                                        @Override
                                                        public void onComplete(boolean success, String paywayCode, double payAmount,
                                                                               String tradeNo, String outTradeNo, String payDate, String error) {
                                                            if (success) {
                                                                settleAfterMobilePay(paywayCode, payAmount, tradeNo, outTradeNo, payDate);
                                                            }
                                                        }

                                                        @Override
                                                        public void onVerify() {
                                                            VerifyDialogFragment verifyDialogFragment = VerifyDialogFragment.newInstance(
                                                                    mVMPay.getCurrentNeedPayAmount(),
                                                                    items.toString(),
                                                                    new VerifyDialogFragment.MobilePayCompleteBlock() {
                                                                        @Override
                                                                        public void onComplete(boolean success, String paywayCode, double payAmount,
                                                                                               String tradeNo, String outTradeNo, String payDate, String error) {
                                                                            if (success) {
                                                                                settleAfterMobilePay(paywayCode, payAmount, tradeNo, outTradeNo, payDate);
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
                                                            verifyDialogFragment.show(getChildFragmentManager(), null);
                                                        }

                                                        @Override
                                                        public int describeContents() {
                                                            return 0;
                                                        }

                                                        @Override
                                                        public void writeToParcel(Parcel dest, int flags) {
                                                        }
                                                    });
                                            mobilePayDialogFragment.show(getChildFragmentManager(), null);
                                            break;
                                        case "USER_CANCEL":
                                            break;
                                        case "SCAN_PAYMENT":
                                            break;
                                        default:
                                            SylalinAlertDialog.show(mActivity, "刷脸支付失败", (String) map.get("return_msg"));
                                            break;
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    // Any exception while starting the face screen hides the backdrop again and
                    // shows the trace from ExtFunc.getExceptionTrace.
                    e.printStackTrace();
                    binding.theWxfacepayBkLayout.setVisibility(View.GONE);
                    SylalinAlertDialog.show(mActivity, "刷脸支付失败", ExtFunc.getExceptionTrace(e));
                }
            }
        });
    }

    /**
     * A back key press runs the same exit rules as the exit button and is consumed. Only
     * ACTION_DOWN counts, so one press calls onExit once. Every other key returns false and is
     * left to the dialog.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            onExit();
            return true;
        }
        return false;
    }

    /**
     * Prevents a second payment dialog. When shown under its own class simple name, show is
     * skipped if the manager already holds a fragment with that tag. Any other tag, or null, is
     * shown without the check.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (tag != null && tag.equals(PayDialogFragment.class.getSimpleName())) {
            Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment == null) {
                super.show(manager, tag);
            }
        } else {
            super.show(manager, tag);
        }
    }
}
