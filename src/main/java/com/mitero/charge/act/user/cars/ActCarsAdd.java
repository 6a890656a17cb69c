/*
 * Shows a form for adding or editing one user car: its brand text and a licence plate split into a
 * province character, a letter and a typed number. Opened with a car in the extras it edits that
 * car; otherwise it starts an empty one and prefills the plate from CityConfig. Tapping the brand
 * row sends the car through the power, brand and series screens, and the last of these hands it
 * back here. When the form receives a new intent, onNewIntent copies the chosen fields into the
 * held car. Submitting joins the plate, sends the car through ClientXinye.userCarModify and, on
 * success, returns to ActCarsList.
 */
package com.mitero.charge.act.user.cars;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mitero.charge.CityConfig;
import com.mitero.charge.R;
import com.mitero.charge.act.client.ClientXinye;
import com.mitero.charge.act.common.ActBase;
import com.mitero.charge.model.M_UserCar;
import com.mitero.charge.network.BasicHttpListener;
import com.mitero.charge.utils.CareasyUtils;
import com.mitero.charge.utils.StringUtils;
import com.mitero.charge.widget.HeadCustomeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 用于管理车辆信息的activity
 */
@ContentView(R.layout.act_car_add)
public class ActCarsAdd extends ActBase implements View.OnClickListener {

	/**
	 * Serves as both the header title and the page name returned by getPageName.
	 */
	private static final String TAG = "车辆信息";

	@ViewInject(R.id.headview)
	private HeadCustomeView headview;
	@ViewInject(R.id.addcar_tvpp)
	TextView tv_pp;
	@ViewInject(R.id.addcar_tvjx)
	TextView tv_jx;
	@ViewInject(R.id.addcar_tvyw)
	TextView tv_yw;
	@ViewInject(R.id.addcar_editcarnum)
	EditText et_carnum;
	@ViewInject(R.id.addcar_confrim)
	Button mAddcarConfrim;
	/**
	 * The car being edited. getDefaultData fills it from the launch extras or creates it empty,
	 * and onNewIntent and doSubmit update it before it is sent.
	 */
	public M_UserCar userCar;
	@ViewInject(R.id.rl_addcar_cp)
	LinearLayout rl_addcar_cp;
	@ViewInject(R.id.rl_addcar_pp)
	RelativeLayout rl_addcar_pp;
	@ViewInject(R.id.addcar_tvcx)
	TextView mAddcarTvcx;
	@ViewInject(R.id.addcar_relayoutcx)
	RelativeLayout mAddcarRelayoutcx;
	/**
	 * Only picks the success toast text. getDefaultData clears it whenever the launch intent has
	 * any extras, even if they hold no car.
	 */
	private boolean isAdd = true;

	/**
	 * First picker column, 31 entries. The picker reports a position, which is looked up in the
	 * list built from this array.
	 */
	private String[] province = { "京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑",
			"湘", "皖", "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕",
			"吉", "闽", "贵", "粤", "青", "藏", "川", "宁", "琼" };
	/**
	 * Second picker column; the same 26 letters are offered under every province.
	 */
	private String[] letter = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };
	/**
	 * Built in setViewsListener and shown by a tap on the plate area.
	 */
	private OptionsPickerView optionsPickerView;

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

		getDefaultData(getIntent());

	}

	/**
	 * Reads the car under the M_UserCar class-name key, the key start uses for every screen of
	 * this flow. A missing car is replaced by a fresh M_UserCar, so later setters and doSubmit
	 * always have a car to write into.
	 */
	private void getDefaultData(Intent intent) {
		if (intent.getExtras() != null) {
			userCar = intent.getExtras().getParcelable(
					M_UserCar.class.getName());
			isAdd = false;
		}
		if (userCar != null)
			setDataInfo(userCar);
		else
			userCar = new M_UserCar();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Replaces the stored intent so that later getIntent calls return the one carrying the
		// selection.
		setIntent(intent);

		if (intent.getExtras() != null) {
			M_UserCar car = intent.getExtras().getParcelable(
					M_UserCar.class.getName());
			if (car != null) {
				// Only the name, brand, series and power fields are copied. The held car keeps its
				// id and licence plate, so an edit stays an edit of the same car.
				userCar.setName(car.getName());
				userCar.setBrandName(car.getBrandName());
				userCar.setBrandId(car.getBrandId());
				userCar.setSeriesName(car.getSeriesName());
				userCar.setSeriesId(car.getSeriesId());
				userCar.setPowerId(car.getPowerId());
				userCar.setPowerName(car.getPowerName());
				// Redraws the name; the plate fields are rewritten only when the car already has a
				// stored plate.
				setDataInfo(userCar);
			}
		}
		super.onNewIntent(intent);
	}

	private void setDataInfo(M_UserCar car) {
		tv_pp.setText(car.getName());
		String num = car.getLicencePlate();
		// A car with no plate keeps whatever the plate fields already show, such as the CityConfig
		// prefill.
		if (TextUtils.isEmpty(num))
			return;
		// Expects at least two characters. For a stored plate 京A12345 this gives 京 for the
		// province, A for the letter and 12345 for the number field.
		tv_jx.setText(num.substring(0, 1));
		tv_yw.setText(num.substring(1, 2));
		et_carnum.setText(num.substring(2, num.length()));

	}

	public void doSubmit() {
		// Joins the three parts with no separator, so 京, A and 12345 become 京A12345, the form
		// setDataInfo splits again.
		String num = new StringBuffer().append(tv_jx.getText().toString().trim())
				.append(tv_yw.getText().toString().trim())
				.append(et_carnum.getText().toString().trim()).toString();
		// The number part must be filled; a prefilled province and letter alone do not pass.
		if (TextUtils.isEmpty(et_carnum.getText().toString().trim())) {
			Toast.makeText(this, "请填写车牌号", Toast.LENGTH_LONG).show();
			return;
		}

		// The plate is set only after the check, so a refused submit leaves the held car
		// unchanged.
		userCar.setLicencePlate(num);// 设置车牌号
		userCarModify();

	}

	@Override
	public void onClick(View v) {
		// Dispatches clicks from the views this class is registered on; any other id falls through
		// and does nothing.
		switch (v.getId()) {
		case R.id.addcar_confrim:
			doSubmit();
			break;
		case R.id.rl_addcar_cp:

			// The picker exists only after setViewsListener has run.
			optionsPickerView.show();
			break;
		case R.id.rl_addcar_pp:
			// Starts the selection chain at the power screen. The car travels through the power,
			// brand and series screens, and each one adds its choice.
			start(this, userCar, ActCarsCategoryPower.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Launches cls with the car parcelled under the M_UserCar class-name key that every screen of
	 * this flow reads. A null car sends no extra, so the target finds no car.
	 */
	public static void start(Context c, M_UserCar d, Class cls) {
		Intent intent = new Intent(c, cls);
		if (d != null)
			intent.putExtra(M_UserCar.class.getName(), d);
		c.startActivity(intent);
	}

	@Override
	protected void setViewsListener() {
		// A blank id marks a car not yet saved, and only then are the CityConfig default province
		// and letter prefilled. A null car skips this step too.
		if (userCar != null && StringUtils.isBlank(userCar.getId())) {// 新添加
			tv_yw.setText("" + CityConfig.Car_N);
			tv_jx.setText("" + CityConfig.Car_Pro);
		}
		optionsPickerView = new OptionsPickerView<String>(this);

		// 设置标题
		optionsPickerView.setTitle("选择所在地");

		// The select callback later indexes these lists by the positions the picker reports.
		optionProvince = new ArrayList<String>(Arrays.asList(province));

		// Each of the 31 provinces gets the very same letter list object, so every province offers
		// A to Z.
		optionLetter = new ArrayList<ArrayList<String>>(province.length);

		ArrayList<String> letters = new ArrayList<String>(Arrays.asList(letter));
		for (int i = 0, smax = province.length; i < smax; i++) {
			optionLetter.add(letters);
		}

		optionsPickerView.setPicker(optionProvince, optionLetter, false);

		// 设置循环滚动
		optionsPickerView.setCyclic(true);

		// 监听确定选择按钮
		optionsPickerView
				.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

					@Override
					public void onOptionsSelect(int op1, int op2, int op3) {

						// op1 is the province position and op2 the letter position; op1 2 with op2
						// 0 gives 沪 and A. No third column is set, so op3 is ignored.
						tv_jx.setText(optionProvince.get(op1));
						tv_yw.setText(optionLetter.get(op1).get(op2));

					}
				});
		// Focus on the plate area hides the keyboard; focus leaving it for the number field does
		// nothing, so that field keeps its input type.
		rl_addcar_cp.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
					hiddenSoftInput();
			}
		});

		// Only these two rows are wired to onClick here.
		rl_addcar_pp.setOnClickListener(this);
		rl_addcar_cp.setOnClickListener(this);
	}

	@Override
	public void disposeMsg(int what, Object obj) {
		super.disposeMsg(what, obj);
	}

	private void hiddenSoftInput() {
		// The focused view may be the plate area itself; only a focused text field is switched to
		// no input type.
		View thisFocus = getCurrentFocus();
		if (thisFocus != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(thisFocus.getWindowToken(),
					10000);
			if (thisFocus instanceof EditText)
				((EditText) thisFocus).setInputType(InputType.TYPE_NULL);
		}
	}

	private void userCarModify() {
		HashMap<String, String> data = new HashMap<String, String>();
		// Only the id, brand id, brand name and plate are sent. The series and power choices stay
		// on the client.
		data.put("id", userCar.getId());
		data.put("brandId", userCar.getBrandId());
		data.put("brand", userCar.getBrandName());
		data.put("licencePlate", userCar.getLicencePlate());
		ClientXinye.getInstance().userCarModify(new BasicHttpListener() {

			@Override
			public void onSuccess(JSONObject response) {
				// The only difference between adding and editing here is the toast text.
				if (isAdd) {
					Toast.makeText(ActCarsAdd.this, "添加成功", Toast.LENGTH_LONG)
							.show();
				} else {
					Toast.makeText(ActCarsAdd.this, "修改成功", Toast.LENGTH_LONG)
							.show();
				}
				// CLEAR_TOP brings back the list screen and closes any screens above it in the
				// task, and finish closes this form as well.
				Intent intent = new Intent(ActCarsAdd.this, ActCarsList.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				// A failure leaves the form open with its input, so the user can submit again.
				CareasyUtils.showTip(strMsg);
			}
		}, data);
	}

	/**
	 * Filled in setViewsListener; the picker callback looks up the chosen texts by position here.
	 */
	ArrayList<String> optionProvince;
	ArrayList<ArrayList<String>> optionLetter;

	@Override
	protected String getPageName() {
		return TAG;
	}

}
