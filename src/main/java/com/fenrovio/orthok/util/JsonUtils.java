/*
 * Converts between JSON text and objects with Gson, and reads a named array out of a JSON object
 * into a typed list.
 */
package com.fenrovio.orthok.util;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static <T> T getObjectData(String str,Class<T> clazz) {
        return new Gson().fromJson(str,clazz);
    }

    public static String getJsonStr(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    /**
     * 获取json数组的json,可理解为根据key获取一个json数组
     *
     * @param resultStr json
     * @param key       key
     * @param class_    传入的对象
     * @param <T>       泛型
     * @return array
     * @throws JSONException
     */
    public static <T> List<T> getListData(String resultStr, String key, Class class_) throws JSONException {
        Gson gson = new Gson();
        // Throws JSONException when the text is not an object or the key is missing or not an
        // array; an empty array gives an empty list.
        JSONArray jsonArray = new JSONObject(resultStr).getJSONArray(key);
        ArrayList<T> tList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Each element is turned back into text and parsed by Gson into class_; the cast to T
            // is unchecked.
            T t = (T) gson.fromJson(jsonArray.get(i).toString(), class_);
            tList.add(t);
        }
        return tList;
    }
}
