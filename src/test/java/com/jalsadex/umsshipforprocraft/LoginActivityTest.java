/*
 * Tests LoginActivity against the test server. start waits until the customer spinner is filled,
 * which is the sign that the startup calls have finished; logIn types a user and password and
 * presses the login button. The tests cover startup display, login outcomes, the password toggle,
 * the exit dialog on Back, and the update offer.
 */
package com.jalsadex.umsshipforprocraft;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputType;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalsadex.umsshipforprocraft.activity.BaseInfoActivity;
import com.jalsadex.umsshipforprocraft.activity.LoginActivity;
import com.jalsadex.umsshipforprocraft.activity.SelectModel;
import com.jalsadex.umsshipforprocraft.activity.SettingActivity;
import com.jalsadex.umsshipforprocraft.common.CommonAPI;
import com.jalsadex.umsshipforprocraft.common.Customer;
import com.jalsadex.umsshipforprocraft.common.WebService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

import server.DeliveryServer;

public class LoginActivityTest extends AppTestCase {

    private LoginActivity start() throws InterruptedException {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        Spinner customers = activity.findViewById(R.id.spinner);
        // The adapter is only set once the customer list arrives from the server.
        waitFor(() -> customers.getAdapter() != null);
        return activity;
    }

    private void logIn(LoginActivity activity, String user, String password) {
        ((EditText) activity.findViewById(R.id.EditTextUid)).setText(user);
        ((EditText) activity.findViewById(R.id.EditTextPasswd)).setText(password);
        activity.findViewById(R.id.button_login).performClick();
    }

    @Test
    public void loginScreenShowsCustomersSavedLoginVersionAndWifiWarning() throws Exception {
        // Saved before start so the screen fills the user field from it.
        CommonAPI.SetLoginID(app, "alice");
        LoginActivity activity = start();

        Spinner customers = activity.findViewById(R.id.spinner);
        // data.txt lists two customers.
        assertEquals(2, customers.getAdapter().getCount());
        assertEquals("Acme Electronics", ((Customer) customers.getAdapter().getItem(0)).getCustomerName());
        assertEquals("alice", ((EditText) activity.findViewById(R.id.EditTextUid)).getText().toString());
        // Matches the versionName that CommonAPI.getVersion reads from the package.
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.versionName)).getText().toString());
        // No Wi-Fi network is set up in this test, so the screen warns with a toast.
        assertEquals(app.getString(R.string.wifi_connect_exception_check_network), ShadowToast.getTextOfLatestToast());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted during startup.
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void connectedWifiShowsNoWarning() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Registers a connected Wi-Fi network before the screen starts.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        start();
        // AppTestCase resets wifiState to false before each test, so true here shows the screen
        // set it.
        assertTrue(WebService.wifiState);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginWithKnownUserSavesHimAndOpensSelectModel() throws Exception {
        LoginActivity activity = start();
        // A user known to the server, with the right password.
        logIn(activity, "alice", "secret");

        next(activity, SelectModel.class);
        // The user's display name is left in the static BaseInfoActivity.userName for later
        // screens.
        assertEquals("Alice Wang", BaseInfoActivity.userName);
        assertEquals("alice", CommonAPI.GetLoginID(app));
        // The customer shown first in the spinner, ID 1, is saved as the chosen customer.
        assertEquals("1", CommonAPI.getCustomer(app));
        // The login screen finishes, so Back from SelectModel does not return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedLoginsTellWhy() throws Exception {
        LoginActivity activity = start();
        // Each row holds a user, a password and the expected toast: empty password, wrong
        // password, unknown user.
        String[][] cases = {
                {"alice", "", app.getString(R.string.account_password_empty)},
                {"alice", "wrong", app.getString(R.string.username_password_wrong_please_tryagain)},
                {"nobody", "secret", app.getString(R.string.username_no_exit)},
        };
        for (String[] login : cases) {
            logIn(activity, login[0], login[1]);
            // Checking runs off the main thread, hence the wait. Each expected text differs from
            // the one before, so the wait cannot pass on the previous case's toast.
            waitFor(() -> login[2].equals(ShadowToast.getTextOfLatestToast()));
        }
        // With the server down, a correct login can't be checked and gets the network message.
        server.stop();
        logIn(activity, "alice", "secret");
        waitFor(() -> app.getString(R.string.cannot_vertify_please_check_network)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Still the default "null", so no refused login saved a login ID.
        assertEquals("null", CommonAPI.GetLoginID(app));
    }

    @Test
    public void showPasswordTogglesThePasswordField() throws Exception {
        LoginActivity activity = start();
        CheckBox show = activity.findViewById(R.id.checkBox_showpasswd);
        EditText password = activity.findViewById(R.id.EditTextPasswd);

        // Checked shows the text; unchecked restores the masked password type.
        show.setChecked(true);
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        show.setChecked(false);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
    }

    @Test
    public void backOpensExitDialogWithNoSettingsAndYes() throws Exception {
        LoginActivity activity = start();
        // Back does not close the screen; it opens the exit dialog.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.sure_drop_out_soft), shadowOf(dialog).getMessage());

        // The neutral button only closes the dialog.
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(dialog.isShowing());

        // Each click closes the dialog, so it is shown again before the next button.
        dialog.show();
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        // The negative button opens SettingActivity for a result.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());

        dialog.show();
        // The test expects SystemExit.attempt around the Yes click to give 0, and the activity to
        // finish.
        assertEquals(0, SystemExit.attempt(() -> click(dialog, DialogInterface.BUTTON_POSITIVE)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newerVersionOnServerIsOfferedAndHandedToTheSystem() throws Exception {
        Path newerData = Files.createTempFile("data", ".txt");
        // A copy of data.txt whose version line gives code 2 and name 1.1, while the installed
        // build is code 1.
        Files.writeString(newerData, Files.readString(DATA).replace("version|1|1.0|", "version|2|1.1|"));
        DeliveryServer newer = DeliveryServer.start(0, newerData);
        try {
            // Set before start because the update check reads the saved address when the screen
            // starts.
            CommonAPI.saveNetAddr(app, address(newer));
            LoginActivity activity = start();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(dialog).getMessage().toString().contains("1.1"));

            click(dialog, DialogInterface.BUTTON_POSITIVE);
            Intent install = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // The build's URL comes from the server's data and lies under that server's own
            // address.
            assertEquals(address(newer) + "apk/umsship.apk", install.getDataString());
        } finally {
            // Only this extra server is stopped here; the base one is stopped by stopServer.
            newer.stop();
        }
    }

    @Test
    public void sameVersionOnServerShowsNoDialog() throws Exception {
        start();
        // Server and app both have version code 1, so no dialog appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
