/*
 * Generic SQLite access that owns one DbHelper and runs inserts, raw queries, deletes and updates
 * on a named table. Queries take a CursorMapper that turns the current row into a T: queryList
 * maps every row in order, queryOne only the first. Each call asks the helper for a database and
 * returns the platform result as is, so insert yields the new row id or -1, and delete and update
 * yield affected row counts.
 */
package com.minovex.almig.notes.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class BaseDao<T> {

    private DbHelper dbHelper;

    public BaseDao() {
        // The helper opens note.db on the first getReadableDatabase or getWritableDatabase call,
        // not here.
        this.dbHelper = new DbHelper();
    }

    public long insert(String tableName, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db.insert(tableName, null, values);
    }

    /**
     * Returns the largest _id in the table, or -1 when the query yields no row.
     */
    public int getMaxId(String tableName) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT MAX(_id) FROM " + tableName, new String[]{});
        if (cursor != null && cursor.moveToNext()) {
            int id = cursor.getInt(0);
            cursor.close();
            return id;
        }
        return -1;
    }

    public List<T> queryList(String sql, CursorMapper<T> mapper, String... args) {
        List<T> datas = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, args);
        if (cursor != null) {
            // Rows keep the order the SQL sets; an empty result gives an empty list, never null.
            while (cursor.moveToNext()) {
                datas.add(mapper.map(cursor));
            }
            cursor.close();
        }
        return datas;
    }

    public T queryOne(String sql, CursorMapper<T> mapper, String... args) {
        T t = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, args);
        // Only the first row is mapped; further rows are ignored and no match returns null.
        if (cursor != null && cursor.moveToNext()) {
            t = mapper.map(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        return t;
    }

    public int delete(String tableName, String whereClause, String... args) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // args fill the ? placeholders in whereClause; the result is the number of rows removed.
        return db.delete(tableName, whereClause, args);
    }

    public int update(String tableName, ContentValues values, String whereClause, String... whereArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        return db.update(tableName, values, whereClause, whereArgs);
    }
}
