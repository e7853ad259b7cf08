package com.sylalin.LabelPrinter;

import com.sun.jna.Memory;
import com.sun.jna.ptr.IntByReference;

import java.io.IOException;

import CallBackLog.LogSDK;

/**
 * The USB port of an SNBC label printer, driven through the vendor's native library
 * (possdkshared), which calls back into the Java callback that openPrinter registers.
 */
abstract class SnbcPort implements LabelPrinter.Port {
    // Held so that the native side's callback is not collected while the port is open.
    Object mCallback;
    private LogSDK mLogSDK;

    /** Registers the callback (kept in mCallback) and opens the printer; 0 when it was found. */
    abstract int openPrinter();

    /** What open reports when the printer was not found. */
    abstract String notFoundMessage();

    abstract int sendData(Memory buffer, int length, IntByReference sent);

    abstract void closePort();

    @Override
    public void open() throws IOException {
        int result;
        try {
            mLogSDK = new LogSDK();
            result = openPrinter();
        } catch (Throwable ex) {
            mCallback = null;
            throw new IOException("SNBC打印机驱动库不可用", ex);
        }
        if (result != 0) {
            mCallback = null;
            throw new IOException(notFoundMessage());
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
        if (sendData(buffer, data.length, sent) != 0) {
            throw new IOException("SNBC标签打印机发送失败");
        }
    }

    @Override
    public void close() {
        if (mCallback != null) {
            closePort();
        }
        mCallback = null;
    }
}
