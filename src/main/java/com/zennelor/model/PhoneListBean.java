package com.zennelor.model;

import java.util.List;

/**
 * Member address book (PersonalCenter/GetUserList).
 * List answer {"total":"N","rows":[...]}; total is kept as a string, not a number.
 */
public class PhoneListBean {

    private String total;    //总数
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String user_name;    //姓名
        private String address;    //地址
        private String project;    //主营
        private String phone;    //手机号
        private int group_id;    //粮食会员组
        private int machineid;    //机械会员组
        private String memberDate;    //到期时间

        public String getUser_name() {
            return user_name;
        }

        public String getAddress() {
            return address;
        }

        public String getProject() {
            return project;
        }

        public String getPhone() {
            return phone;
        }

        public int getGroup_id() {
            return group_id;
        }

        public int getMachineid() {
            return machineid;
        }

        public String getMemberDate() {
            return memberDate;
        }
    }
}
