/*
 * Shows charging pile groups for the chosen city on an AMap map and lets the user filter them,
 * pick another city, recentre on their own position, or switch to the list screen. create injects
 * views, starts the map, reads the intent extras and calls initData. initData sends the stub group
 * request with select_city and the nine defaultParam values. A 200 reply replaces pileListData and
 * draws one ring marker per group, using the list position as the marker's z-index, and the click
 * handler reads that index back. Drawing ends in setLocation, which makes the map call activate
 * for a one-shot position fix; onLocationChanged then moves the camera unless a city choice has
 * set isMove.
 */
package com.mitero.charge.act.pile;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.galdalix.frame.utils.JSONUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mitero.charge.CityConfig;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.XFrame.RequestParamUtils;
import com.mitero.charge.act.client.ClientXinye;
import com.mitero.charge.act.common.ActBase;
import com.mitero.charge.cluster.ClusterOverlay;
import com.mitero.charge.cluster.ClusterRender;
import com.mitero.charge.cluster.RegionItem;
import com.mitero.charge.data.Constant;
import com.mitero.charge.model.M_City;
import com.mitero.charge.model.M_CityPile;
import com.mitero.charge.model.M_Common;
import com.mitero.charge.network.BasicHttpListener;
import com.mitero.charge.pop.PopMapPileSelectDetail;
import com.mitero.charge.pop.PopSelectCity;
import com.mitero.charge.pop.PopSelectPileGroup;
import com.mitero.charge.utils.JLogUtils;
import com.mitero.charge.utils.JSONHandleUtils;
import com.mitero.charge.utils.LogUtils;
import com.mitero.charge.utils.XCallbackListener;
import com.mitero.charge.widget.CMapCircleView_PileGroup;
import com.mitero.charge.widget.OnMultiClickListener;
import com.mitero.charge.widget.message.XMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@ContentView(R.layout.act_home_map_pile_group)
public class ActHomePileGroup extends ActBase implements LocationSource, AMapLocationListener, ClusterRender {
    /**
     * Static, so one value is shared by every instance of this activity; setLocation writes it and
     * onLocationChanged reads it as the zoom level after a fix (15 after markers are drawn, 11
     * when the result is empty).
     */
    private static int zoom=11;
    private AMapLocationClientOption mLocationOption;
    /**
     * Held between activate and deactivate; onLocationChanged does nothing while it is null, so
     * fixes arriving after deactivate are dropped.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;

    @ViewInject(R.id.imgBack)
    private ImageView imgBack;
    @ViewInject(R.id.imgRight)
    private ImageView imgRight;
    @ViewInject(R.id.headview)
    private RelativeLayout headview;
    @ViewInject(R.id.tvCenter)
    private TextView tvCenter;

    @ViewInject(R.id.imgCenter)
    private ImageView imgCenter;

    @ViewInject(R.id.img_select)
    private ImageView img_select;
    @ViewInject(R.id.btn_restartloc)
    private ImageView btn_restartloc;
    @ViewInject(R.id.tv_select_flag)
    private TextView tv_select_flag;
    /**
     * Tells where the screen was opened from; only the value "index_list" changes the back button,
     * which then reopens the list screen instead of finishing.
     */
    private String from = "index_map";
    private String select_city = CityConfig.SX_CITY_CODE;

    private String select_city_name = CityConfig.SX_CITY;
    private int search_flag=0;//筛选标记，大于0时显示
    /**
     * Nine filter values in the order requestByCityCodeAddMarker reads them: keywords, showIdle,
     * hasGun, chargeMode, stubGroupType, score, parkingFree, serviceAllTime, hasIdleParking. The
     * same array is sent to the list screen and to the filter popup, so the order must match on
     * all sides.
     */
    private String[] defaultParam = new String[]{"",Constant.S_showIdle_no+"",Constant.S_hasGun_no+"",
            Constant.S_chargeMode_no+"",Constant.S_pilegroup_no+"",Constant.S_score_no+"",Constant.S_parkingFree_no+"",Constant.S_serviceAllTime_no+"",
            Constant.S_hasIdleParking_no+""};
    private PopMapPileSelectDetail mPopMapPileSelectDetail=null;
    /**
     * Set when the camera is moved to a chosen city, cleared by the relocate button; while true,
     * onLocationChanged ignores position fixes.
     */
    private boolean isMove = false;
    private RequestParamUtils stubGroupListRequestUtils = new RequestParamUtils();
    @ViewInject(R.id.ll_yunying)
    private LinearLayout ll_yunying;
    @ViewInject(R.id.ll_jianshe)
    private LinearLayout ll_jianshe;
    @ViewInject(R.id.ll_spare)
    private LinearLayout ll_spare;
    @ViewInject(R.id.ll_use)
    private LinearLayout ll_use;
    @ViewInject(R.id.ll_building)
    private LinearLayout ll_building;
    @ViewInject(R.id.ll_error)
    private LinearLayout ll_error;
    @ViewInject(R.id.tv_count_title)
    private TextView tv_count_title;
    @ViewInject(R.id.tv_count_num)
    private TextView tv_count_num;
    private String[][] postParam;
    private ClusterOverlay mClusterOverlay;
    //圆的粗细
    private static final float C_ROUND_WIDTH = 5;
    //圆的半径
    private static final float C_ROUND_RADIUS = 10;
    //字体大小
    private static final float C_TEXT_SIZE = 10;
    /**
     * Ring segment colours, passed to setDataColor in the same order as the counts passed to
     * setDataResource: idle, in use, error, under construction.
     */
    final int c_spare = Color.rgb(120, 139, 255);//淡蓝
    final int c_use = Color.rgb(255,198,44);//橙黄
    final int c_error = Color.rgb(255,69,101);//淡红
    final int c_building = Color.rgb(202,202,202);//浅灰
    private int num_token = 0;

    @Override
    protected void setViewsListener() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coming from the list screen, going back reopens it with the current filter count
                // and values, so the list shows the same filters. CLEAR_TOP with SINGLE_TOP brings
                // an existing list instance back to the top and gives it the new extras, rather
                // than stacking a new copy.
                if ("index_list".equals(from)) {
                    Intent intent = new Intent();
                    intent.setClass(ActHomePileGroup.this, ActPileGroupList.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra(NUM,search_flag);
                    intent.putExtra(PARAM,defaultParam);
                    intent.putExtra(FROM,from);
                    ActHomePileGroup.this.startActivity(intent);
                } else {
                    ActHomePileGroup.this.finish();
                }
            }
        });
        tvCenter.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The popup's callback gives the display name in os[0] and the city code in os[1];
                // only the code is used for the request and for the camera position.
                new PopSelectCity(ActHomePileGroup.this, imgCenter, headview, F.cityListInfo, 0, new XCallbackListener() {
                    @Override
                    protected void callback(Object... os) {
                        tvCenter.setText(os[0].toString());
                        select_city = os[1].toString();
                        requestByCityCodeAddMarker(defaultParam);
                        // Every city choice moves the camera to that city's centre at zoom 15, and
                        // sets isMove so the next location fix does not pull the camera back.
                        LatLng latlng = cityCentre(select_city);
                        isMove = true;
                        mGaodeMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng,15,0,10)));
                    }
                }).show();
            }
        });
        imgCenter.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Same flow as tapping the city title, so both controls open the same city popup.
                new PopSelectCity(ActHomePileGroup.this, imgCenter, headview, F.cityListInfo, 0, new XCallbackListener() {
                    @Override
                    protected void callback(Object... os) {
                        tvCenter.setText(os[0].toString());
                        select_city = os[1].toString();
                        requestByCityCodeAddMarker(defaultParam);

                        LatLng latlng = cityCentre(select_city);
                        isMove = true;
                        mGaodeMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng,15,0,10)));
                    }
                }).show();
            }
        });
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳换到列表模式
                Intent intent = new Intent();
                intent.setClass(ActHomePileGroup.this, ActPileGroupList.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);

                intent.putExtra(NUM,search_flag);
                intent.putExtra(PARAM,defaultParam);
                intent.putExtra(FROM,from);
                ActHomePileGroup.this.startActivity(intent);
            }
        });
        img_select.setOnClickListener(new View.OnClickListener() {//筛选功能
            @Override
            public void onClick(View v) {
                // The popup gets the current values so it can show them; its callback returns the
                // nine new values in os[0] to os[8] and the number of active filters in os[9].
                new PopSelectPileGroup(ActHomePileGroup.this, defaultParam, new XCallbackListener() {
                    @Override
                    protected void callback(Object... os) {
                        try {
                            // This cast runs before defaultParam is replaced, so if os[9] is not
                            // an Integer the catch logs the error and the old filters and badge
                            // stay as they were.
                            search_flag=(int)os[9];
                            setSearchFlag(search_flag);
                            defaultParam = new String[]{os[0]+"", os[1]+"", os[2]+"", os[3]+"",os[4]+"",
                                    os[5]+"", os[6]+"", os[7]+"", os[8]+""};
                            XMessage.alert(ActHomePileGroup.this, "正在加载筛选的桩群信息，请稍等...");
                            requestByCityCodeAddMarker(defaultParam);
                        } catch (Exception ex) {
                            JLogUtils.E(ex);
                        }
                    }

                }).show();
            }
        });
        mGaodeMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                try {
                    // Group markers get z-index i, their position in pileListData, when they are
                    // added, and the position marker gets -1. For example, a tap on the third
                    // group's marker gives 2 and opens pileListData.get(2), while a tap on the
                    // position marker is ignored.
                    int position = (int) marker.getZIndex();
                    LogUtils.d("position:  "+position);
                    if(position!=-1&&pileListData.size()>0) {
                        final M_CityPile cityPile = pileListData.get(position);
                        final int p_spare = cityPile.getStubAcIdleCnt()+cityPile.getStubDcIdleCnt();
                        final int p_error = cityPile.getStubAcErrorCnt()+cityPile.getStubDcErrorCnt();
                        final int p_building = cityPile.getStubBuildingCnt();
                        final int p_use = cityPile.getStubAcUseCnt()+cityPile.getStubDcUseCnt();
                        // While the detail popup is open the marker shows the selected icon
                        // bg_map_logo_s. The popup callback puts back the normal icon, chosen from
                        // chargeMode: 0 gives bg_map_logo_g and any other value gives
                        // bg_map_logo_r.
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(getMapMarkerView(p_spare,
                                p_use,p_error ,
                                p_building,R.drawable.bg_map_logo_s));
                        marker.setIcon(bitmap);
                        int p_resource = 0;
                        if(cityPile.getChargeMode()==0){
                            p_resource = R.drawable.bg_map_logo_g;
                        }else{
                            p_resource = R.drawable.bg_map_logo_r;
                        }
                        final int iconRes = p_resource;
                            mPopMapPileSelectDetail = new PopMapPileSelectDetail(ActHomePileGroup.this, cityPile, new XCallbackListener() {
                            @Override
                            protected void callback(Object... os) {
                                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(getMapMarkerView(p_spare,
                                        p_use,p_error ,
                                        p_building,iconRes));
                                marker.setIcon(bitmap);
                            }
                        });
                            mPopMapPileSelectDetail.show();

                    }
                }catch (Exception ex) {
                    JLogUtils.E(ex);
                }
                // Returning true tells the map the tap has been handled, so the map's own marker
                // click behaviour does not run.
                return true;
            }
        });
    }

    /**
     * Builds a detached ring view with the same radius, width, colours and text size used when
     * markers are first drawn, but with the given counts and centre icon.
     * BitmapDescriptorFactory.fromView turns it into a marker icon.
     */
    private View getMapMarkerView(int spare,int used,int error,int building,int iconRes){
        View v = LayoutInflater.from(this).inflate(R.layout.custome_map_circle_piple, null);
        CMapCircleView_PileGroup cMapCircleView_pileGroup = (CMapCircleView_PileGroup) v.findViewById(R.id.circleMapView);
        //设置圆环半径
        cMapCircleView_pileGroup.setRoundRadius(this,C_ROUND_RADIUS);
        //设置圆环宽度
        cMapCircleView_pileGroup.setRoundWidth(this,C_ROUND_WIDTH);
        cMapCircleView_pileGroup.setDataColor(c_spare
                ,c_use,c_error,c_building);
        cMapCircleView_pileGroup.setDataResource(spare,used,
                error,building);
        //设置字体大小
        cMapCircleView_pileGroup.setTextSize(this, C_TEXT_SIZE);
        cMapCircleView_pileGroup.setDrawBitmap(BitmapFactory.decodeResource(getResources(), iconRes));
        return  v;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the intent that first created the
        // activity, and getIntentValue would read the old extras.
        setIntent(intent);
        LogUtils.d("ActPileGroup onNewIntent from:" + intent.getStringExtra("from"));
        try {
            getIntentValue();
            initData(from);
        } catch (Exception ex) {
            LogUtils.e(this, ex);
        }
    }

    /**
     * The badge shows the number of active filters, for example 3 gives a visible "3"; zero or a
     * negative count hides it.
     */
    private void setSearchFlag(int tag){
        if(tag>0){
            tv_select_flag.setVisibility(View.VISIBLE);
            tv_select_flag.setText(""+tag);
        }else{
            tv_select_flag.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the operating/construction rows and the count title and number, and shows the four
     * status rows that match the ring colours.
     */
    private void showCountInfoView() {
        ll_yunying.setVisibility(View.GONE);
        ll_jianshe.setVisibility(View.GONE);
        tv_count_title.setVisibility(View.GONE);
        tv_count_num.setVisibility(View.GONE);
        ll_spare.setVisibility(View.VISIBLE);
        ll_use.setVisibility(View.VISIBLE);
        ll_error.setVisibility(View.VISIBLE);
        ll_building.setVisibility(View.VISIBLE);
    }
    private List<M_CityPile> pileListData = new ArrayList<M_CityPile>();
    /**
     * Clears the map before drawing; this also removes the position marker, which comes back on
     * the next fix after setLocation. An empty or null result shows a message and recentres at
     * zoom 11 around the user.
     */
    private void addCityPileGroupMarker(List<M_CityPile> dataResult) {
        try {
            mGaodeMap.clear();
            if (dataResult == null || dataResult.size() == 0) {
                XMessage.alert(ActHomePileGroup.this, "没有符合条件的桩群");
                setLocation(11);
                return;
            }

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            ArrayList<MarkerOptions> options = new ArrayList<MarkerOptions>();
            List<RegionItem> items = new ArrayList<RegionItem>();
            for (int i = 0; i < dataResult.size(); i++) {
                M_CityPile cityPile = dataResult.get(i);
                // Each count adds the AC and DC figures, for example 2 idle AC plus 3 idle DC
                // gives a spare count of 5; construction has only one figure.
                int p_spare = cityPile.getStubAcIdleCnt()+cityPile.getStubDcIdleCnt();
                int p_error = cityPile.getStubAcErrorCnt()+cityPile.getStubDcErrorCnt();
                int p_used = cityPile.getStubAcUseCnt()+cityPile.getStubDcUseCnt();
                int p_building = cityPile.getStubBuildingCnt();

                View v = LayoutInflater.from(this).inflate(R.layout.custome_map_circle_piple, null);
                CMapCircleView_PileGroup cMapCircleView_pileGroup = (CMapCircleView_PileGroup) v.findViewById(R.id.circleMapView);
                //设置圆环半径
                cMapCircleView_pileGroup.setRoundRadius(this,C_ROUND_RADIUS);
                //设置圆环宽度
                cMapCircleView_pileGroup.setRoundWidth(this,C_ROUND_WIDTH);
                cMapCircleView_pileGroup.setDataColor(c_spare
                        ,c_use,c_error,c_building);
                //设置字体大小
                cMapCircleView_pileGroup.setTextSize(this, C_TEXT_SIZE);
                cMapCircleView_pileGroup.setDataResource(p_spare,p_used,
                        p_error,p_building);

                if(cityPile.getChargeMode()==0){
                    cMapCircleView_pileGroup.setDrawBitmap(
                            BitmapFactory.decodeResource(getResources(), R.drawable.bg_map_logo_g));
                }else{
                    cMapCircleView_pileGroup.setDrawBitmap(
                            BitmapFactory.decodeResource(getResources(), R.drawable.bg_map_logo_r));
                }

                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(v);

                LatLng latlng = new LatLng(cityPile.getGisGcj02Lat(), cityPile.getGisGcj02Lng());
                // The z-index is the list index i, which the marker click handler uses to look up
                // the group, so the markers must come from the same list stored in pileListData.
                options.add(new MarkerOptions().position(latlng).icon(bitmap).zIndex(i));
                builder.include(latlng);
                //创建聚合区域
                items.add(new RegionItem(new LatLng(cityPile.getGisGcj02Lat(), cityPile.getGisGcj02Lng(), false), ""+p_spare+p_used+p_error+p_building));
            }
            // All markers are added in one call after the loop, so an exception while building any
            // icon leaves the map cleared with no group markers. The false argument keeps the
            // camera where it is, and setLocation then centres on the user.
            mGaodeMap.addMarkers(options, false);
            //点聚合
            mClusterOverlay = new ClusterOverlay(mGaodeMap, items,
                    pileListData,
                    20,
                    getApplicationContext()
            );
            // Zoom 15 is stored for the next position fix, so the view closes in on the user once
            // the markers are drawn.
            setLocation(15);
        } catch (Exception ex) {
            JLogUtils.E(ex);
        }
    }
    /**
     * 访问网络，获取桩群并添加标记
     */
    private void requestByCityCodeAddMarker(String[] param) {
        // Each key goes into the map only when needSend returns true for its value and the third
        // argument. That argument is an empty string for token, city, gisType, position and
        // keywords, and "-1" for the eight filter flags.
        Map<String, String> paramsMap = new HashMap<String, String>();
        if (stubGroupListRequestUtils.needSend("token", F.TOKEN, "")) {
            paramsMap.put("token", F.TOKEN);
        }
        if (stubGroupListRequestUtils.needSend("city", select_city, "")) {
            paramsMap.put("city", select_city);
        }
        if (stubGroupListRequestUtils.needSend("gisType", "" + 1, "")) {
            paramsMap.put("gisType", "" + 1);
        }
        if (stubGroupListRequestUtils.needSend("lng", F.getLongitude() + "", "")) {
            paramsMap.put("lng", F.getLongitude() + "");
        }
        if (stubGroupListRequestUtils.needSend("lat", F.getLatitude() + "", "")) {
            paramsMap.put("lat", F.getLatitude() + "");
        }
        // param must hold at least nine entries; indexes 0 to 8 map to the request keys in this
        // fixed order.
        if (stubGroupListRequestUtils.needSend("keywords", param[0], "")) {
            paramsMap.put("keywords", param[0]);
        }
        if (stubGroupListRequestUtils.needSend("showIdle", param[1], "-1")) {
            paramsMap.put("showIdle", param[1]);
        }
        if (stubGroupListRequestUtils.needSend("hasGun", param[2], "-1")) {
            paramsMap.put("hasGun", param[2]);
        }
        if (stubGroupListRequestUtils.needSend("chargeMode", param[3], "-1")) {
            paramsMap.put("chargeMode", param[3]);
        }
        if (stubGroupListRequestUtils.needSend("stubGroupType", param[4], "-1")) {
            paramsMap.put("stubGroupType", param[4]);
        }
        if (stubGroupListRequestUtils.needSend("score", param[5], "-1")) {
            paramsMap.put("score", param[5]);
        }
        if (stubGroupListRequestUtils.needSend("parkingFree", param[6], "-1")) {
            paramsMap.put("parkingFree", param[6]);
        }
        if (stubGroupListRequestUtils.needSend("serviceAllTime", param[7], "-1")) {
            paramsMap.put("serviceAllTime", param[7]);
        }
        if (stubGroupListRequestUtils.needSend("hasIdleParking", param[8], "-1")) {
            paramsMap.put("hasIdleParking", param[8]);
        }
        ClientXinye.getInstance().getStubGroupList(new BasicHttpListener() {
            @Override
            public void onSuccess(JSONObject object) {
                try {
                    M_Common common = JSONUtils.deserialize(
                            object.toString(), M_Common.class);
                    // Only code 200 replaces pileListData and redraws, so any other code leaves
                    // the previous markers and list unchanged with no message to the user.
                    switch (common.getCode()) {
                        case 200:
                            // The list is replaced before drawing, so the marker z-indexes and
                            // pileListData always refer to the same result.
                            pileListData = JSONHandleUtils.getObjectList(common.getData(), M_CityPile.class);
                            addCityPileGroupMarker(pileListData);
                            break;
                        default:
                            break;
                    }
                } catch (Exception ex) {
                    JLogUtils.E(ex);
                }
            }

            @Override
            public void onFailure(int errorno, String strMsg) {
                super.onFailure(errorno, strMsg);
                // A transport failure shows the message from the callback but keeps the markers
                // already drawn.
                XMessage.alert(ActHomePileGroup.this, "加载失败" + strMsg);
            }

        }, paramsMap);
    }

    @ViewInject(R.id.map)
    private MapView mMapView;
    private AMap mGaodeMap;
    @Override
    protected void create(Bundle savedInstanceState) {
        // The id set here is also what getPageName returns.
        setId("ActHomePileGroup");
        LoadShow = false;
        // Views are injected before mMapView is used. mMapView.onCreate must run before
        // initMapView asks it for the map.
        ViewUtils.inject(this);
        mMapView.onCreate(savedInstanceState);
        initMapView();
        // getIntentValue replaces the field defaults (from, the filters, the badge count and the
        // cached list) with the extras before initData sends the first request.
        getIntentValue();
        initData(from);
        LogUtils.d("ActPileGroup onCreate:" + from);
    }
    /**
     * Intent extra keys shared with the list screen: FROM, NUM and PARAM are both sent and read
     * here, and DATA is only read.
     */
    public static final String FROM = "from";
    public static final String PARAM = "param";
    public static final String NUM = "num";
    public static final String DATA = "data";
    private void getIntentValue(){
        from = getIntent().getStringExtra(FROM);
        pileListData = getIntent().getParcelableArrayListExtra(DATA);
        // A missing NUM extra gives 0, which hides the filter badge.
        search_flag = getIntent().getIntExtra(NUM,0);
        defaultParam = getIntent().getStringArrayExtra(PARAM);
    }
    /**
     * The from argument is not read here; the request uses the fields select_city and
     * defaultParam.
     */
    private void initData(String from) {
        XMessage.alert(ActHomePileGroup.this, "正在加载桩群信息，请稍等...");
        setSearchFlag(search_flag);
        showCountInfoView();
        requestByCityCodeAddMarker(defaultParam);
    }
    private void initMapView() {
        imgCenter.setVisibility(View.VISIBLE);
        // Keeps an existing map object, so calling this more than once does not fetch the map
        // again.
        if (mGaodeMap == null) {
            mGaodeMap = mMapView.getMap();
        }
        btn_restartloc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing isMove lets the next fix move the camera again, after a city choice had
                // blocked it.
                isMove = false;
                XMessage.alert(ActHomePileGroup.this, getResources().getString(R.string.tv_restart_location));
                setLocation(15);
            }
        });

    }
    /** The centre of the city with this code in the city list; Beijing's for the whole-city row. */
    private LatLng cityCentre(String code) {
        // Linear scan in list order; the first city whose code equals the argument wins, so a
        // later entry with the same code is never used.
        for (M_City city : F.cityListInfo) {
            if (city.getCode().equals(code)) {
                return new LatLng(city.getGisGcj02Lat(), city.getGisGcj02Lng());
            }
        }
        return new LatLng(39.90469,116.40717);
    }
    private void setLocation(int zoom) {
        this.zoom = zoom;
        // Registering this activity as the location source makes the map call activate, which
        // starts a new fix. That fix then uses the zoom stored on the line above.
        mGaodeMap.setLocationSource(this);
        mGaodeMap.setMyLocationEnabled(true);
        mGaodeMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    }
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        // The client and its options are built only once and reused until deactivate destroys
        // them. A failure in the client constructor is rethrown unchecked.
        if (mlocationClient == null) {
            try { mlocationClient = new AMapLocationClient(this); } catch (Exception e) { throw new RuntimeException(e); }
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setNeedAddress(true);
            mLocationOption.setWifiActiveScan(true);
            mLocationOption.setMockEnable(false);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(500);
            //只定位一次
            mLocationOption.setOnceLocation(true);
            mlocationClient.setLocationListener(this);
            mlocationClient.setLocationOption(mLocationOption);
        }
        // Runs on every activate, including when the client already existed, so each setLocation
        // call asks for a new fix.
        mlocationClient.startLocation();
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            // Stops and destroys the client, then clears the field so the next activate builds a
            // new one instead of using a destroyed client.
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are ignored while no listener is set or while a city choice has moved the camera;
        // in those cases the camera stays put and the title keeps the chosen city name.
        if (mListener != null && aMapLocation != null && !isMove) {
            isMove = false;
            if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                // The fix is stored in F.location before the marker position is read back through
                // F.getLatitude and F.getLongitude.
                F.location = aMapLocation;
                LatLng latlng = new LatLng(F.getLatitude(), F.getLongitude());
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(getResources(), R.drawable.icon_gps));
                // The z-index of -1 is what the marker click handler checks to skip this marker.
                MarkerOptions options = new MarkerOptions().position(latlng).icon(bitmap).zIndex(-1f);
                mGaodeMap.addMarker(options);
                mGaodeMap.moveCamera(
                        CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                // The camera is centred first and then zoomed, using the static zoom last set by
                // setLocation.
                mGaodeMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));//设置地图缩放级别
                // The title shows the located city's name, but select_city is not changed, so
                // later requests still use the last chosen city code.
                tvCenter.setText(aMapLocation.getCity());
                LogUtils.d("定位成功");
            } else {
                // On failure the camera, marker and title stay as they were; only the error code
                // and text are logged.
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                LogUtils.d("AmapErr: " + errText);
            }
        }
    }

    @Override
    protected String getPageName() {
        return getId();
    }

    @Override
    protected void onDestroy() {
        try {
            LogUtils.d("ActPileGroup onDestroy");
            // Teardown runs inside the try so that super.onDestroy always runs, even if releasing
            // the map or the client throws.
            pileListData.clear();
            mGaodeMap = null;
            mMapView.onDestroy();
            if(null != mlocationClient){
                mlocationClient.onDestroy();
            }
        } catch (Exception ex) {
            LogUtils.e(this, ex);
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The map view gets the same saved-state bundle as the activity, following the AMap
        // MapView lifecycle.
        mMapView.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming the map view does not restart positioning; a new fix is only requested on the
        // next setLocation call.
        mMapView.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Pausing also releases the location client, so no fixes arrive while the screen is in the
        // background.
        deactivate();
    }
    @Override
    public Drawable getDrawAble(int clusterNum) {
        return null;
    }

}
