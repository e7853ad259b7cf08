package com.sylalin.epos.dao;

import com.google.gson.annotations.SerializedName;
import com.sylalin.epos.annotation.Column;
import com.sylalin.epos.annotation.Table;

/**
 * One system setting (t_sys_system), a key and its text value. The server's settings
 * (client/clientsystem/clientsetting) and the device's own settings share the table.
 */
@Table("t_sys_system")
public class SysParam {
    @Column
    @SerializedName("Key")
    public String key;

    @Column
    @SerializedName("Value")
    public String value;

    public SysParam() {
    }

    public SysParam(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
