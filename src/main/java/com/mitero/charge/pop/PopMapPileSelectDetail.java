/*
 * Shows a bottom-anchored panel summarising one pile group from an M_CityPile: name, price, two
 * idle counts, opening time, distance, address and a mode icon. The constructor inflates the
 * layout, binds views in findview, configures a non-focusable popup and fills it in initData,
 * which must run after findview because it writes to those views. The XCallbackListener gets
 * call() whenever the popup is dismissed and NV() when the navigation area is tapped. Tapping the
 * detail area opens a web activity for the group.
 */
package com.mitero.charge.pop;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mdx.mobile.dialogs.imple.CanShow;
import com.mitero.charge.R;
import com.mitero.charge.act.common.ActWeb_H5;
import com.mitero.charge.data.BuildDataConfig;
import com.mitero.charge.model.M_CityPile;
import com.mitero.charge.utils.NumberUtils;
import com.mitero.charge.utils.SystemUtils;
import com.mitero.charge.utils.XCallbackListener;

import java.math.BigDecimal;

public class PopMapPileSelectDetail implements CanShow {
	private PopupWindow popwindow;
	private View popview;
	private Context context;
	
	private TextView tv_name,item_tv_alter,item_tv_dircet,item_tv_price,item_tv_address,tv_service_time;
	private ImageView item_img_style;
	private TextView tv_distance;
	private LinearLayout ll_detail;
	private RelativeLayout rl_navi;
	public PopMapPileSelectDetail(Context context,final M_CityPile cityPile,final XCallbackListener listener){
		this.context = context;
		this.popview = LayoutInflater.from(context).inflate(R.layout.pop_map_pile_select_detail, null);
		findview();
		popwindow = new PopupWindow(popview, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that outside touches can dismiss the popup;
		// setFocusable(false) lets the screen underneath keep receiving input while it shows.
		popwindow.setBackgroundDrawable(new BitmapDrawable(context.getResources()));
		popwindow.setTouchable(true);
		popwindow.setOutsideTouchable(true);
		popwindow.setFocusable(false);
		// Any dismissal, whether through hide() or an outside touch, calls listener.call(), so the
		// listener must be non-null.
		popwindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				listener.call();
			}
		});
		initData(cityPile, listener);
		
		
	}

	private void findview() {
		tv_name = (TextView) popview.findViewById(R.id.tv_name);
		item_tv_price = (TextView) popview.findViewById(R.id.item_tv_price);
		item_tv_dircet = (TextView) popview.findViewById(R.id.item_tv_dircet);
		item_tv_alter = (TextView) popview.findViewById(R.id.item_tv_alter);
		tv_service_time = (TextView) popview.findViewById(R.id.tv_service_time);
		item_tv_address = (TextView) popview.findViewById(R.id.item_tv_address);
		tv_distance = (TextView) popview.findViewById(R.id.tv_distance);
		rl_navi = (RelativeLayout) popview.findViewById(R.id.rl_navi);
		ll_detail = (LinearLayout) popview.findViewById(R.id.ll_detail);
		item_img_style = (ImageView) popview.findViewById(R.id.item_img_style);
	}

	

	private void initData(final M_CityPile cityPile,final XCallbackListener listener){
		
		tv_name.setText(""+cityPile.getName());
		// The fee goes through its toString into new BigDecimal, which throws
		// NumberFormatException unless that text is a decimal numeral; 4 is handed to
		// NumberUtils.getFormatNumber before the unit suffix is appended.
		item_tv_price.setText(NumberUtils.getFormatNumber(new BigDecimal(cityPile.getTotalFee().toString()) ,4)	+"元/度");
		item_tv_dircet.setText(""+cityPile.getStubDcIdleCnt());
		item_tv_alter.setText(""+cityPile.getStubAcIdleCnt());
			// An empty or null service time still shows the label, with nothing after it.
			if(!TextUtils.isEmpty(cityPile.getServiceTime())){
				tv_service_time.setText("开放时间："+cityPile.getServiceTime());
			}else{
				tv_service_time.setText("开放时间：");
			}
			// getDistance() is truncated to an int before SystemUtils.get2Point formats it, so any
			// fractional part is dropped first, e.g. 3.9 becomes 3.
			tv_distance.setText(SystemUtils.get2Point(cityPile.getDistance().intValue()) + "km");
			item_tv_address.setText(""+cityPile.getAddress());
			// Only mode 0 takes the bg_dc background; every other value falls to bg_ac.
			if(cityPile.getChargeMode()==0){
				item_img_style.setBackgroundResource(R.drawable.bg_dc);
			}else{
				item_img_style.setBackgroundResource(R.drawable.bg_ac);
			}
		
		rl_navi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.NV();
			}
		});
	
		ll_detail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, ActWeb_H5.class);
				// The group id is appended both to the page title and to
				// BuildDataConfig.StubDetailUrl to form the URL the web activity loads.
				intent.putExtra("title", "桩群详情#" + cityPile.getId());
				intent.putExtra("url", BuildDataConfig.StubDetailUrl
						+ cityPile.getId());
				intent.putExtra("isNeedBackBtn", true);
				intent.putExtra("from", "stub_detail");
				context.startActivity(intent);
			}
		});
	}
	
	
	

	@Override
	public void show() {
		// The isShow check keeps a second show() from re-adding a window that is already visible.
		if (!isShow()) {
			popwindow.showAtLocation(popview, Gravity.BOTTOM, 0,	0);
		}
	}

	@Override
	public void hide() {
		if (isShow()) {
			popwindow.dismiss();
		}
	}

	@Override
	public boolean isShow() {
		return popwindow.isShowing();
	}

	/**
	 * No-op; the type value is ignored.
	 */
	@Override
	public void setType(int type) {
		
	}

}
