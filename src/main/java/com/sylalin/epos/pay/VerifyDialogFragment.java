/*
 * Looks up a mobile trade the customer already paid and, if it is paid and unused, reports it as a
 * payment. The cashier picks WeChat, Alipay or UnionPay and enters the out trade number; onConfirm
 * rejects trades used on this terminal, logs the attempt and queries the aggregator or the
 * channel's own gateway. A paid trade then goes through checkAndComplete, which asks the server
 * whether another bill booked it, and only then dismisses the dialog and calls the complete block;
 * every failure goes through fail and leaves the dialog open.
 */
package com.sylalin.epos.pay;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.epos.ArtificialVM.VMAliPay;
import com.sylalin.epos.ArtificialVM.VMPay;
import com.sylalin.epos.ArtificialVM.VMSylaLinPay;
import com.sylalin.epos.ArtificialVM.VMTransaction;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.epos.database.DbLog;
import com.sylalin.epos.databinding.DialogFragmentVerifyBinding;
import com.sylalin.epos.pojo.AlipayInfoV2;
import com.sylalin.epos.pojo.SylaLinPayParam;
import com.sylalin.epos.pojo.SylaLinPayRequestParam;
import com.sylalin.epos.pojo.WxPayInfo;
import com.sylalin.epos.ArtificialVM.VMWxPay;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Verifies (writes off) a mobile payment the customer has already made, e.g. when the pay
 * screen lost its result: the cashier picks the channel and enters the order number; the trade
 * is looked up on the gateway, must have been paid and must not be booked by another bill yet.
 * It is then reported like a payment made in MobilePayDialogFragment.
 */
public class VerifyDialogFragment extends PayAmountDialogFragment<DialogFragmentVerifyBinding,
        VerifyDialogFragment.MobilePayCompleteBlock> {
    /** Parcelable so it can travel in the arguments. */
    public interface MobilePayCompleteBlock extends Parcelable {
        void onComplete(boolean success, String payway, double payAmount, String tradeNo, String outTradeNo, String tradeTime, String error);
    }

    /** Reports to the sale screen through GlobalEvent: 30 with the payment, 5 on cancel. */
    static class GlobalEventCompleteBlock implements MobilePayCompleteBlock {
        @Override
        public void onComplete(boolean success, String payway, double payAmount, String tradeNo, String outTradeNo, String tradeTime, String error) {
            if (success) {
                GlobalEvent.post(30, MobilePayDialogFragment.toMobilePayResponse(payway, payAmount, tradeNo, outTradeNo, tradeTime));
            } else {
                GlobalEvent.post(5, null);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The block holds no state, so nothing is written and CREATOR builds a fresh instance; it
         * comes back unchanged when the arguments are saved and restored.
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
     * From the arguments: aggregator lookup with YLP_ pay ways, the log-only type and member, and
     * the item list passed to the request builders.
     */
    private boolean mYlpPay;
    private int mVerifyType;
    private String mMemberHexId;
    private String mItemJsonStr;
    /**
     * The lookup progress shown by onConfirm; checkAndComplete and fail dismiss it.
     */
    private ProgressFragment mProgressFragment;

    public static VerifyDialogFragment newInstance(double payAmount, String itemJsonStr, MobilePayCompleteBlock completeBlock) {
        // A sale payment: no YLP, type 0 and no member in the log.
        return newInstance(false, payAmount, 0, "", itemJsonStr, completeBlock);
    }

    /** For the sale screen: the amount due of the current bill, reported through GlobalEvent. */
    public static VerifyDialogFragment newInstance(String itemJsonStr) {
        return newInstance(false, VMPay.shareInstance().getCurrentNeedPayAmount(), 0, "", itemJsonStr, null);
    }

    /** For a member top-up: verifyType and the member (hex id) go into the verify log. */
    public static VerifyDialogFragment newInstance(boolean ylpPay, double payAmount, int verifyType, String memberHexId,
                                                   MobilePayCompleteBlock completeBlock) {
        // "[]" passes an empty item list to the request builders.
        return newInstance(ylpPay, payAmount, verifyType, memberHexId, "[]", completeBlock);
    }

    /**
     * The full form. ylpPay: the trade is looked up on the aggregator and reported as YLP_*.
     * A null completeBlock reports through GlobalEvent.
     */
    public static VerifyDialogFragment newInstance(boolean ylpPay, double payAmount, int verifyType, String memberHexId,
                                                   String itemJsonStr, MobilePayCompleteBlock completeBlock) {
        // A null block is replaced here, so the arguments always carry a block.
        Bundle args = payArguments(payAmount, completeBlock != null ? completeBlock : new GlobalEventCompleteBlock());
        args.putBoolean("ylpPay", ylpPay);
        args.putInt("verifyType", verifyType);
        args.putString("memberHexId", memberHexId);
        args.putString("itemJsonStr", itemJsonStr);
        VerifyDialogFragment fragment = new VerifyDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    DialogFragmentVerifyBinding inflate(LayoutInflater inflater) {
        return DialogFragmentVerifyBinding.inflate(inflater);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle args = getArguments();
        if (args != null) {
            mYlpPay = args.getBoolean("ylpPay");
            mVerifyType = args.getInt("verifyType");
            mMemberHexId = args.getString("memberHexId");
            mItemJsonStr = args.getString("itemJsonStr");
        }
    }

    @Override
    protected void initView(View v) {
        setFrameRatio(0.382, 0.8);
        binding.theTitleTextView.setText("核销");
        binding.theAmountTextView.setText(String.format("应收金额：￥%.2f", mPayAmount));
        binding.theInputEditText.setHint("请输入交易单号");
        // UnionPay is only reached through the aggregator.
        boolean aggregator = mYlpPay || SylaLinPayParam.getInstance() != null;
        binding.payTypeUnionRb.setEnabled(aggregator);
        // onConfirm is handed to the keypad wiring as the submit action.
        PayCodeKeypad.wireScanInput(binding.theInputEditText, binding.theInputKeyboard, binding.theDeleteImageButton,
                RxView.clicks(binding.theDeleteImageButton), this::onConfirm);
        RxView.clicks(binding.theCancelTextView).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> {
            dismissAllowingStateLoss();
            // Cancel reports failure with no data; the GlobalEvent block turns that into event 5.
            mCompleteBlock.onComplete(false, null, 0, null, null, null, null);
        });
    }

    private void onConfirm() {
        String outTradeNo = binding.theInputEditText.getText().toString().trim();
        if (TextUtils.isEmpty(outTradeNo)) {
            SylalinAlertDialog.show(mActivity, "请输入交易单号", null);
            return;
        }
        String channel;
        if (binding.payTypeWxRb.isChecked()) {
            channel = "WX";
        } else if (binding.payTypeAliRb.isChecked()) {
            channel = "ALI";
        } else if (binding.payTypeUnionRb.isChecked()) {
            channel = "UNIONPAY";
        } else {
            SylalinAlertDialog.show(mActivity, "请选择支付方式", null);
            return;
        }
        // Checked locally before any network call: a trade number already on a bill of this
        // terminal is refused at once.
        if (DbLocal.isBillWithPayCodeExists(outTradeNo)) {
            SylalinAlertDialog.show(mActivity, "核销失败", "该交易已在本机销售单中使用");
            return;
        }
        // The attempt is logged before the lookup, so failed attempts are logged too; verifyType
        // and member appear only here.
        DbLog.writeLog("核销", outTradeNo, String.format("渠道:%s 类型:%d 会员:%s 金额:%.2f",
                channel, mVerifyType, ExtFunc.setEmptyIfNull(mMemberHexId), mPayAmount));
        // Same test as in initView; it decides which gateway is queried.
        boolean aggregator = mYlpPay || SylaLinPayParam.getInstance() != null;
        mProgressFragment = ProgressFragment.show(mActivity, "正在查询交易...");
        if (aggregator) {
            // E.g. WX without ylpPay gives SXP_WX; ALI with ylpPay gives YLP_ALI.
            String payway = (mYlpPay ? "YLP_" : "SXP_") + channel;
            SylaLinPayRequestParam request = VMSylaLinPay.makePayRequestParam(mActivity, outTradeNo, mPayAmount, channel, mItemJsonStr, "");
            // A null request means the gateway parameters are not set up; fail shows that and
            // keeps the dialog open.
            if (request == null) {
                fail("后台未正确配置思迅Pay参数");
                return;
            }
            VMSylaLinPay.queryTransState(request, (code, data, message) -> {
                if (code == VMSylaLinPay.ResultCode.SUCCESS) {
                    // The trade's own amount is used when positive; otherwise the amount due is
                    // reported.
                    double amount = data.total_amount > 0 ? data.total_amount : mPayAmount;
                    checkAndComplete(payway, amount, data.trade_no, data.out_trade_no, data.trade_time);
                } else {
                    // WAITING, a trade not yet paid, gets its own message; any other code shows
                    // the gateway's message.
                    fail(code == VMSylaLinPay.ResultCode.WAITING ? "交易未完成" : message);
                }
            });
        } else if (channel.equals("ALI")) {
            // Direct Alipay lookup, reported as pay way ZFB with the send pay date as trade time.
            AlipayInfoV2 info = VMAliPay.makePayRequestModel(mActivity, outTradeNo, mPayAmount, mPayAmount, 0, mItemJsonStr, "", "", "");
            if (info == null) {
                fail("后台未正确配置支付宝参数");
                return;
            }
            VMAliPay.queryTransState(info, (code, data, message) -> {
                if (code == VMAliPay.ResultCode.SUCCESS) {
                    double amount = data.total_amount > 0 ? data.total_amount : mPayAmount;
                    checkAndComplete("ZFB", amount, data.trade_no, data.out_trade_no, data.send_pay_date);
                } else {
                    fail(code == VMAliPay.ResultCode.WAITING ? "交易未完成" : message);
                }
            });
        } else {
            // Any other channel without the aggregator is looked up on WeChat Pay and reported as
            // pay way WX.
            WxPayInfo info = VMWxPay.makePayRequestModel(mActivity, outTradeNo, mPayAmount, "", "", "", "", mItemJsonStr);
            if (info == null) {
                fail("后台未正确配置微信支付参数");
                return;
            }
            VMWxPay.queryTransState(info, (code, data, message) -> {
                if (code == VMWxPay.ResultCode.SUCCESS) {
                    // total_fee is in fen: 1250 becomes 12.5 yuan; zero or less falls back to the
                    // amount due.
                    double amount = data.total_fee > 0 ? data.total_fee / 100.0 : mPayAmount;
                    // The entered number is reported as out trade number and the current time as
                    // trade time.
                    checkAndComplete("WX", amount, data.transaction_id, outTradeNo,
                            ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
                } else {
                    fail(code == VMWxPay.ResultCode.WAITING ? "交易未完成" : message);
                }
            });
        }
    }

    /** A paid trade is taken only when no bill on the server has booked it yet. */
    private void checkAndComplete(String payway, double amount, String tradeNo, String outTradeNo, String tradeTime) {
        // Runs after every successful lookup; state null or 0 means no bill has booked the trade.
        VMTransaction.checkWriteOffBill(outTradeNo, (success, state, message) -> {
            if (!success) {
                fail(message);
            } else if (state != null && state != 0) {
                fail("该交易已被其它销售单使用");
            } else {
                // Success dismisses the progress here; the other branches leave that to fail.
                mProgressFragment.dismissAllowingStateLoss();
                DbLog.writeLog("核销", outTradeNo, "核销成功，trade_no:" + tradeNo);
                dismissAllowingStateLoss();
                // The dialog is dismissed before the block runs, as on cancel.
                mCompleteBlock.onComplete(true, payway, amount, tradeNo, outTradeNo, tradeTime, null);
            }
        });
    }

    private void fail(String message) {
        if (mProgressFragment != null) {
            mProgressFragment.dismissAllowingStateLoss();
        }
        // The dialog stays open, so the cashier can correct the number or channel and confirm
        // again.
        SylalinAlertDialog.show(mActivity, "核销失败", message);
    }
}
