package com.zennelor.model;

import java.util.List;

/**
 * Categories: grain types (Home/GetFoodType), machinery types (Home/GetMechanicsType),
 * market news classes and price-trend areas. isselect is a client-side flag only.
 * List answer {"total":"N","rows":[...]}; total is kept as a string, not a number.
 */
public class BaseFoodType {

    private String total;    //总数
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private int id;    //分类ID
        private String title;    //分类名称
        private boolean isselect;    //是否选中

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isIsselect() {
            return isselect;
        }

        public void setIsselect(boolean isselect) {
            this.isselect = isselect;
        }
    }
}
