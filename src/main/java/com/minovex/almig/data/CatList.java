package com.minovex.almig.data;

import java.util.List;

/**
 * Top-level categories per gender.
 */
public class CatList extends BDATA {
    public List<MaleBean> male;
    public List<MaleBean> female;

    public static class MaleBean {
        public String name;
        public String cover;
        /**
         * Marks the category tapped last; set on the client only.
         */
        public boolean isClick;
    }
}
