/*
 * Lists the user's cars on ActBaseList. Each resume requests the user info with rowsListener(),
 * and rows parses the cars out of it. The parsed cars are kept in a field so a tapped row can open
 * ActCarsAdd on the matching car. Because the load runs on resume, cars added or edited in
 * ActCarsAdd appear on return.
 */
package com.mitero.charge.act.user.cars;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.mitero.charge.act.client.ClientXinye;
import com.mitero.charge.act.common.ActBaseList;
import com.mitero.charge.model.M_UserCar;
import com.mitero.charge.utils.JSONHandleUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的车辆: the user's cars, read from the "cars" array of the user data (getUserInfo); there is no
 * list request of their own. 添加 opens an empty ActCarsAdd, a row opens it on that car.
 */
public class ActCarsList extends ActBaseList {
    /**
     * Replaced on every rows() call; row positions index into it, so it must keep the same order
     * as the rows.
     */
    private List<M_UserCar> cars = new ArrayList<>();

    @Override
    protected void create(Bundle savedInstanceState) {
        super.create(savedInstanceState);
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
        ClientXinye.getInstance().getUserInfo(rowsListener(), null);
    }

    @Override
    protected List<String> rows(JSONObject response) throws JSONException {
        // A data object with no cars key gives "[]" and an empty list; a response with no data
        // object throws JSONException out of rows.
        cars = JSONHandleUtils.getObjectList(response.getJSONObject("data").optString("cars", "[]"), M_UserCar.class);
        List<String> rows = new ArrayList<>();
        for (M_UserCar car : cars) {
            // Each row is the plate and brand name separated by two spaces.
            rows.add(car.getLicencePlate() + "  " + car.getBrandName());
        }
        return rows;
    }

    @Override
    protected String getPageName() {
        return "我的车辆";
    }
}
