/*
 * Shows a web page whose header title and address come from the intent extras title and url,
 * inside an XWebView with a JavaScript bridge named JSBridge. setViewsListener loads the page,
 * registers MobileJSBridge, and wires the error view and pull-to-refresh to reload it. The page is
 * reloaded on every resume. The back key steps through web history first, and the web view is
 * destroyed with the activity.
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

@ContentView(R.layout.act_base_h5)
public class ActUserIntegral extends ActBase {

  private  static final String url ="ActUserRechargeRecord";
    @ViewInject(R.id.srlayout)
    private SwipeRefreshLayout srlayout;

 @Override
    protected void create(Bundle savedInstanceState) {
        // Fills the @ViewInject fields from the layout in @ContentView; setViewsListener depends
        // on them being non-null.
        ViewUtils.inject(this);
    }

    @Override
    protected void setViewsListener() {
        String title =  getIntent().getStringExtra("title");
        // The caller supplies the page address in the url extra, and it is passed to
        // F.getCompleteUrlLink before loading.
        String url =  getIntent().getStringExtra("url");
        // The back arrow is shown unless the caller passes false for isNeedBackBtn.
        boolean isNeedHeaderBack = getIntent().getBooleanExtra("isNeedBackBtn",true);
        String from = getIntent().getStringExtra("from");
        headview.setTitle(title);

        if (isNeedHeaderBack) {
            headview.setLeftImageClick(R.drawable.headview_back_selector, new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        xWebView.loadUrl(F.getCompleteUrlLink(url));
        // Page scripts call into Java through the global name JSBridge; only @JavascriptInterface
        // methods are exposed to them.
        xWebView.addJavascriptInterface(  new MobileJSBridge(ActUserIntegral.this), "JSBridge");
        xWebView.showProgressBar(progressBar);

        // Retrying from the error layout reloads the same page.
        xWebView.setLl_show_error(ll_show_error, new XCallbackListener() {
            @Override
            protected void callback(Object... objects) {
                xWebView.reload();
            }
        });

        xWebView.setSwipeRefreshLayout(srlayout);
        srlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                xWebView.reload();
            }
        });

    }

    @ViewInject(R.id.headview)
    private HeadCustomeView headview;

    @ViewInject(R.id.webview)
    private XWebView xWebView;

    @ViewInject(R.id.ll_show_error)
    private LinearLayout ll_show_error;

    @ViewInject(R.id.progressbar)
    private ProgressBar progressBar;

    @Override
    protected void resume() {
        // Reloads before ActBase's own resume handling, so the page content is fetched again each
        // time resume() runs.
        xWebView.reload();
        super.resume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while the web view has history, and only falls through to the default
        // handling once none is left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && xWebView.canGoBack()) {
            xWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the web view after the base class teardown has run.
        xWebView.destroy();
    }

    @Override
    protected String getPageName() {
        return "我的积分";
    }



    public  class MobileJSBridge{

        private  Context context;

        public MobileJSBridge(Context context) {
            this.context = context;
        }



        @JavascriptInterface
        public void AndroidMobileJSBridge(String methodName,String jsonStr,String actionCallbackStr){
            // Called on a WebView thread. The call goes through when the stored context is a
            // non-null Activity, and then hands all three strings unchanged to
            // XMobileJSBridge.frameMethod with this activity.
            if (context!=null&&context instanceof Activity) {

                XMobileJSBridge.frameMethod(xWebView,ActUserIntegral.this,methodName,jsonStr,actionCallbackStr);
                if(methodName!=null){
                    if(methodName.equals("showMaterialDetail")){

                    }
                }

            }
        }
    }


}
