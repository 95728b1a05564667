/*
 * Plain data holder for an app version record. Each private field has a getter and setter that
 * store values without checks, so null strings and any int are kept as given. Int fields read 0
 * until set, and string fields read null.
 */
package com.zennelor.model;

/**
 * Version record.
 */
public class BaseVersion {

    private String app_id;          //设备ID

    private int is_mustUpdate;        //是否强制升级  0：否 1:是
    private String link_url;         //地址
    private int version_code;          //版本号
    private String version_name;           //版本名称
    private String version_description;             //版本描述信息
    /**
     * Int fields default to 0, so an unset count and an explicit 0 read the same.
     */
    private int count;
    private int is_hidevip;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public int getIs_mustUpdate() {
        return is_mustUpdate;
    }

    /**
     * The 0/1 range is not enforced here; any other int is stored and returned unchanged.
     */
    public void setIs_mustUpdate(int is_mustUpdate) {
        this.is_mustUpdate = is_mustUpdate;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public int getVersion_code() {
        return version_code;
    }

    /**
     * The numeric code and the display name are stored independently and are never checked against
     * each other.
     */
    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getVersion_description() {
        return version_description;
    }

    public void setVersion_description(String version_description) {
        this.version_description = version_description;
    }

    public int getIs_hidevip() {
        return is_hidevip;
    }

    public void setIs_hidevip(int is_hidevip) {
        this.is_hidevip = is_hidevip;
    }
}
