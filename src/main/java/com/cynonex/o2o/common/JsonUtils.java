package com.cynonex.o2o.common;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonUtils {

    /**
     * The shared instance maps Java field names to lower-case underscore keys, so taskId becomes
     * task_id; fields with SerializedName keep their given key.
     */
    private static final Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    public static <T> T fromJson(String data, Class<T> clazz) {
        T result = null;
        try {
            // Parse errors are swallowed and give null.
            result = gson.fromJson(data, clazz);
        } catch (Exception e) {

        }
        return result;
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }
}
