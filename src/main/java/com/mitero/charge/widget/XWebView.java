/*
 * Configures a WebView for in-app browsing and drives three host views that are supplied through
 * setters: a progress bar, an error layout and a SwipeRefreshLayout. Both constructors run
 * initWebViewConfig, whose WebViewClient and WebChromeClient show or hide those views as pages
 * start, progress, finish or fail. The error layout must be set before the first load, because
 * onPageStarted uses it without a null check. onTouchEvent and the page callbacks share
 * mSwipeRefreshLayout, so pull-to-refresh starts only at the top and its spinner stops when
 * loading ends.
 */
package com.mitero.charge.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.mitero.charge.utils.XCallbackListener;

public class XWebView extends WebView {

	private ProgressBar progressBar;

	private SwipeRefreshLayout mSwipeRefreshLayout; // 刷新组件
	/**
	 * Coordinates of the latest ACTION_DOWN, recorded in onTouchEvent.
	 */
	float eventX = 0;
	float eventY = 0;
	
	private LinearLayout ll_show_error;

	private Context context;
	public XWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;  
		initWebViewConfig();
	}

	public XWebView(Context context) {
		super(context);
		this.context = context;
		initWebViewConfig();
	}

	public void showProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}
	public LinearLayout getLl_show_error() {
		return ll_show_error;
	}

	/**
	 * Stores the error layout and makes a tap on it run listener.call(); onReceivedError shows
	 * this layout on host lookup failures, and onPageStarted hides it again.
	 */
	public void setLl_show_error(LinearLayout ll_show_error,final XCallbackListener listener) {
		this.ll_show_error = ll_show_error;
		this.ll_show_error.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.call();
			}
		});
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Content height is in CSS pixels, so scaling it gives on-screen pixels that can be
		// compared with the visible bottom edge (height plus scroll offset); a gap under 1 pixel
		// means the view is at the end.
		float webcontent = getContentHeight() * getScale(); // 网页内容的高度
		float webnow = getHeight() + getScrollY(); // 当前webview的高度
		Log.i("TAG1", "webview.getScrollY()====>>" + getScrollY());
		if (!(Math.abs(webcontent - webnow) < 1)) {
			getScrollY();
		}
	}

	private void initWebViewConfig() {
		// Layout-editor previews return early and get no settings or clients.
		if (isInEditMode())
			return;

		WebSettings settings = getSettings();
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setAllowFileAccess(true);
		settings.setBlockNetworkImage(false);
		settings.setBlockNetworkLoads(false);
		settings.setDomStorageEnabled(true);
		settings.setJavaScriptEnabled(true);
		// Returning true consumes every long press, so the WebView's own long-press handling does
		// not run.
		setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});

		setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				view.setVisibility(View.VISIBLE);
				getLl_show_error().setVisibility(View.GONE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link is loaded in this same view, and returning true tells the WebView
				// that the host handled the navigation.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (mSwipeRefreshLayout != null){
					if(mSwipeRefreshLayout.isRefreshing()) {
						mSwipeRefreshLayout.setRefreshing(false);
					}
				}
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Only DNS lookup failures swap to the error layout, and other errors leave the
				// page visible; in every case the refresh spinner is stopped.
				if(errorCode==WebViewClient.ERROR_HOST_LOOKUP){
					// 加载失败时隐藏网页，显示错误页
					view.setVisibility(View.GONE);
					getLl_show_error().setVisibility(View.VISIBLE);
				}
				if (mSwipeRefreshLayout != null){
					if(mSwipeRefreshLayout.isRefreshing()) {
						mSwipeRefreshLayout.setRefreshing(false);
					}
				}

			}

		});

		setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The cast holds because this client is installed only on this XWebView. At 100
				// the bar hides; otherwise it shows the new percentage.
				XWebView x = (XWebView) view;
				super.onProgressChanged(x, newProgress);
				if (x.getProgressBar() != null) {
					if (newProgress == 100) {
						x.getProgressBar().setVisibility(View.GONE);// 設置進度條在加載完成時，隱藏
					} else {
						x.getProgressBar().setProgress(newProgress);
						x.getProgressBar().setVisibility(View.VISIBLE);
					}
				}
			}

		});

	}

	/**
	 * 设置刷新布局
	 */
	public void setSwipeRefreshLayout(SwipeRefreshLayout mSwipeRefreshLayout) {
		this.mSwipeRefreshLayout = mSwipeRefreshLayout;
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			eventX = event.getX();
			eventY = event.getY();

			if(mSwipeRefreshLayout != null){
				// Each new touch enables pull-to-refresh only when the page is scrolled to the
				// top, so a downward swipe further down scrolls the page instead.
				if(getScrollY()<=0){
					mSwipeRefreshLayout.setEnabled(true);
				}else{
					mSwipeRefreshLayout.setEnabled(false);
				}
			}
		}
		return super.onTouchEvent(event);
	}

}
