package com.sylalin.epos.stocktaking;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sylalin.epos.ArtificialVM.BackendFixture;
import com.sylalin.epos.R;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.frame.FreshMainActivity;
import com.sylalin.epos.service.BillUploadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The fresh edition's main screen as a login leaves it, for the back-office screens it opens on
 * GlobalEvent 15/17 (stocktaking, loss report), 20 (prepackaged goods) and 28 (date clearance):
 * the back-end stand-in with its sample tenant 1001 logged in (operator 01, password 1234) and
 * downloaded, the bill-upload service bound as the app binds it. Call {@link #close()} after each
 * test.
 */
public final class FreshMainHost {
    public final BackendFixture backend;
    public FreshMainActivity activity;
    private final ServiceController<BillUploadService> uploadService;
    private ActivityController<FreshMainActivity> controller;

    public FreshMainHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        backend = BackendFixture.start();
        backend.loginAndDownload("1001", "01", "1234");
        uploadService = Robolectric.buildService(BillUploadService.class).create();
        Intent intent = new Intent(app, BillUploadService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BillUploadService.class), uploadService.get().onBind(intent));
    }

    /** Starts FreshMainActivity (on its sale screen), then posts code to open a back-office screen. */
    public <T extends Fragment> T open(int code, Class<T> screen) {
        controller = Robolectric.buildActivity(FreshMainActivity.class).setup();
        activity = controller.get();
        BackendFixture.waitUntil(() -> activity.mCurrentFragment != null);
        GlobalEvent.post(code, null);
        BackendFixture.waitUntil(() -> screen.isInstance(activity.mCurrentFragment)
                && activity.mCurrentFragment.getView() != null);
        return screen.cast(activity.mCurrentFragment);
    }

    public void close() {
        if (controller != null) {
            try {
                controller.pause().stop().destroy();
            } catch (Exception ignored) {
                // already finished by the test
            }
        }
        uploadService.destroy();
        backend.stop();
    }

    /** Runs the main looper until the work queued so far is done. */
    public static void idle() {
        BackendFixture.waitUntil(() -> true);
    }

    /** Taps row position of a RecyclerView, after a layout of the list. */
    public static void clickRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1024, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        holder.itemView.performClick();
        idle();
    }

    /** The title of the alert shown last; "" when there is none or the last dialog is no alert. */
    public static String lastAlertTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog == null ? null : dialog.findViewById(R.id.theTitleTextView);
        return title == null ? "" : title.getText().toString();
    }
}
