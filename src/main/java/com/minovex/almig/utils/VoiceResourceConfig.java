/*
 * Turns a voice-type constant into file paths for a text-to-speech text model and voice model
 * under an assets directory supplied by StorageUtils. The constructor resolves that directory
 * before calling setVoiceType, since every path is built from it. Later setVoiceType calls switch
 * voices by rebuilding both paths.
 */
package com.minovex.almig.utils;

import android.content.Context;

import java.io.File;

public class VoiceResourceConfig {


    /**
     * 默认发音人
     */
    public static final String DEFAULT_VOICE = "VOICE_DEFAULT";

    /**
     * 男声音色
     */
    public static final String MALE_VOICE = "VOICE_MALE";
    /**
     * 女声音色
     */
    public static final String FEMALE_VOICE = "VOICE_FEMALE";

    public static final String DUXY_VOICE = "VOICE_DUXY";

    public static final String DUYY_VOICE = "VOICE_DUYY";

    private String baseDir;

    public String voiceType;

    private String textModelPath;
    private String voiceModelPath;

    public VoiceResourceConfig(Context context, String voiceType) {
        this.baseDir = tts.resource.offline.util.StorageUtils.getAssetsDir(context.getApplicationContext());
        setVoiceType(voiceType);
        this.voiceType = voiceType;
    }

    public String getVoiceModelPath() {
        return voiceModelPath;
    }

    public String getTextModelPath() {
        return textModelPath;
    }

    /**
     * An unknown or null type throws a RuntimeException after voiceType has already been set,
     * leaving the previous paths unchanged.
     */
    public void setVoiceType(String voiceType) {
        this.voiceType = voiceType;
        String voice = "";
        if (MALE_VOICE.equals(voiceType)) {
            voice = "bd_etts_common_speech_m15_mand_eng_high_am-mix_v3.0.0_20170505.dat";
        } else if (FEMALE_VOICE.equals(voiceType)) {
            voice = "bd_etts_common_speech_f7_mand_eng_high_am-mix_v3.0.0_20170512.dat";
        } else if (DUXY_VOICE.equals(voiceType)) {
            voice = "bd_etts_common_speech_yyjw_mand_eng_high_am-mix_v3.0.0_20170512.dat";
        } else if (DUYY_VOICE.equals(voiceType)) {
            voice = "bd_etts_common_speech_as_mand_eng_high_am_v3.0.0_20170516.dat";
        } else if (DEFAULT_VOICE.equals(voiceType)) {
            // The default type uses the text model file as its voice model too.
            voice = "bd_etts_text.dat";
        } else {
            throw new RuntimeException("voice type is not in list");
        }
        // The text model file is the same for every voice; only the voice model path varies.
        textModelPath = baseDir + File.separator + "bd_etts_text.dat";
        voiceModelPath = baseDir + File.separator + voice;
    }


}
