/*
 * Supplies address lists at four levels: provinces, cities, districts and streets. Every level but
 * the first is requested with an int id. Results come back through AddressReceiver.send instead of
 * a return value, so an implementer may deliver them later.
 */
package com.zennelor.view.addressselector;

import com.zennelor.view.addressselector.model.City;
import com.zennelor.view.addressselector.model.District;
import com.zennelor.view.addressselector.model.Province;
import com.zennelor.view.addressselector.model.Street;

import java.util.List;

public interface AddressProvider {
  void provideProvinces(AddressReceiver<Province> addressReceiver);

  void provideCitiesWith(int id, AddressReceiver<City> addressReceiver);

  void provideDistrictsWith(int id, AddressReceiver<District> addressReceiver);

  void provideStreetsWith(int id, AddressReceiver<Street> addressReceiver);

  interface AddressReceiver<T> {
    void send(List<T> data);
  }
}
