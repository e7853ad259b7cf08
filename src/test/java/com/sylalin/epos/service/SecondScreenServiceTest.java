/*
 * Runs the customer display end to end under Robolectric. It adds an external display and builds
 * the real SecondScreenService, handing its binder to any bindService call for it. LoginActivity
 * is then started, so it starts and binds that service. Events posted on RxBus drive the
 * presentation: action 2 fills it with a bill, action 4 closes it, action 0 brings it back, and
 * destroying the login screen closes it again. Every post is followed by idling the main looper,
 * since the assertions depend on the work it queues.
 */
package com.sylalin.epos.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Presentation;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylalin.epos.LoginActivity;
import com.sylalin.epos.R;
import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.rxbus.RxBus;
import com.sylalin.epos.rxbus.RxBusSecondScreenEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;

import java.util.ArrayList;

/** The customer display that the login screen starts when a second screen is attached. */
@RunWith(RobolectricTestRunner.class)
public class SecondScreenServiceTest {
    @Test
    public void loginScreenShowsTheBillOnTheSecondScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // An external display (type 2, Display.TYPE_EXTERNAL): a presentation display, as a customer screen is.
        int id = ShadowDisplayManager.addDisplay("w800dp-h480dp", 2);

        // create() runs onCreate only; the service object must exist before the activity so its
        // binder can be registered first.
        ServiceController<SecondScreenService> service = Robolectric.buildService(SecondScreenService.class).create();
        // Without this, the login screen's bindService would get no binder for the service and the
        // presentation would never be set up.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SecondScreenService.class), service.get().onBind(null));

        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup().visible();
        // Runs the work queued on the main thread during start-up, such as the bind callback,
        // before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SecondScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof Presentation);
        assertTrue(shown.isShowing());
        // The presentation must sit on the added display, not the default one.
        assertEquals(id, ((Presentation) shown).getDisplay().getDisplayId());

        SaleBill bill = new SaleBill();
        bill.billNo = "B001";
        SaleFlow flow = new SaleFlow();
        flow.itemName = "苹果";
        flow.price = 5;
        flow.originalPrice = 5;
        flow.qty = 2;
        flow.amount = 10;
        ArrayList<SaleFlow> flows = new ArrayList<>();
        flows.add(flow);
        RxBusSecondScreenEvent event = new RxBusSecondScreenEvent();
        event.activity = login.get();
        event.action = 2;
        event.saleBill = bill;
        event.saleFlows = flows;
        // needPayAmt 10 is what the screen shows below as "10.00", with two decimals.
        event.totalAmt = 10;
        event.needPayAmt = 10;
        RxBus.getInstance().post(event);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView rows = shown.findViewById(R.id.theSaleFlowRecyclerView);
        // The single SaleFlow in the event gives one row in the list.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("10.00", ((TextView) shown.findViewById(R.id.theNeedPayTextView)).getText().toString());

        // Face pay takes the second screen over; the display closes.
        RxBusSecondScreenEvent facePay = new RxBusSecondScreenEvent();
        facePay.activity = login.get();
        facePay.action = 4;
        RxBus.getInstance().post(facePay);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown.isShowing());

        // Closing the login screen takes the display with it.
        RxBusSecondScreenEvent back = new RxBusSecondScreenEvent();
        back.activity = login.get();
        back.action = 0;
        RxBus.getInstance().post(back);
        shadowOf(Looper.getMainLooper()).idle();
        // After action 0 the latest dialog is showing once more; it is the one that the activity's
        // destroy must close.
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotNull(again);
        assertTrue(again.isShowing());
        login.pause().stop().destroy();
        assertFalse(again.isShowing());
        service.destroy();
    }
}
