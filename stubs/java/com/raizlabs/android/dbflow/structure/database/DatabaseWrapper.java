// Stand-in for DBFlow 4.0.0's DatabaseWrapper, over Android's SQLiteDatabase.
package com.raizlabs.android.dbflow.structure.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseWrapper {
    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) { this.database = database; }

    public DatabaseStatement compileStatement(String sql) { return new DatabaseStatement(database.compileStatement(sql)); }

    public FlowCursor rawQuery(String sql, String[] args) { return new FlowCursor(database.rawQuery(sql, args)); }

    public int update(String table, ContentValues values, String where, String[] args) {
        return database.update(table, values, where, args);
    }

    public int delete(String table, String where, String[] args) { return database.delete(table, where, args); }
}
