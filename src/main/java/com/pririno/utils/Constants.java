/*
 * Collects shared names and integer codes: string keys for the password, stored user info and
 * auto-login flag, and nine distinct ints from 0 to 8 that the comments tie to choosing a city,
 * login, registration, photo steps and status changes.
 */
package com.pririno.utils;

public class Constants {
    public static final String SP_APP = "";
    public static final String PASSWORD = "PASSWORD";
    public static final String USERINFO = "user_info";
    /**
     * Values 0 through 8 are all different, so comparing against one of these constants identifies
     * exactly one case.
     */
    public static final int CITY = 0;//选择城市
    public static final int LOGIN = 1;//登录
    public static final int REG = 2;//注册
    public static final int PHOTO_REQUEST_TAKEPHOTO = 3;// 拍照
    public static final int PHOTO_REQUEST_GALLERY = 4;// 从相册中选择
    public static final int PHOTO_REQUEST_CUT = 5; // 结果
    public static final int SPECILY = 6;//切换专业
    public static final int SUCESS = 7;//修改成功
    public static final int CHANGE = 8;

    public static final String AUTO_LOGIN="auto_login";

}
