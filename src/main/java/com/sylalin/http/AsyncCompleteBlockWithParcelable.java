/*
 * Lets a completion callback travel inside a Bundle by parcelling only an id. writeToParcel
 * registers the instance in a static map under that id, and CREATOR reads the id back and returns
 * the registered object.
 */
package com.sylalin.http;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 可以放进 Bundle 的完成回调，供对话框的 arguments 使用。
 * <p>
 * 回调本身是一段代码，无法真正序列化：写入 Parcel 时只写一个编号，并把回调登记在本进程内；
 * 从 Parcel 读回时按编号取回同一个回调。进程被回收后编号找不到回调，读回的结果为 null。
 *
 * @param <T> 结果类型
 */
public abstract class AsyncCompleteBlockWithParcelable<T> implements Parcelable {
    private static final AtomicInteger sNextId = new AtomicInteger(1);
    private static final Map<Integer, AsyncCompleteBlockWithParcelable<?>> sBlocks = new ConcurrentHashMap<>();

    /**
     * Ids start at 1 and are unique per instance within the process.
     */
    private final int mId = sNextId.getAndIncrement();

    public abstract void onComplete(boolean success, T data, String errMessage);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the same instance again only replaces its map entry with itself.
        sBlocks.put(mId, this);
        dest.writeInt(mId);
    }

    public static final Creator<AsyncCompleteBlockWithParcelable<?>> CREATOR = new Creator<AsyncCompleteBlockWithParcelable<?>>() {
        @Override
        public AsyncCompleteBlockWithParcelable<?> createFromParcel(Parcel source) {
            // Returns the very object that was written, not a copy, so state set on it before
            // parcelling is still there.
            return sBlocks.get(source.readInt());
        }

        @Override
        public AsyncCompleteBlockWithParcelable<?>[] newArray(int size) {
            return new AsyncCompleteBlockWithParcelable<?>[size];
        }
    };
}
