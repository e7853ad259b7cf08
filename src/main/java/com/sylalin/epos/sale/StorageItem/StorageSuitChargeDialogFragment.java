/*
 * Runs a dialog for charging a storage suit to a customer. The user picks a suit, a customer and
 * optionally a salesman, enters a charge count, and pays. Choices from child dialogs come back as
 * GlobalEvent codes handled in onCreateView, which set mStorageSuit, mMemberInfo and the text
 * fields; mSaleMan is set by a callback instead. onPay checks the form and opens
 * GlobalPayDialogFragment. Its event 50 reply goes through onSelectPayWay to a dialog for that
 * payment type, whose success callback calls onCharge. onCharge builds a DtoEntity JSON with
 * generated bill and sheet numbers, posts it, and on success saves a local PayFlow and may print a
 * receipt.
 */
package com.sylalin.epos.sale.StorageItem;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.dao.ClientInfo;
import com.sylalin.epos.dao.MemberInfo;
import com.sylalin.epos.dao.PayFlow;
import com.sylalin.epos.dao.Payment;
import com.sylalin.epos.dao.SaleMan;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.epos.databinding.DialogFragmentStorageSuitChargeBinding;
import com.sylalin.epos.pay.CreditCardPayDialogFragment;
import com.sylalin.epos.pay.MobilePayDialogFragment;
import com.sylalin.epos.pay.UserDefinePayDialogFragment;
import com.sylalin.epos.pojo.StorageSuit;
import com.sylalin.epos.pojo.StorageSuitChargeRegister;
import com.sylalin.epos.pojo.StorageSuitDetail;
import com.sylalin.epos.sale.InputSaleManDialogFragment;
import com.sylalin.epos.vip.VipFuzzyQueryDialogFragment;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.http.GCD;
import com.sylalin.http.Http;
import com.sylalin.http.HttpResultCode;
import com.sylalin.printer.PrinterUtils;
import com.sylalin.util.AJTextToSpeech;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class StorageSuitChargeDialogFragment extends BaseDialogFragment {
    /**
     * Host activity used for alerts, the adapter and the layout manager; assigned in onAttach and
     * again in onCreateView.
     */
    FragmentActivity mActivity;
    DialogFragmentStorageSuitChargeBinding binding;
    StorageSuitDetailAdapter mDetailAdapter;
    /**
     * Backing list shared with mDetailAdapter. onSelectStorageSuit clears and refills it in place,
     * so the adapter keeps the same reference. Its size also sets how many sheet numbers onCharge
     * generates.
     */
    ArrayList<StorageSuitDetail> mDetails = new ArrayList<>();
    /**
     * Selected suit, null until event 45 arrives. While null, calTotalAmount shows 0 and onPay
     * refuses to continue.
     */
    StorageSuit mStorageSuit;
    /**
     * Subscription handle from GlobalEvent.addObserve, released in onDestroy.
     */
    private Disposable mGlobalEvent;
    /**
     * Member from a lookup or from a member register row. It is null when a register row has no
     * member, and onCharge then sends MemberId 0.
     */
    private MemberInfo mMemberInfo;
    /**
     * Optional salesman; when null, onCharge sends SalesmanId 0 and an empty Salesman name.
     */
    private SaleMan mSaleMan;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (FragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        binding = DialogFragmentStorageSuitChargeBinding.inflate(inflater);

        mActivity = getActivity();
        // One observer handles every reply, dispatched by event code: 27 carries a MemberInfo, 45
        // a StorageSuit, 50 a payment code with its amount in userInfo, and 41 a
        // StorageSuitChargeRegister row.
        mGlobalEvent = GlobalEvent.addObserve(evt -> {
            if (evt.code == 27) {
                MemberInfo member = (MemberInfo) evt.data;
                if (member != null) {
                    onSelectVip(member);
                }
            } else if (evt.code == 45) {
                StorageSuit suit = (StorageSuit) evt.data;
                if (suit != null) {
                    onSelectStorageSuit(suit);
                }
            } else if (evt.code == 50) {
                String paymentCode = (String) evt.data;
                // The cast needs userInfo to be a Double, which is then unboxed; any other type
                // throws ClassCastException.
                double amt = (double) evt.userInfo;
                onSelectPayWay(paymentCode, amt);
            } else if (evt.code == 41) {
                StorageSuitChargeRegister rows = (StorageSuitChargeRegister) evt.data;
                // A positive memberId rebuilds a MemberInfo from the row's ID, code, name and
                // phone and applies it like a normal lookup. Otherwise the member is cleared and
                // only the text fields are filled, so onCharge will send MemberId 0.
                if (rows.memberId.intValue() > 0) {
                    mMemberInfo = new MemberInfo();
                    mMemberInfo.ID = rows.memberId;
                    mMemberInfo.code = rows.shopperCode;
                    mMemberInfo.name = rows.shopperName;
                    mMemberInfo.phone = rows.shopperPhone;
                    onSelectVip(mMemberInfo);
                } else {
                    mMemberInfo = null;
                    binding.theVipNoEditText.setText(rows.shopperCode);
                    binding.theVipNameEditText.setText(rows.shopperName);
                    binding.thePhoneEditText.setText(rows.shopperPhone);
                }
            }
        });

        // Each button ignores taps arriving within 600 ms of the last accepted one, so a double
        // tap opens one dialog or starts one payment.
        RxView.clicks(binding.theCancelTextView)
                .throttleFirst(600L, TimeUnit.MILLISECONDS)
                .subscribe(complete -> dismissAllowingStateLoss());

        RxView.clicks(binding.theVipButton)
                .throttleFirst(600L, TimeUnit.MILLISECONDS)
                .subscribe(complete -> onQueryVip());

        RxView.clicks(binding.theSaleManButton)
                .throttleFirst(600L, TimeUnit.MILLISECONDS)
                .subscribe(complete -> onInputSaleMan());

        // The suit field acts as a button that opens the picker.
        RxView.clicks(binding.theSuitEditText)
                .throttleFirst(600L, TimeUnit.MILLISECONDS)
                .subscribe(complete -> onPickSuit());

        RxView.clicks(binding.thePayButton)
                .throttleFirst(600L, TimeUnit.MILLISECONDS)
                .subscribe(complete -> onPay());

        RxView.clicks(binding.theQueryButton)
                .throttleFirst(600L, TimeUnit.MILLISECONDS)
                .subscribe(complete -> onQueryChargeRegister());

        // Every edit of the count recalculates the amount, including the setText of "1" done in
        // onSelectStorageSuit.
        binding.theChargeCountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calTotalAmount();
            }
        });

        mDetailAdapter = new StorageSuitDetailAdapter(mActivity, mDetails);
        binding.theDetailRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        binding.theDetailRecyclerView.setAdapter(mDetailAdapter);

        // Runs the member query only when a key event comes with the action, it is ACTION_DOWN,
        // and the action is search or the key is Enter; a null event does nothing. Returning false
        // leaves the default editor handling in place.
        binding.theVipNoEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (event != null) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && (actionId == EditorInfo.IME_ACTION_SEARCH || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    onQueryVip();
                }
            }
            return false;
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // Applies the base class frame ratios 0.8 and 0.9 on every resume, before super.onResume.
        setFrameRatio(.8, .9);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes the observer, so later events no longer reach this fragment's binding.
        GlobalEvent.removeObserve(mGlobalEvent);
    }

    //查询会员 -->
    private void onQueryVip() {
        // Opens a fuzzy member search seeded with the customer code currently typed.
        VipFuzzyQueryDialogFragment fragment = VipFuzzyQueryDialogFragment.newInstance(binding.theVipNoEditText.getText().toString());
        fragment.show(getChildFragmentManager(), fragment.getClass().getSimpleName());
    }

    /**
     * Stores the member and copies code, name and phone into the fields. onCharge later compares
     * this code with the field to decide whether MemberId is sent.
     */
    private void onSelectVip(MemberInfo member) {
        mMemberInfo = member;
        binding.theVipNoEditText.setText(member.code);
        binding.theVipNameEditText.setText(member.name);
        binding.thePhoneEditText.setText(member.phone);
    }
    //查询会员 <--

    //查询营业员 -->
    private void onInputSaleMan() {
        // Only a successful input sets mSaleMan and shows its code, so a failed or cancelled input
        // keeps the previous salesman. The Parcelable methods write nothing to the parcel.
        InputSaleManDialogFragment fragment = InputSaleManDialogFragment.newInstance(new AsyncCompleteBlockWithParcelable<SaleMan>() {
            @Override
            public void onComplete(boolean success, SaleMan userInfo, String msg) {
                if (success) {
                    mSaleMan = userInfo;
                    binding.theSaleManEditText.setText(mSaleMan.code);
                }
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(@NonNull Parcel parcel, int i) {

            }
        });
        fragment.show(getChildFragmentManager(), fragment.getClass().getSimpleName());
    }
    //查询营业员 <--

    //选择项目套餐 -->
    private void onPickSuit() {
        StorageSuitPickerDialogFragment fragment = new StorageSuitPickerDialogFragment();
        fragment.show(getChildFragmentManager(), fragment.getClass().getSimpleName());
    }

    private void onSelectStorageSuit(StorageSuit suit) {
        // Called from event 45 with a non-null suit.
        mStorageSuit = suit;

        // The display text is the code in square brackets followed by the name; for example, code
        // A01 and name Basic give "[A01]Basic".
        binding.theSuitEditText.setText("[" + mStorageSuit.code + "]" + mStorageSuit.name);
        // Each new suit resets the count to 1 and moves the cursor to the end of the text, so
        // typing appends to it.
        binding.theChargeCountEditText.setText("1");
        binding.theChargeCountEditText.requestFocus();
        binding.theChargeCountEditText.setSelection(binding.theChargeCountEditText.getText().length());
        binding.theDetailLabelLayout.setVisibility(View.VISIBLE);
        // Replaces the detail rows in place, then asks the adapter to redraw the whole list.
        mDetails.clear();
        mDetails.addAll(suit.detailItem);
        mDetailAdapter.notifyDataSetChanged();

        calTotalAmount();
    }
    //选择项目套餐 <--

    //计算列表合计
    private double calTotalAmount() {
        // The total is the suit amount times the parsed count; for example, amount 99.5 and count
        // 3 give 298.5. With no suit it stays 0. The result is written to the amount field and
        // also returned for onPay.
        double totalAmt = 0;
        if (mStorageSuit != null) {
            int count = ExtFunc.parseInt(binding.theChargeCountEditText.getText().toString());
            totalAmt = mStorageSuit.amount * count;
        }
        binding.theAmountEditText.setText(ExtFunc.formatDoubleValue(totalAmt));
        return totalAmt;
    }

    private void onPay() {
        // Checks run in order and stop at the first failure: suit chosen, customer code and phone
        // not empty, count above zero, and at most 10 detail rows.
        if (mStorageSuit == null) {
            SylalinAlertDialog.show(mActivity, "请选择项目套餐", null);
            return;
        }
        if (TextUtils.isEmpty(binding.theVipNoEditText.getText().toString())) {
            SylalinAlertDialog.show(mActivity, "请输入客户编码", null);
            return;
        }
        if (TextUtils.isEmpty(binding.thePhoneEditText.getText().toString())) {
            SylalinAlertDialog.show(mActivity, "请输入电话号码", null);
            return;
        }
        if (ExtFunc.parseInt(binding.theChargeCountEditText.getText().toString()) <= 0) {
            SylalinAlertDialog.show(mActivity, "充值次数必须大于0", null);
            return;
        }
        if (mDetails.size() > 10) {
            SylalinAlertDialog.show(mActivity, "套餐明细超过10个，暂不支持充值，请调整套餐设置", null);
            return;
        }

        // The total is recomputed at tap time. The pay dialog's choice returns as event 50 with
        // the payment code and amount.
        GlobalPayDialogFragment fragment = GlobalPayDialogFragment.newInstance("套餐充值", calTotalAmount(), true);
        fragment.show(getChildFragmentManager(), fragment.getClass().getSimpleName());
    }

    private void onSelectPayWay(String paycode, double payamt) {
        // Codes are compared ignoring case. Cash charges at once with empty card and order
        // numbers. SXP, SAV, CRD and YLP each open their own dialog. Any other code must exist in
        // the local payment table, or the user is told to download data and retry.
        if (paycode.equalsIgnoreCase("CAS")) {
            Payment payment = DbBase.getPayment(paycode);
            onCharge(payment, "", "", payamt);
        } else if (paycode.equalsIgnoreCase("SXP")) {
            onMobilePay(payamt);
        } else if (paycode.equalsIgnoreCase("SAV")) {
            onVipPay(payamt);
        } else if (paycode.equalsIgnoreCase("CRD")) {
            onCreditCardPay(payamt);
        } else if (paycode.equalsIgnoreCase("YLP")) {
            onUnionPay(payamt);
        } else {
            Payment payment = DbBase.getPayment(paycode);
            if (payment != null) {
                onOtherPay(payment, payamt);
            } else {
                SylalinAlertDialog.show(getActivity(), "付款方式不完整", "请下传数据后再试");
            }
        }
    }

    private void onMobilePay(final double paymentAmt) {
        MobilePayDialogFragment fragment = MobilePayDialogFragment.newInstance(paymentAmt, "[]", new MobilePayDialogFragment.MobilePayCompleteBlock() {
            @Override
            public void onComplete(boolean success, String authCode, double authMoney, String payNo, String refNo, String payType, String authInfo, JSONObject receipt) {
                if (success) {
                    // paycode starts as the returned authCode and is rewritten only for some
                    // codes. thirdType becomes the prefix of PayCardNo, and payStr becomes the
                    // spoken confirmation.
                    String paycode = authCode;

                    StringBuilder payStr = new StringBuilder();

                    String thirdType = ""; // 前端上传的第三方交易类型
                    // In the Xy edition, all three SXP_ sub-codes are charged under the SXP
                    // payment, with the channel kept as a prefix. For example, SXP_WX with
                    // reference R1 gives payment SXP and PayCardNo WX_R1, which onCharge reads to
                    // set PayCardType.
                    if (GCFunc.isXyEdition()) {
                        if (authCode.equalsIgnoreCase("SXP_UNIONPAY")) {
                            payStr.append("云闪付到账");
                            thirdType = "UNIONPAY_";
                            paycode = "SXP";
                        } else if (authCode.equalsIgnoreCase("SXP_ALI")) {
                            payStr.append("支付宝到账");
                            thirdType = "ALI_";
                            paycode = "SXP";
                        } else if (authCode.equalsIgnoreCase("SXP_WX")) {
                            payStr.append("微信到账");
                            thirdType = "WX_";
                            paycode = "SXP";
                        } else if (authCode.equalsIgnoreCase("ZFB")) {
                            payStr.append("支付宝到账");
                        } else if (authCode.equalsIgnoreCase("WX")) {
                            payStr.append("微信到账");
                        }
                    } else {
                        // Outside the Xy edition, SXP_ALI and SXP_WX keep their own codes and
                        // SXP_UNIONPAY is looked up as SXP_ALI. ZFB and WX keep their code with no
                        // prefix in both editions. An unmatched authCode is used as is, with no
                        // prefix and no spoken channel name.
                        if (authCode.equalsIgnoreCase("SXP_UNIONPAY")) {
                            payStr.append("云闪付到账");
                            thirdType = "UNIONPAY_";
                            paycode = "SXP_ALI";
                        } else if (authCode.equalsIgnoreCase("SXP_ALI")) {
                            payStr.append("支付宝到账");
                            thirdType = "ALI_";
                        } else if (authCode.equalsIgnoreCase("SXP_WX")) {
                            payStr.append("微信到账");
                            thirdType = "WX_";
                        } else if (authCode.equalsIgnoreCase("ZFB")) {
                            payStr.append("支付宝到账");
                        } else if (authCode.equalsIgnoreCase("WX")) {
                            payStr.append("微信到账");
                        }
                    }

                    Payment payment = DbBase.getPayment(paycode);

                    // Charges the authorized amount returned by the dialog, not the amount due,
                    // and sends payNo as the third-party order number.
                    onCharge(payment, thirdType + refNo, payNo, authMoney);

                    // The spoken text is the channel phrase, then the formatted amount, then 元. It
                    // is spoken only when TTS is enabled.
                    payStr.append(ExtFunc.formatDoubleValue(authMoney)).append("元");
                    if (GCFunc.isUseTts()) {
                        AJTextToSpeech.shareInstance().speak(payStr.toString());
                    }
                }
            }

            @Override
            public void onVerify() {
                // Verification is not offered for suit charging, so this only shows an alert.
                SylalinAlertDialog.show(getActivity(), "项目充值不支持核销", null);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(@NonNull Parcel parcel, int i) {

            }
        });
        fragment.show(getChildFragmentManager(), fragment.getClass().getSimpleName());
    }

    private void onUnionPay(final double paymentAmt) {
        // Same flow as onMobilePay but for YLP codes, with true passed as the dialog's first
        // argument.
        MobilePayDialogFragment fragment = MobilePayDialogFragment.newInstance(true, paymentAmt, "[]", new MobilePayDialogFragment.MobilePayCompleteBlock() {
            @Override
            public void onComplete(boolean success, String authCode, double authMoney, String payNo, String refNo, String payType, String authInfo, JSONObject receipt) {
                if (success) {
                    String paycode = authCode;

                    StringBuilder payStr = new StringBuilder();

                    String thirdType = ""; // 前端上传的第三方交易类型
                    // The Xy edition maps the three YLP_ sub-codes to payment YLP with UNIONPAY_,
                    // ALI_ or WX_ prefixes. Otherwise YLP_UNIONPAY is looked up as YLP_ALI and the
                    // other two keep their code. Unlike onMobilePay, there are no ZFB or WX
                    // branches.
                    if (GCFunc.isXyEdition()) {
                        if (authCode.equalsIgnoreCase("YLP_UNIONPAY")) {
                            payStr.append("云闪付到账");
                            thirdType = "UNIONPAY_";
                            paycode = "YLP";
                        } else if (authCode.equalsIgnoreCase("YLP_ALI")) {
                            payStr.append("支付宝到账");
                            thirdType = "ALI_";
                            paycode = "YLP";
                        } else if (authCode.equalsIgnoreCase("YLP_WX")) {
                            payStr.append("微信到账");
                            thirdType = "WX_";
                            paycode = "YLP";
                        }
                    } else {
                        if (authCode.equalsIgnoreCase("YLP_UNIONPAY")) {
                            payStr.append("云闪付到账");
                            thirdType = "UNIONPAY_";
                            paycode = "YLP_ALI";
                        } else if (authCode.equalsIgnoreCase("YLP_ALI")) {
                            payStr.append("支付宝到账");
                            thirdType = "ALI_";
                        } else if (authCode.equalsIgnoreCase("YLP_WX")) {
                            payStr.append("微信到账");
                            thirdType = "WX_";
                        }
                    }

                    Payment payment = DbBase.getPayment(paycode);

                    // onCharge reads the ALI or WX prefix of the card number only for an SXP
                    // payment code, so here the prefix reaches PayCardNo but does not decide
                    // PayCardType.
                    onCharge(payment, thirdType + refNo, payNo, authMoney);

                    payStr.append(ExtFunc.formatDoubleValue(authMoney)).append("元");
                    if (GCFunc.isUseTts()) {
                        AJTextToSpeech.shareInstance().speak(payStr.toString());
                    }
                }
            }

            @Override
            public void onVerify() {
                SylalinAlertDialog.show(getActivity(), "项目充值不支持核销", null);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(@NonNull Parcel parcel, int i) {

            }
        });
        fragment.show(getChildFragmentManager(), fragment.getClass().getSimpleName());
    }

    private void onVipPay(final double paymentAmt) {
        // The SAV payment must exist locally before the member balance dialog opens.
        Payment payment = DbBase.getPayment("SAV");
        if (payment != null) {
            GlobalVipPayDialogFragment fragment = GlobalVipPayDialogFragment.newInstance(paymentAmt, new GlobalVipPayDialogFragment.VipPayCompleteBlock() {
                @Override
                public void onComplete(boolean success, double authMoney, MemberInfo memberInfo) {
                    if (success) {
                        // An authorization below the amount due is rejected. An equal or larger
                        // one is charged at exactly paymentAmt; for example, 120 authorized
                        // against 100 due records 100. The member code is sent as both card and
                        // order number.
                        if (authMoney < paymentAmt) {
                            SylalinAlertDialog.show(getActivity(), "付款金额不能小于应付金额", "请重新支付");
                            return;
                        }
                        onCharge(payment, memberInfo.code, memberInfo.code, paymentAmt);
                    }
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(@NonNull Parcel parcel, int i) {

                }
            });
            fragment.show(getChildFragmentManager(), fragment.getClass().getSimpleName());
        } else {
            SylalinAlertDialog.show(getActivity(), "付款方式不完整", "请下传数据后再试");
        }
    }

    private void onCreditCardPay(final double paymentAmt) {
        Payment payment = DbBase.getPayment("CRD");
        if (payment != null) {
            CreditCardPayDialogFragment fragment = CreditCardPayDialogFragment.newInstance(paymentAmt, new CreditCardPayDialogFragment.CreditCardPayCompleteBlock() {
                @Override
                public void onComplete(boolean success, double authMoney, String creditCardNo) {
                    if (success) {
                        // Same rule as member pay. The card number is sent as both PayCardNo and
                        // PayOrderNo.
                        if (authMoney < paymentAmt) {
                            SylalinAlertDialog.show(getActivity(), "付款金额不能小于应付金额", "请重新支付");
                            return;
                        }
                        onCharge(payment, creditCardNo, creditCardNo, paymentAmt);
                    }
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(@NonNull Parcel parcel, int i) {

                }
            });
            fragment.show(getChildFragmentManager(), fragment.getClass().getSimpleName());
        } else {
            SylalinAlertDialog.show(getActivity(), "付款方式不完整", "请下传数据后再试");
        }
    }

    private void onOtherPay(final Payment payment, final double paymentAmt) {
        // Handles any locally known payment code without its own dialog. The payment name is
        // passed to the dialog, and the entered card number also serves as the order number.
        UserDefinePayDialogFragment fragment = UserDefinePayDialogFragment.newInstance(payment.name, paymentAmt, new UserDefinePayDialogFragment.UserDefinePayCompleteBlock() {
            @Override
            public void onComplete(boolean success, double authMoney, String payCardNo) {
                if (success) {
                    if (authMoney < paymentAmt) {
                        SylalinAlertDialog.show(getActivity(), "付款金额不能小于应付金额", "请重新支付");
                        return;
                    }
                    onCharge(payment, payCardNo, payCardNo, paymentAmt);
                }
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(@NonNull Parcel parcel, int i) {

            }
        });
        fragment.show(getChildFragmentManager(), null);
    }

    //支付提交 -->
    private void onCharge(final Payment payment, final String payCardNo, String payOrderNo, final double payAmt) {
        //Id 项目套餐ID
        //ShopperCode 客户编码
        //MemberId 当前客户ID
        //MemberPhone 当前客户手机号码
        //MemberName 当前客户姓名
        //SalesmanId 营业员ID
        //Salesman 营业员名称
        //Memo 备注
        //PaymentId 付款方式ID
        //PayCardNo 支付卡号
        //PayOrderNo 第三方支付生成的订单号
        //RealAmount 实付金额
        //SheetNo 明细单号，根据明细数量生成唯一单号
        try {
            // Repeats the 10-row limit because this method also runs from the retry button and
            // from payment callbacks that come after onPay's check.
            if (mDetails.size() > 10) {
                SylalinAlertDialog.show(mActivity, "套餐明细超过10个，暂不支持充值，请调整套餐设置", null);
                return;
            }

            // Starts as SAV and is changed below only when the payment code is not SAV.
            String payCardType = "SAV";// ALI|WX 默认都传SAV

            // The bill number is MM, then the client code (or 00 when no client info is stored),
            // then a time stamp, then a two-character random suffix.
            StringBuilder billNo = new StringBuilder("MM");
            ClientInfo clientInfo = DbBase.getClientInfo();
            if (clientInfo != null) {
                billNo.append(clientInfo.clientCode);
            } else {
                billNo.append("00");
            }
            // The pattern yyyy-MM-dd-HHmmss loses its dashes to become yyyyMMddHHmmss, and
            // substring(2) drops the century, leaving 12 digits in the form yyMMddHHmmss.
            billNo.append(ExtFunc.getDateStr(new Date(), "yyyy-MM-dd-HHmmss").replace("-", "").substring(2));
            billNo.append(ExtFunc.randomStr(2));

            JSONObject object = new JSONObject();
            object.put("Id", mStorageSuit.id);
            object.put("ShopperCode", binding.theVipNoEditText.getText().toString());
            // MemberId is sent only while the stored member's code still matches the customer code
            // field, ignoring case. If the code was edited after a lookup, 0 is sent.
            object.put("MemberId", (mMemberInfo != null && mMemberInfo.code.equalsIgnoreCase(binding.theVipNoEditText.getText().toString())) ? mMemberInfo.ID : 0);
            object.put("MemberPhone", binding.thePhoneEditText.getText().toString());
            object.put("MemberName", binding.theVipNameEditText.getText().toString());
            object.put("PaymentId", payment.ID);
            object.put("PayCardNo", payCardNo);
            object.put("PayOrderNo", payOrderNo);
            object.put("RealAmount", payAmt);
            // The memo text is sent under both Remark and Memo.
            object.put("Remark", binding.theMemoEditText.getText().toString());
            object.put("Memo", binding.theMemoEditText.getText().toString());
            object.put("SalesmanId", mSaleMan == null ? 0 : mSaleMan.ID);
            object.put("Salesman", mSaleMan == null ? "" : mSaleMan.name);
            // SheetNo holds one number per detail row. The bill number comes first, then, for each
            // further row, a copy whose last two characters are replaced by a new random suffix,
            // redrawn until it differs from every number already listed. For example, 3 rows give
            // the bill number plus 2 variants, and 0 or 1 rows give just the bill number.
            JSONArray sheetNo = new JSONArray();

            sheetNo.put(billNo);
            ArrayList<String> array = new ArrayList<>();
            array.add(billNo.toString());
            for (int index = 0; index < mDetails.size() - 1; index++) {
                StringBuilder str = new StringBuilder(billNo.toString());
                String temp = str.replace(billNo.length() - 2, billNo.length(), ExtFunc.randomStr(2)).toString();
                while (array.contains(temp)) {
                    temp = str.replace(billNo.length() - 2, billNo.length(), ExtFunc.randomStr(2)).toString();
                }
                array.add(temp);
                sheetNo.put(temp);
            }
            object.put("SheetNo", sheetNo);
            // The package number reuses the bill number with the MM prefix swapped for MP.
            object.put("PackageSheetNo", "MP" + billNo.substring(2));
            object.put("PackagesQty", ExtFunc.parseInt(binding.theChargeCountEditText.getText().toString()));
            // Overwritten by the later put once payCardType is settled, since put replaces an
            // existing key.
            object.put("PayCardType", "");
            object.put("OperDate", ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss"));

            // PayCardType rules: SAV stays SAV. For SXP, a card number containing ALI or WX (such
            // as the ALI_ or WX_ prefix from the mobile flow) gives ALI or WX, and anything else
            // gives empty. ZFB gives ALI, WX gives WX, and every other code, cash included, gives
            // an empty type.
            if (!payment.code.equalsIgnoreCase("SAV")) {
                if (payment.code.equalsIgnoreCase("SXP")) {
                    if (payCardNo.contains("ALI")) {
                        payCardType = "ALI";
                    } else if (payCardNo.contains("WX")) {
                        payCardType = "WX";
                    } else {
                        payCardType = "";
                    }
                } else if (payment.code.equalsIgnoreCase("ZFB")) {
                    payCardType = "ALI";
                } else if (payment.code.equalsIgnoreCase("WX")) {
                    payCardType = "WX";
                } else {
                    payCardType = "";
                }
            }
            object.put("PayCardType", payCardType);

            final JSONObject jsonObject = new JSONObject();
            // The payload is wrapped under DtoEntity before posting.
            jsonObject.put("DtoEntity", object);

            // The progress dialog stays up until the response callback dismisses it, whatever the
            // outcome.
            ProgressFragment fragment = ProgressFragment.show(mActivity, "正在充值...");
            String url = ApplicationEx.fullUrl("client/clientmemberservicepackagematter/add");
            Http.asyncPost(url, jsonObject, true, (code, response, msg) -> {
                fragment.dismissAllowingStateLoss();
                if (code != HttpResultCode.SUCCESS) {
                    // Retry calls onCharge again with the same payment data. This builds a new
                    // bill number, new sheet numbers and new timestamps rather than reusing the
                    // failed ones.
                    SylalinAlertDialog.choice(mActivity, "充值失败，请尝试重新提交", msg, "取消", null, "重试", () -> onCharge(payment, payCardNo, payOrderNo, payAmt));
                } else {
                    // 充值成功
                    SylalinAlertDialog.confirm(mActivity, "充值成功", null, "确定", () -> dismissAllowingStateLoss());
                    // 保存支付流水
                    final PayFlow flow = new PayFlow();
                    // On success, a local PayFlow is saved with the same bill number sent to the
                    // server, row 1, payFlag 0 and the charged amount. tenantId falls back to 0
                    // when no login info is stored.
                    UserLoginInfo loginInfo = DbBase.getUserLoginInfo();
                    flow.tenantId = (loginInfo == null ? 0 : loginInfo.tenantId);
                    flow.billNo = billNo.toString();
                    flow.paymentId = payment.ID;
                    flow.paymentCode = payment.code;
                    flow.paymentName = payment.name;
                    flow.payOrderNo = payOrderNo;
                    flow.payCardNo = payCardNo;
                    flow.operDate = ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss");
                    flow.operatorCode = GCFunc.getOperID();
                    flow.rowNo = 1;
                    flow.payFlag = 0;
                    flow.payAmt = payAmt;
                    flow.memo = "项目充值";
                    DbLocal.addPayFlow(flow);

                    //打印小票
                    if (GCFunc.getPrinter() != PrinterUtils.PRINTER_NONE && GCFunc.isPrinterEnable()) {
                        // Prints only when a printer is set and enabled. After the printer
                        // initializes, the work runs through GCD.dispatch_async_in_thread: it
                        // prints the receipt from the suit and the posted payload, opens the cash
                        // box only for cash, then closes the printer.
                        PrinterUtils.initPrinter(getActivity(), (success, printfun, msg2) -> {
                            if (success && printfun != null) {
                                GCD.dispatch_async_in_thread(() -> {
                                    // mStorageSuit is read when this task runs, so it uses the
                                    // suit selected at that moment.
                                    printfun.printStorageSuitCharge(mStorageSuit, object);

                                    if (flow.paymentCode.equalsIgnoreCase("CAS")) {
                                        printfun.openCashBox();
                                    }

                                    printfun.Close();
                                });
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while building the payload or starting the request is reported with
            // its message, and nothing is posted.
            e.printStackTrace();
            SylalinAlertDialog.show(mActivity, "充值失败", e.getMessage());
        }
    }

    private void onQueryChargeRegister() {
        // Opens the charge register query dialog as a child of this one.
        StorageSuitChargeQueryDialogFragment fragment = new StorageSuitChargeQueryDialogFragment();
        fragment.show(getChildFragmentManager(), fragment.getClass().getSimpleName());
    }
    //支付提交 <--
}
