package com.zennelor.model;

import java.util.List;

/**
 * Market news of a class (Home/ClassificationInformation).
 * List answer {"total":"N","rows":[...]}; total is kept as a string, not a number.
 */
public class BaseMarket {

    private String total;    //总数
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private int id;
        private String title;    //标题
        private String zhaiyao;    //摘要

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getZhaiyao() {
            return zhaiyao;
        }
    }
}
