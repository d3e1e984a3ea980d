/*
 * Holds the province and city entries read from the location JSON, plus the pair of display names
 * that a lookup returns.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import java.util.List;

/**
 * A province of assets/location.json with its cities.
 */
public class LocationBean {
    private String id;
    private String name;
    /**
     * The cities of this province; FileUtils.getLocationPair searches this list only after the
     * province id has matched.
     */
    private List<CityBean> city;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    // Shown as the item in the province list.
    @Override
    public String toString() {
        return name;
    }

    /**
     * A city entry; toString returns its name so that list widgets can show the entry directly.
     */
    public static class CityBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * The names of a province and one of its cities.
     */
    public static class LocationPair {
        /**
         * Holds names, not ids: FileUtils returns a LocationPair only once both the province code
         * and the city code have matched.
         */
        private String provinceName;
        private String cityName;

        public LocationPair(String provinceName, String cityName) {
            this.provinceName = provinceName;
            this.cityName = cityName;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }
    }
}
