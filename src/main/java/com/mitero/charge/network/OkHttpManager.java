/*
 * Wraps one OkHttpClient behind a lazily created singleton and offers three asynchronous requests:
 * GET with query parameters, form POST, and multipart POST with files. The body is read on an
 * OkHttp thread, then a Runnable posted to a main-looper Handler delivers the result, so listener
 * methods run on the main thread. A non-empty body is parsed into a JSONObject, an empty body is
 * passed as "", and IO or parse errors become onHttpFailure. Only the body is judged; the HTTP
 * status code is not read, so an error status with a JSON body still reaches onHttpSuccess.
 */
package com.mitero.charge.network;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mitero.charge.utils.LogBd;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

/**
 * 一个封装了OkHttp的http请求的java类
 * */
public class OkHttpManager {


    private static OkHttpManager okHttpManager = null;
    /**
     * Bound to the main looper, so posted Runnables run on the UI thread whatever thread started
     * the request.
     */
    private Handler mainHandler;

    /**
     * One client built with default settings, so all requests share its connection pool and
     * default timeouts.
     */
    private OkHttpClient okHttpClient;

    private OkHttpManager() {
        mainHandler = new Handler(Looper.getMainLooper());
        okHttpClient = new OkHttpClient.Builder().build();
    }

    public static OkHttpManager getInstance() {
        // Created on the first call; later calls return the same instance and the same client.
        if (okHttpManager == null) {
            okHttpManager = new OkHttpManager();
        }
        return okHttpManager;
    }

    public void get(String url, Map<String,String> params, final IHttpListener mHttpListener) {

        if (params != null&&!params.isEmpty()) {
            Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
            for (String key:params.keySet()) {
                uriBuilder.appendQueryParameter(key,params.get(key));
            }
            url=uriBuilder.build().toString();
        }
        // A malformed URL makes url() throw IllegalArgumentException in the caller, not through
        // the listener.
        Request request = new Request.Builder().url(url).build();

        // enqueue returns at once. Later, one of onFailure or onResponse runs on an OkHttp worker
        // thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mHttpListener != null) {
                                try {
                                    // SocketException maps to NET_ERROR (-3). Other IOExceptions,
                                    // including SocketTimeoutException (which is not a
                                    // SocketException), map to UNKOWN_EXCEPTION (-4).
                                    if (e instanceof SocketException) {
                                        mHttpListener.onHttpFailure(HttpCode.NET_ERROR, e);
                                    } else if (e instanceof ConnectTimeoutException) {
                                        mHttpListener.onHttpFailure(HttpCode.NET_ERROR, e);
                                    } else {
                                        mHttpListener.onHttpFailure(HttpCode.UNKOWN_EXCEPTION, e);
                                    }
                                } catch (Exception ex) {

                                    // Exceptions thrown by the listener's own onHttpFailure land
                                    // here and are only logged.
                                    LogBd.e(ex);
                            }
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read here on the worker thread, because the body can be read
                // only once and blocking IO must stay off the main thread. If the read throws an
                // IOException, no listener callback follows.
                final String jsonString = response.body().string();

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mHttpListener != null) {
                                    try {
                                        // An empty body goes to the String overload, which
                                        // BasicHttpListener ignores. For example, a 204 response
                                        // yields onHttpSuccess("").
                                        if (TextUtils.isEmpty(jsonString)) {
                                            mHttpListener.onHttpSuccess("");
                                        } else {
                                            // Text that is not a JSON object, such as an HTML page
                                            // or a top-level array like [1], throws JSONException
                                            // and is reported below with status 404.
                                            JSONObject result = new JSONObject(jsonString);
                                            mHttpListener.onHttpSuccess(result);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        mHttpListener.onHttpFailure(404,"解析response to BaseGson 错误。");
                                        LogBd.e("ParseModel","解析response to BaseGson 错误。");
                                    }
                        }
                    }
                });

            }
        });
    }

    /**
     * Same delivery path as get, but the parameters go into a form-urlencoded body. With no
     * parameters the POST carries an empty form.
     */
    public void post(String url, Map<String,String> params, final IHttpListener iHttpListener) {

        FormBody.Builder builder=new FormBody.Builder();
        if (params != null&&!params.isEmpty()) {
            for (String key:params.keySet()) {
                // A null map value makes FormBody.Builder.add throw NullPointerException in the
                // caller.
                builder.add(key,params.get(key));
            }
        }

        Request request = new Request.Builder().url(url).post(builder.build()).build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (iHttpListener != null) {
                                try {
                                    if (e instanceof SocketException) {
                                        iHttpListener.onHttpFailure(HttpCode.NET_ERROR, e);
                                    } else if (e instanceof ConnectTimeoutException) {
                                        iHttpListener.onHttpFailure(HttpCode.NET_ERROR, e);
                                    } else {
                                        iHttpListener.onHttpFailure(HttpCode.UNKOWN_EXCEPTION, e);
                                    }
                                } catch (Exception ex) {

                                    LogBd.e(ex);
                            }
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String jsonString = response.body().string();

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (iHttpListener != null) {
                                    try {
                                        if (TextUtils.isEmpty(jsonString)) {
                                            iHttpListener.onHttpSuccess("");
                                        } else {
                                            JSONObject result = new JSONObject(jsonString);
                                            iHttpListener.onHttpSuccess(result);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        iHttpListener.onHttpFailure(404,"解析response to BaseGson 错误。");
                                        LogBd.e("ParseModel","解析response to BaseGson 错误。");
                                    }

                        }
                    }
                });
            }
        });
    }


    /**
     * parseHttpReturnHandler must be non-null. Its mHttpListener field is read on the main thread
     * only when the call completes, so the listener that receives the result is whatever that
     * field holds at that moment.
     */
    public void postFile(String url, Map<String, String> params, Map<String, File> files, final ParseHttpReturnHandler parseHttpReturnHandler) {
 
        MultipartBody.Builder builder=new MultipartBody.Builder();
        // FORM makes the body multipart/form-data; the MultipartBody default is multipart/mixed.
        builder.setType(MultipartBody.FORM);

        if (params != null&&!params.isEmpty()) {

            for (String key:params.keySet()) {
                builder.addFormDataPart(key,params.get(key));

            }
        }
        if (files != null&&!files.isEmpty()) {

            for (String key:files.keySet()) {
                // Files that do not exist are skipped without notice, and a null map value throws
                // NullPointerException here.
                if(files.get(key).exists()){
                    builder.addFormDataPart(key,files.get(key).getName(),
                            RequestBody.create(MediaType.parse("file/*"),files.get(key)));
                }


            }
        }

        // If neither map added a part, build() throws IllegalStateException in the caller.
        Request request = new Request.Builder().url(url).post(builder.build()).build();

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (parseHttpReturnHandler.mHttpListener != null) {

                                try {
                                    if (e instanceof SocketException) {
                                        parseHttpReturnHandler.mHttpListener.onHttpFailure(HttpCode.NET_ERROR, e);
                                    } else if (e instanceof ConnectTimeoutException) {
                                        parseHttpReturnHandler.mHttpListener.onHttpFailure(HttpCode.NET_ERROR, e);
                                    } else {
                                        parseHttpReturnHandler.mHttpListener.onHttpFailure(HttpCode.UNKOWN_EXCEPTION, e);
                                    }
                                } catch (Exception ex) {

                                    LogBd.e(ex);
                                }
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String jsonString = response.body().string();

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (parseHttpReturnHandler.mHttpListener != null) {
                            try {
                                if (TextUtils.isEmpty(jsonString)) {
                                    parseHttpReturnHandler.mHttpListener.onHttpSuccess("");
                                } else {
                                    JSONObject result = new JSONObject(jsonString);
                                    parseHttpReturnHandler.mHttpListener.onHttpSuccess(result);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                parseHttpReturnHandler.mHttpListener.onHttpFailure(404,"解析response to BaseGson 错误。");
                                LogBd.e("ParseModel","解析response to BaseGson 错误。");
                            }

                        }
                    }
                });
            }
        });
    }


}
