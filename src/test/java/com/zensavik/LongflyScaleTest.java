package com.zensavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android_serialport_api.LongflyScaleStandIn;

/**
 * The Longfly scale driver reads the built-in scale (the stand-in module on /dev/ttymxc3): the
 * weight frames are parsed into net, tare and stable, and tare, zero and re-weighing work as the
 * driver and the module agree.
 */
@RunWith(RobolectricTestRunner.class)
public class LongflyScaleTest {
    private Longfly_Scale scale;
    private int messages;

    @Before
    public void powerUp() {
        LongflyScaleStandIn.reset();
    }

    @After
    public void powerDown() {
        if (scale != null) {
            scale.stop();
        }
        LongflyScaleStandIn.reset();
    }

    private Longfly_Scale open() {
        return new Longfly_Scale(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 100) {
                messages++;
            }
            return true;
        }));
    }

    /** Waits until the driver reports the state, the net and the tare, stable. */
    private void awaitStable(int state, int net, int tare) throws InterruptedException {
        int[] n = new int[1], t = new int[1], s = new int[1];
        long end = System.currentTimeMillis() + 5000;
        int result = 0;
        while (System.currentTimeMillis() < end) {
            result = scale.get_weights_longfly(n, t, s);
            if (result == state && n[0] == net && t[0] == tare && s[0] == 1) {
                return;
            }
            Thread.sleep(50);
        }
        fail("expected state " + state + " net " + net + " tare " + tare + " stable, was " + result + " " + n[0] + " " + t[0] + " " + s[0]);
    }

    @Test
    public void weighsTaresAndReweighs() throws Exception {
        LongflyScaleStandIn.place(1250);
        scale = open();
        awaitStable(0, 1250, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("each reading is announced to the handler", messages > 0);

        // tare the 1250 g container, then fill it
        assertEquals(0, scale.Order_Tare());
        int[] n = new int[1], t = new int[1], s = new int[1];
        scale.get_weights_longfly(n, t, s);
        assertEquals(0, n[0]);
        assertEquals(1250, t[0]);
        LongflyScaleStandIn.place(1980);
        awaitStable(0, 730, 1250);
        // a second tare is refused while one is set; clear it and the gross is back
        assertEquals(-1, scale.Order_Tare());
        assertEquals(0, scale.Order_Cancel_Tare());
        awaitStable(0, 1980, 0);

        // typed tare keeps the gross
        assertEquals(0, scale.Order_DigitalTare(300));
        awaitStable(0, 1680, 300);
        // zero is refused while a tare is set
        assertEquals(-2, scale.Order_Clear_Zero());
        assertEquals(0, scale.Order_Cancel_Tare());

        // re-weigh on a new connection: the module keeps its reading
        scale.stop();
        LongflyScaleStandIn.place(640);
        scale = open();
        awaitStable(0, 640, 0);
    }

    @Test
    public void zeroTakesOnlyASmallDriftAndOverRangeIsReported() throws Exception {
        LongflyScaleStandIn.place(25);
        scale = open();
        awaitStable(0, 25, 0);
        assertEquals(0, scale.Order_Clear_Zero());
        awaitStable(0, 0, 0);
        LongflyScaleStandIn.place(1025);
        awaitStable(0, 1000, 0);

        // a load is not zeroed away (the module answers 0x69)
        assertEquals(-1, scale.Order_Clear_Zero());
        awaitStable(0, 1000, 0);

        // beyond the 15 kg range the driver reports over weight (-2)
        LongflyScaleStandIn.place(15100);
        int[] n = new int[1], t = new int[1], s = new int[1];
        long end = System.currentTimeMillis() + 5000;
        int result = 0;
        while (System.currentTimeMillis() < end && (result = scale.get_weights_longfly(n, t, s)) != -2) {
            Thread.sleep(50);
        }
        assertEquals(-2, result);
        int[] maxKg = new int[1];
        scale.get_weights_longfly(n, t, s, maxKg);
        assertEquals(15, maxKg[0]);

        // the module answers its version and parameters
        byte[] version = new byte[12];
        assertEquals(0, scale.Order_ReadVer(version));
        assertEquals('S', version[0]);
        assertEquals(0, scale.Order_Set_Use_Add_Weight(5000));
        int[] added = new int[2];
        assertEquals(0, scale.Order_Read_Weight(added));
        assertEquals(5000, added[1]);
    }
}
