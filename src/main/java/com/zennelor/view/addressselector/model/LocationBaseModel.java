package com.zennelor.view.addressselector.model;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;

/**
 * A place of any level: its id in its own table and its name.
 */
public class LocationBaseModel {
    @PrimaryKey
    public int id;
    @Column
    public String name;
}
