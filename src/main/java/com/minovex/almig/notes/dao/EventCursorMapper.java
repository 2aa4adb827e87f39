/*
 * Maps one row of the event table to a DataBaseEvent, finding each column by name so the column
 * order of SELECT * does not matter. getColumnIndexOrThrow throws when a column is absent, so
 * every query passed this mapper must return all eight columns.
 */
package com.minovex.almig.notes.dao;

import android.database.Cursor;

import com.minovex.almig.notes.common.CursorMapper;
import com.minovex.almig.notes.common.DataBaseEvent;
import com.minovex.almig.notes.common.DbContract;

public class EventCursorMapper implements CursorMapper<DataBaseEvent> {

    @Override
    public DataBaseEvent map(Cursor cursor) {
        DataBaseEvent event = new DataBaseEvent();
        event.setId(cursor.getInt(cursor.getColumnIndexOrThrow(DataBaseEvent._ID)));
        event.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(DbContract.COLUMN_TITLE)));
        event.setContent(cursor.getString(cursor.getColumnIndexOrThrow(DbContract.COLUMN_CONTENT)));
        event.setCreatedTime(cursor.getString(cursor.getColumnIndexOrThrow(DbContract.COLUMN_CREATED_TIME)));
        event.setUpdatedTime(cursor.getString(cursor.getColumnIndexOrThrow(DbContract.COLUMN_UPDATED_TIME)));
        event.setRemindTime(cursor.getString(cursor.getColumnIndexOrThrow(DbContract.COLUMN_REMIND_TIME)));
        // getInt yields a primitive that is boxed, so importance and clocked are never null after
        // mapping.
        event.setImportant(cursor.getInt(cursor.getColumnIndexOrThrow(DbContract.COLUMN_IS_IMPORTANT)));
        event.setClocked(cursor.getInt(cursor.getColumnIndexOrThrow(DbContract.COLUMN_IS_CLOCKED)));
        return event;
    }
}
