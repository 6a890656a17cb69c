/*
 * Tests the code-entry and scanning screen through three helpers. type enters a code and presses
 * Enter; preview reports the preview surface so the camera starts; scan feeds the camera's preview
 * callback a frame that holds a QR code. One test runs from the map through entry, payment and
 * connect, then back to the map's running order. The other checks codes the screen refuses and a
 * scanned code that opens the wash screen.
 */
package com.mitero.charge.act.charge.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mitero.charge.R;
import com.mitero.charge.act.charge.show.ActChargeCar;
import com.mitero.charge.widget.qrcode.camera.CameraManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class ActChargeQRcodeTest extends ChargeSteps {

    /** From the map: type a free pile's code, pay from the balance, start, see the running order. */
    @Test
    public void typedCodeChargesFromTheBalance() {
        login("13800000801");
        server.user("13800000801").put("totalAmount", "100.00");
        // The controller is kept so the map can be paused and resumed later, which makes it load
        // the running order.
        ActivityController<ActChargeCar> map = Robolectric.buildActivity(ActChargeCar.class).setup();
        map.get().findViewById(R.id.imgInputPieCode).performClick();
        ActChargeQRcode qr = next(map.get());
        preview(qr);
        // The camera is previewing only after preview has reported the surface.
        assertTrue(shadowOf(CameraManager.getCamera()).isPreviewing());
        qr.findViewById(R.id.img_shan).performClick();
        // Clicking img_shan switches the camera's flash to torch mode.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, CameraManager.getCamera().getParameters().getFlashMode());
        type(qr, "10010001");
        ActChargePay pay = next(qr);
        waitFor(() -> text(pay, R.id.tv_balance).equals("100.00"));
        pay.findViewById(R.id.btn_commit).performClick();
        ActChargeConnect connect = next(pay);
        waitFor(connect::isFinishing);
        assertEquals("开始充电！", ShadowToast.getTextOfLatestToast());
        // After the pause and resume, the charging frame shows the number of the pile the charge
        // started on.
        map.pause().resume();
        waitFor(() -> map.get().findViewById(R.id.rl_frame_charge).isShown());
        assertEquals("10010001", text(map.get(), R.id.charging_tv_groupile_id));
    }

    /** Typed codes that are short, of a faulty pile or of one being built are refused; a scanned wash code goes to ActWash. */
    @Test
    public void refusedCodesAndAScannedWashCode() throws WriterException {
        login("13800000802");
        ActChargeQRcode qr = Robolectric.buildActivity(ActChargeQRcode.class).setup().get();
        preview(qr);
        // Seven digits are refused on the screen with a toast. The two eight-digit codes that
        // follow are answered by the server as a faulty pile and one being built, and shown in the
        // message popup.
        type(qr, "1001001");
        assertEquals("编号输入有误", ShadowToast.getTextOfLatestToast());
        type(qr, "10020001");
        waitFor(() -> "该充电桩有故障".equals(popup()));
        type(qr, "10030001");
        waitFor(() -> "该充电桩为在建中".equals(popup()));
        // The number in the URL's no parameter becomes the wash screen's QRcode extra.
        scan(qr, "http://qr.evcharge.example/pile?no=80010001");
        ActWash wash = next(qr);
        assertEquals("80010001", wash.getIntent().getStringExtra("QRcode"));
    }

    /** The camera's preview shows this QR code. */
    public static void scan(Activity qr, String text) throws WriterException {
        Camera.Size size = CameraManager.getCamera().getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
        // The frame is a luma plane of width×height bytes followed by half as many chroma bytes. A
        // 640×480 preview, for example, gives 640*480*3/2 = 460800 bytes, all filled white first.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.height; x++) {
                // Only the luma plane is drawn: a square with sides of the preview height at the
                // top left, black where the code has a module. Each row starts at y*width.
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(CameraManager.getCamera()).invokePreviewCallback(frame);
    }

    /** The preview surface comes up, as the device reports once the screen shows. */
    public static void preview(Activity qr) {
        SurfaceView view = qr.findViewById(R.id.capture_preview);
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            // Each registered surface callback gets a 480×640 surface, as the platform reports
            // once the surface exists; the screen opens the camera from this.
            callback.surfaceChanged(view.getHolder(), PixelFormat.RGBA_8888, 480, 640);
        }
    }

    public static void type(Activity qr, String code) {
        EditText box = qr.findViewById(R.id.edit_code8);
        box.setText(code);
        // Only the Enter key-down is dispatched, and the screen acts on it.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }
}
