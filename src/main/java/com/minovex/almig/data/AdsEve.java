package com.minovex.almig.data;

/** Whether the splash ad was shown. */
public class AdsEve {
    public boolean showSuccess;
}
