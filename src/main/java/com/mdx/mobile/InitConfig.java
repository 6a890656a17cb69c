package com.mdx.mobile;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.protobuf.GeneratedMessage;
import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.dialogs.MMenu;
import com.mdx.mobile.dialogs.imple.Loading;
import com.mdx.mobile.dialogs.imple.MsgDialog;
import com.mdx.mobile.log.ErrMsg;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

/**
 * Framework config. An app may subclass it; the getters that return null let the framework use
 * its own default.
 */
public class InitConfig {
    /** Folder of the temporary files (Temp), without a path separator. */
    public String mTempPath;
    /** Keys of assets/third.json. */
    public ThirdKey thirdKey;
    private String uri;
    private String iconUrl;

    public InitConfig(Context context) {
        // For example, package com.example.app gives "com.example.app_".
        mTempPath = context.getPackageName() + "_";
        // UTF-8 is set here rather than the platform default. The reader is closed by
        // try-with-resources.
        try (Reader in = new InputStreamReader(context.getAssets().open("third.json"), "UTF-8")) {
            thirdKey = new Gson().fromJson(in, ThirdKey.class);
        } catch (IOException e) {
            // no assets/third.json
        }
        // Gson gives null for an empty file, and the file may be missing, so thirdKey is never
        // null after the constructor.
        if (thirdKey == null) {
            thirdKey = new ThirdKey();
        }
    }

    public String getTempPath() {
        return mTempPath;
    }

    /** Base URL of the Updateone2json requests (uri + method name). */
    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /** Base URL of relative image paths (UILImageView). */
    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /** Fields added to every Updateone2json request. */
    public Map<String, String> getParams() {
        // A new empty map on each call, so callers may add to it. Subclasses return their own
        // fields.
        return new HashMap<String, String>();
    }

    /** Type 1: MActivity shows the message and does not pass the result on. */
    public ErrMsg getError(int code, String msg) {
        // A null or empty msg gives the built-in text with the code in brackets, e.g. code 404
        // ends in "(404)".
        return new ErrMsg(1, TextUtils.isEmpty(msg) ? "请求失败(" + code + ")" : msg);
    }

    /** Protobuf builder of a method's answer; none registered. */
    public GeneratedMessage.Builder<?> getGMsg(String method) {
        return null;
    }

    /** null: MActivity uses LoadingDialog. */
    public Loading getLoading(Activity activity) {
        return null;
    }

    /** null: no menu. */
    public MMenu getMenu(MActivity activity) {
        return null;
    }

    /** null: MActivity uses ErrorDialog. */
    public MsgDialog getMsgDialog(Activity activity) {
        return null;
    }

    /** Third-party settings read from assets/third.json. */
    public static class ThirdKey {
        private String reportUrl;

        public String getReportUrl() {
            return reportUrl;
        }

        public void setReportUrl(String reportUrl) {
            this.reportUrl = reportUrl;
        }
    }
}
