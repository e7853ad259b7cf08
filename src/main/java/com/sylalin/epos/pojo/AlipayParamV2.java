package com.sylalin.epos.pojo;

import android.text.TextUtils;

import com.sylalin.epos.common.GCFunc;

/**
 * The tenant's Alipay account as set in the back end (downloaded settings AliPayApp_Id and
 * AliStoreId).
 */
public class AlipayParamV2 {
    public String app_id;
    public String store_id;

    /**
     * The current settings, or null when no Alipay app id is set, i.e. Alipay is not open.
     */
    public static AlipayParamV2 getInstance() {
        String appId = GCFunc.getAliPayAppId();
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        AlipayParamV2 param = new AlipayParamV2();
        param.app_id = appId;
        param.store_id = GCFunc.getAliPayStoreId();
        return param;
    }
}
