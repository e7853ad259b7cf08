/*
 * Sends receipt bytes to a network printer over one TCP socket per instance. connect opens the
 * socket with a 3-second limit on both connecting and reads, write pushes each buffer and flushes
 * it, and Close drops the socket. All three are synchronized on the instance, so a write never
 * overlaps a connect or Close. Until connect succeeds, or after Close, write finds no stream and
 * returns false.
 */
package com.sylalin.printer;

import android.content.Context;

import com.sylalin.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Receipt printer on the network: ESC/POS bytes over a TCP socket to the address and port from
 * the printer settings (raw port, usually 9100).
 */
public class WifiPrinter extends PrintFun {
    static final int CONNECT_TIMEOUT = 3000;

    private final String mHost;
    private final int mPort;
    private Socket mSocket;
    private OutputStream mOutputStream;

    public WifiPrinter(Context pContext, String host, int port) {
        super(pContext);
        mHost = host;
        mPort = port;
    }

    /**
     * Opens the connection.
     *
     * @throws IOException when the printer cannot be reached
     */
    public synchronized void connect() throws IOException {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(mHost, mPort), CONNECT_TIMEOUT);
            socket.setSoTimeout(CONNECT_TIMEOUT);
            mOutputStream = socket.getOutputStream();
            mSocket = socket;
        } catch (IOException ex) {
            // The socket that failed to connect is closed so it does not hold a descriptor; the
            // exception goes on to the caller, which reports the failure.
            socket.close();
            throw ex;
        }
    }

    @Override
    public synchronized boolean write(byte[] data) {
        if (mOutputStream == null) {
            Log.debug("网络打印机未连接");
            return false;
        }
        try {
            mOutputStream.write(data);
            mOutputStream.flush();
            return true;
        } catch (IOException ex) {
            Log.debug("网络打印机发送失败:" + ex.getMessage());
            return false;
        }
    }

    @Override
    public synchronized void Close() {
        try {
            if (mSocket != null) {
                mSocket.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // Clearing both fields even when close throws makes later writes return false instead
            // of using a closed stream.
            mSocket = null;
            mOutputStream = null;
        }
    }
}
