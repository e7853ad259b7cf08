package com.sylalin.epos.pojo;

import com.sylalin.epos.dao.ItemInfo;

import java.io.Serializable;

/**
 * Answer of the cloud item look-up (VMReact.queryCloudItem): the item that the cloud library
 * created in the tenant's archive for a scanned code, or null when it knows none.
 */
public class ItemCreateResponse implements Serializable {
    public ItemInfo createdItem;
}
