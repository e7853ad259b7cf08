// Stand-in for the barcode scale SDK's DeviceOpException (org.pelveno.balance.DeviceOpException).
package org.pelveno.balance;

/**
 * Failure of a scale operation, carrying the SDK's code: 10000 for a device that does not answer,
 * 10002 for hot key data outside the scale's limits.
 */
public class DeviceOpException extends Exception {
    public DeviceOpException(int code) {
        super(describe(code));
    }

    private static String describe(int code) {
        switch (code) {
            case 10000:
                return "10000: the scale did not answer";
            case 10002:
                return "10002: hot key data out of range";
            default:
                return String.valueOf(code);
        }
    }
}
