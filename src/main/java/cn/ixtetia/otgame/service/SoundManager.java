/*
 * Eager singleton that plays one positive sound through a SoundPool with a single stream on the
 * music channel. init must run before play or release, since init creates the pool and loads the
 * sound.
 */
package cn.ixtetia.otgame.service;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import cn.ixtetia.otgame.R;

public class SoundManager {

    private SoundPool credit_soundPool;
    private int credit_positive_soundId;

    private static SoundManager instance = new SoundManager();

    public static SoundManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        credit_soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        credit_positive_soundId = credit_soundPool.load(context, R.raw.positive_sound, 1);
    }

    public void release() {
        credit_soundPool.release();
    }

    public void play_creditPositive() {
        // Full volume on both sides, priority 0, no loop, normal rate.
        credit_soundPool.play(credit_positive_soundId, 1, 1, 0, 0, 1);
    }
}
