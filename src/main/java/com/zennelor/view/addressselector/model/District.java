package com.zennelor.view.addressselector.model;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.Table;

/**
 * A district or county of a city.
 */
@Table(database = AddressDatabase.class, name = "county")
public class District extends LocationBaseModel {
    @Column
    public int city_id;
}
