/*
 * Exercises the static conversions in Utils: hex text to bytes and back, UCS-2 and unsigned
 * little-endian card fields, and hexadecimal parsing to long. It also covers the lookups that turn
 * nation codes and three-letter nationality codes into display names, including the fallback
 * results for unknown, lowercase or non-numeric codes.
 */
package com.landenix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/** The ID-card reader's conversions: hex text, little-endian fields and the code tables. */
public class UtilsTest {
    @Test
    public void hexRoundTrip() {
        byte[] bytes = Utils.hexStringToBytes("0a1B2cFF");
        assertArrayEquals(new byte[]{0x0A, 0x1B, 0x2C, (byte) 0xFF}, bytes);
        assertEquals("0a1b2cff", Utils.bytesToHexString(bytes, 0, bytes.length));
        // Offset 1 and length 2 select bytes 0x1B and 0x2C.
        assertEquals("1b2c", Utils.bytesToHexString(bytes, 1, 2));
        assertEquals("80", Utils.bytesToHexString((byte) 0x80));
        assertNull(Utils.bytesToHexString(bytes, 0, 0));
        assertNull(Utils.hexStringToBytes(""));
        // an odd length drops the last digit
        assertArrayEquals(new byte[]{(byte) 0xAB}, Utils.hexStringToBytes("abc"));
    }

    @Test
    public void littleEndianFieldsOfTheCard() {
        // UCS-2 little-endian name field, as the card stores it
        assertEquals("张三", Utils.byteToString(new byte[]{0x20, 0x5F, 0x09, 0x4E}));
        // Each pair is low byte first, so 0x41 0x00 is 'A'; the unpaired trailing 0x7F is dropped.
        assertEquals("AB", Utils.byteToString(new byte[]{0x41, 0x00, 0x42, 0x00, 0x7F}));
        // Little-endian: 0x01 + 0x02 * 256 = 513.
        assertEquals("513", Utils.byteToIntString(new byte[]{0x01, 0x02, 0x00, 0x00}));
        // The four bytes are read unsigned, so all 0xFF gives 4294967295 rather than -1.
        assertEquals("4294967295", Utils.byteToIntString(new byte[]{-1, -1, -1, -1}));
    }

    @Test
    public void hexNumbers() {
        // An uppercase "0X" prefix is accepted; 0x1F = 31.
        assertEquals(31L, Utils.parseString16ToLong("0X1F"));
        assertEquals(-1L, Utils.parseString16ToLong("ffffffffffffffff"));
        assertThrows(NumberFormatException.class, () -> Utils.parseString16ToLong("1ffffffffffffffff"));
        assertThrows(NumberFormatException.class, () -> Utils.parseMd5L16ToLong("1g"));
        assertThrows(NumberFormatException.class, () -> Utils.parseString16ToLong(null));
        // toUnsigned maps the byte -1 to 255.
        assertEquals(255, Utils.toUnsigned((byte) -1));
    }

    @Test
    public void nationAndNationalityTables() {
        assertEquals("汉", Utils.getNation("01"));
        assertEquals("基诺", Utils.getNation("56"));
        assertEquals("外国血统", Utils.getNation("58"));
        // Code "57" and code "0" both fall back to the same catch-all name.
        assertEquals("其他", Utils.getNation("57"));
        assertEquals("其他", Utils.getNation("0"));
        // A non-numeric code throws instead of falling back.
        assertThrows(NumberFormatException.class, () -> Utils.getNation("汉"));

        assertEquals("中国", Utils.getNationalName("CHN"));
        assertEquals("英国", Utils.getNationalName("GBS"));
        assertEquals("联合国", Utils.getNationalName("UN"));
        // the last chain, reached only after every earlier one missed
        assertEquals("美属维尔京群岛", Utils.getNationalName("VIR"));
        // An unknown uppercase code and the lowercase form of a known one give two different
        // fallback names, so the lookup is case-sensitive.
        assertEquals("国籍不详", Utils.getNationalName("ZZZ"));
        assertEquals("未知国籍", Utils.getNationalName("chn"));
    }
}
