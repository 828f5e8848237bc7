package com.common.utils;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

public class GJSONUtils {
    /**
     * Default Gson settings leave null fields out of the output.
     */
    public static <T> String ObjToJson(T t) throws JSONException {
        Gson gs = new Gson();
        String s = gs.toJson(t);
        return s;
    }

    public static <T> T jsonToObj(String json, Class<T> classOfT) throws JSONException {
        Gson gson = new Gson();
        T t = gson.fromJson(json, classOfT);
        return t;
    }

    public static RequestBody jsonToBody(String json) {
        // json must not be null: toString on it throws NullPointerException.
        RequestBody body = RequestBody.create(MediaType.
                        parse("application/json; charset=utf-8")
                , json.toString());

        return body;
    }
}
