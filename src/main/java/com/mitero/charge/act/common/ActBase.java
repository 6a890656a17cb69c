/*
 * Base activity for the app's screens: it calls the subclass hook setViewsListener once
 * super.onCreate returns, shows network errors as alerts, and reports page start and end analytics
 * on resume and pause. Subclasses supply the page name through getPageName and may override
 * setViewsListener.
 */
package com.mitero.charge.act.common;

import android.os.Bundle;
import android.text.TextUtils;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.tasks.MException;
import com.umeng.analytics.MobclickAgent;
import com.mitero.charge.utils.LogUtils;
import com.mitero.charge.widget.message.XMessage;

public abstract class ActBase extends MActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The hook is empty here, so subclasses that do not override it attach no listeners.
        setViewsListener();

    }

    protected void setViewsListener() {
    }

    // 页面名
    protected abstract String getPageName();

    @Override
    public void showError(final MException me) {

        if (me != null) {
            // An exception with code 98, or one with an empty message, shows the fixed
            // network-failure text instead of its own message.
            if (me.getCode() != 98 && !TextUtils.isEmpty(me.getMessage())) {

                XMessage.alert(this, me.getMessage());
            } else {
                XMessage.alert(this, "网络不给力,无法连接到服务器");
            }
            LogUtils.d("actbase error " + me.getCode());
        } else {
            LogUtils.d("actbase error me is null");
        }
    }

    /**
     * 友盟
     */
    @Override
    protected void onResume() {
        super.onResume();
        // onPageEnd in onPause uses the same getPageName value, so the name must not change
        // between resume and pause.
        MobclickAgent.onPageStart(getPageName());
        MobclickAgent.onResume(this);
    }

    /**
     * 友盟
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getPageName());
        MobclickAgent.onPause(this);
    }

    /**
     * 显示等待框: the framework's loading dialog, shown even where LoadShow is off.
     */
    public void showDialog() {
        loadingDialog.show();
    }

    public void hideDialog() {
        loadingDialog.dismiss();
    }
}
