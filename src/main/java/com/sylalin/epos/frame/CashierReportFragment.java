/*
 * Loads the logged-in cashier's payment totals for a time window from the local database, shows
 * them as text, prints them and performs the hand-over. initView fills the window from the last
 * hand-over time to now and queries at once. Print and hand-over both run onQuery again first, so
 * mCashierReport always matches the two fields. Hand-over sets the end to now, logs, prints, then
 * stores now as the last hand-over time and the new start.
 */
package com.sylalin.epos.frame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.jakewharton.rxbinding4.view.RxView;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.epos.databinding.FragmentCashierReportBinding;
import com.sylalin.epos.pojo.CashierReport;
import com.sylalin.epos.pojo.PaymentSummery;
import com.sylalin.http.GCD;
import com.sylalin.printer.PrinterUtils;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.SylalinAlertDialog;
import com.trello.rxlifecycle4.components.support.RxFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The cashier's reconciliation ("对账"): the payments the logged-in cashier took between two
 * times (DbLocal.getCashierReport), shown as text and printed on the receipt printer. The period
 * starts at the last hand-over and ends now. Hand-over prints the report up to now and makes now
 * the start of the next period.
 */
public class CashierReportFragment extends RxFragment {
    /**
     * Every field is zero-padded and fixed width, so plain string comparison of two valid times
     * orders them as dates do.
     */
    static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private FragmentCashierReportBinding binding;
    private FragmentActivity mActivity;
    /**
     * Set only by a successful onQuery and read by print.
     */
    CashierReport mCashierReport;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentCashierReportBinding.inflate(inflater, container, false);
        mActivity = getActivity();
        initView();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private void initView() {
        binding.theBeginTimeEditText.setText(GCFunc.getLastHandOverTime());
        binding.theEndTimeEditText.setText(ExtFunc.getDateStr(new Date(), TIME_PATTERN));
        binding.theQueryButton.setText("查询");
        binding.thePrintButton.setText("打印");
        binding.theHandOverButton.setText("交班");

        // throttleFirst drops further taps for 600 ms after one is taken, so a double tap does not
        // query or print twice.
        RxView.clicks(binding.theQueryButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onQuery());
        RxView.clicks(binding.thePrintButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onPrint());
        RxView.clicks(binding.theHandOverButton).throttleFirst(600, TimeUnit.MILLISECONDS).subscribe(unit -> onHandOver());

        onQuery();
    }

    /** Reads the report of the period in the two time fields and shows it; false on a bad time. */
    boolean onQuery() {
        String beginTime = binding.theBeginTimeEditText.getText().toString().trim();
        String endTime = binding.theEndTimeEditText.getText().toString().trim();
        if (!isTime(beginTime) || !isTime(endTime)) {
            SylalinAlertDialog.show(mActivity, "时间格式错误", "请按 " + TIME_PATTERN + " 输入开始和结束时间");
            return false;
        }
        // Valid because isTime has already confirmed that both strings have exactly the pattern's
        // length and form.
        if (beginTime.compareTo(endTime) > 0) {
            SylalinAlertDialog.show(mActivity, "开始时间不能晚于结束时间", null);
            return false;
        }
        mCashierReport = DbLocal.getCashierReport(beginTime, endTime);
        binding.theReportTextView.setText(format(mCashierReport, beginTime, endTime));
        return true;
    }

    void onPrint() {
        // Querying again means edits made to the fields since the last query are printed; bad
        // input stops the print.
        if (!onQuery()) return;
        print(mCashierReport);
    }

    /** Prints the report up to now, then starts the next period now. */
    void onHandOver() {
        SylalinAlertDialog.ask(mActivity, "确认交班", "将打印截至当前的对账单，并从现在开始新的对账时段", "取消", null, "交班", () -> {
            String now = ExtFunc.getDateStr(new Date(), TIME_PATTERN);
            binding.theEndTimeEditText.setText(now);
            // If the start field was edited later than now, the query fails and hand-over stops
            // before it logs, prints or moves the period.
            if (!onQuery()) return;
            DbBase.addOperatorLog("交班");
            print(mCashierReport);
            // print only begins the printing asynchronously, so this runs whether or not the
            // printer later succeeds.
            GCFunc.setLastHandOverTime(now);
            // The view may have been destroyed while the confirmation dialog was open.
            if (binding != null) {
                binding.theBeginTimeEditText.setText(now);
            }
        });
    }

    private void print(CashierReport report) {
        if (!GCFunc.isPrinterEnable()) {
            SylalinAlertDialog.show(mActivity, "打印机未启用", "请先在主界面启用打印机");
            return;
        }
        DbBase.addOperatorLog("打印对账单");
        PrinterUtils.initPrinter(mActivity, (success, printer, errMessage) -> {
            if (!success || printer == null) {
                SylalinAlertDialog.show(mActivity, "打印机连接失败", errMessage);
                return;
            }
            // Printing runs off the calling thread, and the printer is closed in finally on
            // success and on failure.
            GCD.dispatch_async_in_thread(() -> {
                try {
                    printer.printCashierReport(report);
                } catch (Exception e) {
                    e.printStackTrace();
                    SylalinAlertDialog.show(mActivity, "对账单打印失败", ExtFunc.getExceptionTrace(e));
                } finally {
                    printer.Close();
                }
            });
        });
    }

    static boolean isTime(String text) {
        // A new formatter on each call; non-lenient parsing rejects out-of-range fields such as
        // month 13 or hour 25.
        SimpleDateFormat format = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault());
        format.setLenient(false);
        try {
            // parse accepts text that merely begins with a valid time and also accepts unpadded
            // fields, so the 19-character length check rejects, for example, a trailing extra
            // character or a single-digit month.
            return text.length() == TIME_PATTERN.length() && format.parse(text) != null;
        } catch (ParseException e) {
            return false;
        }
    }

    /** The report as the receipt shows it, one line per figure. */
    static String format(CashierReport report, String beginTime, String endTime) {
        UserLoginInfo loginInfo = DbBase.getUserLoginInfo();
        StringBuilder sb = new StringBuilder();
        // Without login info the store and cashier lines are left out.
        if (loginInfo != null) {
            sb.append("营业门店:[").append(ExtFunc.setEmptyIfNull(loginInfo.branchCode)).append("]")
                    .append(ExtFunc.setEmptyIfNull(loginInfo.branchName)).append('\n');
            sb.append("收银员:[").append(ExtFunc.setEmptyIfNull(loginInfo.operatorCode)).append("]")
                    .append(ExtFunc.setEmptyIfNull(loginInfo.operatorName)).append('\n');
        }
        sb.append("对账时段:").append(beginTime).append(" 至 ").append(endTime).append('\n');
        sb.append("首笔:").append(report.firstItemTime).append('\n');
        sb.append("末笔:").append(report.lastItemTime).append('\n');
        sb.append("交易笔数:").append(report.allQty).append('\n');
        for (PaymentSummery summery : report.paymentSummeries) {
            sb.append("***").append(ExtFunc.setEmptyIfNull(summery.paymentName)).append('\n');
            line(sb, "合计", summery.totalQty, summery.totalAmount, true);
            line(sb, "销售", summery.totalSaleQty, summery.totalSaleAmount, false);
            line(sb, "退货", summery.totalReturnQty, summery.totalReturnAmount, false);
            line(sb, "充值", summery.totalChargeQty, summery.totalChargeAmount, false);
            line(sb, "次卡购买", summery.totalTimeCardQty, summery.totalTimeCardAmount, false);
        }
        sb.append("***交易合计\n");
        line(sb, "合计", report.totalQty, report.totalAmount, true);
        line(sb, "销售", report.totalSaleQty, report.totalSaleAmount, false);
        line(sb, "退货", report.totalReturnQty, report.totalReturnAmount, false);
        // The pre-sale block appears only when there was at least one top-up or time-card
        // purchase.
        if (report.v_totalChargeQty > 0 || report.v_totalTimeCardQty > 0) {
            sb.append("***预售款项\n");
            line(sb, "合计", report.v_totalQty, report.v_totalAmount, true);
            line(sb, "充值", report.v_totalChargeQty, report.v_totalChargeAmount, false);
            line(sb, "次卡购买", report.v_totalTimeCardQty, report.v_totalTimeCardAmount, false);
        }
        sb.append("***交班应缴款项\n");
        sb.append("现金:").append(ExtFunc.formatDoubleValueEx(report.handOverAmount));
        return sb.toString();
    }

    /**
     * A line is written when always is true or qty is above zero: a 合计 line shows even at 0笔,
     * while a 退货 line with qty 0 appends nothing.
     */
    private static void line(StringBuilder sb, String label, int qty, double amount, boolean always) {
        if (always || qty > 0) {
            sb.append(label).append("  ").append(qty).append("笔  ").append(ExtFunc.formatDoubleValueEx(amount)).append('\n');
        }
    }
}
