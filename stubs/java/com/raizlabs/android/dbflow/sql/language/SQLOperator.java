// Stand-in for DBFlow 4.0.0's SQLOperator: a condition that writes its SQL with bound values.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    /** Appends this condition to query, with a '?' for each value, and the values to args. */
    void appendConditionToQuery(StringBuilder query, List<String> args);
}
