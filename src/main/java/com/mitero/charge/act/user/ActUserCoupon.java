/*
 * Hosts a web page in an XWebView. The title, relative link and back-button flag come from the
 * launching Intent, and the link passes through F.getCompleteUrlLink before loading. Pages call
 * back into the app through a JSBridge object, and both pull-to-refresh and the error view reload
 * the page. The back key walks the web history before it leaves the screen.
 */
package com.mitero.charge.act.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.act.common.ActBase;
import com.mitero.charge.utils.XCallbackListener;
import com.mitero.charge.widget.HeadCustomeView;
import com.mitero.charge.widget.XMobileJSBridge;
import com.mitero.charge.widget.XWebView;

/***
 * 抵用券
 */
@ContentView(R.layout.act_base_h5)
public class ActUserCoupon extends ActBase {
    private static final String url = "ActUserCoupon";
    @ViewInject(R.id.webview)
    private XWebView xWebView;
    @ViewInject(R.id.headview)
    private HeadCustomeView headview;
    @ViewInject(R.id.progressbar)
    private ProgressBar progressBar;
    @ViewInject(R.id.ll_show_error)
    private LinearLayout ll_show_error;
    @ViewInject(R.id.srlayout)
    private SwipeRefreshLayout srlayout;

    @Override
    protected void create(Bundle savedInstanceState) {
        ViewUtils.inject(this);
    }

    @Override
    protected void setViewsListener() {
        String title = getIntent().getStringExtra("title");
        String linkUrl = getIntent().getStringExtra("url");
        // Defaults to true, so the back button appears unless the caller passes false explicitly.
        boolean isNeedBackBtn = getIntent().getBooleanExtra("isNeedBackBtn", true);
        String from = getIntent().getStringExtra("from");
        headview.setTitle(title);
        if (isNeedBackBtn) {
            headview.setLeftImageClick(R.drawable.headview_back_selector, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // The extra "url" is a relative link; F.getCompleteUrlLink turns it into what is loaded.
        xWebView.loadUrl(F.getCompleteUrlLink(linkUrl));
        // Exposed to page scripts as window.JSBridge; each call arrives at AndroidMobileJSBridge
        // below.
        xWebView.addJavascriptInterface(new MobileJSBridge(this), "JSBridge");
        xWebView.showProgressBar(progressBar);
        // Both the error view's retry and the swipe gesture reload the page currently shown, not
        // the link the page started from.
        xWebView.setLl_show_error(ll_show_error, new XCallbackListener() {
            @Override
            protected void callback(Object... args) {
                xWebView.reload();
            }
        });
        // Handing the layout to the WebView lets it control the refresh indicator during loads.
        xWebView.setSwipeRefreshLayout(srlayout);
        srlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                xWebView.reload();
            }
        });
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // When there is no web history left, the default handling runs and closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && xWebView.canGoBack()) {// 网页可后退时返回上一页
            xWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*支持与JS交互*/
    public class MobileJSBridge {

        /**
         * Used only to check that the bridge was built with an Activity.
         */
        private Context context;

        public MobileJSBridge(Context context) {
            this.context = context;
        }

        /**
         * Called from page JavaScript on a WebView thread rather than the UI thread; each call
         * goes on to XMobileJSBridge.frameMethod with this activity and the callback name the page
         * supplied.
         */
        @JavascriptInterface
        public void AndroidMobileJSBridge(String method, String params, String callbackName) {
            if (context != null && context instanceof Activity) {
                XMobileJSBridge.frameMethod(xWebView, ActUserCoupon.this, method, params, callbackName);
                if (method != null) {
                    if (method.equals("showMaterialDetail")) {
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, so it stays usable until the base class
        // has run.
        xWebView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarding pause and resume lets the WebView suspend and restart page work along with
        // the activity.
        xWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        xWebView.onResume();
    }

    @Override
    protected String getPageName() {
        return "抵用券";
    }
}
