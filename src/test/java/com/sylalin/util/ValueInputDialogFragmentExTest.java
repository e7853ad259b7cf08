/*
 * Robolectric tests for the number-entry dialog ValueInputDialogFragmentEx. Each test opens the
 * dialog in a fresh activity with a callback that records (success, value). The tests then drive
 * it only through the NumberKeyboardEx key views and the cancel view, and check the text box, the
 * result list and whether the fragment is still added.
 */
package com.sylalin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.sylalin.epos.R;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The value dialog takes its number from the NumberKeyboardEx keys and reports it on confirm. */
@RunWith(RobolectricTestRunner.class)
public class ValueInputDialogFragmentExTest {
    /**
     * One entry per callback call, so an empty list proves no callback fired.
     */
    private final List<Object[]> results = new ArrayList<>();
    private ValueInputDialogFragmentEx dialog;
    private View keyboard;

    /**
     * Shows the dialog and idles the main looper so the fragment transaction runs and getView() is
     * not null before the keyboard is looked up.
     */
    @Before
    public void showDialog() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The callback only records its arguments; errMessage is ignored by these tests.
        dialog = ValueInputDialogFragmentEx.newInstance("数量", new AsyncCompleteBlockWithParcelable<Double>() {
            @Override
            public void onComplete(boolean success, Double data, String errMessage) {
                results.add(new Object[]{success, data});
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "value");
        shadowOf(Looper.getMainLooper()).idle();
        // Key ids are looked up inside this keyboard view, so press() clicks the keyboard's own
        // buttons.
        keyboard = dialog.getView().findViewById(R.id.theNumberKeyboard);
    }

    private void press(int keyId) {
        keyboard.findViewById(keyId).performClick();
    }

    private String input() {
        return ((EditText) dialog.getView().findViewById(R.id.theInputEditText)).getText().toString();
    }

    @Test
    public void keysBuildTheNumberAndConfirmReportsIt() {
        // Trace: 1 gives "1", the dot gives "1.", 5 gives "1.5", backspace removes the last digit
        // to "1.", and 2 gives "1.2".
        press(R.id.btn1);
        press(R.id.btnDot);
        press(R.id.btn5);
        press(R.id.btnBackspace);
        press(R.id.btn2);
        assertEquals("1.2", input());

        // The dialog asked for 0.4 x 0.7 of the screen.
        DisplayMetrics dm = dialog.getResources().getDisplayMetrics();
        assertEquals((int) (dm.widthPixels * 0.4), dialog.getDialog().getWindow().getAttributes().width);
        assertEquals((int) (dm.heightPixels * 0.7), dialog.getDialog().getWindow().getAttributes().height);

        // Confirm reports the parsed text as a Double with success true and then dismisses the
        // dialog, so isAdded turns false once the looper runs.
        press(R.id.btnConfirm);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertTrue((Boolean) results.get(0)[0]);
        assertEquals(1.2, (Double) results.get(0)[1], 1e-9);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void emptyInputIsNotConfirmedAndLongBackspaceClears() {
        press(R.id.btn7);
        press(R.id.btn8);
        // A long click on backspace clears the whole text "78" at once, where a short click
        // removes one digit.
        keyboard.findViewById(R.id.btnBackspace).performLongClick();
        assertEquals("", input());

        // Confirming empty text is ignored: no callback and the dialog stays open.
        press(R.id.btnConfirm);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty());
        assertTrue(dialog.isAdded());
    }

    @Test
    public void cancelReportsNoValue() {
        press(R.id.btn3);
        // Cancel reports success false with a null value, even though a digit was typed.
        dialog.getView().findViewById(R.id.theCancelTextView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertFalse((Boolean) results.get(0)[0]);
        assertNull(results.get(0)[1]);
    }
}
