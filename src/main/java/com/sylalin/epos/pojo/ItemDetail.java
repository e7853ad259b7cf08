package com.sylalin.epos.pojo;

import java.io.Serializable;

/**
 * A component row of a suit item (client/clientitems/ItemDetailQuery), sent back whole with
 * UpdateItems; a removed row goes as its Id and Qty only.
 */
public class ItemDetail implements Serializable {
    public int ID;
    public double qty;
}
