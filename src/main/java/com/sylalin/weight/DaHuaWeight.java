/*
 * Reads one weight from a scale on a serial port, on a background thread, and delivers it on the
 * main thread. readWeight opens the configured port at 9600 baud and polls up to 50 reads. It
 * parses each frame of six or more bytes as ASCII digits with three implied decimals and rounds
 * the result. cancel sets a volatile flag and interrupts the thread. The loop checks that flag on
 * each pass, and the failure callbacks are skipped once it is set.
 */
package com.sylalin.weight;

import android.text.TextUtils;

import com.sylalin.epos.common.GCFunc;
import com.sylalin.http.AsyncCompleteBlock;
import com.sylalin.http.GCD;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.Log;
import com.sylalin.util.SerialPort;

import java.io.File;
import java.io.InputStream;

public class DaHuaWeight {
    private volatile boolean mIsCanceled = false;
    private Thread thread = null;

    public void readWeight(AsyncCompleteBlock<Double> completeBlock) {
        String serialPort = GCFunc.getWeightScaleCom();
        // These early returns never call the callback, so a caller waiting on it gets no answer
        // when no port is configured.
        if (TextUtils.isEmpty(serialPort) || serialPort.equalsIgnoreCase("NONE") || serialPort.contains("../")) {
            return;
        }

        // Cleared on every call, so an earlier cancel does not stop a new read.
        mIsCanceled = false;
        thread = new Thread(() -> {
            SerialPort comSerialPort = null;
            boolean isSuccess = false;
            try {
                InputStream inputStream = null;
                byte[] buffer = new byte[256];
                comSerialPort = new SerialPort(new File(serialPort), 9600, 0);
                inputStream = comSerialPort.getInputStream();

                int n = 0;
                // Caps the attempts at 50 reads. Only short reads sleep 100 ms, so the wait time
                // depends on how long read blocks.
                while (!mIsCanceled && n++ < 50) {
                    int length = inputStream.read(buffer);
                    // Reads shorter than six bytes are treated as incomplete frames and skipped.
                    if (length >= 6) {
                        // skip a leading LF CR or CR
                        int i = 0;
                        if (buffer[0] == 0x0A && buffer[1] == 0x0D) {
                            i = 2;

                        } else if (buffer[0] == 0x0D) {
                            i = 1;
                        }

                        // the digits end at the next LF CR or NUL
                        int end = i;
                        // Stops at an LF CR pair or a NUL byte, or at the end of the read data if
                        // neither appears.
                        while (end < length) {
                            if ((buffer[end] == 0x0A && end + 1 < length && buffer[end + 1] == 0x0D)
                                    || (buffer[end] == 0x00)) {
                                break;
                            }
                            end++;
                        }

                        // Accumulates the digits and skips spaces, so the frame " 1250" gives
                        // 1250, which the division below turns into 1.25.
                        double weight = 0.0f;
                        for (; i < end; i++) {
                            if (buffer[i] != 0x20) {
                                weight = weight * 10 + (buffer[i] - 0x30);
                            }
                        }

                        weight /= Math.pow(10, 3);
                        Log.debug("weight: " + weight);
                        // A zero reading is not accepted, so polling continues until a positive
                        // weight arrives or the attempts run out.
                        if (weight > 0) {
                            // Rounded to the number of digits from GCFunc.getWeightRound before it
                            // is delivered.
                            final double value_ = ExtFunc.round(weight, GCFunc.getWeightRound());
                            inputStream.close();
                            comSerialPort.close();
                            isSuccess = true;
                            GCD.dispatch_async_in_main_thread(
                                    () -> completeBlock.onComplete(true, value_, null));
                            inputStream.close();
                            comSerialPort.close();
                            break;
                        }

                    } else {
                        Thread.sleep(100);
                    }
                }

                // Runs after the loop ends without a positive weight, whether from the attempt cap
                // or from a cancel. Only the non-cancelled case reports failure with 0.0.
                if (!isSuccess) {
                    inputStream.close();
                    comSerialPort.close();

                    if (!mIsCanceled) {
                        GCD.dispatch_async_in_main_thread(
                                () -> completeBlock.onComplete(false, 0.0, null));
                    }
                }

            } catch (Exception e) {
                // Port errors and an interrupt from cancel during the sleep both land here. The
                // port is closed and failure is reported only if not cancelled.
                e.printStackTrace();

                if (comSerialPort != null) {
                    comSerialPort.close();
                }

                if (!mIsCanceled) {
                    GCD.dispatch_async_in_main_thread(
                            () -> completeBlock.onComplete(false, 0.0, null));
                }
            }
        });
        thread.start();
    }

    /**
     * The flag alone ends the loop at its next check. The interrupt breaks a pending sleep, which
     * then ends in the catch block without a callback.
     */
    public void cancel() {
        mIsCanceled = true;
        if (thread != null) {
            try {
                thread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
