package com.sylalin.epos.pojo;

import java.util.ArrayList;

/**
 * An entry of the main navigation bar. The name is also the key that the main activities switch
 * on.
 */
public class MainNavItem {
    public String name;

    public MainNavItem(String name) {
        this.name = name;
    }

    /** Entries of the standard edition (MainActivity). */
    public static ArrayList<MainNavItem> list() {
        return make("收银", "商品", "会员", "对账", "管店", "生意", "设置");
    }

    /** Entries of the fresh edition (FreshMainActivity). */
    public static ArrayList<MainNavItem> listFresh() {
        return make("收银", "商品", "会员", "对账", "管店", "生意", "传秤", "更多", "设置", "注销");
    }

    private static ArrayList<MainNavItem> make(String... names) {
        ArrayList<MainNavItem> items = new ArrayList<>();
        for (String name : names) {
            items.add(new MainNavItem(name));
        }
        return items;
    }
}
