/*
 * Takes a customer's payment code for a fixed amount, starts a charge through one of three payment
 * back ends and reports the result to the caller through a parcelable callback. The code can come
 * from the on-screen keypad, an Enter key event on the input field, or a face-pay result event on
 * RxBus, and every one of these paths ends in onConfirm. onConfirm picks a pay way from the code's
 * first digit, and a create method then builds the request on a background thread. When the back
 * end reports that the customer has not paid yet, a query loop polls about every three seconds,
 * counting rounds in mQueryTimes. The request models, the chosen pay way and a shared progress
 * dialog are kept in fields so the create and query steps can hand them on.
 */
package com.sylalin.epos.pay;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.epos.ArtificialVM.VMAliPay;
import com.sylalin.epos.ArtificialVM.VMSylaLinPay;
import com.sylalin.epos.ArtificialVM.VMWxPay;
import com.sylalin.epos.BaseDialogFragment;
import com.sylalin.epos.common.BillNoUtil;
import com.sylalin.epos.database.DbLog;
import com.sylalin.epos.databinding.DialogFragmentAliBuddyPayBinding;
import com.sylalin.epos.pojo.AlipayInfoV2;
import com.sylalin.epos.pojo.SylaLinPayParam;
import com.sylalin.epos.pojo.SylaLinPayRequestParam;
import com.sylalin.epos.pojo.WxPayInfo;
import com.sylalin.epos.rxbus.RxBus;
import com.sylalin.epos.rxbus.RxBusAliSecondScreenEvent;
import com.sylalin.epos.rxbus.RxBusReceiveAliBuddyEvent;
import com.sylalin.http.GCD;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.GeneralInputKeyboard;
import com.sylalin.util.LimitClickUtils;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;

import io.reactivex.disposables.Disposable;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * The dialog also toggles between scan mode and face-pay mode and tells a second screen about each
 * switch through RxBus.
 */
public class AliBuddyPayDialogFragment extends BaseDialogFragment implements View.OnClickListener,
        View.OnLongClickListener, TextView.OnEditorActionListener {

    /**
     * View binding built in onCreateView; every handler reads the input field through it, so none
     * of them may run before onCreateView.
     */
    DialogFragmentAliBuddyPayBinding binding;

    /**
     * Set by the cast in onAttach and set again from getActivity() in onCreateView; used as the
     * host for the progress dialog and the alerts.
     */
    private FragmentActivity mActivity;
    private double mPayAmount;
    private String mItemJsonStr;
    /**
     * Read from the arguments in initData; called with false on cancel and with true from
     * onPaySuccess, in each case just before the dialog is dismissed.
     */
    private MobilePayCompleteBlock mCompleteBlock;
    /**
     * The face-pay event subscription made in onCreateView; onDestroy hands it back to RxBus.
     */
    private Disposable mDisposable;

    /**
     * Shared by the create and query steps: a create method shows it, and a query reuses it while
     * it is visible or shows a new one otherwise.
     */
    private ProgressFragment mProgressFragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not a FragmentActivity.
        this.mActivity = (FragmentActivity) context;
    }

    /**
     * On cancel the callback gets success=false, a payAmount of 0.0 and null for every string. On
     * success it gets the pay way (for example "ZFB", "WX" or "SXP_UNIONPAY"), the amount and the
     * trade data. Extending Parcelable lets the callback be stored in the argument Bundle.
     */
    public interface MobilePayCompleteBlock extends Parcelable {
        void onComplete(boolean success, String payWay, double payAmount, String tradeNo, String orderNo, String tradeTime, String error);
    }

    /**
     * The values go into the arguments rather than fields so they survive when the framework
     * recreates the fragment; initData reads them back under the same three keys.
     */
    public static AliBuddyPayDialogFragment newInstance(double payAmount, String itemJsonStr, MobilePayCompleteBlock completeBlock) {

        Bundle args = new Bundle();
        args.putDouble("payAmount", payAmount);
        args.putString("itemJsonStr", itemJsonStr);
        args.putParcelable("completeBlock", completeBlock);

        AliBuddyPayDialogFragment fragment = new AliBuddyPayDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setupTheme();

        // Inflates through the fragment's own inflater with no parent, so the container passed in
        // is not used.
        binding = DialogFragmentAliBuddyPayBinding.inflate(getLayoutInflater());

        LinearLayout rootView = binding.getRoot();

        mActivity = getActivity();
        // initData must run before initView, because initView formats mPayAmount into the amount
        // label.
        initData();
        initView(rootView);

        // Listens for face-pay results. Only a message with code 4 whose data.detail.success is
        // true is acted on: its barCode is written into the field and confirmed directly, without
        // the fast-click guard. getIntValue gives 0 when "code" is missing, so such messages are
        // ignored. A missing data or detail object, or malformed JSON, throws inside the try, and
        // the catch only prints the error.
        mDisposable = RxBus.getInstance().toObservable(RxBusReceiveAliBuddyEvent.class)
                .map(o -> o).
                subscribe(mRxBusReceiveAliBuddyEvent -> {
                    try {
                        JSONObject jsonObject = JSON.parseObject(mRxBusReceiveAliBuddyEvent.getParam());
                        int code_message = jsonObject.getIntValue("code");

                        if ( code_message == 4 ) {
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data").getJSONObject("detail");

                            if (jsonObject1.getBoolean("success")) {
                                String barcode = jsonObject1.getString("barCode");
                                binding.theInputEditText.setText(barcode);
                                onConfirm();
                            }
                        }
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                });

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the bus subscription so events that arrive after destruction do not reach a
        // dead binding.
        if ( mDisposable != null ) {
            RxBus.getInstance().unregister(mDisposable);
        }
    }

    @Override
    protected void initData() {
        // Without arguments the fields keep their defaults: an amount of 0.0, null items and a
        // null callback.
        Bundle bundle = getArguments();
        if ( bundle != null ) {
            mPayAmount = bundle.getDouble("payAmount");
            mItemJsonStr = bundle.getString("itemJsonStr");
            mCompleteBlock = bundle.getParcelable("completeBlock");
        }

        // The SylaLin path is enabled only when a SylaLinPayParam instance exists at this point;
        // createTrans reads the flag and never changes it.
        if ( SylaLinPayParam.getInstance() != null ) {
            mSylaLinPayEnable = true;
        }
    }

    @Override
    public void onResume() {
        // The frame ratio is applied before the base onResume runs.
        setFrameRatio(0.382, 0.8);
        super.onResume();
    }

    @Override
    protected void initView(View v) {
        // Always shows two decimals, so 12.5 is displayed as "￥12.50".
        binding.theAmountTextView.setText(String.format("应收金额：￥%.2f", mPayAmount));
        binding.theDeleteImageButton.setOnClickListener(this);
        // A long press clears the whole field, and a short click removes one character.
        binding.theDeleteImageButton.setOnLongClickListener(this);
        binding.theCancelTextView.setOnClickListener(this);
        binding.theInputKeyboard.setKeyboardListener(new GeneralInputKeyboard.KeyboardListener() {
            @Override
            public void onNumberButtonClicked(String number) {
                // Appends to the current Editable and then moves the caret to the end, so "28"
                // followed by the key "7" becomes "287" with the caret after the 7.
                binding.theInputEditText.setText(binding.theInputEditText.getText().append(number));
                binding.theInputEditText.setSelection(binding.theInputEditText.getText().length());
            }

            @Override
            public void onConfirmButtonClicked() {
                // Drops rapid repeat presses of the keypad confirm key so one code does not start
                // two trades.
                if (LimitClickUtils.isFastClick()) {
                    return;
                }
                onConfirm();
            }
        });

        // The system soft keyboard is suppressed, so input comes from the on-screen keypad, from
        // key events handled in onEditorAction, or from the face-pay event.
        ExtFunc.disableShowSoftInput(binding.theInputEditText);
        binding.theInputEditText.setOnEditorActionListener(this);

        // 在扫码付和刷脸支付之间切换，并通知副屏
        RxView.clicks(binding.theSwitchPayWayTextView).throttleFirst(600, TimeUnit.MILLISECONDS)
                .subscribe(unit -> {
                    // The switch label names the mode the tap changes to, so its text decides
                    // which way to go. Tapping while it reads "扫码付" enters scan mode and relabels
                    // it "刷脸支付", and the other branch does the reverse. throttleFirst ignores any
                    // further taps within 600 ms of the first.
                    if (binding.theSwitchPayWayTextView.getText().toString().equalsIgnoreCase("扫码付")) {
                        binding.theTitleTextView.setText("扫码付");
                        binding.theSwitchPayWayTextView.setText("刷脸支付");
                        binding.theInputEditText.setHint("扫描或输入付款码");
                        // In scan mode the field is editable and the keypad is visible again.
                        binding.theInputEditText.setEnabled(true);
                        binding.theFacePayTipTextView.setVisibility(View.GONE);
                        binding.theInputKeyboard.setVisibility(View.VISIBLE);

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", 5);
                        jsonObject.put("data", new JSONObject());
                        jsonObject.put("message", "隐藏刷脸支付按钮");
                        // Code 5 with empty data tells the second screen to hide its face-pay
                        // button.
                        RxBus.getInstance().post(new RxBusAliSecondScreenEvent(jsonObject));
                    }
                    else {
                        binding.theTitleTextView.setText("刷脸支付");
                        binding.theSwitchPayWayTextView.setText("扫码付");
                        binding.theInputEditText.setHint("付款码");
                        // In face-pay mode the field is disabled and the keypad hidden; the code
                        // then arrives only through the RxBus event handled in onCreateView, which
                        // sets the text directly.
                        binding.theInputEditText.setEnabled(false);
                        binding.theFacePayTipTextView.setVisibility(View.VISIBLE);
                        binding.theInputKeyboard.setVisibility(View.GONE);

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code", 4);
                        JSONObject subJsonObject = new JSONObject();
                        // Uses the same BillNoUtil call that the create methods use for
                        // out_trade_no, together with the amount due.
                        subJsonObject.put("billNo", BillNoUtil.getCurrentBillNo());
                        subJsonObject.put("currentNeedPayAmount", mPayAmount);
                        jsonObject.put("data", subJsonObject);
                        jsonObject.put("message", "显示刷脸支付按钮");
                        // The outgoing code 4 sits on the second-screen event type; the incoming
                        // code 4 handled in onCreateView is a different event type.
                        RxBus.getInstance().post(new RxBusAliSecondScreenEvent(jsonObject));
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view identity, so only the cancel text and the delete button
        // respond here.
        if (v == binding.theCancelTextView) {
            onCancel();
        }
        else if (v == binding.theDeleteImageButton) {
            onBackspace();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v == binding.theDeleteImageButton) {
            binding.theInputEditText.setText("");
        }
        // Returning false leaves the long press unconsumed, so a click can follow on release.
        // onBackspace then finds the field already empty and does nothing.
        return false;
    }

    private void onCancel() {
        // Guarded against fast repeats, so a double tap reports the cancel only once.
        if (LimitClickUtils.isFastClick()) {
            return;
        }

        // The callback runs before the dismissal, while the fragment is still attached.
        mCompleteBlock.onComplete(false, null, 0.0, null, null, null, null);

        dismissAllowingStateLoss();
    }

    /**
     * Public, and reached from the keypad confirm key, the editor Enter key and the face-pay
     * event. An empty field stops here with an alert and never reaches createTrans.
     */
    public void onConfirm() {
        String barCode = binding.theInputEditText.getText().toString();

        if (TextUtils.isEmpty(barCode)) {
            SylalinAlertDialog.show(mActivity, "未获取到付款码", null);
            return;
        }

        createTrans(barCode);
    }

    private void onBackspace() {
        Editable editable = binding.theInputEditText.getText();
        int length = editable.length();

        if (length > 0) {
            // Removes only the last character, so "1234" becomes "123". The text is written back
            // and the caret is moved to the end; an empty field is left as it is.
            editable.delete(length - 1, length);
            binding.theInputEditText.setText(editable);
            binding.theInputEditText.setSelection(binding.theInputEditText.getText().length());
        }
    }

    /**
     * Round counter for the query loop. A create callback sets it to 1 when payment is pending,
     * and each query post-increments it while building the progress message, so the first message
     * shows "第1次" and the field then holds 2.
     */
    private int mQueryTimes = 0;
    /**
     * Each request model is stored by its create method and passed again to the matching
     * queryTransState call.
     */
    private AlipayInfoV2 mAlipayInfoV2;
    private WxPayInfo mWxPayInfo;
    private SylaLinPayRequestParam mSylaLinPayRequestParam;
    private boolean mSylaLinPayEnable = false;
    /**
     * Decides both which create and query methods run and the pay way reported to the callback.
     */
    private String mPayWay;

    private void createTrans(String barCode) {
        // mSylaLinPayEnable is set only in initData and never cleared here. When it is on, every
        // code goes through the SylaLin path, and a code starting with "6" is accepted as well.
        if ( mSylaLinPayEnable ) {
            // The payment channel is picked by the first digit only. "1" is WX, "2" or "3" is
            // ALI/ZFB, "6" is UNIONPAY (SylaLin only). Any other code, such as "5...", is rejected
            // before any progress dialog is shown.
            if (barCode.startsWith("1")) {
                mPayWay = "SXP_WX";
            } else if (barCode.startsWith("2") || barCode.startsWith("3")) {
                mPayWay = "SXP_ALI";
            } else if (barCode.startsWith("6")) {
                mPayWay = "SXP_UNIONPAY";
            } else {
                SylalinAlertDialog.show(mActivity, "无法识别的付款码，请输入支付宝、微信或云闪付付款码", null);
                return;
            }
        }
        else {
            if (barCode.startsWith("1")) {
                mPayWay = "WX";
            } else if (barCode.startsWith("2") || barCode.startsWith("3")) {
                mPayWay = "ZFB";
            } else {
                SylalinAlertDialog.show(mActivity, "无法识别的付款码，请输入支付宝或微信付款码", null);
                return;
            }
        }

        // Any mPayWay other than ZFB and WX reaches this default, which is how the three SXP_
        // values all go to createTransSylalinPay. mPayWay is kept for the query and the completion
        // callback.
        switch ( mPayWay ) {
            case "ZFB": createTransZFB(barCode); break;

            case "WX": createTransWX(barCode); break;

            default: createTransSylalinPay(barCode); break;
        }
    }

    /**
     * Shows the progress dialog on the calling thread and builds the request off it. The catch
     * covers only exceptions thrown while showing the dialog or dispatching; exceptions inside the
     * background lambda do not reach it.
     */
    private void createTransZFB(String barCode) {
        try {
            mProgressFragment = ProgressFragment.show(mActivity, "正在创建交易单...");

            GCD.dispatch_async_in_thread(() -> {
                String out_trade_no = BillNoUtil.getCurrentBillNo();
                // The amount is passed both as total and as payable, with 0.0 in the third amount
                // slot; the result is kept in mAlipayInfoV2 for the query.
                mAlipayInfoV2 = VMAliPay.makePayRequestModel(mActivity, out_trade_no, mPayAmount, mPayAmount, 0.0, mItemJsonStr, barCode, "", "");

                // A null model means the request could not be built; the user is told the Alipay
                // parameters are not configured.
                if (mAlipayInfoV2 != null) {
                    DbLog.writeLog("支付宝", out_trade_no, "创建交易" + "，参数：" + mAlipayInfoV2.toJson());

                    VMAliPay.createTrans(mAlipayInfoV2, (code, mAlipayTradePayResponse, error) -> {
                        // Once the dialog is dismissed or its activity gone, the result is dropped
                        // and nothing is reported through mCompleteBlock.
                        if (!isAdded()) {
                            return;
                        }

                        if (code == VMAliPay.ResultCode.FAILED) {
                            DbLog.writeLog("支付宝", out_trade_no, "交易失败，原因：" + error);
                            mProgressFragment.dismissAllowingStateLoss();
                            SylalinAlertDialog.show(mActivity, "创建交易单失败", error);
                        }
                        else if (code == VMAliPay.ResultCode.SUCCESS) {
                            DbLog.writeLog("支付宝", out_trade_no, "交易成功，out_trade_no：" + mAlipayTradePayResponse.out_trade_no + " trade_no:" + mAlipayTradePayResponse.trade_no);
                            mProgressFragment.dismissAllowingStateLoss();
                            // Alipay's create success passes an empty trade time, while the WX and
                            // SylaLin create paths pass the device's current time.
                            onPaySuccess(mAlipayTradePayResponse.trade_no, mAlipayTradePayResponse.out_trade_no, "");

                        }
                        else {
                            //等待扫码
                            DbLog.writeLog("支付宝", out_trade_no, "等待用户支付：" + error);
                            // Pending payment starts the query loop at round 1, with the creation
                            // progress dialog still showing so the query can reuse it.
                            mQueryTimes = 1;
                            queryTransResult();
                        }
                    });

                }
                else {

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

    private void createTransWX(String barCode) {
        try {
            mProgressFragment = ProgressFragment.show(mActivity, "正在创建交易单...");

            GCD.dispatch_async_in_thread(() -> {
                String out_trade_no = BillNoUtil.getCurrentBillNo();
                // The request model is kept in mWxPayInfo; the success log and the callback read
                // out_trade_no from it rather than from the response.
                mWxPayInfo = VMWxPay.makePayRequestModel(mActivity, out_trade_no, mPayAmount, barCode, "", "", "", mItemJsonStr);

                if (mWxPayInfo != null) {
                    DbLog.writeLog("微信支付", out_trade_no, "创建交易" + "，参数：" + mWxPayInfo.toJson());

                    VMWxPay.createTrans(mWxPayInfo, (code, response, error) -> {
                        if (!isAdded()) {
                            return;
                        }

                        if (code == VMWxPay.ResultCode.FAILED) {
                            DbLog.writeLog("微信支付", out_trade_no, "交易失败，原因：" + error);
                            mProgressFragment.dismissAllowingStateLoss();
                            SylalinAlertDialog.show(mActivity, "创建交易单失败", error);
                        }
                        else if (code == VMWxPay.ResultCode.SUCCESS) {
                            DbLog.writeLog("微信支付", out_trade_no, "交易成功，out_trade_no：" + mWxPayInfo.out_trade_no + " trade_no:" + response.transaction_id);
                            mProgressFragment.dismissAllowingStateLoss();
                            // The WX trade time is the device clock when the callback runs,
                            // formatted as yyyy-MM-dd HH:mm:ss.
                            onPaySuccess(response.transaction_id, mWxPayInfo.out_trade_no, ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss"));

                        }
                        else {
                            DbLog.writeLog("微信支付", out_trade_no, "等待用户支付：" + error);
                            // The same pending handoff as the Alipay path, starting the WX query
                            // loop.
                            mQueryTimes = 1;
                            queryTransResult();
                        }
                    });

                }
                else {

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

    private void createTransSylalinPay(String barCode) {
        try {
            mProgressFragment = ProgressFragment.show(mActivity, "正在创建交易单...");

            GCD.dispatch_async_in_thread(() -> {
                String out_trade_no = BillNoUtil.getCurrentBillNo();

                // The channel is derived again from the code: "1…" gives "WX", "6…" gives
                // "UNIONPAY" and anything else, which createTrans has limited to "2…" or "3…",
                // gives "ALI". For example, "62…" is sent as UNIONPAY.
                mSylaLinPayRequestParam = VMSylaLinPay.makePayRequestParam(mActivity, out_trade_no, mPayAmount,
                        barCode.startsWith("1") ? "WX" : (barCode.startsWith("6") ? "UNIONPAY" : "ALI"), mItemJsonStr, barCode);

                if (mSylaLinPayRequestParam != null) {
                    DbLog.writeLog("思迅Pay", out_trade_no, "创建交易" + "，参数：" + mSylaLinPayRequestParam.toJson());

                    VMSylaLinPay.createTrans(mSylaLinPayRequestParam, (code, mSylaLinPayResponse, error) -> {

                        if (!isAdded()) {
                            return;
                        }

                        if (code == VMSylaLinPay.ResultCode.FAILED) {
                            DbLog.writeLog("思迅Pay", out_trade_no, "交易失败，原因：" + error);

                            mProgressFragment.dismissAllowingStateLoss();
                            SylalinAlertDialog.show(mActivity, "创建交易单失败", error);
                        }
                        else if (code == VMSylaLinPay.ResultCode.SUCCESS) {
                            DbLog.writeLog("思迅Pay", out_trade_no, "交易成功，out_trade_no：" + mSylaLinPayResponse.out_trade_no + " trade_no:" + mSylaLinPayResponse.trade_no);

                            mProgressFragment.dismissAllowingStateLoss();
                            onPaySuccess(mSylaLinPayResponse.trade_no, mSylaLinPayResponse.out_trade_no, ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
                        }
                        else {
                            //等待扫码
                            DbLog.writeLog("思迅Pay", out_trade_no, "等待用户支付：" + error);

                            // Pending payment starts the SylaLin query loop at round 1.
                            mQueryTimes = 1;
                            queryTransResult();
                        }
                    });

                }
                else {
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

    /**
     * Uses the same routing as createTrans, so the three SXP_ values all reach
     * queryTransResultSylalinPay.
     */
    private void queryTransResult() {
        switch (mPayWay) {
            case "ZFB": queryTransResultZFB(); break;

            case "WX": queryTransResultWX(); break;

            default: queryTransResultSylalinPay(); break;
        }
    }

    private void queryTransResultZFB() {
        // A new progress dialog appears only when none is visible, for example after the retry
        // choice dialog has closed the old one.
        if (mProgressFragment == null || !mProgressFragment.isVisible()) {
            mProgressFragment = ProgressFragment.show(mActivity, "请稍候...");
        }
        mProgressFragment.setMessage(String.format("正在查询支付结果，第%d次查询", mQueryTimes++));

        VMAliPay.queryTransState(mAlipayInfoV2, (code, mAlipayTradeQueryResponse, error) -> {
            if (!isAdded()) {
                return;
            }

            try {
                if (code == VMAliPay.ResultCode.FAILED) {
                    // The failure log uses the bill number current at query time, not the
                    // out_trade_no captured when the trade was created.
                    DbLog.writeLog("支付宝", BillNoUtil.getCurrentBillNo(), "交易失败，原因：" + error);
                    mProgressFragment.dismissAllowingStateLoss();
                    SylalinAlertDialog.show(mActivity, "交易失败", error);
                }
                else if (code == VMAliPay.ResultCode.SUCCESS) {
                    mProgressFragment.dismissAllowingStateLoss();
                    DbLog.writeLog("支付宝", BillNoUtil.getCurrentBillNo(), "交易成功，out_trade_no：" + mAlipayTradeQueryResponse.out_trade_no + " trade_no:" + mAlipayTradeQueryResponse.trade_no);

                    // The ALI query reports send_pay_date as the trade time. The SylaLin query
                    // reports trade_time.
                    onPaySuccess(mAlipayTradeQueryResponse.trade_no, mAlipayTradeQueryResponse.out_trade_no, mAlipayTradeQueryResponse.send_pay_date);
                }
                else {
                    // Query messages run from 1 to 10. After the tenth query the counter is 11, so
                    // the next pending result shows the retry choice instead of polling again.
                    if (mQueryTimes > 10) {
                        mProgressFragment.dismissAllowingStateLoss();
                        // "取消" has no action, so the payment dialog stays open and the user can
                        // cancel it themselves. "继续查询" restarts the count at 1.
                        SylalinAlertDialog.choice(mActivity,
                                "交易失败",
                                "未能查询到交易结果",
                                "取消", null,
                                "继续查询", () -> {
                                    mQueryTimes = 1;
                                    queryTransResultZFB();
                                });

                    }
                    else {
                        //再查
                        Thread thread = new Thread(() -> {
                            try {
                                // The 3-second wait between queries runs on a new thread, so the
                                // callback thread is not blocked; the query itself, which shows
                                // the progress dialog, goes back to the main thread.
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            // The Alipay retry goes through queryTransResult, while the WX and
                            // SylaLin retries call their own query method directly; both routes
                            // reach the same method.
                            GCD.dispatch_async_in_main_thread(() -> queryTransResult());
                        });
                        thread.start();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // The nested try keeps a logging failure from skipping the dismissal and the
                    // alert.
                    DbLog.writeLog("支付宝", BillNoUtil.getCurrentBillNo(), "交易失败，原因：" + e.getLocalizedMessage());
                }catch (Exception ignore){}
                mProgressFragment.dismissAllowingStateLoss();
                SylalinAlertDialog.show(mActivity, "交易失败", e.getLocalizedMessage());
            }
        });
    }

    private void queryTransResultWX() {
        if (mProgressFragment == null || !mProgressFragment.isVisible()) {
            mProgressFragment = ProgressFragment.show(mActivity, "请稍候...");
        }
        mProgressFragment.setMessage(String.format("正在查询支付结果，第%d次查询", mQueryTimes++));

        VMWxPay.queryTransState(mWxPayInfo, (code, response, error) -> {
            if (!isAdded()) {
                return;
            }

            try {
                if (code == VMWxPay.ResultCode.FAILED) {
                    DbLog.writeLog("微信支付", BillNoUtil.getCurrentBillNo(), "交易失败，原因：" + error);
                    mProgressFragment.dismissAllowingStateLoss();
                    SylalinAlertDialog.show(mActivity, "交易失败", error);
                }
                else if (code == VMWxPay.ResultCode.SUCCESS) {
                    DbLog.writeLog("微信支付", BillNoUtil.getCurrentBillNo(), "交易成功，out_trade_no：" + mWxPayInfo.out_trade_no + " trade_no:" + response.transaction_id);
                    mProgressFragment.dismissAllowingStateLoss();
                    onPaySuccess(response.transaction_id, mWxPayInfo.out_trade_no, ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
                }
                else {
                    // This check increments the counter a second time, so the displayed round
                    // numbers run 1, 3, 5, 7, 9, 11. After the query showing 11, the check sees 12
                    // > 10 and offers the retry choice, which gives six queries.
                    if (mQueryTimes++ > 10) {
                        mProgressFragment.dismissAllowingStateLoss();
                        SylalinAlertDialog.choice(mActivity,
                                "交易失败",
                                "未能查询到交易结果",
                                "取消", null,
                                "继续查询", () -> {
                                    mQueryTimes = 1;
                                    // The retry resets the count and goes back through the
                                    // dispatcher, which sends a WX pay way here again.
                                    queryTransResult();
                                });
                    }
                    else {
                        //再查
                        Thread thread = new Thread(() -> {
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            // Waits three seconds on a new thread and then runs the next query on
                            // the main thread.
                            GCD.dispatch_async_in_main_thread(() -> queryTransResultWX());
                        });
                        thread.start();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The failure is logged and then the progress dialog is closed and the error is
                // shown.
                DbLog.writeLog("微信支付", BillNoUtil.getCurrentBillNo(), "交易失败，原因：" + e.getLocalizedMessage());
                mProgressFragment.dismissAllowingStateLoss();
                SylalinAlertDialog.show(mActivity, "交易失败", e.getLocalizedMessage());
            }
        });
    }

    private void queryTransResultSylalinPay() {
        if (mProgressFragment == null || !mProgressFragment.isVisible()) {
            mProgressFragment = ProgressFragment.show(mActivity, "请稍候...");
        }
        mProgressFragment.setMessage(String.format("正在查询支付结果，第%d次查询", mQueryTimes++));

        VMSylaLinPay.queryTransState(mSylaLinPayRequestParam, (code, mSylaLinPayResponse, error) -> {

            if (!isAdded()) {
                return;
            }

            try {
                // A FAILED answer ends the loop only from the second query on. After the first
                // query mQueryTimes is 2, and 2 - 1 > 1 is false, so that FAILED answer goes to
                // the pending branch and is queried again. On the second query the counter is 3, 3
                // - 1 = 2 > 1, and the failure is shown.
                if (code == VMSylaLinPay.ResultCode.FAILED && mQueryTimes - 1 > 1) {
                    DbLog.writeLog("思迅Pay", BillNoUtil.getCurrentBillNo(), "交易失败，原因：" + error);

                    mProgressFragment.dismissAllowingStateLoss();
                    SylalinAlertDialog.show(mActivity, "交易失败", error);
                }
                else if (code == VMSylaLinPay.ResultCode.SUCCESS) {
                    DbLog.writeLog("思迅Pay", BillNoUtil.getCurrentBillNo(), "交易成功，out_trade_no：" + mSylaLinPayResponse.out_trade_no + " trade_no:" + mSylaLinPayResponse.trade_no);

                    mProgressFragment.dismissAllowingStateLoss();
                    // The SylaLin query reports trade_time from the response, unlike the device
                    // time used when the create call succeeds at once.
                    onPaySuccess(mSylaLinPayResponse.trade_no, mSylaLinPayResponse.out_trade_no, mSylaLinPayResponse.trade_time);
                }
                else {
                    // As in the Alipay loop, the retry choice appears after the query showing
                    // round 10, once the counter has reached 11.
                    if (mQueryTimes > 10) {
                        mProgressFragment.dismissAllowingStateLoss();
                        SylalinAlertDialog.choice(mActivity,
                                "交易失败",
                                "未能查询到交易结果",
                                "取消", null,
                                "继续查询", () -> {
                                    mQueryTimes = 1;
                                    queryTransResult();
                                });
                    }
                    else {
                        Thread thread = new Thread(() -> {
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Polls again after three seconds, on the main thread.
                            GCD.dispatch_async_in_main_thread(() -> queryTransResultSylalinPay());
                        });
                        thread.start();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    DbLog.writeLog("思迅Pay", BillNoUtil.getCurrentBillNo(), "交易失败，原因：" + e.getLocalizedMessage());
                } catch (Exception ignore) {
                }
                mProgressFragment.dismissAllowingStateLoss();
                SylalinAlertDialog.show(mActivity, "交易失败", e.getLocalizedMessage());
            }
        });
    }

    /**
     * The callback receives mPayWay exactly as createTrans set it, for example "SXP_ALI" when the
     * SylaLin path handled an Alipay code, and the dialog is then dismissed.
     */
    private void onPaySuccess(String tradeNo, String orderNo, String payDate) {
        mCompleteBlock.onComplete(true, mPayWay, mPayAmount, tradeNo, orderNo, payDate, null);
        dismissAllowingStateLoss();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A null event ends here, so an action that comes without a key event does nothing. Only
        // ACTION_DOWN is handled, so one Enter press, which sends both a down and an up event,
        // confirms only once.
        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Action id 3 or the Enter key confirms the code without the fast-click guard.
            if (actionId == 3 || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                onConfirm();
            }
        }

        // Returning false leaves the event unconsumed for the field's default handling.
        return false;
    }
}
