/*
 * Takes a payment code from the input box or from a scan event on RxBus and charges the sale's
 * outstanding amount through Alipay, WeChat Pay or SylaLinPay. onConfirm hands the text to
 * createTrans, which sets mPayWay from the code's first digit. The matching createTrans* method
 * then builds the request on a background thread and submits it. A still-waiting result starts
 * queryTransResult, which polls every 3 seconds using mQueryTimes as a shared counter and asks the
 * cashier whether to go on after a set number of tries. Any success goes through onPaySuccess to
 * settleAfterMobilePay, which adds a pay flow to the activity-wide PayViewModel.
 */
package com.sylalin.epos.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sylalin.epos.ArtificialVM.VMAliPay;
import com.sylalin.epos.ArtificialVM.VMSylaLinPay;
import com.sylalin.epos.ArtificialVM.VMWxPay;
import com.sylalin.epos.common.BillNoUtil;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.Payment;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbLog;
import com.sylalin.epos.databinding.FragmentAliBuddyPayBinding;
import com.sylalin.epos.pojo.AlipayInfoV2;
import com.sylalin.epos.pojo.SylaLinPayParam;
import com.sylalin.epos.pojo.SylaLinPayRequestParam;
import com.sylalin.epos.pojo.WxPayInfo;
import com.sylalin.epos.rxbus.RxBus;
import com.sylalin.epos.rxbus.RxBusReceiveAliBuddyEvent;
import com.sylalin.epos.vm.PayViewModel;
import com.sylalin.epos.vm.SaleViewModel;
import com.sylalin.http.GCD;
import com.sylalin.util.AJTextToSpeech;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;
import com.trello.rxlifecycle4.components.support.RxFragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Payment-code entry screen. A code typed in or pushed through RxBus is routed by its first digit
 * to Alipay, WeChat Pay or SylaLinPay. The result is polled while the payer confirms, and on success
 * a pay flow is added to the shared PayViewModel.
 */
public class AliBuddyPayFragment extends RxFragment implements View.OnClickListener, View.OnLongClickListener, TextView.OnEditorActionListener {
    /**
     * View binding created in onCreateView; every handler reaches the input box and the delete
     * button through it.
     */
    FragmentAliBuddyPayBinding binding;
    /**
     * Host activity, set in onAttach and again in onCreateView; used as the context for dialogs,
     * the progress fragment, request builders and speech.
     */
    private FragmentActivity mActivity;

    /**
     * Both view models come from the activity's ViewModelProvider, so they are shared with other
     * fragments of the same activity. payViewModel supplies the amount due and receives the
     * finished pay flow.
     */
    private SaleViewModel saleViewModel;
    private PayViewModel payViewModel;

    /**
     * Subscription to scan events, kept so onDestroyView can unregister it.
     */
    private Disposable mDisposable;

    /**
     * Requests built by the last createTrans* call. The matching query method sends the same
     * object again on every poll, so it has to stay unchanged while polling runs.
     */
    private SylaLinPayRequestParam mSylaLinPayRequestParam;
    private AlipayInfoV2 mAlipayInfoV2;
    private WxPayInfo mWxPayInfo;

    /**
     * Amount due, read in initData; the same value is charged and recorded in the pay flow.
     */
    private double mPayAmount;
    /**
     * Poll counter: set to 1 before the first query, raised by the query methods, and reset to 1
     * when the cashier chooses to keep querying.
     */
    private int mQueryTimes = 0;
    /**
     * Route picked by createTrans: "ZFB", "WX", "SXP_WX", "SXP_ALI" or "SXP_UNIONPAY". Both
     * dispatchers and settleAfterMobilePay branch on it.
     */
    private String mPayWay;

    /**
     * Progress dialog shared by the create and query steps; each result path dismisses it before
     * it shows an alert or settles.
     */
    private ProgressFragment mProgressFragment;
    /**
     * JSON array of the sale lines, built in initData and passed to each request builder.
     */
    private String mItemJsonStr;

    private boolean mSylaLinPayEnable = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires a FragmentActivity host; any other host throws ClassCastException
        // here.
        mActivity = (FragmentActivity) context;
    }

    @SuppressLint("CheckResult")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentAliBuddyPayBinding.inflate(getLayoutInflater());
        LinearLayout rootView = this.binding.getRoot();
        this.mActivity = getActivity();
        this.payViewModel = new ViewModelProvider(mActivity).get(PayViewModel.class);
        this.saleViewModel = new ViewModelProvider(mActivity).get(SaleViewModel.class);

        // Rebuilds the amount and item list whenever the sale lines change, so a code entered
        // later charges the current total.
        saleViewModel.getSaleFlowLiveData().observe(getViewLifecycleOwner(), saleFlows -> {
            initData();
        });

        // The observer only delivers once the view lifecycle is started, so this direct call fills
        // the fields at creation time.
        initData();
        initView(rootView);

        // Only an event with code 4 and data.detail.success true is used. Its barCode goes into
        // the box and is confirmed as if it had been typed. A parse error or missing key throws
        // inside the try and is printed, so that event is dropped.
        mDisposable = RxBus.getInstance().toObservable(RxBusReceiveAliBuddyEvent.class)
                .map(t -> t)
                .subscribe(t -> {
                    try {
                        JSONObject root = JSON.parseObject(t.getParam());
                        int code = root.getIntValue("code");
                        if (code == 4) {
                            JSONObject data = root.getJSONObject("data");
                            JSONObject detail = data.getJSONObject("detail");
                            boolean success = detail.getBoolean("success");
                            if (success) {

                                String barCode = detail.getString("barCode");
                                this.binding.theInputEditText.setText(barCode);
                                onConfirm();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

        // Returning true keeps this handler registered while this view is shown, so focus is
        // requested again on every idle pass of the main looper, not just once.
        Looper.myQueue().addIdleHandler(() -> {
            this.binding.theInputEditText.requestFocus();
            return getView() == rootView;
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the bus subscription so scan events stop reaching a destroyed view.
        if (mDisposable != null)
            RxBus.getInstance().unregister(mDisposable);
    }

    /**
     * Reads the amount due and serializes the sale lines; runs once at view creation and again on
     * every sale-list change.
     */
    protected void initData() {
        // The flag is only ever set to true here. Once SylaLinPay parameters exist, every later code
        // is routed to SylaLinPay.
        if (SylaLinPayParam.getInstance() != null) {
            this.mSylaLinPayEnable = true;
        }

        mPayAmount = payViewModel.getCurrentNeedPayAmount();

        //商品列表
        JSONArray itemJsonArr = new JSONArray();
        ArrayList<SaleFlow> lstSaleFlow = saleViewModel.getSaleFlowLiveData().getValue();
        for (SaleFlow saleFlow : lstSaleFlow) {
            org.json.JSONObject json = new org.json.JSONObject();
            try {
                json.put("goods_id", saleFlow.itemCode.trim());
                json.put("goods_name", saleFlow.itemName);
                json.put("quantity", String.valueOf(saleFlow.qty));
                json.put("price", String.valueOf(saleFlow.price));
                itemJsonArr.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        mItemJsonStr = itemJsonArr.toString();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Wires the delete button's tap and long press and the input box's editor action.
     */
    protected void initView(View rootView) {
        this.binding.theDeleteImageButton.setOnClickListener(this);
        this.binding.theDeleteImageButton.setOnLongClickListener(this);

        ExtFunc.disableShowSoftInput(this.binding.theInputEditText);
        this.binding.theInputEditText.setOnEditorActionListener(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Acts only on key-down, so the key-up of the same Enter press does not submit twice; a
        // null event is ignored. Returning false lets default handling continue.
        if(event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                this.onConfirm();
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == this.binding.theDeleteImageButton) {
            this.onBackspace();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press clears the whole code, while a tap, through onClick, removes one character.
        if (v == this.binding.theDeleteImageButton) {
            this.binding.theInputEditText.setText("");
        }
        return false;
    }

    /**
     * An empty box shows an alert and stops; any other text is passed on as is, without trimming.
     */
    public void onConfirm() {
        String text = this.binding.theInputEditText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            SylalinAlertDialog.show(mActivity, "未获取到付款码", null);
            return;
        }
        createTrans(text);
    }

    /**
     * Removes the last character, writes the text back and moves the cursor to the end so further
     * input appends.
     */
    private void onBackspace() {
        Editable text = this.binding.theInputEditText.getText();
        if (text.length() > 0) {
            text.delete(text.length() - 1, text.length());
            this.binding.theInputEditText.setText(text);
            this.binding.theInputEditText.setSelection(this.binding.theInputEditText.getText().length());
        }
    }

    /**
     * Routing uses only the first digit: 1 is WeChat, 2 or 3 is Alipay, and 6 is UnionPay, which
     * is accepted only when SylaLinPay is enabled. On an unknown prefix mPayWay is not touched and
     * eback stops here.
     */
    private void createTrans(String auth_code) {
        boolean eback = false;
        if (mSylaLinPayEnable) {
            if (auth_code.startsWith("1")) {
                mPayWay = "SXP_WX";
            } else if (auth_code.startsWith("2") || auth_code.startsWith("3")) {
                mPayWay = "SXP_ALI";
            } else if (auth_code.startsWith("6")) {
                mPayWay = "SXP_UNIONPAY";
            } else {
                SylalinAlertDialog.show(mActivity, "无法识别的付款码，请输入支付宝、微信或云闪付付款码", null);
                eback = true;
            }
        } else {
            if (auth_code.startsWith("1")) {
                mPayWay = "WX";
            } else if (auth_code.startsWith("2") || auth_code.startsWith("3")) {
                mPayWay = "ZFB";
            } else {
                SylalinAlertDialog.show(mActivity, "无法识别的付款码，请输入支付宝或微信付款码", null);
                eback = true;
            }
        }
        if (eback) return;

        // The switch is reached only after a route has been set. Its default branch covers all
        // three SXP_ values.
        switch (mPayWay) {
            case "ZFB": {
                createTransZFB(auth_code);
                break;
            }
            case "WX": {
                createTransWX(auth_code);
                break;
            }
            default: {
                createTransSylalinPay(auth_code);
                break;
            }
        }
    }

    /**
     * Shows progress, then on a background thread builds the Alipay request under the current bill
     * number and submits it. A null request means Alipay settings are missing, and that is
     * reported on the main thread. Any result code other than FAILED or SUCCESS starts polling
     * from try 1.
     */
    private void createTransZFB(String auth_code) {
        try {
            mProgressFragment = ProgressFragment.show(mActivity, "正在创建交易单...");
            GCD.dispatch_async_in_thread(() -> {
                String billNo = BillNoUtil.getCurrentBillNo();
                mAlipayInfoV2 = VMAliPay.makePayRequestModel(mActivity, billNo, mPayAmount, mPayAmount, 0.00, mItemJsonStr, auth_code, "", "");
                if (mAlipayInfoV2 == null) {
                    GCD.dispatch_async_in_main_thread(() -> {
                        mProgressFragment.dismissAllowingStateLoss();
                        SylalinAlertDialog.show(mActivity, "创建交易单失败", "后台未正确配置支付宝参数");
                    });
                    return;
                }
                DbLog.writeLog("支付宝", billNo, "创建交易，参数：" + mAlipayInfoV2.toJson());
                VMAliPay.createTrans(mAlipayInfoV2, (code, tradePayResponse, s) -> {
                    // Results for a detached fragment are dropped without dismissing the progress
                    // dialog or settling.
                    if (isDetached()) return;

                    if (code == VMAliPay.ResultCode.FAILED) {
                        DbLog.writeLog("支付宝", billNo, "交易失败，原因：" + s);
                        mProgressFragment.dismissAllowingStateLoss();
                        SylalinAlertDialog.show(mActivity, "创建交易单失败", s);
                    } else if (code == VMAliPay.ResultCode.SUCCESS) {
                        DbLog.writeLog("支付宝", billNo, "交易成功，out_trade_no：" + tradePayResponse.out_trade_no + " trade_no:" + tradePayResponse.trade_no);
                        mProgressFragment.dismissAllowingStateLoss();
                        // A success at creation passes an empty trade time; a success found by
                        // polling passes the query's send_pay_date instead.
                        onPaySuccess(tradePayResponse.trade_no, tradePayResponse.out_trade_no, "");
                    } else {
                        DbLog.writeLog("支付宝", billNo, "等待用户支付：" + s);
                        mQueryTimes = 1;
                        queryTransResult();
                    }
                });
            });
        } catch (Exception e) {
            // Only exceptions thrown while showing progress or handing off the work reach this
            // handler.
            e.printStackTrace();
            mProgressFragment.dismissAllowingStateLoss();
            SylalinAlertDialog.show(mActivity, "创建交易单失败", e.getLocalizedMessage());
        }
    }

    /**
     * Same flow as createTransZFB, using the WeChat request builder and mWxPayInfo.
     */
    private void createTransWX(String auth_code) {
        try {
            mProgressFragment = ProgressFragment.show(mActivity, "正在创建交易单...");
            GCD.dispatch_async_in_thread(() -> {
                String billNo = BillNoUtil.getCurrentBillNo();
                mWxPayInfo = VMWxPay.makePayRequestModel(mActivity, billNo, mPayAmount, auth_code, "", "", "", mItemJsonStr);
                if (mWxPayInfo == null) {
                    GCD.dispatch_async_in_main_thread(() -> {
                        mProgressFragment.dismissAllowingStateLoss();
                        SylalinAlertDialog.show(mActivity, "创建交易单失败", "后台未正确配置微信支付参数");
                    });
                    return;
                }
                DbLog.writeLog("微信支付", billNo, "创建交易，参数：" + mWxPayInfo.toJson());
                VMWxPay.createTrans(mWxPayInfo, (code, wxPayResponse, s) -> {
                    if (isDetached()) return;

                    if (code == VMWxPay.ResultCode.FAILED) {
                        DbLog.writeLog("微信支付", billNo, "交易失败，原因：" + s);
                        mProgressFragment.dismissAllowingStateLoss();
                        SylalinAlertDialog.show(mActivity, "创建交易单失败", s);
                    } else if (code == VMWxPay.ResultCode.SUCCESS) {
                        // The WeChat reply supplies transaction_id as the trade number, while the
                        // order number is taken from the request.
                        DbLog.writeLog("微信支付", billNo, "交易成功，out_trade_no：" + mWxPayInfo.out_trade_no + " trade_no:" + wxPayResponse.transaction_id);
                        mProgressFragment.dismissAllowingStateLoss();
                        // The trade time is the device clock at this moment, formatted as
                        // yyyy-MM-dd HH:mm:ss.
                        String dateStr = ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss");
                        onPaySuccess(wxPayResponse.transaction_id, mWxPayInfo.out_trade_no, dateStr);
                    } else {
                        DbLog.writeLog("微信支付", billNo, "等待用户支付：" + s);
                        mQueryTimes = 1;
                        queryTransResult();
                    }
                });
            });
        } catch (Exception e) {
            e.printStackTrace();
            mProgressFragment.dismissAllowingStateLoss();
            SylalinAlertDialog.show(mActivity, "创建交易单失败", e.getLocalizedMessage());
        }
    }

    /**
     * Same flow as the other two, except that the channel is named in queryType and the bill
     * number is sent as the trade number.
     */
    private void createTransSylalinPay(String auth_code) {
        try {
            mProgressFragment = ProgressFragment.show(mActivity, "正在创建交易单...");
            GCD.dispatch_async_in_thread(() -> {
                String tradeNo = BillNoUtil.getCurrentBillNo();
                String queryType = "";
                // Picks the channel from the first digit: 1 gives "WX", 6 gives "UNIONPAY" and
                // anything else gives "ALI". createTrans lets only codes starting with 2 or 3
                // reach that last case, so "28…" gives "ALI".
                if(auth_code.startsWith("1"))
                    queryType = "WX";
                else if(auth_code.startsWith("6"))
                    queryType = "UNIONPAY";
                else
                    queryType = "ALI";

                mSylaLinPayRequestParam = VMSylaLinPay.makePayRequestParam(mActivity, tradeNo, mPayAmount, queryType, mItemJsonStr, auth_code);

                if (mSylaLinPayRequestParam == null) {
                    GCD.dispatch_async_in_main_thread(() -> {
                        mProgressFragment.dismissAllowingStateLoss();
                        SylalinAlertDialog.show(mActivity, "创建交易单失败", "后台未正确配置思迅Pay参数");
                    });
                    return;
                }
                DbLog.writeLog("思迅Pay", tradeNo, "创建交易，参数：" + mSylaLinPayRequestParam.toJson());
                VMSylaLinPay.createTrans(mSylaLinPayRequestParam, (code, wxPayResponse, s) -> {
                    if (isDetached()) return;

                    if (code == VMSylaLinPay.ResultCode.FAILED) {
                        DbLog.writeLog("思迅Pay", tradeNo, "交易失败，原因：" + s);
                        mProgressFragment.dismissAllowingStateLoss();
                        SylalinAlertDialog.show(mActivity, "创建交易单失败", s);
                    } else if (code == VMSylaLinPay.ResultCode.SUCCESS) {
                        DbLog.writeLog("思迅Pay", tradeNo, "交易成功，out_trade_no：" + wxPayResponse.out_trade_no + " trade_no:" + wxPayResponse.trade_no);
                        mProgressFragment.dismissAllowingStateLoss();
                        // As with WeChat, the trade time is the device clock, not a value from the
                        // reply.
                        String dateStr = ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss");
                        onPaySuccess(wxPayResponse.trade_no, wxPayResponse.out_trade_no, dateStr);
                    } else {
                        DbLog.writeLog("思迅Pay", tradeNo, "等待用户支付：" + s);
                        mQueryTimes = 1;
                        queryTransResult();
                    }
                });
            });
        } catch (Exception e) {
            e.printStackTrace();
            mProgressFragment.dismissAllowingStateLoss();
            SylalinAlertDialog.show(mActivity, "创建交易单失败", e.getLocalizedMessage());
        }
    }

    /**
     * Routes a poll by mPayWay: "ZFB" and "WX" go to their own query and every other value goes to
     * SylaLinPay, matching createTrans.
     */
    private void queryTransResult() {
        switch (mPayWay) {
            case "ZFB": {
                queryTransResultZFB();
                break;
            }
            case "WX": {
                queryTransResultWX();
                break;
            }
            default: {
                queryTransResultSylalinPay();
                break;
            }
        }
    }

    /**
     * Opens a new progress dialog if none is showing, displays the current try and queries Alipay
     * with the request from createTransZFB.
     */
    private void queryTransResultZFB() {
        if (this.mProgressFragment == null || !this.mProgressFragment.isVisible()) {
            this.mProgressFragment = ProgressFragment.show(mActivity, "请稍候...");
        }
        // The message shows the try before the increment, so try N is displayed and the counter
        // becomes N + 1.
        this.mProgressFragment.setMessage(String.format("正在查询支付结果，第%d次查询", mQueryTimes++));

        VMAliPay.queryTransState(mAlipayInfoV2, (code, tradeQueryResponse, s) -> {
            if (isDetached()) return;

            try {
                if (code == VMAliPay.ResultCode.FAILED) {
                    DbLog.writeLog("支付宝", BillNoUtil.getCurrentBillNo(), "交易失败，原因：" + s);
                    mProgressFragment.dismissAllowingStateLoss();
                    SylalinAlertDialog.show(mActivity, "交易失败", s);
                } else if (code == VMAliPay.ResultCode.SUCCESS) {
                    mProgressFragment.dismissAllowingStateLoss();
                    DbLog.writeLog("支付宝", BillNoUtil.getCurrentBillNo(), "交易成功，out_trade_no：" + tradeQueryResponse.out_trade_no + " trade_no:" + tradeQueryResponse.trade_no);
                    onPaySuccess(tradeQueryResponse.trade_no, tradeQueryResponse.out_trade_no, tradeQueryResponse.send_pay_date);
                } else {
                    // After the tenth query the counter is 11, and the cashier is asked instead of
                    // another wait. "继续查询" resets the counter and polls Alipay again; the other
                    // choice has no action attached.
                    if (mQueryTimes > 10) {
                        mProgressFragment.dismissAllowingStateLoss();
                        SylalinAlertDialog.choice(mActivity, "交易失败", "未能查询到交易结果", "取消", null, "继续查询", () -> {
                            mQueryTimes = 1;
                            queryTransResultZFB();
                        });
                    } else {
                        // Each retry waits 3 seconds on a new thread. It then goes back, on the
                        // main thread, through queryTransResult, which routes to Alipay again
                        // because mPayWay is still "ZFB".
                        new Thread(() -> {
                            try {
                                Thread.sleep(3 * 1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            GCD.dispatch_async_in_main_thread(() -> queryTransResult());
                        }).start();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failure while logging is swallowed so the dismissal and the alert still run.
                try {
                    DbLog.writeLog("支付宝", BillNoUtil.getCurrentBillNo(), "交易失败，原因：" + e.getLocalizedMessage());
                } catch (Exception ex) {

                }
                mProgressFragment.dismissAllowingStateLoss();
                SylalinAlertDialog.show(mActivity, "交易失败", e.getLocalizedMessage());
            }
        });
    }

    /**
     * Same polling as Alipay, sent to WeChat with mWxPayInfo.
     */
    private void queryTransResultWX() {
        if (this.mProgressFragment == null || !this.mProgressFragment.isVisible()) {
            this.mProgressFragment = ProgressFragment.show(mActivity, "请稍候...");
        }
        this.mProgressFragment.setMessage(String.format("正在查询支付结果，第%d次查询", mQueryTimes++));
        VMWxPay.queryTransState(mWxPayInfo, (code, wxPayResponse, s) -> {
            if (isDetached()) return;

            try {
                if (code == VMWxPay.ResultCode.FAILED) {
                    DbLog.writeLog("微信支付", BillNoUtil.getCurrentBillNo(), "交易失败，原因：" + s);
                    mProgressFragment.dismissAllowingStateLoss();
                    SylalinAlertDialog.show(mActivity, "交易失败", s);
                } else if (code == VMWxPay.ResultCode.SUCCESS) {
                    DbLog.writeLog("微信支付", BillNoUtil.getCurrentBillNo(), "交易成功，out_trade_no：" + mWxPayInfo.out_trade_no + " trade_no:" + wxPayResponse.transaction_id);
                    mProgressFragment.dismissAllowingStateLoss();
                    String dateStr = ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss");
                    onPaySuccess(wxPayResponse.transaction_id, mWxPayInfo.out_trade_no, dateStr);
                } else {
                    // The counter rises here as well as in the message above, so it goes up by two
                    // per query. Starting from 1, it reads 10 after the fifth query and 12 after
                    // the sixth, so the prompt comes after the sixth query.
                    if (mQueryTimes++ > 10) {
                        mProgressFragment.dismissAllowingStateLoss();
                        SylalinAlertDialog.choice(mActivity, "交易失败", "未能查询到交易结果", "取消", null, "继续查询", () -> {
                            mQueryTimes = 1;
                            queryTransResult();
                        });
                    } else {
                        new Thread(() -> {
                            try {
                                Thread.sleep(3 * 1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Each retry calls the WeChat query directly rather than going through
                            // queryTransResult.
                            GCD.dispatch_async_in_main_thread(() -> queryTransResultWX());
                        }).start();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                DbLog.writeLog("微信支付", BillNoUtil.getCurrentBillNo(), "交易失败，原因：" + e.getLocalizedMessage());
                mProgressFragment.dismissAllowingStateLoss();
                SylalinAlertDialog.show(mActivity, "交易失败", e.getLocalizedMessage());
            }
        });
    }

    /**
     * Same polling, sent to SylaLinPay with mSylaLinPayRequestParam.
     */
    private void queryTransResultSylalinPay() {
        if (this.mProgressFragment == null || !this.mProgressFragment.isVisible()) {
            this.mProgressFragment = ProgressFragment.show(mActivity, "请稍候...");
        }
        this.mProgressFragment.setMessage(String.format("正在查询支付结果，第%d次查询", mQueryTimes++));
        VMSylaLinPay.queryTransState(mSylaLinPayRequestParam, (code, wxPayResponse, s) -> {
            if (isDetached()) return;

            try {
                // A FAILED reply on the first query is treated as still waiting. On try 1 the
                // counter is 2 by now and 2 − 1 is not above 1, so it retries. From the second
                // query on, the counter is at least 3 and FAILED ends the payment.
                if (code == VMSylaLinPay.ResultCode.FAILED && mQueryTimes -1 > 1) {
                    DbLog.writeLog("思迅Pay", BillNoUtil.getCurrentBillNo(), "交易失败，原因：" + s);
                    mProgressFragment.dismissAllowingStateLoss();
                    SylalinAlertDialog.show(mActivity, "交易失败", s);
                } else if (code == VMSylaLinPay.ResultCode.SUCCESS) {
                    DbLog.writeLog("思迅Pay", BillNoUtil.getCurrentBillNo(), "交易成功，out_trade_no：" + wxPayResponse.out_trade_no + " trade_no:" + wxPayResponse.trade_no);
                    mProgressFragment.dismissAllowingStateLoss();
                    // The trade time comes from the reply's trade_time.
                    onPaySuccess(wxPayResponse.trade_no, wxPayResponse.out_trade_no, wxPayResponse.trade_time);
                } else {
                    if (mQueryTimes > 10) {
                        mProgressFragment.dismissAllowingStateLoss();
                        SylalinAlertDialog.choice(mActivity, "交易失败", "未能查询到交易结果", "取消", null, "继续查询", () -> {
                            mQueryTimes = 1;
                            queryTransResult();
                        });
                    } else {
                        new Thread(() -> {
                            try {
                                Thread.sleep(3 * 1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Each retry calls the SylaLinPay query directly.
                            GCD.dispatch_async_in_main_thread(() -> queryTransResultSylalinPay());
                        }).start();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    DbLog.writeLog("思迅Pay", BillNoUtil.getCurrentBillNo(), "交易失败，原因：" + e.getLocalizedMessage());
                } catch (Exception ex) {

                }
                mProgressFragment.dismissAllowingStateLoss();
                SylalinAlertDialog.show(mActivity, "交易失败", e.getLocalizedMessage());
            }
        });
    }

    /**
     * Settles with the current mPayWay and mPayAmount, so neither may change between creating the
     * trade and its success.
     */
    private void onPaySuccess(String trade_no, String out_trade_no, String trade_time) {
        settleAfterMobilePay(mPayWay, mPayAmount, trade_no, out_trade_no, trade_time);
    }

    /**
     * Maps the route to a payment code, a reference prefix and a spoken message, then records the
     * pay flow and announces it.
     */
    private void settleAfterMobilePay(String payWay, double payAmount, String trade_no, String out_trade_no, String trade_time) {
        String paymentCode = payWay;
        StringBuilder payWayStr = new StringBuilder();
        String prefix = "";
        // Each SXP_ route settles under payment code "SXP", and its channel is kept as a prefix on
        // the reference. "ZFB" and "WX" keep their own code and use no prefix.
        if (payWay.equalsIgnoreCase("SXP_UNIONPAY")) {
            prefix = "UNIONPAY_";
            payWayStr.append("云闪付到账");
            paymentCode = "SXP";
        } else if(payWay.equalsIgnoreCase("SXP_ALI")) {
            prefix = "ALI_";
            payWayStr.append("支付宝到账");
            paymentCode = "SXP";
        } else if(payWay.equalsIgnoreCase("SXP_WX")) {
            prefix = "WX_";
            payWayStr.append("微信到账");
            paymentCode = "SXP";
        } else if (payWay.equalsIgnoreCase("ZFB")) {
            payWayStr.append("支付宝到账");
        } else if (payWay.equalsIgnoreCase("WX")) {
            payWayStr.append("微信到账");
        }

        Payment payment = DbBase.getPayment(paymentCode);
        // Alipay references use trade_no, and every other route uses out_trade_no; the same string
        // is passed twice. For example, route SXP_ALI with out_trade_no "A1" gives "ALI_A1".
        payViewModel.addPayFlow(0, payAmount, 0, prefix + (paymentCode.equalsIgnoreCase("ZFB")?trade_no:out_trade_no), prefix + (paymentCode.equalsIgnoreCase("ZFB")?trade_no:out_trade_no), "", payment, trade_time);
        payWayStr.append(ExtFunc.formatDoubleValue(payAmount)).append("元");
        // The message, such as "微信到账" followed by the formatted amount and "元", is spoken only
        // when TTS is turned on.
        if (GCFunc.isUseTts()) {
            new AJTextToSpeech(this.mActivity).speak(payWayStr.toString());
        }
    }
}
