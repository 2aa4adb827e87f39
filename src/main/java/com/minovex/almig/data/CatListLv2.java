package com.minovex.almig.data;

import java.util.List;

/**
 * Each major category with its minor categories, per gender.
 */
public class CatListLv2 extends BDATA {
    public List<BKManBean> male;
    public List<BKManBean> female;

    public static class BKManBean {
        public String major;
        public List<String> mins;
    }
}
