// Stand-in for the Baidu location SDK: com.baidu.location.BDLocation, read from system property "stub.baidu.location":
// "latitude,longitude,province,city,district,address".
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeServerError = 167;
    private final String[] parts;

    BDLocation(String setting) {
        parts = setting.split(",", 6);
    }

    public double getLatitude() {
        return Double.parseDouble(parts[0]);
    }

    public double getLongitude() {
        return Double.parseDouble(parts[1]);
    }

    /**
     * Fixed here; Baidu's is the fix's accuracy radius.
     */
    public float getRadius() {
        return 10f;
    }

    public String getProvince() {
        return parts[2];
    }

    public String getCity() {
        return parts[3];
    }

    public String getDistrict() {
        return parts[4];
    }

    public String getAddrStr() {
        return parts[5];
    }

    /**
     * Always GPS; Baidu's gives the real source or error.
     */
    public int getLocType() {
        return TypeGpsLocation;
    }
}
