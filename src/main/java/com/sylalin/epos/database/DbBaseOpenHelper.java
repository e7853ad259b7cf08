/*
 * Builds the base database's schema through SQLiteOpenHelper. The constructor fixes the file name
 * and version, and the helper calls onCreate on a new file or onUpgrade when the stored version is
 * lower; both run the same createTable pass. createTable runs six groups of create statements:
 * system, items, sale base data, promotions, device-local settings and logs. Each statement is
 * guarded by "if not exists", so one pass serves both a fresh install and an upgrade. No table
 * declares a foreign key, and most declare no primary key, so the code that writes them must avoid
 * duplicate rows.
 */
package com.sylalin.epos.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the base database: settings, the signed-in user and till, the downloaded base data
 * (operators, items, categories, payments, promotions, ...), the till's own settings (label
 * formats, barcode scales, hot keys) and the logs. Column names are spelled as the dao fields
 * are, because SQLiteWrapper finds a field's column by its exact name.
 */
public class DbBaseOpenHelper extends SQLiteOpenHelper {

    /**
     * Package-private, so only code in this package opens the base database. The null cursor
     * factory gives SQLite's default cursors. The caller supplies name and version, and the
     * version decides whether onUpgrade runs.
     */
    DbBaseOpenHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this inside a transaction. If any statement throws, the whole
        // schema rolls back, the version is not recorded, and the next open tries again.
        createTable(db);
    }

    /**
     * Every table is created with "if not exists", so an upgrade only adds the tables an older
     * install lacks and keeps its data.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The guarded create skips an existing table whole, so a column added to an existing
        // table's statement reaches only fresh installs. Giving older installs that column takes
        // an alter table step here, chosen by oldVersion.
        createTable(db);
    }

    /**
     * The groups do not depend on each other, because no table refers to another by constraint. A
     * new table's column names must equal its dao field names exactly, e.g. plan_no, not planNo.
     */
    void createTable(SQLiteDatabase db) {
        createSystemTables(db);
        createItemTables(db);
        createSaleBaseTables(db);
        createPromotionTables(db);
        createLocalTables(db);
        createLogTables(db);
    }

    private void createSystemTables(SQLiteDatabase db) {
        // key is bracketed because KEY is an SQL keyword. The primary key allows one row per
        // setting, so a plain insert of an existing key fails instead of adding a second value.
        db.execSQL("create table if not exists t_sys_system("
                + " [key] varchar(128) primary key,"
                + " value text)");

        // No key is declared, so the schema itself allows any number of rows. The boolean and long
        // fields go to integer columns, which SQLite stores as up to 64-bit values, so every bit
        // of posGrant is kept.
        db.execSQL("create table if not exists t_sys_user_login_info("
                + " tenantId integer,"
                + " tenantCode varchar(64),"
                + " branchId integer,"
                + " branchCode varchar(64),"
                + " branchName varchar(128),"
                + " operatorCode varchar(64),"
                + " operatorName varchar(128),"
                + " posGrant integer,"
                + " isCashier integer,"
                + " cloudValidDate varchar(32),"
                + " agentName varchar(128),"
                + " agentPhone varchar(64),"
                + " storeId varchar(64),"
                + " recentLoginMode integer,"
                + " ordinaryLoginStoreId varchar(64),"
                + " ordinaryLoginUser varchar(64),"
                + " ordinaryLoginPassword varchar(256),"
                + " quickLoginUser varchar(64),"
                + " quickLoginPassword varchar(256))");

        // Till identifiers with no key; hasMemberSavingGrant is a text column, not an integer
        // flag.
        db.execSQL("create table if not exists t_sys_client_info("
                + " clientCode varchar(64),"
                + " posId integer,"
                + " hasMemberSavingGrant varchar(8))");

        // Same key-value shape and keyword quoting as t_sys_system, with one row per key.
        db.execSQL("create table if not exists t_rm_etag("
                + " [key] varchar(128) primary key,"
                + " value text)");
    }

    private void createItemTables(SQLiteDatabase db) {
        // As in every table here, SQLite does not enforce varchar lengths, so longer text is
        // stored whole. decimal(16,4) columns get numeric affinity, not a fixed scale. barcodeKey
        // defaults to empty text, so an insert that leaves it out stores '' rather than null.
        db.execSQL("create table if not exists t_bd_item_info("
                + " [ID] integer,"
                + " [tenantId] integer,"
                + " [itemCode] varchar(64),"
                + " [itemName] varchar(128),"
                + " [shortName] varchar(128),"
                + " [mnemonic] varchar(64),"
                + " [specification] varchar(64),"
                + " [unitId] integer,"
                + " [categoryId] integer,"
                + " [brandId] integer,"
                + " [purcPrice] decimal(16,4),"
                + " [salePrice] decimal(16,4),"
                + " [vipPrice] decimal(16,4),"
                + " [vipPrice2] decimal(16,4),"
                + " [vipPrice3] decimal(16,4),"
                + " [vipPrice4] decimal(16,4),"
                + " [vipPrice5] decimal(16,4),"
                + " [minPrice] decimal(16,4),"
                + " [isDiscount] varchar(8),"
                + " [itemType] varchar(8),"
                + " [packFactor] decimal(16,4),"
                + " [validityDays] integer,"
                + " [deductType] varchar(8),"
                + " [deductValue] decimal(16,4),"
                + " [isStock] varchar(8),"
                + " [status] varchar(8),"
                + " [imagePath] varchar(256),"
                + " [descript] varchar(256),"
                + " [measureFlag] varchar(8),"
                + " [isScore] varchar(8),"
                + " [scoreValue] integer,"
                + " [firstPinYin9Code] varchar(64),"
                + " [pinYin9Code] varchar(128),"
                + " [unitName] varchar(32),"
                + " [producer] varchar(128),"
                + " [productionDate] varchar(32),"
                + " [allowMemberDiscount] integer,"
                + " [allowPromotion] integer,"
                + " [allowDiscount] integer,"
                + " [allowGive] integer,"
                + " [allowChangePrice] integer,"
                + " [isJuicing] integer,"
                + " [isDailyClear] integer,"
                + " [selfCode] varchar(64),"
                + " [categoryCode] varchar(64),"
                + " [brandCode] varchar(64),"
                + " [barcodeKey] varchar(32) default '')");
        // These indexes are not unique, so two items may share an ID, itemCode or selfCode. They
        // speed up lookups on those columns only.
        db.execSQL("create index if not exists ix_item_info_id on t_bd_item_info(ID)");
        db.execSQL("create index if not exists ix_item_info_code on t_bd_item_info(itemCode)");
        db.execSQL("create index if not exists ix_item_info_self_code on t_bd_item_info(selfCode)");

        // Extra codes for items; several rows may name the same itemId.
        db.execSQL("create table if not exists t_bd_item_multcode("
                + " [ID] integer,"
                + " [itemId] integer,"
                + " [code] varchar(64))");
        // Serves lookups by code; duplicates are allowed.
        db.execSQL("create index if not exists ix_item_multcode_code on t_bd_item_multcode(code)");

        // parentId points at another category only by convention; the schema checks neither that
        // the parent exists nor that sortNo values are distinct.
        db.execSQL("create table if not exists t_bd_item_category("
                + " [ID] integer,"
                + " [code] varchar(64),"
                + " [name] varchar(128),"
                + " [parentId] integer,"
                + " [sortNo] integer)");

        db.execSQL("create table if not exists t_bd_brand("
                + " [ID] integer,"
                + " [code] varchar(64),"
                + " [name] varchar(128))");

        // Columns match Province's ID, code and name, which is what lets SQLiteWrapper fill that
        // class from a row.
        db.execSQL("create table if not exists t_bd_province("
                + " [ID] integer,"
                + " [code] varchar(64),"
                + " [name] varchar(128))");

        db.execSQL("create table if not exists t_bd_industry("
                + " [ID] integer,"
                + " [code] varchar(64),"
                + " [name] varchar(128))");
    }

    private void createSaleBaseTables(SQLiteDatabase db) {
        // No key on ID or code, so writing the same operator twice leaves two rows. posGrant is a
        // 64-bit integer column like the one in t_sys_user_login_info.
        db.execSQL("create table if not exists t_bd_operator("
                + " [ID] integer,"
                + " [code] varchar(64),"
                + " [name] varchar(128),"
                + " [password] varchar(128),"
                + " [posGrant] integer)");

        // Columns match SaleMan's ID, code and name.
        db.execSQL("create table if not exists t_bd_sale_man("
                + " [ID] integer,"
                + " [code] varchar(64),"
                + " [name] varchar(128))");

        // currencyRate shares the numeric affinity of the price columns, so a rate written as a
        // number comes back as a number, not as text.
        db.execSQL("create table if not exists t_bd_payment("
                + " [ID] integer,"
                + " [code] varchar(32),"
                + " [name] varchar(64),"
                + " [paymentType] integer,"
                + " [currencyId] integer,"
                + " [currencyCode] varchar(32),"
                + " [currencyName] varchar(64),"
                + " [currencyRate] decimal(16,4))");

        // isCountScore is the text SaleBill.setMemberInfo reads. If it is empty or null there, the
        // member earns score.
        db.execSQL("create table if not exists t_bd_member_category("
                + " [ID] integer,"
                + " [code] varchar(64),"
                + " [name] varchar(128),"
                + " [scheme] varchar(8),"
                + " [discountRate] decimal(16,4),"
                + " [isSaving] varchar(8),"
                + " [isCountScore] varchar(8))");

        // TotalNum and usableNum have text affinity, so numbers written to them are stored as text
        // and compare as text unless a query casts them; for example '10' sorts before '9'.
        db.execSQL("create table if not exists t_rm_time_card("
                + " [memberId] integer,"
                + " [CardId] varchar(64),"
                + " [CardName] varchar(128),"
                + " [ItemCode] varchar(64),"
                + " [TotalNum] varchar(16),"
                + " [usableNum] varchar(16),"
                + " [validityDate] varchar(32),"
                + " [salePrice] decimal(16,4),"
                + " [purCardNum] integer)");
    }

    private void createPromotionTables(SQLiteDatabase db) {
        // Dates are yyyyMMdd text and times HHmm numbers, as DbBase's promotion queries compare
        // them.
        db.execSQL("create table if not exists t_bd_promotion_item("
                + " [ID] integer,"
                + " [branchId] integer,"
                + " [itemId] integer,"
                + " [itemCode] varchar(64),"
                + " [modeType] integer,"
                + " [memberCategoryId] integer,"
                + " [specialPrice] decimal(16,4),"
                + " [discount] decimal(16,4),"
                + " [beginDate] varchar(16),"
                + " [endDate] varchar(16),"
                + " [week] integer,"
                + " [beginTime] integer,"
                + " [endTime] integer)");
        // Finds an item's promotion rows by itemId; the index is not unique, so an item may have
        // several rows.
        db.execSQL("create index if not exists ix_promotion_item_item on t_bd_promotion_item(itemId)");

        // Column names equal PubPlanMaster's fields one for one. plan_no, also present in the
        // detail and gift tables below, ties the three together, but no key or foreign key
        // enforces that link.
        db.execSQL("create table if not exists t_pub_plan_master("
                + " [plan_no] varchar(64),"
                + " [plan_name] varchar(128),"
                + " [plan_memo] varchar(256),"
                + " [begin_date] varchar(32),"
                + " [end_date] varchar(32),"
                + " [week] varchar(16),"
                + " [vip_type] varchar(256),"
                + " [oper_date] varchar(32),"
                + " [oper_man] varchar(64),"
                + " [confirm_date] varchar(32),"
                + " [confirm_man] varchar(64),"
                + " [stop_date] varchar(32),"
                + " [stop_man] varchar(64),"
                + " [approve_flag] varchar(8),"
                + " [rule_no] varchar(64),"
                + " [range_flag] varchar(8),"
                + " [oper_branch] varchar(64),"
                + " [multiple_flag] varchar(8),"
                + " [amt] decimal(16,4),"
                + " [ex_amt] decimal(16,4),"
                + " [is_time] varchar(8),"
                + " [time_begin] varchar(16),"
                + " [time_end] varchar(16),"
                + " [card_limit] varchar(8),"
                + " [cross_flag] varchar(8),"
                + " [sale_price] decimal(16,4),"
                + " [ex_amt1] decimal(16,4),"
                + " [notacc_flag] varchar(8),"
                + " [gift_type] varchar(8),"
                + " [sect_dis] varchar(8),"
                + " [over_nodis] varchar(8),"
                + " [et_give_qty] decimal(16,4),"
                + " [orgi_cond] varchar(8),"
                + " [orgi_compute] varchar(8),"
                + " [pub_flag] varchar(8),"
                + " [other1] varchar(256),"
                + " [other2] varchar(256),"
                + " [other3] varchar(256),"
                + " [other4] varchar(256),"
                + " [other5] varchar(256),"
                + " [time_stamp] integer,"
                + " [include_promotion_item] integer)");

        // Columns equal PubPlanDetail's fields. Several rows may share a plan_no, and the same
        // plan_no and row_id pair is not rejected.
        db.execSQL("create table if not exists t_pub_plan_detail("
                + " [plan_no] varchar(64),"
                + " [row_id] integer,"
                + " [range_flag] varchar(8),"
                + " [item_no] varchar(64),"
                + " [value] decimal(16,4),"
                + " [extvalue] decimal(16,4),"
                + " [limit_qty] decimal(16,4),"
                + " [group_id] varchar(64),"
                + " [begin_time] varchar(16),"
                + " [end_time] varchar(16),"
                + " [num1] decimal(16,4),"
                + " [num2] decimal(16,4),"
                + " [num3] decimal(16,4),"
                + " [other1] varchar(256),"
                + " [other2] varchar(256),"
                + " [other3] varchar(256),"
                + " [item_name] varchar(128),"
                + " [member_limited] decimal(16,4))");

        // Columns equal PubPlanSendExt's fields, tied to the master only through plan_no, with no
        // constraint.
        db.execSQL("create table if not exists t_pub_plan_sendext("
                + " [plan_no] varchar(64),"
                + " [row_id] integer,"
                + " [item_flag] varchar(8),"
                + " [item_no] varchar(64),"
                + " [qty] decimal(16,4),"
                + " [amt] decimal(16,4),"
                + " [valid_day_mode] varchar(8),"
                + " [valid_day] decimal(16,4),"
                + " [valid_begin_date] varchar(32),"
                + " [valid_end_date] varchar(32),"
                + " [item_name] varchar(128),"
                + " [sale_price] decimal(16,4))");
    }

    private void createLocalTables(SQLiteDatabase db) {
        // itemCode is the primary key, so each item code has at most one barcodeKey here. This is
        // kept apart from the barcodeKey column of t_bd_item_info.
        db.execSQL("create table if not exists t_rm_barcode_scale_code("
                + " itemCode varchar(64) primary key,"
                + " barcodeKey varchar(32))");

        // AUTOINCREMENT never reuses an id after its row is deleted, so a stored scale id stays
        // unique for the life of the file. isChecked is an integer flag.
        db.execSQL("create table if not exists t_rm_barcode_scale("
                + " id integer primary key autoincrement,"
                + " name varchar(64),"
                + " type integer,"
                + " isChecked integer,"
                + " ip varchar(64),"
                + " dataFormat integer,"
                + " nameType integer)");

        // No key is declared, so rows with the same name and field can coexist. Positions and
        // scales are plain integers.
        db.execSQL("create table if not exists t_rm_label_format("
                + " name varchar(64),"
                + " field varchar(64),"
                + " hasPrefix integer,"
                + " isPrint integer,"
                + " text varchar(256),"
                + " type varchar(16),"
                + " x integer,"
                + " y integer,"
                + " xScale integer,"
                + " yScale integer)");

        // The same layout per prepackage label template.
        db.execSQL("create table if not exists t_rm_prepackage_label_format("
                + " templateName varchar(64),"
                + " name varchar(64),"
                + " field varchar(64),"
                + " hasPrefix integer,"
                + " isPrint integer,"
                + " text varchar(256),"
                + " type varchar(16),"
                + " x integer,"
                + " y integer,"
                + " xScale integer,"
                + " yScale integer)");

        // No key on menuName, so one count per menu holds only if the writer updates an existing
        // row. yyyy-MM-dd HH:mm:ss text sorts in time order, so min and max over these columns
        // give the earliest and latest clicks.
        db.execSQL("create table if not exists t_rm_operator_log("
                + " menuName varchar(128),"
                + " qty integer,"
                + " firstClickDate varchar(32),"
                + " lastClickDate varchar(32))");
    }

    private void createLogTables(SQLiteDatabase db) {
        // The autoincrement id records insertion order. logTime is text, so it sorts by time only
        // while every entry uses the same fixed-width format.
        db.execSQL("create table if not exists t_rm_log("
                + " id integer primary key autoincrement,"
                + " logTime varchar(32),"
                + " logType varchar(64),"
                + " billNo varchar(64),"
                + " message text)");

        // operatorId and posId are plain integers with no reference to t_bd_operator. amount has
        // the same numeric affinity as the other money columns.
        db.execSQL("create table if not exists t_rm_operator_exception_log("
                + " id integer primary key autoincrement,"
                + " logTime varchar(32),"
                + " operatorId integer,"
                + " operatorCode varchar(64),"
                + " operName varchar(64),"
                + " operType integer,"
                + " amount decimal(16,4),"
                + " posId integer,"
                + " memo text)");
    }
}
