/*
 * Tests ScanActivity, opened the way BaseInfoActivity opens it: a PO, SKU, container, model ID and
 * model name as extras. Serials go in through the serial field, and the outcome is read from the
 * message and total views, from Utility's counters, from the server's records and from the log
 * files. The tests cover the ways a serial can be submitted, which serials are accepted or
 * refused, and server refusals or outages.
 */
package com.jalsadex.umsshipforprocraft;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jalsadex.umsshipforprocraft.activity.ScanActivity;
import com.jalsadex.umsshipforprocraft.common.CommonAPI;
import com.jalsadex.umsshipforprocraft.common.Utility;
import com.jalsadex.umsshipforprocraft.common.WebService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class ScanActivityTest extends AppTestCase {

    /** The scan screen as BaseInfoActivity opens it, after a login. */
    private ScanActivity open(String po) {
        // A login ID is saved first, as a real login would leave it.
        CommonAPI.SetLoginID(app, "alice");
        Intent intent = new Intent(app, ScanActivity.class)
                .putExtra("PO", po).putExtra("SKU", "AX100-BLK").putExtra("container", "C-7")
                .putExtra("ModelID", 101).putExtra("ModelName", "AX-100");
        return Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
    }

    private static String text(ScanActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Submits the serial with OK and waits for the message the screen ends on. */
    private void scan(ScanActivity activity, String serial, String expected) throws Exception {
        ((EditText) activity.findViewById(R.id.txtSN)).setText(serial);
        activity.findViewById(R.id.btnOK).performClick();
        // Uploads run off the main thread, so the test waits for the final message rather than
        // reading it right after the click.
        waitFor(() -> expected.equals(text(activity, R.id.txtMsg)));
    }

    @Test
    public void newSerialIsUploadedAndCounted() throws Exception {
        ScanActivity activity = open("PO-1001");
        // With no Wi-Fi set up, the screen opens showing the network warning.
        assertEquals(app.getString(R.string.wifi_connect_exception_check_network), text(activity, R.id.txtMsg));
        EditText serial = activity.findViewById(R.id.txtSN);

        serial.setText("H02240619IU8312");
        // The keyboard's Done action submits, like the OK button.
        serial.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> app.getString(R.string.scan_success).equals(text(activity, R.id.txtMsg)));
        assertEquals(app.getString(R.string.scan_quantity) + " 1", text(activity, R.id.txtTotal));
        assertEquals(1, Utility.TotalScanned);
        // The server now holds exactly this serial for PO-1001.
        assertEquals("[H02240619IU8312]", new WebService(app).getScannedSNByPO("PO-1001").toString());
        File logs = new File(Environment.getExternalStorageDirectory(), "ZorroLog");
        // Each successful scan writes both logs under ZorroLog on external storage.
        assertTrue(new File(logs, "shipcutlog.txt").length() > 0);
        assertTrue(new File(logs, "TimeSpan.csv").length() > 0);

        serial.setText("H02240619IU8313");
        // The Enter key also submits.
        serial.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> text(activity, R.id.txtTotal).endsWith(" 2"));
        // A trailing newline in the text submits on its own, with no key or button.
        serial.setText("H02240619IU8314\n");
        waitFor(() -> text(activity, R.id.txtTotal).endsWith(" 3"));

        // The back button finishes the screen.
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serialRules() throws Exception {
        ScanActivity activity = open("PO-1002");
        String success = app.getString(R.string.scan_success);
        // The accepted forms: two shorter serial shapes, a serial padded with spaces, and a
        // ';'-separated line.
        scan(activity, "A123456B1234", success);
        scan(activity, "A123456BC1234", success);
        scan(activity, " H02240619IU8320 ", success);
        scan(activity, "H02240619IU8321;H02240619IU8322;H02240619IU8323;", success);
        // Four accepted submissions give a total of 4, so the ';' line counted as one scan.
        assertEquals(app.getString(R.string.scan_quantity) + " 4", text(activity, R.id.txtTotal));

        // One character shorter than the serial accepted at the start of the previous test, and
        // refused.
        scan(activity, "H02240619IU832", app.getString(R.string.barcode_error));
        scan(activity, "H02240619IU8321;", app.getString(R.string.barcode_error));
        // Text of spaces only counts as nothing scanned.
        scan(activity, "  ", app.getString(R.string.please_scan_or_input_code));
        // The same serial as the padded one above, so spaces are trimmed before the repeat check.
        scan(activity, "H02240619IU8320", app.getString(R.string.repeat_scan));
        // Refused scans leave the count unchanged.
        assertEquals(4, Utility.TotalScanned);
    }

    @Test
    public void serverRefusalIsShownAndFailedUploadCanBeRetried() throws Exception {
        // The serial is recorded under another PO first, so the server refuses it here, and its
        // own reason text is shown.
        new WebService(app).writeLogByWebService("bob,,PO-2001,H02240619IU8400,C-1,AX-200,102,AX200-BLK");
        ScanActivity activity = open("PO-1001");
        scan(activity, "H02240619IU8400", "Serial H02240619IU8400 is already recorded");

        // With the server down, the upload fails, and the serial is neither kept as scanned nor
        // counted, so scanning it again later is allowed.
        server.stop();
        scan(activity, "H02240619IU8401", app.getString(R.string.upload_exception));
        assertFalse(Utility.SerialNumScanned.contains("H02240619IU8401"));
        assertEquals(0, Utility.TotalScanned);
    }
}
