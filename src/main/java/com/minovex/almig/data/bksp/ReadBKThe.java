package com.minovex.almig.data.bksp;

import java.io.Serializable;

/** One reading theme of the theme row: its ThemeMgr id. */
public class ReadBKThe implements Serializable {
    public int theme;
}
