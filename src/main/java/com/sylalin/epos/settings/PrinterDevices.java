package com.sylalin.epos.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.text.TextUtils;

import com.sylalin.http.GCD;
import com.sylalin.printer.BluetoothCommunication;
import com.sylalin.util.Log;
import com.sylalin.util.SylalinAlertDialog;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * The printers the printer settings pages (receipt and label) offer: the attached USB devices and
 * the paired Bluetooth devices.
 */
final class PrinterDevices {
    /** The attached USB devices; names and devices are filled in the same loop, so name i is device i. */
    final ArrayList<UsbDevice> devices = new ArrayList<>();
    final ArrayList<String> names = new ArrayList<>();

    private PrinterDevices() {
    }

    /**
     * Lists the attached USB devices on a worker thread and hands them over on the main thread,
     * so a spinner is always built on the finished list.
     */
    static void listUsb(Activity activity, Consumer<PrinterDevices> onListed) {
        GCD.dispatch_async_in_thread(() -> {
            PrinterDevices usb = new PrinterDevices();
            try {
                UsbManager usbManager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
                if (usbManager != null) {
                    usb.devices.addAll(usbManager.getDeviceList().values());
                    // Only unnamed devices use the counter. For example, three devices where
                    // the first and third have no manufacturer name show as "未知设备1", the
                    // second device's name, and "未知设备2".
                    int count = 1;
                    for (UsbDevice device : usb.devices) {
                        Log.debug("usb:" + device.toString());
                        String show = device.getManufacturerName();
                        if (TextUtils.isEmpty(show)) {
                            show = ("未知设备" + (count++));
                        }
                        usb.names.add(show);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                usb.devices.clear();
                usb.names.clear();
            }

            GCD.dispatch_async_in_main_thread(() -> onListed.accept(usb));
        });
    }

    /**
     * 选择蓝牙设备: asks for one of the paired Bluetooth devices and hands over its name.
     */
    static void chooseBluetooth(Activity activity, Consumer<String> onChosen) {
        BluetoothCommunication bluetoothCommunication = new BluetoothCommunication(activity, null);
        // Stays -1 when getState throws, so that case counts as not connected.
        int state = -1;
        try {
            state = bluetoothCommunication.getState();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // 3: 已连接
        if (state == 3) {
            SylalinAlertDialog.show(activity, "已有蓝牙设备连接，如要更换蓝牙设备，请先断开", null);
            return;
        }

        String[] bluetooths = bluetoothCommunication.getMatchBluetooths();
        if (bluetooths.length == 0) {
            SylalinAlertDialog.show(activity, "没有找到已配对的蓝牙设备，请配对好再选择", null);
            return;
        }

        final AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle("请选择配对的蓝牙设备");
        // One-element array so the click lambda can change it. It starts at 0 to match the item
        // pre-checked in setSingleChoiceItems, so pressing OK without tapping picks the first
        // device.
        final int[] selectIndex = {0};
        dialog.setSingleChoiceItems(bluetooths, 0, (dialog1, which) -> selectIndex[0] = which);
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("确定", (dialog12, which) -> {
            if (bluetooths.length > selectIndex[0]) {
                if (selectIndex[0] >= 0) {
                    onChosen.accept(bluetooths[selectIndex[0]]);
                }
            }
        });
        dialog.create().show();
    }
}
