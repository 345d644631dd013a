package com.jalsadex.umsshipforprocraft;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;

import com.jalsadex.umsshipforprocraft.activity.LoginActivity;
import com.jalsadex.umsshipforprocraft.common.CommonAPI;
import com.jalsadex.umsshipforprocraft.common.Customer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.DeliveryServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static DeliveryServer server;

    @Before
    public void setUp() throws Exception {
        if (server == null) server = DeliveryServer.start(0, Paths.get("stubs/server/data.txt"));
        CommonAPI.saveNetAddr(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + server.port() + "/");
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    @Test
    public void loginScreenListsCustomers() throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        Spinner spinner = activity.findViewById(R.id.spinner);
        waitFor(() -> spinner.getAdapter() != null);
        assertEquals(2, spinner.getAdapter().getCount());
        assertEquals("Acme Electronics", ((Customer) spinner.getAdapter().getItem(0)).getCustomerName());
    }
}
