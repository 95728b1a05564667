package com.zennelor.model;

import java.util.List;

/**
 * Advertisement images (Home/GetAdvertisement).
 * List answer {"total":"N","rows":[...]}; total is kept as a string, not a number.
 */
public class BaseAdvment {

    private String total;    //总数
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String img_url;    //图片地址
        private String link_url;   //链接地址

        public String getImg_url() {
            return img_url;
        }

        public String getLink_url() {
            return link_url;
        }
    }
}
