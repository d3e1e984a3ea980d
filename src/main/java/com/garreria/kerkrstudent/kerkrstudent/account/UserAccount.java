/*
 * Keeps the signed-in user of the old screens as one JSON blob in KeyValueStorage. getInstance
 * reads and parses that blob again on every call, so each caller gets its own object. saveUserInfo
 * and clearUserInfo write the blob back through the storage that getInstance attached. Log-in
 * state rests on token alone, and saveUserInfo sets it to the same value as userId.
 */
package com.garreria.kerkrstudent.kerkrstudent.account;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import com.garreria.kerkrstudent.kerkrstudent.config.PrefKeys;
import com.garreria.kerkrstudent.kerkrstudent.model.UserInfoBean;
import com.garreria.kerkrstudent.kerkrstudent.util.KeyValueStorage;
import com.garreria.kerkrstudent.kerkrstudent.util.StrUtil;

/**
 * The signed-in user of the old screens, kept as JSON under PrefKeys.USER_BEAN; token is the
 * userId the server knows the user by.
 */
public class UserAccount {
    /**
     * Gson writes and reads these public fields by name, so renaming one changes its JSON key and
     * loses the value saved under the old name.
     */
    public String userId, userName, headUrl, grade, cityCode, provinceCode, kekeId, token, phone, location;
    public boolean firstLogin;
    /**
     * transient stops Gson from writing the storage into the blob and from filling it back in,
     * which is why getInstance sets it after parsing.
     */
    private transient KeyValueStorage storage;

    public static UserAccount getInstance(Context context) {
        KeyValueStorage storage = new KeyValueStorage(context);
        String json = storage.getString(PrefKeys.USER_BEAN);
        // An empty or missing blob gives a blank account, whose null token makes isLogin false.
        UserAccount account = TextUtils.isEmpty(json) ? new UserAccount() : new Gson().fromJson(json, UserAccount.class);
        account.storage = storage;
        return account;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(token);
    }

    public void saveUserInfo(UserInfoBean model) {
        // phone, location and firstLogin are not set here, so the saved blob keeps whatever values
        // they already held.
        userId = token = model.userId;
        userName = model.userName;
        headUrl = model.headUrl;
        grade = model.grade;
        cityCode = model.cityCode;
        provinceCode = model.provinceCode;
        kekeId = model.kekeId;
        storage.setString(PrefKeys.USER_BEAN, new Gson().toJson(this));
    }

    public void clearUserInfo() {
        // Only the id and token are cleared in memory; the other fields keep their values on this
        // object.
        token = userId = null;
        storage.setString(PrefKeys.USER_BEAN, null);
    }

    public String getUserId() { return userId; }
    public String getId() { return userId; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    /**
     * Either a non-empty city code or a location set by hand counts as having a location.
     */
    public boolean hasLocation() { return !TextUtils.isEmpty(cityCode) || location != null; }
    public String getLocation() { return location != null ? location : StrUtil.getUserLocation(provinceCode, cityCode); }
    public void setLocation(String location) { this.location = location; }
    public String getNickName() { return userName; }
    public boolean isFirstLogin() { return firstLogin; }
    /** The phone the log-in or sign-up kept, when the server's reply has none. */
    public String getPhone() { return phone != null || storage == null ? phone : storage.getString(PrefKeys.PHONE_NUMBER); }
    public String getHeadUrl() { return headUrl; }
    public String getGrade() { return grade; }
    public void setGrade(String grade) { this.grade = grade; }
}
