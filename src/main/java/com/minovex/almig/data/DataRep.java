/*
 * Plain record of a device, book and chapter reference, plus a type and an extra string, with
 * public fields and a get and set pair for each.
 */
package com.minovex.almig.data;

public class DataRep {

    public String imei;   // 设备号
    public String book_id;   // 书籍id
    public String chapter_id;  // 章节id
    public String type;    // 章节类型
    public String extra;

    public void setDevImei(String devImei) {
        this.imei = devImei;
    }
    public String getDevImei() {
        return imei;
    }

    public void setBkId(String bkId) {
        this.book_id = bkId;
    }
    public String getBKId() {
        return book_id;
    }

    public void setChaId(String chaId) {
        this.chapter_id = chaId;
    }
    public String getChaId() {
        return chapter_id;
    }

    /**
     * setBKType and getChaType write and read the same type field despite their different
     * prefixes.
     */
    public void setBKType(String bkType) {
        this.type = bkType;
    }
    public String getChaType() {
        return type;
    }

    public void setDataExtra(String dataExtra) {
        this.extra = dataExtra;
    }
    public String getDataExtra() {
        return extra;
    }
}
