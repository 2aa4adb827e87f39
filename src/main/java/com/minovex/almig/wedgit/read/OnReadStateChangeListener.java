package com.minovex.almig.wedgit.read;

import java.util.Vector;

/** What the page view tells the reader. Chapters are numbered from 1. */
public interface OnReadStateChangeListener {
    void onChapterChanged(int chapter);

    /** page is the 1-based page in the chapter; lines are its text lines, a paragraph's last ending in "@". */
    void onPageChanged(int chapter, int page, Vector<String> lines);

    /** The chapter's text is not cached (yet). */
    void onLoadChapterFailure(int chapter);

    void onCenterClick();

    void onFlip();

    void onLastPage();
}
