package com.sylalin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sylalin.epos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The busy box can be updated and dismissed at any moment, even before it is on screen. */
@RunWith(RobolectricTestRunner.class)
public class ProgressFragmentTest {
    @Test
    public void updatesAndDismissalReachTheBox() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProgressFragment progress = ProgressFragment.show(activity, "请稍候...");
        progress.setMessage("正在查询支付结果，第1次查询");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在查询支付结果，第1次查询",
                ((TextView) progress.getView().findViewById(R.id.theMessageTextView)).getText().toString());
        assertFalse(progress.isCancelable());

        progress.dismissAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isAdded());

        // Shown and dismissed before the transaction ran: it never stays on screen.
        ProgressFragment quick = ProgressFragment.show(activity, "请稍候...");
        quick.dismissAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ProgressFragment"));

        // A box that was never shown can be dismissed without harm.
        ProgressFragment.newInstance("x", true, false).dismissAllowingStateLoss();
    }
}
