/*
 * Implements Gson's JsonDeserializer for the empty inner Result type. deserialize checks whether
 * the element is an object or an array, and as written returns null for every input.
 */
package com.garreria.kerkrstudent.kerkrstudent.bean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class TestBean2 implements JsonDeserializer<TestBean2.Result>{
    public class Result{

    }

    @Override
    public Result deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Result result = null;
        if (!json.isJsonObject()){
            if (!json.isJsonArray()){
            }
        }

        return result;
    }

}
