package com.sylalin.epos.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sylalin.epos.ArtificialVM.VMPay;
import com.sylalin.epos.dao.PayFlow;
import com.sylalin.epos.dao.Payment;
import com.sylalin.util.ExtFunc;

import java.util.ArrayList;

/**
 * Payment state of the pay dialogs. The pay flows of the current bill are kept by VMPay (and
 * stored with the bill); this model publishes them, the entries of the pay-way navigation and the
 * cash entered with its change, so the docked pay panel and its child fragments stay in step.
 */
public class PayViewModel extends ViewModel {
    /** The cash entered and the change it leaves (GlobalEvent 8). */
    public static class OddChg {
        public final double inputValue;
        public final double chg;

        public OddChg(double inputValue, double chg) {
            this.inputValue = inputValue;
            this.chg = chg;
        }
    }

    /** Labels of the pay-way navigation, in its order (index 0 scan, 2 cash). */
    public static final String NAV_MOBILE_PAY = "扫码付";
    public static final String NAV_FACE_PAY = "刷脸付";
    public static final String NAV_CASH = "现金";
    public static final String NAV_OTHER = "其他";

    private final VMPay mVMPay = VMPay.shareInstance();
    private final MutableLiveData<ArrayList<PayFlow>> mPayFlows = new MutableLiveData<>(new ArrayList<>());
    private final MutableLiveData<ArrayList<Payment>> mNavPayments = new MutableLiveData<>(makeNavPayments());
    private final MutableLiveData<OddChg> mOddChg = new MutableLiveData<>();

    /**
     * Starts paying the current bill: its earlier pay flows are dropped and the small change of
     * its total is booked again.
     */
    public void init() {
        mVMPay.init();
        mOddChg.setValue(new OddChg(0, 0));
        publish();
    }

    /** The bill changed (lines, member, discount): books its small change again. */
    public void reInit() {
        mVMPay.oddChange();
        publish();
    }

    private static ArrayList<Payment> makeNavPayments() {
        ArrayList<Payment> payments = new ArrayList<>();
        for (String name : new String[]{NAV_MOBILE_PAY, NAV_FACE_PAY, NAV_CASH, NAV_OTHER}) {
            Payment payment = new Payment();
            payment.name = name;
            payment.currencyName = name;
            payments.add(payment);
        }
        return payments;
    }

    public LiveData<ArrayList<Payment>> getNavPayments() {
        return mNavPayments;
    }

    public LiveData<ArrayList<PayFlow>> getPayFlows() {
        return mPayFlows;
    }

    public LiveData<OddChg> getOddChg() {
        return mOddChg;
    }

    /** The cash entered changed: publishes it with the change it leaves (never negative). */
    public void setCashInput(double inputValue) {
        double chg = ExtFunc.round(inputValue - getCurrentNeedPayAmount(), 2);
        mOddChg.setValue(new OddChg(inputValue, chg < 0 ? 0 : chg));
    }

    public double getSrcTotalAmount() {
        return mVMPay.getSrcTotalAmount();
    }

    public double getPromotionAmount() {
        return mVMPay.getPromotionAmount();
    }

    public double getCurrentNeedPayAmount() {
        return mVMPay.getCurrentNeedPayAmount();
    }

    public double getOddAmt() {
        return mVMPay.getOddAmount();
    }

    public double getAlreadyPayAmountWithoutOdd() {
        return mVMPay.getAlreadyPayAmountWithoutOdd();
    }

    public boolean existsPayFlow() {
        return mVMPay.existsPayFlow();
    }

    /** Books a payment of the current bill (see VMPay.addPayFlow) and publishes the flows. */
    public void addPayFlow(int flag, double amount, int score, String number, String orderNo, String memo,
                           Payment payment, String tradeTime) {
        mVMPay.addPayFlow(flag, amount, score, number, orderNo, memo, payment, tradeTime);
        publish();
    }

    /**
     * Books cash tendered: the amount goes onto the bill's cash flow (a second tender adds to the
     * first), and a change row (payFlag 2, negative) follows when change is given. The flows are
     * published once, after both, so settling sees the change row.
     */
    public void addCashPayFlow(double amount, double change, Payment payment) {
        if (amount > 0) {
            PayFlow cashPayFlow = null;
            for (PayFlow payFlow : mVMPay.getPayFlows()) {
                if (payFlow.paymentCode.equalsIgnoreCase("CAS") && payFlow.payFlag == 0) {
                    cashPayFlow = payFlow;
                    break;
                }
            }
            if (cashPayFlow != null) {
                cashPayFlow.payAmt += amount;
                mVMPay.updatePayFlow(cashPayFlow);
            } else {
                mVMPay.addPayFlow(0, amount, 0, "", "", "", payment, null);
            }
        }
        if (change > 0) {
            mVMPay.addPayFlow(2, -1 * change, 0, "", "", "", payment, null);
        }
        publish();
    }

    private void publish() {
        mPayFlows.setValue(new ArrayList<>(mVMPay.getPayFlows()));
    }
}
