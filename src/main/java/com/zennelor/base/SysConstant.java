package com.zennelor.base;

/**
 * App-wide state: login flags, the session token that HttpUtil sends, result codes passed between
 * screens and the user's membership.
 */
public class SysConstant {

    public static final String TAG = "zennelor";

    public static boolean isLogin = false;
    public static boolean isAutoLogin = false;
    public static boolean isWXAutoLogin = false;

    public static String sessionId = "";

    public static final int RESULT_CODE_EXIT = 1001;
    public static final int RESULT_CODE_EXIT_USER = 1002;
    public static final int RESULT_CODE_EXIT1_USER = 1003;
    public static final int BACK_DEFALUT_PAGE = 1004;
    public static final int BACK_MYSELF_PAGE = 1005;

    private static String group_id = "";
    private static String mechanicsgid = "";
    private static String group_name = "";
    private static int company_id = 0;

    public static String getGroup_id() {
        return group_id;
    }

    public static void setGroup_id(String group_id) {
        SysConstant.group_id = group_id;
    }

    public static String getMechanicsgid() {
        return mechanicsgid;
    }

    public static void setMechanicsgid(String mechanicsgid) {
        SysConstant.mechanicsgid = mechanicsgid;
    }

    public static String getGroup_name() {
        return group_name;
    }

    public static void setGroup_name(String group_name) {
        SysConstant.group_name = group_name;
    }

    public static int getCompany_id() {
        return company_id;
    }

    public static void setCompany_id(int company_id) {
        SysConstant.company_id = company_id;
    }
}
