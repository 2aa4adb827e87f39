package com.minovex.almig.data.bksp;

import java.io.Serializable;

/** A bookmark: the chapter and the character range of the marked page, with its title and first line. */
public class BkMark implements Serializable {
    public int chapter;
    public String title;
    public int startPos;
    public int endPos;
    public String desc = "";
}
