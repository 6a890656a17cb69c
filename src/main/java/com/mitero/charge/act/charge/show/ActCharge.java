package com.mitero.charge.act.charge.show;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.mdx.mobile.http.json.Updateone2json;
import com.mitero.charge.adapter.FragAdapter;
import com.mitero.charge.eventbus.MOrderScanAction;
import com.mitero.charge.fragment.FragmentCharge;
import com.mitero.charge.model.M_OrderInfo;
import com.mitero.charge.utils.JSONHandleUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 充电: the charge tab of ActFrame, the older form of ActChargeCar's charge panel. It pages through
 * the user's current orders (carChargeList) with FragmentCharge, or shows the scan page when there is
 * none, and tells ActFrame's scan button the order count. It reloads the orders on the messages sent
 * to "ActCharge": 1 location updated, 4 user or balance changed, 5 order finished, 7 charge started.
 */
public class ActCharge extends MActivity {
    public List<M_OrderInfo> updatedOrderList = new ArrayList<>();
    private ViewPager viewPager;
    private FragAdapter adapter;

    @Override
    protected void create(Bundle savedInstanceState) {
        // "ActCharge" is the id the messages handled in disposeMsg are sent to.
        setId("ActCharge");
        LoadShow = false;
        viewPager = new ViewPager(this);
        // A ViewPager needs an id before fragments can be placed in it, so a unique one is
        // generated.
        viewPager.setId(View.generateViewId());
        setContentView(viewPager);
        // Shows the scan page at once, before the first load returns.
        setViewPagerData(updatedOrderList);
        loadOrders();
    }

    private void loadOrders() {
        loadData(new Updateone[]{new Updateone2json("carChargeList", new String[0][])});
    }

    @Override
    public void disposeMsg(int what, Object obj) {
        if (what == 1 || what == 4 || what == 5 || what == 7) {
            loadOrders();
        }
    }

    @Override
    public void disposeMessage(Son son) throws Exception {
        // Each response replaces the whole set of pages.
        setViewPagerData(JSONHandleUtils.parseResponseArray((JSONObject) son.build, M_OrderInfo.class));
    }

    public void setViewPagerData(List<M_OrderInfo> orders) {
        updatedOrderList = orders;
        List<FragmentCharge> pages = new ArrayList<>();
        for (M_OrderInfo order : orders) {
            pages.add(FragmentCharge.getInstance(order, order.getStatus()));
        }
        // With no orders there is still one page: a null order with status 0, the scan page.
        if (pages.isEmpty()) {
            pages.add(FragmentCharge.getInstance(null, 0));
        }
        // The adapter is created once; later loads swap its pages.
        if (adapter == null) {
            adapter = new FragAdapter(getSupportFragmentManager(), pages);
            viewPager.setAdapter(adapter);
        } else {
            adapter.setList(pages);
        }
        // Posts the real order count, 0 when only the scan page shows.
        EventBus.getDefault().post(new MOrderScanAction(orders.size()));
    }
}
