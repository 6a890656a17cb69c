/*
 * Drives the launch screen from create: it inflates the layout, binds the views and starts two
 * independent requests, one for system info and one for a token. Only the system-info callbacks
 * steer navigation: success and failure both post the shared mRunnable on mHandler, and onDestroy
 * removes it again. Results go into static fields on F and CityConfig rather than being passed on
 * through intents. Permission handling, a one-shot location listener and an update-check callback
 * also live here, and each ends either in those shared fields or in the same navigation methods.
 */
package com.mitero.charge.act.common;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.mdx.mobile.Frame;
import com.mdx.mobile.utils.AbDeviceUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.mitero.charge.CityConfig;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.act.charge.show.ActChargeCar;
import com.mitero.charge.act.client.ClientXinye;
import com.mitero.charge.dialog.DialogUpdate;
import com.mitero.charge.model.M_City;
import com.mitero.charge.model.M_Common;
import com.mitero.charge.model.M_FocusImg;
import com.mitero.charge.network.BasicHttpListener;
import com.mitero.charge.utils.JSONHandleUtils;
import com.mitero.charge.utils.LogUtils;
import com.mitero.charge.utils.StringUtils;
import com.mitero.charge.widget.message.XMessage;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launch screen: loads system info and a token, then after a 2000 ms delay, whether the
 * system-info request succeeds or fails, opens the guide ActFlash on the first start, else ActChargeCar.
 */
public class ActLaunch extends ActBase {
    /**
     * ActLaunch$$ViewBinder assigns these during ButterKnife.bind in initView, and
     * ButterKnife.unbind clears them in onDestroy; they are package-private so the binder can
     * write them.
     */
    ImageView ivLogo;
    ImageView ivAd;
    TextView tvSkip;
    RelativeLayout rlAd;
    private static final String TAG = "ActLaunch";
    public static M_FocusImg m_FocusImg;

    /**
     * Handed unchanged to each DialogUpdate built in MyCPCheckUpdateCallback; nothing in this
     * class sets it to false.
     */
    private boolean forceUpdate = true; //强制更新
    // 定位监听--》结果回调
    public LAMapLocationListener mLocationListener = new LAMapLocationListener();
    // 定位配置类
    public AMapLocationClientOption mLocationOption = null;
    // 高德定位客户端
    public AMapLocationClient mLocationClient = null;// 声明AMapLocationClient类对象

    private static String adUrl;
    /**
     * A no-argument Handler uses the looper of the thread that creates the activity, which is the
     * main thread, so mRunnable runs there and may start activities.
     */
    private Handler mHandler = new Handler();
    /**
     * Kept as one shared instance, posted by moveOnAfterDelay and by the update callback, so
     * onDestroy can cancel whichever post is pending with a single removeCallbacks.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Only moveToIndexAct calls F.setIsFirstAppIn, so taking the ActFlash branch leaves
            // that state untouched.
            if (F.getIsFirstAppIn(ActLaunch.this)) {
                moveToFlashAct();
            } else {
                moveToIndexAct();
            }
        }
    };

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.act_launch);
        initView();
        // The two requests are not chained: navigation waits only for getSystemInfo, so the token
        // may still be pending when the next screen opens.
        getSystemInfo();
        getToken();
    }


    private void initView() {
        ButterKnife.bind(this);
        LoadShow = false;
        MobclickAgent.setDebugMode(false);
        MobclickAgent.openActivityDurationTrack(false);

    }

    private void initData() {
        // Each requestEach call has its own subscriber, so location setup and the device id are
        // handled independently of each other.
        requestPermissions();

        requestPermissionsReadState();

    }

    @Override
    protected String getPageName() {
        return getId();
    }

    /**
     * 获取系统信息
     */
    private void getSystemInfo() {
        Log.e("获取用户开始时间：========", "" + System.currentTimeMillis());

        ClientXinye.getInstance().getSystemInfo(new BasicHttpListener() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    Log.e("获取用户返回成功时间：========", "" + System.currentTimeMillis());

                    // If parsing throws JSONException, the fields below are skipped; the finally
                    // block still schedules the move to the main page.
                    M_Common comm = null;
                    try {
                        comm = JSONHandleUtils.parseResponse(response.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    // comm.getData() is a JSON string. It is stored whole first, then parsed again
                    // with fastjson for each field read below.
                    F.setSystemInfo(ActLaunch.this, comm.getData());
                    //初始化客服电话
                    String telephone = JSON.parseObject(comm.getData()).get("telephone").toString();
                    // get(...).toString() is used for both telephone and cityList, so this step
                    // expects both keys to be present; the finally below runs whether or not the
                    // block completes.
                    F.cityListInfo = JSONArray.parseArray(JSON.parseObject(comm.getData()).get("cityList").toString(), M_City.class);
                    // An empty telephone leaves F.TELPHONE at its previous value instead of
                    // clearing it.
                    if (!TextUtils.isEmpty(telephone)) {
                        F.TELPHONE = telephone;
                    }
                    // payType is optional: when get returns null, F.S_PayType is reset to null, so
                    // no earlier value is carried over.
                    if (JSON.parseObject(comm.getData()).get("payType") != null) {
                        F.S_PayType = JSON.parseObject(comm.getData()).get("payType").toString();
                    } else {
                        F.S_PayType = null;
                    }
                } finally {
                    //无论成功失败都执行
                    moveOnAfterDelay();
                }
            }

            @Override
            public void onFailure(int statusCode, String content) {
                // After the base handler runs, failure schedules the same delayed move as success,
                // so a network error still leaves the launch screen after 2000 ms.
                super.onFailure(statusCode, content);
                //无论成功失败都执行
                moveOnAfterDelay();
            }
        }, null);
    }


    /**
     * 获取token
     */
    private void getToken() {
        // The token result only sets F.TOKEN and never schedules navigation; a parse error shows
        // the exception message to the user in an alert.
        ClientXinye.getInstance().getChargeToken(new BasicHttpListener() {

            @Override
            public void onSuccess(JSONObject response) {

                try {
                    M_Common comm = JSONHandleUtils.parseResponse(response.toString());
                    F.TOKEN = comm.getData();
                } catch (Exception e) {
                    XMessage.alert(ActLaunch.this, e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String content) {
                super.onFailure(statusCode, content);
            }
        }, null);
    }

    /**
     * 验证是否正在 运行
     */
    public static boolean isRunning(Context context, Intent intent) {
        // getRunningTasks(1) returns at most one entry, the most recently active task. The result
        // is true only when that task's root activity equals the intent's component, so an intent
        // with no component set gives false.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(1);
        if (runningTasks.size() > 0) {
            if (runningTasks.get(0).baseActivity.equals(intent.getComponent())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 延迟进入主页
     */
    private void moveOnAfterDelay() {

        // Posting instead of running directly keeps the launch screen up for at least 2000 ms
        // after the system-info response or failure.
        mHandler.postDelayed(mRunnable, 2000);
        Log.e("进入主页时间：========", "" + System.currentTimeMillis());
    }

    /**
     * Skip handler bound by the view binder. It goes straight to ActChargeCar without checking
     * F.getIsFirstAppIn or waiting for system info, and the finish that follows lets onDestroy
     * drop a pending mRunnable.
     */
    public void onViewClicked() {
        moveToIndexAct();
    }


    private void moveToFlashAct() {
        Intent in = new Intent();
        in.setClass(this, ActFlash.class);
        startActivity(in);
        finish();
    }

    private void moveToIndexAct() {
        // CLEAR_TOP together with SINGLE_TOP reuses an ActChargeCar already in the task and
        // removes the activities above it, instead of stacking a new copy.
        Intent i = new Intent(this, ActChargeCar.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        // Reached from the delayed runnable, the skip button and either update-dialog cancel, each
        // time after the next screen has been started.
        F.setIsFirstAppIn(this);
        finish();
    }

    private void setPhoneDeviceID(Context context) {

        // From Android 10 (Q) on, F.DEVICEID is set to an empty string instead of being read.
        // Below that, getImei is tried first, and getDeviceid is used when its result is null or
        // empty.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            F.DEVICEID = "";
        } else {
            F.DEVICEID = AbDeviceUtil.getImei(Frame.CONTEXT);
            if (F.DEVICEID == null || F.DEVICEID.length() == 0) {
                F.DEVICEID = AbDeviceUtil.getDeviceid(Frame.CONTEXT);
            }
        }

    }

    // 运行时权限处理
    private void requestPermissions() {
        // 使用RxPermissions申请权限
        RxPermissions rxPermissions = new RxPermissions(this);
        // 申请权限
        rxPermissions.requestEach(
                Manifest.permission.ACCESS_FINE_LOCATION, //精准定位权限
                Manifest.permission.WRITE_EXTERNAL_STORAGE, //写内存
                Manifest.permission.READ_EXTERNAL_STORAGE, //读内存
                Manifest.permission.ACCESS_COARSE_LOCATION //粗略定位权限
        ).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                // requestEach emits one Permission per requested name, so this runs once for each
                // permission; any granted one, storage included, leads to initMapConfig.
                if (permission.granted) {
                    // 用户已经同意该权限
                    initMapConfig();
                    Log.d(TAG, permission.name + " is granted.");
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // 用户拒绝了该权限，没有选中『不再询问』
                    Log.d(TAG, permission.name + " is denied. More info should be provided.");
                } else {
                    // 用户拒绝了该权限，并且选中『不再询问』
                    Log.d(TAG, permission.name + " is denied.");
                }
            }
        });
    }

    private void requestPermissionsReadState() {
        // 使用RxPermissions申请权限
        RxPermissions rxPermissions = new RxPermissions(this);
        // 申请权限
        rxPermissions.requestEach(
                Manifest.permission.READ_PHONE_STATE //手机状态读取权限
        ).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                // Only a granted READ_PHONE_STATE sets F.DEVICEID; a denial leaves it as it was.
                if (permission.granted) {
                    // 用户已经同意该权限
                    setPhoneDeviceID(Frame.CONTEXT);
                    Log.d(TAG, permission.name + " is granted.");
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // 用户拒绝了该权限，没有选中『不再询问』
                    Log.d(TAG, permission.name + " is denied. More info should be provided.");
                } else {
                    // 用户拒绝了该权限，并且选中『不再询问』
                    Log.d(TAG, permission.name + " is denied.");
                }
            }
        });
    }

    private void initMapConfig() {
        // A failure while creating the client is rethrown unchecked, so the setup below never runs
        // against a null client.
        try { mLocationClient = new AMapLocationClient(getApplicationContext()); } catch (Exception e) { throw new RuntimeException(e); }
//设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

//初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();

//设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

//设置是否返回地址信息
        mLocationOption.setNeedAddress(true);

//设置是否主动刷新WiFi
        mLocationOption.setWifiActiveScan(true);

//不允许模拟位置
        mLocationOption.setMockEnable(false);

//给定位客户端对象设置定位参数
        mLocationOption.setInterval(1000); //定位间隔为1S
        // One-shot mode: the client reports a single result, and the 1000 ms interval set above
        // applies only to continuous locating.
        mLocationOption.setOnceLocation(true);

        mLocationClient.setLocationOption(mLocationOption);

//启动定位
        mLocationClient.startLocation();

    }

    private class LAMapLocationListener implements AMapLocationListener {
        @Override

        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null result changes nothing except the log. A non-null one always replaces
            // F.location, while the city fields change only when getCity() is not blank.
            if (aMapLocation != null) {
                F.location = aMapLocation;
                if (StringUtils.isNotBlank(aMapLocation.getCity())) {
                    CityConfig.SX_CITY_CODE = StringUtils.getCityCode(aMapLocation.getCity(), ActLaunch.this);
                    CityConfig.SX_CITY = aMapLocation.getCity();
                }
                Log.e(TAG, CityConfig.SX_CITY);
                // Frame.HANDLES.sendAll is called with key ActCharge, code 1 and no payload after
                // every non-null result, whether or not the city fields were updated.
                Frame.HANDLES.sendAll("ActCharge", 1, null);
                LogUtils.d(TAG + "定位成功:定位城市：" + aMapLocation.getCity() + "    lat:" + aMapLocation.getLatitude() + "    lng:" + aMapLocation.getLongitude());
            } else {
                LogUtils.d("定位失败");

            }
        }

    }

    /**
     * 百度更新回调
     */

    private class MyCPCheckUpdateCallback implements CPCheckUpdateCallback {
        @Override
        public void onCheckUpdateCallback(AppUpdateInfo appUpdateInfo, AppUpdateInfoForInstall appUpdateInfoForInstall) {

            // Both branches build the same DialogUpdate. The first is taken when a ready install
            // path exists, the second when only update info exists, and with neither the usual
            // delayed navigation is posted.
            if (appUpdateInfoForInstall != null && !TextUtils.isEmpty(appUpdateInfoForInstall.getInstallPath())) {
                DialogUpdate updateDialog = new DialogUpdate(forceUpdate, appUpdateInfo, appUpdateInfoForInstall, ActLaunch.this);
                updateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        moveToIndexAct();
                    }
                });
                // A touch outside cancels the dialog, which fires the listener above and so moves
                // to ActChargeCar.
                updateDialog.setCanceledOnTouchOutside(true); // 点击外部可取消
                updateDialog.show();

            } else if (appUpdateInfo != null) {
                DialogUpdate updateDialog = new DialogUpdate(forceUpdate, appUpdateInfo, appUpdateInfoForInstall, ActLaunch.this);
                updateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        moveToIndexAct();
                    }
                });
                updateDialog.setCanceledOnTouchOutside(true); // 点击外部可取消
                updateDialog.show();

            } else {
                mHandler.postDelayed(mRunnable, 2000);
            }
        }
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        if (mHandler != null) {
            // Stops a still-pending mRunnable so that it does not start an activity or call finish
            // after this screen is destroyed.
            mHandler.removeCallbacks(mRunnable);

        }
        super.onDestroy();
    }
}
