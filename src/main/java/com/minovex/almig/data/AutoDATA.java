package com.minovex.almig.data;

import java.util.List;

/**
 * Auto-complete suggestions for a typed keyword.
 */
public class AutoDATA extends BDATA {
    public List<String> keywords;
}
