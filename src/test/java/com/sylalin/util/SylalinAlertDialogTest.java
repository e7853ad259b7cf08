/*
 * Robolectric tests for the alert helpers in SylalinAlertDialog. Each test calls a static helper
 * (choice, ask, three, showInputDialog or show) and then idles the main looper, so the dialog it
 * posts is built. It then takes that dialog from ShadowDialog and clicks its buttons by view id.
 * Actions and input results go into plain lists, so the tests can check how many actions ran,
 * which ones and in what order, and that a clicked button also closes the dialog.
 */
package com.sylalin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.sylalin.epos.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Each alert button closes the box and then runs its own action. */
@RunWith(RobolectricTestRunner.class)
public class SylalinAlertDialogTest {
    /**
     * Rebuilt before each test, so no dialog or fragment state carries over between tests.
     */
    private FragmentActivity activity;
    /**
     * Each action lambda appends one tag here, so the size shows how many actions ran and
     * toString() shows their order.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * The helpers show their dialog through the main looper, so the looper must be idled before
     * getLatestDialog can return the new box rather than the one from an earlier step.
     */
    private Dialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * A lookup on the dialog's own window, so the ids resolve inside the dialog's layout and not
     * the activity's.
     */
    private static Button button(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void choiceRunsTheConfirmActionAndCancelOnlyCloses() {
        // Two-button form: the cancel action is null and only the confirm label carries an action.
        SylalinAlertDialog.choice(activity, "登录失败", "网络错误", "取消", null, "离线登录", () -> calls.add("offline"));
        Dialog dialog = latest();
        assertEquals("离线登录", button(dialog, R.id.theConfirmButton).getText().toString());
        // With only two labels given, the extra confirm button is hidden instead of left blank.
        assertEquals(View.GONE, button(dialog, R.id.theConfirmButtonEx).getVisibility());
        // One click both dismisses the dialog and runs the confirm lambda; the count of 1 shows it
        // ran exactly once.
        button(dialog, R.id.theConfirmButton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, calls.size());

        // A null message hides the message view entirely, as asserted below.
        SylalinAlertDialog.ask(activity, "整单取消？", null, "否", null, "是", () -> calls.add("reset"));
        dialog = latest();
        assertEquals(View.GONE, dialog.findViewById(R.id.theMessageTextView).getVisibility());
        // Cancel has a null action here, so it only closes the dialog; calls stays at 1 from the
        // first dialog.
        button(dialog, R.id.theCancelButton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, calls.size());
    }

    @Test
    public void threeMapsItsActionsInOrder() {
        // Labels and actions pair up by position: the first confirm pair goes to theConfirmButton
        // and the second to theConfirmButtonEx.
        SylalinAlertDialog.three(activity, null, "退款方式", "取消", () -> calls.add("cancel"),
                "原路退回", () -> calls.add("web"), "现金退款", () -> calls.add("cash"));
        Dialog dialog = latest();
        assertEquals("原路退回", button(dialog, R.id.theConfirmButton).getText().toString());
        assertEquals("现金退款", button(dialog, R.id.theConfirmButtonEx).getText().toString());
        // Only the extra button's action runs, so the list holds just "cash" and neither the
        // cancel nor the first confirm action fired.
        button(dialog, R.id.theConfirmButtonEx).performClick();
        assertEquals("[cash]", calls.toString());
    }

    @Test
    public void inputDialogLimitsTheTextAndReportsConfirmAndCancel() {
        List<Object[]> results = new ArrayList<>();
        // The initial text "abcdef" is longer than the limit of 4, so the box opens with "abcd".
        SylalinAlertDialog.showInputDialog(activity, "请输入挂单备注", "abcdef", 4,
                (cancelled, text) -> results.add(new Object[]{cancelled, text}));
        Dialog dialog = latest();
        EditText input = findEditText((LinearLayout) button(dialog, R.id.theConfirmButton).getParent());
        // The text box sits in the same LinearLayout as the confirm button, which is why
        // findEditText searches that parent.
        assertEquals("abcd", input.getText().toString());
        input.setText("xy");
        button(dialog, R.id.theConfirmButton).performClick();
        // The callback's first argument is the cancelled flag, false on confirm, and the second is
        // the text typed at that moment.
        assertFalse((Boolean) results.get(0)[0]);
        assertEquals("xy", results.get(0)[1]);

        // A null initial text is accepted, and cancel then reports cancelled as true.
        SylalinAlertDialog.showInputDialog(activity, "请输入挂单备注", null, 160,
                (cancelled, text) -> results.add(new Object[]{cancelled, text}));
        dialog = latest();
        button(dialog, R.id.theCancelButton).performClick();
        assertTrue((Boolean) results.get(1)[0]);
    }

    @Test
    public void aCallFromAnotherThreadShowsOnTheMainThread() throws Exception {
        // The helper is called off the main thread; after join, only an idle of the main looper
        // makes the dialog appear, showing the helper moves its work to the main thread.
        Thread worker = new Thread(() -> SylalinAlertDialog.show(activity, "打印失败", "未连接"));
        worker.start();
        worker.join();
        Dialog dialog = latest();
        assertTrue(dialog.isShowing());
        // With no button label passed, show() gives the confirm button a default label.
        assertEquals("确定", button(dialog, R.id.theConfirmButton).getText().toString());
    }

    /**
     * Checks direct children only and returns the first EditText. It fails the test with an
     * AssertionError if none is found.
     */
    private static EditText findEditText(LinearLayout root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof EditText) {
                return (EditText) root.getChildAt(i);
            }
        }
        throw new AssertionError("no text box");
    }
}
