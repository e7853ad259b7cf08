/*
 * Robolectric tests for the weighing dialogs on a terminal that reports itself as a Longfly A130,
 * so WeightComponent picks the built-in scale. LongflyScaleStandIn.place(grams) sets the load the
 * scale reads. The dialogs show new readings only after real time passes, so await() polls the
 * views until they settle. WeightDialogFragment returns its net weight through a callback.
 * WeightRoundDialogFragment instead posts a GlobalEvent carrying the sale line, the whole amount
 * and the reweighed weight.
 */
package com.sylalin.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.common.GlobalEvent;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.databinding.DialogFragmentWeighRoundBinding;
import com.sylalin.epos.databinding.DialogFragmentWeightBinding;
import com.sylalin.http.AsyncCompleteBlockWithParcelable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import android_serialport_api.LongflyScaleStandIn;
import io.reactivex.disposables.Disposable;

/**
 * On a Longfly weighing terminal the weight dialogs read the built-in scale (the stand-in
 * module): the weighing dialog confirms a stable net weight, after tare too, and the round dialog
 * weighs again and makes the amount whole.
 */
@RunWith(RobolectricTestRunner.class)
public class WeightDialogFragmentTest {
    /**
     * Built after the Build fields are set, so the dialogs it hosts see the Longfly device.
     */
    private FragmentActivity activity;

    @Before
    public void longflyTerminal() {
        LongflyScaleStandIn.reset();
        // The manufacturer and model set here are what make WeightComponent.device() return
        // DEVICE_LONGFLY, which the first test asserts.
        ShadowBuild.setManufacturer("Longfly");
        ShadowBuild.setModel("A130");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Finishing the activity and idling lets the dialogs tear down before the scale state is reset
     * for the next test.
     */
    @After
    public void powerDown() {
        activity.finish();
        shadowOf(Looper.getMainLooper()).idle();
        LongflyScaleStandIn.reset();
    }

    /**
     * Readings reach the views over time, so each round idles the main looper, checks the
     * condition, then sleeps 50 ms. It fails the test naming what was awaited if 5 s pass without
     * the condition holding.
     */
    private static void await(BooleanSupplier condition, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    @Test
    public void confirmsTheStableNetWeight() throws Exception {
        assertEquals(WeightComponent.DEVICE_LONGFLY, WeightComponent.device());
        // The expected texts below depend on this GCFunc setting, so it is set before any dialog
        // opens.
        GCFunc.setWeightRound(3);
        List<Object[]> results = new ArrayList<>();
        // 250 g shows as a net of "0.25" kg.
        LongflyScaleStandIn.place(250);
        WeightDialogFragment dialog = WeightDialogFragment.newInstance("苹果", "千克", 12.0, new AsyncCompleteBlockWithParcelable<Double>() {
            @Override
            public void onComplete(boolean success, Double data, String errMessage) {
                results.add(new Object[]{success, data});
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "weigh");
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragmentWeightBinding b = DialogFragmentWeightBinding.bind(dialog.getView());

        // the 250 g bowl is tared away, then the fruit goes in
        await(() -> b.theConfirmButton.isEnabled() && "0.25".equals(b.theNetTextView.getText().toString()), "the bowl");
        // Tare moves the current 0.25 kg into the tare field and drops the net to zero; confirm is
        // disabled while the net is zero.
        b.theAutoTareButton.performClick();
        await(() -> "0.25".equals(b.theTareTextView.getText().toString()) && !b.theConfirmButton.isEnabled(), "the tare");
        // Gross 1484 g minus the 250 g tare gives a net of 1234 g, shown as "1.234".
        LongflyScaleStandIn.place(1484);
        await(() -> b.theConfirmButton.isEnabled() && "1.234".equals(b.theNetTextView.getText().toString()), "the fruit");
        // Amount is net times the price of 12.0: 1.234 × 12 = 14.808, shown rounded to "14.81".
        assertEquals("14.81", b.theAmtTextView.getText().toString());

        // Confirm reports success with the net weight in kg (1.234), not the gross, and dismisses
        // the dialog.
        b.theConfirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertTrue((Boolean) results.get(0)[0]);
        assertEquals(1.234, (Double) results.get(0)[1], 1e-9);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void roundDialogReweighsAndMakesTheAmountWhole() throws Exception {
        GCFunc.setWeightRound(3);
        // The line's qty of 2.0 plays no part in the result: the amount comes from the new reading
        // of 2.345 kg times the price.
        SaleFlow line = new SaleFlow();
        line.itemName = "西瓜";
        line.price = 3.8;
        line.qty = 2.0;
        line.freshBit = 1;
        List<Object[]> posted = new ArrayList<>();
        // Captures code, data and userInfo of each GlobalEvent; the finally block removes the
        // observer so it does not outlive this test.
        Disposable observer = GlobalEvent.addObserve(event -> posted.add(new Object[]{event.code, event.data, event.userInfo}));
        try {
            LongflyScaleStandIn.place(2345);
            WeightRoundDialogFragment dialog = WeightRoundDialogFragment.newInstance(line);
            dialog.show(activity.getSupportFragmentManager(), "round");
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragmentWeighRoundBinding b = DialogFragmentWeighRoundBinding.bind(dialog.getView());

            // 2.345 kg at 3.80 is 8.91: cut to 8, half up to 9, or typed
            await(() -> "2.345".equals(b.theNetTextView.getText().toString()), "the weight");
            // 2.345 × 3.8 = 8.911, shown as "8.91".
            assertEquals("8.91", b.theWeightAmtTextView.getText().toString());
            // The default mode cuts the amount down to a whole 8.
            assertEquals("8", b.theCashInputEditText.getText().toString());
            // The second segment switches to rounding half up, so 8.911 becomes 9.
            b.theWeighRoundModeSegmentControl.getChildAt(1).performClick();
            assertEquals("9", b.theCashInputEditText.getText().toString());
            // The first key replaces the computed 9 rather than appending to it, so 1 then 0 gives
            // "10".
            b.key1.performClick();
            b.key0.performClick();
            assertEquals("10", b.theCashInputEditText.getText().toString());
            b.keyDel.performClick();
            b.keyDel.performClick();
            b.key0.performClick();
            // a whole amount of 0 is refused
            b.theConfirmButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // After two deletes and a 0 the amount is 0, and confirm posts nothing.
            assertTrue(posted.isEmpty());
            b.keyDel.performClick();
            // Deleting the 0 and typing 9 gives a valid whole amount of 9.
            b.key9.performClick();

            b.theConfirmButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, posted.size());
            // The event carries code 18, the same SaleFlow object as data, and a map with the
            // whole amount and the reweighed weight.
            assertEquals(18, posted.get(0)[0]);
            assertEquals(line, posted.get(0)[1]);
            HashMap<?, ?> values = (HashMap<?, ?>) posted.get(0)[2];
            assertEquals(9.0, (Double) values.get("amount"), 1e-9);
            assertEquals(2.345, (Double) values.get("weight"), 1e-9);
            assertFalse(dialog.isAdded());
        } finally {
            // Removed even when an assertion fails, so later tests get no events from this
            // observer.
            GlobalEvent.removeObserve(observer);
        }
    }
}
