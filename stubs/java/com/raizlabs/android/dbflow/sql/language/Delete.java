// Stand-in for DBFlow 4.0.0's Delete: deletes a model table's rows matching the conditions (all without).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

public class Delete {
    public static <T> void table(Class<T> table, SQLOperator... conditions) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<String> args = new ArrayList<>();
        String where = OperatorGroup.where(args, conditions);
        adapter.getDatabaseDefinition().getWritableDatabase().delete(adapter.getTableName(), where, args.toArray(new String[0]));
    }
}
