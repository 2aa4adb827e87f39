// Stand-in for Baidu TTS's SpeechSynthesizer: it makes no sound, but reports each utterance as
// spoken, in order, with the engine's callbacks on the main thread. Its licence check (auth) always
// refuses, as a licence server does for keys it does not know; an engine that was never
// initialised reports an error for each utterance.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.auth.TtsError;

import java.util.ArrayDeque;

public class SpeechSynthesizer {
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String PARAM_SPEAKER = "spd_speaker";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_HIGH_SPEED_NETWORK = "HIGH_SPEED_NETWORK";
    private static final int PROGRESS_STEPS = 4;
    private static final long STEP_MILLIS = 150;
    private static SpeechSynthesizer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Steps still to report: each utterance is start, then PROGRESS_STEPS progress steps, then finish. */
    private final ArrayDeque<Runnable> steps = new ArrayDeque<>();
    private SpeechSynthesizerListener listener;
    private int nextId;
    private boolean paused, running, initialized;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) instance = new SpeechSynthesizer();
        return instance;
    }

    public void setContext(Context context) {}

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) { this.listener = listener; }

    public int setAppId(String appId) { return 0; }

    public int setApiKey(String apiKey, String secretKey) { return 0; }

    public int setParam(String key, String value) { return 0; }

    public int setAudioStreamType(int streamType) { return 0; }

    public AuthInfo auth(TtsMode mode) { return new AuthInfo(new TtsError("licence refused for app id and key")); }

    /** Starts afresh: nothing queued, not paused. */
    public synchronized int initTts(TtsMode mode) {
        stop();
        initialized = true;
        return 0;
    }

    public int loadModel(String modelFile, String speechModelFile) { return 0; }

    /** Queues text behind the utterances before it; returns 0 (an engine never initialised: -1). */
    public synchronized int speak(String text) {
        String id = String.valueOf(nextId++);
        if (!initialized) {
            handler.post(() -> { if (listener != null) listener.onError(id, new SpeechError(-1, "engine not initialized")); });
            return -1;
        }
        int length = text.length();
        steps.add(() -> {
            SpeechSynthesizerListener l = listener;
            if (l == null) return;
            l.onSynthesizeStart(id);
            l.onSynthesizeFinish(id);
            l.onSpeechStart(id);
        });
        for (int i = 1; i <= PROGRESS_STEPS; i++) {
            int progress = length * i / PROGRESS_STEPS;
            steps.add(() -> { if (listener != null) listener.onSpeechProgressChanged(id, progress); });
        }
        steps.add(() -> { if (listener != null) listener.onSpeechFinish(id); });
        schedule();
        return 0;
    }

    /** Holds the queue at its next step; with nothing queued there is nothing to pause. */
    public synchronized int pause() {
        if (!steps.isEmpty()) paused = true;
        return 0;
    }

    public synchronized int resume() {
        paused = false;
        schedule();
        return 0;
    }

    /** Drops every queued utterance. */
    public synchronized int stop() {
        steps.clear();
        paused = false;
        return 0;
    }

    private void schedule() {
        if (running || paused || steps.isEmpty()) return;
        running = true;
        handler.postDelayed(this::step, STEP_MILLIS);
    }

    private void step() {
        Runnable next;
        synchronized (this) {
            running = false;
            if (paused || steps.isEmpty()) return;
            next = steps.poll();
        }
        next.run();
        synchronized (this) { schedule(); }
    }
}
