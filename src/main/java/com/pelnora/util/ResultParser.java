package com.pelnora.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the JSON results of the speech recognizer.
 */
public class ResultParser {

    /** The recognized text: the first candidate word of every "ws" entry, joined. */
    public static String parseText(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text.toString();
    }

    /** A field ("src", "dst") of the translation result "trans_result", or "". */
    public static String parseField(String json, String field) {
        try {
            return new JSONObject(json).getJSONObject("trans_result").optString(field);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
