package com.pririno.bean;

/**
 * 登录用户，由 Gson 从 SharedPreferences 的 user_info 读出，字段名即 JSON 的键。
 */
public class User {
    private String userId;
    private String token;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
