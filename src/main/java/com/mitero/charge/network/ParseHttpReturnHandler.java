/*
 * Builds and sends HTTP requests through HttpRestClient, passing along the caller's IHttpListener,
 * which is also kept in mHttpListener. The public constructors send their request immediately, so
 * creating an instance issues the call. Four of the six request paths add the common identity
 * fields through setMap and then pick GET or POST; ParseHttpsReturnHandler uses the HTTPS client
 * calls. The upload path copies the parameters, keeps only files that exist on disk and posts them
 * through a private constructor without setMap. ParseGaodeHttpReturnHandler passes the map
 * straight to mockget. hashMapToJson is a standalone helper that serializes a map with Gson.
 */
package com.mitero.charge.network;

import com.google.gson.Gson;
import com.mitero.charge.F;
import com.mitero.charge.MApplication;
import com.mitero.charge.utils.LogBd;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ParseHttpReturnHandler {

    /**
     * Overwritten by every request method, so it holds the listener of the most recent call on
     * this instance.
     */
    public IHttpListener mHttpListener;

    public enum RequestType {
        POST, GET
    }

    public ParseHttpReturnHandler() {
        super();
    }

    /**
     * The request itself is sent by a second, private-constructor instance; this instance only
     * records the listener.
     */
    public final void parseForUpload(String url, Map<String, String> fileMap,
                                     Map<String, String> paramsMap, IHttpListener mHttpListener) {
        this.mHttpListener = mHttpListener;
        HashMap<String, String> sendmap = new HashMap<>();
        HashMap<String, File> fileHashMap = new HashMap<>();

        // Entries are copied into a new map, so the caller's paramsMap is left unchanged and gets
        // no common fields.
        if (paramsMap != null) {
            for (String key : paramsMap.keySet()) {
                sendmap.put(key, paramsMap.get(key));
            }
        }

        if (fileMap != null) {
            for (String key : fileMap.keySet()) {
                // Values are file paths; a path with no file is dropped, e.g. {"img":"/x/a.jpg"}
                // with no such file sends no file part for "img".
                File file = new File(fileMap.get(key));
                if (file.exists()) {
                    fileHashMap.put(key, file);
                }
            }
        }
        new ParseHttpReturnHandler(url, sendmap, fileHashMap, this.mHttpListener);
    }

    private ParseHttpReturnHandler(String url, HashMap<String, String> paramsMap, HashMap<String, File> fileMap,
                                   IHttpListener mHttpListener) {
        this.mHttpListener = mHttpListener;
        HttpRestClient.post(url, paramsMap, fileMap, this.mHttpListener);
    }

    /**
     * 按 type 指定的方式提交数据
     */
    public ParseHttpReturnHandler(String url, HashMap<String, String> paramsMap,
                                    IHttpListener mHttpListener, RequestType type, boolean isUpload) {
        this.mHttpListener = mHttpListener;

        // Both branches send the same request; the null branch only swaps in an empty map so the
        // common fields can be added. isUpload has no effect here.
        if (paramsMap != null) {
            // setMap writes into the caller's own map, so after this call it holds deviceId,
            // userId, verify, token and key, replacing any same-named entries.
            HashMap<String, String> sendmap = setMap(paramsMap);
            if (type == RequestType.GET) {
                HttpRestClient.get(url, sendmap, this.mHttpListener);
            } else {
                HttpRestClient.post(url, sendmap, this.mHttpListener);
            }
        } else {
            paramsMap = new HashMap<>();
            HashMap<String, String> sendmap = setMap(paramsMap);
            if (type == RequestType.GET) {
                HttpRestClient.get(url, sendmap, this.mHttpListener);
            } else {
                HttpRestClient.post(url, sendmap, this.mHttpListener);
            }
        }
    }
    /**
     * 用HTTPS 提交数据
     */
    public void ParseHttpsReturnHandler(String url, HashMap<String, String> paramsMap,
                                        IHttpListener mHttpListener, RequestType type) {
            this.mHttpListener = mHttpListener;

            if (paramsMap != null) {
                HashMap<String, String> sendmap = setMap(paramsMap);
                if (type == RequestType.GET) {
                    HttpRestClient.httpsGet(url, sendmap, this.mHttpListener);
                } else {
                    HttpRestClient.httpsPost(url, sendmap, this.mHttpListener);
                }
            } else {
                paramsMap = new HashMap<>();
                HashMap<String, String> sendmap = setMap(paramsMap);
                if (type == RequestType.GET) {
                    HttpRestClient.httpsGet(url, sendmap, this.mHttpListener);
                } else {
                    HttpRestClient.httpsPost(url, sendmap, this.mHttpListener);
                }
            }
    }
    /**
     * Does the same as the four-argument constructor, but on an existing instance.
     */
    public void ParseMockHttpReturnHandler(String url, HashMap<String, String> paramsMap,
                                        IHttpListener mHttpListener, RequestType type) {
        this.mHttpListener = mHttpListener;

        if (paramsMap != null) {
            HashMap<String, String> sendmap = setMap(paramsMap);
            if (type == RequestType.GET) {
                HttpRestClient.get(url, sendmap, this.mHttpListener);
            } else {
                HttpRestClient.post(url, sendmap, this.mHttpListener);
            }
        } else {
            paramsMap = new HashMap<>();
            HashMap<String, String> sendmap = setMap(paramsMap);
            if (type == RequestType.GET) {
                HttpRestClient.get(url, sendmap, this.mHttpListener);
            } else {
                HttpRestClient.post(url, sendmap, this.mHttpListener);
            }
        }
    }
    /**
     * Always calls mockget whatever type is, and sends the map as given, including null, with no
     * common fields added.
     */
    public void ParseGaodeHttpReturnHandler(String url, HashMap<String, String> paramsMap,
                                           IHttpListener mHttpListener, RequestType type) {
        this.mHttpListener = mHttpListener;
        HttpRestClient.mockget(url, paramsMap, this.mHttpListener);
    }

    /**
     * 除GET外都用POST传输
     */
    public ParseHttpReturnHandler(String url, HashMap<String, String> paramsMap,
                                  IHttpListener mHttpListener, RequestType type) {
        this.mHttpListener = mHttpListener;

        if (paramsMap != null) {
            HashMap<String, String> sendmap = setMap(paramsMap);
            if (type == RequestType.GET) {
                HttpRestClient.get(url, sendmap, this.mHttpListener);
            } else {
                HttpRestClient.post(url, sendmap, this.mHttpListener);
            }
        } else {
            paramsMap = new HashMap<>();
            HashMap<String, String> sendmap = setMap(paramsMap);
            if (type == RequestType.GET) {
                HttpRestClient.get(url, sendmap, this.mHttpListener);
            } else {
                HttpRestClient.post(url, sendmap, this.mHttpListener);
            }
        }
    }

    /**
     * Returns the Gson JSON of the map; in debug builds it also logs key=value pairs joined by &,
     * e.g. {a=1, b=2} logs a=1&b=2 in the map's iteration order, and any logging exception is
     * swallowed so the JSON is still returned.
     */
    public static String hashMapToJson(Map<Object, Object> paramsMap) {
        Object user_id = paramsMap.get("user_id");
        boolean isMatch = user_id != null && user_id instanceof String
                && ((String) user_id).matches("w\\d+");
        String jsonStr = new Gson().toJson(paramsMap);
        if (MApplication.DEBUG) {
            try {
                StringBuffer sb = new StringBuffer();
                for (Object key : paramsMap.keySet()) {
                    sb.append(key).append('=').append(paramsMap.get(key)).append("&");
                }
                if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
                LogBd.i("ParseHttpReturnHandler", sb.toString());
            } catch (Exception ex) {
            }
        }
        return jsonStr;
    }

    /**
     * 向map填充公用参数
     */
    public static HashMap<String,String> setMap(HashMap<String, String> paramsMap) {
        // Values are read from F's static fields at call time, so requests use the current
        // identity values; the map is changed in place and returned for chaining.
        paramsMap.put("deviceId", F.DEVICEID);
        paramsMap.put("userId", F.USERID);
        paramsMap.put("verify", F.VERIFY);
        paramsMap.put("token", F.TOKEN);

        paramsMap.put("key", "");

        return paramsMap;
    }

}
