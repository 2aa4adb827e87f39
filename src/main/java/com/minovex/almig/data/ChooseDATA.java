/*
 * Carries a single boolean flag, read through isChooseData and written through setChooseData.
 */
package com.minovex.almig.data;

public class ChooseDATA extends BDATA {

    private boolean data;

    public boolean isChooseData() {
        return data;
    }

    public void setChooseData(boolean data) {
        this.data = data;
    }
}
