/*
 * Holds one public list of hot-word strings.
 */
package com.minovex.almig.data;

import java.util.List;

public class HotBkKeyWords extends BDATA{
    public List<String> hotWords;
}
