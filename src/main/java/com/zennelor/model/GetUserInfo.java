/*
 * Carries the signed-in user's profile from one answer, with getters only. Membership is tracked
 * twice, each track with its own id and expiry: group_id with membershipdate, and mechanicsgid
 * with mechanicsdate.
 */
package com.zennelor.model;

/**
 * The signed-in user (PersonalCenter/GetUserInfo).
 */
public class GetUserInfo {

    /**
     * A missing key leaves each int field here at 0, not null.
     */
    private int id;    //用户ID
    private String nick_name;    //昵称
    private String avatar;    //头像
    private String mobile;    //手机号
    private String realname;    //真实姓名
    private String idno;    //身份证号
    private String address;    //地址
    private String project;    //经营项目
    private int company_id;    //公司ID
    /**
     * A check on this track must read membershipdate. The other track's date, mechanicsdate, does
     * not apply to it.
     */
    private int group_id;    //会员组 5：粮食会员
    private String group_name;    //会员组名称
    private String membershipdate;    //粮食会员到期时间
    /**
     * This track is separate from group_id, so a user can hold both kinds of membership at once.
     * Each track's expiry arrives as a string.
     */
    private int mechanicsgid;    //6：通讯录会员 7：高级会员
    private String mechanicsdate;    //通讯录/高级会员到期时间

    public int getId() {
        return id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRealname() {
        return realname;
    }

    public String getIdno() {
        return idno;
    }

    public String getAddress() {
        return address;
    }

    public String getProject() {
        return project;
    }

    public int getCompany_id() {
        return company_id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getMembershipdate() {
        return membershipdate;
    }

    public int getMechanicsgid() {
        return mechanicsgid;
    }

    public String getMechanicsdate() {
        return mechanicsdate;
    }
}
