// Stand-in for DBFlow's From (com.raizlabs.android.dbflow): the query over one model's table, all
// its rows or those matching where(...).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.list.FlowQueryList;

public class From<T> {
    final Class<T> table;

    From(Class<T> table) {
        this.table = table;
    }

    public Where<T> where(Operator<?>... conditions) {
        return new Where<>(this, conditions);
    }

    public FlowQueryList<T> flowQueryList() {
        return where().flowQueryList();
    }
}
