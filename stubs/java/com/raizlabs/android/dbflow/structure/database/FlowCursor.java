// Stand-in for DBFlow 4.0.0's FlowCursor: a cursor whose by-name getters give a default for a
// missing column or a NULL value.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

public class FlowCursor extends CursorWrapper {
    public FlowCursor(Cursor cursor) { super(cursor); }

    private int present(String column) {
        int i = getColumnIndex(column);
        return i != -1 && !isNull(i) ? i : -1;
    }

    public String getStringOrDefault(String column) {
        int i = present(column);
        return i != -1 ? getString(i) : null;
    }

    public boolean getBoolean(int index) { return getInt(index) == 1; }

    public int getIntOrDefault(String column) {
        int i = present(column);
        return i != -1 ? getInt(i) : 0;
    }

    public double getDoubleOrDefault(String column) {
        int i = present(column);
        return i != -1 ? getDouble(i) : 0;
    }
}
