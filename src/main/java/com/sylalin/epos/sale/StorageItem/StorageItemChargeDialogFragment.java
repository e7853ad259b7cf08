/*
 * Runs a dialog where the operator recharges a service plan (项目充值) for a member or a non-member
 * customer, takes payment and posts the recharge sheet to the server. Choices come back from child
 * dialogs and from GlobalEvent codes that fill mMemberInfo, mStorageItem and mServiceTypes.
 * calTotalAmount keeps the amount field in step with the recharge count. onPay checks the form and
 * opens the pay-way chooser, and the observer's code-50 branch passes the result to
 * onSelectPayWay. That either calls onCharge at once or opens a pay dialog whose success callback
 * calls onCharge, which posts the sheet and on success stores a local PayFlow and may print.
 */
package com.sylalin.epos.sale.StorageItem;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.R;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.dao.ClientInfo;
import com.sylalin.epos.dao.MemberInfo;
import com.sylalin.epos.dao.PayFlow;
import com.sylalin.epos.dao.Payment;
import com.sylalin.epos.dao.SaleMan;
import com.sylalin.epos.dao.StorageItemChargeRegister;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.epos.databinding.DialogfragmentStorageItemChargeBinding;
import com.sylalin.epos.pay.CreditCardPayDialogFragment;
import com.sylalin.epos.pay.MobilePayDialogFragment;
import com.sylalin.epos.pay.UserDefinePayDialogFragment;
import com.sylalin.epos.pojo.Node;
import com.sylalin.epos.pojo.StorageItem;
import com.sylalin.epos.sale.InputSaleManDialogFragment;
import com.sylalin.epos.vip.VipFuzzyQueryDialogFragment;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;
import com.sylalin.http.GCD;
import com.sylalin.http.Http;
import com.sylalin.http.HttpResultCode;
import com.sylalin.printer.PrinterUtils;
import com.sylalin.util.AJTextToSpeech;
import com.sylalin.util.DatePickerDialogFragment;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 增值服务项目充值界面
 */
public class StorageItemChargeDialogFragment extends BaseDialogFragment {

    /**
     * Handle returned by GlobalEvent.addObserve in onCreateView; onDestroy hands it back to
     * GlobalEvent.removeObserve.
     */
    private Disposable mGlobalEvent;
    DialogfragmentStorageItemChargeBinding binding;
    FragmentActivity mActivity;

    /**
     * The selected plan, set only by event 40. onPay refuses to go on while it is null, and
     * calTotalAmount and onCharge read its remainQty, remainAmount, id, name and typeName.
     */
    StorageItem mStorageItem;

    /**
     * Service type nodes sent with event 40 alongside the plan. onSelectStorageItem and onCharge
     * both scan it for the first node whose name matches mStorageItem.typeName, ignoring case.
     */
    ArrayList<Node> mServiceTypes = new ArrayList<>();
    /**
     * Member picked by query (event 27) or rebuilt from a charge register (event 41), and set to
     * null when a register has no member. onCharge sends its ID only in member mode.
     */
    private MemberInfo mMemberInfo;
    /**
     * Salesman from InputSaleManDialogFragment; while it is null onCharge sends SalesmanId 0 and
     * an empty Salesman.
     */
    private SaleMan mSaleMan;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a FragmentActivity. onCreateView sets the field again
        // from getActivity(), and it is the context used for alerts and the progress fragment.
        mActivity = (FragmentActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();
        // Every click handler below goes through RxView with throttleFirst of 600 ms, so a quick
        // double tap opens one dialog or starts one payment.
        binding = DialogfragmentStorageItemChargeBinding.inflate(inflater);
        mActivity = getActivity();
        // One observer handles four event codes, and its casts fix what each sender must supply:
        // MemberInfo for 27, a StorageItem plus an ArrayList<Node> for 40, a String plus a boxed
        // Double for 50, and a StorageItemChargeRegister for 41.
        mGlobalEvent = GlobalEvent.addObserve(observer -> {
            if (observer.code == 27) {
                //选择会员
                MemberInfo info = (MemberInfo) observer.data;
                if (info != null) {
                    onSelectVip(info);
                }
            } else if (observer.code == 40) {
                //选择项目方案
                mStorageItem = (StorageItem) observer.data;
                // The whole type list is replaced each time, so the type lookup always runs
                // against the list that came with the current plan.
                mServiceTypes = (ArrayList<Node>) observer.userInfo;
                onSelectStorageItem();
            } else if (observer.code == 50) {
                //选择付款方式
                String payWay = (String) observer.data;
                // Casting the Object to double unboxes it, so userInfo must hold a Double here or
                // the cast throws.
                double payAmt = (double) observer.userInfo;
                onSelectPayWay(payWay, payAmt);

            } else if (observer.code == 41) {
                //选择充值登记单
                StorageItemChargeRegister chargeRegister = (StorageItemChargeRegister) observer.data;
                // A positive memberId marks a member register. A MemberInfo is rebuilt from the
                // register's shopper fields and sent through onSelectVip, so fields and focus
                // match a normal member pick. Otherwise the member is cleared and only the text
                // fields are filled, so onCharge will send MemberId 0.
                if (chargeRegister.memberId > 0) {
                    //刷新下会员信息
                    mMemberInfo = new MemberInfo();
                    mMemberInfo.ID = chargeRegister.memberId;
                    mMemberInfo.code = chargeRegister.shopperCode;
                    mMemberInfo.name = chargeRegister.shopperName;
                    mMemberInfo.phone = chargeRegister.shopperPhone;
                    onSelectVip(mMemberInfo);
                } else {
                    mMemberInfo = null;
                    binding.theVipNoEditText.setText(chargeRegister.shopperCode);
                    binding.theVipNameEditText.setText(chargeRegister.shopperName);
                    binding.thePhoneEditText.setText(chargeRegister.shopperPhone);
                    binding.theChargeCountEditText.requestFocus();
                }
                try {
                    // Moves the cursor to the end of the code just filled in, whichever branch set
                    // it.
                    binding.theVipNoEditText.setSelection(binding.theVipNoEditText.getText().length());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });

        /** 取消 */
        RxView
                .clicks(binding.theCancelTextView)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> this.dismissAllowingStateLoss());

        /** 查询会员 */
        RxView
                .clicks(binding.theVipButton)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> onQueryVip());

        /** 营业员 */
        RxView
                .clicks(binding.theSaleManButton)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> onInputSaleMan());

        /** 选择项目 */
        RxView
                .clicks(binding.theProjectButton)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> onPickerProject());

        /** 选择有效期 */
        RxView
                .clicks(binding.theValidDateButton)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> onPickerDate());

        /** 支付 */
        RxView
                .clicks(binding.thePayButton)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> onPay());

        /** 充值查询 */
        RxView
                .clicks(binding.theQueryButton)
                .throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> onQueryChargeRegister());

        //只为非会员充值
        binding.theNonVipChargeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checked means non-member mode. The label reads customer code and the code, name and
            // phone fields become editable. Unchecked locks them, so in member mode they are
            // filled only by onSelectVip or a register. Toggling leaves mMemberInfo as it is;
            // onCharge checks the box state before sending MemberId instead.
            if (isChecked) {
                binding.theVipNoLabel.setText("客户编码：");
            } else {
                binding.theVipNoLabel.setText("会员编码：");
            }
            binding.theVipNoEditText.setEnabled(isChecked);
            binding.theVipNameEditText.setEnabled(isChecked);
            binding.thePhoneEditText.setEnabled(isChecked);
        });

        //充值次数改变时，重新计算金额
        binding.theChargeCountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change to the count text, including the setText calls in
                // onSelectStorageItem, so the amount follows both typing and plan selection.
                calTotalAmount();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        setFrameRatio(0.618, 0.8);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the addObserve call in onCreateView.
        GlobalEvent.removeObserve(mGlobalEvent);
    }

    /**
     * 查询会员信息
     */
    private void onQueryVip() {
        // The fuzzy query starts from whatever is typed in the code field. There is no callback
        // here; a picked member is handled in the observer's code-27 branch.
        VipFuzzyQueryDialogFragment fragment = VipFuzzyQueryDialogFragment.newInstance(binding.theVipNoEditText.getText().toString());
        fragment.show(getChildFragmentManager(), fragment.getClass().getSimpleName());
    }

    /**
     * VIP信息回调
     *
     * @param memberInfo MemberInfo
     */
    private void onSelectVip(MemberInfo memberInfo) {
        // Keeps the member so onCharge can send its ID, then moves focus to the recharge count as
        // the next field to fill.
        this.mMemberInfo = memberInfo;
        binding.theVipNoEditText.setText(memberInfo.code);
        binding.theVipNameEditText.setText(memberInfo.name);
        binding.thePhoneEditText.setText(memberInfo.phone);

        binding.theChargeCountEditText.requestFocus();
    }

    /**
     * 输入营业员
     */
    private void onInputSaleMan() {
        InputSaleManDialogFragment fragment = InputSaleManDialogFragment.newInstance(new AsyncCompleteBlockWithParcelable<SaleMan>() {
            @Override
            public void onComplete(boolean success, SaleMan saleMan, String info) {
                // Only a successful result replaces mSaleMan. The field shows the salesman's code,
                // while onCharge sends the ID and name.
                if (success) {
                    mSaleMan = saleMan;
                    binding.theSaleManEditText.setText(mSaleMan.code);
                }
            }

            @Override
            public int describeContents() {
                // The Parcelable members on these callbacks are stubs: describeContents returns 0
                // and writeToParcel writes nothing. The same pair repeats on every callback in
                // this class.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {

            }
        });
        fragment.show(getChildFragmentManager(), fragment.getClass().getSimpleName());
    }

    private void onPickerProject() {
        // The picker gets no arguments and no callback. The chosen plan and its type list arrive
        // through event 40, which calls onSelectStorageItem.
        StorageItemPickerDialogFragment fragment = new StorageItemPickerDialogFragment();
        fragment.show(getChildFragmentManager(), fragment.getClass().getSimpleName());
    }

    /**
     * 选择服务有效期
     */
    private void onPickerDate() {
        DatePickerDialogFragment fragment = DatePickerDialogFragment.newInstance(new AsyncCompleteBlockWithParcelable<Date>() {
            @Override
            public void onComplete(boolean success, Date date, String info) {
                // Writes the date as yyyy-MM-dd, the form onPay parses when it checks that the
                // date is not before today.
                binding.theValidDateEditText.setText(ExtFunc.getDateStr(date, "yyyy-MM-dd"));
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {

            }
        });
        fragment.show(getChildFragmentManager(), fragment.getClass().getSimpleName());
    }

    private void onSelectStorageItem() {
        binding.theProjectEditText.setText(mStorageItem.name);
        binding.theServerNameEditText.setText(mStorageItem.typeName);
        // A positive remainQty makes the plan count-based, and the count field is prefilled with
        // remainQty and left editable. Otherwise the field shows 不限 and is locked and grey, and
        // calTotalAmount charges the whole remainAmount.
        if (mStorageItem.remainQty > 0) {
            binding.theChargeCountEditText.setText(String.valueOf(mStorageItem.remainQty));
            binding.theChargeCountEditText.setEnabled(true);
            binding.theChargeCountEditText.setTextColor(getResources().getColor(android.R.color.black));
        } else {
            binding.theChargeCountEditText.setText("不限");
            binding.theChargeCountEditText.setEnabled(false);
            binding.theChargeCountEditText.setTextColor(getResources().getColor(R.color.gray));
        }

        //查找项目对应的服务类型
        Node type = null;
        // Linear search by name, ignoring case. If no node matches, type stays null, which
        // disables the validity date below; onCharge then sends TypeId 0 and an empty TypeName.
        for (Node node : mServiceTypes) {
            if (node.name.equalsIgnoreCase(mStorageItem.typeName)) {
                type = node;
                break;
            }
        }

        //是否可以设置有效期
        if (!mStorageItem.validDateFromUsingBegin && mStorageItem.defaultValidityDays > 0 && type != null && type.ID == 0) {
            binding.theValidDateButton.setEnabled(true);

            binding.theValidDateEditText.setTextColor(getResources().getColor(android.R.color.black));

            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, mStorageItem.defaultValidityDays);
            Date theDate = calendar.getTime();
            binding.theValidDateEditText.setText(ExtFunc.getDateStr(theDate, "yyyy-MM-dd"));

            binding.theValidDateLabel.setTextColor(getResources().getColor(R.color.black));
        } else {
            binding.theValidDateButton.setEnabled(false);

            binding.theValidDateEditText.setTextColor(getResources().getColor(R.color.gray));
            binding.theValidDateEditText.setText("");

            binding.theValidDateLabel.setTextColor(getResources().getColor(R.color.gray));
        }
        binding.theChargeCountEditText.setSelection(binding.theChargeCountEditText.getText().length());
        calTotalAmount();
    }

    /**
     * calc amount need to pay.
     *
     * @return 需要支付的金额
     */
    private double calTotalAmount() {
        // With no plan chosen, shows and returns 0. For a count-based plan the unit price is
        // remainAmount / remainQty, multiplied by the parsed count and passed to ExtFunc.round
        // with 2. For example, remainAmount 300, remainQty 10 and count 4 give 30 × 4 = 120. For
        // an unlimited plan (remainQty ≤ 0) the count is ignored and the full remainAmount is
        // charged.
        double amount = 0;
        if (mStorageItem != null) {
            if (mStorageItem.remainQty <= 0) {
                amount = mStorageItem.remainAmount;
            } else {
                amount = ExtFunc.round((mStorageItem.remainAmount / mStorageItem.remainQty) * ExtFunc.parseDouble(binding.theChargeCountEditText.getText().toString()), 2);
            }
        }
        // The shown value and the return value are the same number. onPay and onCharge both call
        // this method again rather than reading the field.
        binding.theAmountEditText.setText(ExtFunc.formatDoubleValue(amount));
        return amount;
    }

    /**
     * 发起付款
     */
    private void onPay() {
        // The checks run in order and stop at the first failure with an alert: plan chosen, code
        // entered (the message wording follows the non-member checkbox), phone entered, then a
        // count above 0 for count-based plans. The name field is not checked.
        if (mStorageItem == null) {
            SylalinAlertDialog.show(mActivity, "请选择项目方案", null);
            return;
        }
        if (TextUtils.isEmpty(binding.theVipNoEditText.getText().toString())) {
            SylalinAlertDialog.show(mActivity, binding.theNonVipChargeCheckBox.isChecked() ? "请输入客户编号" : "请输入会员编码", null);
            return;
        }
        if (TextUtils.isEmpty(binding.thePhoneEditText.getText().toString())) {
            SylalinAlertDialog.show(mActivity, "请输入电话号码", null);
            return;
        }
        // Only count-based plans are checked here, because unlimited plans show 不限 in this field.
        if (mStorageItem.remainQty > 0 && ExtFunc.parseInt(binding.theChargeCountEditText.getText().toString()) <= 0) {
            SylalinAlertDialog.show(mActivity, "选择的项目充值次数必须大于0", null);
            return;
        }

        //验证有效期
        try {
            String strValidDate = binding.theValidDateEditText.getText().toString();
            if (!TextUtils.isEmpty(strValidDate)) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Appending 23:59:59 keeps the chosen day valid until its last second, so today's
                // date passes and only earlier days are refused. An empty field skips the check.
                Date tempDate = dateFormat.parse(strValidDate + " 23:59:59");
                if (tempDate != null) {
                    Date now = new Date();
                    if (tempDate.compareTo(now) < 0) {
                        SylalinAlertDialog.show(mActivity, "有效日期不能小于当天日期", null);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            // A parse failure is only printed, and the payment dialog still opens.
            e.printStackTrace();
        }
        // The due amount is worked out again here. The pay way and amount picked in that dialog
        // reach onSelectPayWay through the observer's code-50 branch.
        GlobalPayDialogFragment fragment = GlobalPayDialogFragment.newInstance("项目充值", calTotalAmount(), true);
        fragment.show(getChildFragmentManager(), fragment.getClass().getSimpleName());
    }

    /**
     * 付款方式回调
     *
     * @param payWay 付款方式编码
     * @param payAmt 付款金额
     */
    private void onSelectPayWay(String payWay, double payAmt) {
        // CAS goes straight to onCharge with empty card and order numbers and no dialog. SXP, SAV,
        // CRD and YLP open their own dialogs. Any other code must exist in DbBase, or an alert
        // asks for data to be downloaded. The CAS lookup is not null-checked; a null payment fails
        // inside onCharge's try and is shown as 充值失败.
        if (payWay.equalsIgnoreCase("CAS")) {
            onCharge(DbBase.getPayment(payWay), "", "", payAmt);
        } else if (payWay.equalsIgnoreCase("SXP")) {
            onMobilePay(payAmt);
        } else if (payWay.equalsIgnoreCase("SAV")) {
            onVipPay(payAmt);
        } else if (payWay.equalsIgnoreCase("CRD")) {
            onCreditCardPay(payAmt);
        } else if (payWay.equalsIgnoreCase("YLP")) {
            onUnionPay(payAmt);
        } else {
            Payment payment = DbBase.getPayment(payWay);
            if (payment == null) {
                SylalinAlertDialog.show(getActivity(), "付款方式不完整", "请下传数据后再试");
                return;
            }
            onOtherPay(payment, payAmt);
        }
    }

    /**
     * @param chargeAmt 需要用到的支付金额
     */
    private void onMobilePay(final double chargeAmt) {
        MobilePayDialogFragment fragment = MobilePayDialogFragment.newInstance(chargeAmt, "[]", new MobilePayDialogFragment.MobilePayCompleteBlock() {
            @Override
            public void onComplete(boolean success, String payWay, double paidAmount, String orderNo, String authCode, String payInfo3, String payInfo4, JSONObject detail) {
                if (success) {
                    StringBuilder sbTTS = new StringBuilder();

                    String cardPrefix;
                    String pwId;//付款方式编码
                    // The reported payWay decides three things: the TTS text, a prefix joined to
                    // authCode to form the card number, and the payment code looked up in DbBase.
                    // Under GCFunc.isXyEdition() every SXP_ variant records payment SXP. Otherwise
                    // SXP_ALI and SXP_WX keep their own code and SXP_UNIONPAY records SXP_ALI. Any
                    // other payWay is used as it is, with no prefix.
                    if (GCFunc.isXyEdition()) {
                        if (payWay.equalsIgnoreCase("SXP_UNIONPAY")) {
                            sbTTS.append("云闪付到账");
                            cardPrefix = "UNIONPAY_";
                            pwId = "SXP";
                        } else if (payWay.equalsIgnoreCase("SXP_ALI")) {
                            sbTTS.append("支付宝到账");
                            cardPrefix = "ALI_";
                            pwId = "SXP";
                        } else if (payWay.equalsIgnoreCase("SXP_WX")) {
                            sbTTS.append("微信到账");
                            cardPrefix = "WX_";
                            pwId = "SXP";
                        } else {
                            cardPrefix = "";
                            if (payWay.equalsIgnoreCase("ZFB")) {
                                sbTTS.append("支付宝到账");
                            } else if (payWay.equalsIgnoreCase("WX")) {
                                sbTTS.append("微信到账");
                            }
                            pwId = payWay;
                        }
                    } else {
                        if (payWay.equalsIgnoreCase("SXP_UNIONPAY")) {
                            sbTTS.append("云闪付到账");
                            cardPrefix = "UNIONPAY_";
                            pwId = "SXP_ALI";
                        } else if (payWay.equalsIgnoreCase("SXP_ALI")) {
                            sbTTS.append("支付宝到账");
                            cardPrefix = "ALI_";
                            pwId = payWay;
                        } else if (payWay.equalsIgnoreCase("SXP_WX")) {
                            sbTTS.append("微信到账");
                            cardPrefix = "WX_";
                            pwId = payWay;
                        } else {
                            cardPrefix = "";

                            if (payWay.equalsIgnoreCase("ZFB")) {
                                sbTTS.append("支付宝到账");
                            } else if (payWay.equalsIgnoreCase("WX")) {
                                sbTTS.append("微信到账");
                            }
                            pwId = payWay;
                        }
                    }

                    Payment payment = DbBase.getPayment(pwId);
                    // For example, payWay SXP_WX with authCode A1 gives card number WX_A1. When
                    // the payment's code is SXP, onCharge reads that prefix back to set
                    // PayCardType WX. The amount recorded is paidAmount as reported by the dialog.
                    onCharge(payment, cardPrefix + authCode, orderNo, paidAmount);
                    sbTTS.append(ExtFunc.formatDoubleValue(paidAmount))
                            .append("元");
                    // The amount is appended in yuan and spoken only when GCFunc.isUseTts() is on.
                    if (GCFunc.isUseTts()) {
                        AJTextToSpeech.shareInstance().speak(sbTTS.toString());
                    }
                }
            }

            @Override
            public void onVerify() {
                // Verification (核销) is not offered for recharges; this callback only shows an
                // alert.
                SylalinAlertDialog.show(getActivity(), "项目充值不支持核销", null);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
            }
        });
        fragment.show(getChildFragmentManager(), fragment.getClass().getSimpleName());
    }

    /**
     * 云闪付
     */
    private void onUnionPay(final double chargeAmt) {
        // Follows the same flow as onMobilePay, but opens the dialog with true as the first
        // argument and uses YLP codes. Under the Xy edition every YLP_ variant records YLP.
        // Otherwise YLP_ALI and YLP_WX keep their own code and YLP_UNIONPAY records YLP_ALI. Codes
        // that match none of these add no TTS text before the amount.
        MobilePayDialogFragment fragment = MobilePayDialogFragment.newInstance(true, chargeAmt, "[]", new MobilePayDialogFragment.MobilePayCompleteBlock() {
            @Override
            public void onComplete(boolean success, String payWay, double paidAmount, String orderNo, String authCode, String payInfo3, String payInfo4, JSONObject detail) {
                if (success) {
                    StringBuilder sbTts = new StringBuilder();

                    String cardPrefix;
                    String pwId;
                    if (GCFunc.isXyEdition()) {
                        if (payWay.equalsIgnoreCase("YLP_UNIONPAY")) {
                            sbTts.append("云闪付到账");
                            cardPrefix = "UNIONPAY_";
                            pwId = "YLP";
                        } else if (payWay.equalsIgnoreCase("YLP_ALI")) {
                            sbTts.append("支付宝到账");
                            cardPrefix = "ALI_";
                            pwId = "YLP";
                        } else if (payWay.equalsIgnoreCase("YLP_WX")) {
                            sbTts.append("微信到账");
                            cardPrefix = "WX_";
                            pwId = "YLP";
                        } else {
                            cardPrefix = "";
                            pwId = payWay;
                        }
                    } else {
                        if (payWay.equalsIgnoreCase("YLP_UNIONPAY")) {
                            sbTts.append("云闪付到账");
                            cardPrefix = "UNIONPAY_";
                            pwId = "YLP_ALI";
                        } else if (payWay.equalsIgnoreCase("YLP_ALI")) {
                            sbTts.append("支付宝到账");
                            cardPrefix = "ALI_";
                            pwId = payWay;
                        } else if (payWay.equalsIgnoreCase("YLP_WX")) {
                            sbTts.append("微信到账");
                            cardPrefix = "WX_";
                            pwId = payWay;
                        } else {
                            cardPrefix = "";
                            pwId = payWay;
                        }
                    }

                    Payment payment = DbBase.getPayment(pwId);
                    onCharge(payment, cardPrefix + authCode, orderNo, paidAmount);
                    sbTts.append(ExtFunc.formatDoubleValue(paidAmount))
                            .append("元");
                    if (GCFunc.isUseTts()) {
                        AJTextToSpeech.shareInstance().speak(sbTts.toString());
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
            public void writeToParcel(Parcel dest, int flags) {
            }
        });
        fragment.show(getChildFragmentManager(), fragment.getClass().getSimpleName());
    }

    /**
     * 会员余额支付
     */
    private void onVipPay(final double chargeAmt) {
        // The payment row is looked up before the dialog opens, so a missing row stops the flow
        // with an alert before any payment is taken.
        final Payment payment = DbBase.getPayment("SAV");
        if (payment == null) {
            SylalinAlertDialog.show(getActivity(), "付款方式不完整", "请下传数据后再试");
            return;
        }
        GlobalVipPayDialogFragment fragment = GlobalVipPayDialogFragment.newInstance(chargeAmt, new GlobalVipPayDialogFragment.VipPayCompleteBlock() {
            @Override
            public void onComplete(boolean success, double paidAmount, MemberInfo member) {
                if (success) {
                    // An underpayment is refused with an alert and nothing is posted. Otherwise
                    // onCharge records chargeAmt rather than paidAmount; for example, due 120 and
                    // paid 150 records RealAmount 120. The member code fills both the card number
                    // and the order number.
                    if (paidAmount < chargeAmt) {
                        SylalinAlertDialog.show(getActivity(), "付款金额不能小于应付金额", "请重新支付");
                    } else {
                        onCharge(payment, member.code, member.code, chargeAmt);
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
        fragment.show(getChildFragmentManager(), fragment.getClass().getSimpleName());
    }

    private void onCreditCardPay(final double chargeAmt) {
        // Same pattern as onVipPay for CRD: the row is looked up first, underpayment is refused,
        // and the bank card number fills both card and order number.
        final Payment payment = DbBase.getPayment("CRD");
        if (payment == null) {
            SylalinAlertDialog.show(getActivity(), "付款方式不完整", "请下传数据后再试");
            return;
        }
        CreditCardPayDialogFragment fragment = CreditCardPayDialogFragment.newInstance(chargeAmt,
                new CreditCardPayDialogFragment.CreditCardPayCompleteBlock() {
                    @Override
                    public void onComplete(boolean success, double paidAmount, String bankCardNo) {
                        if (success) {
                            if (paidAmount < chargeAmt) {
                                SylalinAlertDialog.show(getActivity(), "付款金额不能小于应付金额", "请重新支付");
                            } else {
                                onCharge(payment, bankCardNo, bankCardNo, chargeAmt);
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
        fragment.show(getChildFragmentManager(), fragment.getClass().getSimpleName());
    }

    private void onOtherPay(final Payment payment, final double chargeAmt) {
        // The dialog is titled with payment.name. After the same underpayment check, bizCode fills
        // both card and order number. The dialog is shown with a null tag.
        UserDefinePayDialogFragment.newInstance(payment.name,
                chargeAmt,
                new UserDefinePayDialogFragment.UserDefinePayCompleteBlock() {
                    @Override
                    public void onComplete(boolean success, double paidAmount, String bizCode) {
                        if (success) {
                            if (paidAmount < chargeAmt) {
                                SylalinAlertDialog.show(getActivity(), "付款金额不能小于应付金额", "请重新支付");
                            } else {
                                onCharge(payment, bizCode, bizCode, chargeAmt);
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
     * 执行充值
     *
     * @param payment Payment
     * @param cardNo    payCardNo
     * @param orderNo payOrderNo
     */
    private void onCharge(Payment payment, String cardNo, final String orderNo, final double realAmount) {
        // An error while building the request is printed and shown, and nothing is posted.
        try {
            //生成充值单据编号
            StringBuilder sbBillNo = new StringBuilder("MM");
            // The bill number is built as MM, then the client code (00 when there is no
            // ClientInfo), then a 12-digit yyMMddHHmmss stamp, then whatever ExtFunc.randomStr(2)
            // returns. The stamp is made by formatting yyyy-MM-dd-HHmmss, removing every dash and
            // dropping the first two digits of the year.
            ClientInfo clientInfo = DbBase.getClientInfo();
            if (clientInfo != null) {
                sbBillNo.append(clientInfo.clientCode);
            } else {
                sbBillNo.append("00");
            }
            String str = ExtFunc.getDateStr(new Date(), "yyyy-MM-dd-HHmmss");
            str = str.replace("-", "");
            str = str.substring(2);
            sbBillNo.append(str);
            str = ExtFunc.randomStr(2);
            sbBillNo.append(str);

            Node type = null;
            // Same type lookup as in onSelectStorageItem, so the TypeId and TypeName sent follow
            // the current mServiceTypes.
            for (Node node : mServiceTypes) {
                if (node.name.equalsIgnoreCase(mStorageItem.typeName)) {
                    type = node;
                    break;
                }
            }

            JSONObject params = new JSONObject();
            params.put("Id", 0);
            params.put("MemberServiceMatterId", 0);
            params.put("MemberServicePlanId", mStorageItem.id);
            params.put("SheetNo", sbBillNo);
            params.put("OperDate", ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
            params.put("Status",0);
            // MemberId is sent only in member mode (theNonVipChargeCheckBox unchecked) when a
            // member was selected; otherwise 0.
            params.put("MemberId", !binding.theNonVipChargeCheckBox.isChecked() && mMemberInfo != null ? mMemberInfo.ID : 0);

            // Shopper fields are read from the text fields, so in non-member mode they hold
            // whatever the operator typed.
            params.put("ShopperCode", binding.theVipNoEditText.getText().toString());
            params.put("ShopperName", binding.theVipNameEditText.getText().toString());
            params.put("ShopperPhone", binding.thePhoneEditText.getText().toString());

            params.put("MemberServiceMatterPlanName", mStorageItem.name);
            params.put("TypeId", type == null ? 0 : type.ID);
            params.put("TypeName", type == null ? "" : type.name);
            // SavingQty comes from the count field and OtherQty from the present-count field, both
            // through ExtFunc.parseInt.
            params.put("SavingQty", ExtFunc.parseInt(binding.theChargeCountEditText.getText().toString()));
            params.put("OtherQty", ExtFunc.parseInt(binding.thePresentCountEditText.getText().toString()));
            // Amount is the due amount worked out again. RealAmount is what the pay path passed
            // in: paidAmount for mobile and union pay, chargeAmt for member, card and other pay,
            // and the code-50 payAmt for CAS.
            params.put("Amount", calTotalAmount());
            params.put("RealAmount", realAmount);
            params.put("ValidDateEnd", binding.theValidDateEditText.getText().toString());
            params.put("PaymentId", payment.ID);
            params.put("PayCardNo", cardNo);
            params.put("PayOrderNo", orderNo);
            params.put("SalesmanId", mSaleMan != null ? mSaleMan.ID : 0);
            params.put("Salesman", mSaleMan == null ? "" : mSaleMan.name);
            params.put("Memo", binding.theMemoEditText.getText().toString());

            // PayCardType is set only for the payment codes SAV, SXP, ZFB and WX, and is empty for
            // all others. For SXP it is read from the card-number prefix set in onMobilePay: ALI_
            // gives ALI and WX_ gives WX, with ALI tested first. UNIONPAY_ on its own matches
            // neither.
            String cardType = "";
            if (payment.code.equalsIgnoreCase("SAV")) {
                cardType = "SAV";
            } else if (payment.code.equalsIgnoreCase("SXP")) {
                //需要区分微信和支付宝
                if (cardNo.contains("ALI")) {
                    cardType = "ALI";
                } else if (cardNo.contains("WX")) {
                    cardType = "WX";
                }
            } else if (payment.code.equalsIgnoreCase("ZFB")) {
                cardType = "ALI";
            } else if (payment.code.equalsIgnoreCase("WX")) {
                cardType = "WX";
            }
            params.put("PayCardType", cardType);

            JSONObject object = new JSONObject();
            // The sheet goes to the server wrapped under DtoEntity.
            object.put("DtoEntity", params);

            // The progress fragment is shown before posting, and the callback dismisses it first
            // whatever the outcome.
            ProgressFragment fragment = ProgressFragment.show(mActivity, "正在充值...");

            Http.asyncPost(
                    ApplicationEx.fullUrl("client/clientmemberservicemattersheet/add"),
                    object,
                    true, (code, jsonObject, messge) -> {
                        fragment.dismissAllowingStateLoss();
                        // On failure, the retry choice calls onCharge again with the same payment,
                        // card, order and amount. The request is rebuilt, so the retried sheet
                        // gets a fresh bill number and time.
                        if (code != HttpResultCode.SUCCESS) {
                            SylalinAlertDialog.choice(mActivity, "充值失败，请尝试重新提交", messge, "取消", null, "重试", () -> onCharge(payment, cardNo, orderNo, realAmount));
                        } else {
                            // Confirming dismisses this dialog. The local record and printing
                            // below run right after the alert is shown, without waiting for the
                            // button.
                            SylalinAlertDialog.confirm(mActivity, "充值成功", null, "确定", this::dismissAllowingStateLoss);

                            //本地保存记录
                            PayFlow payFlow = new PayFlow();
                            UserLoginInfo userLoginInfo = DbBase.getUserLoginInfo();
                            payFlow.tenantId = userLoginInfo == null ? 0 : userLoginInfo.tenantId;
                            payFlow.billNo = sbBillNo.toString();
                            payFlow.paymentId = payment.ID;
                            payFlow.paymentCode = payment.code;
                            payFlow.paymentName = payment.name;
                            payFlow.payOrderNo = orderNo;
                            payFlow.payCardNo = cardNo;
                            payFlow.operDate = ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss");
                            payFlow.operatorCode = GCFunc.getOperID();
                            payFlow.rowNo = 1;
                            payFlow.payFlag = 0;
                            payFlow.payAmt = realAmount;
                            payFlow.memo = "项目充值";
                            DbLocal.addPayFlow(payFlow);

                            // Printing needs a configured printer with printing enabled. The
                            // runnable given to GCD.dispatch_async_in_thread prints the same
                            // params that were posted, opens the cash box only for payment code
                            // CAS, then closes the printer.
                            if (GCFunc.getPrinter() != PrinterUtils.PRINTER_NONE && GCFunc.isPrinterEnable()) {
                                PrinterUtils.initPrinter(getActivity(), (success, printFun, info) -> {
                                    if (success && printFun != null) {
                                        GCD.dispatch_async_in_thread(()->{
                                            printFun.printStorageItemCharge(params);
                                            if (payFlow.paymentCode.equalsIgnoreCase("CAS")) {
                                                printFun.openCashBox();
                                            }
                                            printFun.Close();
                                        });
                                    }
                                });
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            SylalinAlertDialog.show(mActivity, "充值失败", e.getMessage());
        }
    }

    private void onQueryChargeRegister() {
        // Opens the register query. A chosen register is handled in the observer's code-41 branch,
        // which fills the customer fields.
        StorageItemChargeQueryDialogFragment fragment = new StorageItemChargeQueryDialogFragment();
        fragment.show(getChildFragmentManager(), fragment.getClass().getSimpleName());
    }
}
