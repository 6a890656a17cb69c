/*
 * Drives the card-loss screen opened from the user centre: it asks for an SMS code, types a code,
 * submits, and reads each answer from the latest toast. One test reports the card lost, then
 * checks that the screen finishes with RESULT_OK and that the server card's payStatus becomes 0.
 * The other edits the server's user record between submits to get each refusal: a short code, a
 * wrong code, a card already lost, and no card.
 */
package com.mitero.charge.act.user;

import static com.mitero.charge.act.user.ActUserCenterNewTest.openCentre;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.mitero.charge.AppTest;
import com.mitero.charge.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class ActUserCardLossTest extends AppTest {
    /**
     * Set by open and read by askCode and the assertions, so each helper works on the user whose
     * screen is open.
     */
    private String phone;

    private ActUserCardLoss open(String phone) {
        this.phone = phone;
        ActUserCenterNew centre = openCentre(phone);
        centre.findViewById(R.id.tv_card_loss).performClick();
        return next(centre);
    }

    /** Asks for a code, types it and submits; returns the toast shown for the answer. */
    private static String submit(ActUserCardLoss screen, String code) throws InterruptedException {
        // Cleared so that the wait below can only be met by a toast raised by this submit.
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.edt_verify_code)).setText(code);
        Thread.sleep(1000); // the button takes one click a second
        screen.findViewById(R.id.btn_loss).performClick();
        // A toast reading t_verify_wait does not count as the answer, so the wait keeps going
        // until some other text appears.
        waitFor(() -> ShadowToast.shownToastCount() > 0 && !ShadowToast.getTextOfLatestToast().equals(
                screen.getString(R.string.t_verify_wait)));
        return ShadowToast.getTextOfLatestToast();
    }

    private String askCode(ActUserCardLoss screen) throws InterruptedException {
        ShadowToast.reset();
        // Keeps a second between this click and any earlier one, since askCode and submit are
        // called back to back on the same screen.
        Thread.sleep(1000);
        screen.findViewById(R.id.btn_verify).performClick();
        // The wait toast shows that the code request went out; the code is then read from the
        // server's record for this phone.
        waitFor(() -> ShadowToast.showedToast(screen.getString(R.string.t_verify_wait)));
        return server.smsCode(phone);
    }

    @Test
    public void reportsTheCardLostWithTheSmsCode() throws Exception {
        ActUserCardLoss screen = open("13800000711");
        assertEquals(phone, ((EditText) screen.findViewById(R.id.edt_phone)).getText().toString());
        assertEquals("挂失", ((android.widget.Button) screen.findViewById(R.id.btn_loss)).getText().toString());
        assertEquals("挂失成功", submit(screen, askCode(screen)));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        // payStatus 0 is the state the centre test also uses for a lost card.
        assertEquals(0, ((Number) ((Map<?, ?>) server.user(phone).get("card")).get("payStatus")).intValue());
    }

    @Test
    public void refusesABadCodeAndShowsEachAnswer() throws Exception {
        ActUserCardLoss screen = open("13800000712");
        // A two-digit code gets its own answer, which differs from the one for a wrong four-digit
        // code.
        assertEquals("验证码不正确", submit(screen, "12"));
        String code = askCode(screen);
        // Picks a four-digit code that is sure to differ from the one sent: "1111" when the real
        // code is "0000", otherwise "0000".
        assertEquals("验证码错误！", submit(screen, code.equals("0000") ? "1111" : "0000"));
        Map<String, Object> user = server.user(phone);
        ((Map<String, Object>) user.get("card")).put("payStatus", 0);
        assertEquals("该卡已挂失", submit(screen, code));
        // With the card entry gone, the server answers that no card is bound.
        user.remove("card");
        assertEquals("尚未绑卡！", submit(screen, "1234"));
        // None of the four refusals closes the screen.
        assertFalse(screen.isFinishing());
    }
}
