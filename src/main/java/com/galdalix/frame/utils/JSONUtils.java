/*
 * Wraps fastjson to turn any object into JSON text with single-quoted strings, and to parse JSON
 * text into a requested class or into a generic map. Blank input returns null instead of being
 * parsed.
 */
package com.galdalix.frame.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.SimpleDateFormatSerializer;
import com.mitero.charge.utils.StringUtils;

import java.util.Date;
import java.util.Map;

public class JSONUtils {
    private static SerializeConfig mapping = new SerializeConfig();

    static {
        mapping.put(Date.class, new SimpleDateFormatSerializer("yyyy-MM-dd HH:mm:ss"));
    }


    public static String serialize(Object object) {
        SerializerFeature features[] = {SerializerFeature.UseSingleQuotes};
        return JSON.toJSONString(object, features);
    }

    public static <T> T deserialize(String content, Class<T> tClass) {
        // Input that StringUtils reports as blank yields null without reaching the parser.
        if (StringUtils.isBlank(content)) {
            return null;
        }

        return JSON.parseObject(content, tClass);
    }

    public static Map<String, Object> deserialize(String content) {
        // Passes the raw Map class, so each value comes back as whatever fastjson builds for it,
        // and blank input still gives null.
        return deserialize(content, Map.class);
    }
}
