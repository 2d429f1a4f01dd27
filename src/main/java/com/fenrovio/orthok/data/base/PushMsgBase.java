/*
 * Parses a push message JSON string once and reads its fields on demand. Each string getter
 * returns an empty string when its key is missing, and getBizData returns null when bizData is
 * absent or is not an object.
 */
package com.fenrovio.orthok.data.base;

import com.fenrovio.orthok.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @description: 推送消息体基类
 */
public class PushMsgBase {
    private JSONObject jsonObject;

    public PushMsgBase(String jsonStr){
        try {
            // Invalid JSON is replaced by an empty object, so the getters later fall into their
            // missing-key branches instead of reading a null field.
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = new JSONObject();
        }
    }

    public String getBizTenaId(){
        try {
            return jsonObject.getString("bizTenaId");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getBizAccoId(){
        try {
            return jsonObject.getString("bizAccoId");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getBizType(){
        try {
            return jsonObject.getString("bizType");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public Object getBizData(Class cls){
        try {
            // The bizData object is serialised back to text and passed to JsonUtils with the
            // target class; the caller must cast the result.
            return JsonUtils.getObjectData(jsonObject.getJSONObject("bizData").toString(),cls);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getTitle(){
        try {
            return jsonObject.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getContent(){
        try {
            return jsonObject.getString("content");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
