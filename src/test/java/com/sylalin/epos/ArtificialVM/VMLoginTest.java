package com.sylalin.epos.ArtificialVM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.Operator;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.pojo.SessionInfo;
import com.sylalin.util.AES;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.LibUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Login through VMLogin against the back-end stand-in: the shakehands, the login, what is kept
 * for the next start, and the offline check LoginActivity makes against the stored operator.
 */
@RunWith(RobolectricTestRunner.class)
public class VMLoginTest {
    private BackendFixture backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendFixture.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void ordinaryLoginKeepsLoginAndSession() throws Exception {
        BackendFixture.Result<UserLoginInfo> result = BackendFixture.ordinaryLogin("1001", "01", "1234");
        assertTrue(result.message, result.success);

        UserLoginInfo stored = DbBase.getUserLoginInfo();
        assertNotNull(stored);
        assertEquals("1001", stored.tenantCode);
        assertEquals("01", stored.operatorCode);
        assertEquals(1, stored.recentLoginMode);
        assertEquals("1001", stored.storeId);
        assertEquals("01", stored.ordinaryLoginUser);
        assertTrue(stored.isCashier);
        LibUtil libUtil = ApplicationEx.getLibUtil();
        // The password is kept only in encrypted form, and decrypting with libUtil.P() gives back
        // the typed "1234".
        assertEquals("1234", AES.decrypt(libUtil.P(), stored.ordinaryLoginPassword));

        // The tenant calls go to the host that shakehands named.
        assertEquals(backend.server.platformUrl(), GCFunc.getHostName());
        SessionInfo session = GCFunc.getSessionInfo();
        assertFalse(session.shakehands.isEmpty());
        // The session holds the same shakehands value that libUtil.RequestShakehands returns.
        assertEquals(session.shakehands, libUtil.RequestShakehands());
        assertFalse(session.userKey.isEmpty());
        assertFalse(session.checkCode.isEmpty());
        assertEquals("01", session.operatorCode);

        // The same password logged in again is stored under a fresh random IV, so not alike.
        assertTrue(BackendFixture.ordinaryLogin("1001", "01", "1234").success);
        String again = DbBase.getUserLoginInfo().ordinaryLoginPassword;
        assertNotEquals(stored.ordinaryLoginPassword, again);
        assertEquals("1234", AES.decrypt(libUtil.P(), again));
    }

    @Test
    public void wrongPasswordIsRefused() {
        BackendFixture.Result<UserLoginInfo> result = BackendFixture.ordinaryLogin("1001", "01", "9999");
        assertFalse(result.success);
        assertNotNull(result.message);
        assertFalse(result.message.isEmpty());
        // A refused login leaves no stored login record.
        assertNull(DbBase.getUserLoginInfo());
    }

    @Test
    public void quickLoginKeepsQuickAccount() throws Exception {
        BackendFixture.Result<UserLoginInfo> result = new BackendFixture.Result<>();
        VMLogin.quickLogin("13800000001", "1234", result);
        assertTrue(result.await().message, result.success);

        UserLoginInfo stored = DbBase.getUserLoginInfo();
        assertEquals("01", stored.operatorCode);
        assertEquals(0, stored.recentLoginMode);
        // A quick login leaves storeId empty and keeps the account in quickLoginUser rather than
        // ordinaryLoginUser.
        assertEquals("", stored.storeId);
        assertEquals("13800000001", stored.quickLoginUser);
        assertEquals("1234", AES.decrypt(ApplicationEx.getLibUtil().P(), stored.quickLoginPassword));
    }

    @Test
    public void quickLoginWithWrongPasswordIsRefused() {
        BackendFixture.Result<UserLoginInfo> result = new BackendFixture.Result<>();
        VMLogin.quickLogin("13800000001", "0000", result);
        assertFalse(result.await().success);
        // As with ordinary login, a refused quick login stores nothing.
        assertNull(DbBase.getUserLoginInfo());
    }

    @Test
    public void offlineLoginChecksStoredOperator() {
        // Operator 02 with password 0000 logs in and downloads the operators table, so the offline
        // check below has a stored operator to compare with.
        backend.loginAndDownload("1001", "02", "0000");

        // LoginActivity's offline check: the stored operator's password against MD5(P1(typed)).
        Operator operator = DbBase.getOperator("02");
        assertNotNull(operator);
        LibUtil libUtil = ApplicationEx.getLibUtil();
        // equalsIgnoreCase tolerates a difference in hex letter case between the stored hash and
        // the one computed here.
        assertTrue(operator.password.equalsIgnoreCase(ExtFunc.MD5(libUtil.P1("0000"))));
        // The other operator's password must not match this operator's hash.
        assertFalse(operator.password.equalsIgnoreCase(ExtFunc.MD5(libUtil.P1("1234"))));
        // An operator code not in the downloaded data gives null.
        assertNull(DbBase.getOperator("99"));
    }
}
