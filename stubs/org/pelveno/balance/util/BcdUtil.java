// Stand-in for the barcode scale SDK's BCD helper (org.pelveno.balance.util.BcdUtil).
package org.pelveno.balance.util;

public class BcdUtil {
    /** A PLU field holds six digits, three BCD bytes. */
    private static final int MIN_DIGITS = 6;

    private BcdUtil() {
    }

    /**
     * Packs decimal digits two per byte, high digit first, left-padded with zeros to at least six
     * digits and to an even count: "12" gives {0x00, 0x00, 0x12}, "1234567" gives {0x01, 0x23,
     * 0x45, 0x67}. A character that is not a digit throws NumberFormatException.
     */
    public static byte[] str2Bcd(String digits) {
        StringBuilder sb = new StringBuilder(digits);
        while (sb.length() < MIN_DIGITS || sb.length() % 2 != 0) {
            sb.insert(0, '0');
        }
        byte[] bcd = new byte[sb.length() / 2];
        for (int i = 0; i < bcd.length; i++) {
            bcd[i] = (byte) ((digit(sb.charAt(2 * i)) << 4) | digit(sb.charAt(2 * i + 1)));
        }
        return bcd;
    }

    private static int digit(char c) {
        int d = Character.digit(c, 10);
        if (d < 0) {
            throw new NumberFormatException("not a decimal digit: '" + c + "'");
        }
        return d;
    }
}
