package com.example.longfly_sdk_rf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.sylalin.rfcard.RFCardControl;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import android_serialport_api.LongflyRfStandIn;

/**
 * The RF card driver reads a member card from the built-in reader (the stand-in reader): the
 * search gives the card's serial number, which is the member card number, and blocks are read and
 * written only with the sector's key.
 */
@RunWith(RobolectricTestRunner.class)
public class LongflyRfTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Longfly_RF reader;

    @Before
    public void openReader() throws Exception {
        LongflyRfStandIn.reset();
        // On an S116 the driver opens the reader's node /dev/ttymxc4; the test's node stands there.
        ShadowBuild.setModel("S116");
        reader = new Longfly_RF(RuntimeEnvironment.getApplication(), false);
        File node = new File(folder.newFolder("dev"), "ttymxc4");
        node.createNewFile();
        reader.TTY_DEV[10] = node.getPath();
        assertEquals(0, reader.OpenDev());
    }

    @After
    public void closeReader() {
        reader.CloseDev();
        LongflyRfStandIn.reset();
    }

    @Test
    public void readsTheMemberCardNumber() {
        LongflyRfStandIn.present("1A2B3C4D");
        byte[] data = new byte[6];
        assertEquals(0, reader.SerchCard_Ex(data));
        assertArrayEquals(new byte[]{0x15, 0x1A, 0x2B, 0x3C, 0x4D, 0x39}, data);
        assertEquals("0439041101", RFCardControl.cardNo(Arrays.copyOfRange(data, 1, 5)));
    }

    @Test
    public void noCardAndBlocksNeedTheKey() {
        // no card in the field: the reader's reason (0x01) comes back after its retries
        assertEquals(1, reader.SerchCard(1));

        LongflyRfStandIn.present("00000102");
        byte[] key = {-1, -1, -1, -1, -1, -1};
        assertEquals(0, reader.LoadPSW(0, 1, key));
        byte[] memberNo = Arrays.copyOf("M000123".getBytes(StandardCharsets.US_ASCII), 16);
        assertEquals(0, reader.WriteBlock(1, 1, memberNo));
        byte[] block = new byte[16];
        assertEquals(0, reader.ReadBlock(1, 1, block));
        assertArrayEquals(memberNo, block);

        // a new sector key locks out the old one: reads fail at once with 0x0C
        byte[] newKey = {1, 2, 3, 4, 5, 6};
        assertEquals(0, reader.ModifyPSW(1, newKey));
        assertEquals(0x0C, reader.ReadBlock(1, 1, new byte[16]));
        assertEquals(0, reader.LoadPSW(0, 1, newKey));
        assertEquals(0, reader.ReadBlock(1, 1, block));
        // a card taken away is not read
        LongflyRfStandIn.remove();
        assertEquals(1, reader.ReadBlock(1, 1, block));
    }

    @Test
    public void aReaderInDebugModeWritesItsLogToTheRfLogFolder() {
        new Longfly_RF(RuntimeEnvironment.getApplication()).CloseDev();
        File[] logs = new File(Environment.getExternalStorageDirectory(), "RfLog").listFiles();
        assertNotNull(logs);
        assertEquals(1, logs.length);
        assertTrue(logs[0].getName().endsWith("RfLog.txt"));
    }
}
