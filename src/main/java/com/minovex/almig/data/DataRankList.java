package com.minovex.almig.data;

import java.util.List;

/**
 * The ranking lists per gender. monthRank and totalRank are null for a list with no such period.
 */
public class DataRankList extends BDATA {
    public List<ManData> male;
    public List<ManData> female;

    /**
     * Swaps the two lists, so that male holds the lists of the other gender.
     */
    public void chooseGender() {
        List<ManData> other = male;
        male = female;
        female = other;
    }

    public static class ManData {
        public String _id;
        public String title;
        public String monthRank;
        public String totalRank;
    }
}
