// Stand-in for Baidu TTS's SpeechSynthesizer: it makes no sound. It knows no app id or key, so, as
// the real engine does for keys it does not know, its licence check (auth) refuses, and in either
// mode every utterance is refused through the listener's onError, on the main thread.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.auth.TtsError;

public class SpeechSynthesizer {
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String PARAM_SPEAKER = "spd_speaker";
    public static final String PARAM_VOLUME = "vol";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_PITCH = "pit";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_HIGH_SPEED_NETWORK = "HIGH_SPEED_NETWORK";
    private static final String REFUSED = "app id and key refused";
    private static SpeechSynthesizer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SpeechSynthesizerListener listener;
    private int nextId;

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

    public AuthInfo auth(TtsMode mode) { return new AuthInfo(new TtsError(REFUSED)); }

    public int initTts(TtsMode mode) { return 0; }

    public int loadModel(String modelFile, String speechModelFile) { return 0; }

    /** Takes the text and reports it refused. */
    public synchronized int speak(String text) {
        String id = String.valueOf(nextId++);
        handler.post(() -> { if (listener != null) listener.onError(id, new SpeechError(-1, REFUSED)); });
        return 0;
    }

    public int pause() { return 0; }

    public int resume() { return 0; }

    public int stop() { return 0; }
}
