package com.sylalin.epos.vip;

import static com.sylalin.epos.frame.FreshTestSupport.click;
import static com.sylalin.epos.frame.FreshTestSupport.find;
import static com.sylalin.epos.frame.FreshTestSupport.idle;
import static com.sylalin.epos.frame.FreshTestSupport.pause;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sylalin.epos.ArtificialVM.BackendFixture;
import com.sylalin.epos.ArtificialVM.VMDownload;
import com.sylalin.epos.ArtificialVM.VMLogin;
import com.sylalin.epos.R;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.vm.SaleViewModel;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import backend.BackendServer;
import devices.PrinterStandIn;
import io.reactivex.disposables.Disposable;

/**
 * The member and stored-service screens as a logged-in till shows them: the back-end stand-in on
 * a loopback port (the sample data, or a changed copy) with tenant 1001 logged in as operator 01
 * and downloaded, a receipt printer stand-in on the network, a FragmentActivity to host the
 * screens with a sale bill open, and the GlobalEvent codes posted. Call {@link #stop()} after each test.
 */
public final class MemberTestSupport {
    public BackendServer server;
    public PrinterStandIn printer;
    private ActivityController<FragmentActivity> controller;
    public FragmentActivity activity;
    public final List<GlobalEvent> events = new ArrayList<>();
    private Disposable mEvents;

    public void start() throws Exception {
        start(text -> text);
    }

    /** Starts on a copy of the sample data file after edit has changed its text. */
    public void start(UnaryOperator<String> edit) throws Exception {
        java.lang.reflect.Field last = com.sylalin.util.LimitClickUtils.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        Path copy = Files.createTempFile("backend-data", ".json");
        String text = new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), "UTF-8");
        Files.write(copy, edit.apply(text).getBytes("UTF-8"));
        server = BackendServer.start(copy, 0);
        GCFunc.setPlatformDomain(server.platformUrl());
        assertTrue(BackendFixture.ordinaryLogin("1001", "01", "1234").success);
        BackendFixture.Result<Object> client = new BackendFixture.Result<>();
        VMLogin.fetchClientInfo((success, data, message) -> client.onComplete(success, data, message));
        assertTrue(client.await().message, client.success);
        boolean[] done = {false};
        boolean[] ok = {false};
        VMDownload.start(-1, true, new VMDownload.Listener() {
            @Override
            public void onProgress(String message) {
            }

            @Override
            public void onComplete(boolean result, String errMessage) {
                ok[0] = result;
                done[0] = true;
            }
        });
        BackendFixture.waitUntil(() -> done[0]);
        assertTrue(ok[0]);

        printer = new PrinterStandIn();
        GCFunc.setPrinter(3);
        GCFunc.setWifiPrinterIP("127.0.0.1");
        GCFunc.setWifiPrinterPort(String.valueOf(printer.getPort()));
        GCFunc.setPrinterEnable(true);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        // The sale screen keeps a bill open; scan-pay trades take its number.
        new ViewModelProvider(activity).get(SaleViewModel.class).startNewBill();
        idle();
        mEvents = GlobalEvent.addObserve(events::add);
    }

    /**
     * Also destroys the activity: its screens would otherwise keep their GlobalEvent
     * subscriptions and their observers of the shared SaleRepository into later test classes.
     */
    public void stop() throws Exception {
        GlobalEvent.removeObserve(mEvents);
        try {
            if (controller != null) {
                controller.pause().stop().destroy();
            }
        } finally {
            printer.close();
            server.stop();
        }
    }

    /** The member of the back end with code, as it stands now. */
    public JsonObject member(String code) {
        for (JsonObject m : server.members()) {
            if (code.equals(m.get("Code").getAsString())) {
                return m;
            }
        }
        throw new AssertionError("no member " + code);
    }

    public boolean posted(int code) {
        for (GlobalEvent e : new ArrayList<>(events)) {
            if (e.code == code) {
                return true;
            }
        }
        return false;
    }

    /** Shows dialog on the activity, as FreshMainActivity opens it. */
    public void show(DialogFragment dialog) {
        dialog.show(activity.getSupportFragmentManager(), dialog.getClass().getSimpleName());
        idle();
    }

    /** Picks member M0001 in the member search that vipButton opens among the children of host. */
    public static void pickMember(Fragment host, View vipButton) {
        click(vipButton);
        VipFuzzyQueryDialogFragment search = find(host.getChildFragmentManager(), VipFuzzyQueryDialogFragment.class);
        assertNotNull(search);
        ((EditText) search.getView().findViewById(R.id.theSearchTextEditText)).setText("M0001");
        click(search.getView().findViewById(R.id.theQueryButton));
        RecyclerView members = search.getView().findViewById(R.id.theRecyclerView);
        BackendFixture.waitUntil(() -> members.getAdapter().getItemCount() == 1);
        click(search.getView().findViewById(R.id.theConfirmTextView));
    }

    /** Taps row position of a ListView, past the double-tap guard. */
    public static void tapItem(ListView list, int position) {
        pause();
        list.performItemClick(list, position, position);
        idle();
    }

    /** Taps row position of a RecyclerView (its row's click listener, on the row or its content). */
    public static void tapRow(RecyclerView list, int position, int contentId) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1024, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        View target = contentId == 0 ? holder.itemView : holder.itemView.findViewById(contentId);
        assertTrue(target.performClick());
        idle();
    }

    /** The alert shown last (SylalinAlertDialog): "title|message". */
    public static String lastAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.theTitleTextView) == null
                || dialog.findViewById(R.id.theConfirmButton) == null) {
            return "";
        }
        TextView title = dialog.findViewById(R.id.theTitleTextView);
        TextView message = dialog.findViewById(R.id.theMessageTextView);
        return title.getText() + "|" + (message == null ? "" : message.getText());
    }

    /** Presses a button (theCancelButton, theConfirmButton, theConfirmButtonEx) of the last alert. */
    public static void answerAlert(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.findViewById(buttonId).performClick());
        idle();
    }
}
