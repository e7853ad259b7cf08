package com.sylalin.LabelPrinter;

import android.content.Context;

import com.sun.jna.Memory;
import com.sun.jna.ptr.IntByReference;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.LabelFormat;
import com.sylalin.epos.database.DbBase;
import com.sylalin.util.ExtFunc;

import java.io.IOException;
import java.util.ArrayList;

import BrateDex.CallbackLibraryUSB;
import BrateDex.CallbackUSBAPI;
import CallBackLog.LogSDK;

/**
 * SNBC BTP-NL58 label printer on USB, driven through the vendor's native library (possdkshared),
 * which calls back into BrateDex.CallbackUSBAPI for the USB transfers. Label positions come from
 * the on-screen layout, scaled by the layout size saved with {@link #saveDragLayoutParam}.
 */
public class LabelPrinterSnbcNL58 extends LabelPrinter {
    public static final String MODEL = "BTP-NL58";
    static final String KEY_LAYOUT_WIDTH = "snbcNL58LayoutWidth";
    static final String KEY_LAYOUT_HEIGHT = "snbcNL58LayoutHeight";

    public LabelPrinterSnbcNL58(Context context) {
        super(context, new SnbcUsbPort(context));
    }

    /**
     * Keeps the size of the label layout on screen, so that printing can map its positions to
     * printer dots.
     */
    public static void saveDragLayoutParam(int width, int height) {
        DbBase.setSysParam(KEY_LAYOUT_WIDTH, String.valueOf(width));
        DbBase.setSysParam(KEY_LAYOUT_HEIGHT, String.valueOf(height));
    }

    @Override
    public void printTestPage() {
        send(buildLabel(LabelPrinterUtils.getsLabelFormatList(), sampleValues(), scaleX(), scaleY()));
    }

    /**
     * One label for the item, laid out by the stored label formats.
     */
    public void printData(ItemInfo itemInfo) {
        ArrayList<LabelFormat> formats = LabelPrinterUtils.getsLabelFormatList();
        send(buildLabel(formats, itemValues(itemInfo, formats), scaleX(), scaleY()));
    }

    /** Label width in dots over the saved layout width (1 when none is saved). */
    static float scaleX() {
        int saved = ExtFunc.parseInt(DbBase.getSysParam(KEY_LAYOUT_WIDTH, "0"));
        return saved > 0 ? GCFunc.getLabelWidth() * 8f / saved : 1f;
    }

    /** Printable height in dots (as the layout screen sizes it) over the saved layout height. */
    static float scaleY() {
        int saved = ExtFunc.parseInt(DbBase.getSysParam(KEY_LAYOUT_HEIGHT, "0"));
        int dots = GCFunc.getLabelHeight() * 8 - GCFunc.getLabelGap() * 8 / 2;
        return saved > 0 && dots > 0 ? (float) dots / saved : 1f;
    }

    static class SnbcUsbPort implements Port {
        private final Context mContext;
        // Held so that the native side's callback is not collected while the port is open.
        private CallbackUSBAPI mCallback;
        private LogSDK mLogSDK;

        SnbcUsbPort(Context context) {
            mContext = context;
        }

        @Override
        public void open() throws IOException {
            int result;
            try {
                mLogSDK = new LogSDK();
                mCallback = new CallbackUSBAPI(mContext);
                CallbackLibraryUSB.INSTANCE.callBackOpenUSB(mCallback);
                result = CallbackLibraryUSB.INSTANCE.callBackOpenUSBPrinter(-1);
            } catch (Throwable ex) {
                mCallback = null;
                throw new IOException("SNBC打印机驱动库不可用", ex);
            }
            if (result != 0) {
                mCallback = null;
                throw new IOException("未找到SNBC标签打印机");
            }
        }

        @Override
        public void write(byte[] data) throws IOException {
            if (mCallback == null) {
                throw new IOException("SNBC标签打印机未打开");
            }
            Memory buffer = new Memory(data.length);
            buffer.write(0, data, 0, data.length);
            IntByReference sent = new IntByReference();
            if (CallbackLibraryUSB.INSTANCE.callBackUSBSendData(buffer, data.length, sent) != 0) {
                throw new IOException("SNBC标签打印机发送失败");
            }
        }

        @Override
        public void close() {
            if (mCallback != null) {
                CallbackLibraryUSB.INSTANCE.callBackUSBClosePort();
            }
            mCallback = null;
        }
    }
}
