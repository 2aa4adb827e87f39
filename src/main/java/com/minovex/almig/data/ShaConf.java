package com.minovex.almig.data;

/**
 * Share settings; kept as JSON in the "share_config" preference, which no screen reads back.
 */
public class ShaConf extends BDATA {
}
