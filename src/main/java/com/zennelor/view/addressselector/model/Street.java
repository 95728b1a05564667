package com.zennelor.view.addressselector.model;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.Table;

/**
 * A street or town of a district.
 */
@Table(database = AddressDatabase.class, name = "street")
public class Street extends LocationBaseModel {
    @Column
    public int county_id;
}
