/*
 * Carries one vehicle listing as parsed from its detail answer, together with its pictures and
 * related listings. The class offers getters only. Its keys differ from the grain and machinery
 * details: phone is lower-case, the publisher is user_name instead of nickname, there is no
 * avatar, and category_id is an int there held as text.
 */
package com.zennelor.model;

import java.util.List;

/**
 * A vehicle listing (Vehicle/GetVehicleDetail).
 */
public class CheLiangDetailBean {

    private int id;
    private String title;    //标题
    /**
     * The price is the answer's text, not a number, so parse it before any arithmetic.
     */
    private String vehicleprice;    //价格
    private String add_time;    //发布时间
    private String origin;    //始发地
    private String destination;    //目的地
    private String category_Name;    //车型
    /**
     * Because this is an int, a missing key leaves 0 instead of null. Code shared with the other
     * detail classes, which use a String here, cannot treat the two alike.
     */
    private int category_id;    //车型ID
    /**
     * The quantity is text and may not parse as a number.
     */
    private String stock_quantity;    //数量
    private String user_name;    //发布人
    /**
     * This is a string flag, so compare it with "1" instead of reading it as a boolean.
     */
    private String is_collection;    //是否收藏 0：否 1：是
    private String content;    //详情 html
    private String phone;    //电话
    /**
     * An absent key leaves this null, not empty, so null-check it, and otherRelated too, before
     * use.
     */
    private List<AlbumsBean> albums;    //图片
    private List<OtherRelatedBean> otherRelated;    //相关推荐

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getVehicleprice() {
        return vehicleprice;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getOrigin() {
        return origin;
    }

    public String getDestination() {
        return destination;
    }

    public String getCategory_Name() {
        return category_Name;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getStock_quantity() {
        return stock_quantity;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getIs_collection() {
        return is_collection;
    }

    public String getContent() {
        return content;
    }

    public String getPhone() {
        return phone;
    }

    public List<AlbumsBean> getAlbums() {
        return albums;
    }

    public List<OtherRelatedBean> getOtherRelated() {
        return otherRelated;
    }

    public static class AlbumsBean {

        private int id;    //图片ID
        private String original_path;    //图片地址

        public int getId() {
            return id;
        }

        public String getOriginal_path() {
            return original_path;
        }
    }

    /**
     * This is the short form shown in the related list. It has origin and category_Name but no
     * destination, quantity or contact.
     */
    public static class OtherRelatedBean {

        private int id;
        private String title;
        private String origin;
        private String vehicleprice;
        private String category_Name;
        private String add_time;
        private String img_url;

        public int getId() {
            return id;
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

        /**
         * This is one picture address, not the outer listing's album list.
         */
        public String getImg_url() {
            return img_url;
        }
    }
}
