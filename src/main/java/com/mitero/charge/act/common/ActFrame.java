/*
 * Hosts the main screen as an activity group. create injects the views, styles the status bar and
 * opens an ad page when an adUrl extra is present. It also registers with EventBus and attaches
 * ActCharge as the charge tab's child, and radio changes switch children through setCurrent. The
 * scan area becomes active only after an MOrderScanAction event arrives; a click on it then checks
 * login, refreshes ActCharge's orders, applies an order limit and requests the camera before
 * opening the QR scanner. dataLoad and disposeMessage pair requests with their responses, and Back
 * needs two presses to exit.
 */
package com.mitero.charge.act.common;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.galdalix.frame.utils.JSONUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mdx.mobile.Frame;
import com.mdx.mobile.activity.MActivityGroup;
import com.mdx.mobile.http.Son;
import com.mdx.mobile.http.Updateone;
import com.mdx.mobile.http.json.Updateone2json;
import com.mdx.mobile.log.ToastShow;
import com.mdx.mobile.widget.AMLayout;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.act.ActLogin;
import com.mitero.charge.act.charge.connect.ActChargeQRcode;
import com.mitero.charge.act.charge.show.ActCharge;
import com.mitero.charge.act.user.ActUserCenterNew;
import com.mitero.charge.widget.message.msg.XMessageMsg;
import com.mitero.charge.eventbus.MOrderScanAction;
import com.mitero.charge.model.M_Common;
import com.mitero.charge.model.M_OrderInfo;
import com.mitero.charge.model.M_User;
import com.mitero.charge.utils.JSONHandleUtils;
import com.mitero.charge.utils.LogUtils;
import com.mitero.charge.utils.StringUtils;
import com.mitero.charge.widget.message.XMessage;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * frame界面 应用的主界面
 *
 * @类名: ActFrame
 */
@ContentView(R.layout.act_frame)
public class ActFrame extends MActivityGroup {

    protected static final String TAG = "ActFrame";

    @ViewInject(R.id.rg_menu)
    private RadioGroup mRgMenu;
    @ViewInject(R.id.frame_content)
    private AMLayout mLayout;
    /**
     * 退出判断辅助类.
     */
    public static class ExitHelp {
        // 是否退出
        public static boolean isExit;

        /**
         * 设置退出
         *
         * @param isExit
         */
        public static void setExit(boolean isExit) {
            ExitHelp.isExit = isExit;
        }


        /**
         * 返回退出信息，默认false
         *
         * @return
         */
        public static boolean getExit() {
            return isExit;
        }
    }

    @Override
    protected void create(Bundle savedInstanceState) {
        setId("ActFrame");
        ViewUtils.inject(this);
        ImmersionBar.with(this).init();
        setWhiteBar();

        // adUrl is a static field, so each new ActFrame overwrites the value left by the previous
        // one; a blank or missing extra opens nothing.
        adUrl = getIntent().getStringExtra("adUrl");
        showAD(adUrl);
        setContentLayout(mLayout);
        // This registration pairs with the unregister in destroy; without it doScanCode never
        // receives MOrderScanAction events.
        EventBus.getDefault().register(this);
        if (F.getAppGuide(ActFrame.this)) {
            F.setAppGuide(ActFrame.this);
        }
        try {
            // FLAG_ACTIVITY_SINGLE_TOP asks that an ActCharge already on top be reused rather than
            // a second one created.
            Intent itemIntent = new Intent(this, ActCharge.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            addChild(R.id.rb_frame_charge, getResources().getString(R.string.frame_charge), itemIntent);
            // 我的
            rb_frame_my.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty F.VERIFY shows a toast and opens ActLogin; otherwise
                    // ActUserCenterNew opens. Both use FLAG_ACTIVITY_CLEAR_TOP, so an existing
                    // instance of the target is reused and the activities above it are cleared.
                    if (TextUtils.isEmpty(F.VERIFY)) {
                        ToastShow.Toast(ActFrame.this, "请登录");
                        Intent intent = new Intent();
                        intent.setClass(ActFrame.this, ActLogin.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else
                    {
                        Intent intent = new Intent(ActFrame.this, ActUserCenterNew.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
            });
        } catch (Exception e) {
            LogUtils.e(this, e);
        }

        mRgMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                setCurrent(checkedId);
            }
        });


    }

    private String[] serviceArray = new String[]{"客服电话", "在线留言"};   // 这一个也没用了
    private static String adUrl;

    // 有广告地址时打开网页
    private void showAD(String adUrl) {
        // Only a non-blank URL launches ActWeb_H5; the extras ask for an empty title and a back
        // button, and they mark the origin as index.
        if (StringUtils.isNotBlank(adUrl)) {
            Intent intent = new Intent();
            intent.setClass(this, ActWeb_H5.class);
            intent.putExtra("title", "");
            intent.putExtra("url", adUrl);
            intent.putExtra("isNeedBackBtn", true);
            intent.putExtra("from", "index");
            startActivity(intent);
        }
    }

    @ViewInject(R.id.rb_frame_my)
    private TextView rb_frame_my;

    XMessageMsg dialogError = null;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent, but create has already
        // read adUrl, so an ad URL arriving here is not shown.
        setIntent(intent);
        LogUtils.d("ActFrame onNewIntent");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Exceptions thrown while the group restores its saved state are swallowed, so the screen
        // opens without that state instead of crashing.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
        }
    }

    @Override
    public void disposeMsg(int tag, Object error) {
        super.disposeMsg(tag, error);
        // Tag 1 selects the charge tab; checking its radio button fires the change listener, which
        // calls setCurrent to show that child.
        if (tag == 1) {
            LogUtils.d("登录信息失效，显示首页");
            mRgMenu.check(R.id.rb_frame_charge);
        }
    }

    /**
     * Tag value that dataLoad maps to the carChargeList request.
     */
    private static final int I_carChargeList = 1;

    @Override
    public void destroy() {
        super.destroy();
        // Pairs with the register call in create, so EventBus stops delivering scan events to a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 判断是否退出
     */
    private void close() {
        // Exit needs two Back presses within 2000 ms. The first press sets the flag, shows the
        // exit alert and schedules a reset; the second finds the flag set, finishes, calls
        // F.setIsNeedSearch and F.setIsNeedLoading with true and ends the process. For example, a
        // second press 1.5 s later exits, but one 2.5 s later only shows the alert again.
        if (ExitHelp.getExit()) {
            finish();
            F.setIsNeedSearch(this, true);
            F.setIsNeedLoading(this, true);
            System.exit(0);
        } else {
            ExitHelp.setExit(true);
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    ExitHelp.setExit(false);
                }
            };
            XMessage.alert(this,
                    this.getResources().getString(R.string.tv_exit));
            // The Timer runs the reset on its own background thread, so the static flag is written
            // off the main thread.
            new Timer().schedule(task, 2000);
        }

    }

    /**
     * 点击返回键的事件监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and never reaches the default handler; every other key returns
        // false without calling super, so it is reported as unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void dataLoad(int[] tag) {
        // A null tag asks for user info. A non-null tag must hold at least one element, because
        // tag[0] is read, and values other than I_carChargeList send no request.
        if (tag == null) // 第一次发送请求
            loadData(new Updateone[]{new Updateone2json("getUserInfo", new String[0][])});
        else if (tag[0] == I_carChargeList)
            loadData(new Updateone[]{new Updateone2json("carChargeList", new String[0][])});
    }


    @Override
    public void disposeMessage(Son son) throws Exception {
        if (son.build == null) {
            return;
        }
        if (son.method.equals("getUserInfo")) {
            M_Common cs = JSONUtils.deserialize(son.build.toString(), M_Common.class);
            // Only a response with code 200 has its data field deserialized as M_User and passed
            // to F.setUserInfo; for other codes nothing is stored.
            if (cs.getCode() == 200) {
                F.setUserInfo(this, JSONUtils.deserialize(cs.getData(), M_User.class));
            }
        }
        if (son.method.equals("carChargeList")) {
            try {
                List<M_OrderInfo> orderInfoList = JSONHandleUtils.parseResponseArray((JSONObject) son.build, M_OrderInfo.class);
                if (orderInfoList != null && !orderInfoList.isEmpty()) {
                    for (int i = 0; i < orderInfoList.size(); i++) {
                        if (orderInfoList.get(i).getStatus() == 1) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            }

        }

    }

    @ViewInject(R.id.rb_frame_service)
    private TextView rb_frame_service;

    private static final int CAMERA_REQUEST_CODE = 1;
    @ViewInject(R.id.frame_rl_scan_code)
    RelativeLayout mRelativeLayoutScanCode;
    @ViewInject(R.id.charging_img_scale)
    ImageView mImageViewScaleCharging;
    @ViewInject(R.id.frame_ll_scan)
    RelativeLayout frame_ll_scan;
    @ViewInject(R.id.frame_rl_charging)
    RelativeLayout mRelativeLayoutCharging;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doScanCode(final MOrderScanAction orderScanAction) {
        // Each event replaces the scan area's click listener and captures that event's num; until
        // the first event arrives, this class sets no listener on the scan area.
        mRelativeLayoutScanCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanCode(orderScanAction.getNum());
            }
        });

    }


    private void scanCode(int num) {
        if (F.isLogin()) {
            // 在home界面获得所有的订单.
            ActCharge actCharge = (ActCharge) getLocalActivityManager().getCurrentActivity();
            List<M_OrderInfo> ordersOld = actCharge.updatedOrderList;
            // 2. 对所有的订单首先进行订单的处理.
            for (int i = 0; i < ordersOld.size(); i++) {
                int status = ordersOld.get(i).getStatus();
                int orderStatus = 9;
                // For each order whose status equals 9, sendAll is called with "ActCharge", 5 and
                // that order's outOrderId, and then the pager gets the same list.
                if (orderStatus == status) {
                    Frame.HANDLES.sendAll("ActCharge", 5, ordersOld.get(i).getOutOrderId());
                }
            }
            actCharge.setViewPagerData(ordersOld);
            // num comes from the scan event: with num 5 the camera is requested, while 6 or more
            // only shows the limit message.
            if (num >= 6) {
                XMessage.msg(this, "已达到充电数量上限");
            } else
                requestCameraPermissions();
        } else {
            // Without a login the scanner is skipped and ActLogin opens with no flags, so it is
            // stacked above this screen.
            Intent intent = new Intent();
            intent.setClass(this, ActLogin.class);
            startActivity(intent);
        }
    }


    private void requestCameraPermissions() {
        // requestEach emits one Permission per requested name, so this consumer runs once for
        // CAMERA. A grant opens the scanner, a denial that can still be asked again only logs, and
        // a permanent denial opens the app's settings page.
        new RxPermissions(ActFrame.this)
                .requestEach(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            goToQRcode();
                            Log.d("ActFrame", permission.name + " is granted.");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            Log.d("ActFrame", permission.name + " is denied. More info should be provided.");
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            Log.d("ActFrame", permission.name + " is denied.");
                            goToSetting();
                        }
                    }
                });
    }

    private void goToQRcode() {
        Intent intentScan = new Intent(ActFrame.this, ActChargeQRcode.class);
        intentScan.putExtra("back_target", 0);
        startActivity(intentScan);
    }

    private void goToSetting() {
        Intent intentSetting = new Intent();
        intentSetting.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package-scheme URI built from this app's package name makes the details settings
        // screen open for this app, where the camera can be allowed.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intentSetting.setData(uri);
        startActivity(intentSetting);
    }

    private Animation mAnimation = null;
    private Animation scaleAnimation;
    private AnimationSet mCircleAnimationSet = null;

    private void showChargingAnimation() {
        scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.charge_star);
        mImageViewScaleCharging.startAnimation(scaleAnimation);
    }

    private void showScanCodeAnimation() {
        mCircleAnimationSet = (AnimationSet) AnimationUtils.loadAnimation(ActFrame.this, R.anim.circle);
        mAnimation = AnimationUtils.loadAnimation(ActFrame.this, R.anim.scan_code_star);
    }

    public void setWhiteBar() {
            //设置共同沉浸式样式
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up by init in create and setWhiteBar, after the
        // group's own teardown.
        ImmersionBar.with(this).destroy();
    }
}
