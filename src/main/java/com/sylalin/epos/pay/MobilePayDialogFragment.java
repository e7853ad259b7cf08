/*
 * Takes a customer's payment code and charges the set amount through WeChat Pay, Alipay or an
 * aggregator route, then reports the outcome to a callback. A code arrives from the on-screen
 * keypad, from an editor action on the input field, or ready-made from the arguments as a scanned
 * code or face code. createTrans picks the route from the code's first digit, and a createTrans*
 * method builds and submits the request on a background thread. An answer that is neither success
 * nor failure starts the matching queryTransResult* loop, which asks again every 3 seconds.
 * mPayWay, the chosen route's request model, mProgressFragment and mQueryTimes are shared between
 * the create and query steps, and every run ends in onPaySuccess, onCancel or an alert.
 */
package com.sylalin.epos.pay;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.epos.ArtificialVM.VMAliPay;
import com.sylalin.epos.ArtificialVM.VMPay;
import com.sylalin.epos.ArtificialVM.VMSylaLinPay;
import com.sylalin.epos.ArtificialVM.VMWxPay;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.common.BillNoUtil;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.database.DbLog;
import com.sylalin.epos.databinding.DialogFragmentMobilePayBinding;
import com.sylalin.epos.pojo.AlipayInfoV2;
import com.sylalin.epos.pojo.MobilePayResponse;
import com.sylalin.epos.pojo.SylaLinPayParam;
import com.sylalin.epos.pojo.SylaLinPayRequestParam;
import com.sylalin.epos.pojo.WxPayInfo;
import com.sylalin.http.GCD;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.GeneralInputKeyboard;
import com.sylalin.util.LimitClickUtils;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnEditorActionListener so an Enter key or search action on the input field confirms
 * the code, the same way the keypad's confirm button does.
 */
public class MobilePayDialogFragment extends BaseDialogFragment implements TextView.OnEditorActionListener {

    /**
     * Face-pay mode, read from the arguments. In this mode the code comes from face_code instead
     * of the keypad, the title and hint change, and createTrans accepts only the WX and ZFB routes
     * unless ylpPay is set.
     */
    private boolean mEanbleWxfacepay = false;
    private String face_code = "";

    /**
     * Keeps the host activity for alerts and progress views; onCreateView sets it again from
     * getActivity().
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (FragmentActivity) context;
    }

    /**
     * Callback for the dialog's outcome. It extends Parcelable because newInstance stores it in
     * the arguments Bundle, so it is rebuilt along with the fragment. onVerify is called after the
     * dialog has dismissed itself, when the verify text is tapped.
     */
    public interface MobilePayCompleteBlock extends Parcelable {
        void onVerify();

        /** The short form: implement this one or the full form below. */
        default void onComplete(boolean success, String payway, double pay_amount, String trade_no, String out_trade_no, String trade_time, String extra) {
        }

        /**
         * The full form the dialog calls; detail holds the trade (payWay, authCode, tradeNo,
         * outTradeNo, tradeTime), null on cancel. By default it hands over to the short form.
         */
        default void onComplete(boolean success, String payway, double pay_amount, String trade_no, String out_trade_no, String trade_time, String extra, JSONObject detail) {
            onComplete(success, payway, pay_amount, trade_no, out_trade_no, trade_time, extra);
        }
    }

    /**
     * Reports to the sale screen through GlobalEvent when a caller gives no block: 30 with the
     * payment (MobilePayResponse) on success, 5 on cancel, 31 to verify a payment instead.
     */
    static class GlobalEventCompleteBlock implements MobilePayCompleteBlock {
        @Override
        public void onVerify() {
            GlobalEvent.post(31, null);
        }

        @Override
        public void onComplete(boolean success, String payway, double pay_amount, String trade_no, String out_trade_no, String trade_time, String extra, JSONObject detail) {
            // A cancel arrives with success false and every other value empty, so only event 5 is
            // posted and no payment is built.
            if (!success) {
                GlobalEvent.post(5, null);
                return;
            }
            GlobalEvent.post(30, toMobilePayResponse(payway, pay_amount, trade_no, out_trade_no, trade_time));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The block holds no state, so nothing is written here and the creator below simply builds
         * a new instance.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public static final Parcelable.Creator<GlobalEventCompleteBlock> CREATOR = new Parcelable.Creator<GlobalEventCompleteBlock>() {
            @Override
            public GlobalEventCompleteBlock createFromParcel(Parcel in) {
                return new GlobalEventCompleteBlock();
            }

            @Override
            public GlobalEventCompleteBlock[] newArray(int size) {
                return new GlobalEventCompleteBlock[size];
            }
        };
    }

    /**
     * The payment as the bill books it: the aggregator ways (SXP_* / YLP_*) go to the one payment
     * SXP / YLP with the channel as prefix of the number; Alipay keeps its trade number, the other
     * ways their order number.
     */
    static MobilePayResponse toMobilePayResponse(String payway, double payAmount, String tradeNo, String outTradeNo, String tradeTime) {
        String paymentCode = payway;
        String prefix = "";
        // Only an underscore after the first character of an SXP_ or YLP_ way splits it. For
        // example, "SXP_WX" gives paymentCode "SXP" and prefix "WX_". "ZFB" or "WX" have no
        // underscore (index -1), so they are kept whole with no prefix.
        int split = payway.indexOf('_');
        if (split > 0 && (payway.startsWith("SXP_") || payway.startsWith("YLP_"))) {
            paymentCode = payway.substring(0, split);
            prefix = payway.substring(split + 1) + "_";
        }
        MobilePayResponse response = new MobilePayResponse();
        response.paymentCode = paymentCode;
        response.payAmount = payAmount;
        // Examples: ZFB with tradeNo "T1" books "T1"; WX books its outTradeNo; YLP_ALI with
        // outTradeNo "B9" books "ALI_B9". outTradeNo is then set to the same value.
        response.tradeNo = prefix + (paymentCode.equalsIgnoreCase("ZFB") ? tradeNo : outTradeNo);
        response.outTradeNo = response.tradeNo;
        response.tradeTime = tradeTime;
        return response;
    }

    /**
     * Stores the block as given. Unlike the full form, it does not put a GlobalEvent block in
     * place of null, and it sets neither ylpPay nor authCode, so these read back as false and
     * null.
     */
    public static MobilePayDialogFragment newInstance(double payAmount, String itemJsonStr, MobilePayCompleteBlock completeBlock) {
        Bundle bundle = new Bundle();
        bundle.putDouble("payAmount", payAmount);
        bundle.putString("itemJsonStr", itemJsonStr);
        bundle.putParcelable("completeBlock", completeBlock);
        MobilePayDialogFragment fragment = new MobilePayDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Like the short form, but also stores the face-pay flag and code. face_code is stored even
     * when enableWxfacepay is false, though onCreateView uses it only in face-pay mode.
     */
    public static MobilePayDialogFragment newInstance(boolean enableWxfacepay,String face_code,double payAmount, String itemJsonStr, MobilePayCompleteBlock completeBlock) {
        Bundle bundle = new Bundle();
        bundle.putDouble("payAmount", payAmount);
        bundle.putString("itemJsonStr", itemJsonStr);
        bundle.putParcelable("completeBlock", completeBlock);

        bundle.putBoolean("enableWxfacepay", enableWxfacepay);
        bundle.putString("face_code", face_code);

        MobilePayDialogFragment fragment = new MobilePayDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A pay code scanned at the sale screen: the dialog opens with it and pays the amount due of
     * the current bill (with or without its small change, as set), reporting through GlobalEvent.
     */
    public static MobilePayDialogFragment newInstance(String authCode, String itemJsonStr) {
        // The amount is taken from the shared VMPay state right after init, so it reflects the
        // bill at the moment this factory runs.
        VMPay vmPay = VMPay.shareInstance();
        vmPay.init(0, !GCFunc.isMobilePayNotSettleTailEnable());
        // Passes no block, so results go out through GlobalEventCompleteBlock. The scanned code
        // goes in as authCode and is confirmed as soon as the view is built.
        return newInstance(false, false, authCode, vmPay.getCurrentNeedPayAmount(), itemJsonStr, null);
    }

    /** ylpPay: the payment goes through the aggregator and is reported as YLP_WX/YLP_ALI/YLP_UNIONPAY. */
    public static MobilePayDialogFragment newInstance(boolean ylpPay, double payAmount, String itemJsonStr, MobilePayCompleteBlock completeBlock) {
        return newInstance(ylpPay, false, null, payAmount, itemJsonStr, completeBlock);
    }

    /**
     * The full form. code, when given, is filled in and confirmed at once (a face code when
     * enableWxfacepay). A null completeBlock reports through GlobalEvent (see
     * GlobalEventCompleteBlock).
     */
    public static MobilePayDialogFragment newInstance(boolean ylpPay, boolean enableWxfacepay, String code, double payAmount,
                                                      String itemJsonStr, MobilePayCompleteBlock completeBlock) {
        Bundle bundle = new Bundle();
        bundle.putDouble("payAmount", payAmount);
        bundle.putString("itemJsonStr", itemJsonStr);
        bundle.putParcelable("completeBlock", completeBlock != null ? completeBlock : new GlobalEventCompleteBlock());
        bundle.putBoolean("enableWxfacepay", enableWxfacepay);
        // The single code goes to exactly one key: face_code in face-pay mode, authCode otherwise.
        // The other key is stored as null.
        bundle.putString("face_code", enableWxfacepay ? code : null);
        bundle.putBoolean("ylpPay", ylpPay);
        bundle.putString("authCode", enableWxfacepay ? null : code);
        MobilePayDialogFragment fragment = new MobilePayDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set in onCreateView. Every view access goes through it, including the code read back in
     * onPaySuccess.
     */
    DialogFragmentMobilePayBinding binding;
    private FragmentActivity mActivity;
    private boolean mYlpPay = false;
    private String mAuthCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();

        binding = DialogFragmentMobilePayBinding.inflate(getLayoutInflater());

        mActivity = getActivity();

        // initData must come first: initView formats mPayAmount and checks the face-pay flag, and
        // both are filled from the arguments only here.
        initData();
        initView(binding.getRoot());

        // Auto-confirm runs after initView so the field and keypad already exist. Face-pay mode
        // takes precedence over a passed authCode; the full newInstance leaves authCode null in
        // that mode anyway.
        if(mEanbleWxfacepay)
            onWxFacePay();
        else if (!TextUtils.isEmpty(mAuthCode)) {
            binding.theInputEditText.setText(mAuthCode);
            onConfirm();
        }

        return binding.getRoot();
    }

    /**
     * The route chosen by createTrans (WX, ZFB, SXP_* or YLP_*). queryTransResult dispatches on
     * it, and onPaySuccess reports it as the pay way.
     */
    private String mPayWay;
    private double mPayAmount;
    private String mItemJsonStr;

    /**
     * Request models kept from creation so the query loop asks about the same trade. For a given
     * attempt, only the one matching mPayWay is filled.
     */
    private WxPayInfo mWxPayInfo;
    private AlipayInfoV2 mAlipayInfoV2;
    private SylaLinPayRequestParam mSylaLinPayRequestParam;

    private MobilePayCompleteBlock mCompleteBlock;
    /**
     * Shared by the create and query steps. The query loop reuses it while it is visible, and each
     * end state dismisses it.
     */
    private ProgressFragment mProgressFragment;
    private boolean mSylaLinPayEnable = false;

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys read back as 0, false or null. So a dialog built by a shorter
            // newInstance runs with no ylpPay and no auto-confirm code.
            mPayAmount = bundle.getDouble("payAmount");
            mItemJsonStr = bundle.getString("itemJsonStr");
            mCompleteBlock = bundle.getParcelable("completeBlock");

            mEanbleWxfacepay = bundle.getBoolean("enableWxfacepay");
            face_code = bundle.getString("face_code");
            mYlpPay = bundle.getBoolean("ylpPay");
            mAuthCode = bundle.getString("authCode");
        }

        // SylaLinPay routing is used whenever its parameters instance exists.
        SylaLinPayParam sylaLinPayParam = SylaLinPayParam.getInstance();
        if (sylaLinPayParam != null)
            mSylaLinPayEnable = true;
    }

    @Override
    protected void initView(View v) {
        setFrameRatio(0.382, 0.8);

        // %.2f rounds to two decimals: with mPayAmount 12.5, the label shows 12.50.
        binding.theAmountTextView.setText(String.format("应收金额：￥%.2f", mPayAmount));

        // A tap removes the last character; a long press clears the whole field.
        RxView.clicks(binding.theDeleteImageButton).subscribe(unit -> {
            this.onBackspace();
        });

        RxView.longClicks(binding.theDeleteImageButton).subscribe(unit -> {
            binding.theInputEditText.setText("");
        });

        // throttleFirst lets the first tap through and drops further taps for the next 600 ms, so
        // a double tap cannot report cancel twice.
        RxView.clicks(binding.theCancelTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            this.onCancel();
        });

        RxView.clicks(binding.theVerifyTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            // The dialog dismisses before onVerify so the verify flow does not open beneath it.
            // With the default block, this posts event 31.
            if (mCompleteBlock != null) {
                dismissAllowingStateLoss();
                mCompleteBlock.onVerify();
            }
        });

        binding.theInputKeyboard.setKeyboardListener(new GeneralInputKeyboard.KeyboardListener() {
            @Override
            public void onNumberButtonClicked(String number) {
                // Appends the digit to the field's own Editable, then moves the cursor to the end,
                // so digits always add at the tail.
                binding.theInputEditText.setText(binding.theInputEditText.getText().append(number));
                binding.theInputEditText.setSelection(binding.theInputEditText.getText().length());
            }

            @Override
            public void onConfirmButtonClicked() {
                // Fast repeated presses are dropped so one code does not start two trades.
                if (LimitClickUtils.isFastClick()) {
                    return;
                }

                onConfirm();
            }
        });

        ExtFunc.disableShowSoftInput(binding.theInputEditText);
        // Enter and search actions on the field go to onConfirm through onEditorAction.
        binding.theInputEditText.setOnEditorActionListener(this);

        // Face-pay mode only relabels the dialog here; onWxFacePay fills in the code itself.
        if(mEanbleWxfacepay){
             binding.theTitleTextView.setText("微信刷脸支付");
             binding.theInputEditText.setHint("等待客户刷脸");
         }
    }

    /**
     * Reports failure with every value null, including detail, then closes. With the default
     * block, this posts event 5.
     */
    private void onCancel() {
        mCompleteBlock.onComplete(false, null, 0, null, null, null, null, null);
        dismissAllowingStateLoss();
    }

    /**
     * Entry point for every confirm path: the keypad, onEditorAction, a passed authCode and face
     * pay. It reads whatever the field holds, so each of those callers sets the text first.
     */
    public void onConfirm() {
        String authCode = binding.theInputEditText.getText().toString();

        // An empty field shows an alert and starts no trade.
        if (TextUtils.isEmpty(authCode)) {
            SylalinAlertDialog.show(mActivity, "请扫描支付宝或微信付款码", null);
            return;
        }

        createTrans(authCode);
    }

    private void onBackspace() {
        Editable editable = binding.theInputEditText.getText();
        // For example, "6201" becomes "620", and an empty field is left alone. The text is set
        // back and the cursor moved to the end so further digits append.
        int length = editable.length();
        if (length > 0) {
            editable.delete(length - 1, length);
            binding.theInputEditText.setText(editable);
            binding.theInputEditText.setSelection(binding.theInputEditText.getText().length());
        }
    }

    /**
     * Query counter shared by the three polling loops. A create step sets it to 1, and each query
     * shows it and then adds one. The loop stops asking after the tenth query, and the retry
     * choice resets it to 1.
     */
    private int mQueryTimes = 0;

    /**
     * The route is chosen from the first digit of the code. With face pay on, or SylaLinPay off,
     * only WX ("1") and ZFB ("2"/"3") are accepted. Otherwise the same digits map to
     * SXP_WX/SXP_ALI, and "6" is also accepted as SXP_UNIONPAY.
     */
    private void createTrans(String authCode) {

        /*
          控制流程：创建交易-->查询交易-->返回结果
         */
        if (mYlpPay) {
            // The aggregator flag takes precedence over face pay and SylaLinPay. A code starting
            // with "1" gives YLP_WX, "2" or "3" gives YLP_ALI, and "6" gives YLP_UNIONPAY. Any
            // other first digit shows an alert and starts no trade.
            if (authCode.startsWith("1")) {
                mPayWay = "YLP_WX";
            } else if (authCode.startsWith("2") || authCode.startsWith("3")) {
                mPayWay = "YLP_ALI";
            } else if (authCode.startsWith("6")) {
                mPayWay = "YLP_UNIONPAY";
            } else {
                SylalinAlertDialog.show(mActivity, "无法识别的付款码，请输入支付宝、微信或云闪付付款码", null);
                return;
            }
        } else if (!mSylaLinPayEnable || mEanbleWxfacepay) {
            // This branch refuses a code starting with "6", so UnionPay codes pass only through
            // the SXP and YLP routes.
            if (authCode.startsWith("1")) {
                mPayWay = "WX";
            } else if (authCode.startsWith("2") || authCode.startsWith("3")) {
                mPayWay = "ZFB";
            } else {
                SylalinAlertDialog.show(mActivity, "无法识别的付款码，请输入支付宝或微信付款码", null);
                return;
            }
        } else {
            if (authCode.startsWith("1")) {
                mPayWay = "SXP_WX";
            } else if (authCode.startsWith("2") || authCode.startsWith("3")) {
                mPayWay = "SXP_ALI";
            } else if (authCode.startsWith("6")) {
                mPayWay = "SXP_UNIONPAY";
            } else {
                SylalinAlertDialog.show(mActivity, "无法识别的付款码，请输入支付宝、微信或云闪付付款码", null);
                return;
            }
        }

        // Every SXP_* value falls through to the default branch, so a new SylaLinPay route needs no
        // new case here.
        switch (mPayWay) {
            case "WX":
                createTransWX(authCode);
                break;
            case "ZFB":
                createTransZFB(authCode);
                break;
            // YLP_* ways also land here, since only WX and ZFB have their own cases.
            default:
                createTransSylalinPay(authCode);
        }

    }

    //region 支付宝相关方法
    private void createTransZFB(String authCode) {
        try {
            // The progress view is shown on the calling thread before the background work starts.
            // The catch below covers only exceptions thrown while showing it or dispatching, not
            // those inside the background block.
            mProgressFragment = ProgressFragment.show(mActivity, "正在创建交易单...");

            GCD.dispatch_async_in_thread(() -> {
                // The current bill number serves as out_trade_no, so the log lines and later
                // queries are keyed to this bill.
                final String out_trade_no = BillNoUtil.getCurrentBillNo();
                mAlipayInfoV2 = VMAliPay.makePayRequestModel(mActivity, out_trade_no, mPayAmount, mPayAmount, 0, mItemJsonStr, authCode, "", "");

                // A null model ends the attempt with an alert. The alert is posted to the main
                // thread because this block runs on a background thread.
                if (mAlipayInfoV2 != null) {
                    DbLog.writeLog("支付宝", out_trade_no, "创建交易，参数：" + mAlipayInfoV2.toJson());

                    VMAliPay.createTrans(mAlipayInfoV2, (result, data, resultDesc) -> {
                        // A result that arrives after the fragment is detached is dropped.
                        if (isDetached())
                            return;

                        if (result == VMAliPay.ResultCode.FAILED) {
                            DbLog.writeLog("支付宝", out_trade_no, "交易失败，原因：" + resultDesc);
                            mProgressFragment.dismissAllowingStateLoss();
                            SylalinAlertDialog.show(mActivity, "创建交易单失败", resultDesc);
                        } else if (result == VMAliPay.ResultCode.SUCCESS) {
                            DbLog.writeLog("支付宝", out_trade_no, "交易成功，out_trade_no：" + data.out_trade_no + " trade_no:" + data.trade_no);
                            mProgressFragment.dismissAllowingStateLoss();
                            // An immediate Alipay success reports an empty trade time.
                            onPaySuccess(data.trade_no, data.out_trade_no, "");
                        } else {
                            DbLog.writeLog("支付宝", out_trade_no, "等待用户支付：" + resultDesc);
                            mQueryTimes = 1;
                            queryTransResult();
                        }
                    });
                } else {
                    GCD.dispatch_async_in_main_thread(() -> {
                        mProgressFragment.dismissAllowingStateLoss();
                        SylalinAlertDialog.show(mActivity, "创建交易单失败", "后台未正确配置支付宝参数");
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            mProgressFragment.dismissAllowingStateLoss();
            SylalinAlertDialog.show(mActivity, "创建交易单失败", e.getLocalizedMessage());
        }
    }
    //endregion

    //region 微信相关方法
    private void createTransWX(String authCode) {
        try {
            mProgressFragment = ProgressFragment.show(mActivity, "正在创建交易单...");

            GCD.dispatch_async_in_thread(() -> {
                final String out_trade_no = BillNoUtil.getCurrentBillNo();
                mWxPayInfo = VMWxPay.makePayRequestModel(mActivity, out_trade_no, mPayAmount, authCode, "", "", "", mItemJsonStr);

                if (mWxPayInfo != null) {
                    DbLog.writeLog("微信支付", out_trade_no, "创建交易，参数：" + mWxPayInfo.toJson());

                    VMWxPay.createTrans(mWxPayInfo, (result, data, resultDesc) -> {
                        if (isDetached())
                            return;

                        if (result == VMWxPay.ResultCode.FAILED) {
                            DbLog.writeLog("微信支付", out_trade_no, "交易失败，原因：" + resultDesc);
                            mProgressFragment.dismissAllowingStateLoss();
                            SylalinAlertDialog.show(mActivity, "创建交易单失败", resultDesc);
                        } else if (result == VMWxPay.ResultCode.SUCCESS) {
                            DbLog.writeLog("微信支付", out_trade_no, "交易成功，out_trade_no：" + mWxPayInfo.out_trade_no + " trade_no:" + data.transaction_id);
                            mProgressFragment.dismissAllowingStateLoss();
                            // An immediate WeChat success is stamped with the device's current
                            // time, and its out_trade_no comes from the request model rather than
                            // the answer.
                            onPaySuccess(data.transaction_id, mWxPayInfo.out_trade_no, ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
                        } else {
                            DbLog.writeLog("微信支付", out_trade_no, "等待用户支付：" + resultDesc);
                            mQueryTimes = 1;
                            queryTransResult();
                        }
                    });
                } else {
                    GCD.dispatch_async_in_main_thread(() -> {
                        mProgressFragment.dismissAllowingStateLoss();
                        SylalinAlertDialog.show(mActivity, "创建交易单失败", "后台未正确配置微信支付参数");
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            mProgressFragment.dismissAllowingStateLoss();
            SylalinAlertDialog.show(mActivity, "创建交易单失败", e.getLocalizedMessage());
        }
    }
    //endregion

    //region 思迅Pay相关方法
    private void createTransSylalinPay(String authCode) {
        try {
            mProgressFragment = ProgressFragment.show(mActivity, "正在创建交易单...");

            GCD.dispatch_async_in_thread(() -> {
                final String out_trade_no = BillNoUtil.getCurrentBillNo();
                // The channel is taken from the first digit again: "1" is WX, "6" is UNIONPAY, and
                // anything else is ALI (only "2" or "3" reach this point). SXP_* and YLP_* ways
                // both use this request builder.
                String payWay = authCode.startsWith("1") ? "WX" : authCode.startsWith("6") ? "UNIONPAY" : "ALI";
                mSylaLinPayRequestParam = VMSylaLinPay.makePayRequestParam(mActivity, out_trade_no, mPayAmount, payWay, mItemJsonStr, authCode);

                if (mSylaLinPayRequestParam != null) {
                    DbLog.writeLog("思迅Pay", out_trade_no, "创建交易，参数：" + mSylaLinPayRequestParam.toJson());

                    VMSylaLinPay.createTrans(mSylaLinPayRequestParam, (result, data, resultDesc) -> {
                        if (isDetached())
                            return;

                        if (result == VMSylaLinPay.ResultCode.FAILED) {
                            DbLog.writeLog("思迅Pay", out_trade_no, "交易失败，原因：" + resultDesc);
                            mProgressFragment.dismissAllowingStateLoss();
                            SylalinAlertDialog.show(mActivity, "创建交易单失败", resultDesc);
                        } else if (result == VMSylaLinPay.ResultCode.SUCCESS) {
                            DbLog.writeLog("思迅Pay", out_trade_no, "交易成功，out_trade_no：" + data.out_trade_no + " trade_no:" + data.trade_no);
                            mProgressFragment.dismissAllowingStateLoss();
                            // As with WeChat, the trade time is the device's current time.
                            onPaySuccess(data.trade_no, data.out_trade_no, ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
                        } else {
                            DbLog.writeLog("思迅Pay", out_trade_no, "等待用户支付：" + resultDesc);
                            mQueryTimes = 1;
                            queryTransResult();
                        }
                    });
                } else {
                    GCD.dispatch_async_in_main_thread(() -> {
                        mProgressFragment.dismissAllowingStateLoss();
                        SylalinAlertDialog.show(mActivity, "创建交易单失败", "后台未正确配置思迅Pay参数");
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            mProgressFragment.dismissAllowingStateLoss();
            SylalinAlertDialog.show(mActivity, "创建交易单失败", e.getLocalizedMessage());
        }
    }

    //endregion

    private void queryTransResult() {
        // Dispatches on mPayWay in the same way createTrans does, so SXP_* and YLP_* ways both
        // poll through VMSylaLinPay.
        switch (mPayWay) {
            case "WX":
                queryTransResultWX();
                break;
            case "ZFB":
                queryTransResultZFB();
                break;
            default:
                queryTransResultSylalinPay();
        }
    }

    private void queryTransResultZFB() {
        // A new progress view is shown only if the one from the create step is gone or hidden, for
        // example after the ten-query choice dismissed it.
        if (mProgressFragment == null || !mProgressFragment.isVisible())
            mProgressFragment = ProgressFragment.show(mActivity, "请稍候...");
        // Shows the current count, then adds one: the first call after creation shows 1 and leaves
        // the counter at 2.
        mProgressFragment.setMessage(String.format("正在查询支付结果，第%d次查询", mQueryTimes++));
        VMAliPay.queryTransState(mAlipayInfoV2, (result, data, resultDesc) -> {
            if (isDetached())
                return;

            try {
                if (result == VMAliPay.ResultCode.FAILED) {
                    DbLog.writeLog("支付宝", BillNoUtil.getCurrentBillNo(), "交易失败，原因：" + resultDesc);
                    mProgressFragment.dismissAllowingStateLoss();
                    SylalinAlertDialog.show(mActivity, "交易失败", resultDesc);
                } else if (result == VMAliPay.ResultCode.SUCCESS) {
                    mProgressFragment.dismissAllowingStateLoss();
                    DbLog.writeLog("支付宝", BillNoUtil.getCurrentBillNo(), "交易成功，out_trade_no：" + data.out_trade_no + " trade_no:" + data.trade_no);
                    // A queried Alipay success reports send_pay_date as the trade time.
                    onPaySuccess(data.trade_no, data.out_trade_no, data.send_pay_date);
                } else if (mQueryTimes > 10) {
                    mProgressFragment.dismissAllowingStateLoss();
                    // After ten queries the progress closes, and the cashier can either stop or
                    // restart the count at 1 and query again.
                    SylalinAlertDialog.choice(mActivity, "交易失败", "未能查询到交易结果", "取消", null, "继续查询", () -> {
                        mQueryTimes = 1;
                        queryTransResultZFB();
                    });
                } else {
                    // The 3-second wait runs on a plain thread so the main thread is not blocked.
                    // The next query is then posted back to the main thread.
                    new Thread(() -> {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        //启动定时任务，开始查询
                        GCD.dispatch_async_in_main_thread(() -> queryTransResult());
                    }).start();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Logging is wrapped separately so that a failing log write still lets the
                // progress close and the alert show.
                try {
                    DbLog.writeLog("支付宝", BillNoUtil.getCurrentBillNo(), "交易失败，原因：" + e.getLocalizedMessage());
                } catch (Exception e1) {
                }
                mProgressFragment.dismissAllowingStateLoss();
                SylalinAlertDialog.show(mActivity, "交易失败", e.getLocalizedMessage());
            }
        });
    }

    private void queryTransResultWX() {
        if (mProgressFragment == null || !mProgressFragment.isVisible())
            mProgressFragment = ProgressFragment.show(mActivity, "请稍候...");
        mProgressFragment.setMessage(String.format("正在查询支付结果，第%d次查询", mQueryTimes++));
        VMWxPay.queryTransState(mWxPayInfo, (result, data, resultDesc) -> {
            if (isDetached())
                return;

            try {
                if (result == VMWxPay.ResultCode.FAILED) {
                    DbLog.writeLog("微信支付", BillNoUtil.getCurrentBillNo(), "交易失败，原因：" + resultDesc);
                    mProgressFragment.dismissAllowingStateLoss();
                    SylalinAlertDialog.show(mActivity, "交易失败", resultDesc);
                } else if (result == VMWxPay.ResultCode.SUCCESS) {
                    DbLog.writeLog("微信支付", BillNoUtil.getCurrentBillNo(), "交易成功，out_trade_no：" + mWxPayInfo.out_trade_no + " trade_no:" + data.transaction_id);
                    mProgressFragment.dismissAllowingStateLoss();
                    onPaySuccess(data.transaction_id, mWxPayInfo.out_trade_no, ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
                } else if (mQueryTimes > 10) {
                    mProgressFragment.dismissAllowingStateLoss();
                    SylalinAlertDialog.choice(mActivity, "交易失败", "未能查询到交易结果", "取消", null, "继续查询", () -> {
                        mQueryTimes = 1;
                        // The retry choice goes through the dispatcher, while the timed retry
                        // below calls the WeChat query directly. Both reach queryTransResultWX
                        // because mPayWay is WX.
                        queryTransResult();
                    });
                } else {
                    new Thread(() -> {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        //启动定时任务，开始查询
                        GCD.dispatch_async_in_main_thread(() -> queryTransResultWX());
                    }).start();
                }
            } catch (Exception e) {
                e.printStackTrace();
                DbLog.writeLog("微信支付", BillNoUtil.getCurrentBillNo(), "交易失败，原因：" + e.getLocalizedMessage());
                mProgressFragment.dismissAllowingStateLoss();
                SylalinAlertDialog.show(mActivity, "交易失败", e.getLocalizedMessage());
            }
        });
    }

    private void queryTransResultSylalinPay() {
        if (mProgressFragment == null || !mProgressFragment.isVisible())
            mProgressFragment = ProgressFragment.show(mActivity, "请稍候...");
        mProgressFragment.setMessage(String.format("正在查询支付结果，第%d次查询", mQueryTimes++));
        VMSylaLinPay.queryTransState(mSylaLinPayRequestParam, (result, data, resultDesc) -> {
            if (isDetached())
                return;

            try {
                // A FAILED answer ends the trade only from the second query on. On query 1 the
                // counter is 2, so 2 - 1 > 1 is false; since 2 is not above 10, control falls to
                // the 3-second retry. On query 2 the counter is 3, and the failure is shown.
                if (result == VMSylaLinPay.ResultCode.FAILED && mQueryTimes - 1 > 1) {
                    DbLog.writeLog("思迅Pay", BillNoUtil.getCurrentBillNo(), "交易失败，原因：" + resultDesc);
                    mProgressFragment.dismissAllowingStateLoss();
                    SylalinAlertDialog.show(mActivity, "交易失败", resultDesc);
                } else if (result == VMSylaLinPay.ResultCode.SUCCESS) {
                    DbLog.writeLog("思迅Pay", BillNoUtil.getCurrentBillNo(), "交易成功，out_trade_no：" + data.out_trade_no + " trade_no:" + data.trade_no);
                    mProgressFragment.dismissAllowingStateLoss();
                    // A queried SylaLinPay success reports the trade_time from the answer.
                    onPaySuccess(data.trade_no, data.out_trade_no, data.trade_time);
                } else if (mQueryTimes > 10) {
                    mProgressFragment.dismissAllowingStateLoss();
                    SylalinAlertDialog.choice(mActivity, "交易失败", "未能查询到交易结果", "取消", null, "继续查询", () -> {
                        mQueryTimes = 1;
                        queryTransResult();
                    });
                } else {
                    new Thread(() -> {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        //启动定时任务，开始查询
                        GCD.dispatch_async_in_main_thread(() -> queryTransResultSylalinPay());
                    }).start();
                }
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    DbLog.writeLog("思迅Pay", BillNoUtil.getCurrentBillNo(), "交易失败，原因：" + e.getLocalizedMessage());
                } catch (Exception e1) {
                }
                mProgressFragment.dismissAllowingStateLoss();
                SylalinAlertDialog.show(mActivity, "交易失败", e.getLocalizedMessage());
            }
        });
    }

    //region 交易成功
    private void onPaySuccess(String trade_no, String out_trade_no, String tradeTime) {
        // The dialog closes before reporting, and the code is still read from the bound field
        // afterwards.
        dismissAllowingStateLoss();
        JSONObject detail = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a null trade number or time leaves that
            // key out of detail.
            detail.put("payWay", mPayWay);
            detail.put("authCode", binding.theInputEditText.getText().toString());
            detail.put("tradeNo", trade_no);
            detail.put("outTradeNo", out_trade_no);
            detail.put("tradeTime", tradeTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // extra is always null here. A block that implements only the short onComplete gets the
        // same values without detail.
        mCompleteBlock.onComplete(true, mPayWay, mPayAmount, trade_no, out_trade_no, tradeTime, null, detail);
    }
    //endregion

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // Only key-down events are handled, so an editor action that arrives with a null event is
        // ignored. Returning false lets the view's default handling still run.
        if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                this.onConfirm();
            }
        }

        return false;
    }

    /**
     * Treats the face code like a scanned code. In face-pay mode createTrans accepts only codes
     * starting with 1, 2 or 3 unless ylpPay is set, and an empty face_code gets the empty-code
     * alert.
     */
    private void onWxFacePay(){
        binding.theInputEditText.setText(face_code);
        onConfirm();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Under the PayDialogFragment tag, no second dialog is shown while a fragment is already
        // registered under that tag. Any other tag, or null, shows every time.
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
