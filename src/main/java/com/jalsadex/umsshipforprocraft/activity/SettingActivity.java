/*
 * Lets the user enter the server address, checks it over the network, and stores it only when the
 * check succeeds. The field starts with the saved address and shows the default address as hint.
 * On submit, VerifyAddrAsyntask requests the typed address; a non-null reply saves it through
 * CommonAPI, returns RESULT_OK and closes the screen, while a null reply shows an error toast and
 * keeps the screen open.
 */
package com.jalsadex.umsshipforprocraft.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsadex.umsshipforprocraft.R;
import com.jalsadex.umsshipforprocraft.anyStask.VerifyAddrAsyntask;
import com.jalsadex.umsshipforprocraft.common.CommonAPI;
import com.jalsadex.umsshipforprocraft.common.Customer;

import java.util.ArrayList;

public class SettingActivity extends Activity {

    Context context;
	private TextView tvVersion;
	private Button btnSubmit;
	private EditText edtNetAddr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        context=this;
		setContentView(R.layout.activity_setting);
		edtNetAddr = findViewById(R.id.edt_server_addr);
		btnSubmit = findViewById(R.id.btn_submit);
		tvVersion = findViewById(R.id.tv_version);
		edtNetAddr.setText(CommonAPI.getNetAddr(this));
		edtNetAddr.setHint(CommonAPI.defaultNetAddr);
		tvVersion.setText(getVersionName());
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Captured before the request, so the saved value is exactly the one that was
				// verified even if the field is edited while the request runs.
				final String serverAddr = edtNetAddr.getText().toString();
				VerifyAddrAsyntask asyntask = new VerifyAddrAsyntask();
				asyntask.execute(serverAddr);
				asyntask.setOnResultListner(new VerifyAddrAsyntask.OnResultListner() {
					@Override
					public void onResult(String result) {
						// Any non-null reply, even an empty string, counts as a working address.
						if(result!=null){
							CommonAPI.saveNetAddr(context, serverAddr);
							Intent intent = new Intent();
							setResult(RESULT_OK, intent);
							finish();
						}else{
							Toast.makeText(context, R.string.server_address_error, Toast.LENGTH_SHORT).show();
						}
					}
				});
				return;
			}
		});
	}

	/**
	 * Returns this package's versionName, or an empty string when the package lookup throws.
	 */
	public String getVersionName() {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名
		PackageInfo packInfo;
		String version = "";
		try {
			// GET_ACTIVITIES also loads activity info, though only versionName is read here.
			packInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();

		}

		return version;
	}

    /**
     * Shows each Customer's name as a spinner row from item_spinner, inflating a new view per call
     * and using positions as ids.
     */
    class CustomerAdapter extends BaseAdapter {
        ArrayList<Customer> dataList;
        public CustomerAdapter(ArrayList<Customer> dataList){
            this.dataList=dataList;
        }
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.item_spinner, null);
            TextView spinnerText = view.findViewById(R.id.spinner_item_text);
            if(dataList.get(position)!=null){
                spinnerText.setText(dataList.get(position).getCustomerName());
            }
            return view;
        }
    }
}
