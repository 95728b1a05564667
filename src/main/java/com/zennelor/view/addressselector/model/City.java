/*
 * A row of the city table. province_id holds its Province's id and is what city queries filter on.
 */
package com.zennelor.view.addressselector.model;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.Table;

@Table(database = AddressDatabase.class, name = "city")
public class City extends LocationBaseModel {
    @Column
    public int province_id;
}
