/*
 * Typed column handles for Street's table. county_id holds a District's id and selects that
 * district's streets.
 */
package com.zennelor.view.addressselector.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of Street's table, for query conditions.
 */
public final class Street_Table {
    public static final Property<Integer> id = new Property<>(Street.class, "id");
    public static final Property<String> name = new Property<>(Street.class, "name");
    public static final Property<Integer> county_id = new Property<>(Street.class, "county_id");

    private Street_Table() {
    }
}
