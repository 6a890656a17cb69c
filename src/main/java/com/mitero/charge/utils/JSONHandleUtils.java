package com.mitero.charge.utils;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galdalix.frame.utils.JSONUtils;
import com.mitero.charge.F;
import com.mitero.charge.MApplication;
import com.mitero.charge.act.charge.show.ActChargeCar;
import com.mitero.charge.model.M_Common;
import com.mitero.charge.model.M_User;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONHandleUtils {
    /**
     * 解析响应数据，返回 T 类型的数据，
     * 包括对 code 不为 200及 402的情况进行处理
     *
     * @param json  响应的 json 数据
     * @param clazz xxx.class 字节码对象
     * @param <T>   任意类型
     * @return T 类型
     * @throws JSONException 解析异常
     */
    public static <T> T parseResponse(String json, Class<T> clazz) throws JSONException {
        M_Common commonData = JSONUtils.deserialize(json, M_Common.class);
        errorHandler(commonData);
        return JSONUtils.deserialize(commonData.getData(), clazz);
    }

    /**
     * 错误信息处理
     *
     * @param commonData M_Common  实体
     * @throws JSONException e
     */
    private static void errorHandler(M_Common commonData) throws JSONException {
        // Any code other than 200 throws. 402 also clears the stored user and restarts at
        // ActChargeCar before throwing.
        if (commonData.getCode() != 200) {
            if (commonData.getCode() == 402) {
                goToActChargeCar();
            }
            // An empty server text is replaced by a generic message.
            throw new JSONException(TextUtils.isEmpty(commonData.getText()) ? "数据异常" : commonData.getText());
        }
    }

    /**
     * 解析响应数据，返回 M_Common 类型的数据，
     * 包括对 code 不为 200及 402的情况进行处理
     *
     * @param json 响应的 json 数据
     * @return M_Common 类型
     * @throws JSONException 解析异常
     */
    public static M_Common parseResponse(String json) throws JSONException {
        M_Common commonData = JSONUtils.deserialize(json, M_Common.class);
        errorHandler(commonData);
        return commonData;
    }


    /**
     * 解析响应数据，返回 T 类型的 List 数据列表，
     * 包括对 code 不为 200及 402的情况进行处理
     *
     * @param json  响应的 json 数据 rows 代表数组
     * @param clazz xxx.class 字节码对象
     * @param <T>   任意类型
     * @return <T> List<T> 类型
     * @throws JSONException 解析异常
     */
    public static <T> List<T> parseResponseArray(String json, Class<T> clazz) throws JSONException {
        M_Common commonData = JSONUtils.deserialize(json, M_Common.class);
        //错误信息处理
        errorHandler(commonData);
        return getObjectList(commonData.getData(), clazz);
    }

    /**
     * 解析响应数据，返回 T 类型的 List 数据列表，
     * 包括对 code 不为 200及 402的情况进行处理
     *
     * @param jsonObject
     * @param clazz      xxx.class 字节码对象
     * @param <T>        任意类型
     * @return <T> List<T> 类型
     * @throws JSONException 解析异常
     */
    public static <T> List<T> parseResponseArray(JSONObject jsonObject, Class<T> clazz) throws JSONException {
        // Here code is read as a string, so "200" must match exactly.
        String code = jsonObject.getString("code");
        String text = jsonObject.getString("text");
        String data = jsonObject.getString("data");
        if (!"200".equals(code)) {
            if ("402".equals(code)) {
                goToActChargeCar();
            }
            // Unlike errorHandler, the server text is used as is, even when empty.
            throw new JSONException(text);
        }
        return getObjectList(data, clazz);
    }

    /**
     * 将 Json 数据转化为 <T> List<T> 集合对象
     *
     * @param json  json 数据
     * @param clazz xxx.class 字节码对象
     * @param <T>   任意类型
     * @return <T> List<T> 类型
     */
    public static <T> List<T> getObjectList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    private static void goToActChargeCar() {
        F.setUserInfo(MApplication.getContext(), new M_User());
        Intent intent = new Intent(MApplication.getContext(), ActChargeCar.class);
        // NEW_TASK is needed to start an activity from the application context. CLEAR_TASK drops
        // the existing back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        MApplication.getContext().startActivity(intent);
    }
}
