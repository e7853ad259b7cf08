// Stand-in for the barcode scale SDK's hex helper (org.pelveno.balance.util.HexUtil).
package org.pelveno.balance.util;

public class HexUtil {
    private HexUtil() {
    }

    /**
     * Four bytes, high byte first: 0x01020304 gives {1, 2, 3, 4}, so index 3 is the low byte.
     */
    public static byte[] intToByteArray(int value) {
        return new byte[]{
                (byte) ((value >> 24) & 0xFF),
                (byte) ((value >> 16) & 0xFF),
                (byte) ((value >> 8) & 0xFF),
                (byte) (value & 0xFF)};
    }
}
