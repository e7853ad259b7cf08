package com.sylalin.epos.ArtificialVM;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sylalin.epos.ApplicationEx;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.database.DbBase;
import com.sylalin.epos.pojo.ItemCreateResponse;
import com.sylalin.http.AsyncCompleteBlock;
import com.sylalin.http.Http;
import com.sylalin.http.HttpResultCode;
import com.sylalin.http.NullStringToEmptyAdapterFactory;
import com.sylalin.util.ExtFunc;

import org.json.JSONObject;

/**
 * Look-ups in the cloud item library for codes that the local archive does not know.
 */
public class VMReact {

    /**
     * Asks the cloud library for a scanned code. On success the answer's createdItem is the item
     * made in the tenant's archive, or null when the library knows no such code.
     */
    public static void queryCloudItem(String query, AsyncCompleteBlock<ItemCreateResponse> completeBlock) {
        try {
            JSONObject param = new JSONObject();
            param.put("Barcode", query);
            Http.asyncPost(ApplicationEx.fullUrl("client/clientitems/CloudItemQuery"), param, true, (code, data, message) -> {
                if (code != HttpResultCode.SUCCESS) {
                    completeBlock.onComplete(false, null, message);
                    return;
                }
                try {
                    Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<ItemCreateResponse>()).create();
                    ItemCreateResponse response = gson.fromJson(data.toString(), ItemCreateResponse.class);
                    completeBlock.onComplete(true, response, response.createdItem == null ? "云端未找到该商品" : null);
                } catch (Exception e) {
                    e.printStackTrace();
                    completeBlock.onComplete(false, null, ExtFunc.getExceptionTrace(e));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            completeBlock.onComplete(false, null, ExtFunc.getExceptionTrace(e));
        }
    }

    /**
     * Adds a new item (ID 0) to the tenant's archive, or changes the item with that ID, through
     * client/clientitems/UpdateItems, and stores the answer's item locally. On success the answer's createdItem is the item as the
     * archive stored it.
     */
    public static void createCloudItem(ItemInfo itemInfo, AsyncCompleteBlock<ItemCreateResponse> completeBlock) {
        try {
            JSONObject param = new JSONObject();
            param.put("Item", new JSONObject(new Gson().toJson(itemInfo)));
            param.put("ItemDetail", new org.json.JSONArray());
            Http.asyncPost(ApplicationEx.fullUrl("client/clientitems/UpdateItems"), param, true, (code, data, message) -> {
                if (code != HttpResultCode.SUCCESS) {
                    completeBlock.onComplete(false, null, message);
                    return;
                }
                try {
                    Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<ItemInfo>()).create();
                    ItemCreateResponse response = new ItemCreateResponse();
                    response.createdItem = gson.fromJson(data.getJSONObject("Data").toString(), ItemInfo.class);
                    java.util.ArrayList<ItemInfo> stored = new java.util.ArrayList<>();
                    stored.add(response.createdItem);
                    DbBase.insertOrUpdateItemInfos(stored);
                    completeBlock.onComplete(true, response, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    completeBlock.onComplete(false, null, ExtFunc.getExceptionTrace(e));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            completeBlock.onComplete(false, null, ExtFunc.getExceptionTrace(e));
        }
    }
}
