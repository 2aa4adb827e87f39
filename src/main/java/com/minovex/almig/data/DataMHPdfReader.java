/*
 * Serializable container for a list of LI entries, each holding a book's id, name, cover and
 * author behind accessors whose names differ from the field names.
 */
package com.minovex.almig.data;

import java.io.Serializable;
import java.util.List;

public class DataMHPdfReader implements Serializable{

    private List<LI> list;

    public List<LI> getList() {
        return list;
    }

    public void setList(List<LI> list) {
        this.list = list;
    }

    /**
     * LI is an inner class, not a static one, so each LI holds a reference to its enclosing
     * DataMHPdfReader, and Java serialization of an LI also writes that outer object; creating one
     * needs an outer instance, as in outer.new LI().
     */
    public class LI implements Serializable{

        private String id;
        private String name;
        private String cover;
        private String author;

        public String getBKCover() {
            return cover;
        }

        public String getBKId() {
            return id;
        }

        public String getBKName() {
            return name;
        }

        public String getUserAuthor() {
            return author;
        }

        public void setBKCover(String bkCover) {
            this.cover = bkCover;
        }

        public void setBKId(String bkId) {
            this.id = bkId;
        }

        public void setBKName(String bkName) {
            this.name = bkName;
        }

        public void setUserAuthor(String userAuthor) {
            this.author = userAuthor;
        }
    }
}
