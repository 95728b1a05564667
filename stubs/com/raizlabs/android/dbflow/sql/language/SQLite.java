// Stand-in for DBFlow's SQLite query builder (com.raizlabs.android.dbflow): the entry point of
// SQLite.select().from(Model.class)[.where(...)].flowQueryList().
package com.raizlabs.android.dbflow.sql.language;

public final class SQLite {
    private SQLite() {
    }

    public static Select select() {
        return new Select();
    }
}
