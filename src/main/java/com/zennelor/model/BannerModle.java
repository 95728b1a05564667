package com.zennelor.model;

import java.util.List;

/**
 * Home-page banners (Home/Broadcast).
 * List answer {"total":"N","rows":[...]}; total is kept as a string, not a number.
 */
public class BannerModle {

    private String total;    //总数
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String img_url;    //图片地址
        private String link_url;    //跳转 "类型-id", 或 ""

        public String getImg_url() {
            return img_url;
        }

        public String getLink_url() {
            return link_url;
        }
    }
}
