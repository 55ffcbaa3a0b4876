package com.raizlabs.android.dbflow.e.a;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for DBFlow's ConditionGroup (DBFlow is served in no version): conditions joined by AND. */
public class e_2 implements n {

    private final List<n> conditions = new ArrayList<>();

    /** clause */
    public static e_2 h() {
        return new e_2();
    }

    /** and */
    public e_2 a(n condition) {
        conditions.add(condition);
        return this;
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        sql.append('(');
        for (int index = 0; index < conditions.size(); index++) {
            if (index > 0) {
                sql.append(" AND ");
            }
            conditions.get(index).appendConditionToQuery(sql, args);
        }
        sql.append(')');
    }
}
