package com.mitero.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mdx.mobile.Frame;
import com.mdx.mobile.utils.verify.Md5;
import com.mitero.charge.act.charge.show.ActChargeCar;
import com.mitero.charge.model.M_User;
import com.mitero.charge.utils.ActivityManagerMine;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import platform.PlatformServer;

/**
 * Base of the app's tests: starts the stand-in server once, before the app's first class loads, points
 * the app at it through the charge.server setting, and runs the main looper as the device would.
 * Each test starts logged out, with no screen left from another test, the permissions the app asks
 * for granted and its sounds playable.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static PlatformServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // @BeforeClass runs once per test class; the null check keeps one server for the whole
        // run. Port 0 takes any free port.
        if (server == null) {
            server = new PlatformServer(0);
            System.setProperty("charge.server", server.url());
        }
    }

    @Before
    public void loggedOutWithPermissions() {
        // the screens of an earlier test are gone (Robolectric does not destroy them)
        Frame.HANDLES.clear();
        F.setUserInfo(RuntimeEnvironment.getApplication(), new M_User());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        // the app's sounds (the scan screen's beep) play
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * What the app posted at a test's end runs, as on the device (ButterKnife re-enables clicks so);
     * then the screens left open are let go, their map's charge refresh stopped, so none reaches a later test.
     */
    @After
    public void runWhatIsPosted() {
        // Runs what is due now without moving the looper's clock.
        shadowOf(Looper.getMainLooper()).idle();
        // The loop ends only if removeActivity takes each screen off the stack.
        for (Activity a; (a = ActivityManagerMine.getInstance().getForwardActivity()) != null; ) {
            // Its timer keeps posting refreshes, so it is stopped before the screen is let go.
            if (a instanceof ActChargeCar) {
                ((ActChargeCar) a).stopTimer();
            }
            ActivityManagerMine.getInstance().removeActivity(a);
        }
    }

    /** Runs the main looper until done is true (answers from the server arrive on it); fails after 10 s. */
    protected static void waitFor(BooleanSupplier done) {
        // The deadline uses the wall clock; a condition already true returns without running the
        // looper.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Gives server threads time to answer between looper passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets this much time pass on the main looper's clock, running what falls due. */
    protected static void idleFor(long millis) {
        // Unlike idle(), this moves the paused looper's clock forward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits until the screen starts another one and builds that one from its intent, as the device would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent; the one-element array carries it out of the
        // lambda.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            // setup() runs create, start and resume and makes the window visible.
            return (T) Robolectric.buildActivity(Class.forName(started[0].getComponent().getClassName())
                    .asSubclass(Activity.class), started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String text(Activity screen, int id) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * A fix from the device's GPS, as the location service reports it: with its altitude and the
     * satellites used (AMap's location client takes a GPS fix without them as mocked).
     */
    protected static void fix(double lat, double lng) {
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAltitude(44);
        Bundle extras = new Bundle();
        extras.putInt("satellites", 8);
        l.setExtras(extras);
        // An accuracy of 5 m and timestamps from both clocks make it read as a fresh fix.
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The provider is enabled first so the simulated location reaches listeners.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(l);
    }

    /** Logs this phone in on the server, as the login screen does, and keeps the user in the app. */
    protected static M_User login(String phone) {
        // Makes the server issue the code that server.smsCode then returns.
        call("getVerifyCode", "phoneNo=" + phone);
        // The app sends the MD5 of the SMS code, not the code itself.
        JsonObject answer = call("login", "phoneNo=" + phone + "&verifyCode=" + Md5.md5(server.smsCode(phone)));
        assertEquals(200, answer.get("code").getAsInt());
        M_User user = new Gson().fromJson(answer.get("data"), M_User.class);
        F.setUserInfo(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** A POST to the server's API, with the session fields the app adds. */
    protected static JsonObject call(String method, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/appapi/" + method).openConnection();
            // setDoOutput turns the request into a POST.
            c.setDoOutput(true);
            // form must already be URL-encoded; the session fields are appended after it.
            String body = form + "&userId=" + F.USERID + "&verify=" + F.VERIFY;
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // An HTTP error status makes getInputStream throw, which ends as
            // IllegalStateException.
            try (InputStream in = c.getInputStream()) {
                return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
