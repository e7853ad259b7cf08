package com.sylalin.epos.vm;

import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sylalin.epos.dao.ItemCategory;
import com.sylalin.epos.dao.ItemInfo;
import com.sylalin.epos.database.DbBase;

import java.util.ArrayList;

/**
 * The item grid of the screens that pick items: the item categories, the current category, the
 * items shown (one page of the category or the given items) and the page numbers of the current
 * category. The lists are single ArrayList instances, cleared and refilled, never replaced,
 * because the screens hand them to their adapters once.
 */
public class ItemGrid {
    /** Items per page of the item grid. */
    public static final int ITEM_PAGE_SIZE = 24;

    protected final ArrayList<ItemCategory> mCategories = new ArrayList<>();
    protected final MutableLiveData<ArrayList<ItemCategory>> mCategoryLiveData = new MutableLiveData<>(mCategories);
    protected final MutableLiveData<ItemCategory> mCurrentCategory = new MutableLiveData<>();
    protected final ArrayList<ItemInfo> mItemInfos = new ArrayList<>();
    protected final MutableLiveData<ArrayList<ItemInfo>> mItemInfoLiveData = new MutableLiveData<>(mItemInfos);
    protected final ArrayList<Integer> mCategoryPages = new ArrayList<>();
    protected final MutableLiveData<ArrayList<Integer>> mCategoryPageLiveData = new MutableLiveData<>(mCategoryPages);
    protected boolean mCategoriesLoaded = false;

    /** Sets the value on the main thread, posts it from any other. */
    protected static <T> void publish(MutableLiveData<T> liveData, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(value);
        } else {
            liveData.postValue(value);
        }
    }

    /** Loads the item categories once; later calls keep the list the screens already show. */
    public void init() {
        if (!mCategoriesLoaded) {
            mCategoriesLoaded = true;
            mCategories.clear();
            mCategories.addAll(DbBase.getValidItemCategories());
            publish(mCategoryLiveData, mCategories);
        }
    }

    public LiveData<ArrayList<ItemCategory>> getCategoryLiveData() {
        return mCategoryLiveData;
    }

    public LiveData<ItemCategory> getCurrentCategoryLiveData() {
        return mCurrentCategory;
    }

    public void setCurrentCategory(ItemCategory category) {
        publish(mCurrentCategory, category);
    }

    public LiveData<ArrayList<ItemInfo>> getItemInfoLiveData() {
        return mItemInfoLiveData;
    }

    /** The page numbers (1..n) of the current category. */
    public LiveData<ArrayList<Integer>> getCategoryPageLiveData() {
        return mCategoryPageLiveData;
    }

    /**
     * Shows one page of the current category (the list is replaced); page 0 also recounts the
     * category's pages. Returns the number of items on the page.
     */
    public int fetchItemInfoF(int page) {
        ItemCategory category = mCurrentCategory.getValue();
        ArrayList<ItemInfo> items = DbBase.getItemInfos(category, page, ITEM_PAGE_SIZE);
        mItemInfos.clear();
        mItemInfos.addAll(items);
        if (page == 0) {
            int count = 0;
            while (category != null && DbBase.getItemInfos(category, count, ITEM_PAGE_SIZE).size() == ITEM_PAGE_SIZE
                    && !DbBase.getItemInfos(category, count + 1, ITEM_PAGE_SIZE).isEmpty()) {
                count++;
            }
            mCategoryPages.clear();
            for (int i = 0; i <= count; i++) {
                mCategoryPages.add(i + 1);
            }
            publish(mCategoryPageLiveData, mCategoryPages);
        }
        publish(mItemInfoLiveData, mItemInfos);
        return items.size();
    }

    /** Shows the given items in the grid instead of a category page. */
    public void setItemInfosF(ArrayList<ItemInfo> itemInfos) {
        mItemInfos.clear();
        if (itemInfos != null) {
            mItemInfos.addAll(itemInfos);
        }
        publish(mItemInfoLiveData, mItemInfos);
    }

    /** Shows the items matching the text (code, name or mnemonic); returns how many. */
    public int searchItemInfo(String text) {
        ArrayList<ItemInfo> items = TextUtils.isEmpty(text) ? new ArrayList<>() : DbBase.getItemInfos(text);
        setItemInfosF(items);
        return items.size();
    }
}
