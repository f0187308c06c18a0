/*
 * Copies the request JSON by reparsing its text, so the caller's object is never changed.
 * time_stamp is added only for a non-empty stamp, and a JSON failure returns null.
 */
package com.zenbevio.secure.util;

import org.json.JSONException;
import org.json.JSONObject;

/** The request fields with the trade's time stamp added (when there is one). */
public class PayloadEncoder {

    public static JSONObject encode(JSONObject src, String timestamp) {
        JSONObject out;
        try {
            out = new JSONObject(src.toString());
            if (timestamp != null && timestamp.length() > 0) {
                out.put("time_stamp", timestamp);
            }
        } catch (JSONException e) {
            return null;
        }
        return out;
    }
}
