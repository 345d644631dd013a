package com.jalsadex.umsshipforprocraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import com.jalsadex.umsshipforprocraft.common.CommonAPI;
import com.jalsadex.umsshipforprocraft.common.Utility;
import com.jalsadex.umsshipforprocraft.common.WebService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.DeliveryServer;

/**
 * Each test runs the app as a fresh process against its own stand-in server (stubs/server).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final Path DATA = Paths.get("stubs/server/data.txt");
    protected Application app;
    protected DeliveryServer server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = DeliveryServer.start(0, DATA);
        CommonAPI.saveNetAddr(app, address(server));
        // Statics that a new process starts without, but that this JVM keeps from earlier tests.
        Field serviceUrl = WebService.class.getDeclaredField("SERVICE_URL");
        serviceUrl.setAccessible(true);
        serviceUrl.set(null, null);
        WebService.wifiState = false;
        new Utility(app).resetCache();
        // The app is started and used by touch, as on a device.
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static String address(DeliveryServer server) {
        return "http://127.0.0.1:" + server.port() + "/";
    }

    /** Runs the main looper until the condition holds, as the app's threads and tasks finish. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Clicks a dialog's button; the dialog handles the click on the main looper. */
    protected static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Builds the activity that `from` started, with the intent it started it with. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }
}
