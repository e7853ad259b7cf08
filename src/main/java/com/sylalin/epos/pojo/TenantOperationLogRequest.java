package com.sylalin.epos.pojo;

import com.sylalin.epos.dao.TenantOperationLogDetail;
import com.sylalin.util.ExtFunc;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Body of platform/api/Tenant/AddTenantOperationLog: the menu-use log rows kept since the last
 * upload, signed with msg_signature (GCFunc.createSign over signMap()).
 */
public class TenantOperationLogRequest {
    public long tenantId;
    public int sendQty;
    public Date operDate;
    public ArrayList<TenantOperationLogDetail> logDetails;
    public String msg_signature;

    /**
     * The scalar fields that the signature covers, as the text the request sends them with (dates
     * in the request's yyyy-MM-dd'T'HH:mm:ss form).
     */
    public HashMap<String, String> signMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("tenantId", String.valueOf(tenantId));
        map.put("sendQty", String.valueOf(sendQty));
        map.put("operDate", operDate == null ? "" : ExtFunc.getDateStr(operDate, "yyyy-MM-dd'T'HH:mm:ss"));
        return map;
    }
}
