package com.sylalin.epos.pay;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.sylalin.epos.ArtificialVM.VMTransaction;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.MemberInfo;
import com.sylalin.epos.dao.PayFlow;
import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.database.DbLocal;
import com.sylalin.epos.database.DbLog;
import com.sylalin.epos.database.DbSale;
import com.sylalin.epos.service.BillUploadService;
import com.sylalin.epos.vm.SaleViewModel;
import com.sylalin.http.DispatchTask;
import com.sylalin.http.GCD;
import com.sylalin.printer.PrinterUtils;
import com.sylalin.printer.WifiPrinter;
import com.sylalin.util.Log;
import com.sylalin.util.NetworkChangeReceiver;
import com.sylalin.util.ProgressFragment;
import com.sylalin.util.SylalinAlertDialog;

import java.util.ArrayList;

/**
 * Closes a paid bill: hands it to the upload, keeps it in the local store (status 65535 while
 * it is not uploaded), prints the receipt and opens the cash drawer when cash was taken, then
 * runs the caller's completion (which starts the next bill).
 */
public final class PaySettleUtil {
    /** The bill being closed, so that a second settle of the same bill meanwhile does nothing. */
    private static String sSettlingBillNo;

    private PaySettleUtil() {
    }

    public static void uploadData(FragmentActivity activity, boolean isRetry, DispatchTask onComplete) {
        uploadData(activity, new ViewModelProvider(activity).get(SaleViewModel.class), isRetry, onComplete);
    }

    /**
     * Closes the current bill of saleViewModel. Offline, the bill is kept locally for a later
     * upload. Online, it is uploaded first: a refused bill stays open (the cashier pays again to
     * resubmit); a bill that could not reach the server may be retried (isRetry checks first
     * whether the server already has it) or kept locally.
     */
    public static void uploadData(FragmentActivity activity, SaleViewModel saleViewModel, boolean isRetry, DispatchTask onComplete) {
        SaleBill current = saleViewModel.getSaleBillLiveData().getValue();
        if (current == null) {
            return;
        }
        final String billNo = current.billNo;
        // A bill already kept locally is closed: settling it again would book it twice.
        if (DbLocal.getSaleBill(billNo) != null) {
            Log.debug("PaySettleUtil - bill " + billNo + " is already closed");
            return;
        }
        synchronized (PaySettleUtil.class) {
            if (billNo.equals(sSettlingBillNo)) {
                Log.debug("PaySettleUtil - bill " + billNo + " is already being settled");
                return;
            }
            sSettlingBillNo = billNo;
        }
        // Copies as stored, so the upload's adjustments (signs of a return) stay off the screen's bill.
        SaleBill saleBill = DbSale.getSaleBill(billNo);
        if (saleBill == null) {
            saleBill = current;
        }
        ArrayList<SaleFlow> saleFlows = DbSale.getSaleFlows(billNo);
        ArrayList<PayFlow> payFlows = DbSale.getPayFlows(billNo);
        MemberInfo memberInfo = saleViewModel.getMemberInfoLiveData().getValue();

        if (!NetworkChangeReceiver.isNetworkAvailable(activity)) {
            DbLog.writeLog("结算", billNo, "离线销售，单据保存到本地待上传");
            commitLocal(activity, saleBill, saleFlows, payFlows, memberInfo, onComplete);
            return;
        }

        ProgressFragment progress = ProgressFragment.show(activity, "正在提交数据...");
        final SaleBill bill = saleBill;
        VMTransaction.upload(bill, saleFlows, payFlows, memberInfo, bill.wsdCouponInfo, isRetry,
                (success, errorAndNeedRetry, message) -> {
                    progress.dismissAllowingStateLoss();
                    if (success) {
                        // upload has already adjusted the bill (member score, totals, signs).
                        bill.status = BillUploadService.STATUS_UPLOADED;
                        if (!DbLocal.commitSaleData2Local(bill, saleFlows, payFlows)) {
                            DbLog.writeLog("结算", billNo, "单据已上传，保存到本地失败");
                        }
                        finish(activity, bill, saleFlows, payFlows, onComplete);
                    } else {
                        release(billNo);
                        if (errorAndNeedRetry) {
                            SylalinAlertDialog.three(activity, "数据提交失败", message,
                                    "取消", null,
                                    "重试", () -> uploadData(activity, saleViewModel, true, onComplete),
                                    "离线保存", () -> {
                                        if (lock(billNo)) {
                                            SaleBill stored = DbSale.getSaleBill(billNo);
                                            commitLocal(activity, stored != null ? stored : current, DbSale.getSaleFlows(billNo),
                                                    DbSale.getPayFlows(billNo), memberInfo, onComplete);
                                        }
                                    });
                        } else {
                            SylalinAlertDialog.show(activity, "数据提交失败", message);
                        }
                    }
                });
    }

    private static synchronized boolean lock(String billNo) {
        if (billNo.equals(sSettlingBillNo)) {
            return false;
        }
        sSettlingBillNo = billNo;
        return true;
    }

    private static synchronized void release(String billNo) {
        if (billNo.equals(sSettlingBillNo)) {
            sSettlingBillNo = null;
        }
    }

    /** Keeps the bill locally, marked for a later upload, then prints and completes. */
    private static void commitLocal(FragmentActivity activity, SaleBill saleBill, ArrayList<SaleFlow> saleFlows,
                                    ArrayList<PayFlow> payFlows, MemberInfo memberInfo, DispatchTask onComplete) {
        saleBill.status = BillUploadService.STATUS_NOT_UPLOADED;
        if (!VMTransaction.commitToLocal(saleBill, saleFlows, payFlows, memberInfo)) {
            release(saleBill.billNo);
            SylalinAlertDialog.show(activity, "保存销售单失败", "请重试");
            return;
        }
        finish(activity, saleBill, saleFlows, payFlows, onComplete);
    }

    private static void finish(FragmentActivity activity, SaleBill saleBill, ArrayList<SaleFlow> saleFlows,
                               ArrayList<PayFlow> payFlows, DispatchTask onComplete) {
        boolean cash = false;
        for (PayFlow payFlow : payFlows) {
            if (payFlow.paymentCode != null && payFlow.paymentCode.equalsIgnoreCase("CAS")) {
                cash = true;
                break;
            }
        }
        print(activity, saleBill, saleFlows, payFlows, cash);
        release(saleBill.billNo);
        if (onComplete != null) {
            onComplete.execute();
        }
    }

    /**
     * Prints the receipt on the receipt printer set in the settings (when printing is on) and,
     * for a cash bill, opens the drawer on it and the drawer built into the terminal.
     */
    private static void print(FragmentActivity activity, SaleBill saleBill, ArrayList<SaleFlow> saleFlows,
                              ArrayList<PayFlow> payFlows, boolean cash) {
        if (GCFunc.getPrinter() != PrinterUtils.PRINTER_NONE && GCFunc.isPrinterEnable()) {
            PrinterUtils.initPrinter(activity, (success, printer, message) -> {
                if (!success || printer == null) {
                    DbLog.writeLog("打印", saleBill.billNo, "打印机初始化失败：" + message);
                    return;
                }
                GCD.dispatch_async_in_thread(() -> {
                    try {
                        printer.printSaleBill(saleBill, saleFlows, payFlows, false);
                        if (cash) {
                            printer.openCashBox();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (printer instanceof WifiPrinter) {
                            printer.Close();
                        }
                    }
                });
            });
        }
        if (cash) {
            try {
                PrinterUtils.openEmbedDrawer(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
