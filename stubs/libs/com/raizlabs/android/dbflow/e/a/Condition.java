/*
 * Booleans become 1 or 0, and equality with null is written as IS NULL.
 */
package com.raizlabs.android.dbflow.e.a;

import java.util.List;

/** Stand-in for DBFlow's Condition (DBFlow is served in no version): column, operator, value. */
public class Condition implements n {

    private final String column;

    private final String operation;

    private final Object value;

    public Condition(String column, String operation, Object value) {
        this.column = column;
        this.operation = operation;
        this.value = value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        sql.append(column);
        if (value == null && "=".equals(operation)) {
            sql.append(" IS NULL");
        } else {
            sql.append(operation).append('?');
            args.add(value);
        }
    }
}
