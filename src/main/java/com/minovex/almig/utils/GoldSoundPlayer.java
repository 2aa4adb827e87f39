/*
 * Plays a single coin sound loaded once into a SoundPool owned by a lazily created singleton;
 * playGold posts the playback to the main thread with a 20 ms delay.
 */
package com.minovex.almig.utils;

import android.media.AudioManager;
import android.media.SoundPool;

import com.runnovel.reader.R;

/**
 * 金币音效播放
 *
 */
public class GoldSoundPlayer {

    private static GoldSoundPlayer INSTANCE;
    private SoundPool soundPool;
    private int soundId;

    private GoldSoundPlayer() {
        // Allows up to 10 simultaneous streams on the system stream type.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        // The returned id is what playGold passes to play.
        soundId = soundPool.load(AppContext2.getContext(), R.raw.music_gold, 1);
    }

    public static GoldSoundPlayer getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new GoldSoundPlayer();
        }
        return INSTANCE;
    }

    public void playGold() {
        ThreadUtils.runOnMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (soundPool != null) {
                    //参数依次为 id,左声道，右声道，优先级，循环次数，速率
                    soundPool.play(soundId, 1, 1, 100, 0, 1);
                }
            }
        }, 20);
    }
}
