package com.sylalin.epos.pojo;

import android.text.TextUtils;

import com.sylalin.epos.common.GCFunc;
import com.sylalin.util.ExtFunc;

/**
 * The tenant's account with the aggregated pay service (downloaded setting SissPayCode) and this
 * device's id with it.
 */
public class SylaLinPayParam {
    public String app_id;
    public String device_id;

    /**
     * The current settings, or null when no app id is set, i.e. the service is not open.
     */
    public static SylaLinPayParam getInstance() {
        String appId = GCFunc.getSxPayAppId();
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        SylaLinPayParam param = new SylaLinPayParam();
        param.app_id = appId;
        param.device_id = GCFunc.getPayDeviceId();
        if (TextUtils.isEmpty(param.device_id)) {
            param.device_id = ExtFunc.uuid();
        }
        return param;
    }
}
