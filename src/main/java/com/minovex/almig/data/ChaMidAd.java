package com.minovex.almig.data;

import java.util.List;

/**
 * The app's own ads. type 1 does nothing on tap, 2 opens the url outside the app, others in WebActivity.
 */
public class ChaMidAd extends BDATA {
    private ADChaData data;

    public ADChaData getADChaData() {
        return data;
    }

    public static class ADChaData {
        private List<ADCHarDataList> list;

        public List<ADCHarDataList> getDataList() {
            return list;
        }
    }

    public static class ADCHarDataList {
        private int type;
        private String url;

        public int getADDataType() {
            return type;
        }

        public String getADDataUrl() {
            return url;
        }
    }
}
