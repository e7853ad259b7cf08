/*
 * Tests WebApiImpl's channel switching between the platform domain and the additional domains kept
 * in GCFunc, and GCFunc.checkSystemDate against the last hand-over time. Both tests work through
 * GCFunc's static settings, and the first expects no platform domain to be set when it starts.
 */
package com.sylalin.epos.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sylalin.util.ExtFunc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** The platform address channels the login screen switches, and the clock check before checkout. */
@RunWith(RobolectricTestRunner.class)
public class WebApiImplTest {

    @Test
    public void changeDomainCyclesThroughTheSettingAndTheAdditionalDomains() {
        // With no domain set, the API base is empty and changeDomain returns 0.
        assertEquals("", WebApiImpl.getPlatformApi());
        assertEquals(0, WebApiImpl.changeDomain());

        GCFunc.setPlatformDomain("127.0.0.1:18080");
        // Entries may be plain strings or objects with Domain; each gets a scheme and a trailing
        // slash, and the entry equal to the platform domain is not added twice, which leaves three
        // channels: 1 is the setting, 2 and 3 come from the list.
        GCFunc.setAdditionDomains("[\"http://127.0.0.1:18081\", {\"Domain\":\"127.0.0.1:18082/\"}, \"127.0.0.1:18080\"]");
        WebApiImpl.setupAdditionDomains();
        assertEquals("http://127.0.0.1:18080/", WebApiImpl.getPlatformApi());

        // changeDomain returns the number of the channel now in use and wraps from 3 back to 1.
        assertEquals(2, WebApiImpl.changeDomain());
        assertEquals("http://127.0.0.1:18081/", WebApiImpl.getPlatformApi());
        assertEquals(3, WebApiImpl.changeDomain());
        assertEquals("http://127.0.0.1:18082/", WebApiImpl.getPlatformApi());
        assertEquals(1, WebApiImpl.changeDomain());
        assertEquals("http://127.0.0.1:18080/", WebApiImpl.getPlatformApi());

        // The platform drops the domain in use: back to channel 1.
        WebApiImpl.changeDomain();
        // Clearing the list while channel 2 is in use falls back to channel 1, for both the API
        // base and the current domain.
        GCFunc.setAdditionDomains("");
        WebApiImpl.setupAdditionDomains();
        assertEquals("http://127.0.0.1:18080/", WebApiImpl.getPlatformApi());
        assertEquals("http://127.0.0.1:18080/", GCFunc.getCurrentDomain());
    }

    @Test
    public void checkSystemDateRejectsAClockThatWentBack() {
        long now = System.currentTimeMillis();
        GCFunc.setLastHandOverTime(ExtFunc.getDateStr(new Date(now - 3600_000L), "yyyy-MM-dd HH:mm:ss"));

        // The last hand-over is one hour ago: one minute behind now is accepted, ten minutes
        // behind is refused although still after the hand-over, earlier than the hand-over or the
        // epoch is refused, and one second ahead passes.
        assertTrue(GCFunc.checkSystemDate(null, new Date(now)));
        assertTrue(GCFunc.checkSystemDate(null, new Date(now - 60_000L)));
        assertFalse(GCFunc.checkSystemDate(null, new Date(now - 10 * 60_000L)));
        assertFalse(GCFunc.checkSystemDate(null, new Date(now - 2 * 3600_000L)));
        assertFalse(GCFunc.checkSystemDate(null, new Date(0)));
        assertTrue(GCFunc.checkSystemDate(null, new Date(now + 1000)));
    }
}
