/*
 * Scans serial numbers for the PO, container and model passed in the starting Intent, checks their
 * format and uploads each new one as a comma-separated record through WebService. validateSN runs
 * from the OK button, from the keyboard Done or Enter action, or when scanned text ends in a line
 * break. It rejects empty, malformed or already-recorded codes on the UI thread and hands each new
 * code to a worker thread. The worker locks the shared Utility.SerialNumScanned set and uploads
 * the record; on a "success:" reply it adds the code, raises Utility.TotalScanned and keeps the
 * server's count in scanCount. Results return to the UI thread as Handler messages, and each
 * message code selects the status text, vibration and notification.
 */
package com.jalsadex.umsshipforprocraft.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalsadex.umsshipforprocraft.R;
import com.jalsadex.umsshipforprocraft.common.CommonAPI;
import com.jalsadex.umsshipforprocraft.common.Utility;
import com.jalsadex.umsshipforprocraft.common.WebService;

import java.io.IOException;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * onCreate reads PO, SKU, container, ModelID and ModelName from the Intent extras without a null
 * check, so the starting Intent has to carry an extras Bundle.
 */
public class ScanActivity extends Activity {

    /**
     * Codes the worker thread posts to myHandler; each case in handleMessage turns one of them
     * into status text, vibration and a notification.
     */
    private static final int MSG_FAIL = 0;
    private static final int MSG_SUCESS = 1;
    private static final int MSG_ING = 2; // 正在處理中
    private static final int MSG_REPEAT = 3; // 重复出货

    private static final int MSG_LOG = 4; // 写日志
    private static final int MSG_ERROR = 5;
    private static final int MSG_SAVEEXCEPTION = 6;

    /**
     * Prefix of a successful upload reply. The text after it is trimmed and parsed as the server's
     * scan count, so "success: 42" gives 42.
     */
    private static final String Success = "success:"; // 接口返回
    /**
     * Count shown by updateTxtPO. onCreate seeds it from Utility.TotalScanned, and each successful
     * upload replaces it with the server's count. Because it is static, it outlives this activity
     * instance; the worker thread writes it and the UI thread reads it.
     */
    private static int scanCount;
    private TextView txtMsg;
    private EditText txtSN;
    private TextView txtPO;
    private TextView txtTotal;
    private TextView txtContainer;
    private Button btnOK;
    private Button btnBack;
    /**
     * Shipment values copied from the Intent extras in onCreate; every upload record joins them
     * with the scanned SN.
     */
    private String PO;
    private String SKU;
    private String container;
    private String ModelName;
    private int ModelID;
    /**
     * Login ID from CommonAPI.GetLoginID; it becomes the first field of every upload record.
     */
    private String UserID;
    Context context;

    /**
     * Built in onCreate on the UI thread, so handleMessage runs there; the upload thread only
     * posts messages and never touches views itself.
     */
    private Handler myHandler;
    /**
     * Supplies the vibrate and setNotification calls used by every success and error path.
     */
    private Utility util;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept so the worker thread can build a WebService with it and so CommonAPI.getVersion has
        // a Context.
        context = this;
        Window window = getWindow();
        // Android requires window features to be requested before content is set, so this call
        // comes ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the display on for the whole scanning session.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 检查是否已登入
        UserID = CommonAPI.GetLoginID(this);
        // A missing login ("null" when none was ever stored) starts LoginActivity and finishes
        // this activity, so no record is uploaded without a user.
        if (UserID == null || UserID.length() == 0 || UserID.equals("null")) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }

        // finish() only asks for the activity to close; onCreate still runs to its end from here.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scan);

        util = new Utility(this);
        txtMsg = findViewById(R.id.txtMsg);
        txtSN = findViewById(R.id.txtSN);
        txtPO = findViewById(R.id.txtPO);
        txtTotal = findViewById(R.id.txtTotal);

        txtContainer = findViewById(R.id.txtContainer);
        btnOK = findViewById(R.id.btnOK);
        btnBack = findViewById(R.id.btnBack);

        // Puts keyboard and scanner input straight into the SN field when the screen opens.
        txtSN.setFocusable(true);
        txtSN.requestFocus();

        // A missing extras Bundle makes the getString calls below throw.
        Bundle b = this.getIntent().getExtras();

        PO = b.getString("PO");
        SKU = b.getString("SKU");
        container = b.getString("container");
        // Bundle.getInt returns 0 when ModelID is absent, and that 0 would then be sent in every
        // record.
        ModelID = b.getInt("ModelID");
        ModelName = b.getString("ModelName");

        String poNumber = this.getResources().getString(R.string.po_number);
        String strPO = poNumber + " " + PO;
        txtPO.setText(strPO);

        // Seeds the static count from the running total so the label shows the session total
        // before any upload replies.
        scanCount = Utility.TotalScanned;
        String scanQuantity = this.getResources().getString(R.string.scan_quantity);
        String strTotal = scanQuantity +" "+ Utility.TotalScanned;
        txtTotal.setText(strTotal);
        Log.e("dev1",scanQuantity +" "+ Utility.TotalScanned);
        txtContainer.setText(container);
        txtMsg.setText(R.string.please_scan_or_input_code);
        TextView version = findViewById(R.id.versionName);
        version.setText(CommonAPI.getVersion(context));

        // WebService.wifiState is only checked here, and only to warn; scanning and uploading
        // still go ahead.
        if (!WebService.wifiState) {
            // wifi 异常
            txtMsg.setText(R.string.wifi_connect_exception_check_network);
            util.setNotification(getResources().getString(R.string.please_check_wifi_isconnect), false);
        }


        // 按钮点击事件
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gives click feedback before validation, so a tap is felt even when the code is
                // rejected.
                CommonAPI.GetCommonAPIInstance().ClickVibrate(ScanActivity.this);
                validateSN();
            }
        });

        myHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // No default case, so any code without a case here changes nothing on screen.
                switch (msg.what) {
                    case MSG_ING:
                        txtMsg.setText(R.string.please_wait);
                        break;
                    case MSG_SUCESS:
                        // The notification uses the local Utility.TotalScanned, while updateTxtPO
                        // shows scanCount, the server's count. For example, after five uploads in
                        // this session the notification can read 5 while the label reads 42.
                        util.setNotification(getResources().getString(R.string.scan_success_and_current_quantity) + Utility.TotalScanned, true);
                        updateTxtPO();
                        txtMsg.setText(R.string.scan_success);
                        // Focusing and selecting the old code lets the next scan replace it rather
                        // than append to it; every case below ends the same way.
                        txtSN.requestFocus();
                        txtSN.selectAll();
                        break;
                    case MSG_REPEAT:
                        txtMsg.setText(R.string.repeat_scan);
                        util.vibrate();
                        util.setNotification(getResources().getString(R.string.repeat_scan), false);
                        txtSN.requestFocus();
                        txtSN.selectAll();
                        break;
                    case MSG_FAIL:
                        txtMsg.setText(R.string.wifi_connect_exception_check_network);
                        util.vibrate();
                        util.setNotification(getResources().getString(R.string.save_error_please_check_net), false);
                        txtSN.requestFocus();
                        txtSN.selectAll();

                        break;
                    case MSG_ERROR:
                        // msg.obj carries the server reply from a failed upload. An empty or
                        // missing reply falls back to the barcode_error text; otherwise the reply
                        // text is shown as it is.
                        if (msg.obj == null || "".equals(msg.obj.toString()))
                        {
                            txtMsg.setText(R.string.barcode_error);
                            util.setNotification(getResources().getString(R.string.barcode_error), false);
                        }
                        else
                        {
                            txtMsg.setText(msg.obj.toString());
                            util.setNotification(msg.obj.toString(), false);
                        }

                        util.vibrate();
                        txtSN.requestFocus();
                        txtSN.selectAll();
                        break;
                    case MSG_SAVEEXCEPTION:
                        // Sent from the catch block in validateSN's worker when the upload or its
                        // logging throws.
                        txtMsg.setText(R.string.upload_exception);
                        util.vibrate();
                        util.setNotification(getResources().getString(R.string.upload_exception), false);
                        txtSN.requestFocus();
                        txtSN.selectAll();
                        break;
                }
            }
        };

        txtSN.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Triggers on the soft keyboard's Done action or on a hardware Enter key-down; the
                // key-up event is ignored, so one Enter press validates once. Returning true
                // consumes every editor action, including ones not handled here.
                if ((actionId == EditorInfo.IME_ACTION_DONE) || (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN))) {
                    validateSN();
                }

                return true;
            }

        });
        // 输入内容含换行符时进行校验
        txtSN.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lets a scanner that ends its code with CR or LF submit without OK. For example,
                // "A123456B1234\n" has the line feed at index 12, so validateSN runs and its trim
                // drops the line feed. A break at index 0 does not trigger, because indexOf must
                // be greater than 0.
                String value = txtSN.getText().toString();
                if(!value.trim().equals("")&&(value.indexOf("\n")>0|value.indexOf("\r")>0))
                    validateSN();
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen; the static scan state in Utility and scanCount is kept.
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so no menu entries appear.
        return true;
    }

    private boolean isFirst = true;
    private int testCount = 0;

    /**
     * Runs on the UI thread from the button, the editor action or the text watcher, so the same
     * text can arrive more than once. The locked recheck in the worker keeps a code from being
     * uploaded twice.
     */
    private void validateSN() {
        // Clears the last result so a stale success or error is not shown while this code is
        // checked.
        txtMsg.setText("");

        // One uppercase letter, six digits, one letter, four digits: 12 characters, such as
        // "A123456B1234".
        Pattern p = Pattern.compile("[A-Z]\\d{6}[A-Z]\\d{4}");
        // Like p but with two letters in the middle: 13 characters, such as "A123456BC1234".
        Pattern p1 = Pattern.compile("[A-Z]\\d{6}[A-Z][A-Z]\\d{4}");
        // One letter, eight digits, two letters, four digits: 15 characters, such as
        // "A12345678BC1234".
        Pattern p2 = Pattern.compile("[A-Z]\\d{8}[A-Z][A-Z]\\d{4}");
        // Exactly three p2 codes, each followed by ';' (48 characters). Because matches() tests
        // the whole string, a fourth code or a missing final ';' fails.
        Pattern p3 = Pattern.compile("([A-Z]\\d{8}[A-Z][A-Z]\\d{4};){3}");

        // trim strips the CR or LF a scanner appends, along with any spaces, before the empty
        // check and pattern tests.
        final String SN = txtSN.getText().toString().trim();
        if (SN.length() == 0) {
            // 输入值不能为空
            txtMsg.setText(R.string.please_scan_or_input_code);
            util.vibrate();
            util.setNotification(getResources().getString(R.string.please_scan_or_input_code), false);
            txtSN.requestFocus();
            txtSN.selectAll();
            return;
        }

        // Each pattern must match the whole trimmed string, and the letters must be uppercase, so
        // "a123456B1234" is rejected.
        if (!(p.matcher(SN).matches()||p1.matcher(SN).matches()||p2.matcher(SN).matches()||p3.matcher(SN).matches())) {
            // 条码不合法
            Log.i("dev2", "条码不匹配");
            txtMsg.setText(R.string.barcode_error);
            util.vibrate();
            util.setNotification(getResources().getString(R.string.barcode_error), false);
            txtSN.requestFocus();
            txtSN.selectAll();
            return;
        }

        // The field is selected before the upload starts, so a scan arriving during the upload
        // overwrites the code rather than appending to it.
        txtSN.requestFocus();
        txtSN.selectAll();
        // This unlocked check on the UI thread turns away known repeats without a network call;
        // the worker repeats the check under the lock.
        if (!Utility.SerialNumScanned.contains(SN)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Sent before waiting on the lock, so "please wait" appears even while another
                    // scan's upload holds it.
                    myHandler.obtainMessage(MSG_ING).sendToTarget();
                    // Locking the shared set makes uploads from this screen run one at a time;
                    // codes scanned in quick succession queue here in turn.
                    synchronized (Utility.SerialNumScanned) {

                        // For example, user "u1", PO "P1", SN "A123456B1234", container "C1",
                        // model name "M", ModelID 7 and SKU "S" give
                        // "u1,,P1,A123456B1234,C1,M,7,S", with the second field left empty.
                        String record = UserID + ",,"
                                + PO + "," + SN + ","
                                + container + "," + ModelName + ","
                                + ModelID + "," + SKU;
                        Log.e("record: ",record);
                        try {
                            // Appends a trace line for each attempt to shipcutlog.txt; an
                            // IOException here sends the scan to the catch block without an
                            // upload.
                            Utility.writeCsvLogLocally("shipcutlog.txt",true,"SN  " + SN + "   record " + record);
                            // Two triggers for the same SN can both pass the unlocked check before
                            // either upload adds the code; only the first to hold the lock still
                            // finds it missing.
                            if (!Utility.SerialNumScanned.contains(SN)) {
                                Utility.writeCsvLogLocally("shipcutlog.txt",true,"!Utility.SerialNumScanned.contains(SN)");
                                long start = System.currentTimeMillis();
                                // Stays -1 unless the reply starts with the success prefix, so a
                                // reply of "success:-1" is handled the same as a failure.
                                int iScanCount = -1;

                                String result = new WebService(context).writeLogByWebService(record);
                                if(result.startsWith(Success))
                                {
                                    // "success: 42" leaves " 42", which trims to 42. Text that is
                                    // not a number after the prefix throws NumberFormatException,
                                    // which the catch below reports as an upload exception.
                                    iScanCount = Integer.valueOf(result.substring(Success.length(),result.length()).trim());
                                }

                                if (iScanCount != -1)
                                {
                                    Utility.writeCsvLogLocally("shipcutlog.txt",true,"new WebService(context).writeLogByWebService(record)");
                                    long end = System.currentTimeMillis();
                                    // If the set already holds SN at this point, nothing is
                                    // recorded and no message is sent.
                                    if (!Utility.SerialNumScanned.contains(SN)) {
                                        Utility.writeCsvLogLocally("shipcutlog.txt",true,"!Utility.SerialNumScanned.contains(SN)");
                                        Log.e("dev1", "WriteTimeSpan ");
                                        // Covers only the web call, from before the request to
                                        // after the reply; for example, start 1000 and end 1350
                                        // give 350 ms.
                                        long timeSpan = end - start;
                                        Log.w("dev3", String.valueOf(timeSpan));
                                        Utility.WriteTimeSpan(new Date().toGMTString() + "," + String.valueOf(timeSpan));
                                        // The code is added before the success message is posted,
                                        // so a rescan after success is caught as a repeat.
                                        // TotalScanned grows by one locally, while scanCount takes
                                        // the server's figure.
                                        Utility.SerialNumScanned.add(SN);
                                        Utility.TotalScanned = Utility.TotalScanned + 1;
                                        scanCount = iScanCount;
                                        myHandler.obtainMessage(MSG_SUCESS).sendToTarget();
                                    }

                                } else {
                                    // Reached when the reply lacks the success prefix; the reply
                                    // itself goes to MSG_ERROR so the server's text is what the
                                    // user sees.
                                    Utility.writeCsvLogLocally("shipcutlog.txt",true,"存入日志失败");
                                    Log.i("dev2", "存入日志失败");
                                    Message msg = new Message();
                                    msg.what = MSG_ERROR;
                                    msg.obj = result;
                                    myHandler.sendMessage(msg);
                                }
                            }
                        } catch (Exception e) {
                            // The message is posted before logging, so the user is told of the
                            // failure even if writing the log also fails.
                            myHandler.obtainMessage(MSG_SAVEEXCEPTION).sendToTarget();
                            try {
                                Utility.writeCsvLogLocally("shipcutlog.txt",true,e.toString());
                                Utility.writeCsvLogLocally("shipcutlog.txt",true,"RecordDeliveryDataSKU exception " + e.toString());
                            } catch (IOException e1) {
                                // An IOException while logging the exception is only printed, so
                                // the worker ends quietly after the upload-exception message.
                                e1.printStackTrace();
                            }
                        }
                    }
                }
            }).start();

        } else {
            // 重复出货提示
            txtMsg.setText(R.string.repeat_scan);
            // A repeat is reported straight away on the UI thread; no worker thread or web call is
            // started.
            util.vibrate();
            util.setNotification(getResources().getString(R.string.repeat_scan), false);
            txtSN.requestFocus();
            txtSN.selectAll();
        }
    }


    /**
     * Runs on the UI thread from the MSG_SUCESS case. It rewrites the PO label unchanged and shows
     * scanCount, the server's count; the log line prints the local Utility.TotalScanned instead.
     */
    private void updateTxtPO() {
        String poNumber = this.getResources().getString(R.string.po_number);
        String strPO = poNumber + " " + PO;
        txtPO.setText(strPO);
        String scanQuantity = this.getResources().getString(R.string.scan_quantity);
        String strTotal = scanQuantity + " " + scanCount;
        txtTotal.setText(strTotal);
        Log.e("dev1","updateTxtPO"+scanQuantity + Utility.TotalScanned);
    }

    /**
     * Each entry has p2's shape of one letter, eight digits, two letters and four digits, and some
     * end with a space. Because validateSN trims before matching, text with that trailing space
     * still matches p2.
     */
    private String[] testArray = {
            "H02240619IU8312 ",
            "H02240619IU8765 ",
            "H02240619IU8302 ",
            "H02250619IU8456 ",
            "H02230619IU8499 ",
            "H02240619IU8281 ",
            "H02240619IU8291 ",
            "H02240619IU8369 ",
            "H02250619IU8399 ",
            "H02240619IU8299 ",
            "H02240619IU8092 ",
            "H02240619IU8866 ",
            "H02240619IU8393 ",
            "H02230619IU8542 ",
            "H02240619IU8397 ",
            "H02230619IU8502 ",
            "H02240619IU8265 ",
            "H02230619IU8561 ",
            "H02250619IU8452 ",
            "H02240619IU8088 ",
            "H02240619IU8287 ",
            "H02240619IU8308 ",
            "H02240619IU8409 ",
            "H02240619IU8341 ",
            "H02250619IU8403 ",
            "H02240619IU8269 ",
            "H02240619IU8272 ",
            "H02250619IU8512 ",
            "H02240619IU8266 ",
            "H02240619IU8284 ",
            "H02230619IU8463 ",
            "H02240619IU8294 ",
            "H02250619IU8409 ",
            "H02250619IU8398 ",
            "H02240619IU8767 ",
            "H02250619IU8397 ",
            "H02240619IU8297 ",
            "H02230619IU8516 ",
            "H02250619IU8472 ",
            "H02230619IU8490 ",
            "H02240619IU8377 ",
            "H02240619IU8332 ",
            "H02240619IU8116 ",
            "H02230619IU8483 ",
            "H02240619IU8274 ",
            "H02230619IU8546 ",
            "H02250619IU8369 ",
            "H02250619IU8417 ",
            "H02230619IU8624 ",
            "H02250619IU8386 ",
            "H02230619IU8520 ",
            "H02240619IU8990 ",
            "H02240619IU8305 ",
            "H02250619IU8395 ",
            "H02240619IU8320 ",
            "H02240619IU8319 ",
            "H02240619IU8316 ",
            "H02240619IU8280 ",
            "H02230619IU8476 ",
            "H02240619IU8277 ",
            "H02240619IU8314 ",
            "H02240619IU8361 ",
            "H02240619IU8286 ",
            "H02250619IU8379 ",
            "H02240619IU8309 ",
            "H02240619IU8049 ",
            "H02240619IU8285 ",
            "H02250619IU8430 ",
            "H02250619IU8365 ",
            "H02230619IU8449 ",
            "H02230619IU8498 ",
            "H02250619IU8375 ",
            "H02240619IU8307 ",
            "H02230619IU8553 ",
            "H02240619IU8322 ",
            "H02240619IU8357 ",
            "H02230619IU8480 ",
            "H02230619IU8508",
            "H02240619IU8301",
            "H02240619IU8324 ",
            "H02280619IU8724 ",
            "H02240619IU8310 ",
            "H02230619IU8644",
            "H02230619IU8570 ",
            "H02240619IU8304 ",
            "H02240619IU8303",
            "H02240619IU8298",
            "H02230619IU8464 ",
            "H02240619IU8295",
            "H02240619IU8389",
            "H02230619IU8585",
            "H02240619IU8325",
            "H02240619IU8293",
            "H02240619IU8288",
            "H02240619IU8327 ",
            "H02240619IU8381",
            "H02240619IU8321",
            "H02230619IU8642",
            "H02240619IU8313 ",
            "H02230619IU8598",
            "H02240619IU8283",
            "H02230619IU8579",
            "H02230619IU8506",
            "H02230619IU8571",
            "H02230619IU8522",
            "H02230619IU8523",
            "H02240619IU8292",
            "H02230619IU8538",
            "H02240619IU8385",
            "H02230619IU8586",
            "H02240619IU8315",
            "H02240619IU8268",
            "H02280619IU8658",
            "H02240619IU8401",
            "H02250619IU8208",
            "H02230619IU8468",
            "H02230619IU8472",
            "H02250619IU8072",
            "H02230619IU8569",
            "H02240619IU8267",
            "H02230619IU8487",
            "H02230619IU8450",
            "H02230619IU8454",
            "H02240619IU8318",
            "H02240619IU8278",
            "H02230619IU8458",
            "H02230619IU8627",
            "H02230619IU8565",
            "H02230619IU8491",
            "H02230619IU8556",
            "H02280619IU8762",
            "H02240619IU8775 ",
            "H02230619IU8447",
            "H02280619IU8243",
            "H02240619IU8052",
            "H02240619IU8019 ",
            "H02280619IU8537",
            "H02230619IU8611 ",
            "H02230619IU8577",
            "H02240619IU8015",
            "H02280619IU8802",
            "H02230619IU8496",
            "H02230619IU8451",
            "H02280619IU8256",
            "H02240619IU8056",
            "H02230619IU8518",
            "H02240619IU8768",
            "H02230619IU8540",
            "H02250619IU8220",
            "H02230619IU8643",
            "H02230619IU8452",
            "H02240619IU8761",
            "H02230619IU8593",
            "H02230619IU8619",
            "H02230619IU8456",
            "H02230619IU8507",
            "H02230619IU8592",
            "H02230619IU8495",
            "H02230619IU8536",
            "H02230619IU8608",
            "H02230619IU8455",
            "H02230619IU8446",
            "H02230619IU8615",
            "H02230619IU8504",
            "H02230619IU8475",
            "H02230619IU8524",
            "H02240619IU8481",
            "H02230619IU8486",
            "H02230619IU8594",
            "H02250619IU8006",
            "H02230619IU8588",
            "H02230619IU8552",
            "H02250619IU8336",
            "H02230619IU8549",
            "H02230619IU8503 ",
            "H02230619IU8530",
            "H02230619IU8459",
            "H02230619IU8488",
            "H02230619IU8471",
            "H02230619IU8531",
            "H02230619IU8595",
            "H02230619IU8478",
            "H02230619IU8494",
            "H02230619IU8568",
            "H02230619IU8573",
            "H02230619IU8528",
            "H02230619IU8479",
            "H02230619IU8515 ",
            "H02230619IU8448 ",
            "H02230619IU8474",
            "H02230619IU8482 ",
            "H02230619IU8626",
            "H02230619IU8467",
            "H02230619IU8519",
            "H02230619IU8560",
            "H02230619IU8484",
            "H02250619IU8593",
            "H02240619IU8995",
            "H02230619IU8532",
            "H02250619IU8172",
            "H02240619IU8079",
            "H02230619IU8587",
            "H02230619IU8510",
            "H02230619IU8444",
            "H02250619IU8604",
            "H02230619IU8550",
            "H02230619IU8535",
            "H02230619IU8539",
            "H02230619IU8602",
            "H02230619IU8466",
            "H02230619IU8604 ",
            "H02240619IU8919 ",
            "H02280619IU8730",
            "H02230619IU8462 ",
            "H02240619IU8849 ",
            "H02230619IU8527 ",
            "H02240619IU8068",
            "H02280619IU8741 ",
            "H02240619IU8769 ",
            "H02280619IU8880 ",
            "H02280619IU8799 ",
            "H02240619IU8841 ",
            "H02240619IU8032",
            "H02230619IU8589 ",
            "H02240619IU8915 ",
            "H02280619IU8868",
            "H02280619IU8573 ",
            "H02230619IU8590",
            "H02230619IU8574 ",
            "H02230619IU8639",
            "H02240619IU8845 ",
            "H02240619IU8095",
            "H02250619IU8303",
            "H02280619IU8652",
            "H02280619IU8756",
            "H02250619IU8371",
            "H02250619IU8355",
            "H02280619IU8806",
            "H02250619IU8196",
            "H02250619IU8363",
            "H02250619IU8013",
            "H02250619IU8064",
            "H02250619IU8445",
            "H02280619IU8818",
            "H02230619IU8647",
            "H02230619IU8581",
            "H02230619IU8470",
            "H02230619IU8634 ",
            "H02240619IU8956",
            "H02230619IU8526",
            "H02250619IU8407",
            "H02240619IU8083",
            "H02230619IU8603",
            "H02230619IU8578",
            "H02240619IU8002",
            "H02230619IU8600",
            "H02280619IU8969",
            "H02230619IU8618",
            "H02240619IU8999 ",
            "H02230619IU8646",
            "H02230619IU8631",
            "H02240619IU8948",
            "H02230619IU8555",
            "H02240619IU8040",
            "H02230619IU8554",
            "H02230619IU8630",
            "H02240619IU8060",
            "H02230619IU8567",
            "H02240619IU8354",
            "H02280619IU8857",
            "H02230619IU8638",
            "H02230619IU8583",
            "H02230619IU8620",
            "H02230619IU8551",
            "H02230619IU8591",
            "H02230619IU8562",
            "H02230619IU8596",
            "H02250619IU8396",
            "H02230619IU8628",
            "H02280619IU8749",
            "H02230619IU8612",
            "H02230619IU8607",
            "H02240619IU8099",
            "H02230619IU8599",
            "H02230619IU8622 ",
            "H02230619IU8559",
            "H02230619IU8623 ",
            "H02280619IU8797",
            "H02230619IU8557 ",
            "H02230619IU8582",
            "H02230619IU8614 ",
            "H02250619IU8256",
            "H02240619IU8907 ",
            "H02280619IU8750",
            "H02250619IU8352 ",
            "H02240619IU8100",
            "H02280619IU8732 ",
            "H02240619IU8780",
            "H02230619IU8576 ",
            "H02280619IU8782",
            "H02240619IU8971 ",
            "H02240619IU8952",
            "H02240619IU8943 ",
            "H02240619IU8342",
            "H02240619IU8087 ",
            "H02240619IU8861",
            "H02230619IU8640 ",
            "H02230619IU8572",
            "H02240619IU8853 ",
            "H02240619IU8075",
            "H02280619IU8779 ",
            "H02240619IU8821",
            "H02240619IU8886 ",
            "H02240619IU8338",
            "H02250619IU8575",
            "H02230619IU8648",
            "H02280619IU8808",
            "H02280619IU8796",
            "H02230619IU8635",
            "H02250619IU8321",
            "H02240619IU8931",
            "H02240619IU8898",
            "H02280619IU8737",
            "H02240619IU8799",
            "H02250619IU8015",
            "H02280619IU8380",
            "H02240619IU8980",
            "H02230619IU8575",
            "H02240619IU8003",
            "H02240619IU8071",
            "H02230619IU8616",
            "H02230619IU8580 ",
            "H02240619IU8091",
            "H02240619IU8076",
            "H02250619IU8244 ",
            "H02240619IU8964",
            "H02240619IU8059",
            "H02240619IU8857",
            "H02280619IU8690",
            "H02230619IU8636",
            "H02230619IU8564",
            "H02240619IU8020 ",
            "H02240619IU8994",
            "H02230619IU8584 ",
            "H02230619IU8563 ",
            "H02240619IU8063 ",
            "H02240619IU8084",
            "H02240619IU8072 ",
            "H02240619IU8031 ",
            "H02280619IU8736",
            "H02240619IU8959",
            "H02280619IU8639 ",
            "H02280619IU8538 ",
            "H02250619IU8076 ",
            "H02240619IU8080 ",
            "H02280619IU8723 ",
            "H02240619IU8067 ",
            "H02250619IU8720 ",
            "H02250619IU8359 ",
            "H02240619IU8104 ",
            "H02240619IU8006 ",
            "H02280619IU8715 ",
            "H02280619IU8505 ",
            "H02240619IU8939",
            "H02280619IU8834 ",
            "H02240619IU8792",
            "H02240619IU8960 ",
            "H02240619IU8028",
            "H02240619IU8051 ",
            "H02240619IU8870 ",
            "H02240619IU8047 ",
            "H02240619IU8023",
            "H02240619IU8011",
            "H02240619IU8044",
            "H02280619IU8950",
            "H02240619IU8983",
            "H02240619IU8809",
            "H02240619IU8763",
            "H02240619IU8333",
            "H02240619IU8039",
            "H02240619IU8891",
            "H02280619IU8755",
            "H02280619IU8838",
            "H02280619IU8855",
            "H02280619IU8862",
            "H02240619IU8027",
            "H02240619IU8346",
            "H02240619IU8103",
            "H02240619IU8974",
            "H02240619IU8892 ",
            "H02240619IU8048 ",
            "H02240619IU8967 ",
            "H02240619IU8862 ",
            "H02240619IU8829 ",
            "H02240619IU8777",
            "H02240619IU8024 ",
            "H02240619IU8035 ",
            "H02240619IU8800",
            "H02240619IU8927",
            "H02240619IU8825 ",
            "H02240619IU8833 ",
            "H02240619IU8781",
            "H02240619IU8903 ",
            "H02240619IU8991",
            "H02240619IU8043 ",
            "H02240619IU8968 ",
            "H02240619IU8817",
            "H02240619IU8916",
            "H02240619IU8936 ",
            "H02240619IU8955",
            "H02280619IU8766",
            "H02280619IU8752",
            "H02240619IU8757",
            "H02240619IU8944 ",
            "H02240619IU8064",
            "H02240619IU8779",
            "H02240619IU8894 ",
            "H02280619IU8776 ",
            "H02240619IU8932",
            "H02280619IU8710 ",
            "H02240619IU8911",
            "H02240619IU8928",
            "H02240619IU8998",
            "H02240619IU8804",
            "H02240619IU8899",
            "H02240619IU8784",
            "H02240619IU8912",
            "H02280619IU8694",
            "H02280619IU8742",
            "H02240619IU8908",
            "H02240619IU8924",
            "H02280619IU8654",
            "H02240619IU8807",
            "H02280619IU8719",
            "H02280619IU8872",
            "H02280619IU8743",
            "H02280619IU8714",
            "H02250619IU8096",
            "H02240619IU8764 ",
            "H02240619IU8896",
            "H02240619IU8984",
            "H02280619IU8845",
            "H02280619IU8748",
            "H02280619IU8760",
            "H02240619IU8837",
            "H02240619IU8882",
            "H02250619IU8310",
            "H02240619IU8987",
            "H02240619IU8791",
            "H02250619IU8340",
            "H02240619IU8036",
            "H02240619IU8330",
            "H02240619IU8972",
            "H02240619IU8317",
            "H02240619IU8350",
            "H02240619IU8865",
            "H02280619IU8846",
            "H02240619IU8358",
            "H02240619IU8940",
            "H02240619IU8771",
            "H02250619IU8167",
            "H02250619IU8252",
            "H02280619IU8854",
            "H02250619IU8098",
            "H02280619IU8746",
            "H02280619IU8717 ",
            "H02240619IU8895",
            "H02240619IU8887",
            "H02280619IU8368",
            "H02240619IU8760",
            "H02240619IU8951",
            "H02250619IU8195",
            "H02240619IU8803",
            "H02240619IU8979",
            "H02240619IU8787",
            "H02240619IU8947",
            "H02280619IU8244",
            "H02240619IU8869 ",
            "H02240619IU8976",
            "H02240619IU8795",
            "H02240619IU8935",
            "H02250619IU8351",
            "H02240619IU8455",
            "H02280619IU8713",
            "H02280619IU8728",
            "H02280619IU8758",
            "H02280619IU8735",
            "H02240619IU8796",
            "H02240619IU8904",
            "H02280619IU8751",
            "H02280619IU8784",
            "H02280619IU8803",
            "H02280619IU8727",
            "H02280619IU8849",
            "H02280619IU8745",
            "H02240619IU8783"
    };
}
