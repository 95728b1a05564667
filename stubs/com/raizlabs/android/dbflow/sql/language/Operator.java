// Stand-in for DBFlow's Operator (com.raizlabs.android.dbflow): one condition of a WHERE clause; its
// value is passed to SQLite as a bound argument.
package com.raizlabs.android.dbflow.sql.language;

public class Operator<T> {
    private final String column;
    private final String operation;
    private final T value;

    public Operator(String column, String operation, T value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
    }

    String toSql() {
        return value == null ? column + " IS NULL" : column + " " + operation + " ?";
    }

    T value() {
        return value;
    }
}
