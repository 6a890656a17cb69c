package com.mitero.charge.act.charge.connect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitero.charge.AppTest;
import com.mitero.charge.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the charging tests share: going on to the screen started next, and reading what is shown. */
public abstract class ChargeSteps extends AppTest {

    /** Waits until the screen starts another one and builds that one from its intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            return (T) Robolectric.buildActivity(Class.forName(started[0].getComponent().getClassName())
                    .asSubclass(Activity.class), started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of the message popup (XMessage.msg) shown last, or null while none shows. */
    public static String popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null || !p.isShowing() ? null
                : ((TextView) p.getContentView().findViewById(R.id.error_title)).getText().toString();
    }
}
