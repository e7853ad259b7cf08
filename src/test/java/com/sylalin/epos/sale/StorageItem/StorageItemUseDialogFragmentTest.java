/*
 * Tests using up the times of a stored service plan. setUp posts a two-time sheet for member M0001
 * straight to the fake server over HTTP and only then shows the use dialog, so the query can find
 * it. The test searches by phone, tries to use more than remain, uses every time that remains and
 * searches again to find nothing usable.
 */
package com.sylalin.epos.sale.StorageItem;

import static com.sylalin.epos.frame.FreshTestSupport.click;
import static com.sylalin.epos.vip.MemberTestSupport.answerAlert;
import static com.sylalin.epos.vip.MemberTestSupport.lastAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.ArtificialVM.BackendFixture;
import com.sylalin.epos.R;
import com.sylalin.epos.vip.MemberTestSupport;
import com.sylalin.http.Http;
import com.sylalin.http.HttpResultCode;
import com.sylalin.util.ExtFunc;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** Using the times of a stored service item (the fresh edition's GlobalEvent 39 opens it). */
@RunWith(RobolectricTestRunner.class)
public class StorageItemUseDialogFragmentTest {
    /**
     * Harness with the fake server, started and stopped around each test.
     */
    private final MemberTestSupport t = new MemberTestSupport();
    private StorageItemUseDialogFragment use;

    @Before
    public void setUp() throws Exception {
        t.start();
        // Member M0001 bought plan 精洗 for 2 times.
        JSONObject dto = new JSONObject().put("SheetNo", "MM0126121700AB").put("MemberServicePlanId", 1)
                .put("MemberId", 1).put("PaymentId", 1).put("ShopperCode", "M0001").put("ShopperName", "张三")
                .put("ShopperPhone", "13900000001").put("MemberServiceMatterPlanName", "精洗").put("TypeName", "汽车服务")
                .put("SavingQty", 2).put("OtherQty", 0).put("Amount", 60).put("RealAmount", 60).put("ValidDateEnd", "")
                .put("OperDate", ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
        // The synchronous post must report success before the dialog is shown; otherwise the query
        // would find no sheet.
        assertEquals(HttpResultCode.SUCCESS, Http.syncPost(ApplicationEx.fullUrl("client/clientmemberservicemattersheet/add"),
                new JSONObject().put("DtoEntity", dto), true).resultCode);
        use = new StorageItemUseDialogFragment();
        t.show(use);
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    private <V extends View> V view(int id) {
        return use.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void theTimesBoughtAreUsedUpAndNoMore() {
        ((EditText) view(R.id.theSearchTextEditText)).setText("13900000001");
        // Queries by the member's phone number, not by member code.
        click(view(R.id.theQueryButton));
        BackendFixture.waitUntil(() -> "MM0126121700AB".equals(text(R.id.theSheetNoTextView)));
        assertEquals("精洗", text(R.id.theItemTextView));
        assertEquals("2", text(R.id.theRemainQtyTextView));

        ((EditText) view(R.id.theUseQtyEditText)).setText("3");
        click(view(R.id.theConfirmButton));
        assertTrue(lastAlert(), lastAlert().startsWith("使用次数不能大于剩余次数"));
        answerAlert(R.id.theConfirmButton);

        ((EditText) view(R.id.theUseQtyEditText)).setText("2");
        click(view(R.id.theConfirmButton));
        // Using both times leaves 0 on screen and in the server's sheet.
        BackendFixture.waitUntil(() -> lastAlert().startsWith("使用成功"));
        assertEquals("0", text(R.id.theRemainQtyTextView));
        assertEquals(0, t.server.serviceSheets().get(0).get("RemainQty").getAsInt());
        answerAlert(R.id.theConfirmButton);

        // Querying again finds nothing, because the only sheet has no times left.
        click(view(R.id.theQueryButton));
        BackendFixture.waitUntil(() -> lastAlert().startsWith("没有可以使用的服务项目"));
    }
}
