/*
 * Keeps a till's sales in a local SQLite database and reads them back. Bills go in t_rm_sale_bill,
 * item lines in t_rm_saleflow and payment lines in t_rm_payflow, and the rows of one sale share a
 * billNo. init opens the database into the static sDb that the data methods share, so it must run
 * before any of them. Private generic helpers build select, delete and count SQL from a @Table
 * annotation or from a given table name, and map rows through SQLiteWrapper's readModel,
 * writeModel and updateModel. The public per-entity methods wrap them, and most catch exceptions
 * and return null, an empty list or 0 instead; writes that touch several tables, and
 * getCashierReport's pay-flow aggregates, run inside one transaction.
 */
package com.sylalin.epos.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.sylalin.epos.annotation.Table;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.MemberInfo;
import com.sylalin.epos.dao.PayFlow;
import com.sylalin.epos.dao.Payment;
import com.sylalin.epos.dao.SaleBill;
import com.sylalin.epos.dao.SaleFlow;
import com.sylalin.epos.pojo.CashierReport;
import com.sylalin.epos.pojo.PaymentSummery;
import com.sylalin.epos.service.BillUploadService;
import com.sylalin.http.AsyncCompleteBlock;
import com.sylalin.util.ExtFunc;

import java.util.ArrayList;
import java.util.Calendar;

public class DbLocal extends SQLiteWrapper {
    /**
     * Single database handle shared by every data method; it stays null until init runs, so
     * calling any data method earlier fails on it.
     */
    private static SQLiteDatabase sDb;

    /**
     * File name passed to DbSaleOpenHelper in init and resolved to a full path by getDatabasePath.
     */
    private static final String sDbName = "com_sylalin_epos_local.db";
    /**
     * Passed to DbSaleOpenHelper in init together with the file name.
     */
    private static final int sVersion = 2;

    /**
     * Opens the database and then has the helper's createTable run on the handle it got. Call it
     * once before any other data method.
     */
    public static void init(Context context) {
        DbSaleOpenHelper openHelper = new DbSaleOpenHelper(context, sDbName, sVersion);
        try {
            // If opening for writing throws, the catch below falls back to a readable handle, so
            // sDb may be read-only after init.
            sDb = openHelper.getWritableDatabase();
        } catch (Exception ex) {
            sDb = openHelper.getReadableDatabase();
        }
        // Runs on whichever handle was obtained above, writable or readable.
        openHelper.createTable(sDb);
    }

    /**
     * Resolves the path through Context only, so it works without init having been called.
     */
    public static String getDatabasePath(Context context) {
        return context.getDatabasePath(sDbName).getPath();
    }

    /**
     * Inserts one row through SQLiteWrapper.writeModel, which takes the table from the model's
     * class. Exceptions reach the caller.
     */
    private static <T> void insert(T model) throws Exception {
        writeModel(sDb, model);
    }

    /**
     * Same as the single-argument insert, but writes into the named table instead of the class's
     * own one.
     */
    private static <T> void insert(String tableName, T model) throws Exception {
        writeModel(sDb, tableName, model);
    }

    private static <T> ArrayList<T> query(Class<T> clazz, String whereClause, String[] whereArgs) throws Exception {
        ArrayList<T> result = new ArrayList<T>();

        // The @Table value is the table name used in the SQL.
        Table classTable = clazz.getAnnotation(Table.class);
        if (classTable != null) {
            String sql;
            // A null, empty or all-blank clause counts as no filter, so the whole table is
            // returned.
            if (TextUtils.isEmpty(whereClause) || TextUtils.isEmpty(whereClause.trim())){
                sql = "select * from "
                    + classTable.value();
            } else {
                sql = "select * from "
                    + classTable.value()
                    + " where "
                    + whereClause;
            }

            // whereArgs fill the ? placeholders as strings. The cursor is read to the end and
            // closed before returning.
            Cursor table = sDb.rawQuery(sql, whereArgs);
            while (table.moveToNext()) {
                result.add(SQLiteWrapper.readModel(table, clazz));
            }
            table.close();
        }

        return result;
    }

    /**
     * Same as the annotation-based query, but takes the table name from the caller. A null
     * tableName gives an empty list.
     */
    private static <T> ArrayList<T> query(Class<T> clazz, String tableName,  String whereClause, String[] whereArgs) throws Exception {
        ArrayList<T> result = new ArrayList<T>();

        if (tableName != null) {
            String sql;
            if (TextUtils.isEmpty(whereClause) || TextUtils.isEmpty(whereClause.trim())){
                sql = "select * from "
                        + tableName;
            } else {
                sql = "select * from "
                        + tableName
                        + " where "
                        + whereClause;
            }

            Cursor table = sDb.rawQuery(sql, whereArgs);
            while (table.moveToNext()) {
                result.add(SQLiteWrapper.readModel(table, clazz));
            }
            table.close();
        }

        return result;
    }

    /**
     * Returns the first row of query, or null when nothing matches. Which row comes first is only
     * fixed if whereClause has an order by.
     */
    private static <T> T single(Class<T> clazz, String whereClause, String[] whereArgs) throws Exception {
        ArrayList<T> result = query(clazz, whereClause, whereArgs);
        if (result.size() > 0) {
            return result.get(0);
        } else {
            return null;
        }
    }

    /**
     * Table-name form of single: the first row from the named table, or null when nothing matches.
     */
    private static <T> T single(Class<T> clazz, String tableName, String whereClause, String[] whereArgs) throws Exception{
        ArrayList<T> result = query(clazz, tableName, whereClause, whereArgs);
        if (result.size() > 0){
            return result.get(0);
        } else {
            return null;
        }
    }

    private static <T> ArrayList<T> queryAll(Class<T> clazz) throws Exception {
        ArrayList<T> result = new ArrayList<T>();

        Table classTable = clazz.getAnnotation(Table.class);
        if (classTable != null){
            String sql = "select * from "
                + classTable.value();

            Cursor table = sDb.rawQuery(sql, null);
            while (table.moveToNext()){
                result.add(SQLiteWrapper.readModel(table, clazz));
            }
            table.close();
        }

        return result;
    }

    /**
     * Reads every row of the named table; a null tableName gives an empty list.
     */
    private static <T> ArrayList<T> queryAll(Class<T> clazz, String tableName) throws Exception{
        ArrayList<T> result = new ArrayList<T>();

        if (tableName != null) {
            String sql = "select * from "
                    + tableName;

            Cursor table = sDb.rawQuery(sql, null);
            while (table.moveToNext()){
                result.add(SQLiteWrapper.readModel(table, clazz));
            }
            table.close();
        }

        return result;
    }

    private static <T> void delete(Class<T> clazz, String whereClause, Object[] whereArgs) {
        Table classTable = clazz.getAnnotation(Table.class);
        if (classTable != null) {
            // A null, empty or all-blank clause removes every row, so callers must pass a real
            // filter to delete one bill.
            if (TextUtils.isEmpty(whereClause) || TextUtils.isEmpty(whereClause.trim())){
                sDb.execSQL("delete from " + classTable.value());
            } else {
                String sql = "delete from "
                        + classTable.value()
                        + " where "
                        + whereClause;

                sDb.execSQL(sql, whereArgs);
            }
        }
    }

    private static <T> void delete(Class<T> clazz, String tableName, String whereClause, Object[] whereArgs) {
        if (TextUtils.isEmpty(whereClause) || TextUtils.isEmpty(whereClause.trim())){
            sDb.execSQL("delete from " + tableName);
        } else {
            String sql = "delete from "
                    + tableName
                    + " where "
                    + whereClause;

            sDb.execSQL(sql, whereArgs);
        }
    }

    /**
     * Updates the rows matched by whereClause with the model's values through
     * SQLiteWrapper.updateModel, which takes the table from the model.
     */
    private static <T> void update(T model, String whereClause, Object[] whereArgs) throws Exception{
        updateModel(sDb, model, whereClause, whereArgs);
    }

    /**
     * Same as the other update, but writes to the named table.
     */
    private static <T> void update(T model, String tableName, String whereClause, Object[] whereArgs) throws Exception{
        updateModel(sDb, tableName, model, whereClause, whereArgs);
    }

    private static <T> int count(Class<T> clazz, String whereClause, String[] whereArgs){
        int result = 0;

        Table classTable = clazz.getAnnotation(Table.class);
        if (classTable != null) {
            String sql;
            if (TextUtils.isEmpty(whereClause) || TextUtils.isEmpty(whereClause.trim())){
                sql = "select count(1) from " + classTable.value();
            } else {
                sql = "select count(1) from "
                    + classTable.value()
                    + " where "
                    + whereClause;
            }

            Cursor table = sDb.rawQuery(sql, whereArgs);
            // A count query always yields one row; the guard leaves result at 0 if it does not.
            if (table.moveToNext()) {
                result = table.getInt(0);
            }
            table.close();
        }

        return result;
    }

    /**
     * Table-name form of count, building its SQL the same way but with no null check on tableName.
     */
    private static <T> int count(Class<T> clazz, String tableName, String whereClause, String[] whereArgs){
        String sql;
        if (TextUtils.isEmpty(whereClause) || TextUtils.isEmpty(whereClause.trim())){
            sql = "select count(1) from " + tableName;
        } else {
            sql = "select count(1) from "
                    + tableName
                    + " where "
                    + whereClause;
        }

        Cursor table = sDb.rawQuery(sql, whereArgs);
        int result = 0;
        if (table.moveToNext()) {
            result = table.getInt(0);
        }
        table.close();

        return result;
    }

    /**
     * True when count finds at least one matching row.
     */
    private static <T> boolean exists(Class<T> clazz, String whereClause, String[] whereArgs){
        return count(clazz, whereClause, whereArgs) > 0;
    }

    private static <T> boolean exists(Class<T> clazz, String tableName, String whereClause, String[] whereArgs){
        return count(clazz, tableName, whereClause, whereArgs) > 0;
    }

    /**
     * Inserts a bill only, without its lines. Any failure is printed and dropped, so the caller
     * cannot tell whether the row was written.
     */
    public static void addSaleBill(SaleBill saleBill) {
        try {
            insert(saleBill);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Overwrites the stored bill whose billNo equals saleBill.billNo. If no row matches, nothing
     * is changed and nothing is reported.
     */
    public static void updateSaleBill(SaleBill saleBill) {
        try {
            update(saleBill, "billNo = ?", new Object[] {saleBill.billNo} );
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Looks a bill up by its exact number. It returns null both when the bill does not exist and
     * when the query throws.
     */
    public static SaleBill getSaleBill(String billNo) {
        try {
            return single(SaleBill.class, "billNo = ?", new String[] {billNo});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Lists bills with the given status, passed as its decimal string. It gives an empty list on
     * error.
     */
    public static ArrayList<SaleBill> getSaleBills(int status) {
        try {
            return query(SaleBill.class, "status = ?", new String[] {String.valueOf(status)});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<SaleBill>();
    }

    /**
     * With a number, finds bills whose billNo starts with it; without one, finds recent and
     * status-65535 bills. Both forms return the newest operDate first.
     */
    public static ArrayList<SaleBill> querySaleBills(String billNo) {
        try {
            if (TextUtils.isEmpty(billNo)){
                // Without a bill number, list the bills of the last 7 days
                Calendar calendar = Calendar.getInstance();
                // The calendar is lenient, so a day below 1 rolls back into the month before: day
                // 3 minus 7 gives day -4, which lands four days before the end of the previous
                // month.
                calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 7);
                // Because of the "or", bills with status 65535 are listed whatever their date; all
                // other bills need an operDate after the cutoff. The cutoff has a date part only
                // and is compared as text, at most 1000 rows are returned, and the ordering and
                // limit are written into the where clause that query appends.
                return query(SaleBill.class, "status = 65535 or operDate > ? order by operDate desc limit 1000", new String[] {ExtFunc.getDateStr(calendar.getTime(), "yyyy-MM-dd")});
            } else {
                // A prefix match: with "%" appended, "B001" also matches "B0012". SQLite's LIKE
                // ignores ASCII case, and a % or _ typed into billNo also acts as a wildcard.
                return query(SaleBill.class, "billNo like ? order by operDate desc", new String[]{billNo + "%"});
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<SaleBill>();
    }

    /**
     * Deletes a bill together with its item lines, payment lines and member info, all keyed by
     * billNo.
     */
    public static void removeSaleBill(String billNo) {
        try {
            // The four deletes share one transaction, so if any of them throws,
            // setTransactionSuccessful is skipped and endTransaction rolls all four back.
            sDb.beginTransaction();
            delete(SaleBill.class, "billNo = ?", new Object[] {billNo});
            delete(SaleFlow.class, "billNo = ?", new Object[] {billNo});
            delete(PayFlow.class, "billNo = ?", new Object[] {billNo});
            delete(MemberInfo.class, "billNo = ?", new Object[] {billNo});
            // Reached only after all four deletes succeed. Without this call, endTransaction would
            // undo them.
            sDb.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sDb.endTransaction();
        }
    }

    /**
     * True when a locally committed bill still waits for its upload, that is a bill kept with
     * status 65535 (querySaleBills lists those whatever their date). The local tables do not
     * record the tenant, so the bills of the till are counted whatever tenantId is.
     */
    public static boolean existsLocalNotUploadBill(long tenantId) {
        return exists(SaleBill.class, "status = ?", new String[] {String.valueOf(BillUploadService.STATUS_NOT_UPLOADED)});
    }

    /**
     * Hands the latest bill (by operDate) to completeBlock as {bill number, paid, change, amount
     * due}, the amounts formatted by ExtFunc.formatDoubleValueEx. Paid sums the bill's payments without the change
     * rows (payFlag 2), change is the change given as a positive amount, and the amount due is
     * the bill's saleMoney. It fails with a message when there is no bill yet.
     */
    public static void getLastBillInfo(AsyncCompleteBlock<String[]> completeBlock) {
        // Built inside the try but handed to the callback only after it, so an exception thrown by
        // the success callback is not caught here and then reported a second time as a failure.
        String[] billInfos;
        try {
            SaleBill saleBill = null;
            // The most recent bill by operDate; an empty table leaves saleBill null.
            Cursor bill = sDb.rawQuery("select * from t_rm_sale_bill order by operDate desc limit 1", null);
            if (bill.moveToNext()) {
                saleBill = readModel(bill, SaleBill.class);
            }
            bill.close();
            // No bill found: report failure with a message and stop before the payment query.
            if (saleBill == null) {
                completeBlock.onComplete(false, null, "没有销售单");
                return;
            }

            double paid = 0;
            double change = 0;
            // One pass over the bill's payment lines gives two sums: rows with payFlag 2 count
            // only toward the second sum, and all other rows only toward the first.
            Cursor table = sDb.rawQuery("select sum(case when payFlag = 2 then 0 else payAmt end),"
                    + " sum(case when payFlag = 2 then payAmt else 0 end)"
                    + " from t_rm_payflow where billNo = ?", new String[] {saleBill.billNo});
            if (table.moveToNext()) {
                paid = table.getDouble(0);
                // Change rows carry negative amounts, so the sum is negated. For example, a 100
                // cash payment with a -20 change row gives paid 100 and change 20.
                change = -table.getDouble(1);
            }
            table.close();

            billInfos = new String[] {
                    ExtFunc.setEmptyIfNull(saleBill.billNo),
                    ExtFunc.formatDoubleValueEx(paid),
                    ExtFunc.formatDoubleValueEx(change),
                    ExtFunc.formatDoubleValueEx(saleBill.saleMoney)
            };
        } catch (Exception ex) {
            ex.printStackTrace();
            completeBlock.onComplete(false, null, ex.getLocalizedMessage());
            return;
        }
        // Success path: the four formatted strings, in the order bill number, paid, change, amount
        // due.
        completeBlock.onComplete(true, billInfos, null);
    }

    /**
     * Returns saleManId from the bill with the latest operDate, or 0 when there are no bills.
     */
    public static int getLastSaleManId() {
        int result = 0;

        Cursor table = sDb.rawQuery("select saleManId from t_rm_sale_bill order by operDate desc limit 1", null);
        if (table.moveToNext()) {
            result = table.getInt(0);
        }
        table.close();

        return result;
    }

    /**
     * Bulk-inserts item lines with one compiled statement inside a transaction. A failure on any
     * row rolls back every row of this call, and the failure is only printed.
     */
    public static void addSaleFlows(ArrayList<SaleFlow> saleFlows) {
        sDb.beginTransaction();
        try {
            // The 21 ? placeholders are bound by position in the column order listed here. Adding
            // or moving a column means renumbering every bind below, and the same list in
            // commitSaleData2Local.
            SQLiteStatement sql = sDb.compileStatement("insert into t_rm_saleflow(" +
                    "[billNo]," +
                    "[ID]," +
                    "[hexId]," +
                    "[rowNo]," +
                    "[itemId]," +
                    "[hexItemId]," +
                    "[originalPrice]," +
                    "[price]," +
                    "[qty]," +
                    "[amount]," +
                    "[discountType]," +
                    "[salesmanId]," +
                    "[salesmanAmt]," +
                    "[returnQty]," +
                    "[categoryId]," +
                    "[discount]," +
                    "[itemCode]," +
                    "[itemName]," +
                    "[discountAble]," +
                    "[minPrice]," +
                    "[freshBit]) " +
                    "values(" +
                    " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?," +
                    " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            // The statement is compiled once and rebound for each flow. An empty list inserts
            // nothing and still commits.
            for (SaleFlow flow : saleFlows) {
                // Clears the previous row's values before binding the next.
                sql.clearBindings();
                sql.bindString(1, ExtFunc.setEmptyIfNull(flow.billNo));
                sql.bindLong(2, flow.ID);
                sql.bindString(3, ExtFunc.setEmptyIfNull(flow.hexId));
                sql.bindLong(4, flow.rowNo);
                sql.bindLong(5, flow.itemId);
                sql.bindString(6, ExtFunc.setEmptyIfNull(flow.hexItemId));
                sql.bindDouble(7, flow.originalPrice);
                sql.bindDouble(8, flow.price);
                sql.bindDouble(9, flow.qty);
                sql.bindDouble(10, flow.amount);
                sql.bindDouble(11, flow.discountType);
                sql.bindDouble(12, flow.salesmanId);
                sql.bindDouble(13, flow.salesmanAmt);
                sql.bindDouble(14, flow.returnQty);
                sql.bindDouble(15, flow.categoryId);
                sql.bindDouble(16, flow.discount);
                sql.bindString(17, ExtFunc.setEmptyIfNull(flow.itemCode));
                sql.bindString(18, ExtFunc.setEmptyIfNull(flow.itemName));
                // The boolean is stored as 1 or 0; getSaleFlows reads it back as true only when
                // the value is exactly 1.
                sql.bindLong(19, flow.discountAble ? 1 : 0);
                sql.bindDouble(20, flow.minPrice);
                sql.bindLong(21, flow.freshBit);
                sql.executeInsert();
            }
            // Closed before setTransactionSuccessful, and only reached when every insert
            // succeeded.
            sql.close();
            sDb.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sDb.endTransaction();
        }
    }

    /**
     * Maps rows by hand, looking each column up by name, and returns them in rowNo order. Every
     * field set here must match a column written by addSaleFlows or commitSaleData2Local.
     */
    public static ArrayList<SaleFlow> getSaleFlows(String billNo) {
        ArrayList<SaleFlow> result = new ArrayList<SaleFlow>();

        // An unknown billNo gives an empty list. This method has no try, so query errors reach the
        // caller.
        Cursor table = sDb.rawQuery("select * from t_rm_saleflow where billNo = ? order by rowNo", new String[]{billNo});
        while (table.moveToNext()) {
            SaleFlow flow = new SaleFlow();
            flow.billNo = table.getString(table.getColumnIndex("billNo"));
            flow.ID = table.getInt(table.getColumnIndex("ID"));
            flow.hexId = table.getString(table.getColumnIndex("hexId"));
            flow.rowNo = table.getInt(table.getColumnIndex("rowNo"));
            flow.itemId = table.getInt(table.getColumnIndex("itemId"));
            flow.hexItemId = table.getString(table.getColumnIndex("hexItemId"));
            flow.originalPrice = table.getDouble(table.getColumnIndex("originalPrice"));
            flow.price = table.getDouble(table.getColumnIndex("price"));
            flow.qty = table.getDouble(table.getColumnIndex("qty"));
            flow.amount = table.getDouble(table.getColumnIndex("amount"));
            flow.discountType = table.getInt(table.getColumnIndex("discountType"));
            flow.salesmanId = table.getInt(table.getColumnIndex("salesmanId"));
            flow.salesmanAmt = table.getDouble(table.getColumnIndex("salesmanAmt"));
            flow.returnQty = table.getDouble(table.getColumnIndex("returnQty"));
            flow.categoryId = table.getInt(table.getColumnIndex("categoryId"));
            flow.discount = table.getInt(table.getColumnIndex("discount"));
            flow.itemCode = table.getString(table.getColumnIndex("itemCode"));
            flow.itemName = table.getString(table.getColumnIndex("itemName"));
            // Only the value 1 reads as true; 0 or any other value reads as false.
            flow.discountAble = table.getInt(table.getColumnIndex("discountAble")) == 1;
            flow.minPrice = table.getDouble(table.getColumnIndex("minPrice"));
            flow.freshBit = table.getInt(table.getColumnIndex("freshBit"));
            result.add(flow);
        }
        table.close();

        return result;
    }

    /**
     * Total item quantity on the bill, rounded to two places by ExtFunc.round. A query error is
     * printed and the method returns the rounded starting value 0.
     */
    public static double getBillItemQty(String billNo) {
        double result = 0;

        try {
            Cursor table = sDb.rawQuery("select sum(qty) from t_rm_saleflow where billNo = ?", new String[]{billNo});
            if (table.moveToNext()) {
                result = table.getDouble(0);
            }
            table.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return ExtFunc.round(result, 2);
    }

    /**
     * Returns the larger of the list-price total (originalPrice times qty, summed) and the sum of
     * the line amounts. For example, one line at 10 x 2 sold for 18 gives max(20, 18) = 20.
     */
    public static double getBillSrcTotalAmount(String billNo) {
        double result = 0;
        try {
            Cursor table = sDb.rawQuery("select sum(originalPrice * qty) as src_money, sum(amount) as sale_money from t_rm_saleflow where billNo = ?", new String[]{billNo});
            if (table.moveToNext()) {
                // Using the larger of the two means a bill whose line amounts exceed the list
                // prices still reports at least its amounts.
                result = Math.max(table.getDouble(table.getColumnIndex("src_money")), table.getDouble(table.getColumnIndex("sale_money")));
            }
            table.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return ExtFunc.round(result, 2);
    }

    /**
     * Sums line amounts but skips rows with discountType 5, which getBillSrcTotalAmount does
     * include.
     */
    public static double getBillTotalAmount(String billNo) {
        double result = 0;
        try {
            // Rows with discountType 5 are left out of this total only.
            Cursor table = sDb.rawQuery("select sum(amount) from t_rm_saleflow where billNo = ? and discountType != 5 ", new String[]{billNo});
            if (table.moveToNext()) {
                result = table.getDouble(0);
            }
            table.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return ExtFunc.round(result, 2);
    }

    /**
     * List-price total minus the amount total, rounded. With the example above, 20 - 18 gives 2.
     */
    public static double getBillPromotionAmount(String billNo) {
        return ExtFunc.round(getBillSrcTotalAmount(billNo) - getBillTotalAmount(billNo), 2);
    }


    /**
     * Inserts one payment line through the generic writeModel path. Any failure is printed and
     * dropped.
     */
    public static void addPayFlow(PayFlow flow){
        try {
              insert(flow);
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Bulk-inserts payment lines the same way addSaleFlows does: one compiled statement and one
     * transaction, with everything rolled back if any row fails.
     */
    public static void addPayFlows(ArrayList<PayFlow> flows) {
        sDb.beginTransaction();
        try {
            SQLiteStatement sql = sDb.compileStatement("insert into t_rm_payflow(" +
                    "[billNo]," +
                    "[rowNo]," +
                    "[payFlag]," +
                    "[payAmt]," +
                    "[payScore]," +
                    "[payCardNo]," +
                    "[payOrderNo]," +
                    "[memo]," +
                    "[paymentId]," +
                    "[currencyId]," +
                    "[currencyRate]," +
                    "[paymentCode]," +
                    "[paymentName]," +
                    "[currencyCode]," +
                    "[currencyName]," +
                    "[operDate]," +
                    "[operatorCode]) " +
                    "values(" +
                    " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?," +
                    " ?, ?, ?, ?," +
                    "?, ?)");
            // bindString throws on a null value, so each text field goes through
            // ExtFunc.setEmptyIfNull before it is bound.
            for (PayFlow flow : flows) {
                sql.clearBindings();
                sql.bindString(1, ExtFunc.setEmptyIfNull(flow.billNo));
                sql.bindLong(2, flow.rowNo);
                sql.bindLong(3, flow.payFlag);
                sql.bindDouble(4, flow.payAmt);
                sql.bindLong(5, flow.payScore);
                sql.bindString(6, ExtFunc.setEmptyIfNull(flow.payCardNo));
                sql.bindString(7, ExtFunc.setEmptyIfNull(flow.payOrderNo));
                sql.bindString(8, ExtFunc.setEmptyIfNull(flow.memo));
                sql.bindLong(9, flow.paymentId);
                sql.bindLong(10, flow.currencyId);
                sql.bindDouble(11, flow.currencyRate);
                sql.bindString(12, ExtFunc.setEmptyIfNull(flow.paymentCode));
                sql.bindString(13, ExtFunc.setEmptyIfNull(flow.paymentName));
                sql.bindString(14, ExtFunc.setEmptyIfNull(flow.currencyCode));
                sql.bindString(15, ExtFunc.setEmptyIfNull(flow.currencyName));
                sql.bindString(16, ExtFunc.setEmptyIfNull(flow.operDate));
                sql.bindString(17, ExtFunc.setEmptyIfNull(flow.operatorCode));
                sql.executeInsert();
            }
            sql.close();
            sDb.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sDb.endTransaction();
        }
    }

    /**
     * Lists every payment line of a bill, with no fixed order. An error gives an empty list.
     */
    public static ArrayList<PayFlow> getPayFlows(String billNo) {
        try {
            return query(PayFlow.class, "billNo = ?", new String[] {billNo});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<PayFlow>();
    }

    /**
     * Lists a bill's payment lines for one payment method, matching paymentId passed as a decimal
     * string.
     */
    public static ArrayList<PayFlow> getPayFlows(String billNo, int paymentId) {
        try {
            return query(PayFlow.class, "billNo = ? and paymentId = ?", new String[] {billNo, String.valueOf(paymentId)});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<PayFlow>();
    }

    /**
     * True when any stored payCardNo ends with tradeNo. For example, "123" matches "AB123".
     */
    public static boolean isBillWithPayCodeExists(String tradeNo){
        boolean result = false;
        // The leading "%" makes the match a suffix match. Any % or _ inside tradeNo also acts as a
        // wildcard.
        Cursor table = sDb.rawQuery("select count(1) from t_rm_payflow where payCardNo like ?", new String[] { "%" + tradeNo });
        if (table.moveToNext()) {
            result = table.getInt(0) > 0;
        }
        table.close();
        return result;
    }

    /**
     * Removes bills older than six months along with their item lines and payment lines, all in
     * one transaction.
     */
    public static void clearData6MonthAgo(){
        sDb.beginTransaction();
        try {
            Calendar calendar = Calendar.getInstance();
            // Moves back six months. A month index below 0 rolls back into the year before, so
            // March (2) minus 6 gives September of the year before.
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 6);
            // The cutoff has a time part, so it is compared as text with operDate down to the
            // second.
            String dateStr = ExtFunc.getDateStr(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");

            // Collects the old bill numbers first, so their lines can be removed before the bills
            // that list them are deleted.
            Cursor table = sDb.rawQuery("select billNo from t_rm_sale_bill where operDate < ?", new String[]{dateStr});
            while (table.moveToNext()) {
                // Deletes the item lines and then the payment lines of one old bill while the
                // cursor stays open on the bill table.
                sDb.execSQL("delete from t_rm_saleflow where billNo = ?", new Object[]{table.getString(0)});
                sDb.execSQL("delete from t_rm_payflow where billNo = ?", new Object[]{table.getString(0)});
            }
            table.close();

            // Bills are deleted last; doing it first would leave the select above no bill numbers
            // to find lines for.
            sDb.execSQL("delete from t_rm_sale_bill where operDate < ?", new Object[]{dateStr});

            sDb.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sDb.endTransaction();
        }
    }

    /**
     * Writes a finished sale in one transaction: the bill first, then its item lines, then its
     * payment lines. It returns true only when all of them were written, and on false nothing from
     * this call is kept.
     */
    public static boolean commitSaleData2Local(SaleBill saleBill, ArrayList<SaleFlow> saleFlows, ArrayList<PayFlow> payFlows) {
        // Started before the first insert, so the bill row is rolled back too if any later line
        // fails.
        sDb.beginTransaction();
        try {
            // Throws rather than swallowing errors, unlike addSaleBill, so a failed bill insert
            // aborts the whole commit.
            insert(saleBill);

            SQLiteStatement sql = sDb.compileStatement("insert into t_rm_saleflow(" +
                    "[billNo]," +
                    "[ID]," +
                    "[hexId]," +
                    "[rowNo]," +
                    "[itemId]," +
                    "[hexItemId]," +
                    "[originalPrice]," +
                    "[price]," +
                    "[qty]," +
                    "[amount]," +
                    "[discountType]," +
                    "[salesmanId]," +
                    "[salesmanAmt]," +
                    "[returnQty]," +
                    "[categoryId]," +
                    "[discount]," +
                    "[itemCode]," +
                    "[itemName]," +
                    "[discountAble]," +
                    "[minPrice]," +
                    "[freshBit]) " +
                    "values(" +
                    " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?," +
                    " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
            for (SaleFlow flow : saleFlows) {
                sql.clearBindings();
                sql.bindString(1, ExtFunc.setEmptyIfNull(flow.billNo));
                sql.bindLong(2, flow.ID);
                sql.bindString(3, ExtFunc.setEmptyIfNull(flow.hexId));
                sql.bindLong(4, flow.rowNo);
                sql.bindLong(5, flow.itemId);
                sql.bindString(6, ExtFunc.setEmptyIfNull(flow.hexItemId));
                sql.bindDouble(7, flow.originalPrice);
                sql.bindDouble(8, flow.price);
                sql.bindDouble(9, flow.qty);
                sql.bindDouble(10, flow.amount);
                sql.bindDouble(11, flow.discountType);
                sql.bindDouble(12, flow.salesmanId);
                sql.bindDouble(13, flow.salesmanAmt);
                sql.bindDouble(14, flow.returnQty);
                sql.bindDouble(15, flow.categoryId);
                sql.bindDouble(16, flow.discount);
                sql.bindString(17, ExtFunc.setEmptyIfNull(flow.itemCode));
                sql.bindString(18, ExtFunc.setEmptyIfNull(flow.itemName));
                sql.bindLong(19, flow.discountAble ? 1 : 0);
                sql.bindDouble(20, flow.minPrice);
                sql.bindLong(21, flow.freshBit);
                sql.executeInsert();
            }
            sql.close();

            // Reuses the variable for a second statement with the same 17-column layout as
            // addPayFlows; the binds below must follow that order.
            sql = sDb.compileStatement("insert into t_rm_payflow(" +
                    "[billNo]," +
                    "[rowNo]," +
                    "[payFlag]," +
                    "[payAmt]," +
                    "[payScore]," +
                    "[payCardNo]," +
                    "[payOrderNo]," +
                    "[memo]," +
                    "[paymentId]," +
                    "[currencyId]," +
                    "[currencyRate]," +
                    "[paymentCode]," +
                    "[paymentName]," +
                    "[currencyCode]," +
                    "[currencyName]," +
                    "[operDate]," +
                    "[operatorCode]) " +
                    "values(" +
                    " ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?," +
                    " ?, ?, ?, ?," +
                    "?, ?)");
            for (PayFlow flow : payFlows) {
                sql.clearBindings();
                sql.bindString(1, ExtFunc.setEmptyIfNull(flow.billNo));
                sql.bindLong(2, flow.rowNo);
                sql.bindLong(3, flow.payFlag);
                sql.bindDouble(4, flow.payAmt);
                sql.bindLong(5, flow.payScore);
                sql.bindString(6, ExtFunc.setEmptyIfNull(flow.payCardNo));
                sql.bindString(7, ExtFunc.setEmptyIfNull(flow.payOrderNo));
                sql.bindString(8, ExtFunc.setEmptyIfNull(flow.memo));
                sql.bindLong(9, flow.paymentId);
                sql.bindLong(10, flow.currencyId);
                sql.bindDouble(11, flow.currencyRate);
                sql.bindString(12, ExtFunc.setEmptyIfNull(flow.paymentCode));
                sql.bindString(13, ExtFunc.setEmptyIfNull(flow.paymentName));
                sql.bindString(14, ExtFunc.setEmptyIfNull(flow.currencyCode));
                sql.bindString(15, ExtFunc.setEmptyIfNull(flow.currencyName));
                sql.bindString(16, ExtFunc.setEmptyIfNull(flow.operDate));
                sql.bindString(17, ExtFunc.setEmptyIfNull(flow.operatorCode));
                sql.executeInsert();
            }
            sql.close();

            sDb.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            // The finally block runs endTransaction before this value is returned, and since the
            // success mark was never set, everything written so far is rolled back.
            return false;
        } finally {
            // Runs on both paths: it commits when setTransactionSuccessful was reached and rolls
            // back otherwise.
            sDb.endTransaction();
        }
        return true;
    }

    /**
     * Builds the cashier report for the current operator from payment lines whose operDate is
     * between beginTime and endTime, both ends included and compared as text. Lines with an empty
     * operatorCode are counted for any operator. Quantities count lines, not bills.
     */
    public static CashierReport getCashierReport(String beginTime, String endTime) {
        CashierReport result = new CashierReport();

        Cursor table;
        // Every query below is limited to this operator code or an empty code.
        String operatorCode = GCFunc.getOperID();

        // Holds the operator fill-in below and all the reads. If any query throws, the fill-in is
        // rolled back and the report is returned with only the fields set so far.
        sDb.beginTransaction();
        try {
            // Fill missing operator codes of pay flows from their sale bill
            sDb.execSQL("update t_rm_payflow set operatorCode = (select operatorCode from t_rm_sale_bill where t_rm_payflow.billNo = t_rm_sale_bill.billNo) where ifnull(operatorCode, '') = ''");

            // Counts skip payFlag 2 (change) rows, while the amount sums below keep them so that
            // change nets out. A 100 cash payment with a -20 change row counts 1 line and sums to
            // 80.
            table = sDb.rawQuery("select count(1) from t_rm_payflow " +
                    "where payFlag != 2 and operDate between ? and ? and (operatorCode = ? or operatorCode = '')", new String[]{beginTime, endTime, operatorCode});
            if (table.moveToNext()) {
                result.allQty = table.getInt(0);
            }
            table.close();

            // Earliest and latest non-change payment times in the window. min and max over no rows
            // are NULL, so these fields end up as whatever ExtFunc.setEmptyIfNull gives for null.
            table = sDb.rawQuery("select min(operDate) from t_rm_payflow " +
                    "where payFlag != 2 and operDate between ? and ? and (operatorCode = ? or operatorCode = '')", new String[]{beginTime, endTime, operatorCode});
            if (table.moveToNext()) {
                result.firstItemTime = ExtFunc.setEmptyIfNull(table.getString(0));
            }
            table.close();

            table = sDb.rawQuery("select max(operDate) from t_rm_payflow " +
                    "where payFlag != 2 and operDate between ? and ? and (operatorCode = ? or operatorCode = '')", new String[]{beginTime, endTime, operatorCode});
            if (table.moveToNext()) {
                result.lastItemTime = ExtFunc.setEmptyIfNull(table.getString(0));
            }
            table.close();

            // The totals leave out lines whose memo is either of the two listed values; those are
            // reported separately in the v_ fields. In SQL a NULL memo matches neither "in" nor
            // "not in", so such lines fall out of both.
            table = sDb.rawQuery("select count(1) from t_rm_payflow " +
                    "where payFlag != 2 and memo not in ('会员充值', '次卡购买')  and operDate between ? and ? and (operatorCode = ? or operatorCode = '')", new String[]{beginTime, endTime, operatorCode});
            if (table.moveToNext()) {
                result.totalQty = table.getInt(0);
            }
            table.close();

            // Net amount of the period with change included, using the same memo exclusion as
            // totalQty.
            table = sDb.rawQuery("select sum(payAmt) from t_rm_payflow " +
                    "where memo not in ('会员充值', '次卡购买')  and operDate between ? and ? and (operatorCode = ? or operatorCode = '')", new String[]{beginTime, endTime, operatorCode});
            if (table.moveToNext()) {
                result.totalAmount = table.getDouble(0);
            }
            table.close();

            // Sale lines are the non-change lines with a payAmt of zero or more.
            table = sDb.rawQuery("select count(1) from t_rm_payflow " +
                    "where payFlag != 2 and memo not in ('会员充值', '次卡购买') and payAmt >= 0  and operDate between ? and ? and (operatorCode = ? or operatorCode = '')", new String[]{beginTime, endTime, operatorCode});
            if (table.moveToNext()) {
                result.totalSaleQty = table.getInt(0);
            }
            table.close();

            // The sale amount also includes change rows (payFlag 2), even though they are
            // negative, so change lowers the sale total: 100 paid with -20 change gives 80.
            table = sDb.rawQuery("select sum(payAmt) from t_rm_payflow " +
                    "where memo not in ('会员充值', '次卡购买') and (payAmt >= 0 or payFlag == 2)  and operDate between ? and ? and (operatorCode = ? or operatorCode = '')", new String[]{beginTime, endTime, operatorCode});
            if (table.moveToNext()) {
                result.totalSaleAmount = table.getDouble(0);
            }
            table.close();

            // Return lines are the negative lines that are not change rows.
            table = sDb.rawQuery("select count(1) from t_rm_payflow " +
                    "where payFlag != 2 and memo not in ('会员充值', '次卡购买') and payAmt < 0  and operDate between ? and ? and (operatorCode = ? or operatorCode = '')", new String[]{beginTime, endTime, operatorCode});
            if (table.moveToNext()) {
                result.totalReturnQty = table.getInt(0);
            }
            table.close();

            // Return amount is the sum of the negative non-change lines; it is 0 or below whenever
            // any line matches.
            table = sDb.rawQuery("select sum(payAmt) from t_rm_payflow " +
                    "where memo not in ('会员充值', '次卡购买') and payAmt < 0 and payFlag != 2 and operDate between ? and ? and (operatorCode = ? or operatorCode = '')",
                    new String[]{beginTime, endTime, operatorCode});
            if (table.moveToNext()) {
                result.totalReturnAmount = table.getDouble(0);
            }
            table.close();

            // Lines with either of the two memo values, counted and summed apart from the sales
            // totals. The next four queries split them by memo value.
            table = sDb.rawQuery("select count(1) from t_rm_payflow " +
                    "where payFlag != 2 and memo in ('会员充值', '次卡购买')  and operDate between ? and ? and (operatorCode = ? or operatorCode = '')", new String[]{beginTime, endTime, operatorCode});
            if (table.moveToNext()) {
                result.v_totalQty = table.getInt(0);
            }
            table.close();

            table = sDb.rawQuery("select sum(payAmt) from t_rm_payflow " +
                    "where memo in ('会员充值', '次卡购买')  and operDate between ? and ? and (operatorCode = ? or operatorCode = '')", new String[]{beginTime, endTime, operatorCode});
            if (table.moveToNext()) {
                result.v_totalAmount = table.getDouble(0);
            }
            table.close();

            // Same figures as the block above, but for the first memo value only.
            table = sDb.rawQuery("select count(1) from t_rm_payflow " +
                    "where payFlag != 2 and memo in ('会员充值')  and operDate between ? and ? and (operatorCode = ? or operatorCode = '')", new String[]{beginTime, endTime, operatorCode});
            if (table.moveToNext()) {
                result.v_totalChargeQty = table.getInt(0);
            }
            table.close();

            table = sDb.rawQuery("select sum(payAmt) from t_rm_payflow " +
                    "where memo in ('会员充值')  and operDate between ? and ? and (operatorCode = ? or operatorCode = '')", new String[]{beginTime, endTime, operatorCode});
            if (table.moveToNext()) {
                result.v_totalChargeAmount = table.getDouble(0);
            }
            table.close();

            table = sDb.rawQuery("select count(1) from t_rm_payflow " +
                    "where payFlag != 2 and memo in ('次卡购买')  and operDate between ? and ? and (operatorCode = ? or operatorCode = '')", new String[]{beginTime, endTime, operatorCode});
            if (table.moveToNext()) {
                result.v_totalTimeCardQty = table.getInt(0);
            }
            table.close();

            table = sDb.rawQuery("select sum(payAmt) from t_rm_payflow " +
                    "where memo in ('次卡购买')  and operDate between ? and ? and (operatorCode = ? or operatorCode = '')", new String[]{beginTime, endTime, operatorCode});
            if (table.moveToNext()) {
                result.v_totalTimeCardAmount = table.getDouble(0);
            }
            table.close();



            // One summary is made for each distinct (paymentCode, paymentName) pair found in the
            // window, not for each code alone.
            ArrayList<Payment> payments = new ArrayList<Payment>();
            // Only non-change lines are used to find the payment methods, so a code that appears
            // only on change rows gets no summary.
            table = sDb.rawQuery("select distinct paymentCode, paymentName from t_rm_payflow " +
                    "where payFlag != 2  and operDate between ? and ? and (operatorCode = ? or operatorCode = '')", new String[]{beginTime, endTime, operatorCode});
            while (table.moveToNext()) {
                Payment payment = new Payment();
                payment.code = table.getString(table.getColumnIndex("paymentCode"));
                payment.name = table.getString(table.getColumnIndex("paymentName"));
                payments.add(payment);
            }
            table.close();
            // For each payment method, repeats the figures above with paymentCode = ? added to
            // every filter.
            for (Payment payment : payments) {
                PaymentSummery paymentSummery = new PaymentSummery();
                paymentSummery.paymentCode = payment.code;
                paymentSummery.paymentName = payment.name;
                
                table = sDb.rawQuery("select count(1) from t_rm_payflow " +
                        "where payFlag != 2 and paymentCode = ?  and operDate between ? and ? and (operatorCode = ? or operatorCode = '')", new String[]{payment.code, beginTime, endTime, operatorCode});
                if (table.moveToNext()) {
                    paymentSummery.totalQty = table.getInt(0);
                }
                table.close();

                // The method's net amount with change rows included. For code CAS this value also
                // becomes result.handOverAmount; equalsIgnoreCase means "cas" matches too.
                table = sDb.rawQuery("select sum(payAmt) from t_rm_payflow " +
                        "where paymentCode = ?  and operDate between ? and ? and (operatorCode = ? or operatorCode = '')", new String[]{payment.code, beginTime, endTime, operatorCode});
                if (table.moveToNext()) {
                    paymentSummery.totalAmount = table.getDouble(0);
                }
                table.close();
                // Cash total is the amount to hand over
                if (payment.code.equalsIgnoreCase("CAS")) {
                    result.handOverAmount = paymentSummery.totalAmount;
                }
                
                // The method's sale-line count, using the same rule as totalSaleQty: non-change
                // lines with payAmt of zero or more, memo values excluded.
                table = sDb.rawQuery("select count(1) from t_rm_payflow " +
                        "where payFlag != 2 and paymentCode = ? and payAmt >= 0 and memo not in ('会员充值', '次卡购买')  and operDate between ? and ? and (operatorCode = ? or operatorCode = '')", new String[]{payment.code, beginTime, endTime, operatorCode});
                if (table.moveToNext()) {
                    paymentSummery.totalSaleQty = table.getInt(0);
                }
                table.close();

                // The method's sale amount with its change rows included, which mirrors
                // totalSaleAmount.
                table = sDb.rawQuery("select sum(payAmt) from t_rm_payflow " +
                        "where paymentCode = ? and (payAmt >= 0 or payFlag == 2) and memo not in ('会员充值', '次卡购买')  and operDate between ? and ? and (operatorCode = ? or operatorCode = '')", new String[]{payment.code, beginTime, endTime, operatorCode});
                if (table.moveToNext()) {
                    paymentSummery.totalSaleAmount = table.getDouble(0);
                }
                table.close();

                table = sDb.rawQuery("select count(1) from t_rm_payflow " +
                        "where payFlag != 2 and paymentCode = ? and payAmt < 0 and memo not in ('会员充值', '次卡购买')  and operDate between ? and ? and (operatorCode = ? or operatorCode = '')", new String[]{payment.code, beginTime, endTime, operatorCode});
                if (table.moveToNext()) {
                    paymentSummery.totalReturnQty = table.getInt(0);
                }
                table.close();

                table = sDb.rawQuery("select sum(payAmt) from t_rm_payflow " +
                        "where paymentCode = ? and payAmt < 0 and payFlag != 2 and memo not in ('会员充值', '次卡购买')  and operDate between ? and ? and (operatorCode = ? or operatorCode = '')", new String[]{payment.code, beginTime, endTime, operatorCode});
                if (table.moveToNext()) {
                    paymentSummery.totalReturnAmount = table.getDouble(0);
                }
                table.close();
                
                table = sDb.rawQuery("select count(1) from t_rm_payflow " +
                        "where payFlag != 2 and paymentCode = ? and memo in ('会员充值')  and operDate between ? and ? and (operatorCode = ? or operatorCode = '')", new String[]{payment.code, beginTime, endTime, operatorCode});
                if (table.moveToNext()) {
                    paymentSummery.totalChargeQty = table.getInt(0);
                }
                table.close();

                table = sDb.rawQuery("select sum(payAmt) from t_rm_payflow " +
                        "where paymentCode = ? and memo in ('会员充值')  and operDate between ? and ? and (operatorCode = ? or operatorCode = '')", new String[]{payment.code, beginTime, endTime, operatorCode});
                if (table.moveToNext()) {
                    paymentSummery.totalChargeAmount = table.getDouble(0);
                }
                table.close();

                table = sDb.rawQuery("select count(1) from t_rm_payflow " +
                        "where payFlag != 2 and paymentCode = ? and memo in ('次卡购买')  and operDate between ? and ? and (operatorCode = ? or operatorCode = '')", new String[]{payment.code, beginTime, endTime, operatorCode});
                if (table.moveToNext()) {
                    paymentSummery.totalTimeCardQty = table.getInt(0);
                }
                table.close();

                table = sDb.rawQuery("select sum(payAmt) from t_rm_payflow " +
                        "where paymentCode = ? and memo in ('次卡购买')  and operDate between ? and ? and (operatorCode = ? or operatorCode = '')", new String[]{payment.code, beginTime, endTime, operatorCode});
                if (table.moveToNext()) {
                    paymentSummery.totalTimeCardAmount = table.getDouble(0);
                }
                table.close();

                // Added in the order the distinct query returned the methods.
                result.paymentSummeries.add(paymentSummery);
            }
            
            // Marks success so that the operator codes filled in at the start are committed.
            sDb.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sDb.endTransaction();
        }
        
        // The fields are filled in by the queries above, or partly filled when a query failed; the
        // exception is only printed.
        return result;
    }
}
