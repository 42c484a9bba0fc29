/*
 * Shows a device's total and used storage and lets the user redeem an exchange code for more. It
 * is started with extras holding the DeviceInfo under "currentDevice" and a display name under
 * "deviceName". Redeeming posts a signed JSON request while a loading popup is shown. A "200"
 * reply shows a success toast and starts a silent data reload. The refresh button starts the same
 * reload with a spinner and a toast. A reload fetches the user's info, a MatchThread finds the
 * device with the same sn off the main thread, and the labels are updated on the UI thread. The
 * static isUpdating flag lets only one reload run at a time.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.BarUtils;
import com.zenlero.digital.common.photoframe.bean.DeviceInfo;
import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpDeviceManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpManager;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.manager.HttpUserManager;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class TrafficExchangeActivity extends AppCompatActivity implements View.OnClickListener {

    private final String TAG = "TrafficExchange";
    private TextView etExchangeCode;
    private TextView tvName;
    private TextView tvAllTraffic;
    private TextView tvAvailableTraffic;
    private TextView tvUsedTraffic;
    /**
     * A single inflated layout reused by every exchange result toast. The success and failure
     * setters rewrite its icon and text before the toast shows it.
     */
    private View toastView;
    private String deviceName;
    private DeviceInfo currentDevice;
    private Handler handler;
    private PopupWindow popupWindow;
    private ConstraintLayout constraintLayout;
    private ProgressBar pbRefresh;
    //防止多次刷新流量
    private static boolean isUpdating;
    private Toast refreshToast;
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_exchange);
        BarUtils.setStatusBarLightMode(this, true);
        init();
        // Runs after init, because init reads currentDevice from the intent extras.
        setInfo(currentDevice);
    }

    private void init() {
        ImageButton ibBack = findViewById(R.id.ib_back);
        pbRefresh = findViewById(R.id.pb_refresh);
        TextView tvExchange = findViewById(R.id.tv_exchange);
        etExchangeCode = findViewById(R.id.et_exchangeCode);
        constraintLayout = findViewById(R.id.constraintLayout);

        tvName = findViewById(R.id.tv_name);
        tvAllTraffic = findViewById(R.id.tv_allTraffic);
        tvAvailableTraffic = findViewById(R.id.tv_availableTraffic);
        tvUsedTraffic = findViewById(R.id.tv_usedTraffic);

        TextView tvGoShopping = findViewById(R.id.tv_goShopping);
        tvGoShopping.setOnClickListener(this);
        tvExchange.setOnClickListener(this);
        ibBack.setOnClickListener(this);
        pbRefresh.setOnClickListener(this);

        toastView = getLayoutInflater().inflate(R.layout.toast_traffic_exchange, null);

        // The launching intent must carry extras with both keys. If there are no extras, getExtras
        // gives null and the next line fails.
        Bundle data = this.getIntent().getExtras();
        currentDevice = (DeviceInfo) data.getSerializable("currentDevice");
        deviceName = data.getString("deviceName");

        // A main-looper handler used to build and show the result toast from the network callback.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 给UI赋值
     *
     * @param info DeviceInfo
     */
    private void setInfo(DeviceInfo info) {
        // A null device leaves the labels as they were.
        if (info != null) {
            tvName.setText(deviceName);
            //设备总流量
            long totalSpace = info.getTotalSpace();
            //设备可用流量 = 以用流量
            long usedSpace = info.getUsedSpace();
            // The available label shows getUsedSpace, and the used label shows total minus that
            // value. For example, 10 GiB total and 4 GiB from getUsedSpace display as "10.0GB",
            // "4.0GB" and "6.0GB".
            tvAllTraffic.setText(getTrafficFormat(totalSpace));
            //可用流量
            tvAvailableTraffic.setText(getTrafficFormat(usedSpace));
            //以用流量
            tvUsedTraffic.setText(getTrafficFormat(totalSpace - usedSpace));
        }
    }

    @Override
    public void onClick(View v) {
        // Both values are read on every click, including back. This needs stored user info and a
        // non-null currentDevice.
        String userId = PreferenceUtil.getInstance().getUserInfo().getId();
        String sn = currentDevice.getSn();
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.pb_refresh:
                // The spinner starts before the query. If a reload is already running, updateData
                // ignores this call and that running reload decides when the spinner stops.
                startRefreshAnimation(pbRefresh, true);
                //刷新流量
                updateData(userId, sn, true);
                break;
            case R.id.tv_exchange:
                String exchangeCode = etExchangeCode.getText().toString().trim();
                if (TextUtils.isEmpty(exchangeCode)) {
                    Toast.makeText(this, getString(R.string.exchange_no_empty), Toast.LENGTH_LONG).show();
                } else {
                    //请求服务器流量兑换状态
                    if (popupWindow == null) popupWindow = new PopupWindow(getLayoutInflater().inflate(R.layout.popuwindow_loading, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    //显示加载弹窗
                    if (!popupWindow.isShowing()) {
                        if (toast != null) {
                            toast.cancel();
                        }
                        // One popup serves every tap; a tap before the last answer leaves it shown.
                        popupWindow.showAtLocation(constraintLayout, Gravity.CENTER, 0, 0);
                    }

                    // Each tap builds a new body, so serialNo, timeStamp and sign differ between
                    // requests.
                    HttpDeviceManager.getInstance().newTrafficExchange(getJsonEncode(exchangeCode, sn, userId), new HttpManager.CallBack<Result>() {
                        @Override
                        public void onError(Throwable e) {
                            if (popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                            Toast.makeText(TrafficExchangeActivity.this, R.string.check_network, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(Result stringResult) {
                            // Only the trimmed code "200" counts as success. Any other code shows
                            // the failure layout.
                            if (stringResult.getCode().trim().equals("200")) {
                                exchangeSuccessToastSet();
                                // The reload passes false, so a found device clears the code field
                                // instead of showing the refresh toast.
                                updateData(userId, sn, false);
                            } else {
                                exchangeFailToastSet();
                            }
                            // The previous result toast is cancelled first, so quick repeated
                            // exchanges show only the latest result.
                            handler.post(() -> {
                                if (toast != null) {
                                    toast.cancel();
                                }
                                //居中显示
                                toast = new Toast(TrafficExchangeActivity.this);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.setDuration(Toast.LENGTH_SHORT);
                                toast.setView(toastView);
                                toast.show();
                            });
                            //加载消失
                            if (popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                        }
                    });
                }
                break;
            case R.id.tv_goShopping:
                //跳转到购买界面
                Uri uri = Uri.parse(getString(R.string.shopping_url));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }

    }

    private RequestBody getJsonEncode(String exchangeCode, String sn, String userId) {
        //data
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("projectId", "1");
        dataMap.put("spaceCode", exchangeCode);
        dataMap.put("activeDevice", sn);
        dataMap.put("activeUser", userId);

        //body
        Map<String, Object> body = new HashMap<>();
        String appId = "YOUR_APP_ID";
        // serialNo is the current millisecond count as text. timeStamp is wall time formatted as
        // yyyyMMddHHmmss.
        String serialNo = System.currentTimeMillis() + "";
        String timeStamp = getCurrentDate();
        body.put("appId", appId);
        body.put("serialNo", serialNo);
        body.put("timeStamp", timeStamp);
        body.put("method", "activeSpaceCode");
        // The sign is built from the very strings placed in the body, so appId, serialNo and
        // timeStamp must not change between signing and sending.
        body.put("sign", getSign(appId, serialNo, timeStamp, "YOUR_APP_KEY"));
        body.put("data", dataMap);
        // The inner data map becomes a nested JSON object under "data".
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(body).toString());
    }

    /**
     * 计算签名值  appId+serialNo+timestamp+appKey的MD5结果值
     *
     * @param appId     String
     * @param serialNo  String
     * @param timestamp String
     * @param appKey    String
     * @return String
     */
    private String getSign(String appId, String serialNo, String timestamp, String appKey) {
        // The four parts are joined with no separator before hashing.
        String content = appId + serialNo + timestamp + appKey;
        // MD5 yields 16 bytes, which hex-encode to 32 characters, so this substring keeps the
        // whole digest.
        return string2Md5(content).substring(0, 32);
    }

    /**
     * 将字符串转成MD5值
     *
     * @param string String
     * @return String
     */
    private String string2Md5(String string) {
        MessageDigest md;
        try {
            //事先指定好加密方式，创建MD5算法对象
            md = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        char[] charArray = string.toCharArray();
        byte[] byteArray = new byte[charArray.length];
        for (int i = 0; i < charArray.length; i++) {
            // The cast keeps only the low 8 bits of each char. ASCII text hashes as its usual
            // bytes, but a char like 0x4E2D becomes the byte 0x2D.
            byteArray[i] = (byte) charArray[i];
        }
        //将字节数组作为参数传入digest， 获得加密字节数组
        byte[] hash = md.digest(byteArray);

        StringBuilder hex = new StringBuilder();
        for (byte b : hash) {
            //将字节转换成int类型
            int i = b & 0xFF;
            //判断该数是否小于0x10 如果是小于十则传入固定字符0
            if (i < 0x10) {
                hex.append("0");
            }
            //将int类型转换成16进制 再添加到hex后面
            hex.append(Integer.toHexString(i));
        }
        return hex.toString();
    }

    /**
     * 得到当前时间
     *
     * @return String
     */
    private String getCurrentDate() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // A fixed GMT+08 offset is used, so the time string does not depend on the phone's zone
        // setting.
        TimeZone beijingTimeZone = TimeZone.getTimeZone("GMT+08");
        sdf.setTimeZone(beijingTimeZone);
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    private void updateData(String userId, String sn, boolean isRefresh) {
        // While a reload is in flight, further calls return at once and get no callback of their
        // own.
        if (!isUpdating) {
            isUpdating = true;
            HttpUserManager.getInstance().queryUserInfo(userId, new HttpManager.CallBack<Result<UserInfo>>() {
                @Override
                public void onError(Throwable e) {
                    Toast.makeText(TrafficExchangeActivity.this, getString(R.string.check_network), Toast.LENGTH_SHORT).show();
                    isUpdating = false;
                    startRefreshAnimation(pbRefresh, false);
                }

                @Override
                public void onSuccess(Result<UserInfo> userInfoResult) {
                    if (userInfoResult.isSuccess()) {
                        //用户下的设备集合
                        List<DeviceInfo> devices = userInfoResult.getObj().getDevices();
                        //遍历集合获取sn获取对应设备远程获取当前设备
                        new MatchThread(sn, devices, isRefresh).start();
                    } else {
                        // On failure only a refresh stops its spinner.
                        isUpdating = false;
                        if (isRefresh) {
                            startRefreshAnimation(pbRefresh, false);
                            Toast.makeText(TrafficExchangeActivity.this, getString(R.string.refresh_failed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * 兑换成功toast设置
     */
    private void exchangeSuccessToastSet() {
        ImageView iv_img = toastView.findViewById(R.id.iv_img);
        TextView tv_mgs = toastView.findViewById(R.id.tv_mgs);
        iv_img.setBackgroundResource(R.drawable.ok);
        tv_mgs.setText(getString(R.string.exchange_successfully));
    }

    /**
     * 兑换失败toast设置
     */
    private void exchangeFailToastSet() {
        ImageView iv_img = toastView.findViewById(R.id.iv_img);
        TextView tv_mgs = toastView.findViewById(R.id.tv_mgs);
        iv_img.setBackgroundResource(R.drawable.alarm);
        tv_mgs.setText(getString(R.string.exchange_error));
    }

    /**
     * 根据单位自动转换
     */
    @SuppressLint("DefaultLocale")
    private String getTrafficFormat(double traffic) {
        // Below 1024 the double prints with a decimal, e.g. 500 gives "500.0Byte". KB and MB are
        // cut down to whole numbers (1536 gives "1KB"). GB and TB keep one decimal and are
        // formatted with the default locale.
        if (traffic < 1024) {
            return traffic + "Byte";
        } else {
            if (traffic < 1024 * 1024) {
                //kb
                traffic = traffic / 1024;
                return (int) traffic + "KB";
            } else {
                if (traffic < 1024 * 1024 * 1024) {
                    //mb
                    traffic = traffic / (1024 * 1024);
                    return (int) traffic + "MB";
                } else {
                    // The trailing L makes the last multiply use long, so 1024^4 does not overflow
                    // int. The threshold above, 1024^3, still fits in an int.
                    if (traffic < 1024 * 1024 * 1024 * 1024L) {
                        //gb
                        traffic = traffic / (1024 * 1024 * 1024);
                        return String.format("%.1f", traffic) + "GB";
                    } else {
                        //tb
                        traffic = traffic / (1024 * 1024 * 1024 * 1024L);
                        return String.format("%.1f", traffic) + "TB";
                    }
                }
            }
        }
    }

    /**
     * 开始或关闭流量刷新动画
     *
     * @param pBar ProgressBar
     */
    private void startRefreshAnimation(ProgressBar pBar, boolean start) {
        Drawable drawable;
        if (start) {
            // The spinner shows a rotating drawable while loading and a static icon when idle.
            // Both the indeterminate and progress drawables are set so the look is the same in
            // either mode.
            drawable = getResources().getDrawable(R.drawable.refresh_rotate_traffic_exchang, null);
        } else {
            drawable = getResources().getDrawable(R.drawable.flow_refresh, null);
        }
        pBar.setIndeterminateDrawable(drawable);
        pBar.setProgressDrawable(drawable);
    }

    /**
     * Holds one reload's sn, the user's device list and whether the reload came from the refresh
     * button. As an inner class it updates the activity's fields and views directly.
     */
    private class MatchThread extends Thread {

        private final String sn;
        private final List<DeviceInfo> devices;
        private final boolean isRefresh;

        private MatchThread(String sn, List<DeviceInfo> devices, boolean isRefresh) {
            this.sn = sn;
            this.devices = devices;
            this.isRefresh = isRefresh;
        }

        @Override
        public void run() {
            super.run();
            synchronized (this) {
                //遍历查找匹配的sn
                for (DeviceInfo info : devices) {
                    // Each device's sn must be non-null. Only the first match is applied, because
                    // of the return below.
                    if (info.getSn().equals(sn)) {
                        runOnUiThread(() -> {
                            // The flag is cleared on the UI thread, before the labels change, so a
                            // new reload can start after this one is applied.
                            isUpdating = false;
                            setInfo(info);
                            if (isRefresh) {
                                if (refreshToast != null) {
                                    refreshToast.cancel();
                                }
                                refreshToast = Toast.makeText(TrafficExchangeActivity.this, getString(R.string.refresh_success), Toast.LENGTH_SHORT);
                                //居中显示
                                refreshToast.setGravity(Gravity.CENTER, 0, 0);
                                refreshToast.show();
                            } else {
                                // On the exchange path, the code field is emptied only once the
                                // device's new data has been applied.
                                etExchangeCode.setText("");
                            }
                            startRefreshAnimation(pbRefresh, false);
                        });
                        return;
                    }
                }
                // No device has this sn: stop the spinner and let a new query start.
                runOnUiThread(() -> {
                    isUpdating = false;
                    startRefreshAnimation(pbRefresh, false);
                });
            }
        }
    }
}
