/*
 * Drives the login screen end to end: a phone is typed, and asking for a code makes the server
 * record an SMS code, which the test types back in. Logging in must set the logged-in account to
 * that phone and finish the screen.
 */
package com.mitero.charge.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.mitero.charge.AppTest;
import com.mitero.charge.F;
import com.mitero.charge.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActLoginTest extends AppTest {

    @Test
    public void logsInWithTheSmsCodeAndCloses() {
        ActLogin act = Robolectric.buildActivity(ActLogin.class).setup().get();
        ((EditText) act.findViewById(R.id.edtPhone)).setText("13800003333");
        act.findViewById(R.id.tvSendCode).performClick();
        // smsCode stays null until the code request reaches the server, so this wait also keeps
        // the code from being typed too early.
        waitFor(() -> server.smsCode("13800003333") != null);
        ((EditText) act.findViewById(R.id.edtCode)).setText(server.smsCode("13800003333"));
        act.findViewById(R.id.tvLogin).performClick();
        waitFor(F::isLogin);
        assertEquals("13800003333", F.ACCOUNT);
        assertTrue(act.isFinishing());
    }
}
