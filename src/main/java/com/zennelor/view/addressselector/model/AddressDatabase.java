package com.zennelor.view.addressselector.model;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * The local address database. It is made on first use from the asset address.sql.
 */
@Database(name = AddressDatabase.NAME, version = AddressDatabase.VERSION)
public class AddressDatabase {
    public static final String NAME = "address";
    public static final int VERSION = 1;
}
