/*
 * Keeps the point-of-sale's working data in one SQLite database: sale bills, their item rows,
 * payment rows and attached member info, plus a backup copy of item rows and a separate area for
 * suspended bills. Every method is static and shares one database handle, which init must open
 * before any call that touches the database. Generic helpers find a table through a class's Table
 * annotation and pass rows to the inherited readModel, writeModel and updateModel, while the
 * item-row methods bind columns by position to two prepared SQL strings. Operations that change
 * several tables together run inside one transaction, and many public methods print and swallow
 * exceptions.
 */
package com.sylalin.epos.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.sylalin.epos.annotation.Table;
import com.sylalin.epos.common.BillNoUtil;
import com.sylalin.epos.dao.MemberInfo;
import com.sylalin.epos.dao.PayFlow;
import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.util.ExtFunc;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Inherits readModel, writeModel and updateModel, which the private helpers below call with either
 * the annotated table of a model class or an explicit table name.
 */
public class DbSale extends SQLiteWrapper {
    /**
     * File name of the database; getDatabasePath resolves the same name, so it points at the file
     * that init opens.
     */
    private static final String sDbName = "com_sylalin_epos_sale.db";
    /**
     * Schema version handed to the open helper when the database is opened.
     */
    private static final int sVersion = 4;
    /**
     * Shared handle for all methods; it stays null until init runs, and every method that queries
     * or writes dereferences it.
     */
    private static SQLiteDatabase sDb;

    /**
     * Thirty columns and thirty placeholders; addSaleFlow and addSaleFlows bind positions 1 to 30
     * in exactly this column order, so adding or moving a column means changing this list and
     * every bind index together.
     */
    private static final String sqlInsertSaleFlow =
            "insert into t_rm_saleflow("
                    + "billNo,"
                    + "ID,"
                    + "hexId,"
                    + "rowNo,"
                    + "itemId,"
                    + "hexItemId,"
                    + "originalPrice,"
                    + "price,"
                    + "qty,"
                    + "amount,"
                    + "discountType,"
                    + "salesmanId,"
                    + "salesmanAmt,"
                    + "returnQty,"
                    + "categoryId,"
                    + "discount,"
                    + "itemCode,"
                    + "itemName,"
                    + "discountAble,"
                    + "minPrice,"
                    + "memberTimesCardId,"
                    + "allowMemberDiscount,"
                    + "allowPromotion,"
                    + "allowGive,"
                    + "allowChangePrice,"
                    + "clsNo,"
                    + "brandNo,"
                    + "freshPrice,"
                    + "freshBit,"
                    + "plan_no"
                    + ") values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

    /**
     * Uses the same thirty SET positions as the insert, then positions 31 and 32 for the WHERE key
     * of billNo and rowNo; updateSaleFlow binds all thirty-two.
     */
    private static final String sqlUpdateSaleFlow =
            "update t_rm_saleflow set billNo = ?, "
                    + "ID = ?, "
                    + "hexId = ?, "
                    + "rowNo = ?, "
                    + "itemId = ?, "
                    + "hexItemId = ?, "
                    + "originalPrice = ?, "
                    + "price = ?, "
                    + "qty = ?, "
                    + "amount = ?, "
                    + "discountType = ?, "
                    + "salesmanId = ?, "
                    + "salesmanAmt = ?, "
                    + "returnQty = ?, "
                    + "categoryId = ?, "
                    + "discount = ?, "
                    + "itemCode = ?, "
                    + "itemName = ?, "
                    + "discountAble = ?, "
                    + "minPrice = ?, "
                    + "memberTimesCardId = ?, "
                    + "allowMemberDiscount = ?, "
                    + "allowPromotion = ?, "
                    + "allowGive = ?, "
                    + "allowChangePrice = ?, "
                    + "clsNo = ?, "
                    + "brandNo = ?, "
                    + "freshPrice = ?, "
                    + "freshBit = ?, "
                    + "plan_no = ? "
                    + "where billNo = ? and rowNo = ? ";

    /**
     * Opens the database and stores the handle in sDb, then lets the helper create tables on that
     * handle, so table creation runs on every init rather than only on first install.
     */
    public static void init(Context context) {
        DbSaleOpenHelper helper = new DbSaleOpenHelper(context, sDbName, sVersion);
        try {
            sDb = helper.getWritableDatabase();
        } catch (Exception e) {
            sDb = helper.getReadableDatabase();
        }
        // Runs after the handle is assigned, so createTable works on whichever of the two handles
        // was obtained.
        helper.createTable(sDb);
    }

    /**
     * Starts a transaction in IMMEDIATE mode, which lets other connections keep reading; callers
     * pair it with endTransaction, and only a setTransactionSuccessful call between the two makes
     * the changes commit.
     */
    public static void beginTransaction() {
        sDb.beginTransactionNonExclusive();
    }

    public static void setTransactionSuccessful() {
        sDb.setTransactionSuccessful();
    }

    /**
     * Without a preceding setTransactionSuccessful, ending the transaction rolls back everything
     * written since beginTransaction.
     */
    public static void endTransaction() {
        sDb.endTransaction();
    }

    /**
     * Needs only the Context, not init, because it resolves the file name through the Context.
     */
    public static String getDatabasePath(Context context) {
        return context.getDatabasePath(sDbName).getPath();
    }

    /**
     * Deletes sale bills whose operDate is before a cutoff six months back, together with their
     * item rows and payment rows, all inside one transaction.
     */
    public static void clearData6MonthAgo() {
        sDb.beginTransaction();
        try {
            Calendar calendar = Calendar.getInstance();
            // The cutoff is the current time with the month field moved back by six. Calendar
            // rolls a negative month into the previous year.
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 6);
            String strDateTime = ExtFunc.getDateStr(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
            // operDate is compared as text, so the cutoff matches correctly only when stored dates
            // use the same "yyyy-MM-dd HH:mm:ss" layout, where string order equals time order.
            Cursor cursor = sDb.rawQuery("select billNo from t_rm_sale_bill where operDate < ?", new String[]{strDateTime});
            // Child rows are deleted bill by bill while the cursor is still open, and the bill
            // rows last, because the bill table's query is what selects which billNo values are
            // old.
            while (cursor.moveToNext()) {
                sDb.execSQL("delete from t_rm_saleflow where billNo = ?", new Object[]{cursor.getString(0)});
                sDb.execSQL("delete from t_rm_payflow where billNo = ?", new Object[]{cursor.getString(0)});
            }
            cursor.close();
            // Reuses the same cutoff string as the cursor query, so it removes exactly the bills
            // whose children were just deleted.
            sDb.execSQL("delete from t_rm_sale_bill where operDate < ?", new Object[]{strDateTime});
            sDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sDb.endTransaction();
        }
    }

    private static <T> void insert(T object) throws Exception {
        writeModel(sDb, object);
    }

    private static <T> void insert(String tableName, T object) throws Exception {
        writeModel(sDb, tableName, object);
    }

    /**
     * Reads all rows of the class's annotated table that match the clause; clause text is added
     * verbatim and only conditionValues are bound. A class without the Table annotation yields an
     * empty list.
     */
    private static <T> ArrayList<T> query(Class<T> clazz, String clause, String[] conditionValues) throws Exception {
        ArrayList<T> modelList = new ArrayList<T>();
        Table modelAnnotation = clazz.getAnnotation(Table.class);
        if (modelAnnotation != null) {
            // A null, empty or whitespace-only clause drops the WHERE part and returns the whole
            // table.
            String sql = (TextUtils.isEmpty(clause) || TextUtils.isEmpty(clause.trim())) ? "select * from " + modelAnnotation.value() : "select * from " + modelAnnotation.value() + " where " + clause;
            Cursor cursor = sDb.rawQuery(sql, conditionValues);
            while (cursor.moveToNext()) {
                modelList.add(readModel(cursor, clazz));
            }
            cursor.close();
        }
        return modelList;
    }

    /**
     * Same as the annotated version but with the table given by name, so a model class can be read
     * from another table with the same columns; a null tableName yields an empty list.
     */
    private static <T> ArrayList<T> query(Class<T> clazz, String tableName, String clause, String[] conditionValues) throws Exception {
        ArrayList<T> modelList = new ArrayList<T>();
        if (tableName != null) {
            String sql = (TextUtils.isEmpty(clause) || TextUtils.isEmpty(clause.trim())) ? "select * from " + tableName : "select * from " + tableName + " where " + clause;
            Cursor cursor = sDb.rawQuery(sql, conditionValues);
            while (cursor.moveToNext()) {
                modelList.add(readModel(cursor, clazz));
            }
            cursor.close();
        }
        return modelList;
    }

    /**
     * Builds the full matching list and returns its first element, or null when nothing matches;
     * the SQL has no LIMIT or ORDER BY, so which row comes first is up to SQLite.
     */
    private static <T> T single(Class<T> clazz, String clause, String[] conditionValues) throws Exception {
        ArrayList<T> list = query(clazz, clause, conditionValues);
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    private static <T> T single(Class<T> clazz, String tableName, String clause, String[] conditionValues) throws Exception {
        ArrayList<T> list = query(clazz, tableName, clause, conditionValues);
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Loads every row of the annotated table; returns an empty list when the class has no Table
     * annotation.
     */
    private static <T> ArrayList<T> queryAll(Class<T> clazz) throws Exception {
        ArrayList<T> modelList = new ArrayList<T>();
        Table modelAnnotation = clazz.getAnnotation(Table.class);
        if (modelAnnotation != null) {
            Cursor cursor = sDb.rawQuery("select * from " + modelAnnotation.value(), null);
            while (cursor.moveToNext()) {
                modelList.add(readModel(cursor, clazz));
            }
            cursor.close();
        }
        return modelList;
    }

    private static <T> ArrayList<T> queryAll(Class<T> clazz, String tableName) throws Exception {
        ArrayList<T> modelList = new ArrayList<T>();
        if (tableName != null) {
            Cursor cursor = sDb.rawQuery("select * from " + tableName, null);
            while (cursor.moveToNext()) {
                modelList.add(readModel(cursor, clazz));
            }
            cursor.close();
        }
        return modelList;
    }

    /**
     * A blank clause deletes every row of the table, so passing an empty clause by mistake empties
     * it; a class without the Table annotation deletes nothing and raises no error.
     */
    private static <T> void delete(Class<T> clazz, String clause, Object[] conditionValues) {
        Table modelAnnotation = clazz.getAnnotation(Table.class);
        if (modelAnnotation != null) {
            if (TextUtils.isEmpty(clause) || TextUtils.isEmpty(clause.trim())) {
                sDb.execSQL("delete from " + modelAnnotation.value());
            } else {
                String sql = "delete from " + modelAnnotation.value() + " where " + clause;
                sDb.execSQL(sql, conditionValues);
            }
        }
    }

    /**
     * The table name is used as given, with no null check, and a blank clause deletes all its
     * rows.
     */
    private static <T> void delete(Class<T> clazz, String tableName, String clause, Object[] conditionValues) {
        if (TextUtils.isEmpty(clause) || TextUtils.isEmpty(clause.trim())) {
            sDb.execSQL("delete from " + tableName);
        } else {
            String sql = "delete from " + tableName + " where " + clause;
            sDb.execSQL(sql, conditionValues);
        }
    }

    private static <T> void update(T object, String clause, Object[] conditionValues) throws Exception {
        updateModel(sDb, object, clause, conditionValues);
    }

    private static <T> void update(T object, String tableName, String clause, Object[] conditionValues) throws Exception {
        updateModel(sDb, tableName, object, clause, conditionValues);
    }

    /**
     * Returns the number of matching rows, or 0 when the class has no Table annotation or the
     * cursor has no row.
     */
    private static <T> int count(Class<T> clazz, String clause, String[] conditionValues) {
        int result = 0;
        Table modelAnnotation = clazz.getAnnotation(Table.class);
        if (modelAnnotation != null) {
            String sql = (TextUtils.isEmpty(clause) || TextUtils.isEmpty(clause.trim())) ? "select count(1) from " + modelAnnotation.value() : "select count(1) from " + modelAnnotation.value() + " where " + clause;
            Cursor cursor = sDb.rawQuery(sql, conditionValues);
            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
            cursor.close();
        }
        return result;
    }

    private static <T> int count(Class<T> clazz, String tableName, String clause, String[] conditionValues) {
        int result = 0;
        String sql = (TextUtils.isEmpty(clause) || TextUtils.isEmpty(clause.trim())) ? "select count(1) from " + tableName : "select count(1) from " + tableName + " where " + clause;
        Cursor cursor = sDb.rawQuery(sql, conditionValues);
        if (cursor.moveToNext()) {
            result = cursor.getInt(0);
        }
        cursor.close();
        return result;
    }

    /**
     * True when at least one row matches.
     */
    private static <T> boolean exists(Class<T> clazz, String clause, String[] conditionValues) {
        return count(clazz, clause, conditionValues) > 0;
    }

    private static <T> boolean exists(Class<T> clazz, String tableName, String clause, String[] conditionValues) {
        return count(clazz, tableName, clause, conditionValues) > 0;
    }

    /**
     * Writes the bill through writeModel into its annotated table; errors are printed and the bill
     * is not stored.
     */
    public static void addSaleBill(SaleBill saleBill) {
        try {
            insert(saleBill);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the stored bill whose billNo equals this object's billNo; if none matches, nothing
     * is written.
     */
    public static void updateSaleBill(SaleBill saleBill) {
        try {
            update(saleBill, "billNo = ?", new Object[]{saleBill.billNo});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The current bill is the first bill row with status 0; null is returned when there is none or
     * reading fails.
     */
    public static SaleBill getCurrentSaleBill() {
        try {
            return single(SaleBill.class, "status = ?", new String[]{String.valueOf(0)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static SaleBill getSaleBill(String billNo) {
        try {
            return single(SaleBill.class, "billNo = ?", new String[]{billNo});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * On failure returns a new empty list rather than null, so callers can iterate the result
     * directly.
     */
    public static ArrayList<SaleBill> getSaleBills(int status) {
        try {
            return query(SaleBill.class, "status = ?", new String[]{String.valueOf(status)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<SaleBill>();
    }

    /**
     * Removes a bill and every row keyed by its billNo in the item, payment, member-info and
     * backup tables, in one transaction so that a failure leaves all five tables untouched.
     */
    public static void removeSaleBill(String billNo) {
        try {
            sDb.beginTransaction();
            delete(SaleBill.class, "billNo = ?", new Object[]{billNo});
            delete(SaleFlow.class, "billNo = ?", new Object[]{billNo});
            delete(PayFlow.class, "billNo = ?", new Object[]{billNo});
            delete(MemberInfo.class, "billNo = ?", new Object[]{billNo});
            // The backup table has no model class in use here, so it is cleared with raw SQL.
            sDb.execSQL("delete from t_rm_saleflow_backups where billNo = ?", new Object[]{billNo});
            sDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sDb.endTransaction();
        }
    }

    /**
     * Renames a bill in the bill, item and payment tables within one transaction; member-info and
     * backup rows keep the old number.
     */
    public static void changeSaleBillNo(String oldBillNo, String newBillNo) {
        try {
            sDb.beginTransaction();
            sDb.execSQL("update t_rm_sale_bill set billNo = ? where billNo = ?", new Object[]{newBillNo, oldBillNo});
            sDb.execSQL("update t_rm_saleflow set billNo = ? where billNo = ?", new Object[]{newBillNo, oldBillNo});
            sDb.execSQL("update t_rm_payflow set billNo = ? where billNo = ?", new Object[]{newBillNo, oldBillNo});
            sDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sDb.endTransaction();
        }
    }

    /**
     * Inserts one item row for its bill; rowNo is raised to at least the next free number, and ID
     * is set equal to rowNo before binding.
     */
    public static void addSaleFlow(SaleFlow saleFlow) {
        try {
            int oldRowNo = getMaxSaleFlowRowNo(saleFlow.billNo);
            // Example: with stored rowNo 1 to 3 the next number is 4, so a row arriving with rowNo
            // 2 is stored as 4, while a row arriving with 7 keeps 7.
            if (saleFlow.rowNo < getMaxSaleFlowRowNo(saleFlow.billNo)) {
                saleFlow.rowNo = oldRowNo;
            }
            if (saleFlow.ID == -1) {
                saleFlow.ID = saleFlow.rowNo;
            }
            SQLiteStatement stmt = sDb.compileStatement(sqlInsertSaleFlow);
            stmt.clearBindings();
            // Overwrites any ID chosen above, so a stored row's ID equals its rowNo.
            saleFlow.ID = saleFlow.rowNo;
            // Null strings are stored as empty strings, so reading them back yields "" rather than
            // null.
            stmt.bindString(1, ExtFunc.setEmptyIfNull(saleFlow.billNo));
            stmt.bindLong(2, saleFlow.ID);
            stmt.bindString(3, ExtFunc.setEmptyIfNull(saleFlow.hexId));
            stmt.bindLong(4, saleFlow.rowNo);
            stmt.bindLong(5, saleFlow.itemId);
            stmt.bindString(6, ExtFunc.setEmptyIfNull(saleFlow.hexItemId));
            stmt.bindDouble(7, saleFlow.originalPrice);
            stmt.bindDouble(8, saleFlow.price);
            stmt.bindDouble(9, saleFlow.qty);
            stmt.bindDouble(10, saleFlow.amount);
            stmt.bindLong(11, saleFlow.discountType);
            stmt.bindLong(12, saleFlow.salesmanId);
            stmt.bindDouble(13, saleFlow.salesmanAmt);
            stmt.bindDouble(14, saleFlow.returnQty);
            stmt.bindLong(15, saleFlow.categoryId);
            stmt.bindLong(16, saleFlow.discount);
            stmt.bindString(17, ExtFunc.setEmptyIfNull(saleFlow.itemCode));
            stmt.bindString(18, ExtFunc.setEmptyIfNull(saleFlow.itemName));
            // Booleans are stored as 1 or 0, and getSaleFlows turns them back into true only for
            // the value 1.
            stmt.bindLong(19, saleFlow.discountAble ? 1 : 0);
            stmt.bindDouble(20, saleFlow.minPrice);
            stmt.bindString(21, ExtFunc.setEmptyIfNull(saleFlow.memberTimesCardId));
            stmt.bindLong(22, saleFlow.allowMemberDiscount ? 1 : 0);
            stmt.bindLong(23, saleFlow.allowPromotion ? 1 : 0);
            stmt.bindLong(24, saleFlow.allowGive ? 1 : 0);
            stmt.bindLong(25, saleFlow.allowChangePrice ? 1 : 0);
            stmt.bindString(26, ExtFunc.setEmptyIfNull(saleFlow.clsNo));
            stmt.bindString(27, ExtFunc.setEmptyIfNull(saleFlow.brandNo));
            stmt.bindDouble(28, saleFlow.freshPrice);
            stmt.bindLong(29, saleFlow.freshBit);
            stmt.bindString(30, ExtFunc.setEmptyIfNull(saleFlow.plan_no));
            stmt.executeInsert();
            stmt.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts a list of item rows in one transaction with one compiled statement reused per row;
     * any failure rolls back the whole batch.
     */
    public static void addSaleFlows(ArrayList<SaleFlow> saleFlowList) {
        sDb.beginTransaction();
        try {
            SQLiteStatement stmt = sDb.compileStatement(sqlInsertSaleFlow);
            // Renumbers the list from 1 in list order and overwrites each object's rowNo and ID,
            // so three rows become 1, 2 and 3 whatever they held before.
            int rowNo = 1;
            for (SaleFlow s : saleFlowList) {
                // Clears the previous row's bindings before rebinding all thirty positions for the
                // next row.
                stmt.clearBindings();
                s.rowNo = rowNo++;
                s.ID = s.rowNo;
                stmt.bindString(1, ExtFunc.setEmptyIfNull(s.billNo));
                stmt.bindLong(2, s.ID);
                stmt.bindString(3, ExtFunc.setEmptyIfNull(s.hexId));
                stmt.bindLong(4, s.rowNo);
                stmt.bindLong(5, s.itemId);
                stmt.bindString(6, ExtFunc.setEmptyIfNull(s.hexItemId));
                stmt.bindDouble(7, s.originalPrice);
                stmt.bindDouble(8, s.price);
                stmt.bindDouble(9, s.qty);
                stmt.bindDouble(10, s.amount);
                stmt.bindLong(11, s.discountType);
                stmt.bindLong(12, s.salesmanId);
                stmt.bindDouble(13, s.salesmanAmt);
                stmt.bindDouble(14, s.returnQty);
                stmt.bindLong(15, s.categoryId);
                stmt.bindLong(16, s.discount);
                stmt.bindString(17, ExtFunc.setEmptyIfNull(s.itemCode));
                stmt.bindString(18, ExtFunc.setEmptyIfNull(s.itemName));
                stmt.bindLong(19, s.discountAble ? 1 : 0);
                stmt.bindDouble(20, s.minPrice);
                stmt.bindString(21, ExtFunc.setEmptyIfNull(s.memberTimesCardId));
                stmt.bindLong(22, s.allowMemberDiscount ? 1 : 0);
                stmt.bindLong(23, s.allowPromotion ? 1 : 0);
                stmt.bindLong(24, s.allowGive ? 1 : 0);
                stmt.bindLong(25, s.allowChangePrice ? 1 : 0);
                stmt.bindString(26, ExtFunc.setEmptyIfNull(s.clsNo));
                stmt.bindString(27, ExtFunc.setEmptyIfNull(s.brandNo));
                stmt.bindDouble(28, s.freshPrice);
                stmt.bindLong(29, s.freshBit);
                stmt.bindString(30, ExtFunc.setEmptyIfNull(s.plan_no));
                stmt.executeInsert();
            }
            stmt.close();
            sDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sDb.endTransaction();
        }
    }

    /**
     * Rewrites every column of the row found by its billNo and rowNo; a quantity of zero or less
     * deletes the row instead.
     */
    public static void updateSaleFlow(SaleFlow saleFlow) {
        try {
            if (saleFlow.qty <= 0) {
                removeSaleFlow(saleFlow);
            } else {
                SQLiteStatement stmt = sDb.compileStatement(sqlUpdateSaleFlow);
                stmt.clearBindings();
                stmt.bindString(1, ExtFunc.setEmptyIfNull(saleFlow.billNo));
                stmt.bindLong(2, saleFlow.ID);
                stmt.bindString(3, ExtFunc.setEmptyIfNull(saleFlow.hexId));
                stmt.bindLong(4, saleFlow.rowNo);
                stmt.bindLong(5, saleFlow.itemId);
                stmt.bindString(6, ExtFunc.setEmptyIfNull(saleFlow.hexItemId));
                stmt.bindDouble(7, saleFlow.originalPrice);
                stmt.bindDouble(8, saleFlow.price);
                stmt.bindDouble(9, saleFlow.qty);
                stmt.bindDouble(10, saleFlow.amount);
                stmt.bindLong(11, saleFlow.discountType);
                stmt.bindLong(12, saleFlow.salesmanId);
                stmt.bindDouble(13, saleFlow.salesmanAmt);
                stmt.bindDouble(14, saleFlow.returnQty);
                stmt.bindLong(15, saleFlow.categoryId);
                stmt.bindLong(16, saleFlow.discount);
                stmt.bindString(17, ExtFunc.setEmptyIfNull(saleFlow.itemCode));
                stmt.bindString(18, ExtFunc.setEmptyIfNull(saleFlow.itemName));
                stmt.bindLong(19, saleFlow.discountAble ? 1 : 0);
                stmt.bindDouble(20, saleFlow.minPrice);
                stmt.bindString(21, ExtFunc.setEmptyIfNull(saleFlow.memberTimesCardId));
                stmt.bindLong(22, saleFlow.allowMemberDiscount ? 1 : 0);
                stmt.bindLong(23, saleFlow.allowPromotion ? 1 : 0);
                stmt.bindLong(24, saleFlow.allowGive ? 1 : 0);
                stmt.bindLong(25, saleFlow.allowChangePrice ? 1 : 0);
                stmt.bindString(26, ExtFunc.setEmptyIfNull(saleFlow.clsNo));
                stmt.bindString(27, ExtFunc.setEmptyIfNull(saleFlow.brandNo));
                stmt.bindDouble(28, saleFlow.freshPrice);
                stmt.bindLong(29, saleFlow.freshBit);
                stmt.bindString(30, ExtFunc.setEmptyIfNull(saleFlow.plan_no));
                // The WHERE key uses the object's own billNo and rowNo, so this call cannot move a
                // row to another key.
                stmt.bindString(31, saleFlow.billNo);
                stmt.bindLong(32, saleFlow.rowNo);
                stmt.executeUpdateDelete();
                stmt.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the single item row with this billNo and rowNo; no error is raised if it does not
     * exist.
     */
    public static void removeSaleFlow(SaleFlow saleFlow) {
        delete(SaleFlow.class, "billNo = ? and rowNo = ?", new Object[]{saleFlow.billNo, saleFlow.rowNo});
    }

    /**
     * Updates only qty and amount, or deletes the row when qty is zero or less; database errors
     * are not caught here and reach the caller.
     */
    public static void updateSaleFlowQty(SaleFlow saleFlow) {
        if (saleFlow.qty <= 0) {
            removeSaleFlow(saleFlow);
        } else {
            sDb.execSQL("update t_rm_saleflow set qty = ?, amount = ? where billNo = ? and rowNo = ?", new Object[]{saleFlow.qty, saleFlow.amount, saleFlow.billNo, saleFlow.rowNo});
        }
    }

    /**
     * Changes only the price column, leaving amount as stored.
     */
    public static void updateSaleFlowPrice(SaleFlow saleFlow) {
        sDb.execSQL("update t_rm_saleflow set price = ? where billNo = ? and rowNo = ?", new Object[]{saleFlow.price, saleFlow.billNo, saleFlow.rowNo});
    }

    /**
     * Sets the salesman on every item row of the bill at once.
     */
    public static void updateSaleFlowSaleMan(String billNo, int userId) {
        sDb.execSQL("update t_rm_saleflow set salesmanId = ? where billNo = ?", new Object[]{userId, billNo});
    }

    /**
     * Deletes the bill's item rows only, leaving the bill, payment and member-info rows.
     */
    public static void clearSaleFlow(String billNo) {
        delete(SaleFlow.class, "billNo = ?", new Object[]{billNo});
    }

    /**
     * Returns one more than the highest rowNo stored for the bill; for rows 1 to 3 it returns 4.
     */
    public static int getMaxSaleFlowRowNo(String billNo) {
        int rowNo = 0;
        Cursor cursor = sDb.rawQuery("select max(rowNo) from t_rm_saleflow where billNo = ?", new String[]{billNo});
        if (cursor.moveToNext()) {
            rowNo = cursor.getInt(0);
        }
        cursor.close();
        return rowNo + 1;
    }

    /**
     * Reads the bill's item rows ordered by rowNo, mapping each column by name, so the result
     * matches the display order of rowNo.
     */
    public static ArrayList<SaleFlow> getSaleFlows(String billNo) {
        ArrayList<SaleFlow> saleFlowList = new ArrayList<SaleFlow>();
        Cursor cursor = sDb.rawQuery("select * from t_rm_saleflow where billNo = ? order by rowNo", new String[]{billNo});
        while (cursor.moveToNext()) {
            SaleFlow saleFlow = new SaleFlow();
            saleFlow.billNo = cursor.getString(cursor.getColumnIndex("billNo"));
            saleFlow.ID = cursor.getInt(cursor.getColumnIndex("ID"));
            saleFlow.hexId = cursor.getString(cursor.getColumnIndex("hexId"));
            saleFlow.rowNo = cursor.getInt(cursor.getColumnIndex("rowNo"));
            saleFlow.itemId = cursor.getInt(cursor.getColumnIndex("itemId"));
            saleFlow.hexItemId = cursor.getString(cursor.getColumnIndex("hexItemId"));
            saleFlow.originalPrice = cursor.getDouble(cursor.getColumnIndex("originalPrice"));
            saleFlow.price = cursor.getDouble(cursor.getColumnIndex("price"));
            saleFlow.qty = cursor.getDouble(cursor.getColumnIndex("qty"));
            saleFlow.amount = cursor.getDouble(cursor.getColumnIndex("amount"));
            saleFlow.discountType = cursor.getInt(cursor.getColumnIndex("discountType"));
            saleFlow.salesmanId = cursor.getInt(cursor.getColumnIndex("salesmanId"));
            saleFlow.salesmanAmt = cursor.getDouble(cursor.getColumnIndex("salesmanAmt"));
            saleFlow.returnQty = cursor.getDouble(cursor.getColumnIndex("returnQty"));
            saleFlow.categoryId = cursor.getInt(cursor.getColumnIndex("categoryId"));
            saleFlow.discount = cursor.getInt(cursor.getColumnIndex("discount"));
            saleFlow.itemCode = cursor.getString(cursor.getColumnIndex("itemCode"));
            saleFlow.itemName = cursor.getString(cursor.getColumnIndex("itemName"));
            saleFlow.discountAble = cursor.getInt(cursor.getColumnIndex("discountAble")) == 1;
            saleFlow.minPrice = cursor.getDouble(cursor.getColumnIndex("minPrice"));
            saleFlow.memberTimesCardId = cursor.getString(cursor.getColumnIndex("memberTimesCardId"));
            saleFlow.allowMemberDiscount = cursor.getInt(cursor.getColumnIndex("allowMemberDiscount")) == 1;
            saleFlow.allowPromotion = cursor.getInt(cursor.getColumnIndex("allowPromotion")) == 1;
            saleFlow.allowGive = cursor.getInt(cursor.getColumnIndex("allowGive")) == 1;
            saleFlow.allowChangePrice = cursor.getInt(cursor.getColumnIndex("allowChangePrice")) == 1;
            saleFlow.clsNo = cursor.getString(cursor.getColumnIndex("clsNo"));
            saleFlow.brandNo = cursor.getString(cursor.getColumnIndex("brandNo"));
            saleFlow.freshPrice = cursor.getDouble(cursor.getColumnIndex("freshPrice"));
            saleFlow.freshBit = cursor.getInt(cursor.getColumnIndex("freshBit"));
            saleFlow.plan_no = cursor.getString(cursor.getColumnIndex("plan_no"));
            saleFlowList.add(saleFlow);
        }
        cursor.close();
        return saleFlowList;
    }

    /**
     * Sum of qty over the bill's rows, rounded to four decimals to hide floating-point error from
     * fractional weights.
     */
    public static double getBillItemQty(String billNo) {
        double qty = 0;
        try {
            Cursor cursor = sDb.rawQuery("select sum(qty) from t_rm_saleflow where billNo = ?", new String[]{billNo});
            if (cursor.moveToNext()) {
                qty = cursor.getDouble(0);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ExtFunc.round(qty, 4);
    }

    /**
     * For each row takes the larger of originalPrice and price times qty, sums that, and returns
     * the larger of this sum and the summed amount, rounded to two decimals.
     */
    public static double getBillSrcTotalAmount(String billNo) {
        double amt = 0;
        try {
            // Example: one row with originalPrice 10, price 8, qty 2 and amount 16 gives src_money
            // 20 and sale_money 16, so the result is 20.
            Cursor cursor = sDb.rawQuery("select sum(max(originalPrice, price) * qty) as src_money, sum(amount) as sale_money from t_rm_saleflow where billNo = ?", new String[]{billNo});
            if (cursor.moveToNext()) {
                amt = Math.max(cursor.getDouble(cursor.getColumnIndex("src_money")), cursor.getDouble(cursor.getColumnIndex("sale_money")));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ExtFunc.round(amt, 2);
    }

    /**
     * Sum of amount over the bill's rows, leaving out rows whose discountType is 5, rounded to two
     * decimals.
     */
    public static double getBillTotalAmount(String billNo) {
        double amt = 0;
        try {
            Cursor cursor = sDb.rawQuery("select sum(amount) from t_rm_saleflow where billNo = ? and discountType != 5 ", new String[]{billNo});
            if (cursor.moveToNext()) {
                amt = cursor.getDouble(0);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ExtFunc.round(amt, 2);
    }

    /**
     * The difference between the two totals above; with the row in the previous example, 20 minus
     * 16 gives 4.
     */
    public static double getBillPromotionAmount(String billNo) {
        return ExtFunc.round(getBillSrcTotalAmount(billNo) - getBillTotalAmount(billNo), 2);
    }

    /**
     * Empties the whole backup table first, so it holds one bill's rows at a time, then copies
     * that bill's rows; select * requires the backup table to have the same columns in the same
     * order.
     */
    public static void backupsSaleFlows(String billNo) {
        sDb.execSQL("delete from t_rm_saleflow_backups");
        sDb.execSQL("insert into t_rm_saleflow_backups select * from t_rm_saleflow where billNo = ? ", new Object[]{billNo});
    }

    /**
     * Replaces the bill's item rows with its backed-up rows; the backup rows stay in place
     * afterwards.
     */
    public static void restoreSaleFlows(String billNo) {
        sDb.execSQL("delete from t_rm_saleflow where billNo = ?", new Object[]{billNo});
        sDb.execSQL("insert into t_rm_saleflow select * from t_rm_saleflow_backups where billNo = ? ", new Object[]{billNo});
    }

    public static void clearBackupSaleFlows() {
        sDb.execSQL("delete from t_rm_saleflow_backups");
    }

    /**
     * True when the backup table holds at least one row for this bill.
     */
    public static boolean existsBackupSaleFlows(String billNo) {
        boolean exists = false;
        Cursor cursor = sDb.rawQuery("select count(1) from t_rm_saleflow_backups where billNo = ?", new String[]{billNo});
        if (cursor.moveToNext()) {
            exists = cursor.getInt(0) > 0;
        }
        cursor.close();
        return exists;
    }

    /**
     * Numbers the new payment row one past the highest stored rowNo of the bill before inserting
     * it.
     */
    public static void addPayFlow(PayFlow payFlow) {
        try {
            // getMaxRowNoInPayFlows returns the maximum itself, unlike getMaxSaleFlowRowNo, which
            // already adds 1; hence the explicit + 1 here.
            payFlow.rowNo = getMaxRowNoInPayFlows(payFlow.billNo) + 1;
            insert(payFlow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes all payment rows of the bill.
     */
    public static void removePayFlow(String billNo) {
        delete(PayFlow.class, "billNo = ?", new Object[]{billNo});
    }

    /**
     * Deletes one payment row of the bill by its rowNo.
     */
    public static void removePayFlow(String billNo, int rowNo) {
        delete(PayFlow.class, "billNo = ? and rowNo = ?", new Object[]{billNo, rowNo});
    }

    /**
     * Deletes the bill's payment rows whose paymentCode is the literal 'ODD'.
     */
    public static void removeOddPayFlow(String billNo) {
        delete(PayFlow.class, "billNo = ? and paymentCode = 'ODD'", new Object[]{billNo});
    }

    public static ArrayList<PayFlow> getPayFlows(String billNo) {
        try {
            return query(PayFlow.class, "billNo = ?", new String[]{billNo});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<PayFlow>();
    }

    /**
     * paymentId is converted to text because rawQuery binds only strings.
     */
    public static ArrayList<PayFlow> getPayFlows(String billNo, int paymentId) {
        try {
            return query(PayFlow.class, "billNo = ? and paymentId = ?", new String[]{billNo, String.valueOf(paymentId)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<PayFlow>();
    }

    /**
     * Rewrites the payment row matched by billNo, paymentId and rowNo together.
     */
    public static void updatePayFlow(PayFlow payFlow) {
        try {
            update(payFlow, "billNo = ? and paymentId = ? and rowNo = ?", new Object[]{payFlow.billNo, payFlow.paymentId, payFlow.rowNo});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the highest stored rowNo of the bill's payment rows.
     */
    public static int getMaxRowNoInPayFlows(String billNo) {
        int rowNo = 0;
        Cursor cursor = sDb.rawQuery("select max(rowNo) from t_rm_payflow where billNo = ?", new String[]{billNo});
        if (cursor.moveToNext()) {
            rowNo = cursor.getInt(0);
        }
        cursor.close();
        return rowNo;
    }

    /**
     * Returns the first member-info row of the bill, or null when there is none or reading fails.
     */
    public static MemberInfo getSaleBillMemberInfo(String billNo) {
        try {
            return single(MemberInfo.class, "billNo = ?", new String[]{billNo});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void removeSaleBillMemberInfo(String billNo) {
        delete(MemberInfo.class, "billNo = ?", new Object[]{billNo});
    }

    /**
     * Inserts a new row without removing an existing one for the same bill, and
     * getSaleBillMemberInfo returns just the first match.
     */
    public static void setSaleBillMemberInfo(MemberInfo memberInfo) {
        try {
            insert(memberInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the current bill and its item rows into the suspend tables under a new number, re-keys
     * its member info, and deletes the originals, all in one transaction.
     */
    public static void suspendBill() {
        sDb.beginTransaction();
        try {
            String strOldBillNo = BillNoUtil.getCurrentBillNo();
            String strNewBillNo;
            String strDate = ExtFunc.getDateStr(new Date(), "MMdd");
            String strBillNo = null;
            // Suspended numbers are the four "MMdd" characters followed by four digits, so the
            // text max among today's prefix is also the highest sequence.
            Cursor cursor = sDb.rawQuery("select max(billNo) as billNo from t_rm_saleflow_suspend where billNo like ?", new String[]{strDate + "%"});
            if (cursor.moveToNext()) {
                strBillNo = cursor.getString(0);
            }
            cursor.close();
            if (strBillNo == null) {
                strNewBillNo = strDate + "0001";
            } else {
                // Example: today 0315 with a highest stored 03150007 gives sequence 7, so the new
                // number is 03150008; a stored 9999 or an unparsable tail yielding 0 restarts at
                // 03150001.
                int iBillNo = ExtFunc.parseInt(strBillNo.substring(4));
                if (iBillNo == 0 || iBillNo == 9999) {
                    iBillNo = 1;
                } else {
                    iBillNo += 1;
                }
                strNewBillNo = String.format("%s%04d", strDate, iBillNo);
            }
            // Copies the bill and item rows under the old number first, then renames the copies,
            // so the originals are still present for the deletes at the end.
            sDb.execSQL("insert into t_rm_sale_bill_suspend select * from t_rm_sale_bill where billNo = ? ", new Object[]{strOldBillNo});
            sDb.execSQL("update t_rm_sale_bill_suspend set billNo = ? where billNo = ?", new Object[]{strNewBillNo, strOldBillNo});
            sDb.execSQL("insert into t_rm_saleflow_suspend select * from t_rm_saleflow where billNo = ? ", new Object[]{strOldBillNo});
            sDb.execSQL("update t_rm_saleflow_suspend set billNo = ? where billNo = ?", new Object[]{strNewBillNo, strOldBillNo});
            // Clears any member-info rows already using the new number before re-keying, so the
            // bill ends with only its own member info.
            sDb.execSQL("delete from t_rm_member_info where billNo = ?", new String[]{strNewBillNo});
            sDb.execSQL("update t_rm_member_info set billNo = ? where billNo = ?", new Object[]{strNewBillNo, strOldBillNo});
            // The active bill and its item rows are removed only after the copies exist in the
            // suspend tables.
            sDb.execSQL("delete from t_rm_sale_bill where billNo = ?", new Object[]{strOldBillNo});
            sDb.execSQL("delete from t_rm_saleflow where billNo = ?", new Object[]{strOldBillNo});
            sDb.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            sDb.endTransaction();
        }
    }

    /**
     * Brings a suspended bill back as the current bill: copies its bill and item rows from the
     * suspend tables, renames them and its member info to the current number, then deletes the
     * suspended copies, all in one transaction.
     */
    public static void resumeSuspendBill(String billNo) {
        sDb.beginTransaction();
        try {
            String strOldBillNo = BillNoUtil.getCurrentBillNo();
            // Clears the current number's bill row first so the renamed copy does not sit next to
            // an old row with the same billNo.
            sDb.execSQL("delete from t_rm_sale_bill where billNo = ?", new Object[]{strOldBillNo});
            sDb.execSQL("insert into t_rm_sale_bill select * from t_rm_sale_bill_suspend where billNo = ? ", new Object[]{billNo});
            sDb.execSQL("update t_rm_sale_bill set billNo = ? where billNo = ?", new Object[]{strOldBillNo, billNo});
            sDb.execSQL("insert into t_rm_saleflow select * from t_rm_saleflow_suspend where billNo = ? ", new Object[]{billNo});
            sDb.execSQL("update t_rm_saleflow set billNo = ? where billNo = ?", new Object[]{strOldBillNo, billNo});
            // Member info was never copied out on suspend, only renamed, so renaming it back is
            // enough here.
            sDb.execSQL("update t_rm_member_info set billNo = ? where billNo = ?", new Object[]{strOldBillNo, billNo});
            sDb.execSQL("delete from t_rm_sale_bill_suspend where billNo = ?", new String[]{billNo});
            sDb.execSQL("delete from t_rm_saleflow_suspend where billNo = ?", new String[]{billNo});
            sDb.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            sDb.endTransaction();
        }
    }

    /**
     * Runs three separate deletes without a transaction, so a failure part way leaves the earlier
     * ones applied.
     */
    public static void removeSuspendBill(String billNo) {
        sDb.execSQL("delete from t_rm_sale_bill_suspend where billNo = ?", new String[]{billNo});
        sDb.execSQL("delete from t_rm_saleflow_suspend where billNo = ? ", new Object[]{billNo});
        sDb.execSQL("delete from t_rm_member_info where billNo = ?", new String[]{billNo});
    }

    /**
     * Removes suspended bills from before the last seven days, with their sale rows and member
     * info. Suspended bill numbers start with the "MMdd" of the day they were suspended, so a bill
     * is kept when its prefix is today's or one of the six days before.
     */
    public static void removeSuspendBill7DayAgo() {
        // Fills days with today's "MMdd" at index 0 and the six days before; for example, on 0303
        // it holds 0303, 0302, 0301, 0229 or 0228, and so on.
        Calendar calendar = Calendar.getInstance();
        String[] days = new String[7];
        for (int i = 0; i < days.length; i++) {
            days[i] = ExtFunc.getDateStr(calendar.getTime(), "MMdd");
            calendar.add(Calendar.DATE, -1);
        }
        String oldBills = "select billNo from t_rm_sale_bill_suspend where substr(billNo, 1, 4) not in (?, ?, ?, ?, ?, ?, ?)";

        sDb.beginTransaction();
        try {
            // Member info is deleted first, because its subquery looks up old numbers in the
            // suspended bill table that the last statement empties.
            sDb.execSQL("delete from t_rm_member_info where billNo in (" + oldBills + ")", days);
            sDb.execSQL("delete from t_rm_saleflow_suspend where substr(billNo, 1, 4) not in (?, ?, ?, ?, ?, ?, ?)", days);
            sDb.execSQL("delete from t_rm_sale_bill_suspend where substr(billNo, 1, 4) not in (?, ?, ?, ?, ?, ?, ?)", days);
            sDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sDb.endTransaction();
        }
    }

    /**
     * Empties both suspend tables and the whole member-info table, including member-info rows
     * keyed by bills that are not suspended.
     */
    public static void clearSuspendBill() {
        sDb.execSQL("delete from t_rm_sale_bill_suspend");
        sDb.execSQL("delete from t_rm_saleflow_suspend");
        sDb.execSQL("delete from t_rm_member_info");
    }

    /**
     * Before counting, deletes suspended bill and item rows whose number does not start with
     * today's "MMdd", so the count covers only today's suspended bills.
     */
    public static int getSuspendBillNum() {
        BillNoUtil.getCurrentBillNo();
        String strDate = ExtFunc.getDateStr(new Date(), "MMdd");
        sDb.execSQL("delete from t_rm_sale_bill_suspend where billNo not like ?", new String[]{strDate + "%"});
        sDb.execSQL("delete from t_rm_saleflow_suspend where billNo not like ?", new String[]{strDate + "%"});

        int billNum = 0;
        Cursor cursor = sDb.rawQuery("select count(1) from t_rm_sale_bill_suspend", null);
        if (cursor.moveToNext()) {
            billNum = cursor.getInt(0);
        }
        cursor.close();
        return billNum;
    }

    /**
     * Returns today's suspended bill numbers, each listed once.
     */
    public static ArrayList<String> getSuspendBills() {
        ArrayList<String> arrayList = new ArrayList<String>();
        String strDate = ExtFunc.getDateStr(new Date(), "MMdd");
        Cursor cursor = sDb.rawQuery("select distinct billNo from t_rm_sale_bill_suspend where billNo like ?", new String[]{strDate + "%"});
        while (cursor.moveToNext()) {
            arrayList.add(cursor.getString(0));
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Maps each suspended item row through readModel, with no ORDER BY; a mapping error stops
     * reading and the rows read so far are returned.
     */
    public static ArrayList<SaleFlow> getSuspendSaleFlows(String billNo) {
        ArrayList<SaleFlow> saleFlowList = new ArrayList<SaleFlow>();
        Cursor cursor = sDb.rawQuery("select * from t_rm_saleflow_suspend where billNo = ?", new String[]{billNo});
        try {
            while (cursor.moveToNext()) {
                SaleFlow saleFlow = readModel(cursor, SaleFlow.class);
                saleFlowList.add(saleFlow);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cursor.close();
        return saleFlowList;
    }
}
