package com.sylalin.epos.pojo;

import android.content.Context;

import com.sylalin.epos.ArtificialVM.VMPay;
import com.sylalin.epos.dao.Payment;
import com.sylalin.epos.database.DbBase;
import com.sylalin.util.SylalinAlertDialog;

/**
 * A mobile payment completed outside the pay dialogs (e.g. on the customer side) for the current
 * bill: which payment way, how much, and the trade numbers.
 */
public class MobilePayResponse {
    public String paymentCode;
    public double payAmount;
    public String tradeNo;
    public String outTradeNo;
    /** yyyy-MM-dd HH:mm:ss; empty means now. */
    public String tradeTime;

    /**
     * Books this payment as a pay flow of the current bill. onComplete runs only when the payment
     * way exists locally and the bill is then fully paid; otherwise the cashier is told why.
     */
    public void makePayFlow(Context context, VMPay vmPay, Runnable onComplete) {
        Payment payment = DbBase.getPayment(paymentCode);
        if (payment == null) {
            SylalinAlertDialog.show(context, "付款方式不完整", "未找到付款方式" + paymentCode + "，请下传数据后再试");
            return;
        }
        vmPay.addPayFlow(0, payAmount, 0, tradeNo, outTradeNo, "", payment, tradeTime);
        if (vmPay.getCurrentNeedPayAmount() > 0) {
            SylalinAlertDialog.show(context, "付款金额不足", String.format("还需支付：%.2f", vmPay.getCurrentNeedPayAmount()));
            return;
        }
        onComplete.run();
    }
}
