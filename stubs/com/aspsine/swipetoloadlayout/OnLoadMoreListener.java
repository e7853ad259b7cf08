// Part of the stand-in for the SwipeToLoadLayout library, which no registry serves.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
