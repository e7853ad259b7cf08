/*
 * Drives LoginActivity under Robolectric against BackendServer instances started on local ports
 * from a JSON data file. It covers ordinary, quick and offline login, the agreement check, the
 * version notice, channel switching and the help page. setUp starts one server, points GCFunc's
 * platform domain at it and sets the agreement box on. tearDown stops every server any test
 * started, all of them tracked in servers. Replies arrive from other threads, so tests poll the
 * main looper through await or settle rather than calling idle once. The offline tests need a
 * first online login, which stores UserLoginInfo in DbBase.
 */
package com.sylalin.epos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import backend.BackendServer;

import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.common.WebApiImpl;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.frame.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The login screen against the back-end stand-in on a loopback port (stubs/backend/data.json:
 * merchant 1001, operator 01 with password 1234, quick-login account 13800000001).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Every server startServer made, so tearDown also stops the extra ones a test starts
     * (offering, first, second) and not only the default.
     */
    private final List<BackendServer> servers = new ArrayList<>();
    /**
     * The server started in setUp; tests that start their own server point GCFunc at that one
     * instead and leave this one running unused.
     */
    private BackendServer server;
    /**
     * Kept from launch so the version tests can pause and resume the same activity instance.
     */
    private ActivityController<LoginActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = startServer(null);
        // Must come before launch, because the activity sends requests to this domain as soon as
        // it resumes.
        GCFunc.setPlatformDomain(server.platformUrl());
        // The agreement box starts checked, so ordinaryLogin passes that gate;
        // uncheckedAgreementIsRefusedWithItsMessage clears it on the view instead.
        GCFunc.setAgreeCheckBoxOn(true);
    }

    @After
    public void tearDown() {
        for (BackendServer s : servers) {
            s.stop();
        }
    }

    @Test
    public void ordinaryLoginOpensTheMainScreen() {
        LoginActivity activity = launch();
        ordinaryLogin(activity, "1234");

        // The login reply comes back off the main thread, so awaitStarted polls rather than
        // checking once.
        Intent started = awaitStarted(activity);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        UserLoginInfo info = DbBase.getUserLoginInfo();
        assertEquals("1001", info.tenantCode);
        assertEquals("01", info.ordinaryLoginUser);
        assertEquals(1, info.recentLoginMode);
        // The server saw exactly one client, so the login reached it a single time.
        assertEquals(1, server.clients().size());
        // After a successful login the password field is emptied.
        assertEquals("", activity.binding.thePasswordEditText.getText().toString());
    }

    @Test
    public void uncheckedAgreementIsRefusedWithItsMessage() {
        LoginActivity activity = launch();
        activity.binding.theAgreeCheckBox.setChecked(false);
        ordinaryLogin(activity, "1234");
        // The refusal is local, so one idle is enough to show the dialog; zero clients on the
        // server below proves no request went out.
        idle();

        assertEquals("请同意用户协议和隐私政策", dialogText(R.id.theTitleTextView));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertNull(DbBase.getUserLoginInfo());
        assertEquals(0, server.clients().size());
    }

    @Test
    public void emptyPasswordIsRefused() {
        LoginActivity activity = launch();
        activity.binding.theMerchantCodeEditText.setText("1001");
        activity.binding.theUserEditText.setText("01");

        // With the password empty the button is disabled, so the test submits through the keyboard
        // GO action instead.
        assertFalse(activity.binding.theLoginButton.isEnabled());
        activity.onEditorAction(activity.binding.thePasswordEditText, EditorInfo.IME_ACTION_GO, null);
        // settle rather than idle gives any request time to come back before the test checks that
        // nothing started.
        settle();

        // The empty password moves focus to the password field instead of logging in.
        assertTrue(activity.binding.thePasswordEditText.hasFocus());
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertNull(DbBase.getUserLoginInfo());
    }

    @Test
    public void wrongPasswordShowsTheServersRefusal() {
        LoginActivity activity = launch();
        ordinaryLogin(activity, "9999");

        // Title and message come from the server's refusal reply, so await polls for up to 20 s.
        assertTrue(await(() -> "登录失败".equals(dialogText(R.id.theTitleTextView))));
        assertEquals("操作员或密码错误", dialogText(R.id.theMessageTextView));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertNull(DbBase.getUserLoginInfo());
    }

    @Test
    public void quickLoginOpensTheMainScreen() {
        LoginActivity activity = launch();
        // The quick tab shows its own input layout, but the login button is shared with the
        // ordinary tab.
        activity.binding.theQuickLoginTextView.performClick();
        idle();
        assertEquals(View.VISIBLE, activity.binding.theQuickLoginLayout.getVisibility());
        activity.binding.theQuickUserEditText.setText("13800000001");
        activity.binding.theQuickPasswordEditText.setText("1234");
        activity.binding.theLoginButton.performClick();

        Intent started = awaitStarted(activity);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        UserLoginInfo info = DbBase.getUserLoginInfo();
        // recentLoginMode is 0 for quick login and 1 for ordinary (see
        // ordinaryLoginOpensTheMainScreen); operatorCode 01 was never typed, so it comes from the
        // login result.
        assertEquals(0, info.recentLoginMode);
        assertEquals("13800000001", info.quickLoginUser);
        assertEquals("01", info.operatorCode);
    }

    @Test
    public void offlineLoginWhenTheServerIsUnreachable() throws Exception {
        LoginActivity activity = launch();
        ordinaryLogin(activity, "1234");
        // The first online login stores the UserLoginInfo that offline login needs later.
        awaitStarted(activity);
        // Consumes the MainActivity intent, so the later check only sees the one the offline login
        // starts.
        shadowOf(activity).getNextStartedActivity();

        server.stop();
        Thread.sleep(700); // the login button takes one click per 600 ms
        ordinaryLogin(activity, "1234");
        assertTrue(await(() -> "登录失败".equals(dialogText(R.id.theTitleTextView))));
        // A stored login for merchant 1001 exists, so the failure dialog's confirm button carries
        // the offline choice.
        TextView offline = ShadowDialog.getLatestDialog().findViewById(R.id.theConfirmButton);
        assertEquals("离线登录", offline.getText().toString());
        offline.performClick();
        // Offline login starts MainActivity on the click itself, so one idle is enough and no
        // polling is needed.
        idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void offlineLoginRefusesAnotherMerchant() throws Exception {
        LoginActivity activity = launch();
        ordinaryLogin(activity, "1234");
        awaitStarted(activity);
        shadowOf(activity).getNextStartedActivity();

        server.stop();
        Thread.sleep(700);
        // The merchant field is not empty, so ordinaryLogin keeps 1002 here.
        activity.binding.theMerchantCodeEditText.setText("1002");
        ordinaryLogin(activity, "1234");
        assertTrue(await(() -> "登录失败".equals(dialogText(R.id.theTitleTextView))));
        // No offline choice: the stored login belongs to merchant 1001.
        TextView button = ShadowDialog.getLatestDialog().findViewById(R.id.theConfirmButton);
        assertEquals("确定", button.getText().toString());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void versionCheckShowsTheNewerVersion() throws Exception {
        // The copied data gets an appVersion entry at the start of the platform object, offering
        // 9.1.0, which the test expects to be shown as a newer version.
        BackendServer offering = startServer(new String[] {"\"platform\": {",
                "\"platform\": {\n  \"appVersion\": {\"version\": \"9.1.0\", \"message\": \"修复若干问题\", \"url\": \"\", \"fileLength\": 0, \"inReview\": false},"});
        GCFunc.setPlatformDomain(offering.platformUrl());
        LoginActivity activity = launch();
        // On the first launch, with no stored login yet, the notice stays hidden.
        assertEquals(View.GONE, activity.binding.theNewVersionTextView.getVisibility());
        ordinaryLogin(activity, "1234");
        awaitStarted(activity);

        // Back on the login screen with a stored login, the version is checked again.
        controller.pause().resume();
        // The version reply arrives asynchronously, so the test polls until the notice shows.
        assertTrue(await(() -> activity.binding.theNewVersionTextView.getVisibility() == View.VISIBLE));
        String text = activity.binding.theNewVersionTextView.getText().toString();
        assertTrue(text, text.contains("检测到新版本：9.1.0"));
        assertTrue(text, text.contains("修复若干问题"));
        assertEquals(View.VISIBLE, activity.binding.theUpdateVersionTextView.getVisibility());
    }

    @Test
    public void versionCheckHidesTheNoticeWhenCurrent() {
        LoginActivity activity = launch();
        ordinaryLogin(activity, "1234");
        awaitStarted(activity);
        // Forced visible first, so hiding it on resume can be seen; the default data offers no
        // newer version.
        activity.binding.theNewVersionTextView.setVisibility(View.VISIBLE);

        controller.pause().resume();
        assertTrue(await(() -> activity.binding.theNewVersionTextView.getVisibility() == View.GONE));
        assertEquals(View.GONE, activity.binding.theUpdateVersionTextView.getVisibility());
    }

    @Test
    public void switchChannelMovesToTheNextDomain() throws Exception {
        BackendServer second = startServer(null);
        // second is started first so its URL is known; first's data has its empty domains list
        // replaced by one that names second.
        BackendServer first = startServer(new String[] {"\"domains\": []", "\"domains\": [\"" + second.platformUrl() + "\"]"});
        GCFunc.setPlatformDomain(first.platformUrl());
        LoginActivity activity = launch();
        // The domain list of channel one names channel two.
        assertTrue(await(() -> GCFunc.getAdditionDomains().contains(":" + second.port())));

        activity.binding.changeDomainTextView.performClick();
        idle();
        assertEquals("已切换到通道二", dialogText(R.id.theTitleTextView));
        // The switch changes the active API base at once, before any login.
        assertEquals(second.platformUrl(), WebApiImpl.getPlatformApi());

        // Channel one is gone; the login goes through channel two.
        first.stop();
        ordinaryLogin(activity, "1234");
        Intent started = awaitStarted(activity);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // With first stopped, all login traffic went to second.
        assertEquals(1, second.clients().size());
    }

    @Test
    public void helpShowsTheHelpPage() {
        LoginActivity activity = launch();
        activity.binding.theHelpImageButton.performClick();
        idle();

        HelpDialogFragment help = null;
        // Scans every fragment in the activity's manager and keeps the last HelpDialogFragment it
        // finds.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HelpDialogFragment) {
                help = (HelpDialogFragment) f;
            }
        }
        assertNotNull(help);
        WebView page = help.getView().findViewById(R.id.theHelpWebView);
        assertEquals("file:///android_asset/help.html", shadowOf(page).getLastLoadedUrl());
        help.getView().findViewById(R.id.theConfirmButton).performClick();
        idle();
        // The confirm button dismisses the help dialog.
        assertFalse(help.isAdded());
    }

    // ---- helpers ----

    /** Starts a stand-in server from the sample data file, with one text replacement when given. */
    private BackendServer startServer(String[] replace) throws Exception {
        // A relative path, so the tests must run with the module root as the working directory.
        Path data = Paths.get("stubs/backend/data.json");
        if (replace != null) {
            String text = new String(Files.readAllBytes(data), StandardCharsets.UTF_8);
            // If the data file no longer holds the search text, the test fails here instead of
            // running against unchanged data.
            assertTrue(replace[0], text.contains(replace[0]));
            data = Files.createTempFile("login-data", ".json");
            // The temporary copy is removed when the JVM exits.
            data.toFile().deleteOnExit();
            Files.write(data, text.replace(replace[0], replace[1]).getBytes(StandardCharsets.UTF_8));
        }
        // The port passed is 0; tests read the real address back through platformUrl() and port().
        BackendServer s = BackendServer.start(data, 0);
        servers.add(s);
        return s;
    }

    private LoginActivity launch() {
        // As on a device where storage access was granted once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup runs create, start and resume; visible attaches the window so clicks and focus
        // work.
        controller = Robolectric.buildActivity(LoginActivity.class).setup().visible();
        LoginActivity activity = controller.get();
        // Lets the requests sent on resume come back, so they do not land in the middle of the
        // test.
        settle();
        return activity;
    }

    private static void ordinaryLogin(LoginActivity activity, String password) {
        // Clicks the ordinary tab only when it is not already selected, so repeated calls leave
        // the tab alone.
        if (!activity.binding.theOrdinaryLoginTextView.isSelected()) {
            activity.binding.theOrdinaryLoginTextView.performClick();
        }
        // Keeps a merchant code the test typed, such as 1002 in
        // offlineLoginRefusesAnotherMerchant.
        if (activity.binding.theMerchantCodeEditText.getText().length() == 0) {
            activity.binding.theMerchantCodeEditText.setText("1001");
        }
        activity.binding.theUserEditText.setText("01");
        activity.binding.thePasswordEditText.setText(password);
        activity.binding.theLoginButton.performClick();
    }

    private static Intent awaitStarted(LoginActivity activity) {
        // peek leaves the intent in place, so callers can still read it or consume it.
        assertTrue("no screen started", await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).peekNextStartedActivity();
    }

    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog is showing, so conditions like "x".equals(dialogText(...))
        // stay false instead of throwing.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView view = dialog.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private static void idle() {
        // Runs only the tasks already queued on the main looper; replies posted later from other
        // threads need another call, hence the loops below.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the requests the screen starts on resume (agreement links, domain list) come back. */
    private static void settle() {
        // Always waits the full 1.5 s, about 75 rounds of idle and a 20 ms sleep, however early
        // the replies come.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            idle();
            sleep(20);
        }
    }

    /** Runs the main looper until the condition holds, for at most 20 s. */
    private static boolean await(BooleanSupplier condition) {
        // Checks after each idle, about 20 ms apart; after the deadline it runs one last idle and
        // check, so a reply posted right at the end still counts.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep(20);
        }
        idle();
        return condition.getAsBoolean();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }
}
