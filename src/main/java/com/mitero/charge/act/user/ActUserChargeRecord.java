package com.mitero.charge.act.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mitero.charge.R;
import com.mitero.charge.act.client.ClientXinye;
import com.mitero.charge.act.common.ActBase;
import com.mitero.charge.model.M_OrderInfo;
import com.mitero.charge.network.BasicHttpListener;
import com.mitero.charge.utils.JSONHandleUtils;
import com.mitero.charge.widget.HeadCustomeView;
import com.mitero.charge.widget.message.XMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 充电记录: the user's charge orders (carChargeList), one row each; 充电轨迹 opens their map.
 */
@ContentView(R.layout.act_base_list)
public class ActUserChargeRecord extends ActBase {
    private static final String TAG = "充电记录";
    @ViewInject(R.id.headview)
    private HeadCustomeView headview;
    @ViewInject(R.id.lv_list)
    private ListView listView;

    @Override
    protected void create(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        headview.setTitle(TAG);
        headview.setLeftImageClick(R.drawable.headview_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The map's back button comes back here, so this screen closes when the map opens.
        headview.setRightTextViewClick("充电轨迹", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActUserChargeRecord.this, ActUserChargeRecordNavb.class));
                finish();
            }
        });
        ClientXinye.getInstance().getCarChargeData(new BasicHttpListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    List<String> rows = new ArrayList<>();
                    for (M_OrderInfo order : JSONHandleUtils.parseResponseArray(response, M_OrderInfo.class)) {
                        rows.add(order.getStubGroupName() + "  " + (order.getStatus() == 1 ? "充电中" : "已完成")
                                + "\n" + order.getTimeStart() + "\n" + order.getPower() + "度  " + order.getFeeTotal() + "元");
                    }
                    listView.setAdapter(new ArrayAdapter<>(ActUserChargeRecord.this, android.R.layout.simple_list_item_1, rows));
                } catch (Exception e) {
                    onFailure(0, e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                XMessage.alert(ActUserChargeRecord.this, "加载失败" + errorMessage);
            }
        }, null);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
