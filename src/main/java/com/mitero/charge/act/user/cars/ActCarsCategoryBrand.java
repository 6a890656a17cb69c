/*
 * Lists car brands for the power type already stored in the car, sorted by the pinyin initial of
 * each name, with a letter bar that jumps the list. create reads the car and asks for page 1, and
 * dataLoad sends a carBrand request keyed by the power id. disposeMessage turns the reply into
 * SortModel rows for a SortAdapter. Picking a brand writes it into the car and passes the car on
 * to the series screen.
 */
package com.mitero.charge.act.user.cars;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.mdx.mobile.http.json.Updateone2json;
import com.mitero.charge.A_ZSearch.CharacterParser;
import com.mitero.charge.A_ZSearch.PinyinComparator;
import com.mitero.charge.A_ZSearch.SideBar;
import com.mitero.charge.R;
import com.mitero.charge.act.common.ActBase;
import com.mitero.charge.model.M_CarBrand;
import com.mitero.charge.model.M_UserCar;
import com.mitero.charge.utils.JSONHandleUtils;
import com.mitero.charge.widget.HeadCustomeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ContentView(R.layout.act_car_category_brand)
public class ActCarsCategoryBrand extends ActBase {

	private static final String TAG = "选择品牌";
	@ViewInject(R.id.headview)
	private HeadCustomeView headview;
	@ViewInject(R.id.country_lvcountry)
	ListView sortListView;
	@ViewInject(R.id.listbar)
	ListView listBar;
	@ViewInject(R.id.dialog)
	TextView mDialog;
	/**
	 * Spells brand names so that filledData can take their initial letters.
	 */
	private CharacterParser characterParser;
	private SortAdapter adapter;
	private PinyinComparator pinyinComparator;
	/**
	 * Arrives with the power choice set; without it no request is made and the list stays empty.
	 */
	public M_UserCar userCar;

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
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		if (this.getIntent().getExtras() != null)
			userCar = this.getIntent().getExtras()
					.getParcelable(M_UserCar.class.getName());

		if (userCar != null)
			dataLoad(new int[] { 1 });

	}

	@Override
	protected void setViewsListener() {
		// The bar shows SideBar.letters, and a tap position indexes the same array, so the letter
		// shown and the letter looked up always match.
		ArrayAdapter<String> barAdapter = new ArrayAdapter<String>(this,
				R.layout.textview, SideBar.letters);
		listBar.setAdapter(barAdapter);
		listBar.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A side bar tap jumps to the first brand whose initial matches; -1 means no brand
				// has that letter, or no brands have come yet, and the list stays put.
				int selectitem = adapter == null ? -1 : adapter.getPositionForSection(SideBar.letters[position].charAt(0));

				if (selectitem != -1) {
					sortListView.setSelection(selectitem);
				}

			}
		});

		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The name is reset to the brand alone, and the series screen then appends its own
				// name, so brand X and series Y end as "X Y".
				userCar.setBrandId(((SortModel) adapter.getItem(position)).getId());
				userCar.setBrandName(((SortModel) adapter.getItem(position)).getName());
				userCar.setName(((SortModel) adapter.getItem(position)).getName());

				// Goes through ActCarsAdd.start so the car rides under the same key the series
				// screen reads.
				ActCarsAdd.start(ActCarsCategoryBrand.this, userCar,
						ActCarsCategorySeries.class);

			}
		});

	}

	@Override
	public void disposeMsg(int what, Object obj) {
		super.disposeMsg(what, obj);
	}

	@Override
	public void dataLoad(int[] pages) {
		// Only page 1 sends a request; any other page number does nothing.
		if (pages[0] == 1) {
			// The request is tagged carBrand and sends the chosen power id as id; disposeMessage
			// picks out the reply by that tag.
			loadData(new Updateone[] { new Updateone2json("carBrand", new String[][] { { "id",
					userCar.getPowerId() } }) });
		}
	}

	@Override
	public void disposeMessage(Son son) throws Exception {
		// A reply with no body is dropped, and the list stays as it was.
		if (son.build == null)
			return;
		String method = son.method;
		if (method.equals("carBrand")) {
			List<M_CarBrand> carBrands = JSONHandleUtils.parseResponseArray(son.build
					.toString(), M_CarBrand.class);
			// An empty or missing list keeps the old adapter. Before any reply the adapter stays
			// null, which the side bar handler checks.
			if (carBrands != null && !carBrands.isEmpty()) {
				List<SortModel> sourceDataList = filledData(carBrands);
				// The rows are sorted before the adapter sees them.
				Collections.sort(sourceDataList, pinyinComparator);
				// 设置数据
				adapter = new SortAdapter(this, sourceDataList);
				sortListView.setAdapter(adapter);
			}

		} else if (method.equals("modify")) {

		}
	}

	/**
	 * Builds one row per brand in input order, copying the id and name and tagging each row with
	 * its initial letter.
	 */
	private List<SortModel> filledData(List<M_CarBrand> brands) {
		List<SortModel> mSortList = new ArrayList<SortModel>();

		for (int i = 0; i < brands.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(brands.get(i).getName());
			sortModel.setId(brands.get(i).getId());
			// 汉字转换成拼音
			String pinyin = characterParser.getSpelling(brands.get(i).getName());
			// Takes the first letter of the spelling in upper case. A spelling that starts with b
			// yields B, and one that starts with a digit yields #.
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}

	@Override
	protected String getPageName() {
		return TAG;
	}

}
