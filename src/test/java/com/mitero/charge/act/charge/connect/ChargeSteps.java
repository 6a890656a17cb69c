package com.mitero.charge.act.charge.connect;

import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitero.charge.AppTest;
import com.mitero.charge.R;

import org.robolectric.RuntimeEnvironment;

/** What the charging tests share: reading the message popup shown. */
public abstract class ChargeSteps extends AppTest {

    /** The text of the message popup (XMessage.msg) shown last, or null while none shows. */
    public static String popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A popup that has since been dismissed counts as none, so a wait never matches an old
        // message.
        return p == null || !p.isShowing() ? null
                : ((TextView) p.getContentView().findViewById(R.id.error_title)).getText().toString();
    }
}
