/*
 * Shows one charging order in one of three states chosen by a status code: scan-to-charge (0),
 * charging (1) or finished (9). getInstance packs the order and status into the arguments bundle.
 * create inflates the layout, injects the annotated views, reads both values back and hands the
 * status to switchView, which toggles the charging and finished layouts and fills the chosen one.
 * In the charging state a java.util.Timer ticks once a second on a background thread, and each
 * tick passes through the handler to redraw the elapsed time. Stopping and refreshing are
 * delegated to the host, which must be an ActChargeCar; a failed cast there is caught and logged.
 */
package com.mitero.charge.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.mdx.mobile.log.MLog;
import com.mitero.charge.R;
import com.mitero.charge.act.ActLogin;
import com.mitero.charge.act.charge.connect.ActChargeQRcode;
import com.mitero.charge.act.charge.show.ActChargeCar;
import com.mitero.charge.act.user.ActUserRecharge;
import com.mitero.charge.eventbus.EventFinish;
import com.mitero.charge.model.M_OrderInfo;
import com.mitero.charge.utils.LogUtils;
import com.mitero.charge.utils.NumberUtils;
import com.mitero.charge.utils.TimeTools;
import com.mitero.charge.widget.message.XMessage;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 充电状态的Fragment 分为:1.扫码做充电,2.充电中,3.充电完成
 */
public class FragmentCharge extends BaseFragment {
    @ViewInject(R.id.charging_img_stop_charge)
    private ImageView charging_img_stop_charge;//停止充电按钮
    @ViewInject(R.id.charging_tv_groupile_id)
    private TextView charging_tv_groupile_id;//充电桩的编号
    @ViewInject(R.id.charging_tv_charge_time)
    private TextView charging_tv_charge_time;//充电的时间
    @ViewInject(R.id.charging_tv_charge_A)
    private TextView charging_tv_charge_A;//电流数值
    @ViewInject(R.id.charging_tv_charge_V)
    private TextView charging_tv_charge_V;//电压数值
    @ViewInject(R.id.charging_tv_ele_used)
    private TextView charging_tv_ele_used;//电度
    @ViewInject(R.id.charging_tv_fee_used)
    private TextView charging_tv_fee_used;//充电费用数值
    @ViewInject(R.id.charging_tv_time_price)
    private TextView charging_tv_time_price;//时价
    @ViewInject(R.id.charging_img_scale)
    private ImageView charging_img_scale;//标尺
    @ViewInject(R.id.charging_img_update)
    private ImageView charging_img_update;//刷新按钮
    @ViewInject(R.id.charging_tv_soc)
    private TextView charging_tv_soc;
    @ViewInject(R.id.rl_charging_tv_soc)
    private RelativeLayout charging_tv_soc_show;
    @ViewInject(R.id.charge_finished_tv_soc)
    private TextView charge_finished_tv_soc;
    @ViewInject(R.id.rl_soc)
    private RelativeLayout charge_finished_tv_soc_show;
    /**
     * Replaced in create by the order from the arguments, which is null when getInstance got no
     * order; the init methods check for null before reading it.
     */
    private M_OrderInfo mOrderInfo = new M_OrderInfo();
    //充电完毕
    @ViewInject(R.id.charge_finished_tv_groupile_id)
    private TextView charge_finished_tv_groupile_id;//充电桩的编号
    @ViewInject(R.id.charge_finished_tv_fee_used)
    private TextView charge_finished_tv_fee_used;//充电费用数值
    @ViewInject(R.id.charge_finished_tv_fee_back)
    private TextView charge_finished_tv_fee_back;//退款费用数值
    @ViewInject(R.id.charge_finished_tv_ele_used)
    private TextView charge_finished_tv_ele_used;//电度
    @ViewInject(R.id.charge_finished_tv_time_charging)
    private TextView charge_finished_tv_time_charging;//充电时间
    @ViewInject(R.id.charge_finished_tv_time_finished)
    private TextView charge_finished_tv_time_finished;//完成日期
    @ViewInject(R.id.iv_charging_anim)
    private AnimationDrawable scanAnim;         //帧动画
    @ViewInject(R.id.ll_charging)
    private LinearLayout ll_charging;//充电中的
    @ViewInject(R.id.ll_charge_finished)
    private LinearLayout rl_charge_finished;//充电完成的

    @ViewInject(R.id.imgFinish)
    private ImageView imgFinish;
    /**
     * Static, so it is shared by every instance; setChargingTime starts the clock from whichever
     * is larger, this value or the measured seconds.
     */
    private static long timeLocal;


    private Integer score = 5;
    private boolean isSuccessComment = false;

    /**
     * Status codes read from the arguments; any other value falls to the default branch of
     * switchView. SCAN_CODE and CHARGE_NOW are also used as handler message codes.
     */
    private static final int SCAN_CODE = 0;//扫码
    private static final int CHARGE_NOW = 1;//充电中
    private static final int CHARGE_FINISHED = 9;//完成
    @ViewInject(R.id.tvCharge)
    private TextView tvCharge;

    private String chargeId;
    /**
     * mTimer and mTimerTask are non-null only while the elapsed-time clock runs; stopTimer resets
     * both.
     */
    private Timer mTimer;
    private ProgressTimerTask mTimerTask;

    private int status;

    /**
     * Status is stored only when an order is given; without one, getInt in create returns its
     * default 0, so the fragment opens in the scan-code state. The key spelled "statue" must match
     * the one read in create.
     */
    public static FragmentCharge getInstance(M_OrderInfo m_OrderInfo, int status) {
        FragmentCharge fragmentCharge = new FragmentCharge();
        Bundle bundle = new Bundle();
        if (m_OrderInfo != null) {
            bundle.putParcelable("orderInfo", m_OrderInfo);
            bundle.putInt("statue", status);
        }
        fragmentCharge.setArguments(bundle);
        return fragmentCharge;
    }

    @Override
    protected void create(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_fragment1);
        // Injection must follow setContentView because ViewUtils looks the annotated ids up in
        // contextView, the inflated layout.
        ViewUtils.inject(this, contextView);
        LoadShow = false;
        // Either value may be absent: getParcelable then yields null and getInt yields 0.
        mOrderInfo = getArguments().getParcelable("orderInfo");
        status = getArguments().getInt("statue");
        switchView(status);
    }

    /**
     * Only replaces the order and redraws no view, but the stop and refresh click listeners read
     * mOrderInfo at click time, so they act on the new order's id.
     */
    public void setData(M_OrderInfo mOrderInfo) {
        this.mOrderInfo = mOrderInfo;
    }

    private void switchView(int status) {
        switch (status) {
            case SCAN_CODE:
                //扫码状态
                ll_charging.setVisibility(View.GONE);
                rl_charge_finished.setVisibility(View.GONE);
                break;
            case CHARGE_NOW:
                //充电中状态
                ll_charging.setVisibility(View.VISIBLE);
                rl_charge_finished.setVisibility(View.GONE);
                initChargingData();
                break;
            case CHARGE_FINISHED:
                //充电结束状态
                ll_charging.setVisibility(View.GONE);
                rl_charge_finished.setVisibility(View.VISIBLE);
                initChargeFinishedData();
                break;
            // Any status other than 0, 1 and 9 shows the finished layout and starts the looping
            // scan animation.
            default:
                ll_charging.setVisibility(View.GONE);
                rl_charge_finished.setVisibility(View.VISIBLE);
                initScanCodeData();
                break;
        }
        // Set in every state; posting EventFinish on the default bus leaves the reaction to its
        // subscribers.
        imgFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventFinish());
            }
        });

    }

    /**
     * 初始化扫码充电界面
     */
    private void initScanCodeData() {
        showScanCodeAnimation();
        // The frame animation is loaded from R.drawable.scan and set to loop instead of playing
        // once.
        scanAnim = (AnimationDrawable) getResources().getDrawable(R.drawable.scan);
        scanAnim.setOneShot(false);
        scanAnim.start();
    }


    // 进行扫码,已登录，未登录
    private void doScanCode(boolean isLogin) {

        // Logged-in users go through the host activity to the QR scanning screen with back_target
        // 0; others are sent to the login screen.
        if (isLogin) {
            Intent intent = new Intent(getActivity(), ActChargeQRcode.class);
            intent.putExtra("back_target", 0);
            getActivity().startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ActLogin.class);
            startActivity(intent);
        }
    }

    /**
     * 初始化充电中界面
     */
    private void initChargingData() {
        if (mOrderInfo != null) {
            // Values come from the order snapshot passed in; the elapsed time set here is replaced
            // within a second by the timer ticks started below.
            charging_tv_charge_time.setText(TimeTools.getFormatterTime(mOrderInfo.getTimeCharge()) + "");
            charging_tv_ele_used.setText(NumberUtils.getFormatNumber(mOrderInfo.getPower()) + "度");
            charging_tv_fee_used.setText(NumberUtils.getFormatNumber(mOrderInfo.getFeeTotal()) + "元");
            charging_tv_charge_A.setText(NumberUtils.getFormatNumber(mOrderInfo.getCurrent()) + "A");
            charging_tv_charge_V.setText(NumberUtils.getFormatNumber(mOrderInfo.getVoltage()) + "V");
            // The shown unit price is electricity fee plus service fee per unit of power,
            // formatted to two decimals.
            charging_tv_time_price.setText("￥" + NumberUtils.getFormatNumber(mOrderInfo.getElectricFeePrePower().add(mOrderInfo.getServiceFeePrePower()), 2));
            charging_tv_groupile_id.setText(mOrderInfo.getStubId() + "");
            // 充电类型  0:慢充 1:快充，快充显示SOC数值
            if (mOrderInfo.getChargeType() == 0) {
                charging_tv_soc.setVisibility(View.INVISIBLE);
                charging_tv_soc_show.setVisibility(View.GONE);
                showAnimation(0, 0);
            } else {
                charging_tv_soc.setVisibility(View.VISIBLE);
                charging_tv_soc_show.setVisibility(View.VISIBLE);
                if (mOrderInfo.getSoc() != null) {
                    charging_tv_soc.setText(mOrderInfo.getSoc().toString() + "%");
                    showAnimation(1, mOrderInfo.getSoc().intValue());
                } else {
                    showAnimation(1, 10);
                }

            }
            long timeNow = new Date().getTime() / 1000;
            // Dots are replaced so a start time written as yyyy.MM.dd HH:mm:ss parses with the
            // slash pattern. Both times are cut to whole seconds, so a start 95 s ago gives
            // chargingTime 95 and the clock counts on from there.
            long timeStart = TimeTools.parseTime(mOrderInfo.getTimeStart().replace(".", "/"), "yyyy/MM/dd HH:mm:ss").getTime() / 1000;
            long chargingTime = timeNow - timeStart;//启动充电时间到当前时间的秒数
            setChargingTime(chargingTime);
        }

        charging_img_stop_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 启动充电后10s才能停止充电
                try {
                    long timeNow = new Date().getTime() / 1000;
                    long timeStart = TimeTools.parseTime(mOrderInfo.getTimeStart().replace(".", "/"), "yyyy/MM/dd HH:mm:ss").getTime() / 1000;
                    long chargingTime = timeNow - timeStart;//启动充电时间到当前时间的秒数
                    // Clicks at 10 seconds or less are refused; for example, a start 8 s ago shows
                    // the warning and returns without stopping. Parse failures or a host that is
                    // not ActChargeCar land in the catch and are only logged.
                    if (chargingTime <= 10) {
                        XMessage.msg(getActivity(), "启动充电10秒后才能停止充电！");
                        return;
                    }
                    ((ActChargeCar) getActivity()).stopCharge(mOrderInfo.getOutOrderId());
                } catch (Exception e) {
                    LogUtils.e(getActivity(), e);
                }
            }
        });

        // Opens the account recharge screen.
        tvCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ActUserRecharge.class);
                startActivity(intent);
            }
        });

        //刷新charge状态
        charging_img_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the icon starts spinning, the fragment's own clock is stopped and the
                // host's timer is restarted for this order with no delay and a 15000 ms period;
                // the elapsed-time text stays frozen until setChargingTime runs again.
                try {
                    // A linear interpolator keeps the rotation speed of the refresh icon constant.
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.refresh_charge_status);
                    animation.setInterpolator(new LinearInterpolator());
                    charging_img_update.startAnimation(animation);
                    //获取订单参数
                    stopTimer();
                    ((ActChargeCar) getActivity()).stopTimer();
                    ((ActChargeCar) getActivity()).startTimer(mOrderInfo.getOutOrderId(), 0, 15000);
                } catch (Resources.NotFoundException e) {
                    // A missing animation resource is caught before any timer is touched; a host
                    // that is not ActChargeCar is caught after the fragment's own clock has
                    // already stopped.
                    LogUtils.e(getActivity(), e);
                } catch (Exception e) {
                    LogUtils.e(getActivity(), e);
                }
            }
        });

    }

    /**
     * Restarts the clock from the larger of timeLocal and the given seconds; with timeLocal 120
     * and chargingTime 90, counting resumes at 120. stopTimer must come first because startTimer
     * does nothing while a Timer exists.
     */
    public void setChargingTime(long chargingTime) {
        MLog.E("chargingTime---" + chargingTime);
        stopTimer();
        if (timeLocal > chargingTime) {
            startTimer(timeLocal);
        } else {
            startTimer(chargingTime);
        }

    }


    private void startTimer(long time) {
        // The null check turns a second start into a no-op; the first tick fires at once, then one
        // follows every 1000 ms.
        if (mTimer == null) {
            mTimer = new Timer();
            stopTimerTask();
            mTimerTask = new ProgressTimerTask(time);
            mTimer.schedule(mTimerTask, 0, 1000);
        }
    }

    private void stopTimer() {
        if (mTimer != null) {
            // cancel ends the Timer thread and drops its scheduled tasks; nulling the field lets
            // startTimer create a fresh Timer, since a cancelled Timer cannot schedule again.
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }

        stopTimerTask();
    }

    private void stopTimerTask() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    @Override
    protected void destroy() {
        // stopTimer already clears the task, so the following stopTimerTask finds it null;
        // stopping here means no further ticks are scheduled after teardown.
        super.destroy();
        stopTimer();
        stopTimerTask();
    }

    /**
     * Runs on the Timer's background thread and touches no view; each run posts the current count
     * as message 2 and then adds one, so a task started at 95 posts 95, 96, 97 and so on.
     */
    class ProgressTimerTask extends TimerTask {

        private long time;

        public ProgressTimerTask(long time) {
            this.time = time;
        }

        @Override
        public void run() {
            Message message = new Message();
            message.what = 2;
            // time++ boxes the value before incrementing, giving a Long that the handler unboxes
            // with its (long) cast.
            message.obj = time++;
            handler.sendMessage(message);

        }

    }

    /**
     * Fast charge posts message CHARGE_NOW carrying the SOC; slow charge posts an empty message 0.
     */
    private void showAnimation(int chargeType, Integer soc) {
        if (chargeType == 1)   //快充
        {
            Message message = new Message();
            message.what = CHARGE_NOW;

            message.obj = soc;
            handler.sendMessage(message);
        } else  //慢充
        {
            handler.sendEmptyMessage(0);
        }

    }

    /**
     * Created without a Looper argument, so it is bound to the thread that constructed the
     * fragment; only code 2, the one-second tick, changes a view.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SCAN_CODE:

                    break;
                case CHARGE_NOW:
                    break;
                case 2:
                    charging_tv_charge_time.setText(TimeTools.getFormatterTime((long) msg.obj) + "");
                    break;
                case CHARGE_FINISHED:
                    break;
            }

        }

        ;
    };

    /**
     * Everything runs in one try: the first exception, such as a null SOC on a fast-charge order,
     * is logged and the fields after it keep their layout text.
     */
    private void initChargeFinishedData() {
        if (mOrderInfo != null) {
            try {
                charge_finished_tv_fee_used.setText(NumberUtils.getFormatNumber(mOrderInfo.getFeeTotal()) + "元");
                // The refund is wrapped in a new BigDecimal before it goes to the formatter.
                charge_finished_tv_fee_back.setText(NumberUtils.getFormatNumber(new BigDecimal(mOrderInfo.getRefund())) + "元");
                charge_finished_tv_ele_used.setText(NumberUtils.getFormatNumber(mOrderInfo.getPower()) + "度");
                charge_finished_tv_time_charging.setText(TimeTools.getFormatterTime(mOrderInfo.getTimeCharge()) + "");
                charge_finished_tv_groupile_id.setText(mOrderInfo.getStubId() + "");// 充电桩id
                // Only a timestamp longer than 10 characters, more than a bare date, is cut; its
                // last 8 characters, HH:mm:ss in yyyy/MM/dd HH:mm:ss, become the finish time.
                if (mOrderInfo.getTimeEnd().length() > 10) {
                    String timeFinished = mOrderInfo.getTimeEnd().substring(mOrderInfo.getTimeEnd().length() - 8, mOrderInfo.getTimeEnd().length());
                    charge_finished_tv_time_finished.setText(timeFinished + "");// 充电结束的时间

                }
                if (mOrderInfo.getChargeType() == 0) //慢充
                {
                    charge_finished_tv_soc.setVisibility(View.INVISIBLE);
                    charge_finished_tv_soc_show.setVisibility(View.GONE);
                } else //快充
                {
                    charge_finished_tv_soc.setVisibility(View.VISIBLE);
                    charge_finished_tv_soc_show.setVisibility(View.VISIBLE);
                    charge_finished_tv_soc.setText(mOrderInfo.getSoc().intValue() + "%");
                }
            } catch (Exception e) {
                LogUtils.e(getActivity(), e);
            }
        }
    }

    //扫码的动画效果
    private void showScanCodeAnimation() {

    }


}
