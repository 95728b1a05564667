package com.zennelor.model;

import java.util.List;

/**
 * Machinery listings (Home/MechanicsList, search, my publications, favourites).
 * Keys that the app's publish request (Home/PublishingMachinery) sends capitalised keep that
 * case; the others start lower-case.
 * List answer {"total":"N","rows":[...]}; total is kept as a string, not a number.
 */
public class BaseJiXieModel {

    private String total;    //总数
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private int id;    //记录ID
        private int aid;    //信息ID
        private String title;    //标题
        private String Position;    //所在地
        private String Mechanicalprice;    //价格
        private String MechanicalNumber;    //数量
        private String add_time;    //发布时间
        private String Brand;    //品牌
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

        public String getPosition() {
            return Position;
        }

        public String getMechanicalprice() {
            return Mechanicalprice;
        }

        public String getMechanicalNumber() {
            return MechanicalNumber;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getBrand() {
            return Brand;
        }

        public String getImg_url() {
            return img_url;
        }
    }
}
