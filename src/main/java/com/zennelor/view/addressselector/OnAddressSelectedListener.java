package com.zennelor.view.addressselector;

import com.zennelor.view.addressselector.model.City;
import com.zennelor.view.addressselector.model.District;
import com.zennelor.view.addressselector.model.Province;
import com.zennelor.view.addressselector.model.Street;

/**
 * Gets the places chosen in an AddressSelector. Levels below the selector's last level, or with
 * no places to choose from, arrive as null.
 */
public interface OnAddressSelectedListener {
    void onAddressSelected(Province province, City city, District county, Street street);
}
