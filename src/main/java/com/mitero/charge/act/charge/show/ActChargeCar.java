/*
 * Runs the main charging screen: a map activity that finds the device location, plots
 * charging-pile groups fetched for that place and overlays a pager for the user's charging orders.
 * A successful fix from the location listener drives the map side. It stores the fix in F.location
 * and CityConfig, redraws the position marker, loads pile groups with the filter held in
 * defaultParam and schedules the banner request. onResume drives the order side: refreshCharge
 * fetches orders, setViewPagerData merges them into updatedOrderList and toggles the panel, and
 * each successful fetch restarts a 15-second timer whose task posts back to mHandler to fetch
 * again. onDestroy tears down the location client, map, timer and event-bus registration that
 * earlier steps created.
 */
package com.mitero.charge.act.charge.show;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.galdalix.frame.utils.JSONUtils;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.mdx.mobile.Frame;
import com.mdx.mobile.log.MLog;
import com.mdx.mobile.utils.AbDeviceUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.mitero.charge.CityConfig;
import com.mitero.charge.F;
import com.mitero.charge.MApplication;
import com.mitero.charge.R;
import com.mitero.charge.XFrame.RequestParamUtils;
import com.mitero.charge.act.charge.connect.ActChargeQRcode;
import com.mitero.charge.act.client.ClientXinye;
import com.mitero.charge.act.common.ModelActivity;
import com.mitero.charge.act.pile.ActPileGroupList;
import com.mitero.charge.act.user.ActUserCenterNew;
import com.mitero.charge.adapter.FragAdapter;
import com.mitero.charge.data.Constant;
import com.mitero.charge.dialog.DialogUpdate;
import com.mitero.charge.eventbus.EventFinish;
import com.mitero.charge.fragment.FragmentCharge;
import com.mitero.charge.model.M_CityPile;
import com.mitero.charge.model.M_Common;
import com.mitero.charge.model.M_FocusImg;
import com.mitero.charge.model.M_OrderInfo;
import com.mitero.charge.model.M_User;
import com.mitero.charge.network.BasicHttpListener;
import com.mitero.charge.pop.PopMapPileSelectDetail;
import com.mitero.charge.pop.PopSelectPileGroup;
import com.mitero.charge.pop.PopWindowBanner;
import com.mitero.charge.pop.PopWindowUtil;
import com.mitero.charge.utils.CareasyUtils;
import com.mitero.charge.utils.SystemUtils;
import com.mitero.charge.utils.JLogUtils;
import com.mitero.charge.utils.JLoginUtils;
import com.mitero.charge.utils.JSONHandleUtils;
import com.mitero.charge.utils.LogUtils;
import com.mitero.charge.utils.StringUtils;
import com.mitero.charge.utils.XCallbackListener;
import com.mitero.charge.widget.message.XMessage;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ActChargeCar extends ModelActivity {
    /**
     * A one-shot flag set by stopCharge after the server accepts a stop. It makes setViewPagerData
     * show the charging panel once more even when no order has status 1, or when the single order
     * has status 9, and is cleared when used.
     */
    public boolean needShowClose = false;
    private static final String TAG = "ActMain";
    /**
     * This view is looked up with findViewById in onCreate rather than by the view binder, and its
     * lifecycle calls are forwarded by hand in onCreate and onDestroy.
     */
    MapView mapView;                   // 地图控件
    @Bind(R.id.imgScan)
    ImageView imgScan;
    @Bind(R.id.imgFilter)
    ImageView imgFilter;
    @Bind(R.id.imgPieList)
    ImageView imgPieList;
    @Bind(R.id.imgPerson)
    ImageView imgPerson;
    @Bind(R.id.imgInputPieCode)
    ImageView imgInputPieCode;
    @Bind(R.id.imgLocation)
    ImageView imgLocation;
    @Bind(R.id.rl_frame_charge)
    FrameLayout rlFrameCharge;
    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.llayout)
    LinearLayout llLayout;


    private LocationSource.OnLocationChangedListener mListener;
    /**
     * This client is created in initMapView only after a location permission is granted, and each
     * call to initMapView replaces it. For that reason several callers check it for null before
     * use.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * The map is taken from mapView once and reused. The location listener, the marker click
     * handler and the pile-request callback all draw on it, so they depend on initMapView having
     * run.
     */
    private AMap aMap;

    /**
     * Holds the current-position marker. The location listener builds it, and the pile-request
     * callback re-adds it after each aMap.clear() so the position stays on the map.
     */
    MarkerOptions markerOption;

    private Context mContext;
    /**
     * needSend is asked about every key of the pile-group request. One instance is kept for the
     * life of the activity.
     */
    private RequestParamUtils stubGroupListRequestUtils = new RequestParamUtils();
    // 筛选条件搜索
    private String[] defaultParam = new String[]{"", Constant.S_showIdle_no + "", Constant.S_hasGun_no + "", Constant.S_chargeMode_no + "", Constant.S_pilegroup_no + "", Constant.S_score_no + "", Constant.S_parkingFree_no + "", Constant.S_serviceAllTime_no + "", Constant.S_hasIdleParking_no + ""};

    /**
     * Each successful pile-group response replaces this list. The marker click handler indexes it
     * by marker zIndex, so it has to match the markers currently drawn.
     */
    private List<M_CityPile> pileListData = new ArrayList<>();

    /**
     * Holds the latest fix from the location listener, stored even when that fix reports an error.
     * requestByCityCodeAddMarker and getBannerData read it without a null check, so a fix must
     * have arrived before they run.
     */
    private AMapLocation aMapLocation;

    private String chargeId;
    private ArrayList<String> strListMap = new ArrayList<>();
    private String selectMapName = "";//导航地图名称
    private String fromAddress = "";
    /**
     * These fields are the origin of a route handed to a navigation app. They are set from the
     * last successful fix and stay 0.0 and empty until then.
     */
    private Double fromLat = 0.0, fromLon = 0.0;
    private FragAdapter adapter = null;
    /**
     * Holds the fragments currently given to the pager adapter. setViewPagerData clears and
     * refills it on every refresh.
     */
    private List<FragmentCharge> mFragmentChargeList = new ArrayList<FragmentCharge>();
    /**
     * Holds the orders kept between refreshes. updateOrderListInfo merges each fresh list into it
     * in place, so orders that survive a refresh keep their positions.
     */
    public List<M_OrderInfo> updatedOrderList = new ArrayList<>();
    /**
     * Called by the location client. A successful fix publishes the city, redraws the map around
     * the position, loads pile groups and schedules the banner. A failed fix only shows a tip, but
     * it is still stored in aMapLocation.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {

                ActChargeCar.this.aMapLocation = aMapLocation;
                //获取定位信息
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    F.location = ActChargeCar.this.aMapLocation;
                    // The city fields are overwritten only when the fix carries a non-blank city.
                    // A fix without a city leaves the previous city and code in place.
                    if (StringUtils.isNotBlank(ActChargeCar.this.aMapLocation.getCity())) {
                        CityConfig.SX_CITY_CODE = StringUtils.getCityCode(ActChargeCar.this.aMapLocation.getCity(), ActChargeCar.this);
                        CityConfig.SX_CITY = ActChargeCar.this.aMapLocation.getCity();
                    }

                    Log.e(TAG, CityConfig.SX_CITY);
                    // Sends message 1 with no payload to every handler registered under the name
                    // ActCharge.
                    Frame.HANDLES.sendAll("ActCharge", 1, null);
                    // 当前位置
                    LatLng curLatlng = new LatLng(F.getLatitude(), F.getLongitude());
                    BitmapDescriptor markerIcon = BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_gps));
                    // Clearing also removes the pile markers. initData below redraws them once its
                    // request returns.
                    aMap.clear();
                    // This marker gets zIndex 100, while addGroupMarker gives each pile marker its
                    // list index as zIndex.
                    markerOption = new MarkerOptions()
                            .position(curLatlng)
                            .icon(markerIcon)
                            .zIndex(100);
                    aMap.addMarker(markerOption);

                    LatLng latlng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    // Centres a flat view (tilt 0) at zoom level 16 on the fix's own coordinates.
                    CameraPosition mCameraPosition = CameraPosition.builder().target(latlng).zoom(16).tilt(0).build();
                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition));

                    fromAddress = ActChargeCar.this.aMapLocation.getAddress();
                    fromLat = ActChargeCar.this.aMapLocation.getLatitude();
                    fromLon = ActChargeCar.this.aMapLocation.getLongitude();
                    initData();
                    // The banner request starts 2000 ms after the pile request. This Handler is
                    // created on the thread running the listener, so getBannerData runs on that
                    // thread's looper.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            getBannerData();
                        }
                    }, 2000);

                } else {
                    CareasyUtils.showTip("定位失败");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actcar_charge);
        ButterKnife.bind(this);
        // This registration is paired with the unregister call in onDestroy. finishCharge receives
        // EventFinish only while the activity is registered.
        EventBus.getDefault().register(this);
        mapView = (MapView) findViewById(R.id.mapView);

        mapView.onCreate(savedInstanceState); // 此方法必须重写
        initView();
        // From Jelly Bean on, map setup and user loading wait for the permission callbacks. On
        // older versions they run at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            initPermissionsData();
        } else {
            initMapView();
            LoadUserInfo(JLoginUtils.isLogin());
        }
        // The update check starts whatever the outcome of the permission requests.
        setBaiDuUpdate();
    }


    /**
     * 初始化控件
     */
    private void initView() {
        // Dialogs, popups and network callbacks use mContext later, so initView must run before
        // any of them. onCreate calls it ahead of permissions, and onResume comes after onCreate.
        mContext = this;
        // llBack and setCenterTitle are inherited from ModelActivity.
        llBack.setVisibility(View.GONE);
        setCenterTitle(0, "车容易");
    }

    private void initMapView() {
        // Can run more than once, once per granted permission in requestPermissions. The map
        // object is reused, but each call destroys the previous location client, makes a new one
        // and starts a new location request.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setTrafficEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(true);
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.getUiSettings().setScaleControlsEnabled(true);
        aMap.getUiSettings().setTiltGesturesEnabled(true);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMapType(4);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        aMap.setMyLocationStyle(myLocationStyle);

        // Destroying the previous client before replacing it keeps a second client from delivering
        // fixes to the same listener.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        // A failure to build the client is rethrown as an unchecked exception, so the code below
        // never runs with a missing client.
        try { mlocationClient = new AMapLocationClient(this); } catch (Exception e) { throw new RuntimeException(e); }
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The address is needed because the listener reads getAddress as the navigation origin.
        mLocationOption.setOnceLocation(true);
        mlocationClient.setLocationOption(mLocationOption);
        // 设置定位监听
        mlocationClient.setLocationListener(locationListener);
        // 启动定位
        mlocationClient.startLocation();

        //设置标记的点击事件
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                try {
                    // addGroupMarker gives each pile marker its list index as zIndex, so this cast
                    // turns the zIndex back into an index into pileListData.
                    int position = (int) marker.getZIndex();   // 返回当前index
                    LogUtils.d("position:  " + position);
                    if (position == -1) {   // 当前位置
                        return true;
                    }
                    // With no piles loaded the click is simply swallowed. Every path returns true,
                    // which tells the map that the click has been handled.
                    if (pileListData.size() > 0) {
                        final M_CityPile cityPile = pileListData.get(position);
                        new PopMapPileSelectDetail(mContext, cityPile, new XCallbackListener() {
                            @Override
                            public void NV() {
                                // The navigation target is the pile's Gcj02 latitude, longitude
                                // and address. The origin comes from the last fix.
                                openThirdMapNV(cityPile.getGisGcj02Lat(), cityPile.getGisGcj02Lng(), cityPile.getAddress());
                            }

                            @Override
                            protected void callback(Object... paramVarArgs) {

                            }
                        }).show();
                    }

                } catch (Exception e) {
                    // Any failure, such as an index outside pileListData, is logged, and the click
                    // still counts as handled.
                    JLogUtils.E(e);
                }
                return true;
            }
        });

    }

    /**
     * The two permission requests are issued back to back and their results arrive independently.
     * Only the first group leads to map setup and user loading.
     */
    private void initPermissionsData() {
        requestPermissions();
        requestPermissionsReadState();
    }

    /**
     * 读取数据
     */
    private void initData() {
        // Called only from a successful location fix, so aMapLocation is set when
        // requestByCityCodeAddMarker reads it.
        CareasyUtils.showTip("正在加载...");
        requestByCityCodeAddMarker(defaultParam);
    }

    private void requestPermissions() {
        // requestEach emits one Permission per requested name, so the consumer runs once for each
        // of the four permissions. Each granted one, storage included, repeats initMapView and
        // LoadUserInfo.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            initMapView();
                            LoadUserInfo(JLoginUtils.isLogin());
                            // `permission.name` is granted !
                            Log.d(TAG, permission.name + " is granted.");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            Log.d(TAG, permission.name + " is denied. More info should be provided.");
                        } else {
                            // Denied permission with ask never again
                            Log.d(TAG, permission.name + " is denied.");
                        }
                    }
                });
    }

    private void requestPermissionsReadState() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // The device id is read only after the phone-state permission is
                            // granted.
                            setPhoneDeviceID(Frame.CONTEXT);
                            // `permission.name` is granted !
                            Log.d(TAG, permission.name + " is granted.");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                            Log.d(TAG, permission.name + " is denied. More info should be provided.");
                        } else {
                            // Denied permission with ask never again
                            Log.d(TAG, permission.name + " is denied.");
                        }
                    }
                });
    }

    /**
     * Writes the result into F.DEVICEID. From Android Q on, the id is set to empty without reading
     * anything. Before Q, the IMEI with colons stripped is used, and getDeviceid is the fallback
     * when that IMEI is empty.
     */
    private void setPhoneDeviceID(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            F.DEVICEID = "";
        } else {
            F.DEVICEID = AbDeviceUtil.getImei(Frame.CONTEXT).replace(":", "");
            if (F.DEVICEID == null || F.DEVICEID.length() == 0) {
                F.DEVICEID = AbDeviceUtil.getDeviceid(Frame.CONTEXT);
                F.DEVICEID.replace(":", "");
            }
        }
    }

    /**
     * 根据位置请求后台并且添加标记到地图上
     */
    private void requestByCityCodeAddMarker(String[] params) {
        // Builds the query for the pile-group list. Each key is put only when
        // stubGroupListRequestUtils.needSend approves it for the current value and the given
        // default, either "" or "-1".
        HashMap<String, String> paramsMap = new HashMap<>();
        if (stubGroupListRequestUtils.needSend("token", F.TOKEN, "")) {
            paramsMap.put("token", F.TOKEN);
        }

        // The city key never goes into the map. When approved, it only copies the fix's ad code
        // into CityConfig.SX_CITY_CODE.
        if (stubGroupListRequestUtils.needSend("city", aMapLocation.getCity(), "")) {
            CityConfig.SX_CITY_CODE = aMapLocation.getAdCode();
        }
        if (stubGroupListRequestUtils.needSend("gisType", "1", "")) {
            paramsMap.put("gisType", "1");
        }
        // The approval check reads F's coordinates, while the value sent is the fix's coordinates.
        if (stubGroupListRequestUtils.needSend("lng", "" + F.getLongitude(), "")) {
            paramsMap.put("lng", "" + aMapLocation.getLongitude());
        }
        if (stubGroupListRequestUtils.needSend("lat", "" + F.getLatitude(), "")) {
            paramsMap.put("lat", "" + aMapLocation.getLatitude());
        }
        // Slots 1 to 8 of the field defaultParam map in order to showIdle, hasGun, chargeMode,
        // stubGroupType, score, parkingFree, serviceAllTime and hasIdleParking. Slot 0 is never
        // sent, and the params argument is not read.
        if (stubGroupListRequestUtils.needSend("showIdle", defaultParam[1], "-1")) {
            paramsMap.put("showIdle", defaultParam[1]);
        }
        if (stubGroupListRequestUtils.needSend("hasGun", defaultParam[2], "-1")) {
            paramsMap.put("hasGun", defaultParam[2]);
        }
        if (stubGroupListRequestUtils.needSend("chargeMode", defaultParam[3], "-1")) {
            paramsMap.put("chargeMode", defaultParam[3]);
        }
        if (stubGroupListRequestUtils.needSend("stubGroupType", defaultParam[4], "-1")) {
            paramsMap.put("stubGroupType", defaultParam[4]);
        }
        if (stubGroupListRequestUtils.needSend("score", defaultParam[5], "-1")) {
            paramsMap.put("score", defaultParam[5]);
        }
        if (stubGroupListRequestUtils.needSend("parkingFree", defaultParam[6], "-1")) {
            paramsMap.put("parkingFree", defaultParam[6]);
        }
        if (stubGroupListRequestUtils.needSend("serviceAllTime", defaultParam[7], "-1")) {
            paramsMap.put("serviceAllTime", defaultParam[7]);
        }
        if (stubGroupListRequestUtils.needSend("hasIdleParking", defaultParam[8], "-1")) {
            paramsMap.put("hasIdleParking", defaultParam[8]);
        }
        ClientXinye.getInstance().getStubGroupList(new BasicHttpListener() {
            @Override
            public void onSuccess(JSONObject response) {

                try {
                    // If either parse step throws, the exception is logged before aMap.clear()
                    // runs. The old markers and the old pileListData then stay as they were.
                    M_Common res = JSONUtils.deserialize(response.toString(), M_Common.class);
                    pileListData = JSONHandleUtils.getObjectList(res.getData(), M_CityPile.class);
                    // Markers of an earlier answer (or other filters) go, the position marker stays.
                    aMap.clear();
                    aMap.addMarker(markerOption);
                    addGroupMarker(pileListData);

                } catch (Exception e) {
                    JLogUtils.E(e);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                CareasyUtils.showTip("加载失败" + strMsg);
            }
        }, paramsMap);
    }

    private void addGroupMarker(List<M_CityPile> list) {
        // An empty result shows a tip and draws nothing, so only the position marker remains.
        if (list.size() == 0 || list == null) {
            CareasyUtils.showTip("没有符合条件的桩群");
            return;
        }
        ArrayList<MarkerOptions> optList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            M_CityPile currentData = list.get(i);
            // Each marker's zIndex is its index i in list, and the marker click handler reads that
            // index back. For example, the third pile gets zIndex 2 and resolves to
            // pileListData.get(2).
            BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.mipmap.marker);
            LatLng curLatlng = new LatLng(currentData.getGisGcj02Lat(), currentData.getGisGcj02Lng());
            MarkerOptions markerOption = new MarkerOptions()
                    .position(curLatlng)
                    .icon(markerIcon)
                    .zIndex(i);
            optList.add(markerOption);
        }
        // Passing false keeps the camera where the location listener put it instead of fitting it
        // to the markers.
        aMap.addMarkers(optList, false);
    }


    /**
     * 停止充电
     *
     * @param chargeId
     */
    public void stopCharge(String chargeId) {
        this.chargeId = chargeId;
        XMessage.alert(mContext, "正在停止充电，请稍等...");
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("chargeId", this.chargeId);
        ClientXinye.getInstance().endCharge(new BasicHttpListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    M_Common res = JSONUtils.deserialize(response.toString(), M_Common.class);
                    // Code 400 is treated as a refusal, and its text is shown when there is any.
                    // Any other code sets needShowClose and refreshes, so the next
                    // setViewPagerData shows the panel even for a finished order.
                    if (res.getCode() == 400) {
                        if (!TextUtils.isEmpty(res.getText())) {
                            XMessage.alert(mContext, res.getText());
                        }
                    } else {
                        needShowClose = true;
                        refreshCharge();
                    }
                } catch (Exception e) {
                    JLogUtils.E(e);
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                XMessage.alert(mContext, strMsg);
            }
        }, paramsMap);
    }

    /**
     * 打开第三方地图
     */
    private void openThirdMapNV(final double lat, final double lon, final String addr) {

        // Rebuilds the list of installed navigation apps on every call, checking four packages in
        // a fixed order. The first app found becomes the default selection and item 0 of the
        // dialog.
        strListMap.clear();
        if (isInstallPackage("com.autonavi.minimap")) {//高德
            strListMap.add("高德地图");
        }
        if (isInstallPackage("com.baidu.BaiduMap")) {//百度
            strListMap.add("百度地图");
        }
        if (isInstallPackage("com.tencent.map")) {//腾讯
            strListMap.add("腾讯地图");
        }
        if (isInstallPackage("com.google.android.apps.maps")) {//谷歌
            strListMap.add("谷歌地图");
        }
        if (strListMap.size() == 0) {
            CareasyUtils.showTip("手机未安装地图");
            return;
        } else {
            selectMapName = strListMap.get(0);
        }
        String[] mapItem = new String[strListMap.size()];
        for (int i = 0; i < strListMap.size(); i++) {
            mapItem[i] = strListMap.get(i);
        }
        // The selected item is dispatched on its label text, so the labels added above and the
        // strings compared in onSelection must stay identical. The app launches inside onSelection
        // when an item is tapped, and the positive and negative buttons have empty handlers.
        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .items(strListMap)
                .listSelector(0)
                .title("选择地图")//设置标题和分割线
                .negativeColor(Color.parseColor("#31c06c"))
                .positiveColor(Color.parseColor("#31c06c"))
                .widgetColor(Color.parseColor("#31c06c"))
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        itemView.setBackgroundColor(getResources().getColor(R.color.gray_666666));
                        selectMapName = strListMap.get(which);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("地图", selectMapName);

                        if (selectMapName.equals("高德地图")) {
                            openGaoDeMap(lat, lon, addr);
                        } else if (selectMapName.equals("百度地图")) {
                            openBaiduMap(lat, lon, addr);
                        } else if (selectMapName.equals("腾讯地图")) {
                            openTencentMap(lat, lon, addr);
                        } else if (selectMapName.equals("谷歌地图")) {
                            openGoogleMap(addr);
                        }
                        return true;
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {//确定
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {//取消

                    }
                })
                .positiveText(mContext.getResources().getString(R.string.ok))
                .negativeText(mContext.getResources().getString(R.string.cancel))
                .cancelable(false)// 不可以触屏取消
                .show();
    }

    /**
     * 打开百度地图
     *
     * @param lat
     * @param lon
     * @param addr
     */
    private void openBaiduMap(double lat, double lon, String addr) {
        try {

            // The coordinates go through gaoDeToBaidu before the URI is built, and addr is not
            // used here.
            double[] _lon_lat = gaoDeToBaidu(lat, lon);

            String uri = "intent://map/geocoder?location=" + _lon_lat[0] + "," +
                    _lon_lat[1] + "&src=车容易充电#Intent;scheme=bdapp;package=com" +
                    ".baidu.BaiduMap;end";
            // Intent.getIntent parses the intent: URI. A parse error ends up in the catch block,
            // and nothing is opened.
            Intent intent = Intent.getIntent(uri);
            if (isInstallPackage("com.baidu.BaiduMap")) {
                startActivity(intent); //启动调用
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openTencentMap(double lat, double lon, String addr) {
        try {

            // The route runs from the last fix (fromAddress, fromLat, fromLon) to the target. lat
            // and lon are passed without conversion.
            Intent intent = Intent.getIntent("qqmap://map/routeplan?type=drive" +
                    "&from=" + fromAddress + "&fromcoord=" + fromLat + "," + fromLon + "&to=" + addr +
                    "&tocoord=" + lat + "," + lon + "&policy=0&referer=yetu&debug=true");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开高德地图
     *
     * @param lat  纬度
     * @param lon  经度
     * @param addr 终点位置名称
     */
    private void openGaoDeMap(double lat, double lon, String addr) {
        try {
            bdToGaoDe(lon, lat);
            // The URI carries lat and lon as received. The intent is pinned to the app's package
            // and launched only when that package is installed.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("androidamap://navi?sourceApplication=车容易&lat=" + lat +
                            "&lon=" + lon + "&dev=1&style=2"));
            intent.setPackage("com.autonavi.minimap");
            if (isInstallPackage("com.autonavi.minimap")) {
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 谷歌地图
     *
     * @param addr
     */
    private void openGoogleMap(String addr) {
        // The address text is appended as the navigation target. The resolveActivity check means
        // nothing happens when no activity handles the intent.
        Uri mapUri = Uri.parse("google.navigation:" + addr);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, mapUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        if (mapIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(mapIntent);
        }
    }

    /**
     * 百度转高德 或 腾讯
     *
     * @param baiduLat
     * @param baiduLon
     * @return
     */
    private double[] bdToGaoDe(double baiduLat, double baiduLon) {
        // Reverses the shift that gaoDeToBaidu applies: it removes the 0.0065 and 0.006 offsets
        // first, then undoes the small radius and angle adjustments in polar form. Index 0 of the
        // result comes from the lon input and index 1 from the lat input.
        double[] gaoDeLatLon = new double[2];
        double x = baiduLon - 0.0065;
        double y = baiduLat - 0.006;
        // 52.35987755982988 = π * 3000 / 180
        double z = Math.sqrt(x * x + y * y) - Math.sin(y * 52.35987755982988) * 2e-05;
        double theta = Math.atan2(y, x) - Math.cos(x * 52.35987755982988) * 3e-06;
        gaoDeLatLon[0] = z * Math.cos(theta);
        gaoDeLatLon[1] = z * Math.sin(theta);
        return gaoDeLatLon;
    }

    /**
     * 高德转百度
     *
     * @param gaoDeLon
     * @param gaoDeLat
     * @return
     */
    private double[] gaoDeToBaidu(double gaoDeLon, double gaoDeLat) {
        double[] baiduLatLon = new double[2];
        double x = gaoDeLon, y = gaoDeLat;
        // Works in polar form: the radius and angle of (x, y) are adjusted by small sine and
        // cosine terms, converted back, then shifted. For input (0, 0), z is 0 and theta is 3e-06,
        // so the result is [0.0065, 0.006].
        double z = Math.sqrt(x * x + y * y) + Math.sin(y * 52.35987755982988) * 2e-05;
        double theta = Math.atan2(y, x) + Math.cos(x * 52.35987755982988) * 3e-06;
        baiduLatLon[0] = z * Math.cos(theta) + 0.0065;
        baiduLatLon[1] = z * Math.sin(theta) + 0.006;
        return baiduLatLon;
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param packageName
     * @return
     */
    private boolean isInstallPackage(String packageName) {
        // Asks the PackageManager, which sees the map apps named in the manifest's <queries>.
        try {
            // Flag 0 asks for no extra package details, since only presence matters.
            // NameNotFoundException is the not-installed signal.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void LoadUserInfo(boolean isLogin) {
        // Nothing happens when the user is logged out. When logged in, user info is fetched with
        // no parameters and passed to F.setUserInfo, and failures are ignored.
        if (isLogin) {//登录成功
            ClientXinye.getInstance().getUserInfo(new BasicHttpListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        M_User res = JSONHandleUtils.parseResponse(response.toString(), M_User.class);
                        F.setUserInfo(mContext, res);
                    } catch (JSONException e) {
                        JLogUtils.E(e);
                    }
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                }
            }, null);
        }
    }

    /**
     * 跳转到桩群的界面
     */
    private void gotoActPileGroupList() {
        Intent intent = new Intent();
        intent.setClass(mContext, ActPileGroupList.class);
        // CLEAR_TOP combined with SINGLE_TOP reuses a list screen already in the back stack,
        // dropping the screens above it, instead of stacking a new one. The current filter travels
        // along as param.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("num", 0);
        intent.putExtra("param", defaultParam);
        intent.putExtra("from", "index_list");
        startActivity(intent);
    }


    /*加载充电逻辑*/
    private void LoadChargeData() {
        // Runs on every resume. For a logged-in user it shows a spinner when F.getIsNeedLoading
        // allows it and refreshes the orders. Otherwise it hides the panel and starts a fresh
        // location request.
        if (JLoginUtils.isLogin()) {
            if (F.getIsNeedLoading(mContext)) {
                showKProgressHUDLoad(mContext);
            }
            refreshCharge();//请求充电中的数据，如果ViewPager没有数据显示，有数据才显示
        } else {
            rlFrameCharge.setVisibility(View.GONE);
            // The client exists only once a location permission was granted (initMapView).
            if (mlocationClient != null) {
                mlocationClient.startLocation();
            }
        }
    }

    ///加载进度条
    private KProgressHUD kdPro;

    private void showKProgressHUDLoad(Context mContext) {
        // Dismissing the previous HUD first keeps at most one spinner on screen across repeated
        // resumes.
        if (kdPro != null) {
            kdPro.dismiss();

        }
        kdPro = KProgressHUD.create(mContext);
        kdPro.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载充电数据")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.0f)
                .show();
    }

    /*充电界面刷新接口*/
    public void refreshCharge() {
        // Every outcome dismisses the HUD. Success hands the orders to setViewPagerData and
        // restarts the 15 s timer. A parse error stops the timer, which ends polling. A network
        // failure leaves the timer as it was.
        ClientXinye.getInstance().getCarChargeData(new BasicHttpListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    List<M_OrderInfo> orderStateList = JSONHandleUtils.parseResponseArray(response, M_OrderInfo.class);
                    setViewPagerData(orderStateList);
                    if (null != kdPro) {
                        kdPro.dismiss();
                    }
                    setTimeRefresh();
                } catch (Exception e) {
                    stopTimer();
                    JLogUtils.E(e);
                    if (null != kdPro) {
                        kdPro.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (null != kdPro) {
                    kdPro.dismiss();
                }
            }
        }, null);

    }

    /**
     * num is the index of the pager page shown and of the highlighted dot. updateOrderListInfo
     * shifts it as orders disappear or appear, and the page listener updates it on swipes.
     */
    private int num = 0;//viewpager加载的位置
    /**
     * These are scratch id lists for a single merge; setViewPagerData clears both before
     * updateOrderListInfo fills them.
     */
    List<String> mPreOrderIds = new ArrayList<>();//上一次请求订单列表的所有订单Id
    List<String> mOrderIds = new ArrayList<>();//本次请求订单列表的所有订单Id的
    private List<ImageView> mImgViews = new ArrayList<ImageView>();//点的集合
    private ImageView selectedDot;//当前点

    /**
     * 设置图片轮播的数据
     *
     * @param orderStateList
     */
    public void setViewPagerData(List<M_OrderInfo> orderStateList) {

        mPreOrderIds.clear();
        mOrderIds.clear();

        updateOrderListInfo(orderStateList);

        mFragmentChargeList.clear();
        int listSize = updatedOrderList.size();
        // With several orders only one fragment is added: the last order with status 1, or the
        // first order when none has status 1 and needShowClose forces the panel. The dot row still
        // gets one dot per order.
        if (listSize > 1) {//当有两个或者两个以上的桩枪的时候(当枪累加的时候、需要判断是否有状态等于充电的)
            //轮播终止位置

            boolean active = false;
            int endPosition = 0;
            for (int i = 0; i < updatedOrderList.size(); i++) {
                if (updatedOrderList.get(i).getStatus() == 1) {
                    endPosition = i;
                    active = true;
                }
            }
            // needShowClose is consumed here, so a forced display happens only once.
            if (active || needShowClose) {
                needShowClose = false;
                rlFrameCharge.setVisibility(View.VISIBLE);
                llLayout.setVisibility(View.GONE);
                //放入要显示的fragment并根据orderStatus判断
                mFragmentChargeList.add(FragmentCharge.getInstance(updatedOrderList.get(endPosition), updatedOrderList.get(endPosition).getStatus()));
                // setViewPagerDots also sets the adapter. If it throws IllegalStateException, the
                // catch repeats only the adapter step.
                try {
                    setViewPagerDots(listSize);
                } catch (IllegalStateException e) {
                    MLog.D("捕捉到异常");

                    if (null == adapter) {
                        adapter = new FragAdapter(getSupportFragmentManager(), mFragmentChargeList);
                        mViewPager.setAdapter(adapter);
                    } else {
                        adapter.setList(mFragmentChargeList);
                    }
                }
            } else {
                rlFrameCharge.setVisibility(View.GONE);
                llLayout.setVisibility(View.GONE);
            }
        } else if (listSize == 1) {//只有一条数据的时候
            // For a single order, status 9 hides the panel unless needShowClose forces it once.
            int orderState = updatedOrderList.get(0).getStatus();
            if (orderState != 9 || needShowClose) {//表示已经完成的时候不显示
                needShowClose = false;
                rlFrameCharge.setVisibility(View.VISIBLE);
                llLayout.setVisibility(View.GONE);
                //放入要显示的fragment并根据orderStatus判断
                mFragmentChargeList.add(FragmentCharge.getInstance(updatedOrderList.get(0), updatedOrderList.get(0).getStatus()));
                if (null == adapter) {
                    adapter = new FragAdapter(getSupportFragmentManager(), mFragmentChargeList);
                    mViewPager.setAdapter(adapter);
                } else {
                    adapter.setList(mFragmentChargeList);
                }
            } else {
                rlFrameCharge.setVisibility(View.GONE);
                llLayout.setVisibility(View.GONE);
            }
        } else {
            // With no orders the panel is hidden. When the client exists, location restarts, which
            // reloads pile groups through the listener.
            rlFrameCharge.setVisibility(View.GONE);
            if (mlocationClient != null) {
                mlocationClient.startLocation();// 界面没有可以显示的fragment的时候、重新启动定位获取地图桩数据
            }
        }
    }

    /**
     * 更新ViewPager最新数据信息
     *
     * @param orderStateList
     */
    private void updateOrderListInfo(List<M_OrderInfo> orderStateList) {
        // Merges by order id. Example: held ids [A, B, C], fresh [B, D]. A and C (indexes 0 and 2)
        // are gone, so B is replaced by its fresh copy and indexes 2 then 0 are removed, giving
        // [B], and num drops by 2 and is clamped at 0. D is new, so it is appended to give [B, D],
        // and num becomes 1.
        if (null != updatedOrderList) {

            int preSize = updatedOrderList.size();
            int listSize = orderStateList.size();
            //比较录入ViewList和OrderList

            for (M_OrderInfo data : orderStateList) {
                mOrderIds.add(data.getId());
            }
            for (M_OrderInfo data : updatedOrderList) {
                mPreOrderIds.add(data.getId());
            }

            List<Integer> needDelIndex = new ArrayList<>();
            for (Integer index = 0; index < preSize; index++) {
                if (mOrderIds.contains(mPreOrderIds.get(index))) {
                    //存在的订单更新其信息
                    int existIndex = mOrderIds.indexOf(mPreOrderIds.get(index));
                    // Indexes come from mOrderIds, which was filled in orderStateList order, so
                    // existIndex points at the matching fresh order.
                    updatedOrderList.set(index, orderStateList.get(existIndex));
                } else {
                    needDelIndex.add(index);
                }
            }

            //将不存在的订单删除——倒序删除
            for (int j = needDelIndex.size() - 1; j >= 0; j--) {
                // Removal runs from the highest index down, so earlier removals don't shift
                // indexes that are still to be removed. intValue() selects remove(int) rather than
                // remove(Object).
                updatedOrderList.remove(needDelIndex.get(j).intValue());
            }
            //减去删除不存在订单索引的数量
            num -= needDelIndex.size();
            if (num < 0) {
                num = 0;
            }
            MLog.D("删除不存在的订单,num=" + num);
            //将新生成的订单添加到信息列表中
            boolean needSkip = false;
            for (int k = 0; k < listSize; k++) {
                if (!mPreOrderIds.contains(mOrderIds.get(k))) {
                    updatedOrderList.add(orderStateList.get(k));
                    needSkip = true;
                }
            }
            if (needSkip) {
                MLog.D("跳过,***");
                // Any new order moves the pager to the last page, which is where new orders were
                // appended.
                num = updatedOrderList.size() - 1;
            }
        } else {
            // Without a held list, the fresh list itself becomes the held list, with no merge.
            updatedOrderList = orderStateList;
        }
    }

    /**
     * 轮播小点点设置
     *
     * @param size
     */
    private void setViewPagerDots(final int size) {
        // Rebuilds the dot row from scratch with size dots, highlights dot num, hands the
        // fragments to the adapter and moves the pager to num. num must be below size, or
        // mImgViews.get throws.
        mImgViews.clear();
        llLayout.removeAllViews();
        for (int j = 0; j < size; j++) {
            ImageView imgView = new ImageView(mContext);
            //设置imgView默认值
            imgView.setBackgroundResource(R.drawable.star_check_t_n);
            // 将创建的ImageView添加到集合中
            mImgViews.add(imgView);
            //将布局参数设置
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    SystemUtils.dip2px(mContext, 25),
                    SystemUtils.dip2px(mContext, 5));
            // The margins are raw pixels, while the width and height are converted from 25 by 5
            // dp.
            params.setMargins(3, 0, 3, 0);
            imgView.setLayoutParams(params);
            // 将imgView添加到LinearLayout中
            llLayout.addView(imgView);
        }
        selectedDot = mImgViews.get(num);
        selectedDot.setImageResource(R.drawable.star_check_t_h);

        if (null != adapter) {
            adapter.setList(mFragmentChargeList);
        } else {
            adapter = new FragAdapter(getSupportFragmentManager(), mFragmentChargeList);
            mViewPager.setAdapter(adapter);
        }
        mViewPager.setCurrentItem(num);
        // The listener is replaced on every call. Each page change swaps the highlighted dot and
        // records the page in num.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectedDot.setImageResource(R.drawable.star_check_t_n);
                selectedDot = mImgViews.get(position);
                selectedDot.setImageResource(R.drawable.star_check_t_h);
                num = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * Runs on the Timer's background thread, so it only posts a what=1 message, and the refresh
     * itself runs in mHandler. orderId rides along as message.obj, but handleMessage does not read
     * it.
     */
    class RefreshTask extends TimerTask {
        private String orderId;

        public RefreshTask(String orderId) {
            this.orderId = orderId;
        }

        public void run() {
            Message message = new Message();
            message.what = 1;
            message.obj = orderId;//订单Id
            mHandler.sendMessage(message);
        }
    }

    private Timer mTimer;
    private RefreshTask mTimerTask;

    /**
     * 开启定时刷新
     */
    private void setTimeRefresh() {
        // 停止之前的任务
        stopTimer();
        // The first run and the period are both 15000 ms. Each successful refresh calls
        // setTimeRefresh again, so the next poll comes 15 s after the last successful response.
        startTimer("", 15000, 15000);

    }

    /**
     * 开启定时器
     *
     * @param id
     * @param time
     * @param loopTime
     */
    public void startTimer(String id, int time, int loopTime) {
        // Does nothing while a timer exists, so a caller wanting a new schedule has to stop the
        // old one first, as setTimeRefresh does.
        if (mTimer == null) {
            mTimer = new Timer();
            stopTimerTask();
            mTimerTask = new RefreshTask(id);
            mTimer.schedule(mTimerTask, time, loopTime);
        } else {
            LogUtils.d("定时器已经开启");
        }
    }

    /**
     * 停止定时器
     */
    public void stopTimer() {
        if (mTimer != null) {
            // A cancelled Timer cannot take new tasks, so the field is nulled and startTimer
            // builds a new one. purge drops the cancelled tasks from its queue.
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        stopTimerTask();
    }

    /**
     * 停止定时任务
     */
    private void stopTimerTask() {
        if (mTimerTask != null) {
            LogUtils.d("------------------------stopTimerTask----------------");
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Created by the no-argument constructor during field initialisation, so it is bound to the
     * looper of the thread that constructs the activity. That lets refreshCharge update views from
     * here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what=1 is handled, which is the only message RefreshTask sends.
            if (msg.what == 1) {// 收到定时刷新的消息
                try {
                    refreshCharge();
                } catch (Exception e) {
                    LogUtils.e(mContext, e);
                }
            }
        }
    };

    List<M_FocusImg> bannerLists;
    private int zoom;
    private void getBannerData() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // Uses the city of the latest fix. Only the location listener schedules this request, and
        // only after a successful fix.
        paramsMap.put("city", aMapLocation.getCity());
        ClientXinye.getInstance().getBanner(new BasicHttpListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // A parse failure is only printed. bannerLists then keeps its earlier value,
                    // which decides the branch below.
                    bannerLists = JSONHandleUtils.parseResponseArray(response.toString(), M_FocusImg.class);
                } catch (JSONException
                        e) {
                    e.printStackTrace();
                }

                if (bannerLists == null || bannerLists.isEmpty()) {

                } else {
                    try {
                        bannerLists = JSONHandleUtils.parseResponseArray(response.toString(), M_FocusImg.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The application-wide list is cleared and refilled, so other code reading it
                    // sees the banners for this city.
                    MApplication.getInstance().list.clear();
                    MApplication.getInstance().list.addAll(bannerLists);
                    // The popup is shown only while PopWindowBanner.mPopupWindow is null.
                    // onDestroy resets it to null so a later instance of this screen can show
                    // banners again.
                    if (PopWindowBanner.mPopupWindow == null) {
                        PopWindowBanner.getInstance().showBanner(ActChargeCar.this, MApplication.getInstance().list, 0, 0);
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
            }
        }, paramsMap);
    }


    @Override
    protected void onResume() {

        // Charge data is loaded on every resume, including the first one after onCreate.
        LoadChargeData();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // initMapView created the client only if a location permission was granted.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
        mlocationClient = null;
        mLocationOption = null;

        // 在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mapView.onDestroy();
        // 广告销毁
        PopWindowBanner.mPopupWindow = null;
        // Stopping the timer ends polling, so no refresh runs after the activity is gone.
        // Unregistering from EventBus pairs with the register call in onCreate.
        stopTimer();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Called on the main thread for each EventFinish posted while this activity is registered. It
     * only hides the charging panel and leaves the timer running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishCharge(EventFinish eventFinish) {
        rlFrameCharge.setVisibility(View.GONE);
    }


    @OnClick({R.id.imgScan, R.id.imgFilter, R.id.imgPieList, R.id.imgPerson, R.id.imgInputPieCode, R.id.imgLocation})
    public void onViewClicked(View view) {
        // A true result from utilShake.check() drops the click.
        if (utilShake.check())
            return;
        switch (view.getId()) {
            // Scan and input-code both open ActChargeQRcode with back_target 0. For the scan,
            // pile-list, person and input-code buttons, a logged-out user gets the login popup
            // instead.
            case R.id.imgScan:// 扫码
                // 跳转到二维码类的扫描界面
                if (!JLoginUtils.isLogin()) {
                    PopWindowUtil.getInstance().showLogin(this, 0, 0);
                    return;
                } else {
                    Intent intent = new Intent(mContext, ActChargeQRcode.class);
                    intent.putExtra("back_target", 0);
                    startActivity(intent);
                }

                break;
            case R.id.imgFilter:// 筛选
                // 弹出框显示筛选条件，选择完成之后检索数据并添加marker到地图上

                new PopSelectPileGroup(mContext, defaultParam, new XCallbackListener() {
                    @Override
                    protected void callback(Object... paramVarArgs) {
                        try {
                            // The popup's callback must pass at least nine values, in
                            // defaultParam's slot order. With fewer, building the array throws
                            // before the assignment, the exception is logged below and the filter
                            // stays unchanged.
                            defaultParam = new String[]{
                                    paramVarArgs[0] + "",
                                    paramVarArgs[1] + "",
                                    paramVarArgs[2] + "",
                                    paramVarArgs[3] + "",
                                    paramVarArgs[4] + "",
                                    paramVarArgs[5] + "",
                                    paramVarArgs[6] + "",
                                    paramVarArgs[7] + "",
                                    paramVarArgs[8] + "",
                            };
                            // 用新参数重新获取线上桩群的信息
                            CareasyUtils.showTip("正在加载筛选的桩群信息，请稍等...");
                            requestByCityCodeAddMarker(defaultParam);
                        } catch (Exception e) {
                            JLogUtils.E(e);
                        }
                    }
                }).show();


                break;
            case R.id.imgPieList:// 桩群列表页面
                if (!JLoginUtils.isLogin()) {
                    PopWindowUtil.getInstance().showLogin(this, 0, 0);
                    return;
                } else {
                    gotoActPileGroupList();
                }
                break;
            case R.id.imgPerson:// 个人信息
                if (!JLoginUtils.isLogin()) {
                    PopWindowUtil.getInstance().showLogin(this, 0, 0);
                    return;
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ActUserCenterNew.class);
                    startActivity(intent);
                }

                break;
            case R.id.imgInputPieCode:// 输入桩码
                if (!JLoginUtils.isLogin()) {
                    PopWindowUtil.getInstance().showLogin(this, 0, 0);
                    return;
                } else {
                    Intent intent = new Intent(mContext, ActChargeQRcode.class);
                    intent.putExtra("back_target", 0);
                    startActivity(intent);
                }

                break;
            case R.id.imgLocation:// 获取当前位置其刷新界面
                // Clearing markerOption makes the next fix build a fresh position marker. The
                // restart reruns the whole listener flow, including the pile reload.
                markerOption = null;
                mlocationClient.startLocation();
                break;
            default:
                break;
        }
    }

    //百度更新操作

    /**
     * 设置百度api自动更新
     */
    private void setBaiDuUpdate() {
        // Two calls go to the update SDK: a silent update action first, then a check whose result
        // arrives in MyCPCheckUpdateCallback.
        BDAutoUpdateSDK.silenceUpdateAction(ActChargeCar.this);
        BDAutoUpdateSDK.cpUpdateCheck(this, new MyCPCheckUpdateCallback());
    }

    private class MyCPCheckUpdateCallback implements CPCheckUpdateCallback {

        @Override
        public void onCheckUpdateCallback(AppUpdateInfo updateInfo, AppUpdateInfoForInstall installInfo) {
            // A ready install path and a plain update notice lead to the same dialog with the same
            // settings, and nothing is shown when both infos are absent. The cancel listeners are
            // empty, so cancelling only closes the dialog.
            if (installInfo != null && !TextUtils.isEmpty(installInfo.getInstallPath())) {
                DialogUpdate dialogUpdate = new DialogUpdate(true, updateInfo, installInfo, ActChargeCar.this);
                dialogUpdate.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
                dialogUpdate.setCanceledOnTouchOutside(true);
                dialogUpdate.show();
            } else if (updateInfo != null) {
                DialogUpdate dialogUpdate = new DialogUpdate(true, updateInfo, installInfo, ActChargeCar.this);
                dialogUpdate.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
                dialogUpdate.setCanceledOnTouchOutside(true);
                dialogUpdate.show();
            }
        }
    }
}
