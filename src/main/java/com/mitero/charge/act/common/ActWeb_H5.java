/*
 * Shows a web page in an XWebView under a title bar, with a favourite toggle for charging-station
 * pages. setViewsListener reads the intent extras, splits the title, loads the URL and registers
 * MobileJSBridge under the name JSBridge, which the page's script calls to open navigation or a
 * price-detail page. The favourite state is requested through dataLoad, comes back in
 * disposeMessage and is drawn by setCollection. onRestart and resume share two flags so the page
 * reloads when the user comes back, except right after a screen opened from the bridge.
 */
package com.mitero.charge.act.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.wdullaer.materialdatetimepicker.Utils;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.mdx.mobile.http.json.Updateone2json;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.data.BuildDataConfig;
import com.mitero.charge.gaode_navi.GPSNaviAct;
import com.mitero.charge.model.M_CityPile;
import com.mitero.charge.utils.JSONHandleUtils;
import com.mitero.charge.utils.LogUtils;
import com.mitero.charge.utils.XCallbackListener;
import com.mitero.charge.widget.XMobileJSBridge;
import com.mitero.charge.widget.XWebView;
import com.mitero.charge.widget.message.XMessage;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.act_web_h5)
public class ActWeb_H5 extends ActBase {
    @ViewInject(R.id.imgBack)
    private ImageView imgBack;
    @ViewInject(R.id.tvCenter)
    private TextView tvCenter;
    @ViewInject(R.id.webview)
    private XWebView xWebView;
    @ViewInject(R.id.imgRight)
    private ImageView imgRight;
    /**
     * Station group id, taken from the text after '#' in the title extra; set only for pages
     * opened from "stub_detail".
     */
    private String stubGroupId;
    /**
     * Whether the station is a favourite; it drives the right icon and the next toggle request.
     */
    private boolean isCollected;
    /**
     * Toggle request type: 0 adds a favourite and 1 removes it, as disposeMessage reads it.
     */
    private int favoriteType = 0;
    @ViewInject(R.id.progressbar)
    private ProgressBar progressBar;
    @ViewInject(R.id.ll_show_error)
    private LinearLayout ll_show_error;
    /**
     * Set by onRestart and cleared in resume, so only a return from another screen triggers a
     * reload.
     */
    private Boolean onRestart = false;
    private Boolean isNeedReloadURL = true; // 返回本页时是否需要重载URL（通过JS接口跳转后不重载）

    @Override
    protected void create(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        LogUtils.d("create");
    }

    @Override
    protected String getPageName() {
        return getId();
    }


    @Override
    protected void onDestroy() {
        LogUtils.d("onDestroy");
        super.onDestroy();
        // The web view is destroyed after super.onDestroy, so nothing may use it afterwards.
        xWebView.destroy();
    }


    @Override
    protected void resume() {
        LogUtils.d("resume");
        // 从其他页面返回到该页面时刷新
        if (xWebView != null && onRestart && isNeedReloadURL) {
            xWebView.reload();
        }
        onRestart = false;
        isNeedReloadURL = true;
        super.resume();

    }

    @Override
    protected void onRestart() {
        LogUtils.d("onRestart");
        onRestart = true;
        super.onRestart();
    }


    @Override
    protected void setViewsListener() {
        // A missing title becomes "" so the split below still yields one element.
        String title = getIntent().getStringExtra("title");
        if (title == null) {
            title = "";
        }
        String url = getIntent().getStringExtra("url");
        boolean isNeedBackBtn = getIntent().getBooleanExtra("isNeedBackBtn", true);
        final String from = getIntent().getStringExtra("from");
        if (isNeedBackBtn) {
            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        String tempTitle;
        // A 20dp square icon pinned to the right edge, centred vertically.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                Utils.dpToPx(20f, getResources()), Utils.dpToPx(20f, getResources()));
        relativeParams.height = Utils.dpToPx(20f, getResources());
        relativeParams.width = Utils.dpToPx(20f, getResources());
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        //设置右边图标右边距
        relativeParams.rightMargin = Utils.dpToPx(15f, getResources());
        imgRight.setLayoutParams(relativeParams);
        // Only station-detail pages with a non-empty F.VERIFY get the favourite icon. The title
        // must then carry the id after '#': "Station A#123" shows "Station A" and gives id "123".
        if (!TextUtils.isEmpty(from) && from.equals("stub_detail") && !TextUtils.isEmpty(F.VERIFY)) {
            imgRight.setVisibility(View.VISIBLE);
            tempTitle = title.split("#")[0];
            stubGroupId = title.split("#")[1];
            LogUtils.d("h5_id:" + stubGroupId);
            // Asks for the favourite list first, so the icon shows the current state before the
            // user can toggle it.
            dataLoad(null);
            setStubFavourite();
        } else {
            tempTitle = title.split("#")[0];
            imgRight.setVisibility(View.GONE);
        }
        tvCenter.setText(tempTitle + "");

        // The extra URL is passed through F.getCompleteUrlLink before loading.
        String realUrl = F.getCompleteUrlLink(url);
        LogUtils.d("url: " + realUrl);
        xWebView.loadUrl(realUrl);
        xWebView.addJavascriptInterface(new MobileJSBridge(this), "JSBridge");
        xWebView.showProgressBar(progressBar);
        // The error view's callback retries the same page.
        xWebView.setLl_show_error(ll_show_error, new XCallbackListener() {
            @Override
            protected void callback(Object... objects) {
                xWebView.reload(); //如果载入失败，则刷新当前页面
            }
        });


    }


    private void setStubFavourite() {
        imgRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Picks the opposite of the current state: not collected sends 0 (add), collected
                // sends 1 (remove).
                if (!isCollected) {
                    favoriteType = 0;
                } else {
                    favoriteType = 1;
                }
                dataLoad(new int[]{1});
            }
        });
    }

    /** null: whether the station is a favourite (favoriteStubGroupList); {1}: add or remove it (favorites). */
    @Override
    public void dataLoad(int[] nbs) {
        // Any non-null array sends the favorites request, whatever its contents.
        loadData(new Updateone[]{nbs == null ? new Updateone2json("favoriteStubGroupList", new String[0][])
                : new Updateone2json("favorites", new String[][]{{"stubGroupId", stubGroupId},
                {"favoriteType", String.valueOf(favoriteType)}})});
    }

    @Override
    public void disposeMessage(Son son) throws Exception {
        // A successful toggle flips the flag from the sent type: type 0 gives true and type 1
        // gives false.
        if (son.method.equals("favorites")) {
            isCollected = favoriteType == 0;
        } else {
            // The list reply only raises the flag when one entry's id equals stubGroupId; it never
            // lowers a value already true.
            for (M_CityPile pile : JSONHandleUtils.parseResponseArray((JSONObject) son.build, M_CityPile.class)) {
                isCollected |= pile.getId().equals(stubGroupId);
            }
        }
        setCollection(imgRight, isCollected);
    }

    private void setCollection(ImageView imgRight, boolean isCollected) {
        if (isCollected) {
            imgRight.setBackgroundResource(R.drawable.bt_navb_fav_h);
        } else {
            imgRight.setBackgroundResource(R.drawable.bt_navb_fav_n);
        }
    }


    public class MobileJSBridge {
        private Context context;

        public MobileJSBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void AndroidMobileJSBridge(String functionName,
                                          String functionData, String serialNumber) {
            // Ends the call when the context is null or not an Activity.
            if (context == null || !(context instanceof Activity)) {
                return;
            }
            // Every call goes to the shared frameMethod first; the two names below get extra
            // handling here.
            XMobileJSBridge.frameMethod(xWebView, ActWeb_H5.this, functionName,
                    functionData, serialNumber);
            if (functionName != null && functionName.equals("gotoMap")) {
                if (!TextUtils.isEmpty(functionData)) {
                    try {
                        JSONObject json = new JSONObject(functionData);
                        double mapBd09Lat = 0;
                        double mapBd09Lng = 0;
                        double mapGcj02Lat = 0;
                        double mapGcj02Lng = 0;

                        // Missing keys leave 0. The BD-09 pair is read, but only the GCJ-02 pair
                        // reaches navigation.
                        if (json.has("mapBd09Lat")) {
                            mapBd09Lat = json.getDouble("mapBd09Lat");
                        }
                        if (json.has("mapBd09Lng")) {
                            mapBd09Lng = json.getDouble("mapBd09Lng");
                        }
                        if (json.has("mapGcj02Lat")) {
                            mapGcj02Lat = json.getDouble("mapGcj02Lat");
                        }
                        if (json.has("mapGcj02Lng")) {
                            mapGcj02Lng = json.getDouble("mapGcj02Lng");
                        }

                        String msg = getResources().getString(R.string.tv_prepare_navi);
                        XMessage.alert(context, msg);
                        // Navigation starts at the device position from F and ends at the GCJ-02
                        // point. For example, {"mapGcj02Lat":31.2,"mapGcj02Lng":121.5} sends
                        // endLat 31.2 and endLng 121.5.
                        Intent intent = new Intent(ActWeb_H5.this, GPSNaviAct.class);
                        intent.putExtra("starLat", F.getLatitude());
                        intent.putExtra("starLng", F.getLongitude());
                        intent.putExtra("endLat", mapGcj02Lat);
                        intent.putExtra("endLng", mapGcj02Lng);
                        startActivity(intent);
                        // Keeps the page as it is when the user returns from navigation.
                        isNeedReloadURL = false;
                    } catch (JSONException e) {
                        LogUtils.e(ActWeb_H5.this, e);
                    }
                }
            } else if (functionName != null && functionName.equals("gotopriceDetails")) { //跳转电费详情
                String id = "";
                // Empty data does nothing. Valid JSON without "id" still opens the page, with the
                // bare base URL.
                if (!TextUtils.isEmpty(functionData)) {
                    try {
                        JSONObject json = new JSONObject(functionData);
                        if (json.has("id")) {
                            id = json.getString("id");
                        }
                        Intent intent = new Intent();
                        intent.setClass(context, ActWeb_H5.class);
                        intent.putExtra("title", "充电单价详情");
                        // The id is appended to the base URL: id "42" gives timePriceStub followed
                        // by "42".
                        String completeRealUrl = BuildDataConfig.timePriceStub + id;
                        intent.putExtra("url", completeRealUrl);
                        intent.putExtra("isNeedBackBtn", true);
                        // "price_detail" is not "stub_detail", so the new page shows no favourite
                        // icon.
                        intent.putExtra("from", "price_detail");
                        context.startActivity(intent);
                        isNeedReloadURL = false;
                    } catch (JSONException e) {
                        LogUtils.e(ActWeb_H5.this, e);
                    }
                }
            }
        }

    }
}
