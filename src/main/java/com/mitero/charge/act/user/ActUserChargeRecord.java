/*
 * Lists the user's charge orders on ActBaseList: create starts getCarChargeData with
 * rowsListener(), and rows turns the response into one text row per order. The list is fetched
 * once per opening, since nothing reloads it on resume.
 */
package com.mitero.charge.act.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mitero.charge.act.client.ClientXinye;
import com.mitero.charge.act.common.ActBaseList;
import com.mitero.charge.model.M_OrderInfo;
import com.mitero.charge.utils.JSONHandleUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充电记录: the user's charge orders (carChargeList), one row each; 充电轨迹 opens their map.
 */
public class ActUserChargeRecord extends ActBaseList {

    @Override
    protected void create(Bundle savedInstanceState) {
        super.create(savedInstanceState);
        // The map's back button comes back here, so this screen closes when the map opens.
        headview.setRightTextViewClick("充电轨迹", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActUserChargeRecord.this, ActUserChargeRecordNavb.class));
                // Closing here means the map's back press lands on the screen before this one.
                finish();
            }
        });
        ClientXinye.getInstance().getCarChargeData(rowsListener(), null);
    }

    @Override
    protected List<String> rows(JSONObject response) throws JSONException {
        List<String> rows = new ArrayList<>();
        for (M_OrderInfo order : JSONHandleUtils.parseResponseArray(response, M_OrderInfo.class)) {
            // Status 1 shows 充电中 and any other value shows 已完成. An order with power 10 and
            // feeTotal 15 ends with "10度  15元", below its start time.
            rows.add(order.getStubGroupName() + "  " + (order.getStatus() == 1 ? "充电中" : "已完成")
                    + "\n" + order.getTimeStart() + "\n" + order.getPower() + "度  " + order.getFeeTotal() + "元");
        }
        return rows;
    }

    @Override
    protected String getPageName() {
        return "充电记录";
    }
}
