package com.sylalin.epos.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper picks which callback runs by comparing the version stored in the database file
 * with the version given to the constructor.
 */
public class DbSaleOpenHelper extends SQLiteOpenHelper {

    /**
     * Passes a null cursor factory, so queries return the framework's default cursors; no database
     * is opened here, only on the first getReadableDatabase or getWritableDatabase call. The
     * constructor is package-private, so only classes in this package can build the helper.
     */
    DbSaleOpenHelper(Context context, String name, int version) {
        super(context, name, null, version);

    }

    /**
     * Runs once, when the database file has no schema yet.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    /**
     * oldVersion and newVersion are ignored: every upgrade step gets the same column checks, which
     * only add what is missing and so can run again on an up-to-date database without effect.
     * SQLiteOpenHelper wraps this call in a transaction, so if any alter throws, every alter is
     * rolled back and the stored version stays at its old value.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dbCheck(db);
    }

    /**
     * Columns are read table by table, and each group of alter statements depends on one marker
     * column, so the group is applied whole or not at all. If a database already has some columns
     * of a group but lacks its marker, the first alter for a column that already exists throws and
     * the whole migration fails.
     */
    private void dbCheck(SQLiteDatabase db) {
        List<String> columnNames = new ArrayList<>();

        Cursor cursor = db.rawQuery("pragma table_info(t_rm_saleflow)", null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            columnNames.add(name);
        }

        cursor.close();
        // 判断指定列是否存在
        if (!columnNames.contains("plan_no")) {
            // plan_no in t_rm_saleflow stands for all nine columns on all three line tables; the
            // types match those in createTableSaleFlow. SQLite ignores the length and precision in
            // these types, so varchar(16) does not cap string length and decimal(16,4) does not
            // round.
            db.execSQL("alter table t_rm_saleflow add column allowMemberDiscount integer");
            db.execSQL("alter table t_rm_saleflow add column allowPromotion integer");
            db.execSQL("alter table t_rm_saleflow add column allowGive integer");
            db.execSQL("alter table t_rm_saleflow add column allowChangePrice integer");

            db.execSQL("alter table t_rm_saleflow add column clsNo varchar(16)");
            db.execSQL("alter table t_rm_saleflow add column brandNo varchar(16)");

            db.execSQL("alter table t_rm_saleflow add column freshPrice [decimal](16,4)");
            db.execSQL("alter table t_rm_saleflow add column freshBit integer");
            db.execSQL("alter table t_rm_saleflow add column plan_no varchar(64)");

            // The same nine columns go on the suspended copy, decided by t_rm_saleflow's columns
            // rather than its own.
            db.execSQL("alter table t_rm_saleflow_suspend add column allowMemberDiscount integer");
            db.execSQL("alter table t_rm_saleflow_suspend add column allowPromotion integer");
            db.execSQL("alter table t_rm_saleflow_suspend add column allowGive integer");
            db.execSQL("alter table t_rm_saleflow_suspend add column allowChangePrice integer");

            db.execSQL("alter table t_rm_saleflow_suspend add column clsNo varchar(16)");
            db.execSQL("alter table t_rm_saleflow_suspend add column brandNo varchar(16)");

            db.execSQL("alter table t_rm_saleflow_suspend add column freshPrice [decimal](16,4)");
            db.execSQL("alter table t_rm_saleflow_suspend add column freshBit integer");
            db.execSQL("alter table t_rm_saleflow_suspend add column plan_no varchar(64)");

            // And on the backup copy, under the same condition.
            db.execSQL("alter table t_rm_saleflow_backups add column allowMemberDiscount integer");
            db.execSQL("alter table t_rm_saleflow_backups add column allowPromotion integer");
            db.execSQL("alter table t_rm_saleflow_backups add column allowGive integer");
            db.execSQL("alter table t_rm_saleflow_backups add column allowChangePrice integer");

            db.execSQL("alter table t_rm_saleflow_backups add column clsNo varchar(16)");
            db.execSQL("alter table t_rm_saleflow_backups add column brandNo varchar(16)");

            db.execSQL("alter table t_rm_saleflow_backups add column freshPrice [decimal](16,4)");
            db.execSQL("alter table t_rm_saleflow_backups add column freshBit integer");
            db.execSQL("alter table t_rm_saleflow_backups add column plan_no varchar(64)");
        }
        columnNames.clear();
        cursor = db.rawQuery("pragma table_info(t_rm_member_info)", null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            columnNames.add(name);
        }
        cursor.close();

        // isPaidByScore marks all three score-payment columns of t_rm_member_info.
        if (!columnNames.contains("isPaidByScore")) {
            db.execSQL("alter table t_rm_member_info add column isPaidByScore integer");
            db.execSQL("alter table t_rm_member_info add column exchangeScoreForPaying decimal(16, 4)");
            db.execSQL("alter table t_rm_member_info add column exchangeScoreWorthAmount decimal(16, 4)");
        }

        columnNames.clear();
        cursor = db.rawQuery("pragma table_info(t_rm_sale_bill)", null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            columnNames.add(name);
        }
        cursor.close();

        // Only t_rm_sale_bill's columns were read, so t_rm_sale_bill_suspend is altered based on
        // its sibling; both tables are assumed to lack memberName together.
        if(!columnNames.contains("memberName")) {
            db.execSQL("alter table t_rm_sale_bill add column memberName varchar(128)");
            db.execSQL("alter table t_rm_sale_bill_suspend add column memberName varchar(128)");
        }

        // This is checked separately from memberName, so a database that already has memberName
        // but not wsdCouponInfo gets only this second pair of alters.
        if (!columnNames.contains("wsdCouponInfo")) {
            db.execSQL("alter table t_rm_sale_bill add column wsdCouponInfo varchar(1024)");
            db.execSQL("alter table t_rm_sale_bill_suspend add column wsdCouponInfo varchar(1024)");
        }

        columnNames.clear();
        cursor = db.rawQuery("pragma table_info(t_rm_payflow)", null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex("name"));
            columnNames.add(name);
        }
        cursor.close();

        // Each payment column has its own check. operDate has no default, so rows already stored
        // read back NULL for it.
        if (!columnNames.contains("operDate")) {
            db.execSQL("alter table t_rm_payflow add column operDate varchar(64)");
        }

        // default('') gives rows already in t_rm_payflow an empty string instead of NULL.
        if (!columnNames.contains("operatorCode")) {
            db.execSQL("alter table t_rm_payflow add column operatorCode varchar(64) default('')");
        }
    }

    /**
     * All four create steps must come before dbCheck, because dbCheck reads and alters each of
     * these tables; on a fresh database every tracked column is already there and dbCheck adds
     * nothing. The method is package-private, so other classes in this package can call it on an
     * open database.
     */
    void createTable(SQLiteDatabase db) {
        createTableSaleBill(db);
        createTableSaleFlow(db);
        createTablePayFlow(db);
        createTableMemberInfo(db);

        dbCheck(db);
    }

    /**
     * Tests for a column by matching the table's stored create statement in sqlite_master against
     * LIKE '%column%'. This makes it a substring test on the SQL text: a name found inside
     * another, such as "no" inside "billNo", counts as present, and LIKE treats '_' as any single
     * character and ignores ASCII case. Any exception is printed and reported as false.
     */
    private static boolean checkColumnExists(SQLiteDatabase db, String tableName, String columnName) {
        boolean result = false;
        Cursor cursor = null;
        try {
            //查询一行
            cursor = db.rawQuery("select * from sqlite_master where name = ? and sql like ?", new String[]{tableName, "%" + columnName + "%"});
            // moveToFirst is true when at least one schema row matched.
            result = null != cursor && cursor.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Both bill tables have the same columns and are keyed on billNo, so inserting a second bill
     * with an existing billNo into either table violates the primary key. memberName and
     * wsdCouponInfo are created here and also added by dbCheck for older databases, so a new
     * column has to go in both places and in both tables.
     */
    private void createTableSaleBill(SQLiteDatabase db) {
        db.execSQL("create table if not exists t_rm_sale_bill"
                + "(                  [hexId] [varchar](64), "
                + "                  [billNo] [varchar](64), "
                + "                  [clientCode] [varchar](64),"
                + "                  [saleWay] integer,"
                + "                  [saleMoney] [decimal](16,4), "
                + "                  [memberId] [integer], "
                + "                  [saleManId] [integer], "
                + "                  [hexMemberId] [varchar](64), "
                + "                  [memberCode] [varchar](64), "
                + "                  [remainScore] [decimal](16,4), "
                + "                  [savingRemainAmt] [decimal](16,4), "
                + "                  [sourceBillId] [integer], "
                + "                  [sourceHexId] [varchar](64), "
                + "                  [sourceBillNo] [varchar](64), "
                + "                  [operatorCode] [varchar](64), "
                + "                  [operDate] [varchar](64), "
                + "                  [memo] [varchar](128), "
                + "                  [status] [integer], "
                + "                  [saleManName] [varchar](128), "
                + "                  [wechatMallSheetNo] [varchar](128), "
                + "                  [memberName] [varchar](128), "
                + "                  [wsdCouponInfo] [varchar](1024), "
                + "                  primary key(billNo)"
                + "                  )");

        // Holds suspended bills; its column list must stay identical to t_rm_sale_bill.
        db.execSQL("create table if not exists t_rm_sale_bill_suspend"
                + "(                  [hexId] [varchar](64), "
                + "                  [billNo] [varchar](64), "
                + "                  [clientCode] [varchar](64),"
                + "                  [saleWay] integer,"
                + "                  [saleMoney] [decimal](16,4), "
                + "                  [memberId] [integer], "
                + "                  [saleManId] [integer], "
                + "                  [hexMemberId] [varchar](64), "
                + "                  [memberCode] [varchar](64), "
                + "                  [remainScore] [decimal](16,4), "
                + "                  [savingRemainAmt] [decimal](16,4), "
                + "                  [sourceBillId] [integer], "
                + "                  [sourceHexId] [varchar](64), "
                + "                  [sourceBillNo] [varchar](64), "
                + "                  [operatorCode] [varchar](64), "
                + "                  [operDate] [varchar](64), "
                + "                  [memo] [varchar](128), "
                + "                  [status] [integer], "
                + "                  [saleManName] [varchar](128), "
                + "                  [wechatMallSheetNo] [varchar](128), "
                + "                  [memberName] [varchar](128), "
                + "                  [wsdCouponInfo] [varchar](1024), "
                + "                  primary key(billNo)"
                + "                  )");
    }

    /**
     * The three line tables share one schema keyed on billNo, rowNo and itemId together, so the
     * same item can appear on several rows of a bill as long as rowNo differs. The embedded tab
     * characters are plain whitespace to SQLite. The columns from allowMemberDiscount to plan_no
     * are the ones dbCheck adds to older databases.
     */
    private void createTableSaleFlow(SQLiteDatabase db) {
        db.execSQL("create table if not exists t_rm_saleflow"
                + "(                  [billNo] [varchar](64), "
                + "                  [ID] [integer], "
                + "                  [hexId] [varchar](64),\t"
                + "                  [rowNo] [integer],\t"
                + "                  [itemId] [integer], "
                + "                  [hexItemId] [varchar](64), "
                + "                  [originalPrice] [decimal](16,4), "
                + "                  [price] [decimal](16,4), "
                + "                  [qty] [decimal](16,4), "
                + "                  [amount] [decimal](16,4), "
                + "                  [discountType] [integer], "
                + "                  [salesmanId] [integer],\t"
                + "                  [salesmanAmt] [decimal](16,4), "
                + "                  [returnQty] [decimal](16,4), "
                + "                  [categoryId] [integer], "
                + "                  [discount] [integer], "
                + "                  [itemCode] [varchar](64), "
                + "                  [itemName] [varchar](128), "
                + "                  [discountAble] [integer], "
                + "                  [minPrice] [decimal](16,4), "
                + "                  [memberTimesCardId] [varchar](64),"
                + "                  [allowMemberDiscount] [integer], "
                + "                  [allowPromotion] [integer], "
                + "                  [allowGive] [integer], "
                + "                  [allowChangePrice] [integer], "
                + "                  [clsNo] [varchar](16), "
                + "                  [brandNo] [varchar](16), "
                + "                  [freshPrice] decimal(16, 4), "
                + "                  [freshBit] integer, "
                + "                  [plan_no] varchar(64), "
                + "                  primary key(billNo, rowNo, itemId)"
                + "                  )");
        // Holds suspended lines, with the same columns and key as t_rm_saleflow.
        db.execSQL("create table if not exists t_rm_saleflow_suspend"
                + "(                  [billNo] [varchar](64), "
                + "                  [ID] [integer], "
                + "                  [hexId] [varchar](64),\t"
                + "                  [rowNo] [integer],\t"
                + "                  [itemId] [integer], "
                + "                  [hexItemId] [varchar](64), "
                + "                  [originalPrice] [decimal](16,4), "
                + "                  [price] [decimal](16,4), "
                + "                  [qty] [decimal](16,4), "
                + "                  [amount] [decimal](16,4), "
                + "                  [discountType] [integer], "
                + "                  [salesmanId] [integer],\t"
                + "                  [salesmanAmt] [decimal](16,4), "
                + "                  [returnQty] [decimal](16,4), "
                + "                  [categoryId] [integer], "
                + "                  [discount] [integer], "
                + "                  [itemCode] [varchar](64), "
                + "                  [itemName] [varchar](128), "
                + "                  [discountAble] [integer], "
                + "                  [minPrice] [decimal](16,4), "
                + "                  [memberTimesCardId] [varchar](64),"
                + "                  [allowMemberDiscount] [integer], "
                + "                  [allowPromotion] [integer], "
                + "                  [allowGive] [integer], "
                + "                  [allowChangePrice] [integer], "
                + "                  [clsNo] [varchar](16), "
                + "                  [brandNo] [varchar](16), "
                + "                  [freshPrice] decimal(16, 4), "
                + "                  [freshBit] integer, "
                + "                  [plan_no] varchar(64), "
                + "                  primary key(billNo, rowNo, itemId)"
                + "                  )");
        // Holds backup lines, with the same columns and key as t_rm_saleflow.
        db.execSQL("create table if not exists t_rm_saleflow_backups"
                + "(                  [billNo] [varchar](64), "
                + "                  [ID] [integer], "
                + "                  [hexId] [varchar](64),\t"
                + "                  [rowNo] [integer],\t"
                + "                  [itemId] [integer], "
                + "                  [hexItemId] [varchar](64), "
                + "                  [originalPrice] [decimal](16,4), "
                + "                  [price] [decimal](16,4), "
                + "                  [qty] [decimal](16,4), "
                + "                  [amount] [decimal](16,4), "
                + "                  [discountType] [integer], "
                + "                  [salesmanId] [integer],\t"
                + "                  [salesmanAmt] [decimal](16,4), "
                + "                  [returnQty] [decimal](16,4), "
                + "                  [categoryId] [integer], "
                + "                  [discount] [integer], "
                + "                  [itemCode] [varchar](64), "
                + "                  [itemName] [varchar](128), "
                + "                  [discountAble] [integer], "
                + "                  [minPrice] [decimal](16,4), "
                + "                  [memberTimesCardId] [varchar](64),"
                + "                  [allowMemberDiscount] [integer], "
                + "                  [allowPromotion] [integer], "
                + "                  [allowGive] [integer], "
                + "                  [allowChangePrice] [integer], "
                + "                  [clsNo] [varchar](16), "
                + "                  [brandNo] [varchar](16), "
                + "                  [freshPrice] decimal(16, 4), "
                + "                  [freshBit] integer, "
                + "                  [plan_no] varchar(64), "
                + "                  primary key(billNo, rowNo, itemId)"
                + "                  )");
    }

    /**
     * The billNo plus rowNo key allows one row per payment line, so a bill paid two ways holds two
     * rows with different rowNo. operDate and operatorCode are created here and also added by
     * dbCheck for older databases, where operatorCode gets a default this definition lacks.
     */
    private void createTablePayFlow(SQLiteDatabase db) {
        // 支持单据多付款方式，按帐号和支付金额记录
        db.execSQL("create table if not exists t_rm_payflow"
                + "("
                + "                  [billNo] [varchar](64), "
                + "                  [rowNo] [integer], "
                + "                  [payFlag] [integer],"
                + "                  [payAmt] [decimal](16,4),"
                // 兑换金额所用积分
                + "                  [payScore] [integer], "
                // 支付帐号
                + "                  [payCardNo] [varchar](64), "
                + "                  [payOrderNo] [varchar](64), "
                + "                  [memo] [varchar](128), "
                // paymentId
                + "                  [paymentId] [integer], "
                // currencyId
                + "                  [currencyId] [integer], "
                // currencyRate
                + "                  [currencyRate] [decimal](16,4), "
                // paymentCode
                + "                  [paymentCode] [varchar](32),"
                // paymentName
                + "                  [paymentName] [varchar](64), "
                // currencyCode
                + "                  [currencyCode] [varchar](32), "
                // currencyName
                + "                  [currencyName] [varchar](64), "
                + "                  [operDate] [varchar](64), "
                + "                  [operatorCode] [varchar](64), "
                + "                  primary key(billNo, rowNo)"
                + "                  )");
    }

    /**
     * No primary key is declared, so nothing stops two rows sharing an ID or cardNo.
     * savingRemainAmt is varchar here, unlike the decimal column of the same name in the bill
     * tables, so its values get text affinity. The last three columns are the ones dbCheck adds
     * for older databases.
     */
    private void createTableMemberInfo(SQLiteDatabase db) {
        db.execSQL("create table if not exists t_rm_member_info"
                + "("
                + "                  [ID] [integer], "
                + "                  [code] [varchar](64),"
                + "                  [cardNo] [varchar](64),"
                + "                  [name] [varchar](64), "
                + "                  [pinYin9Code] [varchar](64),"
                + "                  [firstPinYin9Code] [varchar](64),"
                + "                  [memberCategoryId] integer,"
                + "                  [sex] [varchar](8),"
                + "                  [birthday] [varchar](64),"
                + "                  [phone] [varchar](64),"
                + "                  [email] [varchar](64),"
                + "                  [accountScore] decimal(16, 4),"
                + "                  [remainScore] decimal(16, 4),"
                + "                  [savingRemainAmt] [varchar](64),"
                + "                  [status] [varchar](16),"
                + "                  [hasPassword] integer,"
                + "                  [isWriteCard] [varchar](8),"
                + "                  [customProperty1] [varchar](64),"
                + "                  [customProperty2] [varchar](64),"
                + "                  [customProperty3] [varchar](64),"
                + "                  [customProperty4] [varchar](64),"
                + "                  [customProperty5] [varchar](64),"
                + "                  [customProperty6] [varchar](64),"
                + "                  [billNo] [varchar](32),"
                + "                  [categoryCode] [varchar](32),"
                + "                  [isPaidByScore] [integer], "
                + "                  [exchangeScoreForPaying] decimal(16, 4), "
                + "                  [exchangeScoreWorthAmount] decimal(16, 4)"
                + "                  )");
    }
}
