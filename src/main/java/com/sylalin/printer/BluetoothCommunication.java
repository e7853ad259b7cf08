package com.sylalin.printer;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import com.sylalin.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Set;
import java.util.UUID;

/**
 * Receipt printer paired over Bluetooth: ESC/POS bytes over an RFCOMM (serial port profile)
 * socket. The app holds one Bluetooth printer link at a time, so the connection and its state are
 * shared by every instance.
 */
@SuppressLint("MissingPermission")
public class BluetoothCommunication extends PrintFun {
    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    /** what of the message sent to the handler on each state change; arg1 is the new state. */
    public static final int MESSAGE_STATE_CHANGE = 1;

    static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static final Object sLock = new Object();
    private static int sState = STATE_NONE;
    private static BluetoothSocket sSocket;
    private static OutputStream sOutputStream;

    private final Handler mHandler;

    public BluetoothCommunication(Context pContext, Handler handler) {
        super(pContext);
        mHandler = handler;
    }

    /**
     * @return STATE_NONE, STATE_CONNECTING or STATE_CONNECTED
     */
    public int getState() {
        synchronized (sLock) {
            return sState;
        }
    }

    /**
     * Names of the devices paired with this one; empty when Bluetooth is missing or off.
     */
    public String[] getMatchBluetooths() {
        ArrayList<String> names = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return new String[0];
        }
        Set<BluetoothDevice> devices = adapter.getBondedDevices();
        if (devices != null) {
            for (BluetoothDevice device : devices) {
                String name = device.getName();
                names.add(name == null ? device.getAddress() : name);
            }
        }
        return names.toArray(new String[0]);
    }

    /**
     * Connects to the paired device with this name (or address) unless that link is already up.
     *
     * @throws IOException when Bluetooth is off, the device is not paired or refuses the link
     */
    public void connect(String deviceName) throws IOException {
        synchronized (sLock) {
            if (sState != STATE_CONNECTED) {
                BluetoothDevice device = findBondedDevice(deviceName);
                setState(STATE_CONNECTING);
                BluetoothSocket socket = null;
                try {
                    BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
                    socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    socket.connect();
                    sOutputStream = socket.getOutputStream();
                    sSocket = socket;
                    setState(STATE_CONNECTED);
                } catch (IOException ex) {
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException ignored) {
                        }
                    }
                    sSocket = null;
                    sOutputStream = null;
                    setState(STATE_NONE);
                    throw ex;
                }
            }
        }
    }

    private BluetoothDevice findBondedDevice(String deviceName) throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            throw new IOException("设备不支持蓝牙");
        }
        if (!adapter.isEnabled()) {
            throw new IOException("蓝牙未打开");
        }
        if (deviceName == null || deviceName.isEmpty()) {
            throw new IOException("未选择蓝牙打印机");
        }
        Set<BluetoothDevice> devices = adapter.getBondedDevices();
        if (devices != null) {
            for (BluetoothDevice device : devices) {
                if (deviceName.equals(device.getName()) || deviceName.equalsIgnoreCase(device.getAddress())) {
                    return device;
                }
            }
        }
        throw new IOException("未找到已配对的蓝牙打印机:" + deviceName);
    }

    /**
     * Sends raw bytes over the link (the label printer uses it too).
     */
    @Override
    public boolean write(byte[] data) {
        synchronized (sLock) {
            if (sState != STATE_CONNECTED || sOutputStream == null) {
                Log.debug("蓝牙打印机未连接");
                return false;
            }
            try {
                sOutputStream.write(data);
                sOutputStream.flush();
                return true;
            } catch (IOException ex) {
                Log.debug("蓝牙打印机发送失败:" + ex.getMessage());
                Close();
                return false;
            }
        }
    }

    /**
     * Drops the link so that another device can be chosen.
     */
    @Override
    public void Close() {
        synchronized (sLock) {
            try {
                if (sSocket != null) {
                    sSocket.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                sSocket = null;
                sOutputStream = null;
                setState(STATE_NONE);
            }
        }
    }

    private void setState(int state) {
        sState = state;
        if (mHandler != null) {
            mHandler.obtainMessage(MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
        }
    }
}
