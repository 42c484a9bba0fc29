/*
 * Home screen that lists the user's devices and routes to the per-device screens. On creation it
 * loads the stored user and registers the push ID. Fresh user info is requested from MainPresenter
 * on each onResume, on pull-to-refresh, on event code 1 and after a successful delete.
 * queryUserInfoSuccess then swaps the device list into DeviceAdapter, saves it to DeviceInfoSp and
 * switches between the list and the empty add layout. Tapping a device or its menu stores it as
 * currentDevice and in CustomApplication, and the region, rename, traffic and delete actions then
 * read it from there.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.AppUtils;
import com.zenlero.digital.common.photoframe.bean.BottomSelectionItemInfo;
import com.zenlero.digital.common.photoframe.bean.DeviceInfo;
import com.zenlero.digital.common.photoframe.bean.UserInfo;
import com.zenlero.digital.common.photoframe.utils.PreferenceUtil;
import com.zenlero.digital.kodakphotoframe.android.base.ui.BaseAppManager;
import com.zenlero.digital.kodakphotoframe.android.base.ui.activity.BaseMVPActivity;
import com.zenlero.digital.kodakphotoframe.android.base.utils.CollectionUtils;
import com.zenlero.digital.kodakphotoframe.android.base.utils.EventCenter;
import com.zenlero.digital.kodakphotoframe.android.base.utils.GlideUtils;
import com.zenlero.digital.kodakphotoframe.android.base.utils.LogUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.CustomApplication;
import com.zenlero.digital.kodakphotoframe.android.mobile.R;
import com.zenlero.digital.kodakphotoframe.android.mobile.adapter.DeviceAdapter;
import com.zenlero.digital.kodakphotoframe.android.mobile.base.DeviceInfoSp;
import com.zenlero.digital.kodakphotoframe.android.mobile.base.LocaleDataSp;
import com.zenlero.digital.kodakphotoframe.android.mobile.bean.UpdateInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.Result;
import com.zenlero.digital.kodakphotoframe.android.mobile.http.bean.UpdateVersionInfo;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.MainPresenter;
import com.zenlero.digital.kodakphotoframe.android.mobile.presenter.contract.MainContract;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.CheckPackageUtil;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.FileUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.MyAppUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.QiuYuConstants;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.SeparatorUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.uitls.ToastUtils;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.BottomSelectionDialog;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.NormalDialog;
import com.zenlero.digital.kodakphotoframe.android.mobile.view.NormalInputDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Relies on init running before initView and initView before initListener: initView attaches the
 * deviceAdapter built in init, and initListener wires dialogs built in initView.
 */
public class MainActivity extends BaseMVPActivity<MainPresenter> implements MainContract.View {

	/**
	 * Replaced wholesale by queryUserInfoSuccess with the server's list; the rename handler saves
	 * this same list to DeviceInfoSp.
	 */
	private List<DeviceInfo> deviceList;
	private DeviceAdapter deviceAdapter;
	/**
	 * Device last tapped or whose menu was opened; the menu, rename and delete handlers all act on
	 * it, so it must be set before any of those dialogs show.
	 */
	private DeviceInfo currentDevice;
	@BindView(R.id.iv_logo)
	ImageView mIv_logo;
	@BindView(R.id.iv_user)
	ImageView mIv_user;
	@BindView(R.id.cl_no_content)
	LinearLayout mCl_no_content;
	@BindView(R.id.iv_home_def)
	ImageView mIv_home_def;
	@BindView(R.id.tv_no_bound)
	TextView mTv_no_bound;
	@BindView(R.id.tv_add_hint)
	TextView mTv_add_hint;
	@BindView(R.id.recycle_devices)
	RecyclerView recyclerView;
	@BindView(R.id.srl_refresh)
	SwipeRefreshLayout mSrl_Refresh;
	@BindView(R.id.cl_parent)
	RelativeLayout clParent;
	@BindView(R.id.relative_add)
	RelativeLayout relative_add;
	@BindView(R.id.cl_home_add)
	LinearLayout cl_home_add;
	@BindView(R.id.tv_name)
	TextView perName;
	@BindView(R.id.tv_mt_frame)
	TextView tv_mt_frame;

	private DeviceInfoSp sp;

	private String pathAvatar;
	private NormalDialog normalDialog;
	/**
	 * Time in ms of the last back press that showed the exit toast; 0 until the first press.
	 */
	private long mExitTime;
	private UpdateInfo updateInfo;
	private BottomSelectionDialog bottomSelectionDialog;
	private NormalInputDialog normalInputDialog;

	private String userId;

	private UserInfo userInfo;

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_main;
	}

	@Override
	protected MainPresenter createPresenter() {
		return new MainPresenter(this);
	}

	@Override
	protected TransitionMode getOverridePendingTransitionMode() {
		return null;
	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return false;
	}

	@Override
	protected void getBundleExtras(Bundle extras) {

	}

	@Override
	protected boolean isStatusTransparent() {
		return true;
	}

	@Override
	protected boolean isBindEventBusHere() {
		return true;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		deviceList = new ArrayList<>();
		deviceAdapter = new DeviceAdapter(this, deviceList);
		// The stored user is read first because the push ID update, the avatar and later delete
		// calls all use it.
		userInfo = PreferenceUtil.getInstance().getUserInfo();
		CustomApplication.getInstance().setUserInfo(userInfo);
		mPresenter.updateJPushId(userInfo, JPushInterface.getRegistrationID(this));
		// Must be set before queryUserInfoSuccess runs, since that callback writes the device list
		// here.
		sp = DeviceInfoSp.getInstance(this);
		setAvatar(userInfo);
	}

	/**
	 * The avatar URL is only recomputed when the user has an icon; the image is loaded as a
	 * rounded image with radius 20 through GlideUtils.
	 */
	private void setAvatar(UserInfo userInfo) {
		if (!TextUtils.isEmpty(userInfo.getIcon())) {
			pathAvatar = SeparatorUtils.splitAvatarURL(userInfo.getIcon());
		}
		perName.setText(userInfo.getNickName());
		GlideUtils.loadRoundCircleImage(this, pathAvatar, mIv_user, 20);
	}

	@Override
	protected void initView() {
		bottomSelectionDialog = new BottomSelectionDialog(this);
		normalInputDialog = new NormalInputDialog(this);
		normalInputDialog.setInputHint(getString(R.string.text_input_device_name_hint));
		LinearLayoutManager org_linearLayoutManager = new LinearLayoutManager(this);
		org_linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
		recyclerView.setLayoutManager(org_linearLayoutManager);
		recyclerView.setAdapter(deviceAdapter);
		normalDialog = new NormalDialog(this);
		// The version check is skipped when CheckPackageUtil.isQiyuneutral returns true; otherwise
		// the result arrives in checkNewVersionSuccess or checkNewVersionFail.
		if (!CheckPackageUtil.isQiyuneutral(this)) {
			mPresenter.checkNewVersion();
		}
	}

	@Override
	protected void permissionGranted() {
		super.permissionGranted();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initListener() {
		// Captured once here and reused by pull-to-refresh and by deleteDeviceSuccess; an empty id
		// makes refresh send no request.
		userId = PreferenceUtil.getInstance().getUserInfo().getId();
		mSrl_Refresh.setOnRefreshListener(() -> {
			if (!TextUtils.isEmpty(userId))
				mPresenter.queryUserInfo(userId);
		});
		deviceAdapter.setOnItemClickListener(new DeviceAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(DeviceInfo device) {
				currentDevice = device;
				CustomApplication.getInstance().setCurrentDevice(currentDevice);
				// A device with no saved locale entry under its SN must pick a region first,
				// through a one-button dialog whose confirm opens LocalActivity; otherwise it goes
				// straight to the detail screen.
				if (LocaleDataSp.getInstance(CustomApplication.getInstance()).getLocaleData()
						.get(CustomApplication.getInstance().getCurrentDevice().getSn()) == null) {
					// normalDialog is shared with the delete prompt, so the button count, message
					// and confirm listener are all reset here before showing.
					normalDialog.setBtnCount(NormalDialog.BtnCount.One);
					normalDialog.setMessage(getString(R.string.text_please_select_local));
					normalDialog.setOnConfirmClickListener(() -> readyGo(LocalActivity.class));
					normalDialog.show();
				} else {
					readyGo(PhotoFrameDetailsActivity.class);
				}
			}

			@Override
			public void onItemMoreClick(DeviceInfo device) {
				currentDevice = device;
				CustomApplication.getInstance().setCurrentDevice(currentDevice);
				bottomSelectionDialog.setTitle(deviceAdapter.getDeviceName(device));
				// The menu entries are rebuilt for each device so the region label reflects that
				// device's saved locale.
				bottomSelectionDialog.setListData(getSelectionItem(device.getSn()));
				bottomSelectionDialog.show();
			}


		});

		bottomSelectionDialog.setOnClickChangeListener(new BottomSelectionDialog.OnClickChangeListener() {
			@Override
			public void onClick(BottomSelectionItemInfo result, int position) {
				// Positions follow the order built in getSelectionItem: 0 region, 1 traffic
				// exchange, 2 rename, 3 delete; reorder both together.
				switch (position) {
					case 0:
						readyGo(LocalActivity.class);
						break;
					case 1:
						Bundle bundle = new Bundle();
						// A device without an id takes the user's id before it is passed on as a
						// serializable extra.
						if (currentDevice.getId() == null || currentDevice.getId().length() == 0) {
							currentDevice.setId(userInfo.getId());
						}
						bundle.putString("deviceName", deviceAdapter.getDeviceName(currentDevice));
						bundle.putSerializable("currentDevice", currentDevice);
						readyGo(TrafficExchangeActivity.class, bundle);
						break;
					case 2:
						normalInputDialog.show();
						break;
					case 3:
						LogUtils.i("点击了删除相框" + position);
						showDeleteDialog(normalDialog);
						break;
				}
			}
		});

		normalInputDialog.setOnInputClickListener(new NormalInputDialog.OnInputClickListener() {
			@Override
			public void onConfirmClick(String inputStr) {
				// Empty input shows the hint as a toast and keeps the dialog open.
				if (TextUtils.isEmpty(inputStr)) {
					ToastUtils.showShortToast(getString(R.string.text_input_device_name_hint));
					return;
				}
				// The custom name is stored per SN; notifyDataSetChanged makes the adapter redraw
				// names through getDeviceName, and then the current list is saved to DeviceInfoSp.
				PreferenceUtil.getInstance().saveDeviceName(currentDevice.getSn(), inputStr);
				normalInputDialog.dismiss();
				deviceAdapter.notifyDataSetChanged();
				sp.setDeviceInfo(deviceList);
			}

			@Override
			public void onCancelClick() {

			}
		});
	}

	/**
	 * Two-button confirm; the confirm listener is set on every call because the same dialog
	 * carries a different action for the region prompt.
	 */
	private void showDeleteDialog(NormalDialog normalDialog) {
		normalDialog.setMessage(getString(R.string.text_is_delete_frame, deviceAdapter.getDeviceName(currentDevice)));
		normalDialog.setBtnCount(NormalDialog.BtnCount.Tow);
		normalDialog.show();
		normalDialog.setOnConfirmClickListener(deleteOnConfirmClickListener);
	}

	/**
	 * Shows the loading state before the request; deleteDeviceSuccess or deleteDeviceFailure
	 * dismisses it.
	 */
	NormalDialog.OnConfirmClickListener deleteOnConfirmClickListener = () -> {
		showLoading();
		mPresenter.deleteDevice(userInfo.getId(), currentDevice.getSn());
	};

	@Override
	protected void onResume() {
		super.onResume();
		// The stored user is re-read each time the screen returns so that the avatar, the name and
		// the server query follow any saved changes.
		userInfo = PreferenceUtil.getInstance().getUserInfo();
		mPresenter.queryUserInfo(userInfo.getId());
		setAvatar(userInfo);
	}

	@Override
	protected void onEventComing(EventCenter eventCenter) {
		// Only event code 1 is handled: it refreshes user info, loading the stored user if none is
		// held yet; other codes are ignored.
		switch (eventCenter.getEventCode()) {
			case 1:
				if (userInfo == null) {
					userInfo = PreferenceUtil.getInstance().getUserInfo();
				}
				mPresenter.queryUserInfo(userInfo.getId());
				break;
		}
	}

	@OnClick({R.id.iv_user, R.id.relative_add, R.id.cl_home_add})
	public void onClick(View view) {
		// Both add entry points, the header button shown with devices and the empty-state layout
		// shown without, open AddFrameActivity.
		switch (view.getId()) {
			case R.id.iv_user:
				readyGo(UserInfoActivity.class);
				break;
			case R.id.relative_add:
			case R.id.cl_home_add:
				readyGo(AddFrameActivity.class);
				break;
		}
	}

	private void startInstallPermissionSettingActivity(Activity context) {
		Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
		context.startActivityForResult(intent, 10000);
	}

	@Override
	public void queryUserInfoFailure(Throwable e) {
		ToastUtils.showLongToast(R.string.text_fetch_device_failed);
		mSrl_Refresh.setRefreshing(false);
	}

	@Override
	public void queryUserInfoSuccess(UserInfo data) {
		// The spinner is stopped first so it clears on both branches.
		mSrl_Refresh.setRefreshing(false);
		userInfo = data;
		deviceList = data.getDevices();
		sp.setDeviceInfo(deviceList);
		// An empty list hides the header add button and shows the empty-state layout; otherwise
		// the reverse happens and the list is shown.
		if (CollectionUtils.isEmpty(deviceList)) {
			relative_add.setVisibility(View.GONE);
			cl_home_add.setVisibility(View.VISIBLE);
			unBindDevice();
		} else {
			relative_add.setVisibility(View.VISIBLE);
			cl_home_add.setVisibility(View.GONE);
			LogUtils.i("更新数据");
			// The app-wide current device defaults to the first entry only when none is chosen, so
			// an earlier pick survives a refresh.
			if (CustomApplication.getInstance().getCurrentDevice() == null) {
				CustomApplication.getInstance().setCurrentDevice(deviceList.get(0));
			}
			deviceAdapter.setListData(deviceList);
			hasBindDevice();
		}
	}

	@Override
	public void deleteDeviceFailure(Throwable e) {
		// Callbacks can arrive while the screen is finishing, and UI work is skipped in that case.
		if (isFinishing()) {
			return;
		}
		dismissLoading();
		ToastUtils.showLongToast(R.string.text_delete_frame_failure);
	}

	@Override
	public void deleteDeviceSuccess(Result<Integer> data) {
		if (isFinishing()) {
			return;
		}
		dismissLoading();
		ToastUtils.showLongToast(R.string.text_delete_frame_succeed);
		// The list is refreshed so the deleted device disappears; this uses the userId captured in
		// initListener.
		mPresenter.queryUserInfo(userId);
	}

	@Override
	public void checkNewVersionFail() {

	}

	@Override
	public void checkNewVersionSuccess(List<UpdateVersionInfo.DataBean> dataBean, int versionCode, String versionName) {
		// The popup only shows when the server's versionCode exceeds the installed one; an equal
		// or lower code does nothing.
		if (versionCode > AppUtils.getAppVersionCode()) {
			View contentView = getLayoutInflater().inflate(R.layout.update_version_popuwindow, null, false);
			// Width is the screen width divided by 1.5, truncated to int: a 1080 px wide screen
			// gives 720 px.
			PopupWindow popupWindow = new PopupWindow(contentView, (int) (getResources().getDisplayMetrics().widthPixels / 1.5),
					ViewGroup.LayoutParams.WRAP_CONTENT);
			AppCompatTextView tv_newHint = contentView.findViewById(R.id.tv_newHint);
			AppCompatTextView tv_ignore = contentView.findViewById(R.id.tv_ignore);
			AppCompatTextView tv_update = contentView.findViewById(R.id.tv_update);
			tv_newHint.setText(getString(R.string.have_new_version_can_update, versionName));
			tv_ignore.setOnClickListener(v -> {
				popupWindow.dismiss();
			});
			tv_update.setOnClickListener(v -> {
				// If MyAppUtils.isGooglePlayInstalled is true, transferToGooglePlay handles the
				// update; otherwise the hard-coded URI is opened with ACTION_VIEW.
				if (MyAppUtils.isGooglePlayInstalled(this)) {
					MyAppUtils.transferToGooglePlay(this);
				} else {
					String str = "http://qr1.weigongju.org/79818257588";
					Uri uri = Uri.parse(str);
					Intent intentBrowser = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intentBrowser);
				}

				popupWindow.dismiss();
			});

			// Shown centred over the root layout.
			popupWindow.showAtLocation(clParent, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * Shows the refresh-wrapped list and its header and hides the empty state.
	 */
	private void hasBindDevice() {
		mSrl_Refresh.setVisibility(View.VISIBLE);
		tv_mt_frame.setVisibility(View.VISIBLE);
		mCl_no_content.setVisibility(View.GONE);
	}

	/**
	 * Shows the empty state and hides the list and its header.
	 */
	private void unBindDevice() {
		mCl_no_content.setVisibility(View.VISIBLE);
		mSrl_Refresh.setVisibility(View.GONE);
		tv_mt_frame.setVisibility(View.GONE);
	}

	/**
	 * Builds four entries in the fixed order the bottom-sheet switch relies on. The region entry
	 * shows the saved locale's display country for this SN, or (None) when there is none; delete
	 * is coloured red and the rest blue.
	 */
	private List<BottomSelectionItemInfo> getSelectionItem(String sn) {
		List<BottomSelectionItemInfo> infoList = new ArrayList<>();
		String text;
		if (LocaleDataSp.getInstance(CustomApplication.getInstance()).getLocaleData().get(sn) == null) {
			text = getString(R.string.text_region_selection) + "(None)";
		} else {
			text = getString(R.string.text_region_selection) + "("
					+ LocaleDataSp.getInstance(CustomApplication.getInstance()).getLocaleData().get(sn).getDisplayCountry()
					+ ")";
		}
		infoList.add(new BottomSelectionItemInfo(text,
				ContextCompat.getColor(MainActivity.this, R.color.colorActionBlueA)));
		infoList.add(new BottomSelectionItemInfo(getString(R.string.text_traffic_exchange),
				ContextCompat.getColor(MainActivity.this, R.color.colorActionBlueA)));
		infoList.add(new BottomSelectionItemInfo(getString(R.string.text_update_name),
				ContextCompat.getColor(MainActivity.this, R.color.colorActionBlueA)));
		infoList.add(new BottomSelectionItemInfo(getString(R.string.text_delete_frame),
				ContextCompat.getColor(MainActivity.this, R.color.colorActionRedA)));

		return infoList;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Press back twice to exit. A press more than 2000 ms after the last toast shows the toast
		// again and restarts the window, while a press within it calls BaseAppManager.clear(). For
		// example, presses at 0 s and 1.5 s exit, but presses at 0 s and 2.5 s only toast twice.
		// Returning true keeps the default back handling from running.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, getString(R.string.again_exit_program), Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				BaseAppManager.getInstance().clear();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clean up temporary video extraction directories
		if (!TextUtils.isEmpty(QiuYuConstants.getVideoExtractPutFileDirPath(this))) {
			FileUtils.getInstance().deleteFileDirection(new File(QiuYuConstants.getVideoExtractPutFileDirPath(this)));
		}
		if (!TextUtils.isEmpty(QiuYuConstants.getVideoExtractSavePath(this))) {
			FileUtils.getInstance().deleteFileDirection(new File(QiuYuConstants.getVideoExtractSavePath(this)));
		}
	}
}
