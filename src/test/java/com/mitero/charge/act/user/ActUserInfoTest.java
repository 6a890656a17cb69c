/*
 * Edits the profile from the user centre end to end. A 2400x1800 JPEG is picked from the gallery
 * as avatar, and the test waits for its upload id. The nickname and email checks are triggered. A
 * birthday, sex and career are chosen and the profile is saved. The server's user record is then
 * compared field by field, and the stored avatar is downloaded to check its width.
 */
package com.mitero.charge.act.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.AppCompatSpinner;
import android.widget.EditText;
import android.widget.TextView;

import com.mitero.charge.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

public class ActUserInfoTest extends UserAppTest {

    @Test
    public void editsTheProfileWithAnUploadedAvatar() throws IOException {
        ActUserInfo info = (ActUserInfo) open(centre("13968000021"), R.id.tv_user_info);
        EditText nickname = info.findViewById(R.id.edt_user_nickname);
        // The nickname starts out as the user's phone number.
        assertEquals("13968000021", nickname.getText().toString());
        // the avatar, picked from the gallery
        File picture = new File(info.getCacheDir(), "picked.jpg");
        // Quality 100 and 2400x1800 give a large picture, so the width check at the end shows that
        // the upload was scaled.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(2400, 1800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        info.findViewById(R.id.rl_user_icon).performClick();
        // Item 1 of the avatar dialog is the gallery choice, as the ACTION_PICK check below
        // confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Runs the main looper's pending tasks so that the pick intent has been started before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // uuid stays empty until the upload answers; saving must come after this, since headImg is
        // checked against uuid.
        waitFor(() -> !info.uuid.isEmpty());
        // a nickname is needed, and a valid email
        nickname.setText("");
        info.findViewById(R.id.tv_headview_right).performClick();
        assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());
        nickname.setText("小明_01");
        EditText email = info.findViewById(R.id.edt_email);
        email.setText("xm@");
        info.findViewById(R.id.tv_headview_right).performClick();
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        email.setText("xm@example.com");
        info.findViewById(R.id.tv_birthday).performClick();
        // The date picker fragment is added through the main looper, so it must be idled before
        // findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) info.getFragmentManager().findFragmentByTag("选择日期");
        // The month is zero-based, so 4 means May, and the field reads "1990-5-15" with no zero
        // padding.
        picker.onDayOfMonthSelected(1990, 4, 15);
        picker.getDialog().findViewById(R.id.mdtp_ok).performClick();
        assertEquals("1990-5-15", ((TextView) info.findViewById(R.id.tv_birthday)).getText().toString());
        ((AppCompatSpinner) info.findViewById(R.id.spinner_sex)).setSelection(2);
        ((AppCompatSpinner) info.findViewById(R.id.spinner_careers)).setSelection(3);
        info.findViewById(R.id.tv_headview_right).performClick();
        waitFor(info::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> user = server.user("13968000021");
        assertEquals("小明_01", user.get("nickName"));
        assertEquals("xm@example.com", user.get("email"));
        assertEquals("1990-5-15", user.get("formatDate"));
        assertEquals(2, user.get("sex"));
        assertEquals("企业员工", user.get("occupation"));
        assertEquals(info.uuid, user.get("headImg"));
        try (InputStream in = new URL((String) user.get("headImgUrl")).openStream()) {
            // The 2400-pixel-wide picture comes back 1200 wide, so the upload halved its width.
            assertEquals(1200, BitmapFactory.decodeStream(in).getWidth());
        }
    }
}
