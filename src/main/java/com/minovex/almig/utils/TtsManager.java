/*
 * Reads queued novel text aloud through a speech synthesizer library. The constructor resolves the
 * offline model directory when storage permission allows, builds the voice resource config and
 * calls init. init picks mixed mode if both model files are readable and online-only otherwise,
 * authorizes offline use, and applies voice parameters. speakPending joins the static pendingTexts
 * queue into one utterance. The listener posts progress as "DrawLine" events and completion as
 * "IsTurn" events on EventBus. Playback state lives in static fields shared by all instances.
 */
package com.minovex.almig.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.minovex.almig.BKApplication;
import com.minovex.almig.BaiduConfig;
import com.minovex.almig.data.EvMsg;
import com.minovex.almig.mgr.SettingMgr;
import com.runnovel.reader.R;

import common.base.app.storage.StorageUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TtsManager {

    private static final String TAG = "TAG_VOICE";
    private static final String MODEL_DIR_NAME = "baiduTTS";
    public SpeechSynthesizer synthesizer;//语音合成对象
    /**
     * Set true by speakPending and false by stopSpeaking.
     */
    public static boolean isSpeaking;//是否朗读
    /**
     * Items may end with an "@" marker, which speakPending strips before joining.
     */
    public static Vector<String> pendingTexts = new Vector<>();//待朗读小说文本文章
    /**
     * loadSpeaker uses this as an index into speedOptions, while init passes the raw number as the
     * speed parameter.
     */
    public static int speed = 5;//语速
    /**
     * Index into voiceNames, so it must stay below that array's length.
     */
    public static int speaker = 2;//发音人
    /**
     * togglePause flips this and onSynthesizeStart sets it true; togglePause chooses pause or
     * resume from it.
     */
    public static boolean isResumed = false;//朗读是否为继续播放状态
    private VoiceResourceConfig modelFiles;//voice资源配置对象
    private String modelDirPath;//离线资源文件夹路径
    private TtsMode mode = TtsMode.MIX;//模式
    private TtsCallback callback;//回调
    private List<String> speedOptions;//语速选项
    private List<String> voiceNames;//音色
    private Context context;
    /**
     * Number of queued items at the last speakPending call, used to scale progress events.
     */
    private int pendingCount = 0;//待朗读数
    /**
     * Set by authorize; onError reads it to choose which message to show.
     */
    private boolean authFailed;//是否授权失败
    /**
     * Holds the scaled value from the last progress callback, and is -1 before any progress
     * arrives.
     */
    private int lastProgress = -1;


    public TtsManager(Context context) {
        this.context = context;
        // On API 23 and above, storage permission is checked at runtime. If it is missing, a
        // request is raised and modelDirPath stays unset. The cast requires context to be an
        // Activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                initModelPath();
            }
        } else {
            initModelPath();
        }

        // The voice config and init run whatever the permission outcome.
        modelFiles = new VoiceResourceConfig(context, "VOICE_DUXY");
        init();
    }

    /**
     * Both the text and voice model files must be readable; the first unreadable one is logged and
     * makes the check return false.
     */
    private boolean checkModelFiles() {
        String[] names = {
                modelFiles.getTextModelPath(),
                modelFiles.getVoiceModelPath(),
        };
        for (String path : names) {
            File f = new File(path);
            if (!f.canRead()) {
                LogUtils.logTagDebug(TAG, "初始化失败,离线语音包文件不存在或者不可读取  f " + f.getName() + " path " + path);
                return false;
            }
        }
        return true;
    }

    /**
     * 离线朗读前的授权
     */
    private boolean authorize() {
        // Called only when offline models exist. On failure, init returns before the model paths,
        // voice parameters and initTts are applied.
        AuthInfo authInfo = synthesizer.auth(mode);
        if (!authInfo.isSuccess()) {
            String erroMsg = authInfo.getTtsError().getDetailMessage();
            LogUtils.logTagVerbose(TAG, "auth error " + erroMsg);
            authFailed = true;//授权失败
            return false;
        }
        LogUtils.logTagVerbose(TAG, "auth success ");
        authFailed = false;
        return true;
    }

    public void init() {

        voiceNames = Arrays.asList(context.getResources().getStringArray(R.array.array_voice_name));
        speedOptions = Arrays.asList(context.getResources().getStringArray(R.array.array_read_bk_speed));
        LoggerProxy.printable(false);
        // Readable model files give MIX, which can use the offline models; otherwise ONLINE.
        boolean isOfflineExist = checkModelFiles();
        if (isOfflineExist) {
            mode = TtsMode.MIX;
        } else {
            mode = TtsMode.ONLINE;
        }
        synthesizer = SpeechSynthesizer.getInstance();
        synthesizer.setContext(context);
        synthesizer.setSpeechSynthesizerListener(new TtsSynthesizerListener());

        // 设置appId，appKey，secretKey
        int result = synthesizer.setAppId(BaiduConfig.getBaiduAppId());
        LogUtils.logTagVerbose(TAG, "setAppId" + " result code=" + result);
        result = synthesizer.setApiKey(BaiduConfig.getBaiduAppKey(), BaiduConfig.getBaiduAppSecret());
        LogUtils.logTagVerbose(TAG, "setApiKey" + " result code=" + result);

        if (isOfflineExist) {//离线资源
            if (!authorize()) {
                return;
            }
            // 指定文本模型
            synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, modelFiles.getTextModelPath());
            // 声学模型
            synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, modelFiles.getVoiceModelPath());

        }


        // 发音人
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        // 设置合成的音量
        synthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9");
        // 语速
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, speed + "");
        // 设置合成的语调
        synthesizer.setParam(SpeechSynthesizer.PARAM_PITCH, "5");
        // 设置合成的混合模式
        synthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_NETWORK);
        // 音频流类型：2 即 AudioManager.STREAM_RING
        synthesizer.setAudioStreamType(AudioManager.STREAM_RING);

        // The result code is only logged.
        result = synthesizer.initTts(mode);

        LogUtils.logTagVerbose(TAG, "initTts" + " result code=" + result);

    }

    /**
     * 否含有拉丁语或者中文
     */
    private boolean containsLatinOrChinese(String text) {


        // Three tests: an ASCII letter anywhere, the whole text being exactly one character in
        // U+4E00..U+9FA5, or such a character anywhere via containsChinese. For example, "123!"
        // fails all three and "第1章" passes the last.
        boolean contains = text.matches(".*[a-zA-Z].*");
        boolean isChinese = text.matches("[\\u4e00-\\u9fa5]");

        return contains || isChinese || containsChinese(text);
    }

    /**
     * 步骤1，初始化模型路径
     */
    private void initModelPath() {
        // Computed once; later calls keep the first path.
        if (modelDirPath == null) {
            modelDirPath = StorageUtils.getStorageDir(BKApplication.appContext)
                    + File.separator + MODEL_DIR_NAME;
        }
    }

    /**
     * 判断字符串中是否包含中文
     *
     * @param str 待校验字符串
     * @return 是否为中文
     * @warn 不能校验是否为中文标点符号
     */
    private boolean containsChinese(String str) {
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        // find succeeds on the first matching character anywhere in the string.
        if (m.find()) {
            return true;
        }
        return false;
    }

    private void speakText(String ss) {
        // Text with no letters or Chinese characters is not spoken; instead an "IsTurn" event is
        // posted, the same event a finished utterance produces.
        if (containsLatinOrChinese(ss)) {
            loadSpeaker();
            synthesizer.speak(ss);
        } else {
            EventBus.getDefault().post(new EvMsg("IsTurn"));
        }
    }

    /**
     * 继续播放
     */
    public void resume() {
        synthesizer.resume();
        isResumed = true;
    }

    public void stopSpeaking() {
        isSpeaking = false;
        SettingMgr.getInstance().saveBKVolumeFlipEnable(true);
        // stop ends the current utterance, and the pause that follows also leaves the engine
        // paused.
        synthesizer.stop();
        synthesizer.pause();
    }

    public String getVoiceName() {
        if (modelFiles != null) {
            return modelFiles.voiceType;
        } else {
            return "VOICE_DEFAULT";
        }

    }

    public void speak(int speaker, String voiceType) {
        // Stops playback, switches speaker and voice type, reloads the model, then rereads the
        // whole pending queue from its start.
        stopPlayback();
        this.speaker = speaker;
        modelFiles.setVoiceType(voiceType);
        loadSpeaker();
        speakPending();
    }

    /**
     * 暂停播放
     */
    public void pause() {
        synthesizer.pause();
        isResumed = false;
    }

    public void togglePause() {
        // Relies on isResumed matching the engine state to choose pause or resume.
        if (isResumed) {
            synthesizer.pause();
            isResumed = false;
        } else {
            synthesizer.resume();
            isResumed = true;
        }
    }

    /**
     * 朗读待朗读集合中的文本
     */
    public void speakPending() {
        isSpeaking = true;
        // Captured before joining, so progress scaling uses the queue size at this moment.
        pendingCount = pendingTexts.size();
        StringBuilder sb = new StringBuilder();
        for (String item : pendingTexts) {
            // Strips one trailing "@", so "abc@" becomes "abc".
            if (item.endsWith("@")) {
                sb.append(item.substring(0, item.length() - 1));
            } else {
                sb.append(item);
            }
        }
        speakText(sb.toString());
    }

    /**
     * 加载发音人
     */
    public void loadSpeaker() {
        // Applies the speaker name, reloads the voice model for the current voice type, then
        // resets speed from speedOptions. speakText calls this before each utterance, so speaker
        // or speed changes apply to the next one.
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, voiceNames.get(speaker));
        int result = synthesizer.loadModel(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, modelFiles.getVoiceModelPath());
        LogUtils.logTagVerbose(TAG, "loadModel result code=" + result);
        //更新语速
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, speedOptions.get(speed));
    }

    public void setCallback(TtsCallback callback) {
        this.callback = callback;
    }

    public void stopPlayback() {
        isResumed = false;
        synthesizer.stop();
    }

    public boolean isModelAvailable() {
        // True when offline models are readable or the network is up; either one lets one of the
        // two modes work.
        return checkModelFiles() || NetworkUtils.isConnected(context);
    }

    public interface TtsCallback {
        void showMessage(String message);
    }

    class TtsSynthesizerListener implements SpeechSynthesizerListener {

        @Override
        public void onSynthesizeStart(String uttId) {
            // Marks playback active as soon as synthesis begins, so togglePause will pause next.
            TtsManager.isResumed = true;
        }

        @Override
        public void onSynthesizeDataArrived(String uttId, byte[] audioData, int progress, int engineType) {
        }

        @Override
        public void onSynthesizeFinish(String uttId) {
        }

        @Override
        public void onSpeechStart(String uttId) {
        }


        @Override
        public void onSpeechProgressChanged(String uttId, int progress) {
            if (progress != lastProgress) {
                // Integer arithmetic maps the raw value. For example, progress 60 gives 15 + (20 -
                // 15) / 6 = 15 + 0 = 15. With pendingCount 10, DrawLine then receives (int) (10 *
                // 15 / 100.0) = 1.
                lastProgress = progress / 4 + (progress / 3 - progress / 4) / 6;
                EventBus.getDefault().post(new EvMsg("DrawLine", (int) (pendingCount * lastProgress / 100.0f)));
            }
        }

        @Override
        public void onSpeechFinish(String uttId) {
            // Posts the same "IsTurn" event that speakText sends for text it skips.
            EventBus.getDefault().post(new EvMsg("IsTurn"));
        }

        //当合成或者播放过程中出错时回调此接口
        @Override
        public void onError(String uttId, SpeechError error) {
            // The empty catch keeps exceptions from this handler from propagating out of the
            // synthesizer callback.
            try {
                LogUtils.logTagDebug(TAG, "onError " + uttId + " " + error.toString());
                // The network-init message is shown only when the device is offline, authorization
                // failed, playback is not active and a callback exists. Every other case gets the
                // auth-error message, shown as a toast when there is no callback.
                if (!NetworkUtils.isConnected(context) && authFailed && !isResumed && callback != null) {
                    callback.showMessage(BKApplication.appContext.getString(R.string.toast_voice_network_init_err));
                } else {
                    if (callback != null) {
                        callback.showMessage(BKApplication.appContext.getString(R.string.toast_voi_net_auth_err_ocur));
                    } else {
                        ToastUtils.showShort(BKApplication.appContext.getString(R.string.toast_voi_net_auth_err_ocur));
                    }

                }
                // Detaches the listener after any error, so later synthesizer callbacks no longer
                // reach this manager.
                if (synthesizer != null) {
                    synthesizer.setSpeechSynthesizerListener(null);
                }
            } catch (Exception e) {
            }
        }

    }


}
