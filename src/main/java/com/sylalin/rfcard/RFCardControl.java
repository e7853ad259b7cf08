package com.sylalin.rfcard;

import android.content.Context;

import com.example.longfly_sdk_rf.Longfly_RF;

/**
 * Control of the RF (member) card reader built into the terminal, through its driver
 * {@link Longfly_RF}: open the reader, find the card in its field and give its card number.
 * A card's number is the serial number the reader reports, read as one unsigned number in the
 * order the bytes come and written in decimal, ten digits for the usual 4-byte serial (e.g.
 * 1A 2B 3C 4D gives 0439041101); the NFC reader gives the same number for the same card.
 */
public class RFCardControl {
    /** Told the outcome of one card read: the card number, or why none was read. */
    public interface RFCardDelegate {
        void onReadCardComplete(boolean success, String cardNo, String errorString);
    }

    /** Outcome of one search of the field. */
    static final int FOUND = 0;
    static final int NO_CARD = 1;
    static final int NO_ANSWER = 2;
    static final int NOT_OPEN = 3;

    private final Longfly_RF mReader;
    private boolean mOpen;
    private String mCardNo;

    public RFCardControl(Context context) {
        // without the driver's debug log, which writes a file per command
        mReader = new Longfly_RF(context, false);
    }

    /**
     * Opens the reader: 0 when open, else the driver's code (-1 no reader found, -2 no right to
     * its port, -3 the port failed).
     */
    public int open() {
        int result = mReader.OpenDev();
        mOpen = result == 0;
        return result;
    }

    /**
     * Searches the field once (the driver tries up to six times); on FOUND the number is in
     * {@link #getCardNo()}.
     */
    int search() {
        mCardNo = null;
        if (!mOpen) {
            return NOT_OPEN;
        }
        byte[] data = new byte[6];
        int result = mReader.SerchCard_Ex(data);
        if (result == 0) {
            // the driver frames the 4 serial bytes between 0x15 and 0x39
            byte[] serial = new byte[]{data[1], data[2], data[3], data[4]};
            mCardNo = cardNo(serial);
            return FOUND;
        }
        if (result == -3) {
            return NOT_OPEN;
        }
        return result == -2 ? NO_ANSWER : NO_CARD;
    }

    /** The number of the card last found, or null. */
    public String getCardNo() {
        return mCardNo;
    }

    /** Beeps the reader, as after a good read. */
    void beep() {
        if (mOpen) {
            mReader.Buzzer();
        }
    }

    public void close() {
        mReader.CloseDev();
        mOpen = false;
    }

    /**
     * The card number of a serial number (see the class notes): 4 bytes give ten digits, longer
     * serials (up to 7 bytes) as many as they need.
     */
    public static String cardNo(byte[] serial) {
        long value = 0;
        int n = Math.min(serial.length, 7);
        for (int i = 0; i < n; i++) {
            value = (value << 8) | (serial[i] & 0xFF);
        }
        String digits = Long.toString(value);
        StringBuilder sb = new StringBuilder();
        for (int i = digits.length(); i < 10; i++) {
            sb.append('0');
        }
        return sb.append(digits).toString();
    }
}
