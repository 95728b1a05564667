package com.zennelor.model;

import java.util.List;

/**
 * Inbox messages (PersonalCenter/MessageList).
 * List answer {"total":"N","rows":[...]}; total is kept as a string, not a number.
 */
public class BaseMessage {

    private String total;    //总数
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private int id;
        private String title;    //标题
        private String post_time;    //发送时间
        private int is_read;    //是否已读 0：否 1：是

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPost_time() {
            return post_time;
        }

        public int getIs_read() {
            return is_read;
        }
    }
}
