/*
 * Shows the user's favourited charging-pile groups in a swipe-menu list and lets the user open or
 * unfavourite each one. Each resume asks the server for the full list and replaces the adapter's
 * contents with the parsed groups. A left swipe shows one red delete button; onDeleteItem puts the
 * row's id and index into fields, and favorite() reads them to send a cancel request and remove
 * that entry when the reply succeeds. Tapping a row opens ActWeb_H5 with a detail URL built from
 * the group id. All requests and list updates go through the adapter created in setViewsListener.
 */
package com.mitero.charge.act.user;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mdx.mobile.utils.AbDisplayUtil;
import com.mitero.charge.R;
import com.mitero.charge.act.client.ClientXinye;
import com.mitero.charge.act.common.ActBase;
import com.mitero.charge.act.common.ActWeb_H5;
import com.mitero.charge.data.BuildDataConfig;
import com.mitero.charge.model.M_CityPile;
import com.mitero.charge.network.BasicHttpListener;
import com.mitero.charge.utils.JSONHandleUtils;
import com.mitero.charge.utils.LogUtils;
import com.mitero.charge.widget.HeadCustomeView;
import com.mitero.charge.widget.message.XMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏
 */
@ContentView(R.layout.act_favorite_list)
public class ActFavoriteList extends ActBase {
    /**
     * Used both as the header title and as the page name returned by getPageName.
     */
    private static final String TAG = "我的收藏";
    @ViewInject(R.id.headview)
    private HeadCustomeView headview;
    @ViewInject(R.id.lv_swipmenu)
    private SwipeMenuListView listView;

    /**
     * Set by onDeleteItem and sent by favorite(); it is reset to empty only after a successful
     * cancel, so after a failure it keeps the last id.
     */
    private String stubGroupId = "";// 充电群ID

    private AdaFavoriteList mAdaFavoriteList;
    /**
     * Set on every resume from System.nanoTime(), which measures elapsed time rather than clock
     * time.
     */
    private long startTime;
    /**
     * Stays -1 until the first swipe-delete; after that it is the adapter index that favorite()
     * reads its entry from.
     */
    private int position = -1;

    @Override
    protected void create(Bundle savedInstanceState) {
        // The @ViewInject fields, headview included, are filled only by this call, so it must come
        // before the first use of headview.
        ViewUtils.inject(this);
        headview.setTitle(TAG);
        headview.setLeftImageClick(R.drawable.headview_back_selector,
                new View.OnClickListener()

                {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

    }

    @Override
    protected void setViewsListener() {
        // Only a swipe toward the left opens the row menu.
        listView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        // create context menu
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Runs for each menu the list builds and adds one delete item, 90dp wide after
            // converting to pixels for this screen's density.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.RED));
                // set item width
                deleteItem.setWidth((int) AbDisplayUtil.dip2px(
                        ActFavoriteList.this, 90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);

            }
        };
        // set creator
        listView.setMenuCreator(creator);
        // The library passes the row as position and the tapped menu item as index; index is
        // ignored because each menu holds a single item.
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Delete
                onDeleteItem(position);
                // false : close the menu; true : not close the menu
                return false;
            }
        });

        // set SwipeListener
        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });
        // pos indexes the adapter, which holds exactly the rows shown, so getItem(pos) is the
        // tapped group.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                Intent intent = new Intent();
                intent.setClass(ActFavoriteList.this, ActWeb_H5.class);
                // The title is the label plus the id; for id "12" the URL is StubDetailUrl with
                // "12" appended.
                intent.putExtra("title", "桩群详情#" + mAdaFavoriteList.getItem(pos).getId());
                intent.putExtra("url", BuildDataConfig.StubDetailUrl + mAdaFavoriteList.getItem(pos).getId());
                intent.putExtra("isNeedBackBtn", true);
                intent.putExtra("from","stub_detail");
                startActivity(intent);
                LogUtils.d("id: " + mAdaFavoriteList.getItem(pos).getId() + " url:   " + BuildDataConfig.StubDetailUrl + mAdaFavoriteList.getItem(pos).getId());
            }
        });
        // Starts with an empty list; rows appear only once favoriteStubGroupList's reply fills it.
        mAdaFavoriteList = new AdaFavoriteList(ActFavoriteList.this, new ArrayList<M_CityPile>());

        listView.setCloseInterpolator(new BounceInterpolator());
        listView.setOpenInterpolator(new OvershootInterpolator());
        // set adapter
        listView.setAdapter(mAdaFavoriteList);

    }

    @Override
    protected void resume() {
        startTime = System.nanoTime();
        // Reloading on every resume means a group unfavourited on the detail page will not still
        // show after the user comes back.
        favoriteStubGroupList();
        super.resume();
    }

    private void favoriteStubGroupList() {
        Map<String, String> reqData = new HashMap<String, String>();
        ClientXinye.getInstance().favoriteStubGroupList(new BasicHttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // If parsing throws, this stays null, yet the adapter is still cleared and AddAll
                // receives null.
                List<M_CityPile> cityPileList = null;
                try {
                    cityPileList = JSONHandleUtils.parseResponseArray(jsonObject.toString(), M_CityPile.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Clearing before adding makes each reload replace the rows instead of appending a
                // second copy.
                mAdaFavoriteList.clear();
                mAdaFavoriteList.AddAll(cityPileList);
            }

            @Override
            public void onFailure(int statusCode, String content) {
                super.onFailure(statusCode, content);
                // On failure the rows from the previous load stay on screen.
                XMessage.alert(ActFavoriteList.this, "获取收藏失败，请检查您的网络");
            }
        }, null);
    }

    private void favorite() {
        // Reads the entry now, at send time, so the reply removes the row that was swiped even if
        // position has changed by then.
        final M_CityPile item = mAdaFavoriteList.getItem(position);
        Map<String, String> reqData = new HashMap<String, String>();
        reqData.put("stubGroupId", stubGroupId);
        reqData.put("favoriteType", "1");// 1 取消收藏
        ClientXinye.getInstance().favorites(new BasicHttpListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                XMessage.alert(ActFavoriteList.this, "已取消");
                // Removes the entry read when the request was sent; if the list was reloaded in
                // resume before this reply arrives, that entry is no longer there to remove.
                mAdaFavoriteList.remove(item);
                stubGroupId = "";
            }

            @Override
            public void onFailure(int statusCode, String content) {
                super.onFailure(statusCode, content);
                // The row is left in place, so the user can swipe it again to retry.
                XMessage.alert(ActFavoriteList.this, "取消失败");
            }
        }, reqData);
    }

    /**
     * Stores the target id and index in fields for favorite(), which reads the entry before sending;
     * a second swipe-delete before the first reply overwrites both, but not the entry each reply removes.
     */
    private void onDeleteItem(int pos) { //删除收藏
        stubGroupId = mAdaFavoriteList.getItem(pos).getId();
        // favorite() reads this field rather than taking a parameter, so it must be set before the
        // call.
        position = pos;
        favorite();
    }


    @Override
    protected String getPageName() {
        // Same text as the header title.
        return TAG;
    }
}
