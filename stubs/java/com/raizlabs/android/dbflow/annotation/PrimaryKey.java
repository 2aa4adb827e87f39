// Stand-in for DBFlow 4.0.0's @PrimaryKey (a marker; the table adapter holds the schema).
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.FIELD)
public @interface PrimaryKey {}
