package com.minovex.almig.data;

/**
 * A shelf book's state sent to the server: type 0 read up to chapter, 1 deleted.
 */
public class BkStatus {
    public String id;
    public int chapter;
    public int type;
}
