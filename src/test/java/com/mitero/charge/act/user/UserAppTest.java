package com.mitero.charge.act.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mitero.charge.AppTest;

import org.robolectric.Robolectric;

/** Base of the tests of the screens reached from the user centre: the user logs in and opens it. */
public abstract class UserAppTest extends AppTest {

    /** Logs the phone in and opens the user centre, as its button on the map does. */
    protected static Activity centre(String phone) {
        login(phone);
        return Robolectric.buildActivity(ActUserCenterNew.class).setup().get();
    }

    /** Clicks the view and builds the screen that the click started. */
    protected static Activity open(Activity from, int view) {
        from.findViewById(view).performClick();
        return next(from);
    }

    /** Builds the screen last started from this one. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        try {
            return (T) Robolectric.buildActivity(Class.forName(i.getComponent().getClassName())
                    .asSubclass(Activity.class), i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
