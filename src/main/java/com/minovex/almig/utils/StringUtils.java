/*
 * Provides a dash-joining helper and a paragraph formatter that indents each line with two
 * ideographic spaces.
 */
package com.minovex.almig.utils;

public class StringUtils {

    // 用"-"连接所有参数
    public static String joinWithDash(Object... args) {
        // Each argument gets a leading dash, with null written as "null", and the first dash is
        // then removed: (1, "a") gives "-1-a" and then "1-a". No arguments give "".
        String ret = "";
        for (Object a : args) {
            ret += "-" + a;
        }
        return ret.replaceFirst("-", "");
    }

    public static String indentParagraph(String paragraph) {
        // Removes every non-breaking and ASCII space, including those between words, and turns
        // each pair of newlines into one before every line is indented.
        paragraph = paragraph.replaceAll("[\u00a0]*", "");
        paragraph = paragraph.replaceAll("[ ]*", "");
        paragraph = paragraph.replace("\n\n", "\n");
        paragraph = paragraph.replace("\n", "\n" + getIndent());
        paragraph = getIndent() + paragraph;
        return paragraph;
    }

    public static String getIndent() {
        return "\u3000\u3000";
    }
}
