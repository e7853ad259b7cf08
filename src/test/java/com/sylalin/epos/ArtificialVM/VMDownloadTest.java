package com.sylalin.epos.ArtificialVM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.google.gson.JsonObject;
import com.sylalin.epos.annotation.Table;
import com.sylalin.epos.dao.ItemCategory;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.ItemMultcode;
import com.sylalin.epos.dao.MemberCategory;
import com.sylalin.epos.dao.Operator;
import com.sylalin.epos.dao.Payment;
import com.sylalin.epos.dao.PromotionItem;
import com.sylalin.epos.database.DbBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * VMDownload pulling the tenant's base data from the back-end stand-in into DbBase.
 */
@RunWith(RobolectricTestRunner.class)
public class VMDownloadTest {
    private BackendFixture backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendFixture.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static int rows(Class<?> dao) {
        String table = dao.getAnnotation(Table.class).value();
        try (Cursor cursor = DbBase.getDb().rawQuery("select count(1) from " + table, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void downloadsAllBaseData() {
        // These are the sample data's operator credentials: merchant 1001, operator 01, password
        // 1234.
        backend.loginAndDownload("1001", "01", "1234");

        List<JsonObject> operators = backend.server.tables("operators");
        assertFalse(operators.isEmpty());
        assertEquals(operators.size(), rows(Operator.class));
        for (JsonObject operator : operators) {
            assertNotNull(DbBase.getOperator(operator.get("Code").getAsString()));
        }

        assertEquals(backend.server.categories().size(), rows(ItemCategory.class));
        List<JsonObject> items = backend.server.items();
        assertEquals(items.size(), DbBase.getItemInfoCount());
        ItemInfo first = DbBase.getItemInfo(items.get(0).get("ItemCode").getAsString());
        assertNotNull(first);
        // The sale price is compared as a double, with a 0.0001 tolerance.
        assertEquals(items.get(0).get("SalePrice").getAsDouble(), first.salePrice, 0.0001);

        assertEquals(backend.server.tables("itemMultcodes").size(), rows(ItemMultcode.class));
        assertEquals(backend.server.tables("payments").size(), rows(Payment.class));
        assertNotNull(DbBase.getPayment("CAS"));
        assertEquals(backend.server.tables("promotionItems").size(), rows(PromotionItem.class));
        assertEquals(backend.server.tables("memberCategories").size(), rows(MemberCategory.class));

        // Settings land as sys params, and the item timestamp is kept for the next resumed run.
        assertEquals("2021000000000001", DbBase.getSysParam("AliPayApp_Id"));
        assertFalse(DbBase.getSysParam("timestamp_iteminfo").isEmpty());
    }

    @Test
    public void failedStepEndsTheDownloadOnce() {
        assertTrue(BackendFixture.ordinaryLogin("1001", "01", "1234").success);
        // The session from the login remains, but every later request meets a stopped server.
        backend.stop();

        List<String> progress = new ArrayList<>();
        int[] completions = {0};
        boolean[] ok = {true};
        VMDownload.start(-1, true, new VMDownload.Listener() {
            @Override
            public void onProgress(String message) {
                progress.add(message);
            }

            @Override
            public void onComplete(boolean result, String errMessage) {
                ok[0] = result;
                completions[0]++;
            }
        });
        // This waits for the first completion only.
        BackendFixture.waitUntil(() -> completions[0] > 0);
        // Let any step that should have been skipped show itself.
        BackendFixture.waitUntil(() -> true);

        // The single completion reported failure.
        assertFalse(ok[0]);
        // Exactly one onComplete, although later steps could otherwise have reported too.
        assertEquals(1, completions[0]);
        // The first step failed, so no later step started.
        assertEquals(1, progress.size());
        // No item rows exist, since the item step never ran.
        assertEquals(0, DbBase.getItemInfoCount());
    }
}
