// Stand-in for DBFlow 4.0.0's FlowManager: opens @Database classes and finds each model's
// adapter by the rule "<model class>_Table", in the database named by the model's @Table.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

public final class FlowManager {
    private static Context context;
    private static final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();
    private static final Map<Class<?>, ModelAdapter<?>> adapters = new HashMap<>();

    private FlowManager() {}

    /** Starts afresh: databases opened before are closed and reopened on demand with this context. */
    public static synchronized void init(FlowConfig config) {
        for (DatabaseDefinition d : databases.values()) d.close();
        databases.clear();
        adapters.clear();
        context = config.getContext();
    }

    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition d = databases.get(databaseClass);
        if (d == null) {
            if (context == null) throw new IllegalStateException("FlowManager.init(FlowConfig) was not called");
            d = new DatabaseDefinition(context, databaseClass);
            databases.put(databaseClass, d);
        }
        return d;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        ModelAdapter<T> a = (ModelAdapter<T>) adapters.get(modelClass);
        if (a == null) {
            Table table = modelClass.getAnnotation(Table.class);
            // A class without @Table throws IllegalArgumentException here, where DBFlow throws its
            // InvalidDBConfiguration.
            if (table == null) throw new IllegalArgumentException(modelClass.getName() + " has no @Table(database = ...)");
            DatabaseDefinition d = getDatabase(table.database());
            try {
                a = (ModelAdapter<T>) Class.forName(modelClass.getName() + "_Table", true, modelClass.getClassLoader())
                        .getConstructor(DatabaseDefinition.class).newInstance(d);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No table adapter " + modelClass.getName() + "_Table", e);
            }
            d.addModelAdapter(a);
            adapters.put(modelClass, a);
        }
        return a;
    }
}
