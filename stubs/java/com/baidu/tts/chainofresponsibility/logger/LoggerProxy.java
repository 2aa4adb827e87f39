// Stand-in for Baidu TTS's LoggerProxy: the engine's own log switch.
package com.baidu.tts.chainofresponsibility.logger;

public class LoggerProxy {
    public static void printable(boolean enable) {}
}
