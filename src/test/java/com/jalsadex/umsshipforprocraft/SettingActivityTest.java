/*
 * Robolectric tests of SettingActivity's server address check. The field starts with the stored
 * address and a hint built from WebService.SERVICE_IP. Submitting stores the new address and
 * finishes with RESULT_OK only when the server at that address answers. Otherwise a toast appears,
 * the screen stays open and the stored address is unchanged.
 */
package com.jalsadex.umsshipforprocraft;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.jalsadex.umsshipforprocraft.activity.SettingActivity;
import com.jalsadex.umsshipforprocraft.common.CommonAPI;
import com.jalsadex.umsshipforprocraft.common.WebService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SettingActivityTest extends AppTestCase {
    /**
     * A .invalid host never resolves, so this value only serves as the stored address that must
     * show in the field and survive a refused submit.
     */
    private static final String SAVED = "http://saved.invalid/";

    /**
     * Expects SAVED to be stored already, since it asserts that the field shows it.
     */
    private SettingActivity submit(String address) {
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        EditText field = activity.findViewById(R.id.edt_server_addr);
        assertEquals(SAVED, field.getText().toString());
        assertEquals("http://" + WebService.SERVICE_IP + "/", field.getHint().toString());
        field.setText(address);
        activity.findViewById(R.id.btn_submit).performClick();
        return activity;
    }

    @Test
    public void reachableAddressIsSavedAndReturnsOk() throws Exception {
        CommonAPI.saveNetAddr(app, SAVED);
        SettingActivity activity = submit(address(server));
        // The address check completes later, so the test waits for the activity to finish rather
        // than checking at once.
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(address(server), CommonAPI.getNetAddr(app));
    }

    @Test
    public void unreachableAddressIsRefused() throws Exception {
        CommonAPI.saveNetAddr(app, SAVED);
        // Stopping the server makes the same address unreachable.
        server.stop();
        SettingActivity activity = submit(address(server));
        waitFor(() -> app.getString(R.string.server_address_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals(SAVED, CommonAPI.getNetAddr(app));
    }
}
