package com.sylalin.LabelPrinter;

import android.content.Context;

import com.sun.jna.Memory;
import com.sun.jna.ptr.IntByReference;
import com.sylalin.epos.dao.ItemInfo;

import java.io.IOException;

import CallBackLog.LogSDK;
import SyviRix.CallbackLibraryUSBClass;
import SyviRix.CallbackUSBClass;

/**
 * SNBC BTP-U100t label printer on USB, driven through the vendor's native library (possdkshared),
 * which calls back into SyviRix.CallbackUSBClass; the device is picked by its USB product name.
 */
public class LabelPrinterSnbcU100t extends LabelPrinter {
    public static final String MODEL = "BTP-U100t(U)1";

    public LabelPrinterSnbcU100t(Context context) {
        super(context, new SnbcUsbClassPort(context, MODEL));
    }

    /**
     * One label for the item, laid out by the stored label formats.
     */
    public void printData(ItemInfo itemInfo) {
        printItemInfo(itemInfo, LabelPrinterUtils.getsLabelFormatList());
    }

    static class SnbcUsbClassPort implements Port {
        private final Context mContext;
        private final String mDeviceName;
        // Held so that the native side's callback is not collected while the port is open.
        private CallbackUSBClass mCallback;
        private LogSDK mLogSDK;

        SnbcUsbClassPort(Context context, String deviceName) {
            mContext = context;
            mDeviceName = deviceName;
        }

        @Override
        public void open() throws IOException {
            int result;
            try {
                mLogSDK = new LogSDK();
                mCallback = new CallbackUSBClass(mContext);
                CallbackLibraryUSBClass.INSTANCE.callBackOpenUSBClass(mCallback);
                Memory name = new Memory(mDeviceName.length() + 1);
                name.setString(0, mDeviceName);
                result = CallbackLibraryUSBClass.INSTANCE.callBackOpenUSBClassPrinter(name, 0);
            } catch (Throwable ex) {
                mCallback = null;
                throw new IOException("SNBC打印机驱动库不可用", ex);
            }
            if (result != 0) {
                mCallback = null;
                throw new IOException("未找到SNBC标签打印机:" + mDeviceName);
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
            if (CallbackLibraryUSBClass.INSTANCE.callBackUSBClassSendData(buffer, data.length, sent) != 0) {
                throw new IOException("SNBC标签打印机发送失败");
            }
        }

        @Override
        public void close() {
            if (mCallback != null) {
                CallbackLibraryUSBClass.INSTANCE.callBackUSBClassClosePort();
            }
            mCallback = null;
        }
    }
}
