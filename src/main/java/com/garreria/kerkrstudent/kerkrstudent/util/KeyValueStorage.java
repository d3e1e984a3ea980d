/*
 * Persists typed settings in SharedPreferences, addressed by enum constants that implement
 * DefaultValueInterface. The first instance built opens the preference file into a static field,
 * so an instance must exist before any getter or setter runs, and all instances share both that
 * file and a static cache. On a cache miss, a getter takes the key's default, replaces it with the
 * stored value when one exists, and caches the result. Setters update the cache first and then
 * commit the preference synchronously.
 */
package com.garreria.kerkrstudent.kerkrstudent.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;

import java.util.LinkedHashMap;
import java.util.Map;

/*
 * 描述：简单持久化存储
 */
public class KeyValueStorage {

    private static SharedPreferences preferences;
    /**
     * One SparseArray per enum class, indexed by ordinal. It lives only in memory; persisted
     * values sit under the text key from getStorageKey, not under the ordinal.
     */
    private static Map<Class, SparseArray<Object>> tableMap = new LinkedHashMap<>();

    public KeyValueStorage(Context context ){
        assert context != null;
        // Once the static preferences are set, the context of any later instance is ignored.
        if(preferences==null)
            preferences = context.getSharedPreferences("key_value_storage", Context.MODE_PRIVATE);
    }
    //缓存处理
    private SparseArray<Object> loadCache(Class enumClass){
        SparseArray<Object> table  = null;
        // Creates the table for an enum class on its first use, so callers never receive null.
        if(tableMap.get(enumClass)==null){
            table = new SparseArray<>();
            tableMap.put(enumClass, table);
        }else{
            table = tableMap.get(enumClass);
        }
        return table;
    }

    private <T extends Enum<T>> String getStorageKey(T key){
        Class enumClass = key.getDeclaringClass();
        // The key is the simple class name plus the constant name, with no separator: constant
        // TOKEN of enum Settings is stored as SettingsTOKEN. Renaming either the enum or the
        // constant leaves values saved earlier unreachable under the new key.
        return enumClass.getSimpleName()+key.name();
    }

    private Object getDefaultValue(Object key,Class requestClass){
        // The cast throws ClassCastException when the key doesn't implement DefaultValueInterface.
        // The checks use exact class equality. A key declaring Integer.class with default 5 passes
        // getInt but throws in getLong, while a null default skips both type checks and is
        // accepted by any getter.
        DefaultValueInterface defaultMethod = (DefaultValueInterface) key;
        Object defaultValue = defaultMethod.getDefaultValue();
        Class defaultValueType = defaultMethod.getValueClass();
        if(defaultValueType==null) throw new IllegalArgumentException("the keyValueStorage default class can not be null");

        if(defaultValue!=null && defaultValueType!=defaultValue.getClass())
            throw new IllegalArgumentException("the default value is not the default type's instance");
        if(defaultValue!=null && defaultValueType!=requestClass)
            throw new IllegalArgumentException("the default type is not the "+requestClass.getSimpleName()+" type");

        return defaultValue;
    }

    public <T extends Enum<T>> Long getLong(T key){
        if(!(key instanceof DefaultValueInterface)) throw new IllegalArgumentException("the parameters must be a enum implements the defaultValueInterface");
        SparseArray<Object> table = loadCache(key.getDeclaringClass());
        // A null entry means the key isn't loaded yet. The cast throws ClassCastException if the
        // same key was last cached through a setter of another type, e.g. setInt followed by
        // getLong.
        Long value = (Long) table.get(key.ordinal());

        if(value==null){
            Object defaultValue = getDefaultValue(key, Long.class);
            // With no default the value starts at 0L; a stored value, when present, replaces the
            // default.
            value = defaultValue==null?0L:(Long)defaultValue;
            String storageKey = getStorageKey(key);
            if(preferences.contains(storageKey)){
                value = preferences.getLong(storageKey,value);
            }
            table.put(key.ordinal(), value);
        }

        return value;
    }

    public synchronized <T extends Enum<T>> void setLong(T key,long value){
        if(!(key instanceof DefaultValueInterface)) throw new IllegalArgumentException("the parameters must be a enum implements the defaultValueInterface");
        SparseArray<Object> table = loadCache(key.getDeclaringClass());
        table.put(key.ordinal(), value);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(getStorageKey(key),value);
        // commit blocks until the file is written. The cache already holds the new value, whatever
        // commit returns.
        editor.commit();
    }

    public <T extends Enum<T>> int getInt(T key){
        if(!(key instanceof DefaultValueInterface)) throw new IllegalArgumentException("the parameters must be a enum implements the defaultValueInterface");
        SparseArray<Object> table = loadCache(key.getDeclaringClass());
        Integer value = (Integer) table.get(key.ordinal());

        if(value==null){
            Object defaultValue = getDefaultValue(key, Integer.class);
            // Same flow as getLong, with 0 as the fallback and getInt for the stored value.
            value = defaultValue==null?0:(Integer)defaultValue;
            String storageKey = getStorageKey(key);
            if(preferences.contains(storageKey)){
                value = preferences.getInt(storageKey,value);
            }
            table.put(key.ordinal(), value);
        }

        return value;
    }

    public synchronized <T extends Enum<T>> void setInt(T key,int value){
        if(!(key instanceof DefaultValueInterface)) throw new IllegalArgumentException("the parameters must be a enum implements the defaultValueInterface");
        SparseArray<Object> table = loadCache(key.getDeclaringClass());
        table.put(key.ordinal(), value);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(getStorageKey(key),value);
        editor.commit();
    }

    public <T extends Enum<T>> String getString(T key){
        if(!(key instanceof DefaultValueInterface)) throw new IllegalArgumentException("the parameters must be a enum implements the defaultValueInterface");
        SparseArray<Object> table = loadCache(key.getDeclaringClass());
        String value = (String) table.get(key.ordinal());

        if(value==null){
            Object defaultValue = getDefaultValue(key, String.class);
            // A null default leaves the value null, and that null is cached too. Because null
            // reads as a miss, every call repeats the default lookup and the contains check until
            // setString stores a value.
            value = defaultValue==null?null:(String)defaultValue;
            String storageKey = getStorageKey(key);
            if(preferences.contains(storageKey)){
                value = preferences.getString(storageKey,value);
            }
            table.put(key.ordinal(), value);
        }

        return value;
    }

    public synchronized <T extends Enum<T>> void setString(T key,String value){
        if(!(key instanceof DefaultValueInterface)) throw new IllegalArgumentException("the parameters must be a enum implements the defaultValueInterface");
        SparseArray<Object> table = loadCache(key.getDeclaringClass());
        table.put(key.ordinal(), value);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(getStorageKey(key),value);
        editor.commit();
    }

    public <T extends Enum<T>> Boolean getBoolean(T key){
        SparseArray<Object> table = loadCache(key.getDeclaringClass());
        Boolean value = (Boolean) table.get(key.ordinal());

        if(value==null){
            Object defaultValue = getDefaultValue(key, Boolean.class);
            // With a null default the result can be null.
            value = defaultValue==null?null:(Boolean)defaultValue;
            String storageKey = getStorageKey(key);
            if(preferences.contains(storageKey)){
                // The false fallback is never used, because contains has just shown the key
                // exists.
                value = preferences.getBoolean(storageKey,false);
            }
            table.put(key.ordinal(), value);
        }

        return value;
    }


    public <T extends Enum<T>> void setBoolean(T key, Boolean value){
        if(!(key instanceof DefaultValueInterface)) throw new IllegalArgumentException("the parameters must be a enum implements the defaultValueInterface");
        SparseArray<Object> table = loadCache(key.getDeclaringClass());
        table.put(key.ordinal(), value);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(getStorageKey(key),value);
        editor.commit();
    }


    public <T extends Enum<T>> float getFloat(T key){
        if(!(key instanceof DefaultValueInterface)) throw new IllegalArgumentException("the parameters must be a enum implements the defaultValueInterface");
        SparseArray<Object> table = loadCache(key.getDeclaringClass());
        Float value = (Float) table.get(key.ordinal());
        if(value==null){
            Object defaultValue = getDefaultValue(key, Float.class);
            // The int literal 0 is promoted to float in the conditional, so with no default the
            // result is 0.0f.
            value = defaultValue==null?0:(Float)defaultValue;
            String storageKey = getStorageKey(key);
            if(preferences.contains(storageKey)){
                value = preferences.getFloat(storageKey,value);
            }
            table.put(key.ordinal(), value);
        }

        return value;
    }

    public <T extends Enum<T>> void setFloat(T key, Float value){
        if(!(key instanceof DefaultValueInterface)) throw new IllegalArgumentException("the parameters must be a enum implements the defaultValueInterface");
        SparseArray<Object> table = loadCache(key.getDeclaringClass());
        table.put(key.ordinal(), value);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(getStorageKey(key),value);
        editor.commit();
    }



    // Stores the object as JSON text under a String key.
    public <T extends Enum<T>> void setObject(T key, Object value) {
        // fastjson turns the value into text. Reading it back means calling getString and parsing
        // the result, so the key's getValueClass must be String.class.
        setString(key, JSON.toJSONString(value));
    }

    public synchronized <T extends Enum<T>> void delKey(T key) {
        // Removes both the cached entry and the stored value, so the next get falls back to the
        // key's default again.
        loadCache(key.getDeclaringClass()).remove(key.ordinal());
        preferences.edit().remove(getStorageKey(key)).commit();
    }

    /**
     * The contract every key enum must meet. getValueClass names the exact boxed type the matching
     * getter asks for, e.g. Long.class for getLong, and must not be null. getDefaultValue returns
     * an instance of exactly that class, or null to get the getter's own fallback of 0, 0L, 0.0f
     * or null.
     */
    public interface DefaultValueInterface{

        Object getDefaultValue();
        public Class getValueClass();
    }
}
