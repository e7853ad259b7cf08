package com.sylalin.LabelPrinter;

import android.content.Context;

import com.sun.jna.Memory;
import com.sun.jna.ptr.IntByReference;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.LabelFormat;
import com.sylalin.epos.database.DbBase;
import com.sylalin.util.ExtFunc;

import java.util.ArrayList;

import BrateDex.CallbackLibraryUSB;
import BrateDex.CallbackUSBAPI;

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

    static class SnbcUsbPort extends SnbcPort {
        private final Context mContext;

        SnbcUsbPort(Context context) {
            mContext = context;
        }

        @Override
        int openPrinter() {
            CallbackUSBAPI callback = new CallbackUSBAPI(mContext);
            mCallback = callback;
            CallbackLibraryUSB.INSTANCE.callBackOpenUSB(callback);
            return CallbackLibraryUSB.INSTANCE.callBackOpenUSBPrinter(-1);
        }

        @Override
        String notFoundMessage() {
            return "未找到SNBC标签打印机";
        }

        @Override
        int sendData(Memory buffer, int length, IntByReference sent) {
            return CallbackLibraryUSB.INSTANCE.callBackUSBSendData(buffer, length, sent);
        }

        @Override
        void closePort() {
            CallbackLibraryUSB.INSTANCE.callBackUSBClosePort();
        }
    }
}
