package com.sylalin.epos.frame;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylalin.epos.ArtificialVM.BackendFixture;
import com.sylalin.epos.R;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.service.BillUploadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * FreshMainActivity as a login leaves it: the back-end stand-in on a loopback port with its
 * sample tenant 1001 logged in (operator 01, password 1234) and downloaded, the bill-upload
 * service bound as the app binds it. Call {@link #close()} after each test.
 */
public final class FreshTestSupport {
    final Application app;
    public final BackendFixture backend;
    public final List<Integer> events = new ArrayList<>();
    private final ServiceController<BillUploadService> uploadService;
    private final ArrayList<ActivityController<?>> launched = new ArrayList<>();
    private final Disposable mEvents;

    public FreshTestSupport() throws Exception {
        this("01", "1234");
    }

    /** Logged in as operator user (01 holds every grant, 02 only grants 128 and 4096). */
    public FreshTestSupport(String user, String password) throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The double-tap guard keeps its last tap across tests.
        java.lang.reflect.Field last = com.sylalin.util.LimitClickUtils.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        backend = BackendFixture.start();
        backend.loginAndDownload("1001", user, password);
        uploadService = Robolectric.buildService(BillUploadService.class).create();
        Intent intent = new Intent(app, BillUploadService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BillUploadService.class), uploadService.get().onBind(intent));
        mEvents = GlobalEvent.addObserve(event -> events.add(event.code));
    }

    public void close() {
        GlobalEvent.removeObserve(mEvents);
        for (ActivityController<?> controller : launched) {
            try {
                controller.pause().stop().destroy();
            } catch (Exception ignored) {
                // already finished by the test
            }
        }
        uploadService.destroy();
        backend.stop();
    }

    /** Starts FreshMainActivity and lets its deferred start-up (the idle handlers) run. */
    public FreshMainActivity launch() {
        ActivityController<FreshMainActivity> controller = Robolectric.buildActivity(FreshMainActivity.class).setup();
        launched.add(controller);
        idle();
        idle();
        return controller.get();
    }

    public <T extends android.app.Activity> T launch(Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        launched.add(controller);
        idle();
        return controller.get();
    }

    public static FreshSaleFragment sale(FreshMainActivity activity) {
        assertTrue(activity.mCurrentFragment instanceof FreshSaleFragment);
        return (FreshSaleFragment) activity.mCurrentFragment;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Past the screens' double-tap guards (throttleFirst 600 ms of real time). */
    public static void pause() {
        try {
            Thread.sleep(650);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** Runs the main looper, its clock moving with real time, until condition holds; fails after 20 s. */
    public static void awaitClock(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                org.junit.Assert.fail("timed out waiting for the screen");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        idle();
    }

    public static void click(View view) {
        pause();
        assertTrue(view.performClick());
        idle();
    }

    /** Taps row position of a RecyclerView (its item view's click listener). */
    public static void tapRow(RecyclerView list, int position) {
        assertTrue(rowView(list, position).performClick());
        idle();
    }

    /** The item view of row position, after a layout of the list. */
    public static View rowView(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1024, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    public static void clickNav(FreshMainActivity activity, String name) {
        ListView list = activity.binding.theNavListView;
        for (int i = 0; i < activity.mMainNavItems.size(); i++) {
            if (activity.mMainNavItems.get(i).name.equals(name)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no navigation entry " + name);
    }

    /** The first fragment of type among the fragments of manager and of their children. */
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            if (f.isAdded()) {
                T child = find(f.getChildFragmentManager(), type);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /** The alert shown last (SylalinAlertDialog): "title|message". */
    public static String lastAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.theTitleTextView) == null) {
            return "";
        }
        TextView title = dialog.findViewById(R.id.theTitleTextView);
        TextView message = dialog.findViewById(R.id.theMessageTextView);
        return title.getText() + "|" + (message == null ? "" : message.getText());
    }

    /** Presses a button (theCancelButton, theConfirmButton) of the last alert. */
    public static void answerAlert(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(buttonId).performClick();
        idle();
    }

    /** The view under root whose text is text. */
    public static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
