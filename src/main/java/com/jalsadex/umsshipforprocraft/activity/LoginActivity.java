/*
 * Signs a user in against the server and then opens SelectModel. On every resume it starts
 * GetCustomerTask to fill the customer spinner, restores the last login ID, shows the version and
 * checks the Wi-Fi state. It also rebuilds the static Handler that shows the result toasts. On
 * click it stores the chosen customer, and a worker thread encodes the user name and password with
 * DESEncryptionDecryption and sends them with the IMEI to UserAuthorization.aspx. The reply is
 * mapped to a code that indexes the info text array. A reply other than "-1", "0" or empty counts
 * as success: it is kept as the user's name, the login data is saved and SelectModel starts.
 */
package com.jalsadex.umsshipforprocraft.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalsadex.umsshipforprocraft.R;
import com.jalsadex.umsshipforprocraft.anyStask.GetCustomerTask;
import com.jalsadex.umsshipforprocraft.common.CommonAPI;
import com.jalsadex.umsshipforprocraft.common.Customer;
import com.jalsadex.umsshipforprocraft.common.DESEncryptionDecryption;
import com.jalsadex.umsshipforprocraft.common.UpdataApk;
import com.jalsadex.umsshipforprocraft.common.Utility;
import com.jalsadex.umsshipforprocraft.common.WebService;

import java.util.ArrayList;

/**
 * 登录界面
 */
public class LoginActivity extends Activity {

    /**
     * Holds when the back key last opened the exit dialog; onKeyDown measures a 2000 ms window
     * from it.
     */
    private long exitTime = 0;
    /**
     * These codes are indexes into info: 1 wrong credentials, 2 unknown user, 3 empty fields, 4
     * success.
     */
    private static int username_password_wrong = 1;// 用户名或密码错误
    private static int username_no_exit = 2; // 用户名不存在
    private static int account_password_empty = 3; // 用户名密码不能为空
    private static int login_success = 4; // 用户名密码正确登录成功
    /**
     * check_network is never assigned, so it keeps Java's default 0 and selects info[0], the
     * cannot-verify text.
     */
    private static int check_network; // 无法验证，请检查网络
    private EditText editTextUid; // 用户名
    private EditText editTextPasswd; // 密码
    private Button loginButton;// 登录按钮
    private ImageView imageViewLogo;
    private CheckBox cbShowPasswd;
    private String[] info;
    private Context context;
    private static final int MSG_TOAST = 11;
    private static final int MSG_BACK = 250;
    private static final String TAG = "LoginActivity";
    /**
     * Static and replaced in every init, so a login thread posts to the handler made on the latest
     * resume.
     */
    private static Handler myHandler; // 提示消息处理
    private TextView versionName;
    private Spinner customerSpinner;
    String loginID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.login);
        // The order must match the codes above: index 0 is the cannot-verify text reached through
        // check_network, and indexes 1 to 4 match the four constants.
        info = new String[]{
                getResources().getString(R.string.cannot_vertify_please_check_network),
                getResources().getString(R.string.username_password_wrong_please_tryagain),
                getResources().getString(R.string.username_no_exit),
                getResources().getString(R.string.account_password_empty),
                getResources().getString(R.string.login_success)
        };
        loginButton = findViewById(R.id.button_login);
        editTextUid = findViewById(R.id.EditTextUid);
        editTextPasswd = findViewById(R.id.EditTextPasswd);
        // Password input types can switch the field to a monospace font, so the typeface is set
        // here and again after each toggle in setListener.
        editTextPasswd.setTypeface(Typeface.SANS_SERIF);
        imageViewLogo = findViewById(R.id.imageLogo_login);

        cbShowPasswd = findViewById(R.id.checkBox_showpasswd);
        versionName = findViewById(R.id.versionName);

        customerSpinner = findViewById(R.id.spinner);

        //检查软件升级
        updataApk();

        setListener();


    }

    //检查软件升级
    public void updataApk() {
        // The update check is left entirely to UpdataApk.checkOutApk.
        UpdataApk updataApk = new UpdataApk(this);
        updataApk.checkOutApk();
    }

    @Override
    protected void onResume() {
        // init runs before super.onResume on each resume, so the customer list, the saved login
        // ID, the version and the Wi-Fi state are refreshed every time the screen comes back, not
        // only when it is created.
        init();
        super.onResume();
    }

    public void init() {

        GetCustomerTask task = new GetCustomerTask(context);
        task.execute();
        // On result, the spinner gets a CustomerAdapter over the returned list, and the same list
        // is stored through CommonAPI.saveCustomerList.
        task.setOnResultListner(new GetCustomerTask.OnResultListner() {

            @Override
            public void onResult(ArrayList<Customer> list) {
                CustomerAdapter customerAdapter = new CustomerAdapter(list);
                customerSpinner.setAdapter(customerAdapter);
                CommonAPI.saveCustomerList(context, list);
            }
        });

        loginID = CommonAPI.GetLoginID(this);
        // The comparison is with the text "null", not a null reference. Any other stored ID is put
        // in the user field and focus moves to the password.
        if (loginID.compareTo("null") != 0) {
            editTextUid.setText(loginID);
            editTextPasswd.setFocusable(true);
            editTextPasswd.requestFocus();
        }

        versionName.setText(CommonAPI.getVersion(context));


        ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Only Wi-Fi is checked. If getNetworkInfo returns null, WebService.wifiState keeps
        // whatever value it had before.
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null) {
            WebService.wifiState = networkInfo.getState() == NetworkInfo.State.CONNECTED;
        }
        // 如果没有网络链接就提示
        if (!WebService.wifiState) {
            Toast.makeText(this, getResources().getString(R.string.wifi_connect_exception_check_network),
                    Toast.LENGTH_SHORT).show();
            new Utility(this).setNotification(
                    getResources().getString(R.string.please_check_wifi_isconnect), false);
        }

        myHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // arg1 picks the text from info; for example, arg1 = 3 shows info[3], the
                // empty-credentials text. Messages with any other what value are ignored here.
                if (msg.what == MSG_TOAST) { // 提示信息
                    int info_result = msg.arg1;
                    Toast toast = Toast.makeText(LoginActivity.this,
                            info[info_result], Toast.LENGTH_SHORT);
                    // Centred horizontally at the bottom edge, 80 pixels up.
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM,
                            0, 80);
                    toast.show();
                }
            }
        };

    }

    public void setListener() {

        cbShowPasswd
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Checked shows the text with the visible-password type, and unchecked
                        // restores the masked type. In both cases the cursor is placed back at the
                        // end of the text.
                        if (isChecked) { // 选住上面的填框
                            editTextPasswd
                                    .setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                            editTextPasswd.setTypeface(Typeface.SANS_SERIF); // 达到最好效果
                            editTextPasswd.setSelection(editTextPasswd.getText()
                                    .toString().length());
                        } else {
                            editTextPasswd
                                    .setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            editTextPasswd.setTypeface(Typeface.SANS_SERIF); // 达到最好效果
                            editTextPasswd.setSelection(editTextPasswd.getText()
                                    .toString().length());
                        }
                    }
                });
        // Only logs press and release; returning false lets the event go on, so the click listener
        // still fires.
        loginButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    CommonAPI.PrintLog("Alex TestAndroid Button",
                            "MotionEvent.ACTION_DOWN");
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    CommonAPI.PrintLog("Alex TestAndroid Button",
                            "MotionEvent.ACTION_UP");
                }
                return false;
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen customer's ID is stored before the login attempt starts; with an
                // empty spinner nothing is stored.
                Customer customer = (Customer) customerSpinner.getSelectedItem();
                if (customer != null) {
                    CommonAPI.saveCustomer(context, customer.getCustomerId());
                }

                // The checks and the server request run on a new thread, and their results reach
                // the screen through myHandler messages.
                new Thread(new Runnable() {
                    public void run() {
                        // 震动
                        CommonAPI.GetCommonAPIInstance().ClickVibrate(
                                LoginActivity.this);
                        // 测试Activity获取焦点
                        String login_result = "";
                        InputMethodManager imm = (InputMethodManager) LoginActivity.this
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.isActive();
                        loginButton.setFocusable(true);
                        loginButton.requestFocus();
                        try {
                            DESEncryptionDecryption des = new DESEncryptionDecryption();
                            String user = editTextUid.getText().toString().trim();
                            String pswd = editTextPasswd.getText().toString().trim();
                            // Fields are tested after trimming, so whitespace-only input gets code
                            // 3 and no request is sent.
                            if (user.isEmpty() || pswd.isEmpty()) { // 用户名密码为空
                                Log.e("xyz", ">>>");
                                Message msg = new Message();
                                msg.what = MSG_TOAST;
                                msg.arg1 = account_password_empty;
                                myHandler.sendMessage(msg);
                            } else {
                                Log.e("xyz", "--");
                                // Encoding uses the untrimmed text, so leading or trailing spaces
                                // are part of what is sent.
                                String strSrc1 = editTextUid.getText().toString();
                                String strSrc2 = editTextPasswd.getText().toString();
                                String u = des.encode(strSrc1).trim();
                                String p = des.encode(strSrc2).trim();
                                // The encoded user name, the encoded password and the IMEI go as
                                // query parameters, which is why only the base address is logged.
                                String url = CommonAPI.getNetAddr(context)
                                        + "UserAuthorization.aspx?UserCodeDes=" + u
                                        + "&UserPasswordDes=" + p + "&IMEI="
                                        + CommonAPI.GetIMEI(LoginActivity.this);
                                // 日志中不输出账号和密码参数
                                CommonAPI.PrintLog("LoginActivity", CommonAPI.getNetAddr(context)
                                        + "UserAuthorization.aspx");
                                CommonAPI.PrintLog("Tv5qmuWjdYc=",
                                        des.decode("Tv5qmuWjdYc="));
                                String result = CommonAPI.GetCommonAPIInstance()
                                        .GetStringByUrl(url);
                                CommonAPI.PrintLog("LoginActivity", "获取到的验证结果="
                                        + result);
                                // 获取消息结果
                                Message msg = new Message();
                                msg.what = MSG_TOAST;

                                // Network availability is tested first, so with no network the
                                // cannot-verify code wins whatever the reply was. After that, "-1"
                                // gives code 1, "0" gives code 2, an empty reply gives code 0, and
                                // anything else is success; a reply of "0", for example, shows
                                // info[2].
                                if (!CommonAPI.IsNetworkAvailable(LoginActivity.this)) {
                                    // 如果不能访问网络
                                    login_result = getResources().getString(
                                            R.string.cannot_vertify_please_check_network);
                                    msg.arg1 = check_network;
                                } else if (result.compareTo("-1") == 0) {
                                    // 用户名或密码错误
                                    login_result = getResources()
                                            .getString(
                                                    R.string.username_password_wrong_please_tryagain);
                                    msg.arg1 = username_password_wrong;
                                } else if (result.compareTo("0") == 0) {
                                    // 用户名不存在
                                    login_result = getResources().getString(
                                            R.string.username_no_exit);
                                    msg.arg1 = username_no_exit;
                                } else if (result.length() < 1) {
                                    // 内部异常
                                    login_result = getResources().getString(
                                            R.string.cannot_vertify_please_check_network);
                                    msg.arg1 = check_network;
                                } else {
                                    // 登录成功
                                    login_result = getResources().getString(
                                            R.string.login_success);
                                    // On success the server reply itself is taken as the user's
                                    // display name.
                                    msg.arg1 = login_success;
                                    // This encodes the same untrimmed user text as u above and
                                    // trims it the same way, so userID equals u.
                                    BaseInfoActivity.userID = des.encode(
                                            editTextUid.getText().toString())
                                            .trim();
                                    BaseInfoActivity.userName = result;
                                    CommonAPI.SetUserName(LoginActivity.this,
                                            BaseInfoActivity.userName);
                                    CommonAPI.SetUserID(LoginActivity.this,
                                            BaseInfoActivity.userID);
                                    // 登录成功后，清除Cookies
                                    CommonAPI.clearCookies(LoginActivity.this);
                                    // 将最后永不交换时间设置为缺省的时间

                                    CommonAPI.SetWebLinkDateTime(LoginActivity.this,
                                            "2012/1/1 00:00:00");
                                    // Saving the login ID lets init fill in the user field on the
                                    // next visit.
                                    CommonAPI.SetLoginID(LoginActivity.this,
                                            editTextUid.getText().toString());

                                    // 登录成功后跳转到选择机型界面
                                    Intent intent = new Intent(LoginActivity.this,
                                            SelectModel.class);
                                    startActivity(intent);
                                    // Finishing removes the login screen, so pressing back in
                                    // SelectModel does not return here.
                                    LoginActivity.this.finish();
                                }
                                // Each branch above sets arg1, so exactly one result toast is
                                // posted per attempt.
                                myHandler.sendMessage(msg);
                            }

                        } catch (Exception e) {
                            // Any exception, such as from encoding or the request, posts code
                            // check_network, which is 0, the cannot-verify text.
                            myHandler.obtainMessage(MSG_TOAST, check_network, 0).sendToTarget();
                            Message m = new Message();
                            Bundle b = new Bundle();
                            b.putString("login_result", login_result);
                            m.setData(b);
                            m.what = MSG_BACK;
                            myHandler.sendMessage(m);
                            e.printStackTrace();
                        }
                        Message m = new Message();
                        Bundle b = new Bundle();
                        b.putString("login_result", login_result);
                        m.setData(b);
                        m.what = MSG_BACK;
                        myHandler.sendMessage(m);
                    }

                }).start();
            }
        });


        // Returning false leaves the default handling of the keyboard action in place.
        editTextPasswd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });

    }

    /**
     * Example: exitTime is 0, and a back press at t = 10000 shows the dialog and stores 10000. A
     * second press at 11500 is only 1500 ms later, so it goes to super.onKeyDown.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                // 显示出来提示框
                showSetDialog(context);
                exitTime = System.currentTimeMillis();
            } else {
                //如果时间太近，就继承父类
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }

        // A first back press only shows the dialog; super is not called, so the activity stays
        // open.
        return false;
    }


    /**
     * "退出"对话框
     */
    private void showSetDialog(Context context) {
        // The dialog offers three choices: quit, stay, or open the settings screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.mipmap.ums_dialog);//设置图标
        builder.setTitle(R.string.notify_title);//设置标题
        builder.setMessage(R.string.sure_drop_out_soft);//设置信息
        //设置3个按钮
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                LoginActivity.this.finish();
                // System.exit(0) ends the whole process after this screen finishes, not only this
                // activity.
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
                Intent intent = new Intent(LoginActivity.this, SettingActivity.class);
                // SettingActivity is started for a result with request code 3.
                startActivityForResult(intent, 3);
            }
        });

        builder.show();
    }


    /**
     * Backs the customer spinner; getItem returns the Customer itself, which the login click
     * listener casts back.
     */
    class CustomerAdapter extends BaseAdapter {
        ArrayList<Customer> dataList;

        public CustomerAdapter(ArrayList<Customer> dataList) {
            super();
            this.dataList = dataList;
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
            // The position doubles as the item ID.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // BaseAdapter's getDropDownView defaults to getView, so both the closed spinner and
            // the drop-down list use this freshly inflated row.
            View view = LoginActivity.this.getLayoutInflater().inflate(R.layout.item_spinner, null);

            TextView spinnerItemText = view.findViewById(R.id.spinner_item_text);

            // A null entry leaves the row text as the layout defines it.
            if (dataList.get(position) != null) {
                spinnerItemText.setText(dataList.get(position).getCustomerName());
            }

            return view;
        }
    }

}
