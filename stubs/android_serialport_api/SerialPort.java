// Stand-in for android_serialport_api.SerialPort (a JNI serial-port library that no registry serves): the port is answered by an emulated device chosen by the device node's name.
package android_serialport_api;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A serial port whose far end is an emulated device, picked by the node's file name as the
 * drivers open them: {@code ttymxc3} is the built-in scale ({@link LongflyScaleStandIn}), and
 * {@code ttyACM0}..{@code ttyACM9} and {@code ttymxc4} are the built-in RF card reader
 * ({@link LongflyRfStandIn}). Any other node cannot be opened, as on a terminal without it.
 * Reads block until the device has something to send; after {@link #close()} they return -1.
 */
public class SerialPort {
    /** The far end of an emulated port. */
    interface Device {
        /** Blocks until the device sends, and returns what it sends; null once closed. */
        byte[] read() throws IOException;

        /** Bytes the host writes to the device. */
        void write(byte[] data, int off, int len) throws IOException;

        void close();
    }

    private final File mDevice;
    private final Device mFarEnd;
    private final InputStream mInputStream;
    private final OutputStream mOutputStream;

    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        mDevice = device;
        String name = device.getName();
        if (name.equals("ttymxc3")) {
            mFarEnd = new LongflyScaleStandIn();
        } else if (name.matches("ttyACM[0-9]") || name.equals("ttymxc4")) {
            mFarEnd = new LongflyRfStandIn();
        } else {
            throw new IOException("no device on " + device);
        }
        mInputStream = new PortInputStream(mFarEnd);
        mOutputStream = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                mFarEnd.write(b, off, len);
            }
        };
    }

    public InputStream getInputStream() {
        return mInputStream;
    }

    public OutputStream getOutputStream() {
        return mOutputStream;
    }

    public void close() {
        mFarEnd.close();
    }

    @Override
    public String toString() {
        return "SerialPort(" + mDevice + ")";
    }

    /** Hands out what the device sends; a chunk larger than the caller's buffer is split. */
    private static final class PortInputStream extends InputStream {
        private final Device mFarEnd;
        private byte[] mPending;
        private int mPendingOff;

        PortInputStream(Device farEnd) {
            mFarEnd = farEnd;
        }

        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            int n = read(one, 0, 1);
            return n < 0 ? -1 : one[0] & 0xFF;
        }

        @Override
        public synchronized int read(byte[] b, int off, int len) throws IOException {
            if (len == 0) {
                return 0;
            }
            if (mPending == null || mPendingOff >= mPending.length) {
                mPending = mFarEnd.read();
                mPendingOff = 0;
                if (mPending == null) {
                    return -1;
                }
            }
            int n = Math.min(len, mPending.length - mPendingOff);
            System.arraycopy(mPending, mPendingOff, b, off, n);
            mPendingOff += n;
            return n;
        }

        @Override
        public void close() {
            mFarEnd.close();
        }
    }
}
