package com.zennelor.model;

import java.util.List;

/**
 * Vehicle types (Vehicle/GetVehicleType).
 * List answer {"total":"N","rows":[...]}; total is kept as a string, not a number.
 */
public class CarTypeBean {

    private String total;    //总数
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private int id;
        private String title;    //车型

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
