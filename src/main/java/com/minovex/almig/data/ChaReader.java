/*
 * Server answer for a chapter, whose text is in chapter.body.
 */
package com.minovex.almig.data;

/**
 * One chapter's text.
 */
public class ChaReader extends BDATA {
    public ChapData chapter;

    public static class ChapData {
        public String body;
    }
}
