// Stand-in for DBFlow's Where (com.raizlabs.android.dbflow): the conditions, joined with AND, of a
// query; flowQueryList() runs it.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.list.FlowQueryList;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins the conditions with AND, binds non-null values as strings, and reads every matching row at
 * once, unlike DBFlow's cursor-backed list.
 */
public class Where<T> {
    private final From<T> from;
    private final Operator<?>[] conditions;

    Where(From<T> from, Operator<?>[] conditions) {
        this.from = from;
        this.conditions = conditions;
    }

    public FlowQueryList<T> flowQueryList() {
        StringBuilder sql = new StringBuilder();
        List<String> args = new ArrayList<>();
        for (Operator<?> condition : conditions) {
            if (sql.length() > 0) {
                sql.append(" AND ");
            }
            sql.append(condition.toSql());
            if (condition.value() != null) {
                args.add(String.valueOf(condition.value()));
            }
        }
        return new FlowQueryList<>(FlowManager.query(from.table, sql.toString(),
                args.toArray(new String[0])));
    }
}
