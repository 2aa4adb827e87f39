package com.minovex.almig.bookchooser.util;

import java.io.File;

public class FileNameHelper {

    /**
     * The file name of a path without its last extension: "/sdcard/a/book.txt" gives "book".
     */
    public static String getFileTitle(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
