package com.zennelor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A market article, help article or company page (Home/InformationDetails,
 * PersonalCenter/OperationhelpShow, PersonalCenter/CompanyInformation). The related articles'
 * fields carry an X so as not to clash with the outer ones; their keys are id, title and add_time.
 */
public class BaseMarketDetail {

    private String title;    //标题
    private String add_time;    //发布时间
    private String content;    //内容 html
    private List<OtherRelatedBean> otherRelated;    //相关资讯

    public String getTitle() {
        return title;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getContent() {
        return content;
    }

    public List<OtherRelatedBean> getOtherRelated() {
        return otherRelated;
    }

    public static class OtherRelatedBean {

        @SerializedName("id")
        private int idX;
        @SerializedName("title")
        private String titleX;
        @SerializedName("add_time")
        private String add_timeX;

        public int getIdX() {
            return idX;
        }

        public String getTitleX() {
            return titleX;
        }

        public String getAdd_timeX() {
            return add_timeX;
        }
    }
}
