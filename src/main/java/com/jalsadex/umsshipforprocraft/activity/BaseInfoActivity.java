/*
 * Collects a container number and a PO and SKU choice for the model picked in SelectModel, then
 * opens ScanActivity with them. onCreate starts a worker thread that loads the SKU and PO lists
 * from WebService into static Utility fields and posts a message after each one. A Handler on the
 * main thread then binds whichever list arrived to its spinner. The OK button checks that both
 * lists and both selections exist and that a container number was entered, and it saves that
 * number. On another thread it then reloads the PO's already scanned serial numbers into Utility
 * and starts the scan screen.
 */
package com.jalsadex.umsshipforprocraft.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsadex.umsshipforprocraft.R;
import com.jalsadex.umsshipforprocraft.common.CommonAPI;
import com.jalsadex.umsshipforprocraft.common.Utility;
import com.jalsadex.umsshipforprocraft.common.WebService;

import java.util.List;

/**
 * 箱单基本信息
 */
public class BaseInfoActivity extends Activity {

	private static final int MSG_PO_FAILURE = 0; // PO消息失败返回
	private static final int MSG_PO_SUCCESS = 1; // PO消息成功返回
	private static final int MSG_SKU_SUCCESS = 2; // SKU消息成功返回
	private Utility util;
	/**
	 * Both fields start with these values, but onCreate replaces them from SelectModel before any
	 * use.
	 */
	private int ModelID = 121;
	private String ModelName = "Zorro";
	public static String SKU = "";
	private TextView txtModel;
	private Button btnOK;
	private EditText txtContainer;
	public static String userName; // 用户中文名
	public static String userID; // 加密后的用户ID
	SharedPreferences share; // 保存上次输入的数据
	Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		context=this;
		// requestFeature必须放在setContentView之前
		final Window window = getWindow();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_info);
		
		final Spinner ddlPo = findViewById(R.id.ddlPO);
		final Spinner ddlSKU = findViewById(R.id.ddlSKU);
		btnOK = findViewById(R.id.btnOK);
		txtContainer = findViewById(R.id.txtContainer);
		txtModel = findViewById(R.id.txtModel);
		util = new Utility(this);
		share = getSharedPreferences("perference", MODE_PRIVATE);
		// Integer.parseInt throws NumberFormatException when SelectModel.ModelID is null or not a
		// decimal integer, so SelectModel must set it before this activity starts.
		ModelID = Integer.parseInt(SelectModel.ModelID);
		ModelName = SelectModel.ModelName;
		if (ModelName == null) {
			txtModel.setText(R.string.no_model_select);
		} else {
			txtModel.setText(ModelName);
		}
		// 设置文本初始化
		txtContainer.setText(share.getString("container", ""));
		if (ModelName != null) {
			txtModel.setText(ModelName);
		}
                
		
		//version no
		TextView versionName = findViewById(R.id.versionName);

		versionName.setText(CommonAPI.getVersion(context));
		
		// 获取PO和SKU后刷新下拉框
		final Handler myHandler = new Handler() {
			// The Handler is created on the main thread, so handleMessage runs there and may set
			// spinner adapters even though the messages come from the worker thread.
			public void handleMessage(Message msg) {
				switch (msg.what) {
				
				// A null list leaves the spinner with whatever adapter it already had.
				case MSG_PO_SUCCESS:
					if (Utility.arrPO == null) { // 服务器无响应
						break;
					}
					// 显示PO信息
					ArrayAdapter<String> adapterPO = new ArrayAdapter<String>(
							BaseInfoActivity.this, R.layout.myspinner, Utility.arrPO);
					// 设置弹出的风格
					adapterPO
							.setDropDownViewResource(R.layout.spinner_dropdown_item_print);
					ddlPo.setAdapter(adapterPO);
					break;
					
				case MSG_SKU_SUCCESS:
					if (Utility.arrSKU == null) { // 服务器无响应
						break;
					}
					// 显示SKU的信息
					ArrayAdapter<String> adapterSKU = new ArrayAdapter<String>(
							BaseInfoActivity.this, R.layout.myspinner, Utility.arrSKU);
					// 设置弹出的风格
					adapterSKU.setDropDownViewResource(R.layout.spinner_dropdown_item_print);
					ddlSKU.setAdapter(adapterSKU);
					break;
				}
				super.handleMessage(msg);
			}
		};
		// SKU is fetched and posted before PO, so the SKU spinner can fill first; both calls use
		// the ModelID read from SelectModel above.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 获取SKU消息
				WebService ws = new WebService(context);
				Utility.arrSKU = ws.getSKUByModelID(ModelID);
				myHandler.obtainMessage(MSG_SKU_SUCCESS).sendToTarget();
				// 获取PO消息
				Utility.arrPO = ws.getPOByModelID(ModelID);
				myHandler.obtainMessage(MSG_PO_SUCCESS).sendToTarget();
			}
		}).start();

		btnOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//震动
				CommonAPI.GetCommonAPIInstance().ClickVibrate(BaseInfoActivity.this);
				// The check reads the static lists, so a click before the worker thread has filled
				// them only shows the toast.
				if (Utility.arrSKU == null || Utility.arrSKU.size() < 1 ||
					Utility.arrPO == null || Utility.arrPO.size() < 1 ||
					ddlPo.getSelectedItem() == null || ddlSKU.getSelectedItem() == null) {
					Toast.makeText(context,
							R.string.sku_po_no_empty, Toast.LENGTH_LONG).show();
				} else {
					// 获取PO和SKU的信息
					final String PO = ddlPo.getSelectedItem().toString().trim();
					// This local SKU shadows the static field of the same name, which this
					// listener leaves unchanged.
					final String SKU = ddlSKU.getSelectedItem().toString().trim();
					final String container = txtContainer.getText().toString()
							.trim();
					if (container.length() == 0) {
						Toast.makeText(BaseInfoActivity.this,
								R.string.please_enter_cabinet_number, Toast.LENGTH_SHORT).show();
						util.vibrate();
						txtContainer.requestFocus();
						return;
					} else {
						// 保存柜号到本地缓存
						SharedPreferences.Editor edit = share.edit();
						edit.putString("container", txtContainer.getText()
								.toString());
						// commit writes synchronously, so the number is stored before the scan
						// screen opens, and onCreate reads it back into txtContainer next time.
						edit.commit();
					}
					// 获取该PO下已经扫描的条码
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								util.resetCache();
								WebService ws = new WebService(BaseInfoActivity.this.context);
								List<String> lst = ws.getScannedSNByPO(PO);
								// addAll appends the PO's scanned serial numbers to
								// Utility.SerialNumScanned, and TotalScanned is then taken as that
								// list's size.
								Utility.SerialNumScanned.addAll(lst);
								Utility.TotalScanned = Utility.SerialNumScanned
										.size();
								// 转到扫描页面
								Intent intent = new Intent(BaseInfoActivity.this,
										ScanActivity.class);
								intent.putExtra("PO", PO);
								intent.putExtra("SKU", SKU);
								intent.putExtra("container", container);
								intent.putExtra("ModelID", ModelID);
								intent.putExtra("ModelName", ModelName);
								startActivity(intent);
							} catch (Exception e) {
								// An exception from the reset, the web call or the intent ends up
								// here, where the user gets a notification and stays on this
								// screen.
								util.setNotification(getResources().getString(
										R.string.scan_serial_number_fail_load), false);
							}
						}
					}).start();
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.base_info, menu);
		return true;
	}
}
