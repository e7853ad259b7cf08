/*
 * Robolectric tests of DeviceSender's packet framing against BarcodeScaleStandIn, which records
 * every package it receives. Every package starts with a 17-byte header. The header has a start
 * byte of 3, a package index in bytes 1 to 4, 0x90 in byte 7 and the command in byte 8. Byte 15 is
 * the wrapping sum of bytes 1 to 14 and byte 16 is 4. Data then follows from byte 17, ending with
 * an XModem CRC where a package carries one. Sends report progress through a listener, checked
 * after idling the main looper. clearPlu and the hot-key checks report at once. The tests cover
 * PLU layout, hot-key paging, error codes, argument checks and how a clear is ordered after a
 * running goods send.
 */
package org.pelveno.balance;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import devices.BarcodeScaleStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pelveno.balance.bean.OpenKeyInfo;
import org.pelveno.balance.bean.OpenPluInfo;
import org.pelveno.balance.util.CRC16Util;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** DeviceSender against the loopback barcode scale stand-in on 127.0.0.1:5002. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSenderTest {
    /**
     * Every call targets this host, where the loopback scale listens.
     */
    private static final String SCALE = "127.0.0.1";
    private BarcodeScaleStandIn scale;

    @Before
    public void setUp() throws Exception {
        // A static flag, reset so a cancel left by another test cannot stop these sends.
        DeviceSender.isCancel = false;
        scale = new BarcodeScaleStandIn();
    }

    @After
    public void tearDown() {
        if (scale != null) {
            scale.close();
        }
    }

    /** Runs the main looper until the listener has seen {@code last} or ten seconds pass. */
    private static void awaitProgress(List<Integer> progress, int last) throws InterruptedException {
        // Returns once the latest progress value equals last, or silently after 10 s. On a timeout
        // the assertions that follow report the failure.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // Only the newest value is compared, so earlier progress steps do not end the wait.
            if (!progress.isEmpty() && progress.get(progress.size() - 1) == last) {
                return;
            }
            Thread.sleep(20);
        }
    }

    /**
     * Checks the header rules shared by every command.
     */
    private static void assertHeader(byte[] p, int index, int command) {
        assertEquals(3, p[0]);
        // The index counts from 0 within one send: PLU and hot-key packages number 0, 1, 2 and so
        // on, while single-package commands use 0.
        assertEquals(index, CRC16Util.byteArrayToIntFour(Arrays.copyOfRange(p, 1, 5)));
        assertEquals((byte) 0x90, p[7]);
        assertEquals((byte) command, p[8]);
        // The byte sum wraps in byte arithmetic, matching how the sender fills byte 15.
        byte sum = 0;
        for (int i = 1; i < 15; i++) {
            sum += p[i];
        }
        assertEquals(sum, p[15]);
        assertEquals(4, p[16]);
    }

    @Test
    public void sendGoodsPushesOnePackagePerPlu() throws Exception {
        // Two PLUs: the first has a leading-zero item code and a final argument of 1, the second a
        // six-digit number and a final argument of 0.
        List<OpenPluInfo> goods = Arrays.asList(
                new OpenPluInfo(12, "0012", "2000012", 7, "苹果", 1250, 20, 365, 1),
                new OpenPluInfo(345678, "99", "2999999", 3, "散装大米", 399, 0, 30, 0));
        List<Integer> progress = new ArrayList<>();
        // Progress is reported on the main looper, so awaitProgress idles it while waiting for
        // 100.
        DeviceSender.sendGoods(SCALE, goods, progress::add);
        awaitProgress(progress, 100);

        // For two PLUs the listener gets a single 100 and no intermediate steps.
        assertEquals(Arrays.asList(100), progress);
        List<byte[]> packets = scale.packets();
        assertEquals(2, packets.size());
        for (int i = 0; i < 2; i++) {
            byte[] p = packets.get(i);
            // 531 = 17 header + 512 payload + 2 CRC bytes.
            assertEquals(531, p.length);
            assertHeader(p, i, 0x00);
            // Bytes 13 and 14 hold the big-endian length of payload plus CRC: 0x0202 = 514 = 512 +
            // 2.
            assertEquals(0x02, p[13]);
            assertEquals(0x02, p[14]);
            byte[] payload = Arrays.copyOfRange(p, 17, 529);
            // The CRC covers only the 512 payload bytes, not the header.
            assertArrayEquals(CRC16Util.CRC_XModem(payload), Arrays.copyOfRange(p, 529, 531));
        }
        byte[] first = Arrays.copyOfRange(packets.get(0), 17, 529);
        // The PLU number is packed two decimal digits per byte, so 12 is 00 00 12 and 345678 is 34
        // 56 78.
        assertArrayEquals(new byte[]{0x00, 0x00, 0x12}, Arrays.copyOfRange(first, 0, 3));
        // The item code "0012" is written as "12" followed by a zero byte.
        assertEquals("12", new String(first, 3, 2, "GBK"));      // leading zeros dropped
        assertEquals(0, first[5]);
        assertEquals("2000012", new String(first, 19, 7, "GBK"));
        byte[] name = "苹果".getBytes(Charset.forName("GBK"));
        assertArrayEquals(name, Arrays.copyOfRange(first, 41, 41 + name.length));
        // The constructor's numbers sit at fixed payload offsets: 1250 at 161 as six bytes, 7 at
        // 174, 365 at 178 as two bytes, 1 at 182 and 20 at 189.
        assertArrayEquals(CRC16Util.toHH6(1250), Arrays.copyOfRange(first, 161, 167));
        assertEquals(7, first[174]);
        assertArrayEquals(CRC16Util.toHH2(365), Arrays.copyOfRange(first, 178, 180));
        assertEquals(1, first[182]);
        // Byte 184 follows the last constructor argument: 1 here, 0 for the second PLU.
        assertEquals(1, first[184]);                              // sold by weight
        assertEquals((byte) 0x81, first[185]);
        assertArrayEquals(CRC16Util.toHH6(20), Arrays.copyOfRange(first, 189, 195));

        byte[] second = Arrays.copyOfRange(packets.get(1), 17, 529);
        assertArrayEquals(new byte[]{0x34, 0x56, 0x78}, Arrays.copyOfRange(second, 0, 3));
        assertEquals(0, second[184]);
    }

    @Test
    public void sendGoodsReportsAConnectionErrorWhenNoScaleAnswers() throws Exception {
        // With the listener closed there is nothing to connect to, so the send reports -2 instead
        // of progress.
        scale.close();
        scale = null;
        List<Integer> progress = new ArrayList<>();
        DeviceSender.sendGoods(SCALE, Arrays.asList(new OpenPluInfo(1, "1", "2000001", 1, "x", 1, 0, 1, 0)), progress::add);
        awaitProgress(progress, -2);
        assertEquals(Arrays.asList(-2), progress);
    }

    @Test
    public void sendGoodsReportsAnErrorForAnItemCodeWithLetters() throws Exception {
        List<Integer> progress = new ArrayList<>();
        // An item code containing letters cannot be encoded, so the send fails with -2 and no
        // progress.
        DeviceSender.sendGoods(SCALE, Arrays.asList(new OpenPluInfo(1, "A01", "A01", 1, "x", 1, 0, 1, 0)), progress::add);
        awaitProgress(progress, -2);
        assertEquals(Arrays.asList(-2), progress);
    }

    @Test
    public void sendHotKeyAlwaysSendsFourPackagesPaddedWithEmptyKeys() throws Exception {
        List<OpenKeyInfo> keys = new ArrayList<>();
        for (int i = 1; i <= 100; i++) {
            keys.add(new OpenKeyInfo(1, i, 1, i));
        }
        List<Integer> progress = new ArrayList<>();
        DeviceSender.sendHotKey(SCALE, keys, progress::add);
        awaitProgress(progress, 100);

        // One progress value per package, four in all.
        assertEquals(4, progress.size());
        List<byte[]> packets = scale.packets();
        assertEquals(4, packets.size());
        // 275 = 17 + 64 keys × 4 bytes + 2 CRC, and 211 = 17 + 48 × 4 + 2; 3 × 64 + 48 = 240 keys
        // fill the keyboard.
        int[] lengths = {275, 275, 275, 211};
        for (int i = 0; i < 4; i++) {
            byte[] p = packets.get(i);
            assertEquals(lengths[i], p.length);
            assertHeader(p, i, 0xA1);
            int keyBytes = p.length - 19;
            // As with PLUs, bytes 13 and 14 give the key bytes plus 2 for the CRC, e.g. 256 + 2 =
            // 258 for a full package.
            assertEquals(keyBytes + 2, ((p[13] & 0xFF) << 8) | (p[14] & 0xFF));
            assertArrayEquals(CRC16Util.CRC_XModem(Arrays.copyOfRange(p, 17, 17 + keyBytes)),
                    Arrays.copyOfRange(p, 17 + keyBytes, p.length));
        }
        // key 1 opens package 0, key 65 opens package 1, key 100 is its 36th and the rest are empty
        assertArrayEquals(new byte[]{0x00, 0x00, 0x01, 0x00}, Arrays.copyOfRange(packets.get(0), 17, 21));
        // Key values are packed decimal: 65 is written 0x65 and 100 is 0x01 0x00.
        assertArrayEquals(new byte[]{0x00, 0x00, 0x65, 0x00}, Arrays.copyOfRange(packets.get(1), 17, 21));
        // Package 1 starts at key 65, so key 100 is entry 35 from 0, at byte offset 35 × 4.
        assertArrayEquals(new byte[]{0x00, 0x01, 0x00, 0x00}, Arrays.copyOfRange(packets.get(1), 17 + 35 * 4, 17 + 36 * 4));
        assertArrayEquals(new byte[4], Arrays.copyOfRange(packets.get(1), 17 + 36 * 4, 17 + 37 * 4));
        // The last package is all zeros because only 100 of the 240 keys were given.
        assertArrayEquals(new byte[192], Arrays.copyOfRange(packets.get(3), 17, 209));
    }

    @Test
    public void sendHotKeyRejectsKeysBeyondTheKeyboardBeforeSending() throws Exception {
        // 241 keys is one more than the 240 the four packages hold.
        List<OpenKeyInfo> tooMany = new ArrayList<>();
        for (int i = 1; i <= 241; i++) {
            tooMany.add(new OpenKeyInfo(1, 1, 1, i));
        }
        // Rejected by throwing before any connection is made, so the listener can be null.
        assertThrows(DeviceOpException.class, () -> DeviceSender.sendHotKey(SCALE, tooMany, null));
        // A first field of 2 is rejected, and so is a key position of 241.
        assertThrows(DeviceOpException.class,
                () -> DeviceSender.sendHotKey(SCALE, Arrays.asList(new OpenKeyInfo(2, 1, 1, 5)), null));
        assertThrows(DeviceOpException.class,
                () -> DeviceSender.sendHotKey(SCALE, Arrays.asList(new OpenKeyInfo(1, 241, 1, 5)), null));
        // The pause gives any stray package time to arrive, so the empty list shows nothing was
        // sent.
        Thread.sleep(200);
        assertTrue(scale.packets().isEmpty());
    }

    @Test
    public void clearPluSendsTheClearHeaderAndReportsTheAnswer() throws Exception {
        boolean[] cleared = {false};
        // The listener has already run when clearPlu returns, so no waiting is needed before the
        // check.
        DeviceSender.clearPlu(SCALE, b -> cleared[0] = b);
        assertTrue(cleared[0]);
        List<byte[]> packets = scale.packets();
        assertEquals(1, packets.size());
        // A clear is a header with no data: 17 bytes with command 10.
        assertEquals(17, packets.get(0).length);
        assertHeader(packets.get(0), 0, 10);
    }

    /**
     * A clear started during a goods send lands after all of its packages.
     */
    @Test
    public void aClearWaitsForTheGoodsSendUnderWay() throws Exception {
        List<OpenPluInfo> goods = new ArrayList<>();
        for (int i = 1; i <= 200; i++) {
            goods.add(new OpenPluInfo(i, String.valueOf(i), String.valueOf(2000000 + i), 1, "x", 100, 0, 1, 0));
        }
        List<Integer> progress = new ArrayList<>();
        DeviceSender.sendGoods(SCALE, goods, progress::add);
        // Waits until the send is under way before asking for the clear.
        scale.awaitPackets(5, 5000);
        boolean[] cleared = {false};
        DeviceSender.clearPlu(SCALE, b -> cleared[0] = b);
        awaitProgress(progress, 100);
        assertEquals(100, (int) progress.get(progress.size() - 1));
        assertTrue(cleared[0]);
        List<byte[]> packets = scale.packets();
        // 200 PLU packages plus the clear, which is the last one received.
        assertEquals(201, packets.size());
        assertHeader(packets.get(200), 0, 10);
    }

    @Test
    public void shopCodeAndBarcodeStyleGoInTheirDataBytes() throws Exception {
        // Each setting sends one 26-byte package: 17 header bytes + 9 data bytes, command 195.
        DeviceSender.setShopCode(SCALE, 12);
        DeviceSender.setBarcodeStyle(SCALE, 5);
        List<byte[]> packets = scale.awaitPackets(2, 5000);
        assertEquals(2, packets.size());
        byte[] shop = packets.get(0);
        assertEquals(26, shop.length);
        assertHeader(shop, 0, 195);
        // The shop code goes in data byte 0 with byte 3 set to 2, and every other byte is 0xFF.
        assertArrayEquals(new byte[]{12, -1, -1, 2, -1, -1, -1, -1, -1}, Arrays.copyOfRange(shop, 17, 26));
        byte[] style = packets.get(1);
        assertEquals(26, style.length);
        assertHeader(style, 0, 195);
        // The barcode style goes in data byte 3, and the other eight bytes are 0xFF.
        assertArrayEquals(new byte[]{-1, -1, -1, 5, -1, -1, -1, -1, -1}, Arrays.copyOfRange(style, 17, 26));
    }
}
