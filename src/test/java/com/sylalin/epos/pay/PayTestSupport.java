package com.sylalin.epos.pay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.sylalin.epos.ArtificialVM.BackendFixture;
import com.sylalin.epos.R;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.vm.SaleViewModel;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import devices.PrinterStandIn;
import io.reactivex.disposables.Disposable;

/**
 * The pay screens as the sale screen opens them: the back-end stand-in with the sample tenant
 * logged in and downloaded, a receipt printer stand-in on the network, a FragmentActivity holding
 * the sale view model with a bill of two items, and the GlobalEvent codes the screens post.
 */
class PayTestSupport {
    BackendFixture backend;
    PrinterStandIn printer;
    private ActivityController<FragmentActivity> controller;
    FragmentActivity activity;
    SaleViewModel saleViewModel;
    final List<Integer> events = new ArrayList<>();
    private Disposable mEvents;

    void start() throws Exception {
        start("01", "1234");
    }

    /** As start(), signed in as operator user (01 holds every grant, 02 only 128 and 4096). */
    void start(String user, String password) throws Exception {
        // The double-tap guard keeps its last tap across tests, while each test's clock starts anew.
        java.lang.reflect.Field last = com.sylalin.util.LimitClickUtils.class.getDeclaredField("sLastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        backend = BackendFixture.start();
        backend.loginAndDownload("1001", user, password);
        printer = new PrinterStandIn();
        GCFunc.setPrinter(3);
        GCFunc.setWifiPrinterIP("127.0.0.1");
        GCFunc.setWifiPrinterPort(String.valueOf(printer.getPort()));
        GCFunc.setPrinterEnable(true);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        saleViewModel = new ViewModelProvider(activity).get(SaleViewModel.class);
        saleViewModel.startNewBill();
        // The second sample item: no promotion, so it may be discounted and bargained.
        ItemInfo item = DbBase.getItemInfo(backend.server.items().get(1).get("ItemCode").getAsString());
        assertNotNull(item);
        saleViewModel.addSaleFlow(item, 2, false);
        idle();
        mEvents = GlobalEvent.addObserve(event -> events.add(event.code));
    }

    /**
     * Also destroys the activity: its pay screens would otherwise keep their GlobalEvent
     * subscriptions and their observers of the shared SaleRepository into later test classes.
     */
    void stop() throws Exception {
        GlobalEvent.removeObserve(mEvents);
        try {
            if (controller != null) {
                controller.pause().stop().destroy();
            }
        } finally {
            printer.close();
            backend.stop();
        }
    }

    double billTotal() {
        return com.sylalin.epos.ArtificialVM.VMPay.shareInstance().getTotalAmount();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Past the screens' double-tap guards: throttleFirst (600 ms of real time) and isFastClick (up
     * to 1 s of the device clock, which only moves when the looper is told so).
     */
    static void pause() {
        try {
            Thread.sleep(650);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    static void click(View view) {
        pause();
        assertTrue(view.performClick());
        idle();
    }

    static <T extends DialogFragment> T show(FragmentManager manager, T dialog) {
        dialog.show(manager, dialog.getClass().getSimpleName());
        idle();
        return dialog;
    }

    /** The first fragment of type among the fragments of manager and of their children. */
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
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

    /** Presses the key with text on a keypad (e.g. "确定" of GeneralInputKeyboard). */
    static void pressKey(View keypad, String text) {
        View key = findByText(keypad, text);
        assertNotNull("key " + text, key);
        click(key);
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The alert shown last (SylalinAlertDialog), its title and message. */
    static String lastAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || dialog.findViewById(R.id.theTitleTextView) == null) {
            return "";
        }
        TextView title = dialog.findViewById(R.id.theTitleTextView);
        TextView message = dialog.findViewById(R.id.theMessageTextView);
        return title.getText() + "|" + (message == null ? "" : message.getText());
    }

    /** Types text into the box of the last input alert and confirms it. */
    static void answerInput(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        android.widget.EditText box = findEditText(dialog.getWindow().getDecorView());
        assertNotNull("input box", box);
        box.setText(text);
        answerAlert(R.id.theConfirmButton);
    }

    private static android.widget.EditText findEditText(View view) {
        if (view instanceof android.widget.EditText) {
            return (android.widget.EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses a button (theCancelButton, theConfirmButton, theConfirmButtonEx) of the last alert. */
    static void answerAlert(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(buttonId).performClick();
        idle();
    }
}
