package com.sylalin.epos.pojo;

import android.text.TextUtils;

import com.sylalin.epos.common.GCFunc;
import com.sylalin.epos.database.DbBase;

/**
 * The tenant's WeChat Pay account as set in the back end (downloaded settings with the same
 * names). wzf_wxpay_serverip is the face-pay authorisation server.
 */
public class WxPayParam {
    public String wzf_appid;
    public String wzf_mch_id;
    public String wzf_sub_mch_id;
    public String wzf_paternerkey;
    public String wzf_wxpay_serverip;

    /**
     * The current settings, or null while app id or merchant id is missing, i.e. WeChat Pay is
     * not open.
     */
    public static WxPayParam getInstance() {
        String appId = DbBase.getSysParam("wzf_appid", "");
        String mchId = DbBase.getSysParam("wzf_mch_id", "");
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(mchId)) {
            return null;
        }
        WxPayParam param = new WxPayParam();
        param.wzf_appid = appId;
        param.wzf_mch_id = mchId;
        param.wzf_sub_mch_id = DbBase.getSysParam("wzf_sub_mch_id", "");
        if (TextUtils.isEmpty(param.wzf_sub_mch_id)) {
            param.wzf_sub_mch_id = GCFunc.getWxPaySubMchId();
        }
        param.wzf_paternerkey = DbBase.getSysParam("wzf_paternerkey", "");
        param.wzf_wxpay_serverip = DbBase.getSysParam("wzf_wxpay_serverip", "");
        return param;
    }
}
