// Stand-in for DBFlow 4.0.0's Property: a typed column of a model table.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {
    private final String name;

    public Property(Class<?> table, String columnName) { this.name = columnName; }

    @Override
    public String getQuery() { return QueryBuilder.quoteIfNeeded(name); }

    public Operator<T> eq(T value) { return new Operator<>(getQuery(), value); }
}
