package com.sylalin.rfcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A card read on a terminal without the built-in reader's node ends at once with "no reader", on
 * the main thread; a stopped read tells its delegate nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RFCardReadServiceTest {
    private final List<Object[]> told = new ArrayList<>();

    private void awaitWork() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void withoutAReaderTheReadFails() throws Exception {
        RFCardReadService.shareInstance().startReadCard(RuntimeEnvironment.getApplication(),
                (success, cardNo, error) -> told.add(new Object[]{success, cardNo, error, Looper.myLooper() == Looper.getMainLooper()}));
        awaitWork();
        assertEquals(1, told.size());
        assertFalse((Boolean) told.get(0)[0]);
        assertNull(told.get(0)[1]);
        assertEquals("未检测到读卡器", told.get(0)[2]);
        assertTrue("told on the main thread", (Boolean) told.get(0)[3]);
    }

    @Test
    public void aStoppedReadTellsNothing() throws Exception {
        RFCardReadService.shareInstance().startReadCard(RuntimeEnvironment.getApplication(),
                (success, cardNo, error) -> told.add(new Object[]{success}));
        RFCardReadService.shareInstance().stop();
        awaitWork();
        assertTrue(told.isEmpty());
    }
}
