package com.sylalin.util;

import android.content.Context;
import android.media.MediaPlayer;

/** Plays the app's short sound prompts, kept as raw resources named by the caller. */
public class MediaPlayerUtil {
    private MediaPlayerUtil() {
    }

    /**
     * Plays res/raw/&lt;name&gt; once and releases the player when it ends. A name with no such
     * resource, or a sound the device cannot play, is logged and skipped.
     */
    public static void play(Context context, String name) {
        if (context == null || name == null) {
            return;
        }
        int resId = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        if (resId == 0) {
            Log.debug("MediaPlayerUtil: no sound named " + name);
            return;
        }
        MediaPlayer player = MediaPlayer.create(context.getApplicationContext(), resId);
        if (player == null) {
            Log.debug("MediaPlayerUtil: cannot play " + name);
            return;
        }
        player.setOnCompletionListener(MediaPlayer::release);
        player.setOnErrorListener((mp, what, extra) -> {
            mp.release();
            return true;
        });
        player.start();
    }
}
