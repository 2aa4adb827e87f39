// Stand-in for DBFlow 4.0.0's ModelAdapter: base of a generated "<Model>_Table"; stores, updates
// and deletes a model through the table's own queries, over Android's SQLite.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public abstract class ModelAdapter<T> {
    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) { this.databaseDefinition = databaseDefinition; }

    public DatabaseDefinition getDatabaseDefinition() { return databaseDefinition; }

    public abstract IProperty[] getAllColumnProperties();
    public abstract Class<T> getModelClass();
    public abstract Property getProperty(String columnName);
    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);
    public abstract void bindToInsertValues(ContentValues contentValues, T model);
    public abstract boolean exists(T model, DatabaseWrapper wrapper);
    public abstract OperatorGroup getPrimaryConditionClause(T model);
    public abstract void loadFromCursor(FlowCursor cursor, T model);
    public abstract T newInstance();
    public abstract String getCompiledStatementQuery();
    public abstract String getCreationQuery();
    public abstract String getTableName();

    /** Updates the row with the model's primary key, or inserts one if there is none. */
    public boolean save(T model) {
        DatabaseWrapper wrapper = databaseDefinition.getWritableDatabase();
        // DBFlow falls back to an insert when this update changes no row and then notifies
        // listeners; this stub returns the update's result and notifies no one.
        return exists(model, wrapper) ? update(model, wrapper) : insert(model, wrapper) != -1;
    }

    public long insert(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(getCompiledStatementQuery());
        try {
            bindToInsertStatement(statement, model, 0);
            // DBFlow writes the new row id back into an auto-increment field; this stub only
            // returns it.
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    public boolean update(T model, DatabaseWrapper wrapper) {
        ContentValues values = new ContentValues();
        bindToInsertValues(values, model);
        List<String> args = new ArrayList<>();
        String where = OperatorGroup.where(args, getPrimaryConditionClause(model));
        return wrapper.update(getTableName(), values, where, args.toArray(new String[0])) > 0;
    }

    public boolean delete(T model) {
        List<String> args = new ArrayList<>();
        String where = OperatorGroup.where(args, getPrimaryConditionClause(model));
        return databaseDefinition.getWritableDatabase().delete(getTableName(), where, args.toArray(new String[0])) > 0;
    }
}
