/*
 * Scans a stub QR code with the camera, or takes a code typed into the last input box, and routes
 * it to one of three places: a coupon screen, the wash screen, or a server check of the stub's
 * status before the charge payment screen. onResume and the surface callbacks open the camera
 * through CameraManager and create a CaptureActivityHandler, which hands decoded results to
 * handleDecode. onPause quits that handler and closes the camera driver. handleDecode and
 * submitCode both store the code in stubId before calling stubInfo, which reads it. A beep and a
 * vibration mark each decode, and the torch button toggles the flash on the camera that
 * CameraManager holds.
 */
package com.mitero.charge.act.charge.connect;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.gyf.barlibrary.ImmersionBar;
import com.galdalix.frame.utils.JSONUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnKey;
import com.mdx.mobile.Frame;
import com.mdx.mobile.log.MLog;
import com.mitero.charge.R;
import com.mitero.charge.act.client.ClientXinye;
import com.mitero.charge.act.common.ModelActivity;
import com.mitero.charge.act.user.FragRechargeCoupon;
import com.mitero.charge.model.M_Common;
import com.mitero.charge.model.M_StubInfo;
import com.mitero.charge.network.BasicHttpListener;
import com.mitero.charge.utils.CareasyUtils;
import com.mitero.charge.utils.LogUtils;
import com.mitero.charge.utils.PermissionsCameraUtil;
import com.mitero.charge.widget.HeadCustomeView;
import com.mitero.charge.widget.message.XMessage;
import com.mitero.charge.widget.qrcode.camera.CameraManager;
import com.mitero.charge.widget.qrcode.decoding.CaptureActivityHandler;
import com.mitero.charge.widget.qrcode.decoding.InactivityTimer;
import com.mitero.charge.widget.qrcode.view.ViewfinderView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 全屏扫描二维码
 */

@ContentView(R.layout.act_charge_qr)
public class ActChargeQRcode extends ModelActivity implements SurfaceHolder.Callback {
    private static final String TAG = "扫码充电";
    private static final String TAG_Q = "代金券扫码";
    @ViewInject(R.id.headview)
    private HeadCustomeView headview;
    /**
     * Created in initCamera only while null, and set back to null in onPause and after a stub
     * lookup succeeds, so the next initCamera builds a fresh one; getHandler may therefore return
     * null.
     */
    private CaptureActivityHandler handler;
    @ViewInject(R.id.viewfinder_view)
    private ViewfinderView viewfinderView;
    /**
     * True once surfaceChanged has run initCamera; resume uses it to open the camera at once
     * instead of waiting for a surface callback.
     */
    private boolean hasSurface;
    /**
     * Reset to null in every resume and passed unchanged to each new CaptureActivityHandler,
     * together with characterSet.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Recomputed in every resume: it is false whenever the ringer mode is silent or vibrate.
     */
    private boolean playBeep;
    private static final float BEEP_VOLUME = 0.50f;
    private boolean vibrate;
    private static final long VIBRATE_DURATION = 200L;
    @ViewInject(R.id.capture_preview)
    private SurfaceView surfaceView;
    @ViewInject(R.id.edit_code1)
    private EditText edit_code1;
    @ViewInject(R.id.edit_code2)
    private EditText edit_code2;
    @ViewInject(R.id.edit_code3)
    private EditText edit_code3;
    @ViewInject(R.id.edit_code4)
    private EditText edit_code4;
    @ViewInject(R.id.edit_code5)
    private EditText edit_code5;
    @ViewInject(R.id.edit_code6)
    private EditText edit_code6;
    @ViewInject(R.id.edit_code7)
    private EditText edit_code7;
    @ViewInject(R.id.edit_code8)
    private EditText edit_code8;
    @ViewInject(R.id.ll_edt_code)
    private LinearLayout ll_edt_code;
    @ViewInject(R.id.img_shan)
    private ImageView img_shan;
    private int x = 0;
    private int y = 0;
    private int cropWidth = 0;
    private int cropHeight = 0;
    /**
     * The last code taken from a scan or from the input box; stubInfo sends this field, so it must
     * be set before that call.
     */
    private String stubId;
    /**
     * back_target comes from the starting intent. With 0, start() opens ActChargePay and
     * isCheckedNumber uses the 8-digit rule; otherwise a code goes straight to start().
     */
    private int back_target;//0充电桩扫码，非0优惠券销码界面
    private boolean isNeedCapture = false;
    private boolean isopent = false;
    /**
     * Filled on each torch tap; isFlash true means the next tap turns the torch on.
     */
    private Camera camera;
    private Camera.Parameters parameter;
    boolean isFlash = true;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @ViewInject fields, so it must run before headview, edit_code1 or any other
        // injected view is used.
        ViewUtils.inject(this);
        back_target = getIntent().getIntExtra("back_target", 0);
        isWhiteBar();
        headview.setVisibility(View.GONE);
        edit_code1.setFocusable(true);
        //setup top
        setCenterTitle(0, "扫二维码");

        // Must run before any CameraManager.get() in initCamera or onPause.
        CameraManager.init(getApplication());
        PermissionsCameraUtil.checkAndRequestPermissions(this);
        // Starts false so the first resume registers for surface callbacks instead of opening the
        // camera without a surface.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        setViewsListener();
    }



    @Override
    protected void onResume() {
        super.onResume();
        resume();
    }

    /**
     * Called from onResume and again after a successful stub lookup to restart scanning. With a
     * surface it opens the camera now; otherwise surfaceChanged opens it later through the
     * callback registered here.
     */
    private void resume() {
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Older Android versions need the push-buffer surface type for a camera preview.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Builds the player only once, because initBeepSound returns when mediaPlayer is already
        // set.
        initBeepSound();
        vibrate = true;

    }

    @Override
    public void onDestroy() {
        ImmersionBar.with(this).destroy();
        try {
            inactivityTimer.shutdown();
        } catch (Exception e) {
            LogUtils.e(this, e);
        }

        // Drops every pending message so that none reaches the activity after it is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    protected void setViewsListener() {
        img_shan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(PermissionsCameraUtil.isPermissions(ActChargeQRcode.this)){
                    // Reuses the camera that CameraManager opened for the preview instead of
                    // opening a second one.
                    camera = CameraManager.getCamera();
                    parameter = camera.getParameters();
                    float density = getResources().getDisplayMetrics().density;
                    // Requests a square size of 200 dp in pixels, for example 600 x 600 at density
                    // 3.0, only where the camera supports that size.
                    int sizePx = (int) (200 * density);
                    if (parameter.getSupportedPictureSizes().contains(camera.new Size(sizePx, sizePx))) {
                        parameter.setPictureSize(sizePx, sizePx);
                    }
                    if (isFlash){
                        isFlash = false;
                        parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(parameter);
                    }else{
                        isFlash = true;
                        parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(parameter);
                    }
                }else{
                    PermissionsCameraUtil.checkAndRequestPermissions(ActChargeQRcode.this);
                }
            }
        });
    }

    @OnKey({R.id.edit_code2, R.id.edit_code3, R.id.edit_code4, R.id.edit_code5, R.id.edit_code6, R.id.edit_code7, R.id.edit_code8, R.id.edit_code1})
    public boolean OnKey(TextView v, int keyCode, KeyEvent event) {
        switch (v.getId()) {
            case R.id.edit_code2:
                // Pressing backspace in a box moves focus back to the previous box. Only
                // ACTION_DOWN is handled, so one press moves focus once.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        edit_code1.requestFocus();
                    }
                }
                break;
            case R.id.edit_code3:
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        edit_code2.requestFocus();
                    }
                }
                break;
            case R.id.edit_code4:
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        edit_code3.requestFocus();
                    }
                }
                break;
            case R.id.edit_code5:
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        edit_code4.requestFocus();
                    }
                }
                break;
            case R.id.edit_code6:
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        edit_code5.requestFocus();
                    }
                }
                break;
            case R.id.edit_code7:
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        edit_code6.requestFocus();
                    }
                }
                break;
            case R.id.edit_code8:
                // Enter in the last box submits the code.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {

                    //提交按钮
                    submitCode();
                }
                break;
            default:

                break;
        }
        // Returning false lets the EditText still handle the key itself, such as deleting a
        // character.
        return false;
    }
    /**
     * Sends stubId to the server. On success it stops the handler, closes and reopens the camera
     * through resume, and then looks at the stub status. Status 01 shows a charging message, 02,
     * 04, 05 and 07 show a fault message, 06 shows an under-construction message, and any other
     * status opens the charge payment screen with "charge". A null stub shows a not-found message.
     */
    private void stubInfo() {

        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("stubId", stubId);
        ClientXinye.getInstance().stubInfo(new BasicHttpListener() {
            @Override
            public void onSuccess(JSONObject result) {
                M_Common common = JSONUtils.deserialize(result.toString(), M_Common.class);
                MLog.D("result: " + common.getData());
                if (handler != null) {
                    handler.quitSynchronously();
                    handler = null;
                }
                CameraManager.get().closeDriver();
                resume();

                Gson gson = new Gson();
                // The data part of the response is turned back into a string and parsed again by
                // Gson into M_StubInfo.
                M_StubInfo m_stubInfo = gson.fromJson(common.getData().toString(), M_StubInfo.class);
                if (m_stubInfo != null) {
                    if ("01".equals(m_stubInfo.getStatus())) {
                        XMessage.msg(ActChargeQRcode.this, "该充电桩正在充电中");
                    } else if ("02".equals(m_stubInfo.getStatus()) || "04".equals(m_stubInfo.getStatus()) || "05".equals(m_stubInfo.getStatus()) || "07".equals(m_stubInfo.getStatus())) {
                        XMessage.msg(ActChargeQRcode.this, "该充电桩有故障");

                    } else if ("06".equals(m_stubInfo.getStatus())) {
                        XMessage.msg(ActChargeQRcode.this, "该充电桩为在建中");
                    } else {
                        start(ActChargeQRcode.this, stubId, "charge");
                    }
                } else {
                    XMessage.msg(ActChargeQRcode.this, "不存在该桩信息");
                }
            }

            @Override
            public void onFailure(int errorNo, String message) {
                super.onFailure(errorNo, message);
                XMessage.alert(ActChargeQRcode.this, "错误："+message);


            }
        }, map);
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    /**
     * Reads only edit_code8, trimmed, then routes it. With back_target nonzero a 12-character
     * alphanumeric code goes to start as "coupon". Otherwise an 8-digit code starting with 8 or 9
     * opens the wash screen, one starting with 11 shows a toast, and any other goes to stubInfo.
     * For example, "12345678" passes the check, starts with 1 but not 11, and is looked up.
     */
    public void submitCode() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(edit_code8.getWindowToken(), 0);
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(edit_code8.getText().toString().trim());
        if (isCheckedNumber(stringBuilder.toString())) {
                stubId = stringBuilder.toString();
                //判断是洗车单还是充电桩
                if (back_target != 0) {
                    start(this, stubId, "coupon");
                } else if (stubId.startsWith("8")||stubId.startsWith("9")) {
                    //进入洗车支付页面
                    startWashPay(ActChargeQRcode.this, stubId);
                }else if (stubId.startsWith("11")) {
                    Toast.makeText(this, "请用微信扫码", Toast.LENGTH_SHORT).show();
                }  else {
                    stubInfo();
                }
        } else {
            Toast.makeText(this, "编号输入有误", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * 处理扫描结果
     */
    public void handleDecode(Result result, Bitmap barcode) {
        // Each decode resets the inactivity timer and then gives the beep and the vibration.
        inactivityTimer.onActivity();
            playBeepSoundAndVibrate();
        String resultString = result.getText();
        if (!TextUtils.isEmpty(resultString)) {
            // When the text contains the marker host, stubId is everything after the first '=';
            // "...?no=12345678" gives "12345678", and text without '=' gives indexOf -1, so
            // substring(0) keeps the whole string.
            if (resultString.contains("qr.evcharge.example")) {
                stubId = resultString.substring(resultString.indexOf("=")+1,resultString.length());
            }else {
                stubId = resultString;
            }
                if (stubId == null) {
                    CareasyUtils.showTip("扫码结果为空");
                    return;
                }
                // Unlike submitCode, a scanned code is not run through isCheckedNumber, and only a
                // leading 8 selects the wash screen.
                if (back_target != 0) {
                    start(this, stubId, "coupon");
                } else if (stubId.startsWith("8")) {
                    //进入洗车支付页面
                    startWashPay(ActChargeQRcode.this, stubId);
                } else {
                    stubInfo();
                }
            }
        else {
            Toast.makeText(this, "二维码编号有误", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Uses matches(), so the whole string must fit the pattern: "12345678" passes the 8-digit
     * rule, while "1234567" or "123456789" fail.
     */
    private boolean isCheckedNumber(String check) {
        String regex = "\\d{8}";
        if (back_target != 0) {
            regex = "^[A-Za-z0-9]{12}$";
            //12个字母和数字组成
        }
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(check);
        return m.matches();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the handler and camera so another app can use the camera; resume opens them
        // again through initCamera.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }


    /**
     * Both branches end by finishing this screen. Coupon mode sends stubId to FragRechargeCoupon
     * through Frame.HANDLES with message code 0.
     */
    public void start(Context activity, String stubId, String fromWhere) {
        if (back_target == 0) {
            Intent intent = new Intent(activity, ActChargePay.class);
            intent.putExtra("QRcode", stubId);
            intent.putExtra("fromWhere", fromWhere);
            activity.startActivity(intent);
        } else {
            Frame.HANDLES.sendAll(FragRechargeCoupon.class.getName(), 0, stubId);
        }
        this.finish();
    }

    /**
     * Opens ActWash with the code as the "QRcode" extra and finishes this screen, so going back
     * skips the scanner.
     */
    public void startWashPay(Context activity, String stubId) {
            Intent intent = new Intent(activity, ActWash.class);
            intent.putExtra("QRcode", stubId);
            activity.startActivity(intent);
        this.finish();
    }


    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * If opening the driver throws an IOException or RuntimeException, it shows a permission alert
     * and returns before any handler exists, so no decoding starts.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            XMessage.alert(this,"拍照权限被第三方软件禁止\n请允许开放权限或直接输入二维码下桩编号");
            return;
        }catch (RuntimeException e) {
            XMessage.alert(this,"拍照权限被第三方软件禁止\n请允许开放权限或直接输入二维码下桩编号");
            e.printStackTrace();
            return;
        }
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats,
                    characterSet);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {


    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Opens the camera only on the first surface change; later size or format changes are
        // ignored while hasSurface stays true.
        if (!hasSurface) {
            try {
                initCamera(holder);
                hasSurface = true;
            }catch (Exception e) {
                XMessage.alert(this,"拍照权限被第三方软件禁止\n请允许开放权限或直接输入二维码下桩编号");
                e.printStackTrace();
            }
        }

    }
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Makes the next resume wait for a new surface before opening the camera.
        hasSurface = false;
    }

    public Handler getHandler() {
        return handler;
    }


    /**
     * Loads R.raw.beep at half volume on the music stream, which the volume keys also control from
     * this screen. On an IOException the player is released and set to null, so later decodes only
     * vibrate.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer.release();
                mediaPlayer = null;
                try { file.close(); } catch (IOException ignored) { }
            }
        }
    }

    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for 200 ms whenever vibrate is set, which resume always does.
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds after each play so the next start plays the beep from the beginning.
            mediaPlayer.seekTo(0);
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch-down outside the focused input box the soft keyboard is hidden, and the touch
        // is still passed on as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window first and fall back to onTouchEvent when the window does
        // not use them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares the touch point with the box's bounds in window coordinates. The inequalities
        // are strict, so for a box at left 100 with width 200, x 150 keeps the keyboard, while x
        // 100 or x 300 hides it. Focus on anything other than an EditText never hides it.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
