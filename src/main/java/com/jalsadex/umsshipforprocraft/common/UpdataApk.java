/*
 * Checks the server for a newer build and offers it. checkOutApk runs GetApkUpdateAsync on the
 * saved server address plus UPDATE_PATH. Its listener parses the JSON answer and compares
 * versionCode with the installed one. Only when the server's code is higher does it show a dialog,
 * whose Yes hands apkUrl to the system with ACTION_VIEW. The dialog is built on the stored
 * context, so it must be one that can show windows, such as an activity.
 */
package com.jalsadex.umsshipforprocraft.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.jalsadex.umsshipforprocraft.R;
import com.jalsadex.umsshipforprocraft.anyStask.GetApkUpdateAsync;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 软件升级: asks the server for the latest version and offers a newer one.
 */
public class UpdataApk {
    /** The update info under the server address: versionCode, versionName and apkUrl as JSON. */
    public static final String UPDATE_PATH = "apk/update.json";
    private final Context context;

    public UpdataApk(Context context) {
        this.context = context;
    }

    public static String getHtml(String url) {
        // Gives "" rather than null when the request fails.
        return CommonAPI.GetCommonAPIInstance().GetStringByUrl(url);
    }

    public void checkOutApk() {
        GetApkUpdateAsync task = new GetApkUpdateAsync();
        task.setOnReturnListener(new GetApkUpdateAsync.OnReturnListener() {
            @Override
            public void onReturn(String result) {
                try {
                    // Empty or non-JSON text, or a missing key, throws JSONException, which is
                    // only logged, so no dialog appears.
                    JSONObject update = new JSONObject(result);
                    int installed = context.getPackageManager()
                            .getPackageInfo(context.getPackageName(), 0).versionCode;
                    // Example: the server says 2 and version 1 is installed, so the dialog shows;
                    // when both are 1, nothing is shown, as sameVersionOnServerShowsNoDialog
                    // checks.
                    if (update.getInt("versionCode") > installed) {
                        showUpdateDialog(update.getString("versionName"), update.getString("apkUrl"));
                    }
                } catch (JSONException | PackageManager.NameNotFoundException e) {
                    Log.e("UpdataApk", "no update info: " + e);
                }
            }
        });
        // The address is read when the check starts, so a changed server address applies to the
        // next check.
        task.execute(CommonAPI.getNetAddr(context) + UPDATE_PATH);
    }

    private void showUpdateDialog(String versionName, final String apkUrl) {
        // The message is update_message formatted with the server's versionName, e.g. "1.1".
        new AlertDialog.Builder(context)
                .setIcon(R.mipmap.ums_dialog)
                .setTitle(R.string.update_title)
                .setMessage(context.getString(R.string.update_message, versionName))
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The URL is passed unchanged, so the server decides where the build is
                        // fetched from; the No button only closes the dialog.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }
}
