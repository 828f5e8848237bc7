/*
 * Converts objects to and from JSON with Gson, and wraps a JSON string in an OkHttp request body
 * with a JSON UTF-8 media type.
 */
package com.common.utils;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

public class GJSONUtils {
    public static <T> String ObjToJson(T t) throws JSONException {
        return new Gson().toJson(t);
    }

    public static <T> T jsonToObj(String json, Class<T> classOfT) throws JSONException {
        return new Gson().fromJson(json, classOfT);
    }

    public static RequestBody jsonToBody(String json) {
        return RequestBody.create(MediaType.
                        parse("application/json; charset=utf-8")
                , json.toString());
    }
}
