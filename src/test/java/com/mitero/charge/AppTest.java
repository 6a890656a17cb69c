package com.mitero.charge;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import platform.PlatformServer;

/**
 * Base of the app's tests: starts the stand-in server once, before the app's first class loads, points
 * the app at it through the charge.server setting, and runs the main looper as the device would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static PlatformServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = new PlatformServer(0);
            System.setProperty("charge.server", server.url());
        }
    }

    /** Runs the main looper until done is true (answers from the server arrive on it); fails after 10 s. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets this much time pass on the main looper's clock, running what falls due. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
