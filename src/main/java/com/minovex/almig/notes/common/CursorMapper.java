/*
 * Turns the cursor's current row into one object of type T.
 */
package com.minovex.almig.notes.common;

import android.database.Cursor;

public interface CursorMapper<T> {
    T map(Cursor cursor);
}
