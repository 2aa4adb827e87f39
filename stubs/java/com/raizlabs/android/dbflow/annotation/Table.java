// Stand-in for DBFlow 4.0.0's @Table: ties a model class to its @Database class (FlowManager reads it).
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
public @interface Table {
    Class<?> database();
}
