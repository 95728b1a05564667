package com.zennelor.model;

import java.util.List;

/**
 * Membership kinds and their tags (PersonalCenter/GetMembershipCategory).
 * List answer {"total":"N","rows":[...]}; total is kept as a string, not a number.
 */
public class BaseGetMenmberShipCategory {

    private String total;    //总数
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private int id;    //会员组ID
        private String title;    //名称
        private String amount;    //年费 "0.00"
        private List<TagsBean> tags;    //标签

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public List<TagsBean> getTags() {
            return tags;
        }
    }

    public static class TagsBean {

        private int id;    //标签ID
        private String title;    //标签名称

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
