/*
 * Fetches the Dict list for one customer id from WebService.GetModelSkinNumberByCustomerID in the
 * background and passes it, as returned, to the listener on the main thread. SelectModel uses it
 * to fill its model spinner and sets the listener just after execute().
 */
package com.jalsadex.umsshipforprocraft.anyStask;

import android.content.Context;
import android.os.AsyncTask;

import com.jalsadex.umsshipforprocraft.common.Dict;
import com.jalsadex.umsshipforprocraft.common.WebService;

import java.util.ArrayList;

public class SimpleAynstask extends AsyncTask<Void, Void, ArrayList<Dict>> {
    private Context context;
    private int customerId;
    private OnResultListner onResultListner;
    /**
     * The customer id is fixed at construction, so each run queries only that id.
     */
    public SimpleAynstask(Context context,int customerId){
        this.context=context;
        this.customerId=customerId;
    }
    @Override
    protected void onPostExecute(ArrayList<Dict> dicts) {
        onResultListner.onResult(dicts);
        super.onPostExecute(dicts);
    }

    public void setOnResultListner(OnResultListner onResultListner){
        this.onResultListner=onResultListner;
    }
    @Override
    protected ArrayList<Dict> doInBackground(Void... params) {
        WebService api = new WebService(context);
        ArrayList<Dict> dicts = api.GetModelSkinNumberByCustomerID(customerId);
        return dicts;
    }
    public interface OnResultListner{
        public void onResult(ArrayList<Dict> dicts);
    }
}
