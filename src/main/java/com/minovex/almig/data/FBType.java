/*
 * Holds a list of FBTypesData entries, each pairing an int id with a description string through
 * accessors.
 */
package com.minovex.almig.data;

import java.util.List;

public class FBType extends BDATA{
    private List<FBTypesData> types;

    public List<FBTypesData> getFBTypes() {
        return types;
    }

    public void setFBTypes(List<FBTypesData> fbTypes) {
        this.types = fbTypes;
    }

    public static class FBTypesData {

        private int id ;
        private String desc ;

        public int getFBId() {
            return id;
        }

        public String getFbDesc() {
            return desc;
        }

        /**
         * Writes the same id that getFBId reads; only the capitalisation of the names differs.
         */
        public void setFBID(int fbId) {
            this.id = fbId;
        }

        public void setFbDesc(String fbDesc) {
            this.desc = fbDesc;
        }
    }
}
