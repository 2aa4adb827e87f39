/*
 * Pairs a title with an int resource id for an icon. Both can be changed through getters and
 * setters whose names differ from the field names.
 */
package com.minovex.almig.data.bksp;

public class FindData {
    private String title;
    private int iconResId;
    public FindData(String title, int iconResId) {
        this.title = title;
        this.iconResId = iconResId;
    }
    public String getFindTitle() {
        return title;
    }
    public int getIconResourceId() {
        return iconResId;
    }
    public void setFindTitle(String title) {
        this.title = title;
    }
    public void setIconResourceId(int iconResId) {
        this.iconResId = iconResId;
    }
}
