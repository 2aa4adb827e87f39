package com.minovex.almig.data;

import java.io.Serializable;

/**
 * Book lists; the collected ones are kept in ObjectStore.
 */
public class BkLists implements Serializable {

    public class BkListsData implements Serializable {
        public String _id;
        public String title;
        public String author;
        public String desc;
        public String cover;
        public int bookCount;
        public int collectorCount;
    }
}
