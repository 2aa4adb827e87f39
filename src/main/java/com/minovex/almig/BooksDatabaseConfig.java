package com.minovex.almig;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * The shelf's database; RecommendBooks is its one table.
 */
@Database(name = BooksDatabaseConfig.NAME, version = BooksDatabaseConfig.VERSION)
public class BooksDatabaseConfig {
    public static final String NAME = "Books";
    public static final int VERSION = 1;
}
