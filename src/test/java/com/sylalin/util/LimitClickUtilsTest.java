package com.sylalin.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A tap sooner than the interval after the last accepted tap is fast and ignored. */
@RunWith(RobolectricTestRunner.class)
public class LimitClickUtilsTest {
    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void tapsWithinTheIntervalAreFast() {
        advance(5000);
        assertFalse(LimitClickUtils.isFastClick());
        advance(999);
        assertTrue(LimitClickUtils.isFastClick());
        // A fast tap does not restart the interval.
        advance(1);
        assertFalse(LimitClickUtils.isFastClick());

        advance(600);
        assertFalse(LimitClickUtils.isFastClick(500));
        advance(499);
        assertTrue(LimitClickUtils.isFastClick(500));
    }
}
