/*
 * A row of the province table, with only the inherited id and name.
 */
package com.zennelor.view.addressselector.model;

import com.raizlabs.android.dbflow.annotation.Table;

@Table(database = AddressDatabase.class, name = "province")
public class Province extends LocationBaseModel {
}
