package com.mitero.charge.act.user.cars;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mitero.charge.R;
import com.mitero.charge.act.client.ClientXinye;
import com.mitero.charge.act.common.ActBase;
import com.mitero.charge.model.M_UserCar;
import com.mitero.charge.network.BasicHttpListener;
import com.mitero.charge.utils.JSONHandleUtils;
import com.mitero.charge.widget.HeadCustomeView;
import com.mitero.charge.widget.message.XMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的车辆: the user's cars, read from the "cars" array of the user data (getUserInfo); there is no
 * list request of their own. 添加 opens an empty ActCarsAdd, a row opens it on that car.
 */
@ContentView(R.layout.act_base_list)
public class ActCarsList extends ActBase {
    private static final String TAG = "我的车辆";
    @ViewInject(R.id.headview)
    private HeadCustomeView headview;
    @ViewInject(R.id.lv_list)
    private ListView listView;
    private List<M_UserCar> cars = new ArrayList<>();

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
        headview.setRightTextViewClick("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActCarsAdd.start(ActCarsList.this, null, ActCarsAdd.class);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActCarsAdd.start(ActCarsList.this, cars.get(position), ActCarsAdd.class);
            }
        });
    }

    @Override
    protected void resume() {
        super.resume();
        ClientXinye.getInstance().getUserInfo(new BasicHttpListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    cars = JSONHandleUtils.getObjectList(response.getJSONObject("data").optString("cars", "[]"), M_UserCar.class);
                    List<String> rows = new ArrayList<>();
                    for (M_UserCar car : cars) {
                        rows.add(car.getLicencePlate() + "  " + car.getName());
                    }
                    listView.setAdapter(new ArrayAdapter<>(ActCarsList.this, android.R.layout.simple_list_item_1, rows));
                } catch (Exception e) {
                    onFailure(0, e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                XMessage.alert(ActCarsList.this, "加载失败" + errorMessage);
            }
        }, null);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
