/*
 * Checks the idle lock of the fresh main screen under Robolectric by back-dating the screen's
 * last-input time through reflection and then advancing the main looper in whole minutes, so that
 * the once-a-minute check sees a chosen idle time. Each test stores the lock settings as system
 * parameters before launching the screen. It then reads the next started activity to tell whether
 * the lock opened. The unlock path builds the lock activity from the captured intent and then
 * drives its password box, its alert and its finishing state.
 */
package com.sylalin.epos.frame;

import static com.sylalin.epos.frame.FreshTestSupport.idle;
import static com.sylalin.epos.frame.FreshTestSupport.lastAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;

import com.sylalin.epos.R;
import com.sylalin.epos.database.DbBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The idle lock of the fresh main screen: after the set minutes without input the lock screen
 * opens, and only the signed-in operator's password (01 / 1234) closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class LockScreenActivityTest {
    /**
     * Created new in setUp and closed in tearDown, so no launched screen or recorded event carries
     * over between tests.
     */
    private FreshTestSupport t;

    @Before
    public void setUp() throws Exception {
        t = new FreshTestSupport();
    }

    @After
    public void tearDown() {
        t.close();
    }

    /**
     * Advancing the paused main looper by virtual time runs the delayed tasks due within that
     * span, such as the periodic idle check, but it does not move System.currentTimeMillis.
     */
    private static void minutes(int minutes) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
    }

    /** The screen's last input was minutes ago (its idle clock runs on the wall clock). */
    private static void lastInputAgo(FreshMainActivity activity, int minutes) throws Exception {
        // Reflection writes the private field directly because looper time alone never ages it.
        Field last = FreshMainActivity.class.getDeclaredField("mLastUserActionTime");
        last.setAccessible(true);
        // For example, 3 stores now minus 180000 ms; the long literal makes the product a long.
        last.setLong(activity, System.currentTimeMillis() - minutes * 60 * 1000L);
    }

    @Test
    public void locksAfterTheIdleMinutesAndOpensWithTheOperatorsPassword() throws Exception {
        // The lock is switched on with a two-minute limit before the screen starts.
        DbBase.setSysParam("lockScreenEnable", "1");
        DbBase.setSysParam("lockScreenTime", "2");
        FreshMainActivity activity = t.launch();

        // The check runs once a minute: one minute idle is within the two.
        lastInputAgo(activity, 1);
        // One minute of looper time lets the check run once, while the recorded idle time is one
        // minute, which is under the limit, so nothing starts.
        minutes(1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A touch restarts the idle time.
        lastInputAgo(activity, 3);
        // The input time is first back-dated past the limit and then touched; the next check
        // starts nothing, which shows that the touch replaced the stored time.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        minutes(1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Back-dated again with no touch, three minutes is over two, so the next check starts the
        // lock activity.
        lastInputAgo(activity, 3);
        minutes(1);
        Intent lock = shadowOf(activity).getNextStartedActivity();
        assertNotNull(lock);
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());

        // setup() runs the lock activity through create, start and resume with the captured
        // intent, as the main screen would have it started.
        ActivityController<LockScreenActivity> controller = Robolectric.buildActivity(LockScreenActivity.class, lock).setup();
        LockScreenActivity screen = controller.get();
        assertTrue(LockScreenActivity.isVisible);
        // While it is open no second lock starts, and the back key does not leave it.
        minutes(3);
        // Three more looper minutes pass over the limit again, yet no second intent appears while
        // the static isVisible flag is set.
        assertNull(shadowOf(activity).getNextStartedActivity());
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        EditText password = screen.findViewById(R.id.theLockPasswordEditText);
        // A wrong password shows the alert that lastAlert reads back, and the screen stays open.
        password.setText("0000");
        screen.findViewById(R.id.theUnlockButton).performClick();
        idle();
        assertEquals("密码不正确|请输入当前操作员的密码", lastAlert());
        assertFalse(screen.isFinishing());

        // The operator's password finishes the screen, clears isVisible and leaves event 29 in the
        // recorded events.
        password.setText("1234");
        screen.findViewById(R.id.theUnlockButton).performClick();
        idle();
        assertTrue(screen.isFinishing());
        assertFalse(LockScreenActivity.isVisible);
        assertTrue(t.events.contains(29));
        // The lock activity's lifecycle is ended here so that it does not stay alive past the
        // test.
        controller.pause().stop().destroy();

        // Unlocking counts as input: the idle time starts again.
        minutes(1);
        // With the idle time reset by the unlock, one minute stays under the limit.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theMoreFunctionsLockOpensAtOnce() {
        FreshMainActivity activity = t.launch();
        // Posting event 48 on the global bus starts the lock with no idle wait; idle() lets the
        // posted work run on the main looper.
        com.sylalin.epos.common.GlobalEvent.post(48, null);
        idle();
        Intent lock = shadowOf(activity).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
    }

    @Test
    public void noLockWhileTheSettingIsOff() throws Exception {
        DbBase.setSysParam("lockScreenEnable", "0");
        DbBase.setSysParam("lockScreenTime", "1");
        FreshMainActivity activity = t.launch();
        // Even ten minutes idle against a one-minute limit starts nothing while the setting is
        // "0".
        lastInputAgo(activity, 10);
        minutes(5);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
