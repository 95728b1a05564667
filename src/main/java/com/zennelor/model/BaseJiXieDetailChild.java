/*
 * Carries one machinery listing as parsed from its detail answer: the listing itself, its pictures
 * in AlbumsBean and a few related listings in OtherRelatedBean. Only getters are present, so
 * nothing here is set or checked after parsing. Unlike the grain detail, this class has no sale or
 * purchase type.
 */
package com.zennelor.model;

import java.util.List;

/**
 * A machinery listing (Home/GetMechanicsShow). Keys that the app's publish
 * request (Home/PublishingMachinery) sends capitalised keep that case; the others start lower-case.
 */
public class BaseJiXieDetailChild {

    private int id;
    private String title;    //标题
    /**
     * Price and count stay as the answer's text. Parse them before comparing or summing, and
     * handle values that are not numbers.
     */
    private String Mechanicalprice;    //价格
    private String MechanicalNumber;    //数量
    private String add_time;    //发布时间
    private String Brand;    //品牌
    private String Position;    //所在地
    private String nickname;    //发布人
    /**
     * This is a "0"/"1" string rather than a boolean or int, so compare it as text.
     */
    private String is_collection;    //是否收藏 0：否 1：是
    private String avatar;    //头像
    /**
     * This holds markup rather than plain text.
     */
    private String content;    //详情 html
    private String Phone;    //电话
    private String category_id;    //分类ID
    /**
     * If the key is absent, this stays null instead of an empty list. Callers must null-check it,
     * and otherRelated too, before looping.
     */
    private List<AlbumsBean> albums;    //图片
    private List<OtherRelatedBean> otherRelated;    //相关推荐

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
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

    public String getPosition() {
        return Position;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIs_collection() {
        return is_collection;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getPhone() {
        return Phone;
    }

    public String getCategory_id() {
        return category_id;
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
     * This is a reduced listing for the related list. It has no seller, contact or content, and
     * carries a single img_url in place of albums.
     */
    public static class OtherRelatedBean {

        private int id;
        private String title;
        private String Position;
        private String Mechanicalprice;
        private String MechanicalNumber;
        private String add_time;
        private String Brand;
        private String img_url;

        public int getId() {
            return id;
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

        /**
         * This is a single address, whereas the outer listing holds its pictures as a list.
         */
        public String getImg_url() {
            return img_url;
        }
    }
}
