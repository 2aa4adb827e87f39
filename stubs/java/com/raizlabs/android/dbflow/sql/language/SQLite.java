// Stand-in for DBFlow 4.0.0's SQLite: entry of the select queries.
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {
    public static Select select() { return new Select("*"); }

    public static Select selectCountOf() { return new Select("COUNT(*)"); }
}
