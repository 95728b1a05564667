package com.zennelor.model;

import java.util.List;

/**
 * Industry projects of a membership tag (PersonalCenter/IndustryProject).
 * List answer {"total":"N","rows":[...]}; total is kept as a string, not a number.
 */
public class BaseIndustryProject {

    private String total;    //总数
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String title;    //项目名称

        public String getTitle() {
            return title;
        }
    }
}
