/*
 * Lists power types for a car and stores the chosen one in it before opening the brand screen.
 * create gives the list an empty adapter. When a car came in the extras, it fetches the types
 * through ClientXinye.carBrand with no parameters, and the reply replaces the list. disposeMessage
 * fills the same adapter from a carBrand reply that comes through the ActBase message path.
 */
package com.mitero.charge.act.user.cars;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mdx.mobile.http.Son;
import com.mitero.charge.R;
import com.mitero.charge.act.client.ClientXinye;
import com.mitero.charge.act.common.ActBase;
import com.mitero.charge.model.M_CarBrand;
import com.mitero.charge.model.M_UserCar;
import com.mitero.charge.network.BasicHttpListener;
import com.mitero.charge.utils.JSONHandleUtils;
import com.mitero.charge.widget.HeadCustomeView;
import com.mitero.charge.widget.message.XMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.act_car_category_power)
public class ActCarsCategoryPower extends ActBase {

	private static final String TAG = "选择动力类型";
	@ViewInject(R.id.headview)
	private HeadCustomeView headview;
	@ViewInject(R.id.lv_content)
	ListView mLvContent;
	/**
	 * Parcelled in from the form; it carries the form car's fields on through the brand and series
	 * screens.
	 */
	private M_UserCar userCar;
	private AdaUserCarsChoose adaUserCarsChoose;

	@Override
	protected void create(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		headview.setTitle(TAG);
		headview.setLeftImageClick(R.drawable.headview_back_selector,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// Made before the request so the reply always has an adapter to fill.
		adaUserCarsChoose = new AdaUserCarsChoose(this,
				new ArrayList<M_CarBrand>());
		mLvContent.setAdapter(adaUserCarsChoose);

		if (getIntent().getExtras() != null)
			userCar = getIntent().getExtras().getParcelable(
					M_UserCar.class.getName());

		// Without a car no types are loaded and the list stays empty.
		if (userCar != null)
			loadPowerTypes();
	}

	@Override
	protected void setViewsListener() {
		mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The chosen power id is what the brand screen sends as its query id.
				userCar.setPowerId(adaUserCarsChoose.getItem(position).getId());
				userCar.setPowerName(adaUserCarsChoose.getItem(position)
						.getName());
				ActCarsAdd.start(ActCarsCategoryPower.this, userCar,
						ActCarsCategoryBrand.class);
			}
		});
	}

	/**
	 * carBrand 车辆品牌和车系列表
	 */
	private void loadPowerTypes() {
		ClientXinye.getInstance().carBrand(new BasicHttpListener() {

			@Override
			public void onSuccess(JSONObject response) {

				// Stays null if parsing throws; the exception is only printed, and the adapter is
				// still cleared.
				List<M_CarBrand> powerTypes = null;
				try {
					powerTypes = JSONHandleUtils.parseResponseArray(
							response.toString(), M_CarBrand.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Clearing first makes each reply replace the list instead of adding to it.
				adaUserCarsChoose.clear();
				adaUserCarsChoose.AddAll(powerTypes);

			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				// A failure shows the server message in an alert and leaves the list as it was.
				XMessage.alert(ActCarsCategoryPower.this, "错误：" + strMsg);
			}
		}, null);
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		if (son.build == null)
			return;
		String method = son.method;

		if (method.equals("carBrand")) {

			// Same parse and replace as the direct request, for replies tagged carBrand.
			List<M_CarBrand> powerTypes = JSONHandleUtils.parseResponseArray(son.build.toString(),
					M_CarBrand.class);

			adaUserCarsChoose.clear();
			adaUserCarsChoose.AddAll(powerTypes);
		} else if (method.equals("modify")) {

		}
	}

	@Override
	protected String getPageName() {
		return TAG;
	}

}
