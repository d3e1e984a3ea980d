/*
 * Carries a user's profile fields on top of BaseResp, with three derived views: a URL-decoded user
 * name, a province-plus-city location string and an emptiness test based on userId. The
 * constructor gives userName and kekeId fixed starting values; the other fields start out null.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 用户信息
 */
public class UserInfoBean extends BaseResp {
    private String cityCode;
    private String cityName;
    private String grade;
    private String headUrl;
    private String password;
    private String provinceCode;
    private String provinceName;
    private String userId;
    private String userName;
    private String kekeId;

    /**
     * Pre-fills userName with the same literal that getDecodeUserName falls back to, and kekeId
     * with a fixed literal, so both are non-null before any setter runs.
     */
    public UserInfoBean() {
        userName = "课课";
        kekeId = "@#%$*&^@";
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * Decodes userName as UTF-8 form-encoded text, so for example a%2Bb+c becomes a+b c. If
     * decoding throws any exception other than UnsupportedEncodingException, such as
     * IllegalArgumentException for a percent sign not followed by two hex digits, the result is
     * the constructor's default name literal. On UnsupportedEncodingException the raw userName is
     * returned unchanged.
     */
    public String getDecodeUserName() {
        String decodedUsername = userName;
        try {
            decodedUsername = URLDecoder.decode(userName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            decodedUsername = "课课";
        }
        return decodedUsername;
    }

    public String getGrade() {
        return grade;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getKekeId() {
        return kekeId;
    }

    /**
     * Joins the two names with no separator; a null province or city appears as the text null
     * because of Java string concatenation.
     */
    public String getLocation() {
        return provinceName + cityName;
    }

    public String getPassword() {
        return password;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * True when userId is null or of length zero. userName and kekeId are not checked, since the
     * constructor always fills them.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(userId);
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setKekeId(String kekeId) {
        this.kekeId = kekeId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
