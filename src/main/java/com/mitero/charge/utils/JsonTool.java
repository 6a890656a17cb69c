/*
 * Parses server responses with fastjson. Each response is an M_Common envelope with code, text and
 * data. Code 200 succeeds, and data is parsed again into the requested object or list. Any other
 * code throws JSONException carrying text. Code 402 first passes a fresh M_User to F.setUserInfo
 * and then starts ActChargeCar as a new task. getKeyMapsList turns any JSON array into a list of
 * maps, running every value through valueFilter.
 */
package com.mitero.charge.utils;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.ValueFilter;
import com.mitero.charge.F;
import com.mitero.charge.MApplication;
import com.mitero.charge.act.charge.show.ActChargeCar;
import com.mitero.charge.model.M_Common;
import com.mitero.charge.model.M_User;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonTool {
    /**
     * fastjson calls process for each property while serializing. A null value becomes "" only
     * when the object holding it is a String; every other value is returned unchanged.
     */
    public static ValueFilter valueFilter = new ValueFilter() {
        @Override
        public Object process(Object object, String name, Object value) {
            if (null == value) {
                if (object instanceof String) {
                    return "";
                }
            }
            return value;
        }
    };

    public static <T> T parseResponse(String response, Class<T> clazz) throws JSONException {
        M_Common commonData = getObject(response, M_Common.class);
        if (commonData.getCode() != 200) {
            if (commonData.getCode() == 402) {
                // This runs before the exception is thrown, so the caller still receives the error
                // after the screen switch starts.
                F.setUserInfo(MApplication.getContext(), new M_User());
                Intent intent = new Intent(MApplication.getContext(), ActChargeCar.class);
                // NEW_TASK is required when starting an activity from an application context.
                // Combined with CLEAR_TASK, it removes the existing task so ActChargeCar becomes
                // its root.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                MApplication.getContext().startActivity(intent);
            }
            // An empty or null text falls back to "数据异常".
            throw new JSONException(TextUtils.isEmpty(commonData.getText()) ? "数据异常" : commonData.getText());
        }
        return getObject(commonData.getData(), clazz);
    }

    public static M_Common parseResponse(String response) throws JSONException {
        M_Common commonData = getObject(response, M_Common.class);
        if (commonData.getCode() != 200) {
            if (commonData.getCode() == 402) {
                F.setUserInfo(MApplication.getContext(), new M_User());
                Intent intent = new Intent(MApplication.getContext(), ActChargeCar.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                MApplication.getContext().startActivity(intent);
            }
            throw new JSONException(TextUtils.isEmpty(commonData.getText()) ? "数据异常" : commonData.getText());
        }
        return commonData;
    }

    public static <T> List<T> parseResponseArray(String response, Class<T> clazz) throws JSONException {
        M_Common commonData = getObject(response, M_Common.class);
        if (commonData.getCode() != 200) {
            if (commonData.getCode() == 402) {
                F.setUserInfo(MApplication.getContext(), new M_User());
                Intent intent = new Intent(MApplication.getContext(), ActChargeCar.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                MApplication.getContext().startActivity(intent);
            }
            // Unlike the single-object parsers, text is used as-is here, with no fallback message.
            throw new JSONException(commonData.getText());
        }
        return getObjectList(commonData.getData(), clazz);
    }

    public static <T> List<T> parseResponseArray(JSONObject jobj, Class<T> clazz) throws JSONException {
        // org.json getInt and getString throw JSONException when a key is missing, so all three
        // keys must be present. getString on an array returns its JSON text, which getObjectList
        // can parse.
        int code = jobj.getInt("code");
        String text = jobj.getString("text");
        String data = jobj.getString("data");
        if (200 != code) {
            if (402 == code) {
                F.setUserInfo(MApplication.getContext(), new M_User());
                Intent intent = new Intent(MApplication.getContext(), ActChargeCar.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                MApplication.getContext().startActivity(intent);
            }
            throw new JSONException(text);
        }
        return getObjectList(data, clazz);
    }

    public static <T> T getObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> getObjectList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    public static <T, Y> List<Map<T, Y>> getKeyMapsList(String json) {
        // Parses json into a generic tree and writes it back to text with valueFilter and no extra
        // serializer features. That text is then read as a list of maps, so the top level must be
        // a JSON array.
        return JSON.parseObject(com.alibaba.fastjson.JSONObject.toJSONString(JSON.parse(json), valueFilter, new SerializerFeature[0]), new TypeReference<List<Map<T, Y>>>() {});
    }
}
