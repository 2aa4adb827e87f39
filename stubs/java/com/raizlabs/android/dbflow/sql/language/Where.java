// Stand-in for DBFlow 4.0.0's Where: runs the select on the model's database and loads rows
// through the model's table adapter.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {
    private final ModelAdapter<T> adapter;
    private final String query;
    private final List<String> args = new ArrayList<>();

    Where(From<T> from, SQLOperator[] conditions) {
        adapter = FlowManager.getModelAdapter(from.table);
        String where = OperatorGroup.where(args, conditions);
        query = "SELECT " + from.select.columns + " FROM " + QueryBuilder.quoteIfNeeded(adapter.getTableName())
                + (where == null ? "" : " WHERE " + where);
    }

    private FlowCursor run(DatabaseWrapper wrapper, String suffix) {
        return wrapper.rawQuery(query + suffix, args.toArray(new String[0]));
    }

    public List<T> queryList() { return load(""); }

    public T querySingle() {
        List<T> list = load(" LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** For the count query that calls it: a count above 0. */
    public boolean hasData(DatabaseWrapper wrapper) {
        try (FlowCursor c = run(wrapper, "")) {
            return c.moveToFirst() && c.getLong(0) > 0;
        }
    }

    private List<T> load(String suffix) {
        List<T> list = new ArrayList<>();
        try (FlowCursor c = run(adapter.getDatabaseDefinition().getWritableDatabase(), suffix)) {
            while (c.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(c, model);
                list.add(model);
            }
        }
        return list;
    }
}
