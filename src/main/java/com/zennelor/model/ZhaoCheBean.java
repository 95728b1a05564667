package com.zennelor.model;

import java.util.List;

/**
 * Vehicle listings (Vehicle/GetVehicleList, home, my publications, favourites).
 * List answer {"total":"N","rows":[...]}; total is kept as a string, not a number.
 */
public class ZhaoCheBean {

    private String total;    //总数
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private int id;    //记录ID
        private int aid;    //信息ID
        private String title;    //标题
        private String origin;    //始发地
        private String vehicleprice;    //价格
        private String category_Name;    //车型
        private String add_time;    //发布时间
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

        public String getOrigin() {
            return origin;
        }

        public String getVehicleprice() {
            return vehicleprice;
        }

        public String getCategory_Name() {
            return category_Name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getImg_url() {
            return img_url;
        }
    }
}
