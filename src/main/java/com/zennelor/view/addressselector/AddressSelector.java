/*
 * Drives a level-by-level place picker from three pieces of state: selected holds the place picked
 * at each level, lists holds the loaded choices per level (null until loaded), and current is the
 * level on screen. setAddressProvider clears everything and requests provinces. Each answer
 * arrives through a Receiver, which stores the list and calls showLevel to refresh the list and
 * tabs. A row click stores the pick and drops deeper levels. At lastLevel it reports; otherwise it
 * requests the next level with the picked place's id.
 */
package com.zennelor.view.addressselector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zennelor.R;
import com.zennelor.view.addressselector.model.City;
import com.zennelor.view.addressselector.model.District;
import com.zennelor.view.addressselector.model.LocationBaseModel;
import com.zennelor.view.addressselector.model.Province;
import com.zennelor.view.addressselector.model.Street;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a place level by level: province, city, district, and street for Level.FOUR. A row of
 * tabs shows the places picked so far (a tab goes back to its level) and a list shows the
 * choices of the current level. Picking at the last level, or reaching a level with no places,
 * reports the choice to the OnAddressSelectedListener.
 */
public class AddressSelector implements AdapterView.OnItemClickListener {
    public enum Level {
        THREE, FOUR
    }

    /**
     * These values index tabs, selected and lists alike, and load, clearFrom and showLevel rely on
     * their order.
     */
    private static final int PROVINCE = 0, CITY = 1, COUNTY = 2, STREET = 3;

    private final Context context;
    /**
     * COUNTY (2) for Level.THREE, STREET (3) for Level.FOUR. Tabs and loads never go past it.
     */
    private final int lastLevel;
    private final View view;
    private final TextView[] tabs;
    private final ListView listView;
    private final PlaceAdapter adapter = new PlaceAdapter();
    private AddressProvider addressProvider;
    private OnAddressSelectedListener listener;

    /**
     * One slot per level, filled with four nulls in the constructor. A null slot means that level
     * is not loaded, which hides its tab and makes it unclickable.
     */
    private final List<List<? extends LocationBaseModel>> lists = new ArrayList<>();
    private final LocationBaseModel[] selected = new LocationBaseModel[4];
    private int current = PROVINCE;

    public AddressSelector(Context context, Level level) {
        this.context = context;
        this.lastLevel = level == Level.FOUR ? STREET : COUNTY;
        view = LayoutInflater.from(context).inflate(R.layout.address_selector, null);
        // The tab order must match the level constants, because the index is used as the level.
        tabs = new TextView[]{
                (TextView) view.findViewById(R.id.address_tab_province),
                (TextView) view.findViewById(R.id.address_tab_city),
                (TextView) view.findViewById(R.id.address_tab_county),
                (TextView) view.findViewById(R.id.address_tab_street)};
        for (int i = 0; i < tabs.length; i++) {
            final int tabLevel = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lists.get(tabLevel) != null) {
                        showLevel(tabLevel);
                    }
                }
            });
        }
        // Must run before setAddressProvider. Its clearFrom and later lists.set calls index these
        // slots and would fail on an empty list.
        for (int i = 0; i < selected.length; i++) {
            lists.add(null);
        }
        listView = (ListView) view.findViewById(R.id.address_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setAddressProvider(new DefaultAddressProvider());
    }

    public View getView() {
        return view;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    /** Starts over at the province level with places from the given provider. */
    public void setAddressProvider(AddressProvider addressProvider) {
        this.addressProvider = addressProvider;
        clearFrom(PROVINCE);
        load(PROVINCE, 0);
    }

    /**
     * parentId is the id of the place picked one level up. It is ignored for provinces, where 0 is
     * passed.
     */
    private void load(int level, int parentId) {
        switch (level) {
            case PROVINCE:
                addressProvider.provideProvinces(new Receiver<Province>(level));
                break;
            case CITY:
                addressProvider.provideCitiesWith(parentId, new Receiver<City>(level));
                break;
            case COUNTY:
                addressProvider.provideDistrictsWith(parentId, new Receiver<District>(level));
                break;
            // Every level past COUNTY loads streets.
            default:
                addressProvider.provideStreetsWith(parentId, new Receiver<Street>(level));
                break;
        }
    }

    /**
     * Remembers the level it was created for, so an answer is stored in that level's slot whenever
     * it arrives.
     */
    private class Receiver<T extends LocationBaseModel> implements AddressProvider.AddressReceiver<T> {
        private final int level;

        Receiver(int level) {
            this.level = level;
        }

        @Override
        public void send(List<T> data) {
            // An answer for a level the user has since left behind is dropped.
            if (level > PROVINCE && selected[level - 1] == null) {
                return;
            }
            // Past provinces, a null or empty answer ends the chain. What is picked so far is
            // reported and deeper levels stay null: a city with no districts reports the province
            // and city only.
            if (level > PROVINCE && (data == null || data.isEmpty())) {
                report();
                return;
            }
            // A null province answer becomes an empty list, so the adapter shows zero rows instead
            // of treating the level as unloaded.
            lists.set(level, data == null ? new ArrayList<LocationBaseModel>() : data);
            showLevel(level);
        }
    }

    private void showLevel(int level) {
        current = level;
        adapter.notifyDataSetChanged();
        listView.setSelection(0);
        for (int i = 0; i < tabs.length; i++) {
            // A tab shows only if it is within lastLevel, the level above it has a pick (provinces
            // need none), and its list is loaded. Under Level.THREE the street tab (3 > 2) is
            // always gone.
            boolean reached = i <= lastLevel && (i == PROVINCE || selected[i - 1] != null)
                    && lists.get(i) != null;
            tabs[i].setVisibility(reached ? View.VISIBLE : View.GONE);
            // Shows the picked place's name, or the placeholder text while nothing is picked at
            // that level.
            tabs[i].setText(selected[i] != null ? selected[i].name : "请选择");
            tabs[i].setTextColor(context.getResources().getColor(
                    i == current ? R.color.address_selected : R.color.address_text));
        }
    }

    private void clearFrom(int level) {
        for (int i = level; i < selected.length; i++) {
            selected[i] = null;
            lists.set(i, null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        LocationBaseModel place = lists.get(current).get(position);
        // Runs before storing the pick, so changing a city discards the old district and street
        // picks and lists, which also hides their tabs.
        clearFrom(current + 1);
        selected[current] = place;
        // At the last level, showLevel redraws the tab with the picked name before the listener is
        // told.
        if (current == lastLevel) {
            showLevel(current);
            report();
        } else {
            // The tabs change when the Receiver answers. DefaultAddressProvider answers before
            // load returns.
            load(current + 1, place.id);
        }
    }

    /**
     * Each slot holds the type loaded for its level by load's receivers, so the casts match.
     * Unpicked slots reach the listener as null.
     */
    private void report() {
        // Redraws the rows so the picked one takes the selected colour.
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onAddressSelected((Province) selected[PROVINCE], (City) selected[CITY],
                    (District) selected[COUNTY], (Street) selected[STREET]);
        }
    }

    /**
     * Always reads the list of the current level, so switching levels needs only
     * notifyDataSetChanged.
     */
    private class PlaceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            List<? extends LocationBaseModel> list = lists.get(current);
            return list == null ? 0 : list.size();
        }

        @Override
        public LocationBaseModel getItem(int position) {
            return lists.get(current).get(position);
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.address_item, parent, false);
            }
            TextView name = (TextView) convertView.findViewById(R.id.address_item_name);
            LocationBaseModel place = getItem(position);
            name.setText(place.name);
            // Ids are per table, so a row is highlighted by comparing it only with the pick at the
            // same level.
            LocationBaseModel chosen = selected[current];
            name.setTextColor(context.getResources().getColor(chosen != null && chosen.id == place.id
                    ? R.color.address_selected : R.color.address_text));
            return convertView;
        }
    }
}
