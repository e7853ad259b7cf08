package com.sylalin.LabelPrinter;

import android.content.Context;

import com.sun.jna.Memory;
import com.sun.jna.ptr.IntByReference;
import com.sylalin.epos.dao.ItemInfo;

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

    static class SnbcUsbClassPort extends SnbcPort {
        private final Context mContext;
        private final String mDeviceName;

        SnbcUsbClassPort(Context context, String deviceName) {
            mContext = context;
            mDeviceName = deviceName;
        }

        @Override
        int openPrinter() {
            CallbackUSBClass callback = new CallbackUSBClass(mContext);
            mCallback = callback;
            CallbackLibraryUSBClass.INSTANCE.callBackOpenUSBClass(callback);
            Memory name = new Memory(mDeviceName.length() + 1);
            name.setString(0, mDeviceName);
            return CallbackLibraryUSBClass.INSTANCE.callBackOpenUSBClassPrinter(name, 0);
        }

        @Override
        String notFoundMessage() {
            return "未找到SNBC标签打印机:" + mDeviceName;
        }

        @Override
        int sendData(Memory buffer, int length, IntByReference sent) {
            return CallbackLibraryUSBClass.INSTANCE.callBackUSBClassSendData(buffer, length, sent);
        }

        @Override
        void closePort() {
            CallbackLibraryUSBClass.INSTANCE.callBackUSBClassClosePort();
        }
    }
}
