/*
 * Turns an HTTP result into subclass callbacks on the right threads. A response whose result field
 * is 1 goes as a message to a private worker thread, where parseDataTask runs. Its return value is
 * then posted to the main thread and delivered to afterParseData(Object). Any other result code, a
 * body that is not JSON, or a transport failure quits the worker and calls onFailure on the
 * calling thread. One ServiceHandler class serves both threads, and the message code decides the
 * step. Each instance handles one outcome, because the worker looper is quit after the first parse
 * or failure.
 */
package com.mitero.charge.network;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.mitero.charge.utils.LogBd;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 基于IHttpListener 封装，在子线程中解析接口返回数据，解析完成后在主线程回调。
 */
public abstract class ParseHttpListener implements IHttpListener {

    /**
     * Message codes read by ServiceHandler: 0 and 10 are handled on the worker looper, and 20 on
     * the main looper.
     */
    public static final int MSG_PARSEDATASTRING = 0;
    public static final int MSG_PARSEDATA = 10;
    public static final int MSG_UPDATEUI = 20;
    /** A JSON string (kept as it is) or a bare null value (made an empty string). */
    private static final Pattern STRING_OR_NULL = Pattern.compile("\"(?:[^\"\\\\]|\\\\.)*\"|\\bnull\\b");
    /**
     * Volatile because the fields are written in the constructor and read from the HTTP callback
     * thread, the worker and the main thread.
     */
    private volatile ServiceHandler mServiceHandler;
    private volatile Looper mServiceLooper;
    private volatile ServiceHandler mMainHandler;

    public ParseHttpListener() {
        // Each instance starts its own worker thread, so one listener serves one request: the
        // looper is quit after the first parse or failure.
        HandlerThread thread = new HandlerThread("HttpListenerThread");
        thread.start();
        mServiceLooper = thread.getLooper();
        mServiceHandler = new ServiceHandler(mServiceLooper);
        mMainHandler = new ServiceHandler(Looper.getMainLooper());
    }


    @Override
    public final void onHttpSuccess(JSONObject response) {
        // optInt defaults to 0, so a missing or non-numeric result field counts as a failure with
        // code 0.
        int result = response.optInt("result", 0);
        if (result == 1) {
            beginParseData(response);
        } else {
            String error_msg = response.optString(HttpCode.ERROR_MSG);
            LogBd.d("Error code :", result, ",message : ", error_msg);
            stopSelf();
            onFailure(result, error_msg);
        }
    }

    @Override
    public final void onHttpSuccess(String response) {
        JSONObject json;
        try {
            // Each null value becomes an empty string before parsing; text inside string values
            // is kept as it is.
            Matcher m = STRING_OR_NULL.matcher(response);
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                // "$0" re-inserts the whole match unchanged; appendReplacement treats $ and
                // backslashes in the replacement as special, so the matched text is not passed in
                // directly.
                m.appendReplacement(sb, m.group().equals("null") ? "\"\"" : "$0");
            }
            json = new JSONObject(m.appendTail(sb).toString());
            int result = json.optInt("result", 0);
            if (result == 1) {
                beginParseData(json);
            } else {
                String error_msg = json.optString(HttpCode.ERROR_MSG);
                LogBd.d("Error code :", result, ",message : ", error_msg);
                stopSelf();
                onFailure(result, error_msg);
            }
        } catch (JSONException e) {
            // A body that is not valid JSON is logged and reported through onFailure.
            LogBd.e(e);
            onHttpFailure(HttpCode.UNKOWN_EXCEPTION, e);
        }
    }

    @Override
    public final void onHttpFailure(int result_code, String error_msg) {
        LogBd.d("Error code :", result_code, ",message : ", error_msg);
        stopSelf();
        onFailure(result_code, error_msg);
    }

    @Override
    public final void onHttpFailure(int result_code, Throwable error) {
        LogBd.d("Error code :", result_code, ",message : ", error);
        stopSelf();
        // getMessage() may return null, in which case onFailure receives a null message.
        onFailure(result_code, error.getMessage());
    }

    /**
     * Subclasses can override this to react to errors; the default only runs the login-expiry
     * check.
     */
    public void onFailure(int result_code, String error_msg) {
        showDialogIfIsTokenCode(result_code);
    }

    /**
     * 判断返回码是否为登录过期
     *
     * @return true：登录过期，false ：登录没过期
     */
    protected final boolean showDialogIfIsTokenCode(int result_code) {
        return result_code == HttpCode.Code.CODE_51007.getCode(); // 用户登录过期
    }

    /**
     * 开始处理数据任务
     */
    public void beginParseData(String strJson) {
        // Hands the raw string to the worker; once stopSelf has run, the message is queued on a
        // quit looper and never handled.
        Message message = mServiceHandler.obtainMessage(MSG_PARSEDATASTRING, strJson);
        message.sendToTarget();
    }

    public void beginParseData(JSONObject objJson) {
        Message message = mServiceHandler.obtainMessage(MSG_PARSEDATA, objJson);
        message.sendToTarget();
    }

    /**
     * 通知处理完数据准备更新UI
     */
    private void notifyDataParse(Object data) {
        System.out.println("============notifyDataParse===========");
        // Delivered through the main-looper ServiceHandler, so afterParseData(Object) runs on the
        // UI thread.
        Message message = mMainHandler.obtainMessage();
        message.what = MSG_UPDATEUI;
        message.obj = data;
        mMainHandler.sendMessage(message);
    }


    private void stopSelf() {
        // quit() drops anything still queued on the worker, so a second beginParseData on the same
        // instance is never handled.
        mServiceLooper.quit();
    }

    /**
     * The same handler class is bound to the worker or the main looper; handleMessage runs on
     * whichever looper it was built with.
     */
    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            System.out.println("++++++++++++++++++++Handler message what:" + msg.what);
            switch (msg.what) {
                case MSG_PARSEDATASTRING:
                    String strJson = (String) msg.obj;
                    // The result is posted to the main looper before the worker quits; quitting
                    // the worker does not affect messages already sent to the main queue.
                    notifyDataParse(parseDataTask(strJson));
                    stopSelf();
                    break;
                case MSG_PARSEDATA:
                    JSONObject objJson = (JSONObject) msg.obj;
                    notifyDataParse(parseDataTask(objJson));
                    stopSelf();
                    break;
                case MSG_UPDATEUI:
                    afterParseData(msg.obj);
                    break;
            }
        }
    }

    /**
     * 在主线程接收解析结果，用于更新UI
     */
    protected abstract void afterParseData(Object obj);

    protected abstract void afterParseData(String strJson);

    /**
     * 耗时的数据解析任务，在子线程执行
     */
    protected abstract Object parseDataTask(String strJson);

    protected abstract Object parseDataTask(JSONObject objJson);

}
