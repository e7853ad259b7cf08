/*
 * Finds a USB printer by its product and vendor id, requests permission when it is missing, claims
 * the interface that holds the first bulk OUT endpoint, and then writes label bytes through it.
 * open must succeed before write, which otherwise throws. close releases the claim and clears the
 * connection state so that open can run again. The three connection fields are set together only
 * after a successful claim, and every port method is synchronized on the port.
 */
package com.sylalin.LabelPrinter;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.io.IOException;

/**
 * TSPL label printer on USB, found by its product and vendor id; bytes go out on the first bulk
 * OUT endpoint of the device.
 */
public class LabelPrinterUSB extends LabelPrinter {
    /**
     * The permission request sends a broadcast with this action, limited to the app's own package.
     */
    static final String ACTION_USB_PERMISSION = "com.sylalin.epos.USB_PERMISSION";

    public LabelPrinterUSB(Context context, int productId, int vendorId) {
        super(context, new UsbPort(context, productId, vendorId));
    }

    static class UsbPort implements Port {
        /**
         * Largest bulk transfer per call; for example, 10000 bytes go out as 4096, 4096 and 1808.
         */
        static final int WRITE_MAX = 4096;
        /**
         * Timeout in milliseconds for each bulk transfer.
         */
        static final int WRITE_TIMEOUT = 3000;

        private final Context mContext;
        private final int mProductId;
        private final int mVendorId;
        private UsbDeviceConnection mConnection;
        private UsbInterface mInterface;
        private UsbEndpoint mEndpoint;

        UsbPort(Context context, int productId, int vendorId) {
            mContext = context;
            mProductId = productId;
            mVendorId = vendorId;
        }

        @Override
        public synchronized void open() throws IOException {
            UsbManager manager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
            if (manager == null) {
                throw new IOException("设备不支持USB");
            }
            UsbDevice device = null;
            // If several attached devices share both ids, the first one listed is used.
            for (UsbDevice candidate : manager.getDeviceList().values()) {
                if (candidate.getProductId() == mProductId && candidate.getVendorId() == mVendorId) {
                    device = candidate;
                    break;
                }
            }
            if (device == null) {
                throw new IOException("未找到USB标签打印机");
            }
            // Without permission the open only starts the system prompt and then fails, so the
            // caller must try again after the user allows access.
            if (!manager.hasPermission(device)) {
                Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(mContext.getPackageName());
                manager.requestPermission(device, PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE));
                throw new IOException("请允许访问USB标签打印机后重试");
            }

            UsbInterface bulkInterface = null;
            UsbEndpoint out = null;
            // The outer loop stops at the first interface that has a bulk OUT endpoint; that
            // interface is kept because it is the one that has to be claimed.
            for (int i = 0; i < device.getInterfaceCount() && out == null; i++) {
                UsbInterface intf = device.getInterface(i);
                for (int j = 0; j < intf.getEndpointCount(); j++) {
                    UsbEndpoint endpoint = intf.getEndpoint(j);
                    if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
                            && endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                        bulkInterface = intf;
                        out = endpoint;
                        break;
                    }
                }
            }
            if (out == null) {
                throw new IOException("USB设备不是打印机");
            }

            UsbDeviceConnection connection = manager.openDevice(device);
            if (connection == null) {
                throw new IOException("USB标签打印机打开失败");
            }
            // Forcing the claim detaches any kernel driver bound to the interface; on failure the
            // connection is closed so it is not left open.
            if (!connection.claimInterface(bulkInterface, true)) {
                connection.close();
                throw new IOException("USB标签打印机被占用");
            }
            mConnection = connection;
            mInterface = bulkInterface;
            mEndpoint = out;
        }

        /**
         * Sends in pieces of at most 4096 bytes; a piece that does not go out in full fails.
         */
        @Override
        public synchronized void write(byte[] data) throws IOException {
            if (mConnection == null) {
                throw new IOException("USB标签打印机未打开");
            }
            int offset = 0;
            while (offset < data.length) {
                int length = Math.min(WRITE_MAX, data.length - offset);
                byte[] piece = new byte[length];
                System.arraycopy(data, offset, piece, 0, length);
                // bulkTransfer returns the number of bytes sent, or a negative value on error;
                // anything short of the piece length aborts. Pieces already sent are not taken
                // back.
                int sent = mConnection.bulkTransfer(mEndpoint, piece, length, WRITE_TIMEOUT);
                if (sent != length) {
                    throw new IOException("USB标签打印机发送失败");
                }
                offset += length;
            }
        }

        @Override
        public synchronized void close() {
            if (mConnection != null) {
                mConnection.releaseInterface(mInterface);
                mConnection.close();
            }
            // The fields are cleared even when nothing was open, so a later write reports the port
            // as not opened.
            mConnection = null;
            mInterface = null;
            mEndpoint = null;
        }
    }
}
