package com.sylalin.rfcard;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import com.sylalin.util.Log;

/**
 * Reads member cards with the terminal's own NFC reader while a screen is in front. In "READ"
 * mode a card held to the reader is reported through {@link NfcReaderState}: code 0 with its
 * card number (its serial number, numbered as {@link RFCardControl#cardNo(byte[])} does), or code
 * 1 when the card gave no serial number. A terminal without NFC, or with NFC off, reads nothing.
 */
public class NfcCardControl {
    public static final String MODE_READ = "READ";

    private static final int READER_FLAGS = NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B
            | NfcAdapter.FLAG_READER_NFC_F | NfcAdapter.FLAG_READER_NFC_V | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK;

    private final Activity mActivity;
    private final String mMode;
    private final String mTag;
    private NfcAdapter mAdapter;
    private boolean mEnabled;

    private NfcCardControl(Activity activity, String mode, String tag) {
        mActivity = activity;
        mMode = mode;
        mTag = tag;
    }

    /**
     * @param activity the screen the reads belong to
     * @param mode     what to do with a card; "READ" reads its number
     * @param tag      the caller's name, for the log
     */
    public static NfcCardControl newInstance(Activity activity, String mode, String tag) {
        return new NfcCardControl(activity, mode, tag);
    }

    /** Takes hold of the terminal's NFC reader, if it has one. */
    public NfcCardControl registerNfc() {
        mAdapter = mActivity == null ? null : NfcAdapter.getDefaultAdapter(mActivity);
        if (mAdapter == null) {
            Log.debug(mTag + " NfcCardControl: no NFC reader");
        }
        return this;
    }

    /** Reads cards while the screen is in front (call from onResume). */
    public void enableForegroundDispatch() {
        if (mAdapter == null || mEnabled || !mAdapter.isEnabled()) {
            return;
        }
        try {
            mAdapter.enableReaderMode(mActivity, this::onTagDiscovered, READER_FLAGS, new Bundle());
            mEnabled = true;
        } catch (Exception e) {
            Log.debug(mTag + " NfcCardControl enable: " + e);
        }
    }

    /** Stops reading cards (call from onPause). */
    public void disableForegroundDispatch() {
        if (mAdapter == null || !mEnabled) {
            return;
        }
        mEnabled = false;
        try {
            mAdapter.disableReaderMode(mActivity);
        } catch (Exception e) {
            Log.debug(mTag + " NfcCardControl disable: " + e);
        }
    }

    /** Lets the NFC reader go. */
    public void unregisterNfc() {
        disableForegroundDispatch();
        mAdapter = null;
    }

    /** A card came into the field (on the NFC thread). */
    void onTagDiscovered(Tag tag) {
        if (!MODE_READ.equalsIgnoreCase(mMode)) {
            return;
        }
        byte[] serial = tag == null ? null : tag.getId();
        if (serial == null || serial.length == 0) {
            NfcReaderState.post(NfcReaderState.CODE_ERROR, "卡片无序列号");
        } else {
            NfcReaderState.post(NfcReaderState.CODE_CARD, RFCardControl.cardNo(serial));
        }
    }
}
