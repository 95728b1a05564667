package com.zennelor.model;

import java.util.List;

/**
 * Notices (News/GetNoticeList).
 * List answer {"total":"N","rows":[...]}; total is kept as a string, not a number.
 */
public class BaseGongGao {

    private String total;    //总数
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private int id;
        private String title;    //标题
        private String add_time;    //发布时间

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
