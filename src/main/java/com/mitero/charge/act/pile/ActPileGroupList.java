/*
 * Shows a list of M_CityPile items for one city, fetched from a server with filter and sort
 * options. onCreate and onNewIntent both read the extras "from", "num" and "param", then send a
 * request. A successful response replaces pileListData, which is sorted locally by distance or fee
 * according to orderType and then pushed into the adapter. The radio group only re-sorts data that
 * is already loaded, while the filter popup and pull-to-refresh send a new request. defaultParam
 * holds nine filter values in a fixed order and is shared by the request builder, the popup and
 * the map screen, which gets the same extras.
 */
package com.mitero.charge.act.pile;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdalix.frame.utils.JSONUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mdx.mobile.widget.AbPullToRefreshView;
import com.mitero.charge.CityConfig;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.XFrame.RequestParamUtils;
import com.mitero.charge.act.client.ClientXinye;
import com.mitero.charge.act.common.ModelActivity;
import com.mitero.charge.adapter.AdaPileGroup;
import com.mitero.charge.data.Constant;
import com.mitero.charge.model.M_CityPile;
import com.mitero.charge.model.M_Common;
import com.mitero.charge.network.BasicHttpListener;
import com.mitero.charge.pop.PopSelectPileGroup;
import com.mitero.charge.utils.JLogUtils;
import com.mitero.charge.utils.JSONHandleUtils;
import com.mitero.charge.utils.LogUtils;
import com.mitero.charge.utils.XCallbackListener;
import com.mitero.charge.widget.message.XMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

@ContentView(R.layout.act_pile_group_list)
public class ActPileGroupList extends ModelActivity {
    @ViewInject(R.id.list_content)
    private ListView mListViewContent;
    @ViewInject(R.id.loadingdata_refresh)
    private AbPullToRefreshView mPullFreshDataView;
    @ViewInject(R.id.imgBack)
    private ImageView imgBack;
    @ViewInject(R.id.imgRight)
    private ImageView imgRight;
    @ViewInject(R.id.tvCenter)
    private TextView tvCenter;
    @ViewInject(R.id.rl_choose)
    private RelativeLayout rl_choose;
    @ViewInject(R.id.rg_choose)
    private RadioGroup rg_choose;
    @ViewInject(R.id.tv_select_flag)
    private TextView tv_select_flag;
    @ViewInject(R.id.empty)
    private TextView empty;
    private boolean isStore = true;
    private int search_flag = 0;//是否有筛选条件，默认0，有一个为1
    /**
     * 0 sorts by distance and 1 by total fee; the value is also sent to the server as gisType, and
     * sortByType treats any value other than 1 as distance.
     */
    private int orderType = 0;

    private String from = "index_list";
    private AdaPileGroup mAdaPileGroup;
    /**
     * One instance is kept for the activity's whole life and is consulted for every key of every
     * request.
     */
    private RequestParamUtils stubGroupListRequestUtils = new RequestParamUtils();
    //keywords,showIdle,hasGun,chargeMode,stubGroupType,score,parkingFree,serviceAllTime,hasIdleParking
    private String[] defaultParam = new String[]{"", Constant.S_showIdle_no + "", Constant.S_hasGun_no + "", Constant.S_chargeMode_no + "", Constant.S_pilegroup_no + "", Constant.S_score_no + "", Constant.S_parkingFree_no + "", Constant.S_serviceAllTime_no + "", Constant.S_hasIdleParking_no + ""};

    private List<M_CityPile> cityPileInfoList = new ArrayList<M_CityPile>();
    private String select_city = CityConfig.SX_CITY_CODE;//所选城市编码
    private String select_city_name = CityConfig.SX_CITY;
    /**
     * Gates sorting, the adapter update and finishing the pull header in the response handlers; it
     * starts true and refreshData sets it true again.
     */
    private boolean isRefresh = true;


    private String[][] postParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @ViewInject fields stay null until this runs, so it must come before initView, whose
        // listeners use them.
        ViewUtils.inject(this); // 注入view和事件
        initView();
        // Any exception while reading extras or sending the first request is only logged, so the
        // activity stays open without data.
        try {
            getIntentValue();
            initData(from);
            LogUtils.d("ActPileGroupList onCreate from:" + from);
        } catch (Exception e) {
            LogUtils.e(this, e);
        }
    }

    private void initView() {
        setViewsListener();

    }

    private void getIntentValue() {
        // Reads the same three extras that gotoMapActivity writes; a missing "num" gives 0, which
        // hides the filter badge.
        from = getIntent().getStringExtra("from");
        search_flag = getIntent().getIntExtra("num", 0);
        defaultParam = getIntent().getStringArrayExtra("param");
    }

    private void initData(String from) {
        tvCenter.setText(select_city_name);
        setCenterTitle(0, select_city_name);// 设置标题
        setRightFirstButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMapActivity();
            }
        }, 0, "地图");
        setSearchFlag(search_flag);//设置筛选
        // The first load uses the current orderType, so the server and the local sort agree on the
        // ordering.
        requestByCityCode(orderType, defaultParam);
    }

    protected void setViewsListener() {
        //下拉刷新
        mPullFreshDataView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                refreshData();
            }
        });
        // The list is fetched whole, so only the header refresh is enabled.
        mPullFreshDataView.setLoadMoreEnable(false);
        rg_choose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching the sort only re-orders data already loaded and sends no request; with
                // an empty list nothing happens apart from the orderType change.
                switch (checkedId) {
                    case R.id.rb_distance:
                        orderType = 0;
                        if (pileListData.size() != 0) {
                            Collections.sort(pileListData, new Comparator<M_CityPile>() {

                                @Override
                                public int compare(M_CityPile lhs, M_CityPile rhs) {
                                    // intValue drops the fraction, so distances 3.2 and 3.9 both
                                    // compare as 3; Collections.sort is stable, so such ties keep
                                    // their current relative order.
                                    if (lhs.getDistance().intValue() > rhs.getDistance().intValue()) {
                                        return 1;
                                    } else if (lhs.getDistance().intValue() < rhs.getDistance().intValue()) {
                                        return -1;
                                    } else {
                                        return 0;
                                    }
                                }
                            });
                            // The adapter is refilled from the sorted list so that the ListView
                            // redraws in the new order.
                            mAdaPileGroup.clear();
                            mAdaPileGroup.AddAll(pileListData);
                            mAdaPileGroup.notifyDataSetChanged();
                        }
                        break;
                    case R.id.rb_price:
                        orderType = 1;
                        if (pileListData.size() != 0) {
                            Collections.sort(pileListData, new Comparator<M_CityPile>() {

                                @Override
                                public int compare(M_CityPile lhs, M_CityPile rhs) {
                                    // Fees are compared as they are, ascending, so the cheapest
                                    // item comes first.
                                    if (lhs.getTotalFee() > rhs.getTotalFee()) {
                                        return 1;
                                    } else if (lhs.getTotalFee() < rhs.getTotalFee()) {
                                        return -1;
                                    } else {
                                        return 0;
                                    }
                                }
                            });
                            mAdaPileGroup.clear();
                            mAdaPileGroup.AddAll(pileListData);
                            mAdaPileGroup.notifyDataSetChanged();
                        }
                        break;
                    default:
                        break;
                }

            }
        });
        rl_choose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The popup receives the current defaultParam so it can show the existing
                    // selection.
                    new PopSelectPileGroup(ActPileGroupList.this, defaultParam, new XCallbackListener() {

                        @Override
                        protected void callback(Object... params) {
                            // The callback passes the nine filter values in defaultParam order as
                            // params[0] to params[8], and the count of active filters as an int in
                            // params[9].
                            search_flag = (int) params[9];
                            setSearchFlag(search_flag);
                            defaultParam = new String[]{params[0] + "", params[1] + "", params[2] + "",
                                    params[3] + "", params[4] + "", params[5] + "", params[6] + "", params[7] + "", params[8] + ""};
                            // The new request keeps the current orderType, so the chosen sort
                            // survives a filter change.
                            requestByCityCode(orderType, defaultParam);

                        }
                    }).show();
                } catch (Exception e) {
                    JLogUtils.E(e);
                }

            }
        });

    }

    /**
     * Applies the same two orderings as the radio group, picking one by reading orderType at
     * compare time; it is called after each successful load.
     */
    private void sortByType() {
        Collections.sort(pileListData, new Comparator<M_CityPile>() {

            @Override
            public int compare(M_CityPile lhs, M_CityPile rhs) {
                if (orderType == 1) {
                    if (lhs.getTotalFee() > rhs.getTotalFee()) {
                        return 1;
                    } else if (lhs.getTotalFee() < rhs.getTotalFee()) {
                        return -1;
                    } else {
                        return 0;
                    }
                } else {
                    if (lhs.getDistance().intValue() > rhs.getDistance().intValue()) {
                        return 1;
                    } else if (lhs.getDistance().intValue() < rhs.getDistance().intValue()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            }
        });
    }

    /**
     * Holds the last loaded result; each success replaces it with a new list, which is then sorted
     * in place.
     */
    private List<M_CityPile> pileListData = new ArrayList<M_CityPile>();

    /**
     * 请求获取特定城市站桩数据信息
     */
    private void requestByCityCode(int gisType, String[] params) {
        // Each key goes into the map only when needSend allows it; the third argument is "" for
        // token, city, gisType, location and keywords, and "-1" for the eight filter flags.
        HashMap<String, String> param = new HashMap<String, String>();
        if (stubGroupListRequestUtils.needSend("token", F.TOKEN, "")) {
            param.put("token", F.TOKEN);
        }
        if (stubGroupListRequestUtils.needSend("city", select_city, "")) {
            param.put("city", select_city);
        }
        // gisType comes from the argument, and every caller passes orderType.
        if (stubGroupListRequestUtils.needSend("gisType", gisType + "", "")) {
            param.put("gisType", gisType + "");
        }
        if (stubGroupListRequestUtils.needSend("lng", F.getLongitude() + "", "")) {
            param.put("lng", F.getLongitude() + "");
        }
        if (stubGroupListRequestUtils.needSend("lat", F.getLatitude() + "", "")) {
            param.put("lat", F.getLatitude() + "");
        }

        // Filter values are read from the defaultParam field, indexes 0 to 8, in the order listed
        // above its declaration.
        if (stubGroupListRequestUtils.needSend("keywords", defaultParam[0], "")) {
            param.put("keywords", defaultParam[0]);
        }

        if (stubGroupListRequestUtils.needSend("showIdle", defaultParam[1], "-1")) {
            param.put("showIdle", defaultParam[1]);
        }
        if (stubGroupListRequestUtils.needSend("hasGun", defaultParam[2], "-1")) {
            param.put("hasGun", defaultParam[2]);
        }
        if (stubGroupListRequestUtils.needSend("chargeMode", defaultParam[3], "-1")) {
            param.put("chargeMode", defaultParam[3]);
        }

        if (stubGroupListRequestUtils.needSend("stubGroupType", defaultParam[4], "-1")) {
            param.put("stubGroupType", defaultParam[4]);
        }
        if (stubGroupListRequestUtils.needSend("score", defaultParam[5], "-1")) {
            param.put("score", defaultParam[5]);
        }
        if (stubGroupListRequestUtils.needSend("parkingFree", defaultParam[6], "-1")) {
            param.put("parkingFree", defaultParam[6]);
        }

        if (stubGroupListRequestUtils.needSend("serviceAllTime", defaultParam[7], "-1")) {
            param.put("serviceAllTime", defaultParam[7]);
        }
        if (stubGroupListRequestUtils.needSend("hasIdleParking", defaultParam[8], "-1")) {
            param.put("hasIdleParking", defaultParam[8]);
        }

        ClientXinye.getInstance().getStubGroupList(new BasicHttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    M_Common m_common = JSONUtils.deserialize(jsonObject.toString(),
                            M_Common.class);
                    // Only code 200 updates the view; any other code leaves the current list as it
                    // is.
                    if (m_common.getCode() == 200) {
                        // The old contents are cleared first, then the field is pointed at the
                        // freshly parsed list.
                        pileListData.clear();
                        pileListData = JSONHandleUtils.getObjectList(m_common.getData(), M_CityPile.class);
                        // An empty result shows an alert and attaches the empty view, so the
                        // ListView displays it instead of blank rows.
                        if (pileListData != null && pileListData.size() == 0) {
                            XMessage.alert(ActPileGroupList.this, "未查询到符合条件的桩群");
                            mListViewContent.setEmptyView(empty);
                        }
                        if (isRefresh) {
                            sortByType();
                            // The adapter is created on the first success only; later successes
                            // clear it and add the new items.
                            if (mAdaPileGroup == null) {
                                mAdaPileGroup = new AdaPileGroup(ActPileGroupList.this, pileListData);
                                mListViewContent.setAdapter(mAdaPileGroup);
                            } else {
                                mAdaPileGroup.clear();
                                mAdaPileGroup.AddAll(pileListData);
                                mAdaPileGroup.notifyDataSetChanged();
                            }
                        }
                        if (isRefresh) {
                            mPullFreshDataView.onHeaderRefreshFinish();
                        }
                        // Load-more is switched off again after every success, keeping only the
                        // header refresh.
                        mPullFreshDataView.setLoadMoreEnable(false);

                    }
                } catch (Exception e) {
                    JLogUtils.E(e);
                }
            }

            @Override
            public void onFailure(int errorNo, String error) {
                super.onFailure(errorNo, error);
                // The server's error text is appended to the failure message.
                XMessage.alert(ActPileGroupList.this, "加载失败" + error);
                if (isRefresh) {
                    mPullFreshDataView.onHeaderRefreshFinish();
                }
            }
        }, param);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this new intent; without it, getIntentValue would
        // re-read the extras of the launching intent.
        setIntent(intent);
        try {
            getIntentValue();
            initData(from);
            LogUtils.d("ActPileGroupList onNewIntent from:" + from);
        } catch (Exception e) {
            LogUtils.e(this, e);
        }
    }

    /**
     * The badge shows the number of active filters; zero or a negative count hides it.
     */
    private void setSearchFlag(int search_flag) {
        if (search_flag > 0) {
            tv_select_flag.setVisibility(View.VISIBLE);
            tv_select_flag.setText(search_flag + "");
        } else {
            tv_select_flag.setVisibility(View.GONE);
        }
    }

    private void gotoMapActivity() {
        Intent intent = new Intent();
        intent.setClass(this, ActHomePileGroup.class);
        //去除栈中其他activity
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("from", from);
        intent.putExtra("num", search_flag);
        // The same from, count and filter values are passed on, so the map screen starts with the
        // selection made here.
        intent.putExtra("param", defaultParam);
        startActivity(intent);
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Called from the pull-down header; it repeats the request with the current sort and
        // filters.
        isRefresh = true;
        requestByCityCode(orderType, defaultParam);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and the activity is finished directly; returning true stops the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeListAct();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeListAct() {
        finish();
    }
}
