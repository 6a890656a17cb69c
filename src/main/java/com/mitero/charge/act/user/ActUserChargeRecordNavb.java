/*
 * Shows charging-record pile groups on a Gaode map. create builds the map and a marker click
 * handler; setViewsListener sets up the header and requests the groups. The response is stored in
 * the static cityPileInfoList, and one marker is drawn per group with its list position as zIndex.
 * The click handler reads that zIndex back to find the group and open a detail popup, so the
 * marker order and the list order must stay in step. The MapView gets the activity's onResume,
 * onPause and onDestroy calls so it can render and release itself.
 */
package com.mitero.charge.act.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.galdalix.frame.utils.JSONUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mdx.mobile.log.MLog;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.act.client.ClientXinye;
import com.mitero.charge.act.common.ActBase;
import com.mitero.charge.model.M_CityPile;
import com.mitero.charge.model.M_Common;
import com.mitero.charge.network.BasicHttpListener;
import com.mitero.charge.pop.PopMapPileSelectDetail;
import com.mitero.charge.utils.JSONHandleUtils;
import com.mitero.charge.utils.LogUtils;
import com.mitero.charge.utils.XCallbackListener;
import com.mitero.charge.widget.HeadCustomeView;
import com.mitero.charge.widget.message.XMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 充电记录 地图轨迹页.
 */
@ContentView(R.layout.act_charge_record_navb)
public class ActUserChargeRecordNavb extends ActBase {
    /**
     * Also used as the header title in setViewsListener.
     */
    private static final String TAG = "充电轨迹";
    /**
     * 基础图层.
     */
    @ViewInject(R.id.map)
    private MapView mMapView;
    /**
     * Obtained once from mMapView in initMapView; the marker listener, clearing and drawing all go
     * through this one instance.
     */
    private AMap mGaodeMap;
    @ViewInject(R.id.headview)
    private HeadCustomeView headview;
    /**
     * Static, so it outlives this activity and is shared by every instance; each response clears
     * and replaces it, and the marker click handler indexes into it by zIndex.
     */
    public static List<M_CityPile> cityPileInfoList = new ArrayList<>();

    @Override
    protected void create(Bundle savedInstanceState) {
        // Fields marked ViewInject are null until this runs, so it must come before initMapView
        // touches mMapView.
        ViewUtils.inject(this);
        initMapView(savedInstanceState);
    }

    @Override
    protected void setViewsListener() {
        headview.setTitle(TAG);
        // Back does more than finish: it starts ActUserChargeRecord explicitly and then closes
        // this page.
        headview.setLeftImageClick(R.drawable.headview_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ActUserChargeRecordNavb.this, ActUserChargeRecord.class);
                startActivity(intent);
                ActUserChargeRecordNavb.this.finish();
            }
        });
        // The response callback draws markers through mGaodeMap, which initMapView has already
        // set.
        getChargedStubGroups();

    }

    /**
     * 必须调用的生命周期
     */
    private void initMapView(Bundle savedInstanceState) {
        // The MapView has to receive onCreate with the saved state before getMap is used.
        mMapView.onCreate(savedInstanceState);// 显示地图
        if (mGaodeMap == null) {
            mGaodeMap = mMapView.getMap();
        }
        mGaodeMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // zIndex 即桩群在列表中的下标
                int index = (int) marker.getZIndex();
                // The empty check skips the popup when no groups are loaded. Example: the third
                // marker drawn has zIndex 2, so a click on it casts 2.0f to 2 and fetches element
                // 2.
                if (!cityPileInfoList.isEmpty()) {
                    M_CityPile cityPile = cityPileInfoList.get(index);
                    // tip_record marks the clicked marker as selected while the popup is up; the
                    // popup's callback sets it back to tip_record_h, the icon every marker is
                    // drawn with.
                    BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.tip_record);
                    marker.setIcon(icon);
                    PopMapPileSelectDetail popMapPileSelectDetail = new PopMapPileSelectDetail(ActUserChargeRecordNavb.this, cityPile, new XCallbackListener() {
                        @Override
                        protected void callback(Object... args) {
                            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.tip_record_h);
                            marker.setIcon(icon);
                        }
                    });
                    popMapPileSelectDetail.show();
                }
                // Returning true consumes the click, so the map's default marker click handling
                // does not run.
                return true;
            }
        });
    }

    /**
     * 获取附近的桩群列表
     */
    private void getChargedStubGroups() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("gisType", "1");//GIS类型：1 GCJ02
        paramsMap.put("lng", "" + F.getLongitude());
        paramsMap.put("lat", "" + F.getLatitude());
        // On failure only an alert is shown; the previous list and markers stay as they were.
        ClientXinye.getInstance().getChargedStubGroups(new BasicHttpListener() {
            @Override
            public void onSuccess(JSONObject repObj) {
                // Because the list is cleared first, a parse exception leaves it empty, and the
                // drawing call after the catch then clears the map and shows the no-groups alert.
                cityPileInfoList.clear();
                try {
                    M_Common common = JSONUtils.deserialize(repObj.toString(),
                            M_Common.class);
                    cityPileInfoList = JSONHandleUtils.getObjectList(common.getData(), M_CityPile.class);
                    addCityPileGroupMarker(cityPileInfoList);
                } catch (Exception e) {

                    e.printStackTrace();
                }
                addCityPileGroupMarker(cityPileInfoList);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                super.onFailure(errorCode, errorMsg);
                XMessage.alert(ActUserChargeRecordNavb.this, "获取数据失败，请重试");
            }
        }, paramsMap);
    }

    /**
     * 将搜索到的桩群加载到地图上
     */
    private void addCityPileGroupMarker(List<M_CityPile> models) {
        try {
            // Clearing first means every call replaces the markers instead of adding to them.
            mGaodeMap.clear(); //清空以前的所有标识
            // An empty list shows a no-groups alert and leaves the map blank.
            if (models.size() == 0 || models == null) {
                XMessage.alert(this, "未查询到符合条件的桩群");
                return;
            }
            LatLngBounds.Builder builder = new LatLngBounds.Builder();//存放所有点的经纬度
            ArrayList<MarkerOptions> allMarkers = new ArrayList<MarkerOptions>(models.size());
            for (int i = 0; i < models.size(); i++) {
                M_CityPile cityPile = models.get(i);
                BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.tip_record_h);
                // Positions are read as GCJ-02, the system requested with gisType 1.
                LatLng latLng = new LatLng(cityPile.getGisGcj02Lat(), cityPile.getGisGcj02Lng());
                // zIndex i is the marker's only link back to position i in the list for the click
                // handler.
                allMarkers.add(new MarkerOptions()
                        .position(latLng)
                        .icon(icon)
                        .zIndex(i));
                // The bounds grow to cover every marker, so the camera move below frames them all.
                builder.include(latLng);//把所有点都include进去（LatLng类型）
            }

            mGaodeMap.addMarkers(allMarkers, true); //批量添加坐标点
            // The bounds are built only from the points included in the loop above, after at least
            // one marker has been added.
            CameraUpdate update = CameraUpdateFactory.newLatLngBounds(builder.build(), 10);
            mGaodeMap.animateCamera(update);    //latlng表示目标经纬度的集合，padding表示视角与经纬度集合边界的空白间距
        } catch (Exception e) {
            // Any exception while drawing is logged and swallowed, leaving whatever was already on
            // the map.
            MLog.p(e);
        }
    }

    @Override
    protected String getPageName() {
        return getId();
    }

    @Override
    protected void onDestroy() {
        // mMapView is nulled after onDestroy; the try keeps an exception here from skipping
        // super.onDestroy.
        try {
            mGaodeMap.setMyLocationEnabled(false);
            mMapView.onDestroy();
            mMapView = null;
        } catch (Exception e) {
            LogUtils.e(this, e);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView relies on these forwarded calls to resume and pause its rendering with the
        // activity.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

}
