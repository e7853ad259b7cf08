package com.sylalin.epos.common;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 全局消息，观察者总是在主线程收到。
 * <p>
 * 调用方使用的代码：-1 提示信息(data 标题, userInfo 内容)，2 设置会员，3 会员充值或退充值完成，
 * 5 付款取消，6 付款成功，7 付款数据变化，8 现金与找零，9 盘点数量修改，14 关闭浮层，
 * 15 进入盘点，16 回到销售，17 进入要货盘点，20 进入预包装，28 进入日清，29 用户操作，
 * 38/39/43/44/47 打开储值与积分类对话框，46 储值付款，48 空闲锁屏。
 */
public class GlobalEvent {
    private static final EventBus<GlobalEvent> sBus = new EventBus<>(event -> "GlobalEvent " + event.code);

    public final int code;
    public final Object data;
    public final Object userInfo;

    public GlobalEvent(int code, Object data, Object userInfo) {
        this.code = code;
        this.data = data;
        this.userInfo = userInfo;
    }

    public static void post(int code, Object data) {
        post(code, data, null);
    }

    public static void post(int code, Object data, Object userInfo) {
        sBus.post(new GlobalEvent(code, data, userInfo));
    }

    /**
     * 观察全局消息。从主线程发出的消息立即送达，从其它线程发出的投递到主线程。
     * 观察者抛出的异常只记入日志，不会终止观察。
     *
     * @param observer 观察者
     * @return 用于 {@link #removeObserve(Disposable)}
     */
    public static Disposable addObserve(Consumer<GlobalEvent> observer) {
        return sBus.addObserve(observer);
    }

    public static void removeObserve(Disposable disposable) {
        EventBus.removeObserve(disposable);
    }
}
