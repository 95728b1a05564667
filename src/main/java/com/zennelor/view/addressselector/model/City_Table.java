/*
 * Typed column handles for City's table. DefaultAddressProvider uses province_id to select one
 * province's cities.
 */
package com.zennelor.view.addressselector.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of City's table, for query conditions.
 */
public final class City_Table {
    public static final Property<Integer> id = new Property<>(City.class, "id");
    public static final Property<String> name = new Property<>(City.class, "name");
    public static final Property<Integer> province_id = new Property<>(City.class, "province_id");

    private City_Table() {
    }
}
