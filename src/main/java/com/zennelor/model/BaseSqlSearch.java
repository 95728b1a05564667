package com.zennelor.model;

/**
 * A search-history record of the local database (RecordsJiXieDao); not JSON.
 */
public class BaseSqlSearch {

    private int _id;    //记录ID
    private String name;    //搜索词

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
