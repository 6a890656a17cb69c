/*
 * Lists the series of the brand held in the car and, on a pick, returns the finished car to the
 * add form. create reads the car and requests page 1, and dataLoad asks for carBrand with the
 * brand id. disposeMessage adds the reply to the adapter made in setViewsListener. Picking a
 * series stores it, appends it to the name and starts ActCarsAdd with CLEAR_TOP.
 */
package com.mitero.charge.act.user.cars;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.mdx.mobile.http.json.Updateone2json;
import com.mitero.charge.R;
import com.mitero.charge.act.common.ActBase;
import com.mitero.charge.model.M_CarBrand;
import com.mitero.charge.model.M_UserCar;
import com.mitero.charge.utils.JSONHandleUtils;
import com.mitero.charge.widget.HeadCustomeView;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.act_car_category_series)
public class ActCarsCategorySeries extends ActBase {

	private static final String TAG = "选择车系";
	@ViewInject(R.id.headview)
	private HeadCustomeView headview;
	@ViewInject(R.id.lv_content)
	ListView mLvContent;
	/**
	 * Arrives with power and brand set by the earlier screens; without it nothing is requested.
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
		if (getIntent().getExtras() != null)
			userCar = getIntent().getExtras().getParcelable(
					M_UserCar.class.getName());

		if (userCar != null)
			dataLoad(new int[] { 1 });
	}

	@Override
	protected void setViewsListener() {
		// disposeMessage writes into this adapter, so this must run before a reply is handled.
		adaUserCarsChoose = new AdaUserCarsChoose(this,
				new ArrayList<M_CarBrand>());
		mLvContent.setAdapter(adaUserCarsChoose);

		mLvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				userCar.setSeriesId(adaUserCarsChoose.getItem(position).getId());
				userCar.setSeriesName(adaUserCarsChoose.getItem(position)
						.getName());
				// At this point the name holds only the brand, so brand X and series Y give "X Y".
				userCar.setName(userCar.getName() + " "
						+ adaUserCarsChoose.getItem(position).getName());
				// When the form is already in the task, CLEAR_TOP returns to it and closes the
				// power, brand and series screens above it. The car goes in the extras for the
				// form to read.
				Intent intent = new Intent(ActCarsCategorySeries.this,
						ActCarsAdd.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra(M_UserCar.class.getName(), userCar);
				startActivity(intent);
				finish();

			}
		});

	}

	public static void start(Context c, M_CarBrand brand) {
		// The car carries the brand as the brand screen sets it, under the key this screen reads.
		M_UserCar car = new M_UserCar();
		car.setBrandId(brand.getId());
		car.setBrandName(brand.getName());
		car.setName(brand.getName());
		ActCarsAdd.start(c, car, ActCarsCategorySeries.class);
	}

	@Override
	public void disposeMsg(int what, Object obj) {
		super.disposeMsg(what, obj);
	}

	@Override
	public void dataLoad(int[] pages) {
		// Only page 1 sends a request.
		if (pages[0] == 1) {
			// Sends the brand id as id under the carBrand tag, the same tag the brand screen uses
			// but with a different id.
			loadData(new Updateone[] { new Updateone2json("carBrand",
					new String[][] { { "id", userCar.getBrandId() } }) });
		}
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		if (son.build == null)
			return;
		String method = son.method;

		if (method.equals("carBrand")) {
			List<M_CarBrand> carBrands = JSONHandleUtils.parseResponseArray(son.build
					.toString(), M_CarBrand.class);
			// Adds the parsed series to whatever the adapter already holds.
			adaUserCarsChoose.AddAll(carBrands);
		}
	}

	@Override
	protected String getPageName() {
		return TAG;
	}

}
