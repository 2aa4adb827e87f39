// Stand-in for DBFlow 4.0.0's SQLite: entry of the select queries.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class SQLite {
    public static Select select(IProperty... properties) {
        return new Select(properties.length == 0 ? "*" : columns(properties), false);
    }

    public static Select selectCountOf(IProperty... properties) {
        return new Select("COUNT(" + (properties.length == 0 ? "*" : columns(properties)) + ")", true);
    }

    private static String columns(IProperty... properties) {
        StringBuilder s = new StringBuilder();
        for (IProperty p : properties) s.append(s.length() > 0 ? "," : "").append(p.getQuery());
        return s.toString();
    }
}
