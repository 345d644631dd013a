/*
 * Requests the URL given as the first execute() argument through HttpUtils.getStringByUrl and
 * passes the reply string to the listener on the main thread. SettingActivity treats a non-null
 * reply as a reachable server.
 */
package com.jalsadex.umsshipforprocraft.anyStask;

import android.os.AsyncTask;

import com.jalsadex.umsshipforprocraft.common.HttpUtils;

public class VerifyAddrAsyntask extends AsyncTask<String, Void, String>{
    OnResultListner onResultListner;
    @Override
    protected String doInBackground(String... params) {
        // Only params[0] is used; any further arguments are ignored.
        return new HttpUtils().getStringByUrl(params[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        onResultListner.onResult(result);
        super.onPostExecute(result);
    }

    public void setOnResultListner(OnResultListner onResultListner){
        this.onResultListner=onResultListner;
    }
    public interface OnResultListner{
        public void onResult(String result);
    }
}
