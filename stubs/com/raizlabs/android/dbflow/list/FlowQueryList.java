// Stand-in for DBFlow's FlowQueryList (com.raizlabs.android.dbflow): the rows a query answered, as a
// read-only list of model objects. get() answers null for an index outside its rows.
package com.raizlabs.android.dbflow.list;

import java.util.AbstractList;
import java.util.List;

public class FlowQueryList<T> extends AbstractList<T> {
    private final List<T> rows;

    public FlowQueryList(List<T> rows) {
        this.rows = rows;
    }

    @Override
    public T get(int index) {
        return index >= 0 && index < rows.size() ? rows.get(index) : null;
    }

    @Override
    public int size() {
        return rows.size();
    }
}
