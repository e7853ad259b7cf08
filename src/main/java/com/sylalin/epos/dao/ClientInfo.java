package com.sylalin.epos.dao;

import com.google.gson.annotations.SerializedName;
import com.sylalin.epos.annotation.Column;
import com.sylalin.epos.annotation.Table;

/**
 * This till as the server registered it (client/clientsystem/clientinfo), kept as the single row
 * of t_sys_client_info.
 */
@Table("t_sys_client_info")
public class ClientInfo {
    /** The till's code; bill numbers and Goods-DeviceID use it. */
    @Column
    @SerializedName("ClientCode")
    public String clientCode;

    @Column
    @SerializedName("PosId")
    public int posId;

    /** "Y" when this till may take member savings. */
    @Column
    @SerializedName("HasMemberSavingGrant")
    public String hasMemberSavingGrant;

    public ClientInfo() {
    }
}
