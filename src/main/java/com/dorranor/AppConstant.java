package com.dorranor;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * The API header that Url adds to every request, and the reading of the JSON envelope
 * (IsSuccess, Message, ResponseData) that every call answers with.
 */
public class AppConstant {
    public static final String HEADER_KEY = "X-Api-Key";
    public static final String HEADER_KEY_VALUE = "dorranor-android";

    /**
     * The body as a JSONObject, or null where there is no body or it doesn't parse. A body can be
     * read once only, so a second call on the same response gives null.
     */
    public static JSONObject getResponseObject(Response<ResponseBody> response) {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        try {
            return new JSONObject(body.string());
        } catch (Exception e) {
            return null;
        }
    }
}
