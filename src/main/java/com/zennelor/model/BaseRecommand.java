package com.zennelor.model;

import java.util.List;

/**
 * Grain listings: home recommendations, sale/purchase lists, search, my publications and
 * favourites. UnitPrice and Number are "0.00" when not given; publishingType "1" is a sale, else a
 * purchase. Keys that the app's publish request (Home/PublishGrain) sends capitalised keep that case;
 * the others start lower-case.
 * List answer {"total":"N","rows":[...]}; total is kept as a string, not a number.
 */
public class BaseRecommand {

    private String total;    //总数
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private int id;    //记录ID
        private int aid;    //信息ID
        private String title;    //标题
        private String PlaceOrigin;    //产地
        private String UnitPrice;    //单价
        private String Number;    //数量
        private String add_time;    //发布时间
        private String publishingType;    //1：出售 2：求购
        private String img_url;    //图片, "" 为无

        public int getId() {
            return id;
        }

        public int getAid() {
            return aid;
        }

        public String getTitle() {
            return title;
        }

        public String getPlaceOrigin() {
            return PlaceOrigin;
        }

        public String getUnitPrice() {
            return UnitPrice;
        }

        public String getNumber() {
            return Number;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getPublishingType() {
            return publishingType;
        }

        public String getImg_url() {
            return img_url;
        }
    }
}
