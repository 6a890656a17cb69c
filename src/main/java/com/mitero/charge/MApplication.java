package com.mitero.charge;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.amap.api.location.AMapLocationClient;
import com.mdx.mobile.Frame;
import com.mdx.mobile.InitConfig;
import com.mitero.charge.data.BuildDataConfig;
import com.mitero.charge.model.M_FocusImg;
import com.mitero.charge.network.CarEasyUrl;
import com.mitero.charge.network.ParseHttpReturnHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MApplication extends Application {
    public static boolean DEBUG = false;
    /** versionName, sent with uploads */
    public static String VERSION = "";
    /** 状态栏高度: the spacer above the template title bar */
    public static int toolbarHeight;
    private static MApplication instance;
    /** 首页广告 banner */
    public ArrayList<M_FocusImg> list = new ArrayList<>();

    public static Context getContext() {
        return instance;
    }

    public static MApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: F.getUserInfo below reads the preferences through getContext().
        instance = this;
        // mdx framework: every Updateone2json request carries the common fields of the app's own
        // requests (deviceId, userId, verify, token).
        Frame.INITCONFIG = new InitConfig(this) {
            @Override
            public Map<String, String> getParams() {
                return ParseHttpReturnHandler.setMap(new HashMap<String, String>());
            }
        };
        Frame.init(this);
        Frame.INITCONFIG.setUri(CarEasyUrl.BASE_URL);
        Frame.INITCONFIG.thirdKey.setReportUrl(BuildDataConfig.server(Frame.INITCONFIG.thirdKey.getReportUrl()));
        // UILImageView and XFocusImgView display through ImageLoader
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // AMap location 6.x refuses to make a client until the privacy terms are shown and agreed
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        // the saved user (session) of the last run
        F.setUserInfo(this, F.getUserInfo());
        try {
            // If the package is not found, VERSION stays "".
            VERSION = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, and the height is then 0.
        toolbarHeight = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }
}
