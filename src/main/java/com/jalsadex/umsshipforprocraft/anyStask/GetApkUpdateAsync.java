/*
 * Fetches text from a URL off the main thread through UpdataApk.getHtml and hands the result to
 * the listener on the main thread; a null URL gives an empty string and makes no request.
 */
package com.jalsadex.umsshipforprocraft.anyStask;

import android.os.AsyncTask;
import android.util.Log;

import com.jalsadex.umsshipforprocraft.common.UpdataApk;

public class GetApkUpdateAsync extends AsyncTask<String, Void, String> {

    private OnReturnListener onReturnListener;

    @Override
    protected String doInBackground(String... params) {
        if (params[0] != null) {
            Log.e("apkUpdate:　", "apkUrlTest json = " + params[0]);
            return UpdataApk.getHtml(params[0]);
        }
        return "";
    }

    @Override
    protected void onPostExecute(String result) {
        onReturnListener.onReturn(result);
    }

    /**
     * Left empty; after cancel() the listener is not called, because AsyncTask skips onPostExecute
     * for cancelled tasks.
     */
    @Override
    protected void onCancelled() {
    }

    public void setOnReturnListener(OnReturnListener OnReturnListener) {
        this.onReturnListener = OnReturnListener;
    }

    public interface OnReturnListener {
        public void onReturn(String result);
    }
}
