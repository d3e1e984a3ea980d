/*
 * Builds the request parameter maps for the old screens. Every factory passes alternating keys and
 * values to params, which returns a new HashMap. These maps suit NetRequests.createRequest, which
 * drops null values, so an absent argument leaves its key out of the request. Several factories
 * add a fixed deviceType of "1".
 */
package com.garreria.kerkrstudent.kerkrstudent.net;

import java.util.HashMap;

/**
 * Request parameters of the old screens, under the names the server reads.
 */
public class ApiParams {
    /**
     * Reads keys at even indexes and the value after each: params("a", "1", "b", "2") gives {a=1,
     * b=2}. An odd count throws ArrayIndexOutOfBoundsException on the last key. A repeated key
     * keeps its last value.
     */
    private static HashMap<String, String> params(String... keyValues) {
        // A new map on every call, so a caller may add entries without affecting other requests.
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    public static HashMap<String, String> loginParams(String phone, String md5Pwd, String deviceId) {
        // The password is sent exactly as passed; nothing here hashes it.
        return params("phoneNumber", phone, "password", md5Pwd, "deviceId", deviceId, "deviceType", "1");
    }

    public static HashMap<String, String> thirdLoginParams(String openId, String deviceId) {
        // The third-party open id is sent under the key userId.
        return params("userId", openId, "deviceId", deviceId, "deviceType", "1");
    }

    /**
     * Registration and password codes build the same map; only the caller's URL tells them apart.
     */
    public static HashMap<String, String> registerCodeParams(String phone) {
        return params("phoneNumber", phone);
    }

    public static HashMap<String, String> passwordCodeParams(String phone) {
        return params("phoneNumber", phone);
    }

    public static HashMap<String, String> resetPasswordParams(String phone, String md5Pwd, String code) {
        // The code goes under verifyCode, beside the phone and the password as passed.
        return params("phoneNumber", phone, "password", md5Pwd, "verifyCode", code);
    }

    public static HashMap<String, String> registerParams(String phone, String pwd, String deviceId, String grade, String city, String prov) {
        // The password, grade and region codes are sent as given strings, with no checks here.
        return params("phoneNumber", phone, "password", pwd, "deviceId", deviceId, "deviceType", "1", "grade", grade,
                "cityCode", city, "provinceCode", prov);
    }

    public static HashMap<String, String> thirdPartyRegisterParams(String thirdId, String name, String headUrl, String deviceId,
                                                                   String grade, String city, String prov) {
        // The third-party id goes under userId, alongside the nickname and avatar URL.
        return params("userId", thirdId, "nickName", name, "headUrl", headUrl, "deviceId", deviceId, "deviceType", "1",
                "grade", grade, "cityCode", city, "provinceCode", prov);
    }

    public static HashMap<String, String> feedbackParams(String userId, String content) {
        return params("userId", userId, "content", content);
    }

    public static HashMap<String, String> creditParams(String userId) {
        return params("userId", userId);
    }

    public static HashMap<String, String> wishParams(String userId, String content) {
        return params("userId", userId, "wishContent", content);
    }

    public static HashMap<String, String> oilInfoParams(String userId) {
        return params("userId", userId);
    }

    public static HashMap<String, String> verifySaleParams(String userId, String code) {
        // The code is sent under the key SIDCode.
        return params("userId", userId, "SIDCode", code);
    }

    public static HashMap<String, String> fidPayParams(String userId, String type, String orderId, String code) {
        // The type argument goes under payType.
        return params("userId", userId, "payType", type, "orderId", orderId, "SIDCode", code);
    }

    public static HashMap<String, String> wxPayParams(String userId, String oilCode, String amount, String code) {
        // The oil code is sent as payType and the amount as payMoney.
        return params("userId", userId, "payType", oilCode, "payMoney", amount, "SIDCode", code);
    }

    public static HashMap<String, String> aliPayParams(String userId, String oilCode, String amount, String code) {
        // Same keys and values as the WeChat map, so both pay channels send identical parameters.
        return wxPayParams(userId, oilCode, amount, code);
    }

    public static HashMap<String, String> addOilParams(String userId, String orderNum) {
        return params("userId", userId, "orderNum", orderNum);
    }

    public static HashMap<String, String> addCoinParams(String userId, String orderNum, String qq) {
        return params("userId", userId, "orderNum", orderNum, "qq", qq);
    }

    public static HashMap<String, String> versionParams() {
        // Takes no arguments; both values are fixed.
        return params("deviceType", "1", "type", "1");
    }

    public static HashMap<String, String> dailyParams(String token, String subject, String createTime) {
        // The token is sent under the key userId, as in the other token-based factories below.
        return params("userId", token, "subjectType", subject, "createTime", createTime);
    }

    public static HashMap<String, String> reasonParams(String token, String subject, String groupId, String postTag,
                                                       String photoIds, String photoTaskIds) {
        // postTag is sent as result and photoTaskIds as reason.
        return params("userId", token, "subjectType", subject, "groupId", groupId, "result", postTag,
                "photoIdList", photoIds, "reason", photoTaskIds);
    }

    public static HashMap<String, String> updateCityParams(String phone, String cityId, String provId) {
        // City and province ids are sent as cityCode and provinceCode.
        return params("phoneNumber", phone, "cityCode", cityId, "provinceCode", provId);
    }

    public static HashMap<String, String> updateGradeParams(String phone, String gradeId) {
        return params("phoneNumber", phone, "grade", gradeId);
    }

    public static HashMap<String, String> headTokenParams(String phone) {
        return params("phoneNumber", phone);
    }

    public static HashMap<String, String> buildBlurParams(String id, String subject, String groupId, String photoId) {
        return params("userId", id, "subjectType", subject, "groupId", groupId, "photoId", photoId);
    }

    public static HashMap<String, String> buildUploadParams(String id, String subject, String count) {
        // The photo count arrives already as a string.
        return params("userId", id, "subjectType", subject, "photoCount", count);
    }

    public static HashMap<String, String> weekListParams(String token, String subject) {
        return params("userId", token, "subjectType", subject);
    }

    public static HashMap<String, String> historyListParams(String token, String subject, String offset, String size) {
        // offset and size go unchanged as startIndex and endIndex.
        return params("userId", token, "subjectType", subject, "startIndex", offset, "endIndex", size);
    }

    public static HashMap<String, String> subjectStatusParams(String token) {
        return params("userId", token);
    }

    public static HashMap<String, String> userInfoParams(String token) {
        return params("userId", token);
    }

    public static HashMap<String, String> updateIconParams(String token) {
        return params("userId", token);
    }
}
