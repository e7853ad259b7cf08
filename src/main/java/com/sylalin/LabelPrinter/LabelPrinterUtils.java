package com.sylalin.LabelPrinter;

import android.content.Context;
import android.text.TextUtils;

import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.LabelFormat;
import com.sylalin.epos.database.DbBase;
import com.sylalin.http.AsyncCompleteBlock;
import com.sylalin.http.GCD;
import com.sylalin.printer.BluetoothCommunication;
import com.sylalin.printer.WifiPrinter;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.Log;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Opens the label printer chosen in the label printer settings.
 * Types: 0 none, 2 Bluetooth, 3 network, 4 USB (SNBC BTP-NL58 / BTP-U100t through their SDK,
 * any other USB printer by product and vendor id).
 */
public class LabelPrinterUtils {
    public static final int LABEL_PRINTER_NONE = 0;
    public static final int LABEL_PRINTER_BLUETOOTH = 2;
    public static final int LABEL_PRINTER_NETWORK = 3;
    public static final int LABEL_PRINTER_USB = 4;

    /**
     * Opens the configured label printer on a worker thread and reports on the main thread:
     * (true, printer, "") when it is open, else (false, null, reason). The caller closes it.
     */
    public static void initPrinter(Context context, AsyncCompleteBlock<LabelPrinter> completeBlock) {
        final Context appContext = context == null ? null : context.getApplicationContext();
        GCD.dispatch_async_in_thread(() -> {
            LabelPrinter printer = null;
            String message = "";
            try {
                printer = createPrinter(appContext);
                printer.open();
            } catch (Throwable ex) {
                Log.debug("标签打印机初始化失败:" + ex.getMessage());
                message = ex.getMessage() == null ? "标签打印机连接失败" : ex.getMessage();
                printer = null;
            }
            final LabelPrinter result = printer;
            final String info = message;
            GCD.dispatch_async_in_main_thread(() -> {
                if (completeBlock != null) {
                    completeBlock.onComplete(result != null, result, info);
                } else if (result != null) {
                    result.close();
                }
            });
        });
    }

    /**
     * The printer of the type in the settings, not yet opened.
     */
    static LabelPrinter createPrinter(Context context) throws IOException {
        int type = GCFunc.getLabelPrinter();
        if (type == LABEL_PRINTER_NETWORK) {
            String host = GCFunc.getLabelWifiPrinterIP();
            if (TextUtils.isEmpty(host)) {
                throw new IOException("未设置网络标签打印机地址");
            }
            int port = ExtFunc.parseInt(GCFunc.getLabelWifiPrinterPort());
            if (port <= 0 || port > 65535) {
                throw new IOException("网络标签打印机端口无效");
            }
            return new LabelPrinter(context, new SocketPort(context, host.trim(), port));
        } else if (type == LABEL_PRINTER_BLUETOOTH) {
            return new LabelPrinter(context, new BluetoothPort(context, GCFunc.getLabelBluetoothPrinterName()));
        } else if (type == LABEL_PRINTER_USB) {
            if ("SNBC".equals(GCFunc.getLabelUsbPrinterType())) {
                String model = GCFunc.getLabelUsbPrinterDetailType();
                if (model.equalsIgnoreCase(LabelPrinterSnbcNL58.MODEL)) {
                    return new LabelPrinterSnbcNL58(context);
                } else if (model.equalsIgnoreCase(LabelPrinterSnbcU100t.MODEL)) {
                    return new LabelPrinterSnbcU100t(context);
                }
                throw new IOException("不支持的SNBC标签打印机:" + model);
            }
            return new LabelPrinterUSB(context, GCFunc.getLabelUsbPrinterProductID(), GCFunc.getLabelUsbPrinterVendorID());
        } else if (type == LABEL_PRINTER_NONE) {
            throw new IOException("未设置标签打印机");
        }
        throw new IOException("不支持的标签打印机类型:" + type);
    }

    /**
     * The label layout: the stored label formats.
     */
    public static ArrayList<LabelFormat> getsLabelFormatList() {
        return DbBase.getLabelFormats();
    }

    /**
     * Scale of the sale price on the label for the price font chosen in the settings: small 2,
     * medium 3, big 4 (small when none is chosen).
     */
    public static int getLabelPrizeFontValue() {
        // The key and values the price font picker (weight.LabelPrizeSelectFontLayout) stores.
        String font = DbBase.getSysParam("key_prize_font_param", "prize_font_small");
        if ("prize_font_big".equals(font)) {
            return 4;
        } else if ("prize_font_medium".equals(font)) {
            return 3;
        }
        return 2;
    }

    /** A label printer on the network, raw TCP, over the receipt printer's socket link. */
    static class SocketPort implements LabelPrinter.Port {
        private final WifiPrinter mPrinter;
        private final String mAddress;

        SocketPort(Context context, String host, int port) {
            mPrinter = new WifiPrinter(context, host, port);
            mAddress = host + ":" + port;
        }

        @Override
        public void open() throws IOException {
            try {
                mPrinter.connect();
            } catch (IOException ex) {
                throw new IOException("网络标签打印机连接失败:" + mAddress);
            }
        }

        @Override
        public void write(byte[] data) throws IOException {
            if (!mPrinter.write(data)) {
                throw new IOException("网络标签打印机发送失败");
            }
        }

        @Override
        public void close() {
            mPrinter.Close();
        }
    }

    /** A paired Bluetooth label printer, over the app's one Bluetooth printer link. */
    static class BluetoothPort implements LabelPrinter.Port {
        private final BluetoothCommunication mCommunication;
        private final String mDeviceName;

        BluetoothPort(Context context, String deviceName) {
            mCommunication = new BluetoothCommunication(context, null);
            mDeviceName = deviceName;
        }

        @Override
        public void open() throws IOException {
            mCommunication.connect(mDeviceName);
        }

        @Override
        public void write(byte[] data) throws IOException {
            if (!mCommunication.write(data)) {
                throw new IOException("蓝牙标签打印机发送失败");
            }
        }

        @Override
        public void close() {
            mCommunication.Close();
        }
    }
}
