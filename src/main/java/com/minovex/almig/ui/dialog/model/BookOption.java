package com.minovex.almig.ui.dialog.model;

/**
 * One row of a ListDialog: its title, and what it does — type for the shelf's book options
 * (0 pin, 1 info, 2 cache, 3 delete, 4 batch), status for the reader's cache options (5 next 50,
 * 6 the rest, 7 all).
 */
public class BookOption {
    public String title;
    public int type;
    public int status;

    public BookOption(String title, int type, int status) {
        this.title = title;
        this.type = type;
        this.status = status;
    }
}
