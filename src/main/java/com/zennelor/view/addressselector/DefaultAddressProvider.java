/*
 * Runs each query on the calling thread and hands the result list to the receiver before
 * returning. AddressSelector's Receiver therefore updates the screen inside the load call. Each
 * child query filters on the parent id passed in, which is the id of the place picked one level
 * up.
 */
package com.zennelor.view.addressselector;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zennelor.view.addressselector.model.City;
import com.zennelor.view.addressselector.model.City_Table;
import com.zennelor.view.addressselector.model.District;
import com.zennelor.view.addressselector.model.District_Table;
import com.zennelor.view.addressselector.model.Province;
import com.zennelor.view.addressselector.model.Street;
import com.zennelor.view.addressselector.model.Street_Table;

/**
 * Answers from the local address database, at once.
 */
public class DefaultAddressProvider implements AddressProvider {
    @Override
    public void provideProvinces(AddressReceiver<Province> addressReceiver) {
        // All provinces, unfiltered.
        addressReceiver.send(SQLite.select().from(Province.class).flowQueryList());
    }

    @Override
    public void provideCitiesWith(int id, AddressReceiver<City> addressReceiver) {
        // Cities whose province_id equals the picked province's id.
        addressReceiver.send(SQLite.select().from(City.class)
                .where(City_Table.province_id.eq(id)).flowQueryList());
    }

    @Override
    public void provideDistrictsWith(int id, AddressReceiver<District> addressReceiver) {
        // Districts whose city_id equals the picked city's id.
        addressReceiver.send(SQLite.select().from(District.class)
                .where(District_Table.city_id.eq(id)).flowQueryList());
    }

    @Override
    public void provideStreetsWith(int id, AddressReceiver<Street> addressReceiver) {
        // county_id holds the id of the picked district.
        addressReceiver.send(SQLite.select().from(Street.class)
                .where(Street_Table.county_id.eq(id)).flowQueryList());
    }
}
