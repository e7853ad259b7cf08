/*
 * Keeps the payment lines of the current sale bill in two places: a list in memory and matching
 * rows in DbSale. From them it works out the paid, odd and outstanding amounts. init resets both
 * copies for the bill from BillNoUtil and can add an ODD line that cuts the bill total to the
 * configured rounding. Add and remove write the database first and then the list. They stay
 * matched only while callers use these methods instead of changing getPayFlows() directly.
 */
package com.sylalin.epos.ArtificialVM;

import android.text.TextUtils;

import com.sylalin.epos.common.BillNoUtil;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.PayFlow;
import com.sylalin.epos.dao.Payment;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbSale;
import com.sylalin.util.ExtFunc;

import java.util.ArrayList;
import java.util.Date;

public class VMPay {
    private static VMPay sInstance;

    public static VMPay shareInstance() {
        if (sInstance == null) {
            synchronized (VMPay.class) {
                if (sInstance == null)
                    sInstance = new VMPay();
            }
        }
        return sInstance;
    }

    private ArrayList<PayFlow> mPayFlows = new ArrayList<>();
    /** Member of the current bill's payments, set by init(int, boolean). */
    private int mMemberId = 0;

    public void init() {
        init(true);
    }

    /**
     * As init(isOddChange), for the bill of the member memberId (0 for none): pay flows added
     * without a member of their own carry this member.
     */
    public void init(int memberId, boolean isOddChange) {
        // Removes every stored line of the current bill. The member id is set first so that an odd
        // line added below carries it.
        mMemberId = memberId;
        DbSale.removePayFlow(BillNoUtil.getCurrentBillNo());
        mPayFlows.clear();
        if (isOddChange) {
            oddChange();
        }
    }

    public void init(boolean isOddChange) {
        init(0, isOddChange);
    }

    public double getSrcTotalAmount() {
        return DbSale.getBillSrcTotalAmount(BillNoUtil.getCurrentBillNo());
    }

    public double getTotalAmount() {
        return DbSale.getBillTotalAmount(BillNoUtil.getCurrentBillNo());
    }

    public double getPromotionAmount() {
        return DbSale.getBillPromotionAmount(BillNoUtil.getCurrentBillNo());
    }

    /**
     * Sums every line, ODD included, because both branches add payAmt; e.g. cash 50 plus odd 0.37
     * gives 50.37.
     */
    public double getAlreadyPayAmount() {
        double amt = 0;
        for (PayFlow payFlow : mPayFlows) {
            if (payFlow.paymentCode.equalsIgnoreCase("ODD"))
                amt += payFlow.payAmt;
            else
                amt += payFlow.payAmt;
        }
        return amt;
    }

    public double getAlreadyPayAmountWithoutOdd() {
        double amt = 0;
        for (PayFlow payFlow : mPayFlows) {
            if (!payFlow.paymentCode.equalsIgnoreCase("ODD"))
                amt += payFlow.payAmt;
        }
        return amt;
    }

    public double getOddAmount() {
        for (PayFlow payFlow : mPayFlows) {
            if (payFlow.paymentCode.equalsIgnoreCase("ODD"))
                return payFlow.payAmt;
        }
        return 0;
    }

    /**
     * With a total of 100.37, an ODD line of 0.37 and cash of 50, the amount still to pay is
     * 50.00.
     */
    public double getCurrentNeedPayAmount() {
        double needPayAmount = getTotalAmount() - getAlreadyPayAmount();
        return ExtFunc.round(needPayAmount, 2);
    }

    public ArrayList<PayFlow> getPayFlows() {
        return mPayFlows;
    }

    /**
     * The odd line is added with flag 1, so it alone does not count.
     */
    public boolean existsPayFlow() {
        for (PayFlow payFlow : mPayFlows) {
            if (payFlow.payFlag != 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false and changes nothing when no ODD payment is configured. Otherwise it drops the
     * last ODD line found from the list and the database, then recomputes it, so a repeat call
     * replaces that line instead of adding a second one.
     */
    public boolean oddChange() {

        final Payment oddPayment = DbBase.getPayment("ODD");
        if (oddPayment == null) {
            return false;
        }

        PayFlow oddPayFlow = null;
        for (PayFlow payFlow : mPayFlows) {
            if (payFlow.paymentCode.equalsIgnoreCase("ODD")) {
                oddPayFlow = payFlow;
            }
        }

        if (oddPayFlow != null) {
            mPayFlows.remove(oddPayFlow);
            DbSale.removePayFlow(oddPayFlow.billNo, oddPayFlow.rowNo);
        }

        double totalAmount = DbSale.getBillTotalAmount(BillNoUtil.getCurrentBillNo());
        double roundedAmount;

        /* 抹零规则:
         * 1	抹一个角（截取到一位小数）
         * 2	抹二个角（截取到整数）
         * 3	数字修整（四舍五入到整数）
         * 4	小数点第一位（四舍五入到一位小数）
         * 5	抹5元
         * 6	抹10元
         * 其他	不抹零 */
        switch (GCFunc.getSmallChangeRound()) {
            // For a total of 123.47: case 1 gives 123.4 (odd 0.07), case 2 gives 123 (odd 0.47),
            // and cases 5 and 6 both give 120, since 123 % 5 and 123 % 10 are both 3 (odd 3.47).
            case 1:
                roundedAmount = (double) ((int) (totalAmount * 10)) / 10;
                break;
            case 2:
                roundedAmount = (double) ((int) totalAmount) * 100d / 100;
                break;
            case 3:
                roundedAmount = ExtFunc.round(totalAmount, 0);
                break;
            case 4:
                roundedAmount = ExtFunc.round(totalAmount, 1);
                break;
            case 5: {
                final int wholeAmount = (int) totalAmount;
                final int remain = wholeAmount % 5;
                roundedAmount = wholeAmount - remain;
            }
            break;
            case 6: {
                final int wholeAmount = (int) totalAmount;
                final int remain = wholeAmount % 10;
                roundedAmount = wholeAmount - remain;
            }
            break;
            default:
                roundedAmount = totalAmount;
                break;
        }
        // The odd amount is added only when it is non-zero after rounding to cents. Cases 3 and 4
        // can round up and make it negative, e.g. 123.8 rounded to 124 gives -0.2.
        final double oddAmount = ExtFunc.round(totalAmount - roundedAmount, 2);
        if (Double.compare(oddAmount, 0d) != 0)
            addPayFlow(1, oddAmount, 0, "", "", "", oddPayment, null);
        return true;
    }

    public void addPayFlow(int flag, double amount, int score, String number, String orderNo, String memo, Payment payment, String tradeTime) {
        addPayFlow(flag, amount, score, number, orderNo, memo, payment, tradeTime, mMemberId);
    }

    /**
     * As above, for the member memberId (e.g. a stored-value payment), which goes up with the
     * flow.
     */
    public void addPayFlow(int flag, double amount, int score, String number, String orderNo, String memo, Payment payment, String tradeTime, int memberId) {
        // Only a cash line of exactly zero is skipped; other payment types are recorded even at
        // zero.
        if (payment.isPayment("CAS")) {
            if (amount == 0)
                return;
        }
        PayFlow payFlow = new PayFlow();
        payFlow.billNo = BillNoUtil.getCurrentBillNo();
        payFlow.rowNo = 0;
        payFlow.payFlag = flag;
        payFlow.payAmt = amount;
        payFlow.payScore = score;
        payFlow.payCardNo = number;
        payFlow.payOrderNo = orderNo;
        payFlow.memo = memo;
        payFlow.memberId = memberId;

        payFlow.paymentId = payment.ID;
        payFlow.currencyId = payment.currencyId;
        payFlow.currencyRate = payment.currencyRate;
        payFlow.paymentCode = payment.code;
        // Flag 2 marks a change line, which gets a fixed name instead of the payment's name.
        payFlow.paymentName = flag == 2 ? "找零" : payment.name;
        payFlow.currencyCode = payment.currencyCode;
        payFlow.currencyName = payment.currencyName;

        if (!TextUtils.isEmpty(tradeTime)) {
            payFlow.operDate = tradeTime;
        } else {
            payFlow.operDate = ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss");
        }
        payFlow.operatorCode = GCFunc.getOperID();
        // Only the stored ODD row is removed here, not the list entry; oddChange removes its old
        // ODD line from the list itself.
        if (payment.isPayment("ODD")) {
            DbSale.removeOddPayFlow(BillNoUtil.getCurrentBillNo());
        }
        DbSale.addPayFlow(payFlow);
        mPayFlows.add(payFlow);
    }

    public void removePayFlow(int index) {
        PayFlow payFlow = mPayFlows.get(index);
        DbSale.removePayFlow(BillNoUtil.getCurrentBillNo(), payFlow.rowNo);
        mPayFlows.remove(index);

        // Removing a cash line also removes the first change line (flag 2). The break is needed,
        // because removing from the list inside the for-each would throw
        // ConcurrentModificationException on the next step.
        if (payFlow.paymentCode.equalsIgnoreCase("CAS")) {
            for (PayFlow findPayFlow : mPayFlows) {
                if (findPayFlow.payFlag == 2) {
                    DbSale.removePayFlow(BillNoUtil.getCurrentBillNo(), findPayFlow.rowNo);
                    mPayFlows.remove(findPayFlow);
                    break;
                }
            }
        }
    }

    /**
     * Writes only to the database; the list is not touched.
     */
    public void updatePayFlow(PayFlow payFlow) {
        DbSale.updatePayFlow(payFlow);
    }

    /**
     * Does the same as init(false), except that the member id is kept.
     */
    public void clearPayFlows() {
        DbSale.removePayFlow(BillNoUtil.getCurrentBillNo());
        mPayFlows.clear();
    }
}
