package com.zennelor.model;

import java.util.List;

/**
 * Price trends of an area (News/GetPriceTrendList).
 * List answer {"total":"N","rows":[...]}; total is kept as a string, not a number.
 */
public class BaseQuShi {

    private String total;    //总数
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private int id;
        private String title;    //标题
        private String add_time;    //日期
        private String supplier;    //供应商
        private String trend;    //走势
        private String market_price;    //市场价
        private int is_top;    //0/1

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getSupplier() {
            return supplier;
        }

        public String getTrend() {
            return trend;
        }

        public String getMarket_price() {
            return market_price;
        }

        public int getIs_top() {
            return is_top;
        }
    }
}
