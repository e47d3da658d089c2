/*
 * Process-wide holder of the logged-in user's id, name and token, filled through setters and read
 * by QpyProxy when it builds request bodies.
 */
package com.lordarex.sdk.platform;

import com.xplaygamevivo.utility.AppConfig;

/**
 * The logged-in user of the game.
 */
public class QpyUserInfo {
    /**
     * Created on the first getInstance; each field stays null until its setter runs.
     */
    private static QpyUserInfo instance;
    private String userId;
    private String userName;
    private String userToken;

    public static QpyUserInfo getInstance() {
        if (instance == null) {
            instance = new QpyUserInfo();
        }
        return instance;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * Not stored here: read from AppConfig's product_key setting on each call.
     */
    public String getGameKey() {
        return AppConfig.getInstance().getConfigValue("product_key");
    }
}
