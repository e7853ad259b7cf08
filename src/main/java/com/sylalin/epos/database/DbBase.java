/*
 * Stores the point-of-sale base data in one static SQLite connection: system parameters, login and
 * client records, operators, salesmen, categories, brands, items and their extra codes,
 * promotions, payment ways, time cards, label formats, barcode scales and lookup lists. init must
 * run first, because every method reads the shared sDb handle. Private generic helpers build
 * select, count and delete SQL from a model's Table annotation or from an explicit table name,
 * then call readModel, writeModel or updateModel from SQLiteWrapper. Public methods wrap these
 * helpers and mostly print exceptions, returning null, "" or an empty list. Bulk loaders run in
 * one transaction each. Brands should be loaded before items, because item writes look up
 * brandCode from the brand table.
 */
package com.sylalin.epos.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.sylalin.epos.annotation.Table;
import com.sylalin.epos.common.GCFunc;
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
import com.sylalin.epos.dao.Operator;
import com.sylalin.epos.dao.Payment;
import com.sylalin.epos.dao.PromotionItem;
import com.sylalin.epos.dao.Province;
import com.sylalin.epos.dao.PubPlanDetail;
import com.sylalin.epos.dao.PubPlanMaster;
import com.sylalin.epos.dao.PubPlanSendExt;
import com.sylalin.epos.dao.SaleMan;
import com.sylalin.epos.dao.SysParam;
import com.sylalin.epos.dao.TenantOperationLogDetail;
import com.sylalin.epos.dao.UserLoginInfo;
import com.sylalin.epos.pojo.SylaLinPayParam;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 实现基础数据表的操作
 */
public class DbBase extends SQLiteWrapper {
    /**
     * The file name is passed both to the open helper and to getDatabasePath, so the connection
     * and the reported path point at the same database file.
     */
    private static final String sDbName = "com_sylalin_epos.db";

    /**
     * Version number handed to DbBaseOpenHelper together with the file name when the connection is
     * opened.
     */
    private static final int sVersion = 1;

    /**
     * The single connection that every static method uses. It stays null until init assigns it, so
     * any query or write made before init dereferences null; the methods that catch Exception then
     * return their default value.
     */
    private static SQLiteDatabase sDb;

    /**
     * 获取数据库
     *
     * @return 数据库
     */
    public static SQLiteDatabase getDb() {
        // Returns the shared handle itself. Callers get null before init. If a caller closes it,
        // every later method in this class fails, because they all keep using this same object.
        return sDb;
    }

    /**
     * 初始化数据库
     *
     * @param context Android上下文
     */
    public static void init(Context context) {
        // init builds the helper from the fixed name and version, then assigns sDb before
        // createTable is called, so table creation and all later calls run on the same handle.
        DbBaseOpenHelper helper = new DbBaseOpenHelper(context, sDbName, sVersion);

        // A writable connection is tried first. If opening for write throws, the code falls back
        // to a readable one, so lookups can still work, while writes through sDb would then fail.
        try {
            sDb = helper.getWritableDatabase();
        } catch (Exception e) {
            sDb = helper.getReadableDatabase();
        }

        // createTable is called on every init, not only on first install, and it receives
        // whichever connection was obtained above.
        helper.createTable(sDb);
    }

    /**
     * 获取数据库路径
     *
     * @param context 上下文
     * @return 数据库绝对路径
     */
    public static String getDatabasePath(Context context) {
        // Resolves the name through Context.getDatabasePath, so the path points into the app's
        // database directory whether or not init has already run.
        File dbFile = context.getDatabasePath(sDbName);

        return dbFile.getPath();
    }

    /**
     * 新增对象到默认表
     *
     * @param object 对象
     */
    private static <T> void insert(T object) throws Exception {
        // writeModel takes the target table from the object's class. Both the single-row wrappers
        // and the loop-based batch loaders below go through this call.
        writeModel(sDb, object);
    }

    /**
     * 新增对象到指定表
     *
     * @param tableName 表
     * @param object    对象
     */
    private static <T> void insert(String tableName, T object) throws Exception {
        writeModel(sDb, tableName, object);
    }

    /**
     * 查询表
     *
     * @param <T>           构造对象类
     * @param clazz         构造对象类
     * @param condition     条件
     * @param conditionArgs 条件参数
     * @return 构造对象列表
     */
    private static <T> ArrayList<T> query(Class<T> clazz, String condition, String[] conditionArgs)
            throws Exception {
        // The result is always a list, never null. If the class carries no Table annotation, no
        // SQL runs and the list stays empty.
        ArrayList<T> list = new ArrayList<>();

        // 获取表名
        Table table = clazz.getAnnotation(Table.class);

        if (table != null) {
            String sql;

            // A null, empty or whitespace-only condition drops the where clause. For example, "  "
            // reads the whole table, and so does null. Otherwise the condition text is appended as
            // given, and its ? placeholders are filled from conditionArgs in order.
            if (TextUtils.isEmpty(condition) || TextUtils.isEmpty(condition.trim())) {
                sql = "select * from " + table.value();
            } else {
                sql = "select * from " + table.value() + " where " + condition;
            }

            // conditionArgs must supply exactly one value per ? in the condition. Callers with a
            // literal condition, such as "isChecked = 1", pass null.
            Cursor cursor = sDb.rawQuery(sql, conditionArgs);
            // Each row becomes one object through readModel, in the order the cursor returns. No
            // ordering is added, so the order comes from SQLite or from an order by that the
            // caller puts inside the condition, as getOtherPayments does.
            while (cursor.moveToNext()) {
                T object = readModel(cursor, clazz);

                list.add(object);
            }

            cursor.close();
        }

        return list;
    }

    /**
     * 查询表(可指定表名)
     *
     * @param <T>           构造对象类
     * @param clazz         构造对象类
     * @param tableName     表名
     * @param condition     条件
     * @param conditionArgs 条件参数
     * @return 构造对象列表
     */
    private static <T> ArrayList<T> query(Class<T> clazz, String tableName, String condition,
            String[] conditionArgs) throws Exception {
        // Works like the annotated query, but the table name comes from the caller. This lets one
        // model class be read from a second table, as getPrepackageLabelFormat does with
        // LabelFormat. A null table name yields an empty list.
        ArrayList<T> list = new ArrayList<>();

        if (tableName != null) {
            String sql;

            if (TextUtils.isEmpty(condition) || TextUtils.isEmpty(condition.trim())) {
                sql = "select * from " + tableName;
            } else {
                sql = "select * from " + tableName + " where " + condition;
            }

            Cursor cursor = sDb.rawQuery(sql, conditionArgs);
            while (cursor.moveToNext()) {
                T object = readModel(cursor, clazz);

                list.add(object);
            }

            cursor.close();
        }

        return list;
    }

    /**
     * 从表中获取单个对象
     *
     * @param <T>           构造对象类
     * @param clazz         构造对象类
     * @param condition     条件
     * @param conditionArgs 条件参数
     * @return 构造对象
     */
    private static <T> T single(Class<T> clazz, String condition, String[] conditionArgs)
            throws Exception {
        // Runs the full query and keeps only the first row; no limit is added, so every matching
        // row is still read and mapped. Returns null when nothing matches. With several matches,
        // the row that comes first depends on SQLite's result order.
        ArrayList<T> list = query(clazz, condition, conditionArgs);

        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * 从表中获取单个对象(可指定表名)
     *
     * @param <T>           构造对象类
     * @param clazz         构造对象类
     * @param tableName     表名
     * @param condition     条件
     * @param conditionArgs 条件参数
     * @return 构造对象
     */
    private static <T> T single(Class<T> clazz, String tableName, String condition,
            String[] conditionArgs) throws Exception {
        // Same first-row rule as the annotated single, applied to the named table.
        ArrayList<T> list = query(clazz, tableName, condition, conditionArgs);

        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * 获取表中所有记录
     *
     * @param <T>   构造对象类
     * @param clazz 构造对象类
     * @return 构造对象列表
     */
    private static <T> ArrayList<T> queryAll(Class<T> clazz) throws Exception {
        // Equivalent to query with no condition and no arguments: every row of the annotated
        // table, or an empty list when the annotation is missing.
        ArrayList<T> list = new ArrayList<>();
        // 获取表名
        Table table = clazz.getAnnotation(Table.class);
        if (table != null) {
            String sql = "select * from " + table.value();

            Cursor cursor = sDb.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                T object = readModel(cursor, clazz);

                list.add(object);
            }

            cursor.close();
        }

        return list;
    }

    /**
     * 获取表中所有记录(可指定表名)
     *
     * @param <T>       构造对象类
     * @param clazz     构造对象类
     * @param tableName 表名
     * @return 构造对象列表
     */
    private static <T> ArrayList<T> queryAll(Class<T> clazz, String tableName) throws Exception {
        // Every row of the named table. A null name returns an empty list without touching the
        // database.
        ArrayList<T> list = new ArrayList<>();

        if (tableName != null) {
            String sql = "select * from " + tableName;

            Cursor cursor = sDb.rawQuery(sql, null);

            while (cursor.moveToNext()) {
                T object = readModel(cursor, clazz);

                list.add(object);
            }

            cursor.close();
        }

        return list;
    }

    /**
     * 删除记录
     *
     * @param <T>           构造对象类
     * @param clazz         构造对象类
     * @param condition     条件
     * @param conditionArgs 条件参数
     */
    private static <T> void delete(Class<T> clazz, String condition, Object[] conditionArgs) {
        // A blank condition deletes every row of the table; the clearX methods below use this with
        // null arguments. A class without a Table annotation deletes nothing.
        Table table = clazz.getAnnotation(Table.class);

        if (table != null) {
            if (TextUtils.isEmpty(condition) || TextUtils.isEmpty(condition.trim())) {
                String sql = "delete from " + table.value();
                sDb.execSQL(sql);
            } else {
                String sql = "delete from " + table.value() + " where " + condition;
                // Arguments are Object[] here because execSQL binds values of any type, such as an
                // int ID. The query and count helpers pass String[] to rawQuery instead.
                sDb.execSQL(sql, conditionArgs);
            }
        }
    }

    /**
     * 删除记录(可指定表名)
     *
     * @param <T>           构造对象类
     * @param clazz         构造对象类
     * @param tableName     表名
     * @param condition     条件
     * @param conditionArgs 条件参数
     */
    private static <T> void delete(Class<T> clazz, String tableName, String condition,
            Object[] conditionArgs) {
        // Same blank-condition rule as the annotated delete. The SQL is built from tableName and
        // condition.
        if (TextUtils.isEmpty(condition) || TextUtils.isEmpty(condition.trim())) {
            String sql = "delete from " + tableName;
            sDb.execSQL(sql);
        } else {
            String sql = "delete from " + tableName + " where " + condition;
            sDb.execSQL(sql, conditionArgs);
        }
    }

    /**
     * 更新记录
     *
     * @param object        对象
     * @param condition     条件
     * @param conditionArgs 条件参数
     */
    private static <T> void update(T object, String condition, Object[] conditionArgs)
            throws Exception {
        // updateModel writes the object's fields to every row matching the condition. Callers pass
        // their key column as the condition, for example "code = ?" for categories or "ID = ?" for
        // multi-codes.
        updateModel(sDb, object, condition, conditionArgs);
    }

    /**
     * 更新记录(可指定表名)
     *
     * @param object        对象
     * @param tableName     表
     * @param condition     条件
     * @param conditionArgs 条件参数
     */
    private static <T> void update(T object, String tableName, String condition,
            Object[] conditionArgs) throws Exception {
        // Same as update above, but the rows are written into the named table.
        updateModel(sDb, tableName, object, condition, conditionArgs);
    }

    /**
     * 表记录数
     *
     * @param <T>           构造对象类
     * @param clazz         构造对象类
     * @param condition     条件
     * @param conditionArgs 条件参数
     * @return 记录数
     */
    private static <T> int count(Class<T> clazz, String condition, String[] conditionArgs) {
        // 获取表名
        Table table = clazz.getAnnotation(Table.class);
        // Starts at 0, so a class without a Table annotation reports zero rows. count(1) always
        // returns one row, so moveToNext succeeds whenever the query runs.
        int count = 0;
        if (table != null) {
            String sql;

            if (TextUtils.isEmpty(condition) || TextUtils.isEmpty(condition.trim())) {
                sql = "select count(1) from " + table.value();
            } else {
                sql = "select count(1) from " + table.value() + " where " + condition;
            }

            // The condition and its arguments follow the same rules as in query, so exists and
            // count agree with single on which rows match.
            Cursor cursor = sDb.rawQuery(sql, conditionArgs);
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }

            cursor.close();
        }
        return count;
    }

    /**
     * 表记录数(可指定表名)
     *
     * @param <T>           构造对象类
     * @param clazz         构造对象类
     * @param tableName     表
     * @param condition     条件
     * @param conditionArgs 条件参数
     * @return 记录数
     */
    private static <T> int count(Class<T> clazz, String tableName, String condition,
            String[] conditionArgs) {
        // Named-table count. Unlike the annotated version there is no null check on tableName, so
        // the name is concatenated as given.
        int count;

        String sql;

        if (TextUtils.isEmpty(condition) || TextUtils.isEmpty(condition.trim())) {
            sql = "select count(1) from " + tableName;
        } else {
            sql = "select count(1) from " + tableName + " where " + condition;
        }

        Cursor cursor = sDb.rawQuery(sql, conditionArgs);
        if (cursor.moveToNext()) {
            count = cursor.getInt(0);
        } else {
            count = 0;
        }

        cursor.close();

        return count;
    }

    /**
     * True when at least one row matches, found with one count query rather than by reading rows.
     * setSysParam uses it to choose between update and insert.
     */
    private static <T> boolean exists(Class<T> clazz, String condition, String[] conditionArgs) {
        return count(clazz, condition, conditionArgs) > 0;
    }

    /**
     * Named-table form of exists, built on the named-table count.
     */
    private static <T> boolean exists(Class<T> clazz, String tableName, String condition,
            String[] conditionArgs) {
        return count(clazz, tableName, condition, conditionArgs) > 0;
    }

    /**
     * 获取系统配置参数值
     *
     * @param sysKey sysKey参数
     * @return 获取系统配置参数值
     */
    public static String getSysParam(String sysKey, String defaultValue) {
        try {
            // The value is looked up by the key column. A stored value is returned as it is, even
            // "" or null. defaultValue comes back only when no row exists or when the lookup
            // throws, for example before init.
            SysParam p = single(SysParam.class, "key = ?", new String[] { sysKey });
            if (p != null) {
                return p.value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultValue;
    }

    /**
     * 获取系统配置参数值
     *
     * @param key sysKey参数
     * @return 获取系统配置参数值
     */
    public static String getSysParam(String key) {
        // The default is "", so a caller using this overload cannot tell a missing key from a key
        // stored with an empty value.
        return getSysParam(key, "");
    }

    /**
     * 设置系统配置参数值
     *
     * @param key   sysKey参数
     * @param value value参数
     * @return true-成功 false-失败
     */
    public static boolean setSysParam(String key, String value) {
        try {
            // Upsert in two steps: a count, then an update or an insert. The two steps are not in
            // a transaction. The method returns false only when an exception is thrown.
            SysParam p = new SysParam(key, value);

            if (exists(SysParam.class, "key = ?", new String[] { key })) {
                update(p, "key = ?", new Object[] { key });
            } else {
                insert(p);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }
    }

    /**
     * 批量插入系统配置信息
     *
     * @param sysParams 系统配置信息
     */
    public static void insertSysParams(ArrayList<SysParam> sysParams) {
        // 开启事务
        sDb.beginTransaction();

        try {
            // The three statements are compiled once and reused for every parameter in the batch.
            // The brackets quote the column name key.
            SQLiteStatement insertStat = sDb.compileStatement("insert into t_sys_system([key], value) values(?, ?) ");
            SQLiteStatement updateStat = sDb.compileStatement("update t_sys_system set value = ? where [key]  = ? ");
            SQLiteStatement countStat =
                    sDb.compileStatement("select count(1) from t_sys_system where [key] = ? ");

            for (SysParam p : sysParams) {
                // Bindings are cleared on every pass, so no value from the previous parameter
                // carries over into the next statement.
                insertStat.clearBindings();
                updateStat.clearBindings();
                countStat.clearBindings();

                countStat.bindString(1, p.key);

                // simpleQueryForLong reads the single count value. If a batch holds the same key
                // twice, the first copy is inserted and the second updates it, so the later value
                // wins.
                boolean haveExist = countStat.simpleQueryForLong() > 0;

                if (!haveExist) {
                    insertStat.bindString(1, p.key);
                    // Values go through setEmptyIfNull, but the key is bound directly. Android's
                    // bindString rejects null, so a null key throws, and the catch below rolls
                    // back the whole batch.
                    insertStat.bindString(2, ExtFunc.setEmptyIfNull(p.value));

                    insertStat.executeInsert();
                } else {
                    updateStat.bindString(1, ExtFunc.setEmptyIfNull(p.value));
                    updateStat.bindString(2, p.key);

                    updateStat.executeUpdateDelete();
                }
            }

            // 设置事务处理成功
            sDb.setTransactionSuccessful();
        } catch (Exception e) {
            // A failure is only printed. Because setTransactionSuccessful was skipped,
            // endTransaction rolls back every parameter of this batch, and the caller receives no
            // signal.
            e.printStackTrace();
        } finally {
            // 结束事务
            sDb.endTransaction();
        }
    }

    /**
     * 保存用户登录用户信息
     *
     * @param userLoginInfo 用户登录用户信息
     */
    public static void setUserLoginInfo(UserLoginInfo userLoginInfo) {
        try {
            // Deletes every stored login row before inserting, so the table holds at most one
            // record, which getUserLoginInfo reads back. The two steps are not in a transaction,
            // so if the insert throws after the delete, the table is left empty.
            delete(UserLoginInfo.class, null, null);

            insert(userLoginInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户登录用户信息
     *
     * @return 用户登录用户信息
     */
    public static UserLoginInfo getUserLoginInfo() {
        try {
            // A null condition reads the whole table and returns its first row. The result is null
            // when nothing has been saved or on error. Both promotion lookups read branchId from
            // this result.
            return single(UserLoginInfo.class, null, null);
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * 保存客户端信息
     *
     * @param clientInfo 客户端信息
     */
    public static void setClientInfo(ClientInfo clientInfo) {
        try {
            // Same replace-the-single-row rule as setUserLoginInfo, applied to the client
            // information table.
            delete(ClientInfo.class, null, null);

            insert(clientInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取客户端信息
     *
     * @return 客户端信息
     */
    public static ClientInfo getClientInfo() {
        try {
            // First stored client row, or null when none exists or the read fails.
            return single(ClientInfo.class, null, null);
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * Resets the item timestamp parameter to "0", then empties the operator, category, item,
     * multi-code, salesman, promotion item, payment, member category and local barcode-key tables.
     * Brands, promotion plans, label formats, barcode scales, time cards, provinces, industries,
     * system parameters, login and client records are left untouched. Each delete runs on its own,
     * not inside one transaction.
     */
    public static void clear() {
        // Written through setSysParam, whose boolean result is ignored here, so a failed write
        // does not stop the clears that follow.
        setSysParam("timestamp_iteminfo", "0");

        clearOperators();
        clearItemCategories();
        clearItemInfos();
        clearItemMultcodes();
        clearSaleMans();
        clearPromotionItems();
        clearPayments();
        clearMemberCategories();
        clearItemBarcodeKey();
    }

    /**
     * 新增操作员
     *
     * @param operators 操作员信息
     */
    public static void insertOperators(ArrayList<Operator> operators) {
        // All operators go in one transaction, and one failing insert rolls back the whole list.
        // Nothing is cleared first, so callers that want to replace the set call clearOperators
        // before this.
        try {
            // 开启事务
            sDb.beginTransaction();

            for (Operator o : operators) {
                insert(o);
            }

            // 设置事务处理成功
            sDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 结束事务
            sDb.endTransaction();
        }
    }

    /**
     * 根据操作员代码获取操作员
     *
     * @param code 操作员代码
     * @return 操作员
     */
    public static Operator getOperator(String code) {
        try {
            // First operator whose code matches. Returns null when none matches or on error.
            return single(Operator.class, "code = ?", new String[] { code });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 清除所有操作员
     */
    public static void clearOperators() {
        delete(Operator.class, null, null);
    }

    /**
     * 新增业务员
     *
     * @param saleMans 业务员信息
     */
    public static void insertSaleMans(ArrayList<SaleMan> saleMans) {
        // One transaction for the whole list, with the same all-or-nothing rollback as
        // insertOperators. Existing rows are kept.
        try {
            // 开启事务
            sDb.beginTransaction();

            for (SaleMan s : saleMans) {
                insert(s);
            }

            // 设置事务处理成功
            sDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 结束事务
            sDb.endTransaction();
        }
    }

    /**
     * 根据业务员代码获取业务员
     *
     * @param code 业务员代码
     * @return 业务员
     */
    public static SaleMan getSaleMan(String code) {
        try {
            // Looked up by code. Returns null when no salesman matches or the query fails.
            return single(SaleMan.class, "code = ?", new String[] { code });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取最新的业务员
     *
     * @return 业务员
     */
    public static SaleMan getLastSaleMan() {
        try {
            // The ID comes from DbLocal. Only a positive ID is looked up, so 0 or a negative value
            // returns null without any query.
            int saleManId = DbLocal.getLastSaleManId();
            if (saleManId > 0) {
                return single(SaleMan.class, "ID = ?", new String[] { String.valueOf(saleManId) });
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 清除所有业务员
     */
    public static void clearSaleMans() {
        // Empties the salesman table through the annotated blank-condition delete.
        delete(SaleMan.class, null, null);
    }

    /**
     * 新增商品类别
     *
     * @param itemCategories 商品类别
     */
    public static void insertItemCategories(ArrayList<ItemCategory> itemCategories) {
        // Inserts the category list in one transaction and skips the excluded code. An exception
        // on any category rolls back the entire batch.
        try {
            // 开启事务
            sDb.beginTransaction();

            for (ItemCategory c : itemCategories) {
                // 取消QB分类
                if (c.code.equalsIgnoreCase("QB")) {
                    // The comparison ignores case, so "qb" is skipped too. A category with a null
                    // code throws here, which aborts and rolls back the batch.
                    continue;
                }

                insert(c);
            }

            // 设置事务处理成功
            sDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 结束事务
            sDb.endTransaction();
        }
    }

    /**
     * 新增商品类别
     *
     * @param itemCategory 商品类别
     */
    public static void insertItemCategory(ItemCategory itemCategory) {
        try {
            // Single insert through writeModel with no transaction and no duplicate check.
            insert(itemCategory);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新商品类别
     *
     * @param itemCategory 商品类别
     */
    public static void updateItemCategory(ItemCategory itemCategory) {
        try {
            // Rows are matched by code, so a category whose code has changed matches nothing and
            // is not updated.
            update(itemCategory, "code = ?", new Object[] { itemCategory.code });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除商品类别
     *
     * @param itemCategory 商品类别
     */
    public static void removeItemCategory(ItemCategory itemCategory) {
        // Deletes by code, so every row sharing that code is removed.
        delete(ItemCategory.class, "code = ?", new Object[] { itemCategory.code });
    }

    /**
     * 获取所有商品类别
     *
     * @return 所有商品类别
     */
    public static ArrayList<ItemCategory> getItemCategories() {
        try {
            // All categories at every level, in the table's natural order. Returns an empty list
            // on error.
            return query(ItemCategory.class, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * 获取所有有效商品类别
     *
     * @return 所有有效商品类别
     */
    public static ArrayList<ItemCategory> getValidItemCategories() {
        ArrayList<ItemCategory> list = new ArrayList<>();

        try {
            // Only top-level categories (parentId 0), sorted by sortNo. If reading fails partway,
            // the rows read so far are returned.
            String sql = "select * from t_bd_item_category where parentId = 0 order by sortNo";

            Cursor cursor = sDb.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                ItemCategory category = readModel(cursor, ItemCategory.class);

                list.add(category);
            }

            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 根据类别ID返回类别代码
     *
     * @param clsId 类别ID
     * @return 类别代码
     */
    public static String getCategoryCode(int clsId) {
        try {
            // Looked up by category ID. Returns "" both for an unknown ID and when the query
            // throws, so callers cannot tell those cases from a stored empty code.
            ItemCategory category =
                    single(ItemCategory.class, "ID = ?", new String[] { String.valueOf(clsId) });

            if (category != null) {
                return category.code;
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 根据类别ID返回类别名称
     *
     * @param clsId 类别ID
     * @return 类别名称
     */
    public static String getCategoryName(int clsId) {
        try {
            // Same lookup as getCategoryCode, returning the name instead; "" when missing or on
            // error.
            ItemCategory category =
                    single(ItemCategory.class, "ID = ?", new String[] { String.valueOf(clsId) });

            if (category != null) {
                return category.name;
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 清除所有商品类别
     */
    public static void clearItemCategories() {
        // Empties the category table. clear() calls this as part of its reset.
        delete(ItemCategory.class, null, null);
    }

    /**
     * 新增商品品牌
     *
     * @param brands 商品品牌
     */
    public static void insertBrands(ArrayList<Brand> brands) {
        // One transaction for all brands. Items inserted afterwards take their brandCode from this
        // table, so brands need to be loaded before items.
        try {
            // 开启事务
            sDb.beginTransaction();

            for (Brand b : brands) {
                insert(b);
            }

            // 设置事务处理成功
            sDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 结束事务
            sDb.endTransaction();
        }
    }

    /**
     * 清除所有商品品牌
     */
    public static void clearBrands() {
        // Deletes through raw SQL on t_bd_brand rather than through the Brand annotation. clear()
        // does not call this method.
        sDb.execSQL("delete from t_bd_brand");
    }

    /**
     * 根据品牌ID返回品牌代码
     *
     * @param brandId 品牌ID
     * @return 品牌代码
     */
    public static String getBrandCode(int brandId) {
        try {
            // Used by both item batch writers to fill brandCode. An ID with no brand row gives "",
            // and so does a failed query.
            Brand brand = single(Brand.class, "ID = ?", new String[] { String.valueOf(brandId) });
            if (brand != null) {
                return brand.code;
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 根据品牌ID返回品牌名称
     *
     * @param brandId 品牌ID
     * @return 品牌名称
     */
    public static String getBrandName(int brandId) {
        try {
            // Same lookup as getBrandCode, returning the brand name, with the same "" fallback.
            Brand brand = single(Brand.class, "ID = ?", new String[] { String.valueOf(brandId) });
            if (brand != null) {
                return brand.name;
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 新增商品
     *
     * @param itemInfos 商品信息
     */
    public static void insertItemInfos(ArrayList<ItemInfo> itemInfos) {
        // 开启事务
        sDb.beginTransaction();

        try {
            // One precompiled insert of 46 columns is reused for every item. barcodeKey is not
            // among the columns, so it is not written by this statement.
            SQLiteStatement stat = sDb.compileStatement("insert into t_bd_item_info([ID],[tenantId],[itemCode],[itemName],"
                    + "[shortName],[mnemonic],[specification],[unitId],[categoryId],"
                    + "[brandId],[purcPrice],[salePrice],[vipPrice],[vipPrice2],"
                    + "[vipPrice3],[vipPrice4],[vipPrice5],[minPrice],"
                    + "[isDiscount],[itemType],[packFactor],[validityDays],"
                    + "[deductType],[deductValue],[isStock],[status],[imagePath],"
                    + "[descript],[measureFlag],[isScore],[scoreValue],"
                    + "[firstPinYin9Code],[pinYin9Code],[unitName],[producer],[productionDate],"
                    + "allowMemberDiscount, allowPromotion, allowDiscount, allowGive, allowChangePrice,"
                    + "isJuicing, isDailyClear, selfCode, categoryCode, brandCode)"
                    + " values( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
                    + "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
                    + "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
                    + "?, ?, ?, ?, ?, ?, ?, ?, ?)");

            for (ItemInfo itemInfo : itemInfos) {
                // brandCode is always replaced by the brand-table lookup, so an incoming value is
                // discarded. An item whose brand is not stored gets "".
                itemInfo.brandCode = getBrandCode(itemInfo.brandId);

                // Bind positions follow the column list. Adding a column means adding it to the
                // list, adding one more ?, and binding it at the matching position.
                stat.bindLong(1, itemInfo.ID);
                stat.bindLong(2, itemInfo.tenantId);
                stat.bindString(3, ExtFunc.setEmptyIfNull(itemInfo.itemCode));
                stat.bindString(4, ExtFunc.setEmptyIfNull(itemInfo.itemName));
                stat.bindString(5, ExtFunc.setEmptyIfNull(itemInfo.shortName));
                stat.bindString(6, ExtFunc.setEmptyIfNull(itemInfo.mnemonic));
                stat.bindString(7, ExtFunc.setEmptyIfNull(itemInfo.specification));
                stat.bindLong(8, itemInfo.unitId);
                stat.bindLong(9, itemInfo.categoryId);
                stat.bindLong(10, itemInfo.brandId);
                stat.bindDouble(11, itemInfo.purcPrice);
                stat.bindDouble(12, itemInfo.salePrice);
                stat.bindDouble(13, itemInfo.vipPrice);
                stat.bindDouble(14, itemInfo.vipPrice2);
                stat.bindDouble(15, itemInfo.vipPrice3);
                stat.bindDouble(16, itemInfo.vipPrice4);
                stat.bindDouble(17, itemInfo.vipPrice5);
                stat.bindDouble(18, itemInfo.minPrice);
                // Text fields go through setEmptyIfNull before binding. Numeric fields are bound
                // directly as long or double.
                stat.bindString(19, ExtFunc.setEmptyIfNull(itemInfo.isDiscount));
                stat.bindString(20, ExtFunc.setEmptyIfNull(itemInfo.itemType));
                stat.bindDouble(21, itemInfo.packFactor);
                stat.bindLong(22, itemInfo.validityDays);
                stat.bindString(23, ExtFunc.setEmptyIfNull(itemInfo.deductType));
                stat.bindDouble(24, itemInfo.deductValue);
                stat.bindString(25, ExtFunc.setEmptyIfNull(itemInfo.isStock));
                stat.bindString(26, ExtFunc.setEmptyIfNull(itemInfo.status));
                stat.bindString(27, ExtFunc.setEmptyIfNull(itemInfo.imagePath));
                stat.bindString(28, ExtFunc.setEmptyIfNull(itemInfo.descript));
                stat.bindString(29, ExtFunc.setEmptyIfNull(itemInfo.measureFlag));
                stat.bindString(30, ExtFunc.setEmptyIfNull(itemInfo.isScore));
                stat.bindLong(31, itemInfo.scoreValue);
                stat.bindString(32, ExtFunc.setEmptyIfNull(itemInfo.firstPinYin9Code));
                stat.bindString(33, ExtFunc.setEmptyIfNull(itemInfo.pinYin9Code));
                stat.bindString(34, ExtFunc.setEmptyIfNull(itemInfo.unitName));
                stat.bindString(35, ExtFunc.setEmptyIfNull(itemInfo.producer));
                stat.bindString(36, ExtFunc.setEmptyIfNull(itemInfo.productionDate));
                // Booleans are stored as 1 or 0. readItemInfo maps them back with == 1, so only 1
                // reads as true.
                stat.bindLong(37, itemInfo.allowMemberDiscount ? 1 : 0);
                stat.bindLong(38, itemInfo.allowPromotion ? 1 : 0);
                stat.bindLong(39, itemInfo.allowDiscount ? 1 : 0);
                stat.bindLong(40, itemInfo.allowGive ? 1 : 0);
                stat.bindLong(41, itemInfo.allowChangePrice ? 1 : 0);
                stat.bindLong(42, itemInfo.isJuicing ? 1 : 0);
                stat.bindLong(43, itemInfo.isDailyClear ? 1 : 0);
                stat.bindString(44, ExtFunc.setEmptyIfNull(itemInfo.selfCode));
                stat.bindString(45, ExtFunc.setEmptyIfNull(itemInfo.categoryCode));
                stat.bindString(46, ExtFunc.setEmptyIfNull(itemInfo.brandCode));

                // Inserts without checking whether the ID already exists; insertOrUpdateItemInfos
                // is the variant that checks. If executeInsert throws, the catch below skips
                // setTransactionSuccessful and every item of the batch is rolled back.
                stat.executeInsert();
            }

            // 设置事务处理成功
            sDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 结束事务
            sDb.endTransaction();
        }
    }

    /**
     * 新增或更新商品信息
     *
     * @param itemInfos 商品信息
     */
    public static void insertOrUpdateItemInfos(ArrayList<ItemInfo> itemInfos) {
        // For each item, counts the rows with its ID. It inserts when none exist and otherwise
        // rewrites every column, all in one transaction that is rolled back on any exception.
        sDb.beginTransaction();
        try {
            SQLiteStatement insertStat = sDb.compileStatement("insert into t_bd_item_info([ID],[tenantId],[itemCode],[itemName],"
                    + "[shortName],[mnemonic],[specification],[unitId],[categoryId],"
                    + "[brandId],[purcPrice],[salePrice],[vipPrice],[vipPrice2],"
                    + "[vipPrice3],[vipPrice4],[vipPrice5],[minPrice],"
                    + "[isDiscount],[itemType],[packFactor],[validityDays],"
                    + "[deductType],[deductValue],[isStock],[status],[imagePath],"
                    + "[descript],[measureFlag],[isScore],[scoreValue],"
                    + "[firstPinYin9Code],[pinYin9Code],[unitName],[producer],[productionDate],"
                    + "allowMemberDiscount, allowPromotion, allowDiscount, allowGive, allowChangePrice,"
                    + "isJuicing, isDailyClear, selfCode, categoryCode, brandCode)"
                    + " values( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
                    + "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
                    + "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
                    + "?, ?, ?, ?, ?, ?, ?, ?, ?)");

            // Existence is decided by ID alone. Two incoming items with the same ID therefore give
            // one insert followed by an update.
            SQLiteStatement countStat = sDb.compileStatement("select count(1) from t_bd_item_info where ID = ?");

            //@formatter:off
            SQLiteStatement updateStat = sDb.compileStatement("update t_bd_item_info set"
                    +"[ID] = ?, [tenantId] = ?, [itemCode] = ?,"
                    +" [itemName] = ?, [shortName] = ?, [mnemonic] = ?,"
                    +" [specification] = ?, [unitId] = ?, [categoryId] = ?,"
                    +" [brandId] = ?, [purcPrice] = ?, [salePrice] = ?,"
                    +" [vipPrice] = ?, [vipPrice2] = ?, [vipPrice3] = ?,"
                    +" [vipPrice4] = ?, [vipPrice5] = ?, [minPrice] = ?,"
                    +" [isDiscount] = ?, [itemType] = ?, [packFactor] = ?,"
                    +" [validityDays] = ?, [deductType] = ?, [deductValue] = ?,"
                    +" [isStock] = ?, [status] = ?, [imagePath] = ?,"
                    +" [descript] = ?, [measureFlag] = ?, [isScore] = ?,"
                    +" [scoreValue] = ?, [firstPinYin9Code] = ?, [pinYin9Code] = ?,"
                    +" [unitName] = ?,[producer] = ?, [productionDate] = ?,"
                    +" allowMemberDiscount = ?,  allowPromotion = ?,"
                    +" allowDiscount = ?,  allowGive = ?,  allowChangePrice = ?,"
                    +" isJuicing = ?,  isDailyClear = ?,  selfCode = ?,"
                    +" categoryCode = ?,  brandCode = ?, barcodeKey = ?"
                    +" where ID = ?");
            //@formatter:on

            for (ItemInfo itemInfo : itemInfos) {
                // All three statements are cleared each round, so no value from the previous item
                // carries over.
                insertStat.clearBindings();
                countStat.clearBindings();
                updateStat.clearBindings();
                // brandCode is resolved from the brand table before binding, exactly as in
                // insertItemInfos.
                itemInfo.brandCode = getBrandCode(itemInfo.brandId);

                countStat.bindLong(1, itemInfo.ID);

                // A zero count means a new ID. The insert path binds the same 46 values in the
                // same positions as insertItemInfos.
                if (countStat.simpleQueryForLong() <= 0) {
                    insertStat.bindLong(1, itemInfo.ID);
                    insertStat.bindLong(2, itemInfo.tenantId);
                    insertStat.bindString(3, ExtFunc.setEmptyIfNull(itemInfo.itemCode));
                    insertStat.bindString(4, ExtFunc.setEmptyIfNull(itemInfo.itemName));
                    insertStat.bindString(5, ExtFunc.setEmptyIfNull(itemInfo.shortName));
                    insertStat.bindString(6, ExtFunc.setEmptyIfNull(itemInfo.mnemonic));
                    insertStat.bindString(7, ExtFunc.setEmptyIfNull(itemInfo.specification));
                    insertStat.bindLong(8, itemInfo.unitId);
                    insertStat.bindLong(9, itemInfo.categoryId);
                    insertStat.bindLong(10, itemInfo.brandId);
                    insertStat.bindDouble(11, itemInfo.purcPrice);
                    insertStat.bindDouble(12, itemInfo.salePrice);
                    insertStat.bindDouble(13, itemInfo.vipPrice);
                    insertStat.bindDouble(14, itemInfo.vipPrice2);
                    insertStat.bindDouble(15, itemInfo.vipPrice3);
                    insertStat.bindDouble(16, itemInfo.vipPrice4);
                    insertStat.bindDouble(17, itemInfo.vipPrice5);
                    insertStat.bindDouble(18, itemInfo.minPrice);
                    insertStat.bindString(19, ExtFunc.setEmptyIfNull(itemInfo.isDiscount));
                    insertStat.bindString(20, ExtFunc.setEmptyIfNull(itemInfo.itemType));
                    insertStat.bindDouble(21, itemInfo.packFactor);
                    insertStat.bindLong(22, itemInfo.validityDays);
                    insertStat.bindString(23, ExtFunc.setEmptyIfNull(itemInfo.deductType));
                    insertStat.bindDouble(24, itemInfo.deductValue);
                    insertStat.bindString(25, ExtFunc.setEmptyIfNull(itemInfo.isStock));
                    insertStat.bindString(26, ExtFunc.setEmptyIfNull(itemInfo.status));
                    insertStat.bindString(27, ExtFunc.setEmptyIfNull(itemInfo.imagePath));
                    insertStat.bindString(28, ExtFunc.setEmptyIfNull(itemInfo.descript));
                    insertStat.bindString(29, ExtFunc.setEmptyIfNull(itemInfo.measureFlag));
                    insertStat.bindString(30, ExtFunc.setEmptyIfNull(itemInfo.isScore));
                    insertStat.bindLong(31, itemInfo.scoreValue);
                    insertStat.bindString(32, ExtFunc.setEmptyIfNull(itemInfo.firstPinYin9Code));
                    insertStat.bindString(33, ExtFunc.setEmptyIfNull(itemInfo.pinYin9Code));
                    insertStat.bindString(34, ExtFunc.setEmptyIfNull(itemInfo.unitName));
                    insertStat.bindString(35, ExtFunc.setEmptyIfNull(itemInfo.producer));
                    insertStat.bindString(36, ExtFunc.setEmptyIfNull(itemInfo.productionDate));
                    insertStat.bindLong(37, itemInfo.allowMemberDiscount ? 1 : 0);
                    insertStat.bindLong(38, itemInfo.allowPromotion ? 1 : 0);
                    insertStat.bindLong(39, itemInfo.allowDiscount ? 1 : 0);
                    insertStat.bindLong(40, itemInfo.allowGive ? 1 : 0);
                    insertStat.bindLong(41, itemInfo.allowChangePrice ? 1 : 0);
                    insertStat.bindLong(42, itemInfo.isJuicing ? 1 : 0);
                    insertStat.bindLong(43, itemInfo.isDailyClear ? 1 : 0);
                    insertStat.bindString(44, ExtFunc.setEmptyIfNull(itemInfo.selfCode));
                    insertStat.bindString(45, ExtFunc.setEmptyIfNull(itemInfo.categoryCode));
                    insertStat.bindString(46, ExtFunc.setEmptyIfNull(itemInfo.brandCode));

                    insertStat.executeInsert();
                } else {
                    // The update path logs the item name, binds the same 46 values, adds
                    // barcodeKey at position 47, and repeats the ID at 48 for the where clause. So
                    // an insert leaves barcodeKey out, while an update overwrites it with the
                    // incoming value.
                    Log.debug("update itemInfo - " + itemInfo.itemName);
                    updateStat.bindLong(1, itemInfo.ID);
                    updateStat.bindLong(2, itemInfo.tenantId);
                    updateStat.bindString(3, ExtFunc.setEmptyIfNull(itemInfo.itemCode));
                    updateStat.bindString(4, ExtFunc.setEmptyIfNull(itemInfo.itemName));
                    updateStat.bindString(5, ExtFunc.setEmptyIfNull(itemInfo.shortName));
                    updateStat.bindString(6, ExtFunc.setEmptyIfNull(itemInfo.mnemonic));
                    updateStat.bindString(7, ExtFunc.setEmptyIfNull(itemInfo.specification));
                    updateStat.bindLong(8, itemInfo.unitId);
                    updateStat.bindLong(9, itemInfo.categoryId);
                    updateStat.bindLong(10, itemInfo.brandId);
                    updateStat.bindDouble(11, itemInfo.purcPrice);
                    updateStat.bindDouble(12, itemInfo.salePrice);
                    updateStat.bindDouble(13, itemInfo.vipPrice);
                    updateStat.bindDouble(14, itemInfo.vipPrice2);
                    updateStat.bindDouble(15, itemInfo.vipPrice3);
                    updateStat.bindDouble(16, itemInfo.vipPrice4);
                    updateStat.bindDouble(17, itemInfo.vipPrice5);
                    updateStat.bindDouble(18, itemInfo.minPrice);
                    updateStat.bindString(19, ExtFunc.setEmptyIfNull(itemInfo.isDiscount));
                    updateStat.bindString(20, ExtFunc.setEmptyIfNull(itemInfo.itemType));
                    updateStat.bindDouble(21, itemInfo.packFactor);
                    updateStat.bindLong(22, itemInfo.validityDays);
                    updateStat.bindString(23, ExtFunc.setEmptyIfNull(itemInfo.deductType));
                    updateStat.bindDouble(24, itemInfo.deductValue);
                    updateStat.bindString(25, ExtFunc.setEmptyIfNull(itemInfo.isStock));
                    updateStat.bindString(26, ExtFunc.setEmptyIfNull(itemInfo.status));
                    updateStat.bindString(27, ExtFunc.setEmptyIfNull(itemInfo.imagePath));
                    updateStat.bindString(28, ExtFunc.setEmptyIfNull(itemInfo.descript));
                    updateStat.bindString(29, ExtFunc.setEmptyIfNull(itemInfo.measureFlag));
                    updateStat.bindString(30, ExtFunc.setEmptyIfNull(itemInfo.isScore));
                    updateStat.bindLong(31, itemInfo.scoreValue);
                    updateStat.bindString(32, ExtFunc.setEmptyIfNull(itemInfo.firstPinYin9Code));
                    updateStat.bindString(33, ExtFunc.setEmptyIfNull(itemInfo.pinYin9Code));
                    updateStat.bindString(34, ExtFunc.setEmptyIfNull(itemInfo.unitName));
                    updateStat.bindString(35, ExtFunc.setEmptyIfNull(itemInfo.producer));
                    updateStat.bindString(36, ExtFunc.setEmptyIfNull(itemInfo.productionDate));
                    updateStat.bindLong(37, itemInfo.allowMemberDiscount ? 1 : 0);
                    updateStat.bindLong(38, itemInfo.allowPromotion ? 1 : 0);
                    updateStat.bindLong(39, itemInfo.allowDiscount ? 1 : 0);
                    updateStat.bindLong(40, itemInfo.allowGive ? 1 : 0);
                    updateStat.bindLong(41, itemInfo.allowChangePrice ? 1 : 0);
                    updateStat.bindLong(42, itemInfo.isJuicing ? 1 : 0);
                    updateStat.bindLong(43, itemInfo.isDailyClear ? 1 : 0);
                    updateStat.bindString(44, ExtFunc.setEmptyIfNull(itemInfo.selfCode));
                    updateStat.bindString(45, ExtFunc.setEmptyIfNull(itemInfo.categoryCode));
                    updateStat.bindString(46, ExtFunc.setEmptyIfNull(itemInfo.brandCode));
                    updateStat.bindString(47, ExtFunc.setEmptyIfNull(itemInfo.barcodeKey));

                    // The ID is bound twice: once in the set list, where it is unchanged because
                    // the where clause matches the same value, and once as the match key. For ID
                    // 100 this yields "where ID = 100".
                    updateStat.bindLong(48, itemInfo.ID);

                    updateStat.executeUpdateDelete();
                }
            }

            // 设置事务处理成功
            sDb.setTransactionSuccessful();
        } catch (Exception e) {
            // On any exception the transaction ends without success, so every insert and update of
            // this call is rolled back.
            e.printStackTrace();
        } finally {
            // 结束事务
            sDb.endTransaction();
        }
    }

    /**
     * 新增商品信息
     *
     * @param itemInfo 商品信息
     */
    public static void insertItemInfo(ItemInfo itemInfo) {
        try {
            // Writes through reflective writeModel rather than an explicit column list.
            insert(itemInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新商品信息
     *
     * @param itemInfo 商品信息
     */
    public static void updateItemInfo(ItemInfo itemInfo) {
        // Compiled on each call and matched by ID. The producer column is not in this statement's
        // set list, so a single update leaves it unchanged. The positions therefore differ from
        // the batch update: productionDate is at 35, barcodeKey at 46 and the ID at 47.
        try {
            //@formatter:off
            SQLiteStatement updateStat = sDb.compileStatement("update t_bd_item_info set"
                    +"[ID] = ?, [tenantId] = ?, [itemCode] = ?,"
                    +" [itemName] = ?, [shortName] = ?, [mnemonic] = ?,"
                    +" [specification] = ?, [unitId] = ?, [categoryId] = ?,"
                    +" [brandId] = ?, [purcPrice] = ?, [salePrice] = ?,"
                    +" [vipPrice] = ?, [vipPrice2] = ?, [vipPrice3] = ?,"
                    +" [vipPrice4] = ?, [vipPrice5] = ?, [minPrice] = ?,"
                    +" [isDiscount] = ?, [itemType] = ?, [packFactor] = ?,"
                    +" [validityDays] = ?, [deductType] = ?, [deductValue] = ?,"
                    +" [isStock] = ?, [status] = ?, [imagePath] = ?,"
                    +" [descript] = ?, [measureFlag] = ?, [isScore] = ?,"
                    +" [scoreValue] = ?, [firstPinYin9Code] = ?, [pinYin9Code] = ?,"
                    +" [unitName] = ?,  [productionDate] = ?,"
                    +" allowMemberDiscount = ?,  allowPromotion = ?,"
                    +" allowDiscount = ?,  allowGive = ?,  allowChangePrice = ?,"
                    +" isJuicing = ?,  isDailyClear = ?,  selfCode = ?,"
                    +" categoryCode = ?,  brandCode = ?, barcodekey = ?"
                    +" where ID = ?");

            Log.debug("update itemInfo - "+itemInfo.itemName);
            updateStat.bindLong(1, itemInfo.ID);
            updateStat.bindLong(2, itemInfo.tenantId);
            updateStat.bindString(3, ExtFunc.setEmptyIfNull(itemInfo.itemCode));
            updateStat.bindString(4, ExtFunc.setEmptyIfNull(itemInfo.itemName));
            updateStat.bindString(5, ExtFunc.setEmptyIfNull(itemInfo.shortName));
            updateStat.bindString(6, ExtFunc.setEmptyIfNull(itemInfo.mnemonic));
            updateStat.bindString(7, ExtFunc.setEmptyIfNull(itemInfo.specification));
            updateStat.bindLong(8, itemInfo.unitId);
            updateStat.bindLong(9, itemInfo.categoryId);
            updateStat.bindLong(10, itemInfo.brandId);
            updateStat.bindDouble(11, itemInfo.purcPrice);
            updateStat.bindDouble(12, itemInfo.salePrice);
            updateStat.bindDouble(13, itemInfo.vipPrice);
            updateStat.bindDouble(14, itemInfo.vipPrice2);
            updateStat.bindDouble(15, itemInfo.vipPrice3);
            updateStat.bindDouble(16, itemInfo.vipPrice4);
            updateStat.bindDouble(17, itemInfo.vipPrice5);
            updateStat.bindDouble(18, itemInfo.minPrice);
            updateStat.bindString(19, ExtFunc.setEmptyIfNull(itemInfo.isDiscount));
            updateStat.bindString(20, ExtFunc.setEmptyIfNull(itemInfo.itemType));
            updateStat.bindDouble(21, itemInfo.packFactor);
            updateStat.bindLong(22, itemInfo.validityDays);
            updateStat.bindString(23, ExtFunc.setEmptyIfNull(itemInfo.deductType));
            updateStat.bindDouble(24, itemInfo.deductValue);
            updateStat.bindString(25, ExtFunc.setEmptyIfNull(itemInfo.isStock));
            updateStat.bindString(26, ExtFunc.setEmptyIfNull(itemInfo.status));
            updateStat.bindString(27, ExtFunc.setEmptyIfNull(itemInfo.imagePath));
            updateStat.bindString(28, ExtFunc.setEmptyIfNull(itemInfo.descript));
            updateStat.bindString(29, ExtFunc.setEmptyIfNull(itemInfo.measureFlag));
            updateStat.bindString(30, ExtFunc.setEmptyIfNull(itemInfo.isScore));
            updateStat.bindLong(31, itemInfo.scoreValue);
            updateStat.bindString(32, ExtFunc.setEmptyIfNull(itemInfo.firstPinYin9Code));
            updateStat.bindString(33, ExtFunc.setEmptyIfNull(itemInfo.pinYin9Code));
            updateStat.bindString(34, ExtFunc.setEmptyIfNull(itemInfo.unitName));
            updateStat.bindString(35, ExtFunc.setEmptyIfNull(itemInfo.productionDate));
            updateStat.bindLong(36, itemInfo.allowMemberDiscount?1:0);
            updateStat.bindLong(37, itemInfo.allowPromotion?1:0);
            updateStat.bindLong(38, itemInfo.allowDiscount?1:0);
            updateStat.bindLong(39, itemInfo.allowGive?1:0);
            updateStat.bindLong(40, itemInfo.allowChangePrice?1:0);
            updateStat.bindLong(41, itemInfo.isJuicing?1:0);
            updateStat.bindLong(42, itemInfo.isDailyClear?1:0);
            updateStat.bindString(43, ExtFunc.setEmptyIfNull(itemInfo.selfCode));
            updateStat.bindString(44, ExtFunc.setEmptyIfNull(itemInfo.categoryCode));
            updateStat.bindString(45, ExtFunc.setEmptyIfNull(itemInfo.brandCode));
            updateStat.bindString(46, ExtFunc.setEmptyIfNull(itemInfo.barcodeKey));

            updateStat.bindLong(47, itemInfo.ID);

            updateStat.executeUpdateDelete();
            // Closed after executing, since this statement is compiled fresh on every call.
            updateStat.close();
            //@formatter:on
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除商品信息
     *
     * @param itemInfo 商品信息
     */
    public static void removeItemInfo(ItemInfo itemInfo) {
        try {
            // Deletes by itemCode, so every item row with that code is removed.
            delete(ItemInfo.class, "itemCode = ?", new Object[] { itemInfo.itemCode });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除所有商品信息
     */
    public static void clearItemInfos() {
        // Empties the item table; clear() calls this after resetting the item timestamp.
        delete(ItemInfo.class, null, null);
    }

    /**
     * 获取商品信息记录数
     *
     * @return 商品信息记录数
     */
    public static int getItemInfoCount() {
        // Counts every item row, whatever its status.
        return count(ItemInfo.class, null, null);
    }

    /**
     * Builds an ItemInfo from the cursor's current row by column name, so the column order of
     * select * does not matter. Every named column must be present in the result set, because
     * getColumnIndex returns -1 for a missing column. The row position is not changed here.
     */
    private static ItemInfo readItemInfo(Cursor cursor) {
        ItemInfo itemInfo = new ItemInfo();

        itemInfo.ID = cursor.getInt(cursor.getColumnIndex("ID"));
        itemInfo.brandId = cursor.getInt(cursor.getColumnIndex("brandId"));
        itemInfo.categoryId = cursor.getInt(cursor.getColumnIndex("categoryId"));
        itemInfo.deductType = cursor.getString(cursor.getColumnIndex("deductType"));
        itemInfo.deductValue = cursor.getDouble(cursor.getColumnIndex("deductValue"));
        itemInfo.descript = cursor.getString(cursor.getColumnIndex("descript"));
        itemInfo.firstPinYin9Code = cursor.getString(cursor.getColumnIndex("firstPinYin9Code"));
        itemInfo.imagePath = cursor.getString(cursor.getColumnIndex("imagePath"));
        itemInfo.isDiscount = cursor.getString(cursor.getColumnIndex("isDiscount"));
        itemInfo.isScore = cursor.getString(cursor.getColumnIndex("isScore"));
        itemInfo.scoreValue = cursor.getInt(cursor.getColumnIndex("scoreValue"));
        itemInfo.isStock = cursor.getString(cursor.getColumnIndex("isStock"));
        itemInfo.itemCode = cursor.getString(cursor.getColumnIndex("itemCode"));
        itemInfo.itemName = cursor.getString(cursor.getColumnIndex("itemName"));
        itemInfo.itemType = cursor.getString(cursor.getColumnIndex("itemType"));
        itemInfo.measureFlag = cursor.getString(cursor.getColumnIndex("measureFlag"));
        itemInfo.minPrice = cursor.getDouble(cursor.getColumnIndex("minPrice"));
        itemInfo.mnemonic = cursor.getString(cursor.getColumnIndex("mnemonic"));
        itemInfo.packFactor = cursor.getDouble(cursor.getColumnIndex("packFactor"));
        itemInfo.pinYin9Code = cursor.getString(cursor.getColumnIndex("pinYin9Code"));
        itemInfo.purcPrice = cursor.getDouble(cursor.getColumnIndex("purcPrice"));
        itemInfo.salePrice = cursor.getDouble(cursor.getColumnIndex("salePrice"));
        itemInfo.shortName = cursor.getString(cursor.getColumnIndex("shortName"));
        itemInfo.specification = cursor.getString(cursor.getColumnIndex("specification"));
        itemInfo.status = cursor.getString(cursor.getColumnIndex("status"));
        itemInfo.unitId = cursor.getInt(cursor.getColumnIndex("unitId"));
        itemInfo.unitName = cursor.getString(cursor.getColumnIndex("unitName"));
        itemInfo.validityDays = cursor.getInt(cursor.getColumnIndex("validityDays"));
        itemInfo.vipPrice = cursor.getDouble(cursor.getColumnIndex("vipPrice"));
        itemInfo.vipPrice2 = cursor.getDouble(cursor.getColumnIndex("vipPrice2"));
        itemInfo.vipPrice3 = cursor.getDouble(cursor.getColumnIndex("vipPrice3"));
        itemInfo.vipPrice4 = cursor.getDouble(cursor.getColumnIndex("vipPrice4"));
        itemInfo.vipPrice5 = cursor.getDouble(cursor.getColumnIndex("vipPrice5"));

        // tenantId is read as a long, matching the bindLong used when it is written.
        itemInfo.tenantId = cursor.getLong(cursor.getColumnIndex("tenantId"));
        itemInfo.productionDate = cursor.getString(cursor.getColumnIndex("productionDate"));
        itemInfo.barcodeKey = cursor.getString(cursor.getColumnIndex("barcodeKey"));

        // Only the integer 1 maps to true. A 0, and a NULL (which getInt reads as 0), both map to
        // false.
        itemInfo.allowMemberDiscount = cursor.getInt(cursor.getColumnIndex("allowMemberDiscount")) == 1;
        itemInfo.allowPromotion = cursor.getInt(cursor.getColumnIndex("allowPromotion")) == 1;
        itemInfo.allowDiscount = cursor.getInt(cursor.getColumnIndex("allowDiscount")) == 1;
        itemInfo.allowGive = cursor.getInt(cursor.getColumnIndex("allowGive")) == 1;
        itemInfo.allowChangePrice = cursor.getInt(cursor.getColumnIndex("allowChangePrice")) == 1;
        itemInfo.isJuicing = cursor.getInt(cursor.getColumnIndex("isJuicing")) == 1;
        itemInfo.isDailyClear = cursor.getInt(cursor.getColumnIndex("isDailyClear")) == 1;
        itemInfo.selfCode = cursor.getString(cursor.getColumnIndex("selfCode"));
        itemInfo.categoryCode = cursor.getString(cursor.getColumnIndex("categoryCode"));
        itemInfo.brandCode = cursor.getString(cursor.getColumnIndex("brandCode"));
        itemInfo.producer = cursor.getString(cursor.getColumnIndex("producer"));

        return itemInfo;
    }

    /**
     * 根据商品代码获取商品信息
     *
     * @param code 商品代码
     * @return 商品信息
     */
    public static ItemInfo getItemInfo(String code) {
        try {
            // The first lookup matches itemCode directly and excludes status '3'.
            String sql = " select * from t_bd_item_info where itemCode = ? and status != '3'";
            Cursor cursor = sDb.rawQuery(sql, new String[] { code });
            ItemInfo itemInfo = null;
            if (cursor.moveToNext()) {
                itemInfo = readItemInfo(cursor);
            }
            cursor.close();

            // If no item matches, the code is treated as an extra code. The first
            // t_bd_item_multcode row with that code gives an itemId, which is then read by ID,
            // again excluding status '3'.
            if (itemInfo == null) {
                int itemId = -1;

                String sql1 = "select itemId from t_bd_item_multcode where code = ?";

                Cursor cursor1 = sDb.rawQuery(sql1, new String[] { code });
                if (cursor1.moveToNext()) {
                    itemId = cursor1.getInt(0);
                }
                cursor1.close();

                // itemId stays -1 when no extra-code row matches. IDs of 0 or below skip the
                // second query.
                if (itemId > 0) {
                    String sql2 = "  select * from t_bd_item_info where ID = ? "
                            + " and status != '3'";

                    Cursor cursor2 = sDb.rawQuery(sql2, new String[] { String.valueOf(itemId) });
                    if (cursor2.moveToNext()) {
                        itemInfo = readItemInfo(cursor2);
                    }
                    cursor2.close();
                }
            }

            // null when neither path finds a row with a status other than '3'. The catch below
            // also returns null.
            return itemInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 根据商品自编码获取商品信息
     *
     * @param selfCode 商品自编码
     * @return 商品信息
     */
    public static ItemInfo getItemInfoWithSelfCode(String selfCode) {
        try {
            // Returns only the first match by selfCode. getItemInfosWithSelfCode returns every
            // match, sorted.
            String sql = " select * from t_bd_item_info where selfCode = ? and status != '3'";
            Cursor cursor = sDb.rawQuery(sql, new String[] { selfCode });
            ItemInfo itemInfo = null;
            if (cursor.moveToNext()) {
                itemInfo = readItemInfo(cursor);
            }
            cursor.close();

            return itemInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 根据商品ID获取商品信息
     *
     * @param itemId 商品ID
     * @return 商品信息，不存在时为null
     */
    public static ItemInfo getItemInfoWithId(int itemId) {
        try {
            ItemInfo itemInfo = null;
            // No status filter here, so items with status '3' are returned as well.
            Cursor cursor = sDb.rawQuery("select * from t_bd_item_info where ID = ?",
                    new String[] { String.valueOf(itemId) });
            if (cursor.moveToNext()) {
                itemInfo = readItemInfo(cursor);
            }
            cursor.close();

            return itemInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 根据商品自编码获取所有商品信息（自编码可能重复）
     *
     * @param selfCode 商品自编码
     * @return 商品信息，按商品代码排序
     */
    public static ArrayList<ItemInfo> getItemInfosWithSelfCode(String selfCode) {
        // Every item with that selfCode and a status other than '3', sorted by itemCode; an empty
        // list on error.
        return readItemInfos("select * from t_bd_item_info where selfCode = ? and status != '3'"
                + " order by itemCode", new String[] { selfCode });
    }

    /**
     * 获取编码中包含指定条码的可销售商品（扫码模糊匹配）：商品代码、自编码或多代码包含该条码
     *
     * @param barcode 条码
     * @return 商品信息，最多100条
     */
    public static ArrayList<ItemInfo> getItemInfosForSale(String barcode) {
        // Matches anywhere in the text: "690" becomes "%690%", bound three times. A % or _ inside
        // the barcode acts as a LIKE wildcard too.
        String key = "%" + barcode + "%";
        // The left join keeps items that have no extra code. group by a.ID collapses an item into
        // one row when several of its extra codes match. Results are sorted by itemCode and capped
        // at 100.
        String sql = "select a.* from t_bd_item_info a left join t_bd_item_multcode b"
                + " on a.ID = b.itemId where a.status != '3'"
                + " and (a.itemCode like ?"
                + " or a.selfCode like ?"
                + " or b.code like ?)"
                + " group by a.ID"
                + " order by a.itemCode"
                + " limit 100";

        return readItemInfos(sql, new String[] { key, key, key });
    }

    /**
     * 获取符合查询条件的商品信息（盘点、预包装、日清使用），匹配方式同getItemInfos
     *
     * @param searchKey 查询条件
     * @param limit     最多返回条数
     * @return 符合查询条件的商品信息
     */
    public static ArrayList<ItemInfo> sk_getItemInfos(String searchKey, int limit) {
        // Substring match over six fields. The row limit is bound as the seventh argument, as a
        // string.
        String key = "%" + searchKey + "%";
        String sql = "select a.* from t_bd_item_info a left join t_bd_item_multcode b"
                + " on a.ID = b.itemId where a.status != '3'"
                + " and (a.itemCode like ?"
                + " or a.selfCode like ?"
                + " or a.itemName like ?"
                + " or a.shortName like ?"
                + " or a.mnemonic like ?"
                + " or b.code like ?)"
                + " group by a.ID"
                + " limit ?";

        return readItemInfos(sql, new String[] { key, key, key, key, key, key, String.valueOf(limit) });
    }

    /**
     * The items a query over t_bd_item_info selects, in its order; an empty list when it fails.
     */
    private static ArrayList<ItemInfo> readItemInfos(String sql, String[] args) {
        // Runs the SQL with its arguments and maps each row through readItemInfo. Exceptions are
        // printed, and whatever was collected so far is returned.
        ArrayList<ItemInfo> list = new ArrayList<>();

        try {
            Cursor cursor = sDb.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                list.add(readItemInfo(cursor));
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 获取符合查询条件的商品信息
     *
     * @param searchKey 查询条件
     * @return 符合查询条件的商品信息
     */
    public static ArrayList<ItemInfo> getItemInfos(String searchKey) {
        // Unlike the sale searches, this query has no status filter, so items with status '3' are
        // included. It has no try block either, so exceptions reach the caller.
        ArrayList<ItemInfo> list = new ArrayList<>();

        String key = "%" + searchKey + "%";

        // The six LIKE tests are joined with OR. group by a.ID removes duplicates from the join.
        // There is no order by, and the result is capped at 100 rows.
        String sql = "select a.* from t_bd_item_info a left join t_bd_item_multcode b"
                + " on a.ID = b.itemId where a.itemCode like ?"
                + " or a.selfCode like ?"
                + " or a.itemName like ?"
                + " or a.shortName like ?"
                + " or a.mnemonic like ?"
                + " or b.code like ?"
                + " group by a.ID "
                + "limit 100 ";

        Cursor cursor = sDb.rawQuery(sql, new String[] { key, key, key, key, key, key });
        while (cursor.moveToNext()) {
            ItemInfo itemInfo = readItemInfo(cursor);

            list.add(itemInfo);
        }
        cursor.close();

        return list;
    }

    /**
     * 获取称重商品信息
     *
     * @param searchKey 查询条件
     * @return 称重商品信息
     */
    public static ArrayList<ItemInfo> getWeightItemInfos(String searchKey) {
        ArrayList<ItemInfo> list = new ArrayList<>();

        // Prefix matching: searchKey "12" becomes "12%", so only text that starts with 12 matches.
        String key = searchKey + "%";

        // Restricted to items with measureFlag Z or S and an itemCode exactly five characters
        // long.
        String sql = "select a.* from t_bd_item_info a left join t_bd_item_multcode b"
                + " on a.ID = b.itemId where a.measureFlag in ('Z', 'S')"
                + " and LENGTH(itemCode) = 5"
                + " and (a.itemCode like ?"
                + " or a.selfCode like ?"
                + " or a.itemName like ?"
                + " or a.shortName like ?"
                + " or a.mnemonic like ?"
                + " or b.code like ?"
                + " )"
                + "group by a.ID "
                + "limit 100 ";

        // The second argument adds a leading %, so selfCode is matched anywhere. For "12":
        // itemCode, name, short name, mnemonic and extra code use "12%", while selfCode uses
        // "%12%".
        Cursor cursor = sDb.rawQuery(sql, new String[] { key, "%" + key, key, key, key, key });
        while (cursor.moveToNext()) {
            ItemInfo itemInfo = readItemInfo(cursor);

            list.add(itemInfo);
        }
        cursor.close();

        return list;
    }

    /**
     * 获取当前代码所属类别以及下级类别的商品信息
     *
     * @param category 类别代码
     * @param curPage  当前页
     * @param pageRows 页码数
     * @return 当前代码所属类别以及下级类别的商品信息
     */
    public static ArrayList<ItemInfo> getItemInfos(ItemCategory category, int curPage, int pageRows) {
        // A null category returns an empty list without querying.
        ArrayList<ItemInfo> list = new ArrayList<>();

        if (category == null) {
            return list;
        }

        // 当前分类以及下级分类id
        StringBuilder sb = new StringBuilder();
        // Collects the IDs of the category, its children and its grandchildren. Example: category
        // 5 with children 7 and 8, where 7 has child 12, gives "5, 7, 12, 8". Deeper levels are
        // reached only through the categoryCode prefix test below.
        sb.append(category.ID);

        try {
            // 下级分类
            String clxSql = "select ID from t_bd_item_category where parentId = ?";
            // A second cursor is opened for each child while the outer cursor stays open, and it
            // is closed before the outer cursor advances.
            Cursor cursor = sDb.rawQuery(clxSql, new String[] { String.valueOf(category.ID) });
            while (cursor.moveToNext()) {
                int clxId = cursor.getInt(cursor.getColumnIndex("ID"));
                sb.append(", ").append(clxId);

                String clzclxSql = "select ID from t_bd_item_category where parentId = ?";
                Cursor cursor2 = sDb.rawQuery(clzclxSql, new String[] { String.valueOf(clxId) });
                while (cursor2.moveToNext()) {
                    int clzId = cursor2.getInt(cursor2.getColumnIndex("ID"));
                    sb.append(", ").append(clzId);
                }
                cursor2.close();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The IDs are ints and are concatenated straight into the IN list. An item also matches
        // when its categoryCode starts with the category's code. Only status 0 or 1 passes, sorted
        // by itemCode.
        String itemSql = "select * from t_bd_item_info where status in ('0', '1') and (categoryId in ("
                + sb.toString()
                + ") or categoryCode like ? "
                + ")order by itemCode limit ? offset ? ";
        // The offset is curPage times pageRows, so pages count from 0. With 20 rows per page, page
        // 0 gives rows 1 to 20 and page 2 starts at offset 40.
        Cursor cursor3 =
                sDb.rawQuery(itemSql, new String[] { category.code + "%", String.valueOf(pageRows), String.valueOf(curPage * pageRows) });
        while (cursor3.moveToNext()) {
            ItemInfo itemInfo = readItemInfo(cursor3);
            if (itemInfo.status.equalsIgnoreCase("2") || itemInfo.status.equalsIgnoreCase("3")) {
                continue;
            }
            list.add(itemInfo);
        }
        cursor3.close();

        return list;
    }

    /**
     * 获取当前代码所属类别以及下级类别的称重商品信息
     *
     * @param category 类别代码
     * @param curPage  当前页
     * @param pageRows 页码数
     * @return 当前代码所属类别以及下级类别的商品信息
     */
    public static ArrayList<ItemInfo> getWeightItemInfos(ItemCategory category, int curPage, int pageRows) {
        // Same category expansion and paging as getItemInfos, limited to weighed items with
        // five-character codes. There is no order by, so page contents follow SQLite's result
        // order.
        ArrayList<ItemInfo> list = new ArrayList<>();

        if (category == null) {
            return list;
        }

        // 当前分类以及下级分类id
        StringBuilder sb = new StringBuilder();
        sb.append(category.ID);

        try {
            // 下级分类
            String clxSql = "select ID from t_bd_item_category where parentId = ?";
            Cursor cursor = sDb.rawQuery(clxSql, new String[] { String.valueOf(category.ID) });
            while (cursor.moveToNext()) {
                int clxId = cursor.getInt(cursor.getColumnIndex("ID"));
                sb.append(", ").append(clxId);

                String clzclxSql = "select ID from t_bd_item_category where parentId = ?";
                Cursor cursor2 = sDb.rawQuery(clzclxSql, new String[] { String.valueOf(clxId) });
                while (cursor2.moveToNext()) {
                    int clzId = cursor2.getInt(cursor2.getColumnIndex("ID"));
                    sb.append(", ").append(clzId);
                }
                cursor2.close();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The ID list, code prefix, page size and offset are built exactly as in getItemInfos, so
        // the two methods page over the same categories.
        String itemSql = "select * from t_bd_item_info where measureFlag in ('Z', 'S') and status in ('0', '1') and LENGTH(itemCode) = 5 and (categoryId in ("
                + sb.toString()
                + ") or categoryCode like ?"
                + ") limit ? offset ?";
        Cursor cursor3 =
                sDb.rawQuery(itemSql, new String[] { category.code + "%", String.valueOf(pageRows), String.valueOf(curPage * pageRows) });
        while (cursor3.moveToNext()) {
            ItemInfo itemInfo = readItemInfo(cursor3);
            list.add(itemInfo);
        }
        cursor3.close();

        return list;
    }

    /**
     * 获取所有称重商品信息
     *
     * @return 称重商品信息
     */
    public static ArrayList<ItemInfo> getAllWeightItems() {
        // Every active weighed item with a five-character code.
        ArrayList<ItemInfo> list = new ArrayList<>();

        String itemSql = "select * from t_bd_item_info where measureFlag in ('Z', 'S') and status in ('0', '1') "
                + "and LENGTH(itemCode) = 5 ";
        Cursor cursor = sDb.rawQuery(itemSql, new String[] {});

        // The valid scale is read once, before the loop, and then applies to every item.
        BarcodeScale barcodeScale = getValidBarcodeScale();

        while (cursor.moveToNext()) {
            ItemInfo itemInfo = readItemInfo(cursor);

            // barcodeKey is overwritten only when GCFunc.isBarcodeScaleHotKeyEqualCode() returns
            // true. Otherwise it keeps the value read from the item row.
            if (GCFunc.isBarcodeScaleHotKeyEqualCode()) {
                try {
                    // For a scale of type 1 the key is the whole code. Any other scale, or no
                    // scale at all, drops the first character: "10023" becomes "0023". A null code
                    // throws, and the catch sets the key to "".
                    if (barcodeScale != null && barcodeScale.type == 1) {
                        itemInfo.barcodeKey = itemInfo.itemCode;
                    } else {
                        itemInfo.barcodeKey = itemInfo.itemCode.substring(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    itemInfo.barcodeKey = "";
                }
            }

            list.add(itemInfo);
        }
        cursor.close();

        return list;
    }

    /**
     * 获取条码秤商品信息
     *
     * @return 条码秤商品信息
     */
    public static ArrayList<ItemInfo> getBarcodScaleItemInfos() {
        // Only weighed items with five-character codes that have a row in t_rm_barcode_scale_code.
        // There is no status filter.
        ArrayList<ItemInfo> list = new ArrayList<>();

        String itemSql = "select a.* from t_bd_item_info a where a.measureFlag in ('Z', 'S')"
                + " and LENGTH(a.itemCode) = 5"
                + " and exists(select 1 from t_rm_barcode_scale_code b where a.itemCode = b.itemCode"
                + ")";
        Cursor cursor3 = sDb.rawQuery(itemSql, new String[] {});
        while (cursor3.moveToNext()) {
            ItemInfo itemInfo = readItemInfo(cursor3);
            // Each key is replaced by the stored local key, fetched with one query per item.
            itemInfo.barcodeKey = getItemBarcodeKey(itemInfo.itemCode);

            list.add(itemInfo);
        }
        cursor3.close();

        return list;
    }

    /**
     * 判断当前代码所属类别以及下级类别是否存在称重商品信息
     *
     * @param category 类别代码
     * @return true——存在 false——不存在
     */
    public static boolean clsExistsWeightItem(ItemCategory category) {
        // A null category is reported as having no weighed items.
        if (category == null) {
            return false;
        }

        // 当前分类以及下级分类id
        StringBuilder sb = new StringBuilder();
        sb.append(category.ID);

        try {
            // 下级分类
            String clxSql = "select ID from t_bd_item_category where parentId = ?";
            Cursor cursor = sDb.rawQuery(clxSql, new String[] { String.valueOf(category.ID) });
            while (cursor.moveToNext()) {
                int clxId = cursor.getInt(cursor.getColumnIndex("ID"));
                sb.append(", ").append(clxId);

                String clzclxSql = "select ID from t_bd_item_category where parentId = ?";
                Cursor cursor2 = sDb.rawQuery(clzclxSql, new String[] { String.valueOf(clxId) });
                while (cursor2.moveToNext()) {
                    int clzId = cursor2.getInt(cursor2.getColumnIndex("ID"));
                    sb.append(", ").append(clzId);
                }
                cursor2.close();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Counts with the same weighed, active, five-character filter and the same category
        // expansion as getWeightItemInfos, so a true result means that listing has at least one
        // row.
        String itemSql = "select count(*) from t_bd_item_info where measureFlag in ('Z', 'S') and status in ('0', '1') and "
                + "LENGTH(itemCode) = 5 "
                + "and (categoryId in ("
                + sb.toString()
                + ") or categoryCode like ?"
                + ")";
        Cursor cursor3 = sDb.rawQuery(itemSql, new String[] { category.code + "%" });

        boolean exists = cursor3.moveToNext() && cursor3.getInt(0) > 0;

        cursor3.close();

        return exists;
    }

    /**
     * 判断当前代码所属类别以及下级类别是否存在商品信息
     *
     * @param category 类别代码
     * @return true——存在 false——不存在
     */
    public static boolean clsExistsItem(ItemCategory category) {
        // Same ID expansion, but with no status or measureFlag filter, so inactive items and items
        // with status '3' also count.
        if (category == null) {
            return false;
        }

        // 当前分类以及下级分类id
        StringBuilder sb = new StringBuilder();
        sb.append(category.ID);

        try {
            // 下级分类
            String clxSql = "select ID from t_bd_item_category where parentId = ?";
            Cursor cursor = sDb.rawQuery(clxSql, new String[] { String.valueOf(category.ID) });
            while (cursor.moveToNext()) {
                int clxId = cursor.getInt(cursor.getColumnIndex("ID"));
                sb.append(", ").append(clxId);

                String clzclxSql = "select ID from t_bd_item_category where parentId = ?";
                Cursor cursor2 = sDb.rawQuery(clzclxSql, new String[] { String.valueOf(clxId) });
                while (cursor2.moveToNext()) {
                    int clzId = cursor2.getInt(cursor2.getColumnIndex("ID"));
                    sb.append(", ").append(clzId);
                }
                cursor2.close();
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String itemSql = "select count(*) from t_bd_item_info where "
                + "(categoryId in ("
                + sb.toString()
                + ") or categoryCode like ?"
                + ")";
        Cursor cursor3 = sDb.rawQuery(itemSql, new String[] { category.code + "%" });

        boolean exists = cursor3.moveToNext() && cursor3.getInt(0) > 0;

        cursor3.close();

        return exists;
    }

    /**
     * 设置商品条码秤热键值
     *
     * @param itemCode   商品代码
     * @param barcodeKey 条码秤热键值
     */
    public static void setItemBarcodeKey(String itemCode, String barcodeKey) {
        // A null or empty key removes the item's local row instead of storing an empty key.
        if (TextUtils.isEmpty(barcodeKey)) {
            removeItemBarcodeKey(itemCode);
            return;
        }

        String exitsSql = "select count(*) from t_rm_barcode_scale_code where itemCode = ?";
        Cursor cursor = sDb.rawQuery(exitsSql, new String[] { itemCode });

        // The row count decides between updating the key and inserting a new row, so each itemCode
        // keeps a single local row when keys are written only through this method.
        boolean exists = cursor.moveToNext() && cursor.getInt(0) > 0;

        cursor.close();

        if (exists) {
            String sql = "update t_rm_barcode_scale_code set barcodeKey = ? where itemCode = ?";
            sDb.execSQL(sql, new Object[] { barcodeKey, itemCode });
        } else {
            String sql = "insert into t_rm_barcode_scale_code(itemCode, barcodeKey) values(?, ?)";
            sDb.execSQL(sql, new Object[] { itemCode, barcodeKey });
        }
    }

    /**
     * 更新商品[本地]条码秤热键值
     *
     * @param itemInfos 商品
     */
    public static void updateItemInfoBarcodeKeys(ArrayList<ItemInfo> itemInfos) {
        // Sets or removes each item's local key in one transaction. An exception rolls back every
        // change of this call.
        try {
            sDb.beginTransaction();

            for (ItemInfo itemInfo : itemInfos) {
                setItemBarcodeKey(itemInfo.itemCode, itemInfo.barcodeKey);
            }

            sDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sDb.endTransaction();
        }
    }

    /**
     * 清除商品[本地]条码秤热键
     *
     * @param itemCode 商品代码
     */
    public static void removeItemBarcodeKey(String itemCode) {
        // Removes the local key row for one item code. The item table's own barcodeKey column is
        // left untouched.
        String sql = "delete from t_rm_barcode_scale_code where itemCode = ?";
        sDb.execSQL(sql, new Object[] { itemCode });
    }

    /**
     * 清除所有商品[本地]条码秤热键
     */
    public static void clearItemBarcodeKey() {
        // Empties the local key table. Both clear() and clearBarcodeItemInfos call this.
        String sql = "delete from t_rm_barcode_scale_code";
        sDb.execSQL(sql);
    }

    /**
     * 获取商品[本地]条码秤热键
     *
     * @param itemCode 商品代码
     * @return 商品[本地]条码秤热键
     */
    public static String getItemBarcodeKey(String itemCode) {
        // Returns "" when the item has no local row. A stored NULL comes back as null.
        String sql = "select barcodeKey from t_rm_barcode_scale_code where itemCode = ?";
        Cursor cursor = sDb.rawQuery(sql, new String[] { itemCode });

        String barcodeKey = cursor.moveToNext() ? cursor.getString(0) : "";

        cursor.close();

        return barcodeKey;
    }

    /**
     * 新增商品多代码
     *
     * @param itemMultcodes 商品多代码
     */
    public static void insertItemMultCodes(ArrayList<ItemMultcode> itemMultcodes) {
        // One transaction for all extra codes, with all-or-nothing rollback. Existing codes are
        // not cleared first.
        try {
            // 开启事务
            sDb.beginTransaction();

            for (ItemMultcode multcode : itemMultcodes) {
                insert(multcode);
            }

            // 设置事务处理成功
            sDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 结束事务
            sDb.endTransaction();
        }
    }

    /**
     * 新增商品多代码
     *
     * @param itemMultcode 新增商品多代码
     */
    public static void insertItemMultCode(ItemMultcode itemMultcode) {
        try {
            // Single insert, outside any transaction.
            insert(itemMultcode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新商品多代码
     *
     * @param itemMultcode 商品多代码
     */
    public static void updateItemMultCode(ItemMultcode itemMultcode) {
        try {
            // Matched by ID, so the code text itself can be changed through this method.
            update(itemMultcode, "ID = ?", new Object[] { itemMultcode.ID });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除商品多代码
     */
    public static void removeItemMultCode(ItemMultcode itemMultcode) {
        // Deletes the one row with this ID, leaving the item's other codes in place.
        delete(ItemMultcode.class, "ID = ?", new Object[] { itemMultcode.ID });
    }

    /**
     * 清除所有商品多代码
     */
    public static void clearItemMultcodes() {
        // Empties the extra-code table. After this, getItemInfo can no longer resolve scans made
        // with secondary codes.
        delete(ItemMultcode.class, null, null);
    }

    /**
     * 新增会员类别
     *
     * @param memberCategories 会员类别
     */
    public static void insertMemberCategories(ArrayList<MemberCategory> memberCategories) {
        // One transaction for the whole list, rolled back entirely on any failure.
        try {
            // 开启事务
            sDb.beginTransaction();

            for (MemberCategory m : memberCategories) {
                insert(m);
            }

            // 设置事务处理成功
            sDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 结束事务
            sDb.endTransaction();
        }
    }

    /**
     * 清除所有会员类别
     */
    public static void clearMemberCategories() {
        // Empties the member category table; clear() calls this.
        delete(MemberCategory.class, null, null);
    }

    /**
     * 获取所有会员类别
     *
     * @return 会员类别
     */
    public static ArrayList<MemberCategory> getMemberCategories() {
        try {
            // All member categories, or an empty list on error.
            return query(MemberCategory.class, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * 根据会员类别代码获取会员类型
     *
     * @param code 会员类别代码
     * @return 会员类型
     */
    public static MemberCategory getMemberCategory(String code) {
        try {
            // First category matching the code, or null.
            return single(MemberCategory.class, "code = ?", new String[] { code });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取指定商品与会员的最低特价
     *
     * @param itemId          商品标识
     * @param memberCategoryId 会员类型标识
     * @return 指定商品与会员的最低特价
     */
    public static double getPromotionMinSpecPrice(int itemId, int memberCategoryId) {
        // Reads the branch from the stored login row, so a login must have been saved before
        // calling this.
        UserLoginInfo userLoginInfo = getUserLoginInfo();

        // Member rules: -1 matches everyone; -2 matches only when the passed ID equals 404; 0
        // matches only when it does not; a positive value must equal the passed ID. The row must
        // also be within its date range, contain today's weekday bit and cover the current time,
        // unless both times are 0.
        String sql = "select Min(SpecialPrice) from t_bd_promotion_item "
                + "  where BranchId = ? and ModeType = ?"
                + " and (MemberCategoryId = -1 "
                + " or (MemberCategoryId = -2 and '404' = ?)" // 客户
                + " or (MemberCategoryId = 0 and '404' != ?)" // 非客户
                + " or (MemberCategoryId > 0 and MemberCategoryId = ?)" // 客户类型
                + ")"
                + " and (? between BeginDate and EndDate) "
                + " and ((? & [Week]) != 0)"
                + " and ((BeginTime = 0 and EndTime = 0) or "
                + "(? between BeginTime and EndTime)) "
                + " and ItemId = ?";

        // The category ID is bound three times, once for each member test that compares against
        // it.
        String mId = String.valueOf(memberCategoryId);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so week runs from 0 to 6. The bit 1 <<
        // week is ANDed with the Week column: Sunday is 1, Monday is 2, Saturday is 64.
        int week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;

        // Today is passed as yyyyMMdd for the date range, and the time as HHmm, so 2:30 pm becomes
        // "1430", compared against BeginTime and EndTime.
        Cursor cursor =
                sDb.rawQuery(sql, new String[] { String.valueOf(userLoginInfo.branchId), String.valueOf(20), // 特价
                        mId, mId, mId, ExtFunc.getDateStr(new Date(), "yyyyMMdd"), String.valueOf(1 << week),
                        ExtFunc.getDateStr(new Date(), "HHmm"), String.valueOf(itemId) });

        // Min over no matching rows yields NULL, which getDouble reads as 0.0. A result of 0
        // therefore also means no special price applies.
        double minPrice = cursor.moveToNext() ? cursor.getDouble(0) : 0.0;

        cursor.close();

        return minPrice;
    }

    /**
     * 获取指定商品与会员的最低打折率
     *
     * @param itemId          商品标识
     * @param memberCategoryId 会员类型标识
     * @return 指定商品与会员的最低打折率
     */
    public static double getPromotionDiscount(int itemId, int memberCategoryId) {
        // Same filter as getPromotionMinSpecPrice, with the other mode value and Min(Discount)
        // instead of the price.
        UserLoginInfo userLoginInfo = getUserLoginInfo();

        String sql = "select Min(Discount) from t_bd_promotion_item "
                + "   where BranchId = ? and ModeType = ?"
                + " and (MemberCategoryId = -1 "
                + " or (MemberCategoryId = -2 and '404' = ?)" // 客户
                + " or (MemberCategoryId = 0 and '404' != ?)" // 非客户
                + " or (MemberCategoryId > 0 and MemberCategoryId = ?)" // 客户类型
                + ")"
                + " and (? between BeginDate and EndDate) "
                + " and ((? & [Week]) != 0)"
                + " and ((BeginTime = 0 and EndTime = 0) or "
                + "(? between BeginTime and EndTime)) "
                + " and ItemId = ?";

        String mId = String.valueOf(memberCategoryId);
        int week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;

        Cursor cursor =
                sDb.rawQuery(sql, new String[] { String.valueOf(userLoginInfo.branchId), String.valueOf(21), // 折扣
                        mId, mId, mId, ExtFunc.getDateStr(new Date(), "yyyyMMdd"), String.valueOf(1 << week),
                        ExtFunc.getDateStr(new Date(), "HHmm"), String.valueOf(itemId) });

        // Returns the lowest matching discount, or 0 when no rule matches, because Min yields
        // NULL.
        double discount = cursor.moveToNext() ? cursor.getDouble(0) : 0;

        cursor.close();

        return discount;
    }

    /**
     * 新增其他支付方式
     *
     * @param payments 其他支付方式
     */
    public static void insertPayments(ArrayList<Payment> payments) {
        // One transaction for all payment ways. Nothing is cleared first.
        try {
            // 开启事务
            sDb.beginTransaction();

            for (Payment p : payments) {
                insert(p);
            }

            // 设置事务处理成功
            sDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 结束事务
            sDb.endTransaction();
        }
    }

    /**
     * 获取其他支付方式
     *
     * @return 其他支付方式
     */
    public static ArrayList<Payment> getPayments() {
        try {
            // Every payment way, unfiltered and unordered; an empty list on error.
            return query(Payment.class, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * 获取可展示其他支付方式
     *
     * @return 可展示其他支付方式
     */
    public static ArrayList<Payment> getOtherPayments() {
        try {
            // Payments of paymentType 1 are hidden only when there is no SylaLinPayParam instance
            // and IsPlugInPayAllowable is N, with "N" also used when the parameter is unset. Both
            // branches exclude the same fixed list of codes.
            if (SylaLinPayParam.getInstance() == null
                    && getSysParam("IsPlugInPayAllowable", "N").equalsIgnoreCase("N")
            ) {
                // The fixed codes are excluded, and rows with paymentType 1 are excluded too. The
                // order by ranks YHJ first, then WSDYHQ, SAV and SCO, with every other code tied
                // at rank 10 after them.
                return query(Payment.class, "code not in ('CAS', 'ZFB', 'WX', 'SXP', 'SXP_ALI', 'SXP_WX',"
                        + " 'ODD', 'SYT', 'TMC',"
                        + "'EF', 'CITICIB', 'LQB',"
                        + " 'SHP', 'CB','SJ',"
                        + " 'CCB', 'JYP', 'CQRCB',"
                        + " 'CWG') and paymentType != 1 "
                        + "order by case code when 'YHJ' then 1 when 'WSDYHQ' then 2 when 'SAV' then 3 when 'SCO' then 4 else 10 end", null);
            } else {
                // Same exclusion list and ordering as the other branch, but paymentType 1 rows are
                // kept.
                return query(Payment.class, "code not in ('CAS', 'ZFB', 'WX', 'SXP', 'SXP_ALI', 'SXP_WX',"
                        + " 'ODD', 'SYT', 'TMC',"
                        + "'EF', 'CITICIB', 'LQB',"
                        + " 'SHP', 'CB','SJ',"
                        + " 'CCB', 'JYP', 'CQRCB',"
                        + " 'CWG') "
                        + "order by case code when 'YHJ' then 1 when 'WSDYHQ' then 2 when 'SAV' then 3 when 'SCO' then 4 else 10 end", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * 获取指定代码的其他支付方式
     *
     * @param code 代码
     * @return 指定代码的其他支付方式
     */
    public static Payment getPayment(String code) {
        try {
            // Looked up by code. Returns null when no row matches or on error.
            return single(Payment.class, "code = ?", new String[] { code });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The payment way with this ID, or null.
     */
    public static Payment getPayment(int id) {
        try {
            // The ID is bound as a string; SQLite's type affinity compares it against the stored
            // ID.
            return single(Payment.class, "ID = ?", new String[] { String.valueOf(id) });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 清除所有其他支付方式
     */
    public static void clearPayments() {
        // Empties the payment table; clear() calls this.
        delete(Payment.class, null, null);
    }

    /**
     * 新增促销商品
     *
     * @param promotionItems 促销商品信息
     */
    public static void insertPromotionItems(ArrayList<PromotionItem> promotionItems) {
        // All promotion items in one transaction, rolled back together on failure.
        try {
            // 开启事务
            sDb.beginTransaction();

            for (PromotionItem p : promotionItems) {
                insert(p);
            }

            // 设置事务处理成功
            sDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 结束事务
            sDb.endTransaction();
        }
    }

    /**
     * 新增促销商品
     *
     * @param promotionItem 促销商品信息
     */
    public static void insertPromotionItem(PromotionItem promotionItem) {
        try {
            // Single insert, outside any transaction.
            insert(promotionItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新促销商品
     *
     * @param promotionItem 促销商品
     */
    public static void updatePromotionItem(PromotionItem promotionItem) {
        try {
            // Updated by ID, whereas removePromotionItem below deletes by itemCode.
            update(promotionItem, "ID = ?", new Object[] { promotionItem.ID });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除促销商品
     *
     * @param promotionItem 促销商品
     */
    public static void removePromotionItem(PromotionItem promotionItem) {
        // Deletes by itemCode, so every promotion row for that item goes, not only the row with
        // this object's ID.
        delete(PromotionItem.class, "itemCode = ?", new Object[] { promotionItem.itemCode });
    }

    /**
     * 清除所有促销商品信息
     */
    public static void clearPromotionItems() {
        // Empties the promotion item table. The promotion lookups then find nothing and return 0.
        delete(PromotionItem.class, null, null);
    }

    /**
     * 新增促销方案基本信息
     *
     * @param pubPlanMasters 促销方案基本信息
     */
    public static void addPubPlanMasters(ArrayList<PubPlanMaster> pubPlanMasters) {
        // 开启事务
        sDb.beginTransaction();

        try {
            // One precompiled insert of 42 columns, reused for every plan in the transaction.
            SQLiteStatement stat = sDb.compileStatement("insert into t_pub_plan_master("
                    + " [plan_no],[plan_name],[plan_memo],[begin_date],[end_date],"
                    + "[week],[vip_type],[oper_date],[oper_man],[confirm_date],"
                    + "[confirm_man],[stop_date],[stop_man],[approve_flag],[rule_no],"
                    + "[range_flag],[oper_branch],[multiple_flag],[amt],[ex_amt],"
                    + "[is_time],[time_begin],[time_end],[card_limit],[cross_flag],"
                    + "[sale_price],[ex_amt1],[notacc_flag],[gift_type],[sect_dis],"
                    + "[over_nodis],[et_give_qty],[orgi_cond],[orgi_compute],[pub_flag],"
                    + "[other1],[other2],[other3],[other4],[other5],[time_stamp],[include_promotion_item]) "
                    + "values(?, ?, ?, ?, ?, "
                    + "?, ?, ?, ?, ?, "
                    + "?, ?, ?, ?, ?, "
                    + "?, ?, ?, ?, ?, "
                    + "?, ?, ?, ?, ?, "
                    + "?, ?, ?, ?, ?, "
                    + "?, ?, ?, ?, ?, "
                    + "?, ?, ?, ?, ?, "
                    + "?, ?)");

            for (PubPlanMaster pubPlanMaster : pubPlanMasters) {
                // A blank begin time becomes "00:00:00" and a blank end time becomes "23:59:59",
                // so an open window covers the whole day. Both fields must be non-null, because
                // trim is called on them.
                if (TextUtils.isEmpty(pubPlanMaster.time_begin.trim())) {
                    pubPlanMaster.time_begin = "00:00:00";
                }
                if (TextUtils.isEmpty(pubPlanMaster.time_end.trim())) {
                    pubPlanMaster.time_end = "23:59:59";
                }

                // Bindings are cleared for each plan, so no value carries over from the previous
                // one.
                stat.clearBindings();

                // Android's bindString rejects null, so every string field of a plan must be
                // non-null. Otherwise the batch is caught and rolled back.
                stat.bindString(1, pubPlanMaster.plan_no);
                stat.bindString(2, pubPlanMaster.plan_name);
                stat.bindString(3, pubPlanMaster.plan_memo);
                stat.bindString(4, pubPlanMaster.begin_date);
                stat.bindString(5, pubPlanMaster.end_date);

                stat.bindString(6, pubPlanMaster.week);
                stat.bindString(7, pubPlanMaster.vip_type);
                stat.bindString(8, pubPlanMaster.oper_date);
                stat.bindString(9, pubPlanMaster.oper_man);
                stat.bindString(10, pubPlanMaster.confirm_date);

                stat.bindString(11, pubPlanMaster.confirm_man);
                stat.bindString(12, pubPlanMaster.stop_date);
                stat.bindString(13, pubPlanMaster.stop_man);
                stat.bindString(14, pubPlanMaster.approve_flag);
                stat.bindString(15, pubPlanMaster.rule_no);

                stat.bindString(16, pubPlanMaster.range_flag);
                stat.bindString(17, pubPlanMaster.oper_branch);
                stat.bindString(18, pubPlanMaster.multiple_flag);
                stat.bindDouble(19, pubPlanMaster.amt);
                stat.bindDouble(20, pubPlanMaster.ex_amt);

                stat.bindString(21, pubPlanMaster.is_time);
                stat.bindString(22, pubPlanMaster.time_begin);
                stat.bindString(23, pubPlanMaster.time_end);
                stat.bindString(24, pubPlanMaster.card_limit);
                stat.bindString(25, pubPlanMaster.cross_flag);

                stat.bindDouble(26, pubPlanMaster.sale_price);
                stat.bindDouble(27, pubPlanMaster.ex_amt1);
                stat.bindString(28, pubPlanMaster.notacc_flag);
                stat.bindString(29, pubPlanMaster.gift_type);
                stat.bindString(30, pubPlanMaster.sect_dis);

                stat.bindString(31, pubPlanMaster.over_nodis);
                stat.bindDouble(32, pubPlanMaster.et_give_qty);
                stat.bindString(33, pubPlanMaster.orgi_cond);
                stat.bindString(34, pubPlanMaster.orgi_compute);

                stat.bindString(35, pubPlanMaster.pub_flag);
                stat.bindString(36, pubPlanMaster.other1);
                stat.bindString(37, pubPlanMaster.other2);
                stat.bindString(38, pubPlanMaster.other3);
                stat.bindString(39, pubPlanMaster.other4);

                stat.bindString(40, pubPlanMaster.other5);
                // time_stamp and include_promotion_item are bound as longs; the amounts above are
                // bound as doubles.
                stat.bindLong(41, pubPlanMaster.time_stamp);
                stat.bindLong(42, pubPlanMaster.include_promotion_item);

                stat.executeInsert();
            }

            // 设置事务处理成功
            sDb.setTransactionSuccessful();
        } catch (Exception e) {
            // A failure is only printed. The transaction is left without success, so every plan of
            // this call is rolled back.
            e.printStackTrace();
        } finally {
            // 结束事务
            sDb.endTransaction();
        }
    }

    /**
     * 新增促销方案明细信息
     *
     * @param pubPlanDetails 促销方案明细信息
     */
    public static void addPubPlanDetails(ArrayList<PubPlanDetail> pubPlanDetails) {
        // 开启事务
        sDb.beginTransaction();

        try {
            // One precompiled insert of 18 columns, reused for every detail row in the
            // transaction. As in addPubPlanMasters, a null string field throws and rolls back the
            // batch.
            SQLiteStatement stat = sDb.compileStatement("insert into t_pub_plan_detail("
                    + " [plan_no],[row_id],[range_flag],[item_no],[value],"
                    + "[extvalue],[limit_qty],[group_id],[begin_time],[end_time],"
                    + "[num1],[num2],[num3],[other1],[other2],"
                    + "[other3],[item_name],[member_limited]) "
                    + "values(?, ?, ?, ?, ?, "
                    + "?, ?, ?, ?, ?, "
                    + "?, ?, ?, ?, ?, "
                    + "?, ?, ?)");

            for (PubPlanDetail pubPlanDetail : pubPlanDetails) {
                stat.clearBindings();

                stat.bindString(1, pubPlanDetail.plan_no);
                stat.bindLong(2, pubPlanDetail.row_id);
                stat.bindString(3, pubPlanDetail.range_flag);
                stat.bindString(4, pubPlanDetail.item_no);
                stat.bindDouble(5, pubPlanDetail.value);

                stat.bindDouble(6, pubPlanDetail.extvalue);
                stat.bindDouble(7, pubPlanDetail.limit_qty);
                stat.bindString(8, pubPlanDetail.group_id);
                stat.bindString(9, pubPlanDetail.begin_time);
                stat.bindString(10, pubPlanDetail.end_time);

                stat.bindDouble(11, pubPlanDetail.num1);
                stat.bindDouble(12, pubPlanDetail.num2);
                stat.bindDouble(13, pubPlanDetail.num3);
                stat.bindString(14, pubPlanDetail.other1);
                stat.bindString(15, pubPlanDetail.other2);

                stat.bindString(16, pubPlanDetail.other3);
                stat.bindString(17, pubPlanDetail.item_name);
                // member_limited is bound as a double, unlike the string flags bound above.
                stat.bindDouble(18, pubPlanDetail.member_limited);

                stat.executeInsert();
            }

            // 设置事务处理成功
            sDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 结束事务
            sDb.endTransaction();
        }
    }

    /**
     * 新增促销方案赠送信息
     *
     * @param pubPlanSendExts 促销方案赠送信息
     */
    public static void addPubPlanSendExts(ArrayList<PubPlanSendExt> pubPlanSendExts) {
        // 开启事务
        sDb.beginTransaction();

        try {
            // One precompiled insert of 12 columns, reused for every send row, with the same null
            // and rollback rules as the other plan loaders.
            SQLiteStatement stat = sDb.compileStatement("insert into t_pub_plan_sendext("
                    + " [plan_no],[row_id],[item_flag],[item_no],[qty],"
                    + "[amt],[valid_day_mode],[valid_day],[valid_begin_date],[valid_end_date],"
                    + "[item_name],[sale_price])"
                    + " values(?, ?, ?, ?, ?, "
                    + "?, ?, ?, ?, ?, "
                    + "?, ?)");

            for (PubPlanSendExt pubPlanSendExt : pubPlanSendExts) {
                stat.clearBindings();

                stat.bindString(1, pubPlanSendExt.plan_no);
                stat.bindLong(2, pubPlanSendExt.row_id);
                stat.bindString(3, pubPlanSendExt.item_flag);
                stat.bindString(4, pubPlanSendExt.item_no);
                stat.bindDouble(5, pubPlanSendExt.qty);

                stat.bindDouble(6, pubPlanSendExt.amt);
                stat.bindString(7, pubPlanSendExt.valid_day_mode);
                stat.bindDouble(8, pubPlanSendExt.valid_day);
                stat.bindString(9, pubPlanSendExt.valid_begin_date);
                stat.bindString(10, pubPlanSendExt.valid_end_date);

                stat.bindString(11, pubPlanSendExt.item_name);
                stat.bindDouble(12, pubPlanSendExt.sale_price);

                stat.executeInsert();
            }

            // 设置事务处理成功
            sDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 结束事务
            sDb.endTransaction();
        }
    }

    /**
     * 更新促销方案
     *
     * @param pubPlanMaster   促销方案基本信息
     * @param pubPlanDetails  促销方案明细信息
     * @param pubPlanSendExts 促销方案赠送信息
     */
    public static void updatePubPlan(PubPlanMaster pubPlanMaster,
            ArrayList<PubPlanDetail> pubPlanDetails, ArrayList<PubPlanSendExt> pubPlanSendExts) {

        // Deletes the plan's master, detail and send rows, then reinserts them, inside one outer
        // transaction. The add methods open nested transactions. On Android, a nested transaction
        // that ends without success makes the outer endTransaction roll back, so a failed insert
        // also undoes the deletes, even though the add methods swallow the exception.
        sDb.beginTransaction();
        try {
        // 清除基本信息
        sDb.execSQL("delete from t_pub_plan_master where plan_no = ?",
                new Object[] { pubPlanMaster.plan_no });
        // 清除明细信息
        sDb.execSQL("delete from t_pub_plan_detail where plan_no = ?",
                new Object[] { pubPlanMaster.plan_no });
        // 清除赠送信息
        sDb.execSQL("delete from t_pub_plan_sendext where plan_no = ?",
                new Object[] { pubPlanMaster.plan_no });

        // 新增基本信息
        ArrayList<PubPlanMaster> pubPlanMasters = new ArrayList<>();
        // The master is wrapped in a one-element list so that it can go through the batch loader
        // with its default-time handling.
        pubPlanMasters.add(pubPlanMaster);
        addPubPlanMasters(pubPlanMasters);

        // 新增明细信息
        addPubPlanDetails(pubPlanDetails);

        // 新增赠送信息
        addPubPlanSendExts(pubPlanSendExts);

            // Marked successful only after all three loaders return. The finally block ends the
            // transaction whether or not this line ran.
            sDb.setTransactionSuccessful();
        } finally {
            sDb.endTransaction();
        }
    }

    /**
     * 删除促销方案
     *
     * @param planNo 促销方案单号
     */
    public static void deletePubPlan(String planNo) {
        // 清除基本信息
        sDb.execSQL("delete from t_pub_plan_master where plan_no = ?", new Object[] { planNo });
        // 清除明细信息
        sDb.execSQL("delete from t_pub_plan_detail where plan_no = ?", new Object[] { planNo });
        // 清除赠送信息
        sDb.execSQL("delete from t_pub_plan_sendext where plan_no = ?", new Object[] { planNo });
    }

    /**
     * 清除所有促销方案基本信息
     */
    public static void clearPubPlanMaster() {
        // Clears every plan master at once. Details and send rows are left in place unless their
        // own clear methods are called.
        sDb.execSQL("delete from t_pub_plan_master");
    }

    /**
     * 清除所有促销方案明细信息
     */
    public static void clearPubPlanDetail() {
        // Clears all plan detail rows.
        sDb.execSQL("delete from t_pub_plan_detail");
    }

    /**
     * 清除所有促销方案赠送信息
     */
    public static void clearPubPlanSendExt() {
        // Clears all plan send rows.
        sDb.execSQL("delete from t_pub_plan_sendext");
    }

    /**
     * 新增次卡
     *
     * @param memberId  会员标识
     * @param timeCards 次卡
     */
    public static void addTimeCards(int memberId, ArrayList<CardItem> timeCards) {
        // Replaces one member's time cards: that member's cards are deleted, then the new list is
        // inserted, in one transaction. A failed insert also restores the deleted cards.
        try {
            // 开启事务
            sDb.beginTransaction();

            // Only this member's rows are deleted. The inserted cards are not checked to carry the
            // same memberId.
            delete(CardItem.class, "memberId = ?", new Object[] { memberId });

            for (CardItem c : timeCards) {
                insert(c);
            }

            // 设置事务处理成功
            sDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 结束事务
            sDb.endTransaction();
        }
    }

    /**
     * 获取次卡
     *
     * @param memberId 会员标识
     * @return 次卡
     */
    public static ArrayList<CardItem> getTimeCards(int memberId) {
        try {
            // Every card of the member, usable or not.
            return query(CardItem.class, "memberId = ?",
                    new String[] { String.valueOf(memberId) });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();

    }

    /**
     * 根据次卡号获取次卡
     *
     * @param cardCode 次卡号
     * @return 次卡
     */
    public static CardItem getTimeCard(String cardCode) {
        try {
            // Looked up by CardId; null when no card matches or on error.
            return single(CardItem.class, "CardId = ?", new String[] { cardCode });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * 获取指定会员可用次卡
     *
     * @param memberId 会员标识
     * @param itemCode 商品代码
     * @return 指定会员可用次卡
     */
    public static ArrayList<CardItem> getTimeCards(int memberId, String itemCode) {
        ArrayList<CardItem> list = new ArrayList<>();
        try {
            // A card qualifies when its usableNum is above '0' and its validity date is empty,
            // NULL, '永久有效', or not earlier than today. Today is passed as yyyy-MM-dd, so a plain
            // text comparison orders the dates correctly. Cards are sorted by salePrice, cheapest
            // first.
            String sql =
                    "select * from t_rm_time_card where memberId = ? and ItemCode = ? and usableNum > '0' and "
                            + "(ifnull(validityDate, '') = '' or validityDate = '永久有效' or ? <= validityDate)"
                            + "order by salePrice";
            Cursor cursor = sDb.rawQuery(sql, new String[] { String.valueOf(memberId), itemCode,
                    ExtFunc.getDateStr(new Date(), "yyyy-MM-dd") });
            while (cursor.moveToNext()) {
                // Mapped with the same readModel used by the generic helpers. A read error returns
                // the cards collected so far.
                CardItem card = readModel(cursor, CardItem.class);
                list.add(card);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 更新次卡可用次数
     *
     * @param cardCode  次卡号
     * @param usableNum 可用次数
     */
    public static void updateTimeCardUsableNum(String cardCode, String usableNum) {
        // Sets the count as given. The caller computes the new value; a missing CardId changes
        // nothing.
        String sql = "update t_rm_time_card set usableNum = ? where CardId = ?";

        sDb.execSQL(sql, new Object[] { usableNum, cardCode });
    }

    /**
     * 标签格式
     *
     * @return 标签格式
     */
    public static ArrayList<LabelFormat> getLabelFormats() {
        try {
            // Every stored label format; an empty list on error.
            return queryAll(LabelFormat.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * 新增标签格式
     *
     * @param labelFormat 标签格式
     */
    public static void addLabelFormat(LabelFormat labelFormat) {
        try {
            // Single insert with no duplicate check on name.
            insert(labelFormat);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新标签格式
     *
     * @param labelFormat 标签格式
     */
    public static void updateLabelFormat(LabelFormat labelFormat) {
        try {
            // Matched by name, so every format row with that name is overwritten.
            update(labelFormat, "name = ?", new Object[] { labelFormat.name });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除所有标签格式
     */
    public static void clearLabelFormat() {
        // Empties the annotated label format table, not the prepackage one.
        delete(LabelFormat.class, null, null);
    }

    /**
     * 预包装标签模板的标签格式
     *
     * @param templateName 模板名称
     * @return 标签格式，模板不存在时为空
     */
    public static ArrayList<LabelFormat> getPrepackageLabelFormat(String templateName) {
        try {
            // Reads LabelFormat rows from the prepackage table instead of the annotated one. The
            // template name is passed through setEmptyIfNull before binding.
            return query(LabelFormat.class, "t_rm_prepackage_label_format", "templateName = ?",
                    new String[] { ExtFunc.setEmptyIfNull(templateName) });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * 增加菜单的单击量
     *
     * @param menuName 菜单名称
     */
    public static void addOperatorLog(String menuName) {
        try {
            // sum(qty) over a menu with no rows yields NULL, which getInt reads as 0. A new menu
            // therefore takes the insert path, and an existing one is updated.
            String sql = "select sum(qty) from t_rm_operator_log where menuName = ?";
            Cursor cursor = sDb.rawQuery(sql, new String[] { menuName });

            int qty;

            if (cursor.moveToNext()) {
                qty = cursor.getInt(0);
            } else {
                qty = 0;
            }

            cursor.close();

            // An existing menu gets qty + 1 and a new last-click time. For example, a stored 3
            // becomes 4. The first-click time is kept.
            if (qty > 0) {
                String sqlStr = "update t_rm_operator_log set qty = ?, "
                        + "lastClickDate = ? where menuName = ?";

                sDb.execSQL(sqlStr, new Object[] { String.valueOf(qty + 1),
                        ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss"), menuName });
            } else {
                String sqlStr =
                        "insert into t_rm_operator_log(menuName, qty, firstClickDate, lastClickDate)"
                                + " values(?, ?, ?, ?)";
                // A new menu starts with qty 1, and the first-click and last-click times both set
                // to now.
                sDb.execSQL(sqlStr, new Object[] { menuName, String.valueOf(1),
                        ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss"),
                        ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss") });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取操作员日志
     *
     * @return 操作员日志
     */
    public static ArrayList<TenantOperationLogDetail> getOperatorLogs() {
        try {
            // Every row of the table annotated on TenantOperationLogDetail; an empty list on
            // error.
            return queryAll(TenantOperationLogDetail.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * 清除本地操作员日志
     */
    public static void clearOperatorLogs() {
        // Empties the same table that getOperatorLogs reads.
        delete(TenantOperationLogDetail.class, null, null);
    }

    /**
     * 新增条码秤的使用
     *
     * @param barcodeScale 条码秤
     */
    public static void addBarcodeScale(BarcodeScale barcodeScale) {
        try {
            // Single insert, used by updateBarcodeScale for scales that have a negative id.
            insert(barcodeScale);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有条码秤
     *
     * @return 所有条码秤
     */
    public static ArrayList<BarcodeScale> getBarcodeScales() {
        try {
            // Every stored scale, checked or not.
            return queryAll(BarcodeScale.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * 获取有效的条码秤
     *
     * @return 有效的条码秤
     */
    public static BarcodeScale getValidBarcodeScale() {
        try {
            // First scale with isChecked = 1. When several scales are checked, which one is
            // returned depends on SQLite's result order.
            return single(BarcodeScale.class, "isChecked = 1", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 更新条码秤的使用
     *
     * @param barcodeScale 条码秤
     */
    public static void updateBarcodeScale(BarcodeScale barcodeScale) {
        try {
            // 如果条码秤的ID小于0，则新增
            if (barcodeScale.id < 0) {
                addBarcodeScale(barcodeScale);
            } else {
                // Any id of 0 or more is updated by id. An id with no stored row matches nothing,
                // and nothing is added.
                update(barcodeScale, "id = ?", new Object[] { barcodeScale.id });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除条码秤的使用
     *
     * @param barcodeScale 条码秤
     */
    public static void removeBarcodeScale(BarcodeScale barcodeScale) {
        // Deletes the scale with this id; item keys are not touched.
        delete(BarcodeScale.class, "id = ?", new Object[] { barcodeScale.id });
    }

    /**
     * 清除所有条码秤商品信息
     */
    public static void clearBarcodeItemInfos() {
        // Blanks barcodeKey in every item row where it is non-empty. NULL keys fail the != '' test
        // and stay NULL. The local key table is then emptied as well.
        sDb.execSQL("update t_bd_item_info set barcodeKey = '' where barcodeKey != ''");

        // 清除条码秤本地代码
        clearItemBarcodeKey();
    }

    /**
     * Returns the stored value for the key, or "" when no row exists.
     */
    public static String getETag(String key) {
        String sql = "select value from t_rm_etag where [key] = ?";
        Cursor cursor = sDb.rawQuery(sql, new String[] { key });

        String eTag = cursor.moveToNext() ? cursor.getString(0) : "";

        cursor.close();

        return eTag;
    }

    /**
     * Upsert in two steps, an update when the key exists and an insert otherwise, without a
     * transaction.
     */
    public static void setETag(String key, String eTag) {
        String sql = "select count(1) from t_rm_etag where [key] = ?";
        Cursor cursor = sDb.rawQuery(sql, new String[] { key });

        boolean exists = cursor.moveToNext() && cursor.getInt(0) > 0;

        cursor.close();

        if (exists) {
            String updateSql = "update t_rm_etag set value = ? where [key] = ?";
            sDb.execSQL(updateSql, new Object[] { eTag, key });
        } else {
            String insertSql = "insert into t_rm_etag([key], value) values(?, ?)";
            sDb.execSQL(insertSql, new Object[] { key, eTag });
        }
    }


    /**
     * 批量新增省
     *
     * @param provinces 省份信息
     */
    public static void insertProvinces(ArrayList<Province> provinces) {
        // One transaction for all provinces. Nothing is cleared first, so clearProvinces should
        // run before a full reload.
        try {
            // 开启事务
            sDb.beginTransaction();

            for (Province p : provinces) {
                insert(p);
            }

            // 设置事务处理成功
            sDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 结束事务
            sDb.endTransaction();
        }
    }

    /**
     * 获取所有省
     *
     * @return 省
     */
    public static ArrayList<Province> getProvinces() {
        try {
            // Every stored province; an empty list on error.
            return queryAll(Province.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * 清理所有省
     */
    public static void clearProvinces() {
        // Raw delete on t_bd_province; clear() does not call this method.
        sDb.execSQL("delete from t_bd_province");
    }

    /**
     * 批量新增行业分类
     *
     * @param industries 行业分类信息
     */
    public static void insertIndustries(ArrayList<Industry> industries) {
        // One transaction for all industries, with the same all-or-nothing rollback as the other
        // bulk loaders.
        try {
            // 开启事务
            sDb.beginTransaction();

            for (Industry industry : industries) {
                insert(industry);
            }

            // 设置事务处理成功
            sDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // 结束事务
            sDb.endTransaction();
        }
    }

    /**
     * 获取所有行业分类
     *
     * @return 行业分类
     */
    public static ArrayList<Industry> getIndustries() {
        try {
            // Every stored industry; an empty list on error.
            return queryAll(Industry.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }

    /**
     * 清理所有行业分类
     */
    public static void clearIndustries() {
        // Raw delete on t_bd_industry; clear() does not call this method.
        sDb.execSQL("delete from t_bd_industry");
    }

}
