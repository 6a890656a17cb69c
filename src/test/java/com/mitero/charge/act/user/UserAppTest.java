package com.mitero.charge.act.user;

import android.app.Activity;

import com.mitero.charge.AppTest;

import org.robolectric.Robolectric;

/** Base of the tests of the screens reached from the user centre: the user logs in and opens it. */
public abstract class UserAppTest extends AppTest {

    /** Logs the phone in and opens the user centre, as its button on the map does. */
    protected static Activity centre(String phone) {
        login(phone);
        // setup() runs create, start and resume, so the centre is on screen.
        return Robolectric.buildActivity(ActUserCenterNew.class).setup().get();
    }

    /** Clicks the view and builds the screen that the click started. */
    protected static Activity open(Activity from, int view) {
        // The click has to start an activity, which next() then builds.
        from.findViewById(view).performClick();
        return next(from);
    }
}
