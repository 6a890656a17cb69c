/*
 * Runs a horizontally paged banner of images with a row of dot indicators that tracks the selected
 * page. A data setter inflates one page view per image (either a URL loaded through ImageLoader or
 * a drawable resource), hands the list to the pager adapter, and, when there is more than one
 * image, calls addFocusImgPageFlag to build the dots. In automatic mode that method also starts a
 * single-thread scheduler whose task posts a message to a Handler, which then advances the page.
 * Call init before reloading data so that old pages, dots and the running scheduler are discarded.
 */
package com.mitero.charge.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mdx.mobile.widget.MImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.utils.LogUtils;
import com.mitero.charge.utils.ScreenUtils;
import com.mitero.charge.utils.XCallbackListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class XFocusImgView extends CustomViewPager {

    /**
     * Created only in automatic mode, on the thread that calls addFocusImgPageFlag; it receives
     * the what=0 ticks sent from the scheduler thread.
     */
    private Handler handler;
	private FocusImgPagerAdapter pagerAdapter;
	/**
	 * Non-null only while auto-advance is scheduled; stopTask shuts it down and sets it back to
	 * null so a later setup can start a new one.
	 */
	private ScheduledExecutorService mscheduledService;
	/**
	 * Must be set through setLLayout before addFocusImgPageFlag runs, because the dots are added
	 * to it.
	 */
	private LinearLayout llayout;// 焦点
	/**
	 * Together with height this is only an aspect ratio, used to size URL images to the screen
	 * width.
	 */
	private int width = 400;
	private int height = 200;
	/**
	 * One dot per page, kept in page order so that a page position indexes its dot directly.
	 */
	private List<ImageView> mImgViews = new ArrayList<ImageView>();
	private List<View> mViews = new ArrayList<View>();
	/**
	 * Next page index for auto-advance; onPageSelected also overwrites it with the page the user
	 * or the timer selected.
	 */
	private int num = 0;
	/**
	 * The dot currently shown as selected; it is swapped back to the plain drawable when another
	 * page is selected.
	 */
	private ImageView imgViewpitch;
	/*
	 *  1：手动轮播，翻页时回调是否已到最后一页；2：自动轮播
	 * */
	private int type = 2;

	public XFocusImgView(Context context) {
		super(context);
	}

	public XFocusImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Resets the page counter, drops every page and dot view, and stops auto-advance; new data is
	 * appended to mViews, so skipping this call leaves the old pages in place.
	 */
	public void init() {
		num = 0;

		if (mViews.size() != 0)
			mViews.clear();

		if (mImgViews.size() != 0)
			mImgViews.clear();

		stopTask();
	}

	/**
	 * The cast to Activity requires an Activity context; any exception here is logged instead of
	 * thrown. Clicking a page calls the listener with that page's index.
	 */
	public void setFocusImgViewDataResource(Context context, List<String> imgUrls, final XCallbackListener listener) {
		try {
			((Activity) context).getLayoutInflater();
			LayoutInflater mInflater = LayoutInflater.from(context);
			int w = ScreenUtils.getScreenWidth(context);
			// Scales the configured ratio to the screen width; with the default 400x200 on a
			// 1080-pixel-wide screen, h = 200 * 1080 / 400 = 540.
			double h = getFocusImgHeight() * w * 1.0 / getFocusImgWidth();
			LogUtils.d("width: " + w + "   height: " + (int) h);
			for (int i = 0; i < imgUrls.size(); i++) {
			    final int index = i;
				View view = mInflater.inflate(R.layout.item_role_viewpager, null);
				MImageView itemImgView = (MImageView) view.findViewById(R.id.item_viewpage_img);
				view.setTag(imgUrls.get(i));
				itemImgView.setType(0);
				itemImgView.setObj(imgUrls.get(i));
				itemImgView.setLayoutParams(new RelativeLayout.LayoutParams(w, (int) h));
				ImageLoader.getInstance().displayImage(F.getCompleteUrlLink(imgUrls.get(i)), itemImgView);
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// index is a per-iteration final copy, so each page reports its own
						// position rather than the final loop value.
						listener.call(index);
					}
				});
				mViews.add(view);
			}
			// On a repeat call the existing adapter is only notified, which relies on the adapter
			// seeing the updated mViews.
			if (pagerAdapter != null)
				pagerAdapter.notifyDataSetChanged();
			else {
				pagerAdapter = new FocusImgPagerAdapter(context, mViews);
				setAdapter(pagerAdapter);

			}
			// Passes no listener, so in manual mode this overload never reports reaching the last
			// page.
			if (imgUrls.size() > 1)
				addFocusImgPageFlag(context, null);
		} catch (Exception e) {
			LogUtils.e(context, e);
		}
	}

	/**
	 * Shows drawable resources as page backgrounds at full screen size, sets the carousel mode
	 * first, and gives the listener to the dots for the last-page callback; there is no click
	 * handling and no exception catching here.
	 */
	public void setFocusImgViewDataResource(Context context, List<Integer> imgUrls, int type, final XCallbackListener listener) {
		this.setType(type);

		((Activity) context).getLayoutInflater();
		LayoutInflater mInflater = LayoutInflater.from(context);
		for (int i = 0; i < imgUrls.size(); i++) {
			View view = mInflater.inflate(R.layout.item_role_viewpager, null);
			MImageView itemImgView = (MImageView) view.findViewById(R.id.item_viewpage_img);
			view.setTag(imgUrls.get(i));
			itemImgView.setType(0);
			itemImgView.setBackgroundResource(imgUrls.get(i));
			itemImgView.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context)));
			mViews.add(view);
		}
		if (pagerAdapter != null)
			pagerAdapter.notifyDataSetChanged();
		else {
			pagerAdapter = new FocusImgPagerAdapter(context, mViews);
			setAdapter(pagerAdapter);

		}
		if (imgUrls.size() > 1)// 如果设置的广告图大于一张图片时，才会出现小圆点
			addFocusImgPageFlag(context, listener);
	}

	/**
	 * Runs on the scheduler thread and only posts a message, so the page change itself happens on
	 * the handler's thread.
	 */
	class ViewPagerTask implements Runnable {
		@Override
		public void run() {
			handler.sendEmptyMessage(0);
		}
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public LinearLayout getLLayout() {
		return llayout;
	}

	public void setLLayout(LinearLayout llayout) {
		this.llayout = llayout;
	}

	/**
	 * A zero is ignored, which keeps the previous value and keeps the divisor used for the image
	 * height from becoming zero.
	 */
	public void setFocusImgWidth(int width) {
		if (width != 0)
			this.width = width;
	}

	public void setFocusImgHeight(int height) {
		if (height != 0)
			this.height = height;
	}

	public int getFocusImgWidth() {
		return width;
	}

	public int getFocusImgHeight() {
		return height;
	}

	/**
	 * Expects mViews to be non-empty, llayout to be set and pagerAdapter to exist; the data
	 * setters call it only after creating the adapter and when there are two or more images.
	 */
	public void addFocusImgPageFlag(Context context, final XCallbackListener listener) {
		mImgViews.clear();
		getLLayout().removeAllViews();
		for (int i = 0; i < mViews.size(); i++) {
			ImageView imgView = new ImageView(context);
			imgView.setBackgroundResource(R.drawable.bt_point_01);

			mImgViews.add(imgView);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			param.setMargins(3, 0, 3, 0);
			imgView.setLayoutParams(param);
			getLLayout().addView(imgView);
		}
		// The first dot is highlighted initially, even if num points to another page.
		imgViewpitch = mImgViews.get(0);
		imgViewpitch.setImageResource(R.drawable.bt_point_02);

		setCurrentItem(num);
		setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				imgViewpitch.setImageResource(R.drawable.bt_point_01);
				imgViewpitch = mImgViews.get(position);
				imgViewpitch.setImageResource(R.drawable.bt_point_02);
				num = position;

				if (1 == getType()) {// 手动轮播，回调是否已到最后一页
					if (listener != null)
						listener.call(position == mViews.size() - 1);

				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		pagerAdapter.notifyDataSetChanged();
		if (2 == getType()) {// 自动轮播
			handler = new Handler() {
				public void handleMessage(Message msg) {
					if (msg.what == 0) {
						postInvalidate();
						// The modulo wraps the index: with 3 pages, num = 3 selects page 0 again.
						setCurrentItem(num % mViews.size());
						num++;
					}
				}
			};
			// The null check keeps repeat setups from starting a second scheduler; only stopTask
			// clears it.
			if (mscheduledService == null) {
				mscheduledService = Executors.newSingleThreadScheduledExecutor();
				// The first advance comes 4 seconds after setup, and later ones every 3 seconds.
				mscheduledService.scheduleAtFixedRate(new ViewPagerTask(), 4, 3, TimeUnit.SECONDS);
			}
		}
	}

	public void stopTask() {
		if (mscheduledService != null) {
			mscheduledService.shutdownNow();
			mscheduledService = null;
		}
	}
}
