package com.sylalin.rfcard;

/**
 * Control of the RF (member) card reader.
 */
public class RFCardControl {
    /** Told the outcome of one card read: the card number, or why none was read. */
    public interface RFCardDelegate {
        void onReadCardComplete(boolean success, String cardNo, String errorString);
    }
}
