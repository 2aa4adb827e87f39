// Stand-in for DBFlow 4.0.0's QueryBuilder: only the backtick quoting of names.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {
    public static String quoteIfNeeded(String name) {
        boolean quoted = name != null && name.length() > 1 && name.startsWith("`") && name.endsWith("`");
        return name == null || quoted ? name : "`" + name + "`";
    }
}
