/*
 * Tests BaseInfoActivity as reached from SelectModel against the test server. open saves a
 * customer, picks a model, presses OK and waits until the PO list has loaded. The tests cover what
 * the screen shows, the checks OK makes, the handoff to ScanActivity, and a load that fails while
 * the server is down.
 */
package com.jalsadex.umsshipforprocraft;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalsadex.umsshipforprocraft.activity.BaseInfoActivity;
import com.jalsadex.umsshipforprocraft.activity.ScanActivity;
import com.jalsadex.umsshipforprocraft.activity.SelectModel;
import com.jalsadex.umsshipforprocraft.common.CommonAPI;
import com.jalsadex.umsshipforprocraft.common.Utility;
import com.jalsadex.umsshipforprocraft.common.WebService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class BaseInfoActivityTest extends AppTestCase {

    /** Picks the customer's model at the given row on SelectModel and opens its details. */
    private BaseInfoActivity open(String customer, int model) throws Exception {
        // Saved before SelectModel is built so that its model list is loaded for this customer.
        CommonAPI.saveCustomer(app, customer);
        SelectModel select = Robolectric.setupActivity(SelectModel.class);
        Spinner models = select.findViewById(R.id.ddlModel);
        // Adapters are only set once the background load finishes, so a non-null adapter marks the
        // list as loaded.
        waitFor(() -> models.getAdapter() != null);
        models.setSelection(model);
        select.findViewById(R.id.btnOK).performClick();
        // next waits for the intent SelectModel started and builds the screen from it, as the
        // system would.
        BaseInfoActivity activity = next(select, BaseInfoActivity.class);
        Spinner pos = activity.findViewById(R.id.ddlPO);
        waitFor(() -> pos.getAdapter() != null);
        return activity;
    }

    @Test
    public void okOpensScanWithPoSkuContainerAndRecordedSerials() throws Exception {
        WebService service = new WebService(app);
        // Two serials are recorded for PO-1002 before the screen opens; the server answers with
        // its running count, "success: 1" then "success: 2".
        assertEquals("success: 1", service.writeLogByWebService("bob,,PO-1002,H02240619IU8001,C-1,AX-100,101,AX100-BLK"));
        assertEquals("success: 2", service.writeLogByWebService("bob,,PO-1002,H02240619IU8002,C-1,AX-100,101,AX100-BLK"));
        BaseInfoActivity activity = open("1", 0);
        Spinner pos = activity.findViewById(R.id.ddlPO);
        Spinner skus = activity.findViewById(R.id.ddlSKU);
        assertEquals("AX-100", ((TextView) activity.findViewById(R.id.txtModel)).getText().toString());
        // The first model of customer 1 has two POs in data.txt.
        assertEquals(2, pos.getAdapter().getCount());
        assertEquals("AX100-WHT", skus.getAdapter().getItem(1));

        // The second PO, PO-1002, is the one holding the two serials recorded above.
        pos.setSelection(1);
        skus.setSelection(1);
        ((EditText) activity.findViewById(R.id.txtContainer)).setText("C-42");
        activity.findViewById(R.id.btnOK).performClick();
        ScanActivity scan = next(activity, ScanActivity.class);
        // On OK the screen loads the PO's recorded serials into Utility, so scanning starts from a
        // count of 2, not 0.
        assertEquals(2, Utility.TotalScanned);
        assertTrue(Utility.SerialNumScanned.contains("H02240619IU8002"));
        assertEquals("PO-1002", scan.getIntent().getStringExtra("PO"));
        assertEquals("AX100-WHT", scan.getIntent().getStringExtra("SKU"));
        // The model ID travels as an int extra, although Dict keeps it as text.
        assertEquals(101, scan.getIntent().getIntExtra("ModelID", 0));
        assertEquals("C-42", ((EditText) scan.findViewById(R.id.txtContainer)).getText().toString());

        // A new BaseInfoActivity shows the container typed last, so the value is kept between
        // screens.
        BaseInfoActivity again = Robolectric.setupActivity(BaseInfoActivity.class);
        assertEquals("C-42", ((EditText) again.findViewById(R.id.txtContainer)).getText().toString());
    }

    @Test
    public void emptyContainerOrListsAreRefused() throws Exception {
        BaseInfoActivity activity = open("1", 0);
        // With no container typed, the container message comes first, before any list check.
        activity.findViewById(R.id.btnOK).performClick();
        assertEquals(app.getString(R.string.please_enter_cabinet_number), ShadowToast.getTextOfLatestToast());

        // The lists of the model before are still held while this screen's own lists load.
        BaseInfoActivity loading = Robolectric.buildActivity(BaseInfoActivity.class).create().get();
        // Only create() has run, so this screen's own loads have not reported back yet.
        loading.findViewById(R.id.btnOK).performClick();
        assertEquals(app.getString(R.string.sku_po_no_empty), ShadowToast.getTextOfLatestToast());

        // Customer 2's first model has no PO, so OK is refused even with a container filled in.
        BaseInfoActivity noPo = open("2", 0);
        ((EditText) noPo.findViewById(R.id.txtContainer)).setText("C-42");
        noPo.findViewById(R.id.btnOK).performClick();
        assertEquals(app.getString(R.string.sku_po_no_empty), ShadowToast.getTextOfLatestToast());
        // Neither refused screen started another activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(shadowOf(noPo).getNextStartedActivity());
    }

    @Test
    public void okWhileServerIsUnreachableIsRefused() throws Exception {
        CommonAPI.saveCustomer(app, "1");
        // No SelectModel runs in this test, so the model is set directly. arrPO is set to an empty
        // list so that waiting for null proves the failed load cleared it.
        SelectModel.ModelID = "101";
        Utility.arrPO = new ArrayList<>();
        server.stop();
        BaseInfoActivity activity = Robolectric.setupActivity(BaseInfoActivity.class);
        // With the server stopped, the screen's PO load ends by setting arrPO to null.
        waitFor(() -> Utility.arrPO == null);
        // The sleep and the extra looper pass let any callbacks still queued finish before OK is
        // pressed.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.txtContainer)).setText("C-42");
        activity.findViewById(R.id.btnOK).performClick();
        assertEquals(app.getString(R.string.sku_po_no_empty), ShadowToast.getTextOfLatestToast());
    }
}
