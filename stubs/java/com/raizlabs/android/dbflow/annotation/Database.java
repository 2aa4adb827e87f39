// Stand-in for DBFlow 4.0.0's @Database: names a database class and its schema version.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
public @interface Database {
    String name();
    int version();
}
