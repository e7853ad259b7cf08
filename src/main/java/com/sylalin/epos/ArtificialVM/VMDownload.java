/*
 * Copies the point-of-sale master data from the server into the local database, one kind of record
 * at a time, on a background thread. start runs a fixed sequence of stages, each chosen by a bit
 * in the mask. Each stage posts a progress message to the main thread, usually empties its table,
 * and calls a blocking helper that posts to the server, parses the JSON and calls back through an
 * AsyncDownloadBlock on the same thread before it returns. Because of that, a shared success flag
 * decides whether later stages run. The listener gets onComplete(false, …) from the first stage
 * that fails, after which no later stage runs, or onComplete(true, null) once every selected stage
 * has succeeded.
 */
package com.sylalin.epos.ArtificialVM;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.dao.Brand;
import com.sylalin.epos.dao.Industry;
import com.sylalin.epos.dao.ItemCategory;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.dao.ItemMultcode;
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
import com.sylalin.epos.database.DbBase;
import com.sylalin.http.AsyncCompleteBlock;
import com.sylalin.http.GCD;
import com.sylalin.http.Http;
import com.sylalin.http.HttpResultCode;
import com.sylalin.http.HttpSyncResult;
import com.sylalin.http.NullStringToEmptyAdapterFactory;
import com.sylalin.util.ExtFunc;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VMDownload {

    /**
     * Bit flags for the stages, combined with | and tested with maskOn. Each value is a distinct
     * power of two; payment has the value 16 even though it is declared last.
     */
    public interface DownloadMask {

        int settings = 1;
        int operator = 2;
        int category = 4;
        int itemInfo = 8;
        int vipCategory = 32;
        int itemMulCode = 64;
        int promotionItem = 128;
        int brand = 256;
        int saleMan = 512;
        int payment = 16;
    }

    /**
     * Settings plus operators: 1 | 2 = 3.
     */
    public static final int downloadMaskImportant = (DownloadMask.settings | DownloadMask.operator);
    /**
     * The complement of 3 sets every other bit, including bits no stage uses, so passing it
     * downloads everything except settings and operators.
     */
    public static final int downloadMaskAllButImportant = (~downloadMaskImportant);
    /**
     * A value OR-ed with its complement has all 32 bits set, so this is -1 and turns on every
     * stage.
     */
    public static final int downloadMaskAll = downloadMaskAllButImportant | downloadMaskImportant;

    /**
     * start posts every call to these methods to the main thread through
     * GCD.dispatch_async_in_main_thread, so implementations can update the UI directly.
     */
    public interface Listener {

        void onProgress(String message);

        void onComplete(boolean result, String errMessage);
    }

    /**
     * Same as the three-argument form with supportBreakPoint false, so item info is always cleared
     * and downloaded in full.
     */
    public static void start(int downloadMask, Listener listener) {

        start(downloadMask, false, listener);
    }

    /**
     * The stages run in this order: settings, operators, salesmen, categories, brands, item info,
     * multi-codes, member categories, payments, promotions, then provinces and industries.
     * Database writes happen on the worker thread; only listener calls go to the main thread.
     */
    public static void start(int downloadMask, boolean supportBreakPoint, Listener listener) {

        GCD.dispatch_async_in_thread(() -> {

            // A one-element array lets the anonymous callbacks and lambdas write the flag. This
            // works only because each helper calls back before it returns, so the flag is already
            // set when the next if reads it.
            boolean[] isSuccess = {true};
            if (maskOn(downloadMask, DownloadMask.settings)) {    //1.系统设置
                GCD.dispatch_async_in_main_thread(() -> listener.onProgress("正在下载系统设置..."));
                // With Integer.MAX_VALUE as RequestCount, the returned Count is in practice below
                // it, so downloadModel stops after one request.
                downloadModel("client/clientsystem/clientsetting", makeRequestParam(Integer.MAX_VALUE),
                        SysParam.class, "Settings", false, new AsyncDownloadBlock<ArrayList<SysParam>>() {

                            @Override
                            public void onProgress(ArrayList<SysParam> data) {
                            }

                            @Override
                            public void onComplete(boolean success, ArrayList<SysParam> data, String errMessage) {
                                if (!success) {
                                    GCD.dispatch_async_in_main_thread(() -> listener.onComplete(false, errMessage));
                                } else {
                                    // Settings are inserted without clearing first. The RFRWPASS
                                    // value is read back from the stored parameters, so that read
                                    // has to come after this insert.
                                    DbBase.insertSysParams(data);
                                    ApplicationEx.getLibUtil().SetUserData("RFRWPASS", DbBase.getSysParam("RFRWPASS"));
                                }
                                isSuccess[0] = success;
                            }
                        });
            }
            if (isSuccess[0] && maskOn(downloadMask, DownloadMask.operator)) {//2.操作员
                GCD.dispatch_async_in_main_thread(() -> listener.onProgress("正在下载操作员..."));
                // The table is emptied before the request. After a success it holds only the
                // downloaded rows; if the request fails, it is left empty.
                DbBase.clearOperators();
                downloadModel("client/clientitems/Operators", makeRequestParam(Integer.MAX_VALUE),
                        Operator.class, "Operators", false, new AsyncDownloadBlock<ArrayList<Operator>>() {

                            @Override
                            public void onProgress(ArrayList<Operator> data) {
                            }

                            @Override
                            public void onComplete(boolean success, ArrayList<Operator> data, String errMessage) {
                                if (!success) {
                                    GCD.dispatch_async_in_main_thread(() -> listener.onComplete(false, errMessage));
                                } else {
                                    DbBase.insertOperators(data);
                                }
                                isSuccess[0] = success;
                            }
                        });
            }

            if (isSuccess[0] && maskOn(downloadMask, DownloadMask.saleMan)) {//512 业务员
                GCD.dispatch_async_in_main_thread(() -> listener.onProgress("正在下载营业员..."));
                DbBase.clearSaleMans();
                downloadModel("client/clientbill/salesmangetlist", makeRequestParam(Integer.MAX_VALUE),
                        SaleMan.class, "SalesmanList", false, new AsyncDownloadBlock<ArrayList<SaleMan>>() {
                            @Override
                            public void onProgress(ArrayList<SaleMan> data) {

                            }

                            @Override
                            public void onComplete(boolean success, ArrayList<SaleMan> data, String errMessage) {
                                if (!success) {
                                    GCD.dispatch_async_in_main_thread(() -> listener.onComplete(false, errMessage));
                                } else {
                                    DbBase.insertSaleMans(data);
                                }
                                isSuccess[0] = success;
                            }
                        });
            }

            if (isSuccess[0] && maskOn(downloadMask, DownloadMask.category)) {    //4.商品类别
                GCD.dispatch_async_in_main_thread(() -> listener.onProgress("正在下载商品类别..."));
                DbBase.clearItemCategories();
                // Categories are fetched in pages of 10000 rows; the other paged stages use 1000.
                downloadModel("client/clientitems/categories", makeRequestParam(10000),
                        ItemCategory.class, "Categories", false,
                        new AsyncDownloadBlock<ArrayList<ItemCategory>>() {

                            @Override
                            public void onProgress(ArrayList<ItemCategory> data) {
                            }

                            @Override
                            public void onComplete(boolean success, ArrayList<ItemCategory> data, String errMessage) {
                                if (!success) {
                                    GCD.dispatch_async_in_main_thread(() -> listener.onComplete(false, errMessage));
                                } else {
                                    DbBase.insertItemCategories(data);
                                }
                                isSuccess[0] = success;
                            }
                        });
            }

            if (isSuccess[0] && maskOn(downloadMask, DownloadMask.brand)) {//256 商品品牌
                GCD.dispatch_async_in_main_thread(() -> listener.onProgress("正在下载商品品牌..."));
                DbBase.clearBrands();
                downloadModel("client/clientitems/brands", makeRequestParam(1000),
                        Brand.class, "Brands", false, new AsyncDownloadBlock<ArrayList<Brand>>() {
                            @Override
                            public void onProgress(ArrayList<Brand> data) {

                            }

                            @Override
                            public void onComplete(boolean success, ArrayList<Brand> data, String errMessage) {
                                if (!success) {
                                    GCD.dispatch_async_in_main_thread(() -> listener.onComplete(false, errMessage));
                                } else {
                                    DbBase.insertBrands(data);
                                }
                                isSuccess[0] = success;
                            }
                        });
            }

            if (isSuccess[0] && maskOn(downloadMask, DownloadMask.itemInfo)) {//8.商品信息
                GCD.dispatch_async_in_main_thread(() -> listener.onProgress("正在下载商品信息..."));
                // This object is changed as the download goes on: Timestamp may be added here, and
                // StartId is advanced page by page.
                JSONObject param = makeRequestParam(1000);

                // The server timestamp saved after the last complete item download. A resumed
                // download sends it so that only newer changes come back.
                long timestamp = ExtFunc.parseLong(DbBase.getSysParam("timestamp_iteminfo"));
                boolean isContinueBreakTime = true;
                String download_item_info_block_time = DbBase.getSysParam("download_item_info_block_time");
                if (!TextUtils.isEmpty(download_item_info_block_time)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date date = sdf.parse(download_item_info_block_time);
                        long delTimeMilli = new Date().getTime() - date.getTime();
                        // 604800000 ms is 7 × 24 × 3600 × 1000, which is one week. A block time
                        // older than that, or one that fails to parse, turns resuming off.
                        if (delTimeMilli > 604800000L) {
                            isContinueBreakTime = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        isContinueBreakTime = false;
                    }
                }

                // A resumed download needs all three conditions. In every other case the table is
                // cleared and all items are fetched from StartId 0.
                if (supportBreakPoint && timestamp > 0 && isContinueBreakTime) {
                    try {
                        param.put("Timestamp", timestamp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    DbBase.clearItemInfos();
                }
                downloadItemInfo("client/clientitems/items", param,
                        new AsyncDownloadBlock<ArrayList<ItemInfo>>() {
                            @Override
                            public void onProgress(ArrayList<ItemInfo> data) {
                                // Each page is stored as soon as it arrives. With
                                // supportBreakPoint, existing rows may already be present, so
                                // insert-or-update is used; this also happens when the window has
                                // expired and the table was just cleared.
                                if (supportBreakPoint) {
                                    DbBase.insertOrUpdateItemInfos(data);
                                } else {
                                    DbBase.insertItemInfos(data);
                                }
                            }

                            @Override
                            public void onComplete(boolean success, ArrayList<ItemInfo> data, String errMessage) {
                                if (!success) {
                                    GCD.dispatch_async_in_main_thread(() -> listener.onComplete(false, errMessage));
                                }
                                // Every successful run, resumed or full, records the time, so
                                // the seven-day window counts from the last successful download.
                                if(success){
                                    DbBase.setSysParam("download_item_info_block_time", ExtFunc.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss"));
                                }
                                isSuccess[0] = success;
                            }
                        });
            }


            if (isSuccess[0] && maskOn(downloadMask, DownloadMask.itemMulCode)) {//64 商品多码
                GCD.dispatch_async_in_main_thread(() -> listener.onProgress("正在下载一品多码..."));
                DbBase.clearItemMultcodes();
                downloadModel("client/clientitems/itemmultcodes", makeRequestParam(1000),
                        ItemMultcode.class, "ItemMultcodes", false, new AsyncDownloadBlock<ArrayList<ItemMultcode>>() {
                            @Override
                            public void onProgress(ArrayList<ItemMultcode> data) {

                            }

                            @Override
                            public void onComplete(boolean success, ArrayList<ItemMultcode> data, String errMessage) {
                                if (!success) {
                                    GCD.dispatch_async_in_main_thread(() -> listener.onComplete(false, errMessage));
                                } else {
                                    DbBase.insertItemMultCodes(data);
                                }
                                isSuccess[0] = success;
                            }
                        });
            }

            if (isSuccess[0] && maskOn(downloadMask, DownloadMask.vipCategory)) {    //32.会员类别
                GCD.dispatch_async_in_main_thread(() -> listener.onProgress("正在下载会员类别..."));
                DbBase.clearMemberCategories();
                downloadModel("client/clientmember/membercategories", makeRequestParam(1000),
                        MemberCategory.class, "Categories", false,
                        new AsyncDownloadBlock<ArrayList<MemberCategory>>() {

                            @Override
                            public void onProgress(ArrayList<MemberCategory> data) {
                            }

                            @Override
                            public void onComplete(boolean success, ArrayList<MemberCategory> data, String errMessage) {
                                if (!success) {
                                    GCD.dispatch_async_in_main_thread(() -> listener.onComplete(false, errMessage));
                                } else {
                                    DbBase.insertMemberCategories(data);
                                }
                                isSuccess[0] = success;
                            }
                        });
            }

            if (isSuccess[0] && maskOn(downloadMask, DownloadMask.payment)) {    //16.付款方式
                GCD.dispatch_async_in_main_thread(() -> listener.onProgress("正在下载付款方式..."));
                DbBase.clearPayments();
                downloadModel("client/clientitems/payments", makeRequestParam(1000),
                        Payment.class, "Payments", false,
                        new AsyncDownloadBlock<ArrayList<Payment>>() {

                            @Override
                            public void onProgress(ArrayList<Payment> data) {
                            }

                            @Override
                            public void onComplete(boolean success, ArrayList<Payment> data, String errMessage) {
                                if (!success) {
                                    GCD.dispatch_async_in_main_thread(() -> listener.onComplete(false, errMessage));
                                } else {
                                    DbBase.insertPayments(data);
                                }
                                isSuccess[0] = success;
                            }
                        });
            }

            // When GCFunc.isXyEdition() is false, promotions come as a paged PromotionItem list.
            // When it is true, they come as plan masters with details instead.
            if (!GCFunc.isXyEdition()) {
                if (isSuccess[0] && maskOn(downloadMask, DownloadMask.promotionItem)) {//128 促销信息
                    GCD.dispatch_async_in_main_thread(() -> listener.onProgress("正在下载促销信息..."));
                    DbBase.clearPromotionItems();
                    downloadModel("client/clientitems/promotionitems", makeRequestParam(1000),
                            PromotionItem.class, "Items", false,
                            new AsyncDownloadBlock<ArrayList<PromotionItem>>() {

                                @Override
                                public void onProgress(ArrayList<PromotionItem> data) {
                                }

                                @Override
                                public void onComplete(boolean success, ArrayList<PromotionItem> data, String errMessage) {
                                    if (!success) {
                                        GCD.dispatch_async_in_main_thread(() -> listener.onComplete(false, errMessage));
                                    } else {
                                        DbBase.insertPromotionItems(data);
                                    }
                                    isSuccess[0] = success;
                                }
                            });
                }
            } else {
                if (isSuccess[0] && maskOn(downloadMask, DownloadMask.promotionItem)) {//128 促销信息
                    GCD.dispatch_async_in_main_thread(() -> listener.onProgress("正在下载促销信息..."));
                    // downloadPromotionXY clears and fills its own three tables, so no clear is
                    // called here.
                    downloadPromotionXY(((success, data, errMessage) -> {
                        if (!success) {
                            GCD.dispatch_async_in_main_thread(() -> listener.onComplete(false, errMessage));
                        }
                        isSuccess[0] = success;
                    }));
                }
            }

            if (!GCFunc.isXyEdition()) {
                // Provinces and industries are not controlled by the mask. Each is fetched only
                // when its local table is empty, and only outside the Xy edition.
                if (isSuccess[0] && DbBase.getProvinces().size() == 0) {
                    GCD.dispatch_async_in_main_thread(() -> listener.onProgress("正在下载省份信息..."));
                    downloadProvince(((success, data, errMessage) -> {
                        if (!success) {
                            GCD.dispatch_async_in_main_thread(() -> listener.onComplete(false, errMessage));
                        }
                        isSuccess[0] = success;
                    }));
                }

                if (isSuccess[0] && DbBase.getIndustries().size() == 0) {
                    GCD.dispatch_async_in_main_thread(() -> listener.onProgress("正在下载行业信息..."));
                    downloadIndustry(((success, data, errMessage) -> {
                        if (!success) {
                            GCD.dispatch_async_in_main_thread(() -> listener.onComplete(false, errMessage));
                        }
                        isSuccess[0] = success;
                    }));
                }

            }

            // This is reached with the flag still true only when every selected stage reported
            // success, so the listener gets exactly one success call.
            if (isSuccess[0]) {
                GCD.dispatch_async_in_main_thread(() -> listener.onComplete(true, null));
            }
        });
    }

    /**
     * Both methods are called synchronously on the thread that runs the helper. onProgress is
     * called per page, and only when the helper asks for it; onComplete is called once per helper.
     */
    private interface AsyncDownloadBlock<T> {

        void onProgress(T data);

        void onComplete(boolean success, T data, String errMessage);
    }

    /**
     * Pages through url by posting param, reading the JSON array named xmlRootName from each
     * response and converting every element to type. After each page it sets StartId to the Id of
     * the last row, and stops when the server's Count is less than RequestCount. With progressFlag
     * false, rows from all pages are collected into one list and passed to onComplete; with it
     * true, each page is passed to onProgress and onComplete gets only the last page.
     */
    private static <T> void downloadModel(String url, JSONObject param, Type type, String xmlRootName,
                                          boolean progressFlag,
                                          AsyncDownloadBlock<ArrayList<T>> completeBlock) {

        // Every element is converted through this Gson, which has NullStringToEmptyAdapterFactory
        // registered.
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<T>()).create();

        ArrayList<T> list = new ArrayList<>();
        boolean loopFlag = false;
        while (!loopFlag) {
            try {
                HttpSyncResult result = Http.syncPost(ApplicationEx.fullUrl(url), param, true);
                if (result.resultCode != HttpResultCode.SUCCESS) {
                    completeBlock.onComplete(false, null, result.errMessage);
                    break;
                }

                // A missing array key throws a JSONException, and the catch below reports it as a
                // failure.
                JSONArray source = result.responseData.getJSONArray(xmlRootName);
                if (progressFlag) {
                    list = new ArrayList<>();
                }

                JSONObject obj = null;
                for (int i = 0; i < source.length(); i++) {
                    obj = source.getJSONObject(i);
                    // Promotion dates arrive as date-time text such as yyyy-MM-ddTHH:mm:ss.
                    // Everything from the T onward is cut off and the dashes removed, giving
                    // yyyyMMdd. The values are rewritten only when a T is found after the first
                    // character.
                    if (type == PromotionItem.class) {
                        //如果传递的是PromotionItem类型，将BeginDate以及EndDate截去时间部分并去掉"-"
                        String findStr = "BeginDate";
                        int startEndDateTIndex = obj.optString(findStr, "").indexOf("T");
                        if (startEndDateTIndex > 0) {
                            obj.put(findStr, obj.getString(findStr).substring(0, startEndDateTIndex).replace("-", ""));
                        }
                        findStr = "EndDate";
                        startEndDateTIndex = obj.optString(findStr).indexOf("T");
                        if (startEndDateTIndex > 0) {
                            obj.put(findStr, obj.getString(findStr).substring(0, startEndDateTIndex).replace("-", ""));
                        }
                    }
                    list.add(gson.fromJson(obj.toString(), type));
                }

                if (progressFlag) {
                    completeBlock.onProgress(list);
                }

                // Example with RequestCount 1000: a page with Count 1000 leads to another request,
                // and a later page with Count 400 ends the loop. A missing Count is read as 0,
                // which also ends it.
                if (result.responseData.optInt("Count", 0) < param.getInt("RequestCount")) {
                    loopFlag = true;
                    completeBlock.onComplete(true, list, null);
                    break;
                }

                // If Count reached RequestCount but the array was empty, StartId becomes
                // Integer.MAX_VALUE, which requests rows past any likely id.
                int startId = Integer.MAX_VALUE;
                if (obj != null) {
                    startId = obj.optInt("Id", Integer.MAX_VALUE);
                }

                param.put("StartId", startId);

            } catch (Exception e) {
                // Parse errors, missing keys and exceptions thrown inside a success callback all
                // end up here and report failure with the stack trace text.
                e.printStackTrace();
                completeBlock.onComplete(false, null, ExtFunc.getExceptionTrace(e));
                break;
            }
        }
    }

    /**
     * Pages through the item list like downloadModel, but passes each page to onProgress as soon
     * as it is parsed. It also stores the server timestamp when it finishes, and can fall back
     * from a resumed request.
     */
    private static void downloadItemInfo(String url, JSONObject param, AsyncDownloadBlock<ArrayList<ItemInfo>> completeBlock) {
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();

        boolean loopFlag = false;
        while (!loopFlag) {
            try {
                HttpSyncResult result = Http.syncPost(ApplicationEx.fullUrl(url), param, true);
                if (result.resultCode != HttpResultCode.SUCCESS) {
                    // If a resumed request fails with NETWORK_EXCEPTION, Timestamp is removed and
                    // the same StartId is tried again without it. Since the field is then gone, a
                    // second network failure is reported instead of retried.
                    if (result.resultCode == HttpResultCode.NETWORK_EXCEPTION
                            && param.optLong("Timestamp", 0) > 0) {
                        param.remove("Timestamp");
                        continue;
                    }
                    completeBlock.onComplete(false, null, result.errMessage);
                    break;
                }

                JSONArray source = result.responseData.getJSONArray("Items");
                ArrayList<ItemInfo> list = new ArrayList<>();
                JSONObject obj = null;
                for (int i = 0; i < source.length(); i++) {
                    obj = source.getJSONObject(i);
                    list.add(gson.fromJson(obj.toString(), ItemInfo.class));
                }

                // Called before the end-of-list check, so the last page is also stored before
                // onComplete runs.
                completeBlock.onProgress(list);
                if (result.responseData.optInt("Count", 0) < param.getInt("RequestCount")) {
                    // Only the timestamp from the final page is kept, and only after the whole
                    // list has been read. A failure in the middle leaves the previous value in
                    // place.
                    DbBase.setSysParam("timestamp_iteminfo", String.valueOf(result.responseData.optLong("Timestamp")));

                    loopFlag = true;
                    completeBlock.onComplete(true, list, null);
                    break;
                }

                int startId = Integer.MAX_VALUE;
                if (obj != null) {
                    startId = obj.optInt("Id", Integer.MAX_VALUE);
                }

                param.put("StartId", startId);

            } catch (Exception e) {
                e.printStackTrace();
                completeBlock.onComplete(false, null, ExtFunc.getExceptionTrace(e));
                break;
            }
        }
    }

    /**
     * Makes one unpaged request with an empty body. The response holds a Plans array, and each
     * plan carries nested plan_detail and plan_sendex arrays. All three kinds of rows are
     * collected first, then inserted into their tables.
     */
    private static void downloadPromotionXY(AsyncCompleteBlock<?> completeBlock) {
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
        JSONObject param = new JSONObject();
        HttpSyncResult result = Http.syncPost(ApplicationEx.fullUrl("client/clientitems/androidpromotion"), param, true);
        if (result.resultCode != HttpResultCode.SUCCESS) {
            completeBlock.onComplete(false, null, result.errMessage);
            return;
        }

        try {

            // The tables are cleared only after the request succeeded but before parsing, so a
            // parse error leaves them empty.
            DbBase.clearPubPlanMaster();
            DbBase.clearPubPlanDetail();
            DbBase.clearPubPlanSendExt();

            ArrayList<PubPlanMaster> planMasters = new ArrayList<>();
            ArrayList<PubPlanDetail> planDetails = new ArrayList<>();
            ArrayList<PubPlanSendExt> planSendExts = new ArrayList<>();
            JSONArray Plans = result.responseData.getJSONArray("Plans");
            for (int i = 0; i < Plans.length(); i++) {
                JSONObject plan = Plans.getJSONObject(i);
                PubPlanMaster planMaster = gson.fromJson(plan.toString(), PubPlanMaster.class);
                // Plans that Gson converts to null are skipped, along with their detail and send
                // arrays.
                if (planMaster == null) {
                    continue;
                }
                planMasters.add(planMaster);
                // Details from all plans go into one flat list. A plan without these keys throws,
                // and that fails the whole download.
                JSONArray jsonArray = plan.getJSONArray("plan_detail");
                planDetails.addAll(new ArrayList<>(gson.fromJson(jsonArray.toString(), new TypeToken<List<PubPlanDetail>>() {
                }.getType())));

                jsonArray = plan.getJSONArray("plan_sendex");
                planSendExts.addAll(new ArrayList<>(gson.fromJson(jsonArray.toString(), new TypeToken<List<PubPlanSendExt>>() {
                }.getType())));
            }

            DbBase.addPubPlanMasters(planMasters);
            DbBase.addPubPlanDetails(planDetails);
            DbBase.addPubPlanSendExts(planSendExts);

            completeBlock.onComplete(true, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            completeBlock.onComplete(false, null, ExtFunc.getExceptionTrace(e));
        }
    }

    /**
     * Makes one request and reads the Data array as provinces; downloadIndustry follows the same
     * steps for industries.
     */
    private static void downloadProvince(AsyncCompleteBlock<?> completeBlock) {
        JSONObject param = new JSONObject();
        HttpSyncResult result = Http.syncPost(ApplicationEx.fullUrl("client/ClientItemPackage/ProvinceDownload"), param, true);
        if (result.resultCode != HttpResultCode.SUCCESS) {
            completeBlock.onComplete(false, null, result.errMessage);
        } else {
            try {
                Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
                // Parsing happens before the clear, so a malformed response leaves the existing
                // provinces untouched.
                ArrayList<Province> provinces = new ArrayList<>(new ArrayList<>(gson.fromJson(result.responseData.getJSONArray("Data").toString(), new TypeToken<List<Province>>() {
                }.getType())));
                DbBase.clearProvinces();
                DbBase.insertProvinces(provinces);
                completeBlock.onComplete(true, null, null);
            } catch (Exception e) {
                e.printStackTrace();
                completeBlock.onComplete(false, null, ExtFunc.getExceptionTrace(e));
            }
        }
    }

    private static void downloadIndustry(AsyncCompleteBlock<?> completeBlock) {
        JSONObject param = new JSONObject();
        HttpSyncResult result = Http.syncPost(ApplicationEx.fullUrl("client/ClientItemPackage/IndustryDownload"), param, true);
        if (result.resultCode != HttpResultCode.SUCCESS) {
            completeBlock.onComplete(false, null, result.errMessage);
        } else {
            try {
                Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
                ArrayList<Industry> industries = new ArrayList<>(new ArrayList<>(gson.fromJson(result.responseData.getJSONArray("Data").toString(), new TypeToken<List<Industry>>() {
                }.getType())));
                // As with provinces, the old rows are removed only after the response has parsed.
                DbBase.clearIndustries();
                DbBase.insertIndustries(industries);
                completeBlock.onComplete(true, null, null);
            } catch (Exception e) {
                e.printStackTrace();
                completeBlock.onComplete(false, null, ExtFunc.getExceptionTrace(e));
            }
        }
    }

    /**
     * Builds the first-page request: start from id 0 and ask for requestCount rows. Each stage
     * gets a new object because the paging loop changes StartId.
     */
    private static JSONObject makeRequestParam(int requestCount) {

        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("StartId", 0);
            jsonParam.put("RequestCount", requestCount);
            jsonParam.put("ValueType", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonParam;
    }

    /**
     * True only when every bit of fieldMask is set in downloadMask; for the single-bit
     * DownloadMask values this is the same as a nonzero AND.
     */
    private static boolean maskOn(int downloadMask, int fieldMask) {

        return (downloadMask & fieldMask) == fieldMask;
    }
}
