/*
 * Loads a bundled JSON asset as text and turns it into beans. getJson reads an asset through the
 * application context's AssetManager, and getProvinceList feeds the text of location.json to
 * org.json to build a list of provinces, each holding its cities. The two Gson helpers map a reply
 * string straight onto UserAccount or BaseBean by field name. Nothing is cached, so each call
 * rereads and reparses the asset.
 */
package com.garreria.kerkrstudent.kerkrstudent.util;

import android.content.res.AssetManager;

import com.garreria.kerkrstudent.kerkrstudent.account.UserAccount;
import com.garreria.kerkrstudent.kerkrstudent.app.MyApplication;
import com.garreria.kerkrstudent.kerkrstudent.model.BaseBean;
import com.garreria.kerkrstudent.kerkrstudent.model.CityBean;
import com.garreria.kerkrstudent.kerkrstudent.model.ProvinceAndCityBean;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
    public static ArrayList<ProvinceAndCityBean> getProvinceList(){
        String json = getJson("location.json");
        // getJson returns null when the asset can't be read, so this method returns null rather
        // than an empty list; isEmpty also treats the text "null" as empty.
        if(StrUtil.isEmpty(json)) return null;
        try {
            JSONArray jsonArray = new JSONArray(json);
            ArrayList<ProvinceAndCityBean> provinceAndCityBeanArrayList = new ArrayList<>();
            // Each element needs an id, a name and a city array. For example,
            // [{"id":"1","name":"A","city":[{"id":"11","name":"B"}]}] gives one province with a
            // one-city list. A missing key throws JSONException, and the catch below then drops
            // the whole list, not just that entry.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                ProvinceAndCityBean provinceAndCityBean = new ProvinceAndCityBean();
                provinceAndCityBean.setId(object.getString("id"));
                provinceAndCityBean.setName(object.getString("name"));
                JSONArray cityArray = object.getJSONArray("city");
                ArrayList<CityBean> cityBeanArrayList = new ArrayList<>();
                for (int j = 0; j < cityArray.length(); j++) {
                    JSONObject cityObject = cityArray.getJSONObject(j);
                    CityBean  city= new CityBean();
                    city.setId(cityObject.getString("id"));
                    city.setName(cityObject.getString("name"));
                    cityBeanArrayList.add(city);
                }
                provinceAndCityBean.setCityList(cityBeanArrayList);
                provinceAndCityBeanArrayList.add(provinceAndCityBean);
            }
            return  provinceAndCityBeanArrayList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** The server's user reply, whose keys are UserAccount's fields. */
    public static UserAccount toUserBeanFromJson(String json) {
        return new Gson().fromJson(json, UserAccount.class);
    }

    public static BaseBean toBaseBeanFromJson(String json) {
        // Same field-by-name Gson mapping as above, onto BaseBean; Gson returns null for a null
        // input string.
        return new Gson().fromJson(json, BaseBean.class);
    }

    public static String getJson(String fileName) {
        StringBuffer stringBuffer = new StringBuffer();
        // This needs MyApplication.getContext() to be set already. Lines are appended without
        // their line breaks, which keeps JSON valid but would join lines of other text. The
        // try-with-resources closes both the reader and the stream, and an IOException such as a
        // missing file yields null.
        AssetManager assetManager = MyApplication.getContext().getAssets();
        try (InputStream inputStream = assetManager.open(fileName);
             BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuffer.append(line);
            }
            return stringBuffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
