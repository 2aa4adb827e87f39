/*
 * Names of the event table and its columns, used by DbHelper's CREATE statement, EventCursorMapper
 * and EventDao; the _id key comes from BaseColumns instead.
 */
package com.minovex.almig.notes.common;

public class DbContract {

    public static final String TABLE_EVENT = "event";

    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_CREATED_TIME = "created_time";
    public static final String COLUMN_UPDATED_TIME = "updated_time";
    public static final String COLUMN_REMIND_TIME = "remind_time";
    public static final String COLUMN_IS_IMPORTANT = "is_important";
    public static final String COLUMN_IS_CLOCKED = "is_clocked";

}
