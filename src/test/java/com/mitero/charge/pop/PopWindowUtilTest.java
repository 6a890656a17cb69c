/*
 * Tests the login popup that imgPerson opens on the map screen while logged out. A phone number
 * and an SMS code from the test server log the user in, after which the same button opens the user
 * centre. Wrong numbers and codes must be refused with toasts. A login started on a second screen
 * must show its wait dialog on that screen. The popup lives in the static
 * PopWindowUtil.mPopupWindow, so each helper call reads whichever window was opened last.
 */
package com.mitero.charge.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.view.View;
import android.widget.EditText;

import com.mitero.charge.AppTest;
import com.mitero.charge.F;
import com.mitero.charge.R;
import com.mitero.charge.act.charge.show.ActChargeCar;
import com.mitero.charge.act.user.ActUserCenterNew;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PopWindowUtilTest extends AppTest {

    /**
     * Fails at once if the tap did not leave the login popup showing.
     */
    private View popup(ActChargeCar act) {
        act.findViewById(R.id.imgPerson).performClick();
        assertTrue(PopWindowUtil.mPopupWindow.isShowing());
        return PopWindowUtil.mPopupWindow.getContentView();
    }

    @Test
    public void theMapsButtonsAskForLoginThenLeadOn() {
        ActChargeCar act = Robolectric.buildActivity(ActChargeCar.class).setup().get();
        View pop = popup(act);
        ((EditText) pop.findViewById(R.id.edtPhone)).setText("13800001111");
        pop.findViewById(R.id.tvSendCode).performClick();
        // The send button turning disabled marks that the code was requested.
        waitFor(() -> !pop.findViewById(R.id.tvSendCode).isEnabled());
        ((EditText) pop.findViewById(R.id.edtCode)).setText(server.smsCode("13800001111"));
        pop.findViewById(R.id.tvLogin).performClick();
        waitFor(F::isLogin);
        assertEquals("13800001111", F.ACCOUNT);
        // A successful login closes the popup.
        assertFalse(PopWindowUtil.mPopupWindow.isShowing());
        // 1.5 s pass before imgPerson is tapped again, so the tap is not taken as a quick repeat.
        idleFor(1500);
        act.findViewById(R.id.imgPerson).performClick();
        // Once logged in, the same button starts ActUserCenterNew instead of the popup.
        assertEquals(ActUserCenterNew.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPhoneIsRefusedAndAWrongCodeFails() {
        View pop = popup(Robolectric.buildActivity(ActChargeCar.class).setup().get());
        ((EditText) pop.findViewById(R.id.edtPhone)).setText("1380000222");
        pop.findViewById(R.id.tvSendCode).performClick();
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        idleFor(500);
        // After 500 ms the server still holds no code for that number, so no request went out.
        assertNull(server.smsCode("1380000222"));

        ((EditText) pop.findViewById(R.id.edtPhone)).setText("13800002222");
        pop.findViewById(R.id.tvSendCode).performClick();
        waitFor(() -> server.smsCode("13800002222") != null);
        ((EditText) pop.findViewById(R.id.edtCode)).setText("wrong");
        pop.findViewById(R.id.tvLogin).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("登录失败"));
        assertEquals("登录失败：验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(F.isLogin());
    }

    @Test
    public void aLoginFromASecondScreenWaitsOnThatScreen() {
        // Each round opens a new ActChargeCar, so the second round shows that login works from a
        // screen other than the first.
        for (int i = 0; i < 2; i++) {
            ActChargeCar act = Robolectric.buildActivity(ActChargeCar.class).setup().get();
            View pop = popup(act);
            ((EditText) pop.findViewById(R.id.edtPhone)).setText("13800003333");
            ((EditText) pop.findViewById(R.id.edtCode)).setText("1234");
            pop.findViewById(R.id.tvLogin).performClick();
            // The latest dialog's base context must be this round's activity, not the first one.
            assertSame(act, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("登录失败"));
            // Clearing the toasts keeps the second round from matching the first round's 登录失败
            // toast.
            ShadowToast.reset();
        }
    }
}
