/*
 * Tests WebService against the test server. A serial counts as existing only after
 * writeLogByWebService records it. addRecordsFromCSV uploads ZorroLog/BackUp.csv from external
 * storage, then deletes the file, or keeps it under a name with 14 digits added when an upload is
 * refused. pingHost tells a reachable host from one that does not resolve.
 */
package com.jalsadex.umsshipforprocraft;

import static org.junit.Assert.*;

import android.os.Environment;

import com.jalsadex.umsshipforprocraft.common.WebService;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class WebServiceTest extends AppTestCase {

    @Test
    public void serialExistsOnlyOnceRecorded() {
        WebService service = new WebService(app);
        assertFalse(service.isSerialNumExist("H02240619IU8500"));
        // The record has eight comma-separated fields, with the second left empty.
        assertEquals("success: 1", service.writeLogByWebService("alice,,PO-1001,H02240619IU8500,C-1,AX-100,101,AX100-BLK"));
        assertTrue(service.isSerialNumExist("H02240619IU8500"));
    }

    @Test
    public void backupIsUploadedThenDeletedOrKeptUnderNewName() throws Exception {
        WebService service = new WebService(app);
        // With no backup file present, the call reports success.
        assertTrue(service.addRecordsFromCSV());

        File folder = new File(Environment.getExternalStorageDirectory(), "ZorroLog");
        folder.mkdirs();
        File backup = new File(folder, "BackUp.csv");
        Files.writeString(backup.toPath(), " alice,,PO-1001,H02240619IU8600,C-1,AX-100,101,AX100-BLK \n"
                + "alice,,PO-1001,H02240619IU8601,C-1,AX-100,101,AX100-BLK\n");
        assertTrue(service.addRecordsFromCSV());
        assertFalse(backup.exists());
        assertTrue(service.isSerialNumExist("H02240619IU8601"));

        Files.writeString(backup.toPath(), "alice,,PO-1001,H02240619IU8601,C-1,AX-100,101,AX100-BLK\n");
        // H02240619IU8601 was recorded just above, so this upload is refused: false is returned
        // and the file is renamed, not deleted.
        assertFalse(service.addRecordsFromCSV());
        assertFalse(backup.exists());
        assertEquals(1, folder.list((dir, name) -> name.matches("BackUp\\d{14}\\.csv")).length);
    }

    @Test
    public void pingTellsReachableHostFromUnknownName() {
        assertTrue(WebService.pingHost("127.0.0.1"));
        assertFalse(WebService.pingHost("no-such-host.invalid"));
    }
}
