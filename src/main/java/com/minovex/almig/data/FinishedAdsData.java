package com.minovex.almig.data;

/**
 * The ads of the end-of-book screen, in the same shape as the other ads.
 */
public class FinishedAdsData extends ChaMidAd {
}
