package com.sylalin.epos.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylalin.epos.annotation.Column;
import com.sylalin.epos.annotation.Table;
import com.sylalin.epos.dao.BarcodeScale;
import com.sylalin.epos.dao.Brand;
import com.sylalin.epos.dao.CardItem;
import com.sylalin.epos.dao.ClientInfo;
import com.sylalin.epos.dao.Industry;
import com.sylalin.epos.dao.ItemCategory;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.ItemMultcode;
import com.sylalin.epos.dao.LabelFormat;
import com.sylalin.epos.dao.MemberCategory;
import com.sylalin.epos.dao.MemberInfo;
import com.sylalin.epos.dao.Operator;
import com.sylalin.epos.dao.PayFlow;
import com.sylalin.epos.dao.Payment;
import com.sylalin.epos.dao.PromotionItem;
import com.sylalin.epos.dao.Province;
import com.sylalin.epos.dao.PubPlanDetail;
import com.sylalin.epos.dao.PubPlanMaster;
import com.sylalin.epos.dao.PubPlanSendExt;
import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.dao.SaleMan;
import com.sylalin.epos.dao.SysParam;
import com.sylalin.epos.dao.TenantOperationLogDetail;
import com.sylalin.epos.dao.UserLoginInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * SQLiteWrapper maps dao fields to columns by their exact names, and binds the values it writes.
 */
@RunWith(RobolectricTestRunner.class)
public class SQLiteWrapperTest {
    /**
     * The Robolectric application, which also serves as the context of the separate sale database
     * helper.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        DbBase.init(context);
    }

    @Test
    public void everyStoredFieldHasItsColumn() {
        // Tables that live in the main database DbBase opens.
        Class<?>[] baseDaos = { SysParam.class, UserLoginInfo.class, ClientInfo.class, Operator.class,
                SaleMan.class, ItemInfo.class, ItemCategory.class, ItemMultcode.class, Brand.class,
                MemberCategory.class, Payment.class, PromotionItem.class, PubPlanMaster.class,
                PubPlanDetail.class, PubPlanSendExt.class, CardItem.class, LabelFormat.class,
                TenantOperationLogDetail.class, BarcodeScale.class, Province.class, Industry.class };
        for (Class<?> dao : baseDaos) {
            assertColumns(DbBase.getDb(), dao);
        }

        // Its own file name and version 4, so the helper creates the sale tables from its own
        // schema; getWritableDatabase creates the file if it is missing.
        SQLiteDatabase saleDb = new DbSaleOpenHelper(context, "wrapper_test_sale.db", 4).getWritableDatabase();
        for (Class<?> dao : new Class<?>[] { SaleBill.class, SaleFlow.class, PayFlow.class, MemberInfo.class }) {
            assertColumns(saleDb, dao);
        }
    }

    @Test
    public void textWithQuotesComesBackAsWritten() {
        ItemCategory category = new ItemCategory();
        // ID 7 is the key getCategoryName looks the name up by.
        category.ID = 7;
        category.code = "07";
        // An apostrophe would close a quoted SQL literal if values were pasted into the statement,
        // so getting it back unchanged shows the value is bound.
        category.name = "Kid's toys";
        DbBase.insertItemCategory(category);
        assertEquals("Kid's toys", DbBase.getCategoryName(7));

        // The update path gets two quote characters, including a pair around a word.
        category.name = "Men's 'best'";
        DbBase.updateItemCategory(category);
        assertEquals("Men's 'best'", DbBase.getCategoryName(7));
    }

    private static void assertColumns(SQLiteDatabase db, Class<?> dao) {
        String table = dao.getAnnotation(Table.class).value();
        Set<String> columns = new HashSet<>();
        try (Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null)) {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        }
        // getDeclaredFields covers only the class's own fields, not inherited ones.
        for (Field field : dao.getDeclaredFields()) {
            Column column = field.getAnnotation(Column.class);
            // Fields without @Column are not stored and are skipped.
            if (column == null) {
                continue;
            }
            // An empty annotation value means the column has the field's own name, so a field code
            // with @Column("") maps to column code.
            String name = column.value().isEmpty() ? field.getName() : column.value();
            // The message names the class, the field and the table, so the first missing mapping
            // is clear from the failure alone.
            assertTrue(dao.getSimpleName() + "." + field.getName() + " has no column in " + table,
                    columns.contains(name));
        }
    }
}
