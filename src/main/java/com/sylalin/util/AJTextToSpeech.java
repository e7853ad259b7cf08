package com.sylalin.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.sylalin.epos.ApplicationEx;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Speaks prompts (amounts paid, item names) through the device's text-to-speech engine in
 * Chinese. All instances share one engine, started by preInit or by the first speak; text given
 * before the engine is ready is spoken once it is.
 */
public class AJTextToSpeech {
    private static AJTextToSpeech sInstance;
    private static TextToSpeech sEngine;
    /** 0 not started, 1 starting, 2 ready, -1 failed. */
    private static int sState;
    private static final ArrayList<String> sPending = new ArrayList<>();
    private static int sUtteranceId;

    private final Context mContext;

    public AJTextToSpeech(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The shared instance, on the application context. */
    public static synchronized AJTextToSpeech shareInstance() {
        if (sInstance == null) {
            sInstance = new AJTextToSpeech(ApplicationEx.getContext());
        }
        return sInstance;
    }

    /** Starts the engine ahead of the first prompt, so that it is not delayed. */
    public void preInit() {
        synchronized (AJTextToSpeech.class) {
            if (sState == 0 || sState == -1) {
                sState = 1;
                sEngine = new TextToSpeech(mContext, AJTextToSpeech::onInit);
            }
        }
    }

    /** Adds the text to the spoken queue; empty text is ignored. */
    public void speak(String text) {
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        synchronized (AJTextToSpeech.class) {
            if (sState == 2) {
                say(text);
                return;
            }
            sPending.add(text);
        }
        preInit();
    }

    private static void onInit(int status) {
        synchronized (AJTextToSpeech.class) {
            if (status != TextToSpeech.SUCCESS || sEngine == null) {
                Log.debug("AJTextToSpeech init failed: " + status);
                sState = -1;
                sPending.clear();
                return;
            }
            int result = sEngine.setLanguage(Locale.CHINA);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.debug("AJTextToSpeech: no Chinese voice, result " + result);
            }
            sState = 2;
            for (String text : sPending) {
                say(text);
            }
            sPending.clear();
        }
    }

    private static void say(String text) {
        sEngine.speak(text, TextToSpeech.QUEUE_ADD, null, "AJTextToSpeech" + (++sUtteranceId));
    }
}
