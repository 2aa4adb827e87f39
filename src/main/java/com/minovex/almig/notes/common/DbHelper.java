/*
 * Opens note.db through SQLiteOpenHelper using the context from AppContext2.getContext(). On first
 * creation it builds the event table with an autoincrement _id and inserts one starting row whose
 * title and content come from string resources. onUpgrade is empty, so raising DB_VERSION alone
 * leaves existing tables as they are.
 */
package com.minovex.almig.notes.common;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.minovex.almig.utils.AppContext2;
import com.runnovel.reader.R;

public class DbHelper extends SQLiteOpenHelper {

    private static final String TAG = DbHelper.class.getSimpleName();
    private static final String DB_NAME = "note.db";
    private static final int DB_VERSION = 1;

    public DbHelper() {
        super(AppContext2.getContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // The datetime columns receive the strings that EventDao builds with DateUtils.format, and
        // the flag columns receive integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + DbContract.TABLE_EVENT + "("
                + " _id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + DbContract.COLUMN_TITLE + " text, "
                + DbContract.COLUMN_CONTENT + " text, "
                + DbContract.COLUMN_CREATED_TIME + " datetime, "
                + DbContract.COLUMN_UPDATED_TIME + " datetime, "
                + DbContract.COLUMN_REMIND_TIME + " datetime, "
                + DbContract.COLUMN_IS_IMPORTANT + " INTEGER, "
                + DbContract.COLUMN_IS_CLOCKED + " INTEGER)");

        // endTransaction commits the seed row only because setTransactionSuccessful is called
        // before it.
        db.beginTransaction();
        // NULL in the first slot lets SQLite assign the _id.
        db.execSQL("INSERT INTO " + DbContract.TABLE_EVENT + " " + "VALUES" +
                "(NULL, ?, ?, ?, ?, ?, ?, ?)", new Object[]{
                AppContext2.getContext().getString(R.string.note_bk_draft),
                AppContext2.getContext().getString(R.string.note_bk_w_d),
                0, 0
        });
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
