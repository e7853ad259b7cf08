/*
 * Opens a device file for both reading and writing, then wraps the one file descriptor in an input
 * stream and an output stream for the caller. Closing releases that shared descriptor. In this
 * code the baud rate and flags appear only in the log line that close writes.
 */
package com.sylalin.util;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * 串口（设备文件）读写。
 * <p>
 * 以读写方式打开设备文件；波特率与标志位记录在对象中，线路参数由设备（或系统）预先配置，
 * 本类不做 termios 设置。
 */
public class SerialPort {
    private final File mDevice;
    private final int mBaudRate;
    private final int mFlags;
    private final RandomAccessFile mFile;
    private final FileInputStream mInputStream;
    private final FileOutputStream mOutputStream;

    /**
     * @param device   设备文件，如 /dev/ttyS1
     * @param baudRate 波特率
     * @param flags    打开标志
     * @throws SecurityException 设备不可读写
     * @throws IOException       打开失败
     */
    public SerialPort(File device, int baudRate, int flags) throws SecurityException, IOException {
        // A missing device gives an IOException before permissions are checked, so it is never
        // reported as a SecurityException.
        if (!device.exists()) {
            throw new IOException("no such device: " + device);
        }
        if (!device.canRead() || !device.canWrite()) {
            throw new SecurityException("no read/write permission on " + device);
        }
        mDevice = device;
        mBaudRate = baudRate;
        mFlags = flags;
        mFile = new RandomAccessFile(device, "rw");
        // Both streams share this descriptor, so reads and writes go to the same open device.
        FileDescriptor fd = mFile.getFD();
        mInputStream = new FileInputStream(fd);
        mOutputStream = new FileOutputStream(fd);
    }

    public InputStream getInputStream() {
        return mInputStream;
    }

    public OutputStream getOutputStream() {
        return mOutputStream;
    }

    public void close() {
        try {
            // Closing the file closes the shared descriptor, so the streams returned by the
            // getters stop working as well.
            mFile.close();
        } catch (IOException e) {
            // A failure to close is logged with the port settings and not thrown, so close never
            // throws.
            Log.debug("close " + mDevice + " (" + mBaudRate + "," + mFlags + "): " + e);
        }
    }
}
