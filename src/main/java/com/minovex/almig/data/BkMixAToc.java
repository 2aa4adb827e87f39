package com.minovex.almig.data;

import java.io.Serializable;
import java.util.List;

/**
 * A book's table of contents. A chapter's link is what the chapter text is fetched by.
 */
public class BkMixAToc extends BDATA {
    public MixToc mixToc;

    public static class MixToc implements Serializable {
        public List<Chapters> chapters;

        public static class Chapters implements Serializable {
            public String title;
            public String link;
        }
    }
}
