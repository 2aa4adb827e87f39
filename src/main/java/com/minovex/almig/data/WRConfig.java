package com.minovex.almig.data;

/**
 * Reading settings; kept as JSON in the "WR_config" preference, which no screen reads back.
 */
public class WRConfig extends BDATA {
}
