/*
 * Lazily created singleton holding one UserInfoBean in memory, mirrored as JSON under "user_info"
 * in the default shared preferences. The account, token and avatar path are kept under their own
 * keys. Every save also rewrites "user_is_login" from the in-memory bean, and logout removes all
 * of these keys.
 */
package com.garreria.kerkrstudent.kerkrstudent.manager;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserInfoBean;
import com.google.gson.Gson;

/**
 * The signed-in user, with the NIM account and token, kept in the app's preferences so that they
 * outlive a restart. "user_is_login" is what the splash screen routes on.
 */
public class UserManager {
    /**
     * Created on the first getInstance call and kept for the process's life.
     */
    private static UserManager instance;

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();
    private UserInfoBean userInfo;

    private UserManager() {
        prefs = PreferenceManager.getDefaultSharedPreferences(BaseAppLike.getAppContext());
        // Loading here means the first caller already sees the stored user.
        restore();
    }

    /**
     * synchronized so two threads calling at once cannot both build an instance.
     */
    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /** Reads the stored user again. */
    public void restore() {
        // With nothing stored, getString gives null, and Gson's fromJson returns null for null
        // input, which the next check replaces.
        userInfo = gson.fromJson(prefs.getString("user_info", null), UserInfoBean.class);
        if (userInfo == null) {
            // After restore, userInfo is never null, so the getters below need no null check.
            userInfo = new UserInfoBean();
        }
    }

    public void setUserInfo(UserInfoBean userInfo) {
        saveUserInfo(userInfo);
    }

    /**
     * The given bean becomes the held one and is written at once; setUserInfo is the same call.
     */
    public void saveUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
        saveUserInfo();
    }

    /** Stores the user as it is now, edits included. */
    public void saveUserInfo() {
        // isLogin is re-derived on every save: a bean with an empty user id stores false. apply()
        // writes in the background, while the in-memory value changes at once.
        prefs.edit().putString("user_info", gson.toJson(userInfo))
                .putBoolean("user_is_login", isLogin()).apply();
    }

    /**
     * Both getters return the held bean itself, so edits to it take effect in memory but are
     * stored only by saveUserInfo().
     */
    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public UserInfoBean getUser() {
        return userInfo;
    }

    public String getUserId() {
        return userInfo.getUserId();
    }

    public boolean isLogin() {
        // A null or empty user id counts as logged out.
        return !TextUtils.isEmpty(userInfo.getUserId());
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    public void logout() {
        // The in-memory bean is replaced first, so isLogin is false at once, before the background
        // write ends.
        userInfo = new UserInfoBean();
        prefs.edit().remove("user_info").remove("user_account").remove("user_token")
                .remove("user_avatar_path").putBoolean("user_is_login", false).apply();
    }

    public String getAccount() {
        // Returns the empty string when no account has been stored, never null.
        return prefs.getString("user_account", "");
    }

    public void setAccount(String account) {
        prefs.edit().putString("user_account", account).apply();
    }

    public String getToken() {
        return prefs.getString("user_token", "");
    }

    public void setToken(String token) {
        prefs.edit().putString("user_token", token).apply();
    }

    public void setAvatarPath(String avatarPath) {
        prefs.edit().putString("user_avatar_path", avatarPath).apply();
    }
}
