/*
 * Lets the user pick a model for the stored customer before moving on to BaseInfoActivity. On
 * creation it reads the customer id and, if there is one, starts SimpleAynstask, whose result list
 * fills the spinner through DictAdapter. Confirming copies the chosen Dict's id and name into the
 * static fields and opens the next screen. The back key opens an exit dialog, and its settings
 * choice runs SettingActivity for a result; a RESULT_OK return sends the user to LoginActivity and
 * closes this screen.
 */
package com.jalsadex.umsshipforprocraft.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsadex.umsshipforprocraft.R;
import com.jalsadex.umsshipforprocraft.anyStask.SimpleAynstask;
import com.jalsadex.umsshipforprocraft.common.CommonAPI;
import com.jalsadex.umsshipforprocraft.common.Dict;

import java.util.ArrayList;

public class SelectModel extends Activity {
	private Context context;
	private Spinner ddlModel;
	private Button btnOK;

	/**
	 * Static, so the last confirmed choice outlives this activity instance for the whole process;
	 * set only in the OK button handler, just before BaseInfoActivity starts.
	 */
	public static String ModelID;// the ModelID choosed
	public static String ModelName;// the Modelname choosed
	int customerId = 19;
	/**
	 * Links the settings request made in showSetDialog to the check in onActivityResult.
	 */
	public static int REQUESTCODE_SETTING = 4;
	private static final int MSG_SUCCESS = 0;
	/**
	 * Time of the last back press that opened the exit dialog; starting at zero means the first
	 * press always opens it.
	 */
	private long exitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();

		context = this;
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_select_model);
		ddlModel = findViewById(R.id.ddlModel);
		btnOK = findViewById(R.id.btnOK);

		String cusid = CommonAPI.getCustomer(context);
		TextView vname = findViewById(R.id.versionName);
		vname.setText(CommonAPI.getVersion(context));
		// Without a stored customer no model list is loaded, so the spinner stays empty and OK
		// only shows the select-model toast.
		if (cusid != null) {
			// An id string that is not a number makes Integer.parseInt throw here during onCreate.
			customerId = Integer.parseInt(cusid);
			init();
		} else {
			Toast.makeText(context, R.string.please_choose_customer, Toast.LENGTH_SHORT).show();
		}

		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getSelectedItem is null while the list is still loading or if it came back
				// empty.
				if (ddlModel.getSelectedItem() != null) {
					String modelId = ((Dict) ddlModel.getSelectedItem())
							.getModelId();
					ModelName = ((Dict) ddlModel.getSelectedItem())
							.getModelName();// public modelname
					ModelID = modelId;// public modelID
					Intent intent = new Intent(SelectModel.this,
							BaseInfoActivity.class);
					startActivity(intent);
				} else {
					Toast.makeText(SelectModel.this, R.string.please_select_model,
							Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	public void init() {
		SimpleAynstask aynstask = new SimpleAynstask(context, customerId);
		aynstask.execute();
		// The listener is set after execute(), which still takes effect because onPostExecute is
		// posted to the main thread and cannot run before this method returns.
		aynstask.setOnResultListner(new SimpleAynstask.OnResultListner() {
			@Override
			public void onResult(ArrayList<Dict> result) {
				DictAdapter adapter = new DictAdapter(result);
				ddlModel.setAdapter(adapter);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.select_model, menu);
		return true;
	}

    /**
     * Shows each Dict's model name as a spinner row; item ids are just positions.
     */
    class DictAdapter extends BaseAdapter{
        ArrayList<Dict> dataList;
        public DictAdapter(ArrayList<Dict> dataList){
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
            // A fresh row is inflated on every call and convertView is not reused; a null entry
            // keeps the layout's default text.
            View view = getLayoutInflater().inflate(R.layout.myspinner, null);
            TextView spinnerText = view.findViewById(R.id.spinner_item_text);
            if(dataList.get(position)!=null){
                spinnerText.setText(dataList.get(position).getModelName());
            }
            return view;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10000 ms opens the dialog and stores 10000; another at 11500 ms
            // is within 2000 ms, so the default back handling runs, while one at 12500 ms opens
            // the dialog again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
            	showSetDialog(context);
                exitTime = System.currentTimeMillis();
            } else {
            	return super.onKeyDown(keyCode, event);
            }
            // Returning false without calling super keeps the activity open after the dialog is
            // shown.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

	private void showSetDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.mipmap.ums_dialog);
		builder.setTitle(R.string.notify_title);
		builder.setMessage(R.string.sure_drop_out_soft);
		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				SelectModel.this.finish();
				// Ends the whole process, not just this screen.
				System.exit(0);
			}
		});
		builder.setNeutralButton(R.string.no, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(R.string.setParamer, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The result comes back through onActivityResult with this request code.
				startActivityForResult(new Intent(SelectModel.this, SettingActivity.class),REQUESTCODE_SETTING);
			}
		});
		builder.show();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Backing out of SettingActivity gives RESULT_CANCELED, so the user stays on this screen.
		if(resultCode!=RESULT_OK){
			return;
		}
		if(requestCode==REQUESTCODE_SETTING){
			// A newly saved server address sends the user back to login, and this screen is
			// finished so the back key does not return to it.
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			this.finish();
		}
	}
}
