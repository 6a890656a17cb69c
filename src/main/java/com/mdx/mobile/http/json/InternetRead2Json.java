package com.mdx.mobile.http.json;

import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.client.XcHttpRead;
import com.mdx.mobile.tasks.MException;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Reads a JSON answer {code, text, data} into a Son: build is the JSONObject, error is 0 (the
 * answer arrived: its code is for the screen to judge, as the screens' JSONHandleUtils calls do),
 * msg is text.
 */
public class InternetRead2Json extends XcHttpRead<Son> {
    private final int type;
    private final String method;
    private final int errorType;

    /** md5str (a cache key) and jsonData are not used: the answer is not cached or converted. */
    public InternetRead2Json(String md5str, int type, String method, JsonData jsonData, int errorType) {
        this.type = type;
        this.method = method;
        this.errorType = errorType;
    }

    @Override
    public Son read(HttpResponse response, String url, String[][] ms) throws MException {
        String body;
        try {
            // UTF-8 applies only when the answer names no charset. A read failure becomes
            // MException 98.
            body = EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (IOException e) {
            throw new MException(98, e.getMessage());
        }
        // Starts as a failure, so an answer that is not a JSON object keeps error 98 and this
        // text.
        Son son = new Son(98, "数据格式错误", method);
        son.type = type;
        son.errorType = errorType;
        try {
            // Needs a JSON object: an array or plain text throws and is caught below.
            JSONObject json = new JSONObject(body);
            son.build = json;
            son.error = 0;
            son.msg = json.optString("text");
        } catch (JSONException e) {
            // not JSON: build stays null
        }
        return son;
    }
}
