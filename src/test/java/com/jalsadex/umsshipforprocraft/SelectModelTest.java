/*
 * Robolectric tests of the SelectModel screen. When a customer is stored through CommonAPI, its
 * models fill the ddlModel spinner. OK then hands the chosen model on through SelectModel's static
 * ModelID and ModelName fields and starts BaseInfoActivity. When no customer is stored, a toast
 * appears at start and OK starts nothing. Back leads through a dialog to SettingActivity for a
 * result, and only RESULT_OK from it restarts at LoginActivity.
 */
package com.jalsadex.umsshipforprocraft;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Spinner;

import com.jalsadex.umsshipforprocraft.activity.BaseInfoActivity;
import com.jalsadex.umsshipforprocraft.activity.LoginActivity;
import com.jalsadex.umsshipforprocraft.activity.SelectModel;
import com.jalsadex.umsshipforprocraft.activity.SettingActivity;
import com.jalsadex.umsshipforprocraft.common.CommonAPI;
import com.jalsadex.umsshipforprocraft.common.Dict;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SelectModelTest extends AppTestCase {

    @Test
    public void modelsOfStoredCustomerAreListedAndOkOpensBaseInfo() throws Exception {
        // The customer is stored before setupActivity because the screen looks for it while
        // starting; the second test shows the toast raised when none is there.
        CommonAPI.saveCustomer(app, "1");
        SelectModel activity = Robolectric.setupActivity(SelectModel.class);
        Spinner models = activity.findViewById(R.id.ddlModel);
        // The adapter is set only once the models have arrived, so the test waits for it instead
        // of reading the spinner at once.
        waitFor(() -> models.getAdapter() != null);

        assertEquals(2, models.getAdapter().getCount());
        assertEquals("AX-200", ((Dict) models.getAdapter().getItem(1)).getModelName());
        // Index 1 is the entry checked above to be AX-200, whose ID the assertions below expect to
        // be 102.
        models.setSelection(1);
        activity.findViewById(R.id.btnOK).performClick();
        assertEquals("102", SelectModel.ModelID);
        assertEquals("AX-200", SelectModel.ModelName);
        assertEquals(BaseInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutStoredCustomerNothingCanBeChosen() {
        SelectModel activity = Robolectric.setupActivity(SelectModel.class);
        assertEquals(app.getString(R.string.please_choose_customer), ShadowToast.getTextOfLatestToast());

        // With nothing selected, OK only shows a second toast, so no next activity is queued.
        activity.findViewById(R.id.btnOK).performClick();
        assertEquals(app.getString(R.string.please_select_model), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void savedServerAddressRestartsAtLogin() {
        SelectModel activity = Robolectric.setupActivity(SelectModel.class);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        // Settings is started for a result, so each outcome has to be fed back with receiveResult.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), settings.intent.getComponent().getClassName());

        // A cancelled settings screen leaves this one running; only RESULT_OK starts LoginActivity
        // and finishes it.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
