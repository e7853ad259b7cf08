package com.sylalin.rfcard;

import android.os.Looper;

import com.sylalin.http.GCD;
import com.sylalin.util.ExtFunc;
import com.sylalin.util.Log;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * What the NFC reader read, to whoever observes it (on the main thread): code 0 with the card
 * number in data, 1 with the reason a read failed (observers also know 2, a refused key).
 */
public class NfcReaderState {
    public static final int CODE_CARD = 0;
    public static final int CODE_ERROR = 1;

    private static final Subject<NfcReaderState> sBus = PublishSubject.<NfcReaderState>create().toSerialized();

    public final int code;
    public final String data;

    public NfcReaderState(int code, String data) {
        this.code = code;
        this.data = data;
    }

    public static void post(int code, String data) {
        sBus.onNext(new NfcReaderState(code, data));
    }

    /** Observes the reads; the observer runs on the main thread. */
    public static Disposable addObserve(Consumer<NfcReaderState> observer) {
        return sBus.subscribe(state -> {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                deliver(observer, state);
            } else {
                GCD.dispatch_async_in_main_thread(() -> deliver(observer, state));
            }
        });
    }

    public static void removeObserve(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private static void deliver(Consumer<NfcReaderState> observer, NfcReaderState state) {
        try {
            observer.accept(state);
        } catch (Throwable e) {
            Log.debug("NfcReaderState observer failed: " + ExtFunc.getExceptionTrace(e));
        }
    }
}
