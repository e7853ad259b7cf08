package com.sylalin.epos.pojo;

/**
 * An id-name pair of a pick list, e.g. a service type of the stored services.
 */
public class Node {
    public int ID;
    public String name;
}
