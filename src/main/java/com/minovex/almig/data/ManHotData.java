/*
 * Serializable envelope pairing an int code and a message string with a DataMHPdfReader payload;
 * the accessor names differ from the code, msg and data fields they read and write.
 */
package com.minovex.almig.data;

import java.io.Serializable;

public class ManHotData implements Serializable{
    private int code;
    private String msg;
    private DataMHPdfReader data;

    public DataMHPdfReader getMHPdfData() {
        return data;
    }

    public int getManCode() {
        return code;
    }

    public String getManMsg() {
        return msg;
    }

    public void setMHPdfData(DataMHPdfReader data) {
        this.data = data;
    }

    public void setManCode(int code) {
        this.code = code;
    }

    public void setManMsg(String msg) {
        this.msg = msg;
    }
}
