/*
 * Server answer for one book's detail, with title, author, cover, category, long introduction,
 * tags, counts and latest chapter as public fields filled from the response.
 */
package com.minovex.almig.data;

import java.util.List;

/**
 * One book's detail. serializeWordCount is negative for a finished book.
 */
public class BkDetail extends BDATA {
    public String _id;
    public String title;
    public String author;
    public String cover;
    public String cat;
    public String longIntro;
    public List<String> tags;
    public int wordCount;
    public int serializeWordCount;
    public String updated;
    public int latelyFollower;
    public String retentionRatio;
    public String lastChapter;
    public int chaptersCount;
}
