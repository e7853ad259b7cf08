package com.sylalin.epos.settings;

import static com.sylalin.epos.frame.MainActivityFixture.ALL_GRANTS;
import static com.sylalin.epos.frame.MainActivityFixture.NO_HOST;
import static com.sylalin.epos.frame.MainActivityFixture.clickNav;
import static com.sylalin.epos.frame.MainActivityFixture.idle;
import static com.sylalin.epos.frame.MainActivityFixture.seedLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sylalin.epos.R;
import com.sylalin.epos.frame.MainActivity;
import com.sylalin.epos.frame.MainActivityFixture;
import com.sylalin.epos.frame.SettingsFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import devices.PrinterStandIn;

/** Reaches the label screens as a cashier does: main screen, settings, then the entry. */
final class LabelTestSupport implements AutoCloseable {
    final MainActivityFixture fixture = new MainActivityFixture();
    private final ArrayList<ActivityController<?>> started = new ArrayList<>();
    MainActivity main;
    SettingsFragment settings;

    /** Signs in, opens the main screen and its settings. */
    SettingsFragment openSettings() {
        seedLogin(NO_HOST, 2, ALL_GRANTS);
        main = fixture.launch();
        clickNav(main, "设置");
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingsFragment) {
                settings = (SettingsFragment) fragment;
            }
        }
        assertNotNull(settings);
        return settings;
    }

    /** Clicks the settings entry with that title. */
    void clickEntry(String title) {
        ListView list = settings.getView().findViewById(R.id.theItemListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no settings entry " + title);
    }

    /** Starts the activity that the given one asked for last, and lets its deferred set-up run. */
    <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        idle();
        return controller.get();
    }

    static <T extends Fragment> T findFragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (worker threads post back to it). */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            Thread.sleep(20);
        }
    }

    /**
     * Lets the screens' double-tap guard pass (RxView clicks with throttleFirst 600 ms, which
     * counts real time), as a person's next tap of the same button would.
     */
    static void pastClickGuard() throws InterruptedException {
        Thread.sleep(650);
        idle();
    }

    /** Waits for the printer job, idling the main looper meanwhile. */
    static void awaitJob(PrinterStandIn printer) throws InterruptedException {
        waitUntil(() -> {
            try {
                return printer.awaitClosed(1, 10);
            } catch (InterruptedException e) {
                return false;
            }
        });
    }

    @Override
    public void close() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        fixture.close();
    }
}
