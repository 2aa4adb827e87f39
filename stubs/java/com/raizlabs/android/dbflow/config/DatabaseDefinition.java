// Stand-in for DBFlow 4.0.0's DatabaseDefinition: one SQLite file per @Database class, whose
// tables are created from their adapters' creation queries.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.ArrayList;
import java.util.List;

public class DatabaseDefinition {
    private final List<ModelAdapter<?>> adapters = new ArrayList<>();
    private final SQLiteOpenHelper helper;

    DatabaseDefinition(Context context, Class<?> databaseClass) {
        Database database = databaseClass.getAnnotation(Database.class);
        if (database == null) throw new IllegalArgumentException(databaseClass.getName() + " has no @Database");
        String name = database.name();
        helper = new SQLiteOpenHelper(context, name + ".db", null, database.version()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (ModelAdapter<?> a : adapters) db.execSQL(a.getCreationQuery());
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                onCreate(db);
            }
        };
    }

    /**
     * Each table is created when FlowManager first looks up its adapter, not all together when the
     * database is created, as DBFlow does.
     */
    synchronized void addModelAdapter(ModelAdapter<?> adapter) {
        adapters.add(adapter);
        helper.getWritableDatabase().execSQL(adapter.getCreationQuery());
    }

    public DatabaseWrapper getWritableDatabase() { return new DatabaseWrapper(helper.getWritableDatabase()); }

    /** Runs the transaction's work in one SQLite transaction; it is rolled back if the work throws. */
    public void executeTransaction(ITransaction transaction) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            transaction.execute(new DatabaseWrapper(db));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void close() { helper.close(); }
}
