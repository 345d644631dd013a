package com.jalsadex.umsshipforprocraft.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.os.Vibrator;

import com.jalsadex.umsshipforprocraft.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The shipment being scanned (POs, SKUs, the serials counted for the current PO), the local log
 * files under ZorroLog on external storage, and the operator's notifications.
 */
public class Utility {
    public static List<String> arrPO = new ArrayList<String>();
    public static List<String> arrSKU = new ArrayList<String>();
    /** The serials counted for the current PO; also the upload lock, so never replaced. */
    public static final Set<String> SerialNumScanned = Collections.synchronizedSet(new HashSet<String>());
    public static int TotalScanned = 0;

    private static final String CHANNEL_ID = "scan";
    private static final int NOTIFICATION_ID = 1;
    private final Context context;

    public Utility(Context context) {
        this.context = context;
    }

    public void resetCache() {
        SerialNumScanned.clear();
        TotalScanned = 0;
    }

    /** Writes a line of the time and the text to ZorroLog/fileName. */
    public static void writeCsvLogLocally(String fileName, boolean append, String text) throws IOException {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        writeLine(fileName, append, time + "," + text);
    }

    /** Appends a line to ZorroLog/TimeSpan.csv. */
    public static void WriteTimeSpan(String line) throws IOException {
        writeLine("TimeSpan.csv", true, line);
    }

    private static void writeLine(String fileName, boolean append, String line) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "ZorroLog");
        folder.mkdirs();
        FileWriter writer = new FileWriter(new File(folder, fileName), append);
        try {
            writer.write(line + "\n");
        } finally {
            writer.close();
        }
    }

    /** Shows the text in the status bar, with a success or an error icon. */
    public void setNotification(String text, boolean success) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(success ? android.R.drawable.stat_sys_upload_done
                        : android.R.drawable.stat_notify_error)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }

    /** A long vibration, for errors. */
    public void vibrate() {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500);
    }
}
