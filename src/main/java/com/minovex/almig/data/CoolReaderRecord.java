package com.minovex.almig.data;

/**
 * Row type of the Me tab's list, which holds no rows.
 */
public class CoolReaderRecord {
}
