/*
 * Plain holder of a province's id, name and list of CityBean, with getters and setters and no
 * checks.
 */
package com.garreria.kerkrstudent.kerkrstudent.model;

import java.util.ArrayList;

/**
 * A province of assets/location.json with its cities.
 */
public class ProvinceAndCityBean {
    private String id;
    private String name;
    /**
     * Null until set or filled from the JSON, so callers must check it before iterating.
     */
    private ArrayList<CityBean> cityList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<CityBean> getCityList() {
        return cityList;
    }

    public void setCityList(ArrayList<CityBean> cityList) {
        this.cityList = cityList;
    }
}
