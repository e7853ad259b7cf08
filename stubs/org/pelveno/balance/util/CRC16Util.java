// Stand-in for the barcode scale SDK's CRC and number-field helper (org.pelveno.balance.util.CRC16Util).
package org.pelveno.balance.util;

public class CRC16Util {
    private CRC16Util() {
    }

    /**
     * CRC-16/XMODEM (polynomial 0x1021, initial value 0) of all of data, high byte first: the
     * bytes of "123456789" give {0x31, 0xC3}.
     */
    public static byte[] CRC_XModem(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        crc &= 0xFFFF;
        return new byte[]{(byte) (crc >> 8), (byte) crc};
    }

    /**
     * Reads the first four bytes as one int, high byte first: {0, 0, 1, 2} gives 258.
     */
    public static int byteArrayToIntFour(byte[] bytes) {
        return ((bytes[0] & 0xFF) << 24) | ((bytes[1] & 0xFF) << 16)
                | ((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
    }

    /**
     * A six-byte field, high byte first (prices and tares): 1250 gives {0, 0, 0, 0, 0x04, 0xE2}.
     */
    public static byte[] toHH6(long value) {
        byte[] out = new byte[6];
        for (int i = 5; i >= 0; i--) {
            out[i] = (byte) (value & 0xFF);
            value >>= 8;
        }
        return out;
    }

    /**
     * A two-byte field, high byte first (shelf life in days): 365 gives {0x01, 0x6D}.
     */
    public static byte[] toHH2(int value) {
        return new byte[]{(byte) ((value >> 8) & 0xFF), (byte) (value & 0xFF)};
    }
}
