// Stand-in for DBFlow 4.0.0's IProperty: a column, written as its quoted name.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
    String getQuery();
}
