package com.garreria.kerkrstudent.kerkrstudent.bean;

import java.util.List;

/**
 * A province with its cities, from the shipped location data.
 */
public class LocationBean {
    private String id;
    private String name;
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

    @Override
    public String toString() {
        return name;
    }

    public static class CityBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /** The names of a province and a city. */
    public static class LocationPair {
        private final String pName;
        private final String cName;

        public LocationPair(String pName, String cName) {
            this.pName = pName;
            this.cName = cName;
        }

        public String getpName() {
            return pName;
        }

        public String getcName() {
            return cName;
        }
    }
}
