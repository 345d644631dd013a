/*
 * Loads the customer list from WebService on a background thread and delivers it to the registered
 * listener on the main thread. The listener must be set before the task finishes, since
 * onPostExecute calls it directly.
 */
package com.jalsadex.umsshipforprocraft.anyStask;

import android.content.Context;
import android.os.AsyncTask;

import com.jalsadex.umsshipforprocraft.common.Customer;
import com.jalsadex.umsshipforprocraft.common.WebService;

import java.util.ArrayList;

public class GetCustomerTask extends AsyncTask<Void, Void, ArrayList<Customer>> {
    Context context;
    OnResultListner onResultListner;
    public GetCustomerTask(Context context){
        this.context=context;
    }
    @Override
    protected void onPostExecute(ArrayList<Customer> customerArrayList) {
        this.onResultListner.onResult(customerArrayList);
        super.onPostExecute(customerArrayList);
    }

    public void setOnResultListner(OnResultListner onResultListner){
        this.onResultListner=onResultListner;
    }
    @Override
    protected ArrayList<Customer> doInBackground(Void... params) {
        // A new WebService is built for each run from the context passed to the constructor.
        WebService webservice = new WebService(context);
        ArrayList<Customer> customers = webservice.getCustomerList();
        return customers;
    }
    public interface OnResultListner{
        public void onResult(ArrayList<Customer> customerArrayList);
    }
}
