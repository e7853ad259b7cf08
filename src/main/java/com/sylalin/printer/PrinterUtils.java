package com.sylalin.printer;

import android.content.Context;
import android.text.TextUtils;

import com.sylalin.epos.common.GCFunc;
import com.sylalin.http.AsyncCompleteBlock;
import com.sylalin.http.GCD;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.Log;

/**
 * Opens the receipt printer chosen in the settings.
 * Printer types: 0 none, 2 Bluetooth, 3 network.
 */
public class PrinterUtils {
    public static final int PRINTER_NONE = 0;
    public static final int PRINTER_BLUETOOTH = 2;
    public static final int PRINTER_NETWORK = 3;

    /**
     * Connects to the configured receipt printer on a worker thread and reports on the main
     * thread: (true, printer, "") once it is ready, else (false, null, reason). The caller closes
     * the printer when done.
     */
    public static void initPrinter(Context context, AsyncCompleteBlock<PrintFun> completeBlock) {
        final Context appContext = context == null ? null : context.getApplicationContext();
        GCD.dispatch_async_in_thread(() -> {
            PrintFun printer = null;
            String message = "";
            try {
                printer = openPrinter(appContext);
                // ESC @ clears what an earlier job left set.
                if (!printer.initialize()) {
                    printer.Close();
                    printer = null;
                    message = "打印机连接中断";
                }
            } catch (Exception ex) {
                Log.debug("打印机初始化失败:" + ex.getMessage());
                message = ex.getMessage() == null ? "打印机连接失败" : ex.getMessage();
            }
            final PrintFun result = printer;
            final String info = message;
            GCD.dispatch_async_in_main_thread(() -> {
                if (completeBlock != null) {
                    completeBlock.onComplete(result != null, result, info);
                } else if (result != null) {
                    result.Close();
                }
            });
        });
    }

    /**
     * Opens the printer of the type in the settings, on the calling thread.
     *
     * @throws Exception with a message for the user when no printer is set or it cannot be
     *                   reached
     */
    static PrintFun openPrinter(Context context) throws Exception {
        int printerType = GCFunc.getPrinter();
        if (printerType == PRINTER_NETWORK) {
            String host = GCFunc.getWifiPrinterIP();
            if (TextUtils.isEmpty(host)) {
                throw new Exception("未设置网络打印机地址");
            }
            int port = ExtFunc.parseInt(GCFunc.getWifiPrinterPort());
            if (port <= 0 || port > 65535) {
                throw new Exception("网络打印机端口无效");
            }
            WifiPrinter printer = new WifiPrinter(context, host.trim(), port);
            try {
                printer.connect();
            } catch (Exception ex) {
                throw new Exception("网络打印机连接失败:" + host + ":" + port);
            }
            return printer;
        } else if (printerType == PRINTER_BLUETOOTH) {
            BluetoothCommunication printer = new BluetoothCommunication(context, null);
            printer.connect(GCFunc.getBluetoothPrinterName());
            return printer;
        } else if (printerType == PRINTER_NONE) {
            throw new Exception("未设置打印机");
        }
        throw new Exception("不支持的打印机类型:" + printerType);
    }

    /**
     * Opens the cash drawer built into the terminal. Of the terminals the app knows, only the JH
     * terminals have one, driven by their built-in printer (JH SDK PrinterFactory.openCashBox),
     * which is not in this build; elsewhere the drawer hangs off the receipt printer
     * ({@link PrintBase#openCashBox()}).
     */
    public static void openEmbedDrawer(Context context) {
        try {
            if (GCFunc.isYsWeightDevice()) {
                Log.debug("内置打印机钱箱不可用");
            } else {
                Log.debug("本机无内置钱箱");
            }
        } catch (Throwable ex) {
            Log.debug("打开内置钱箱失败:" + ex.getMessage());
        }
    }
}
