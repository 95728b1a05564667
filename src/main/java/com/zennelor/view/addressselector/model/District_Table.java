/*
 * Typed column handles for District's table, which is named county. DefaultAddressProvider uses
 * city_id to select one city's districts.
 */
package com.zennelor.view.addressselector.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * The columns of District's table, for query conditions.
 */
public final class District_Table {
    public static final Property<Integer> id = new Property<>(District.class, "id");
    public static final Property<String> name = new Property<>(District.class, "name");
    public static final Property<Integer> city_id = new Property<>(District.class, "city_id");

    private District_Table() {
    }
}
