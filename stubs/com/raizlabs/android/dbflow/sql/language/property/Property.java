// Stand-in for DBFlow's Property (com.raizlabs.android.dbflow): a column of a model's table, as the
// generated *_Table classes expose it; eq(value) makes a "column = value" condition.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> {
    private final Class<?> table;
    private final String name;

    public Property(Class<?> table, String name) {
        this.table = table;
        this.name = name;
    }

    public Operator<T> eq(T value) {
        return new Operator<>(name, "=", value);
    }

    public Class<?> getTable() {
        return table;
    }

    public String getName() {
        return name;
    }
}
