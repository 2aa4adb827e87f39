// Stand-in for DBFlow 4.0.0's OperatorGroup: conditions joined with AND.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup implements SQLOperator {
    private final List<SQLOperator> operators = new ArrayList<>();

    public static OperatorGroup clause() { return new OperatorGroup(); }

    public OperatorGroup and(SQLOperator operator) {
        operators.add(operator);
        return this;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append('(');
        for (int i = 0; i < operators.size(); i++) {
            if (i > 0) query.append(" AND ");
            operators.get(i).appendConditionToQuery(query, args);
        }
        query.append(')');
    }

    /** The WHERE text of these conditions (null when there are none); their values go to args. */
    public static String where(List<String> args, SQLOperator... conditions) {
        if (conditions.length == 0) return null;
        OperatorGroup group = clause();
        for (SQLOperator c : conditions) group.and(c);
        StringBuilder query = new StringBuilder();
        group.appendConditionToQuery(query, args);
        return query.toString();
    }
}
