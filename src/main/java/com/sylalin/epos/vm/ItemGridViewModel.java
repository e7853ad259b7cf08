package com.sylalin.epos.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sylalin.epos.dao.ItemCategory;
import com.sylalin.epos.dao.ItemInfo;

import java.util.ArrayList;

/**
 * A screen's state with an item grid: the calls of its {@link ItemGrid}, under the names the
 * screens use. The grid is the view model's own unless one is given.
 */
public class ItemGridViewModel extends ViewModel {
    protected final ItemGrid mItemGrid;

    public ItemGridViewModel() {
        this(new ItemGrid());
    }

    protected ItemGridViewModel(ItemGrid itemGrid) {
        mItemGrid = itemGrid;
    }

    /** Sets the value on the main thread, posts it from any other. */
    protected static <T> void publish(MutableLiveData<T> liveData, T value) {
        ItemGrid.publish(liveData, value);
    }

    public LiveData<ArrayList<ItemCategory>> getCategoryLiveData() {
        return mItemGrid.getCategoryLiveData();
    }

    public LiveData<ItemCategory> getCurrentCategoryLiveData() {
        return mItemGrid.getCurrentCategoryLiveData();
    }

    public void setCurrentCategoryLiveData(ItemCategory category) {
        mItemGrid.setCurrentCategory(category);
    }

    public LiveData<ArrayList<ItemInfo>> getItemInfoLiveData() {
        return mItemGrid.getItemInfoLiveData();
    }

    public LiveData<ArrayList<Integer>> getCategoryPageLiveData() {
        return mItemGrid.getCategoryPageLiveData();
    }

    public int fetchItemInfoF(int page) {
        return mItemGrid.fetchItemInfoF(page);
    }

    public void setItemInfosF(ArrayList<ItemInfo> itemInfos) {
        mItemGrid.setItemInfosF(itemInfos);
    }

    public int searchItemInfo(String text) {
        return mItemGrid.searchItemInfo(text);
    }
}
