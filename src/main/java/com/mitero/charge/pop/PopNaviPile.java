/*
 * Shows a full-screen, focusable prompt that tells the user how far away an idle pile is and
 * offers navigation. Tapping the navigate button calls listener.call() and then hides the popup;
 * the close image only hides it, with no callback.
 */
package com.mitero.charge.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mdx.mobile.dialogs.imple.CanShow;
import com.mitero.charge.R;
import com.mitero.charge.model.M_CityPile;
import com.mitero.charge.utils.LogUtils;
import com.mitero.charge.utils.NumberUtils;
import com.mitero.charge.utils.XCallbackListener;

public class PopNaviPile implements CanShow {
	private PopupWindow popwindow;
	private View popview;
	private Context context;
	
	private Button btn_navi;
	private ImageView img_close;
	private TextView tv_show_navi;
	public PopNaviPile(Context context,M_CityPile cityPile,final XCallbackListener listener){
		this.context = context;
		this.popview = LayoutInflater.from(context).inflate(R.layout.pop_navi_pile, null);
		img_close = (ImageView) popview.findViewById(R.id.img_navi_close);
		btn_navi  = (Button) popview.findViewById(R.id.btn_navi);
		tv_show_navi = (TextView) popview.findViewById(R.id.tv_show_navi);
		// MATCH_PARENT in both directions, together with taking focus, makes the prompt cover the
		// screen, and the window beneath gets no input until it is dismissed.
		popwindow = new PopupWindow(popview, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		popwindow.setBackgroundDrawable(new BitmapDrawable(context.getResources()));
		popwindow.setTouchable(true);
		popwindow.setOutsideTouchable(true);
		//表示父窗口不可接受事件响应
		popwindow.setFocusable(true);
		// Any exception while formatting the distance, including one from a null cityPile, is
		// logged and leaves the text as the layout defined it.
		try {
			tv_show_navi.setText("附近"+NumberUtils.getFormatDistance(cityPile.getDistance())+"处有空闲桩");
		} catch (Exception e) {
			LogUtils.e(context, e);
		}

		btn_navi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.call();
				hide();
			}
		});
		img_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hide();
				
			}
		});
	}

	
	@Override
	public void show() {
		// Shown centred, and only when not already visible.
		if (!isShow()) {
			popwindow.showAtLocation(popview, Gravity.CENTER, 0,0);
			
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

	@Override
	public void setType(int type) {
		
	}

}
