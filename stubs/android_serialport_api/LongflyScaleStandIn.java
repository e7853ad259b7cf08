// Stand-in for the built-in weighing module behind /dev/ttymxc3 (driven by com.zensavik.Longfly_Scale): emulates the module's 19-byte frames and 8-byte commands.
package android_serialport_api;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The built-in scale. Every {@value #FRAME_MS} ms it sends a weight frame: 0xAA 0x55, the weight
 * in grams as 24-bit little-endian two's complement in bytes 12..14, a status byte 15 (bit 0
 * stable, bit 3 over range, bit 4 under zero), the range in kg little-endian in bytes 16..17 and
 * the checksum in byte 18 (low byte of the sum of bytes 0..17, plus one). The weight is the gross
 * on the plate less the zero point; it is stable once the same gross was sent in 3 frames.
 * <p>
 * Commands are 8 bytes (0xAA, 1, command, 4 data bytes, checksum) and are answered with a 19-byte
 * frame whose byte 1 is the reply code: clear zero (4) 0x68, or 0x69 when the plate is moving or
 * outside 4% of the range; calibrate zero (2) 0x66; calibrate a weight (3) 0x88; close/open the
 * output (0xA0/0xA1) 0x99; state (0xA3) 0x9A; version (0xF2) 0xF2 with 12 ASCII bytes; set the
 * added weight (0xF3), set the range (0xF5) and open set-up (0xF9) 0x00; read parameters (0xF6)
 * 0xF6 with the range in bytes 4..5 and the two added weights in bytes 6..9 and 10..13.
 * <p>
 * The gross on the plate, in grams, is set with {@link #place(int)}, or else taken from the JVM
 * system property {@value #WEIGHT_PROPERTY} (0 when unset). The zero point and range belong to the
 * module, so they outlast a closed port.
 */
public final class LongflyScaleStandIn implements SerialPort.Device {
    public static final String WEIGHT_PROPERTY = "longfly.scale.weight";
    public static final int DEFAULT_RANGE_KG = 15;
    static final long FRAME_MS = 100;
    private static final int STABLE_FRAMES = 3;
    private static final byte[] VERSION = "SI-SCALE-1.0".getBytes(StandardCharsets.US_ASCII);

    private static final Object sLock = new Object();
    private static Integer sGross;
    private static int sZero;
    private static int sRangeKg = DEFAULT_RANGE_KG;
    private static int sCalibrationAddWeight;
    private static int sUseAddWeight;
    private static boolean sOutputOn = true;

    private final LinkedBlockingQueue<byte[]> mReplies = new LinkedBlockingQueue<>();
    private final byte[] mCommand = new byte[8];
    private int mCommandLen;
    private volatile boolean mClosed;
    private long mNextFrameAt = System.currentTimeMillis();
    private int mLastGross = Integer.MIN_VALUE;
    private int mSameFrames;

    LongflyScaleStandIn() {
    }

    /** Puts a gross weight, in grams, on the plate. */
    public static void place(int grams) {
        synchronized (sLock) {
            sGross = grams;
        }
    }

    /** Powers the module up afresh: empty plate (or the property's weight), zero 0, 15 kg range. */
    public static void reset() {
        synchronized (sLock) {
            sGross = null;
            sZero = 0;
            sRangeKg = DEFAULT_RANGE_KG;
            sCalibrationAddWeight = 0;
            sUseAddWeight = 0;
            sOutputOn = true;
        }
    }

    private static int gross() {
        synchronized (sLock) {
            if (sGross != null) {
                return sGross;
            }
        }
        return Integer.getInteger(WEIGHT_PROPERTY, 0);
    }

    @Override
    public byte[] read() throws IOException {
        while (true) {
            if (mClosed) {
                return null;
            }
            long wait = mNextFrameAt - System.currentTimeMillis();
            byte[] reply;
            try {
                reply = wait > 0 ? mReplies.poll(wait, TimeUnit.MILLISECONDS) : mReplies.poll();
            } catch (InterruptedException e) {
                throw new IOException("interrupted", e);
            }
            if (reply != null) {
                return reply;
            }
            if (System.currentTimeMillis() >= mNextFrameAt) {
                mNextFrameAt += FRAME_MS;
                byte[] frame = weightFrame();
                if (frame != null) {
                    return frame;
                }
            }
        }
    }

    private byte[] weightFrame() {
        int gross = gross();
        if (gross == mLastGross) {
            mSameFrames++;
        } else {
            mLastGross = gross;
            mSameFrames = 1;
        }
        int weight;
        int range;
        synchronized (sLock) {
            if (!sOutputOn) {
                return null;
            }
            weight = gross - sZero;
            range = sRangeKg;
        }
        int status = 0;
        if (mSameFrames >= STABLE_FRAMES) {
            status |= 0x01;
        }
        if (weight > range * 1000) {
            status |= 0x08;
        } else if (weight < 0) {
            status |= 0x10;
        }
        byte[] frame = new byte[19];
        frame[0] = (byte) 0xAA;
        frame[1] = 0x55;
        frame[12] = (byte) weight;
        frame[13] = (byte) (weight >> 8);
        frame[14] = (byte) (weight >> 16);
        frame[15] = (byte) status;
        frame[16] = (byte) range;
        frame[17] = (byte) (range >> 8);
        return seal(frame);
    }

    private static byte[] seal(byte[] frame) {
        int sum = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            sum += frame[i];
        }
        frame[frame.length - 1] = (byte) (sum + 1);
        return frame;
    }

    private static byte[] reply(int code) {
        byte[] frame = new byte[19];
        frame[0] = (byte) 0xAA;
        frame[1] = (byte) code;
        return frame;
    }

    private static void putInt(byte[] frame, int at, int value) {
        frame[at] = (byte) value;
        frame[at + 1] = (byte) (value >> 8);
        frame[at + 2] = (byte) (value >> 16);
        frame[at + 3] = (byte) (value >> 24);
    }

    @Override
    public synchronized void write(byte[] data, int off, int len) throws IOException {
        if (mClosed) {
            throw new IOException("port closed");
        }
        for (int i = off; i < off + len; i++) {
            if (mCommandLen == 0 && (data[i] & 0xFF) != 0xAA) {
                continue;
            }
            mCommand[mCommandLen++] = data[i];
            if (mCommandLen == mCommand.length) {
                mCommandLen = 0;
                int sum = 0;
                for (int k = 0; k < 7; k++) {
                    sum += mCommand[k];
                }
                if ((byte) (sum + 1) == mCommand[7]) {
                    byte[] answer = answer(mCommand);
                    if (answer != null) {
                        mReplies.offer(seal(answer));
                    }
                }
            }
        }
    }

    private byte[] answer(byte[] command) {
        int argument = (command[3] & 0xFF) | (command[4] & 0xFF) << 8 | (command[5] & 0xFF) << 16 | (command[6] & 0xFF) << 24;
        int gross = gross();
        synchronized (sLock) {
            switch (command[2] & 0xFF) {
                case 0x04: {
                    boolean moving = gross != mLastGross || mSameFrames < STABLE_FRAMES;
                    if (moving || Math.abs(gross) > sRangeKg * 1000 * 4 / 100) {
                        return reply(0x69);
                    }
                    sZero = gross;
                    return reply(0x68);
                }
                case 0x02:
                    sZero = gross;
                    return reply(0x66);
                case 0x03:
                    return reply(0x88);
                case 0xA0:
                    sOutputOn = false;
                    return reply(0x99);
                case 0xA1:
                    sOutputOn = true;
                    return reply(0x99);
                case 0xA3:
                    return reply(0x9A);
                case 0xF2: {
                    byte[] frame = reply(0xF2);
                    System.arraycopy(VERSION, 0, frame, 2, 12);
                    return frame;
                }
                case 0xF3:
                    sUseAddWeight = argument;
                    return reply(0x00);
                case 0xF5:
                    sRangeKg = argument;
                    return reply(0x00);
                case 0xF6: {
                    byte[] frame = reply(0xF6);
                    frame[4] = (byte) sRangeKg;
                    frame[5] = (byte) (sRangeKg >> 8);
                    putInt(frame, 6, sCalibrationAddWeight);
                    putInt(frame, 10, sUseAddWeight);
                    return frame;
                }
                case 0xF9:
                    return reply(0x00);
                default:
                    return null;
            }
        }
    }

    @Override
    public void close() {
        mClosed = true;
    }
}
