/*
 * Main tabbed screen for one device, chosen by the deviceId and title extras. It starts with
 * ThreeFragment and swaps among four fragments as the radio group changes. Each fragment is
 * created on first use with deviceId as its argument, then hidden and shown again instead of being
 * recreated. Over the shared EventBus it switches tabs on event 12, rewrites the title on 19 and
 * closes on 14. Its two receivers forward time changes as event 21 and connectivity changes as
 * event 24. A push payload in the launching or a new intent opens a dialog.
 */
package com.dorrevik.cn.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorrevik.cn.R;
import com.dorrevik.cn.api.PushMessageBean;
import com.dorrevik.cn.bean.PushTimeBean;
import com.dorrevik.cn.bean.VersionBean;
import com.dorrevik.cn.bean.WeatherBean;
import com.dorrevik.cn.jpush.JGyReceiver;
import com.dorrevik.cn.presenter.BasePresenter;
import com.dorrevik.cn.presenter.NavigationUtil;
import com.dorrevik.cn.presenter.SettingsPresenter;
import com.dorrevik.cn.updateversion.UpdateDialogHelper;
import com.dorrevik.cn.util.EventBus;
import com.dorrevik.cn.util.NetworkUtils;
import com.dorrevik.cn.util.ToastUtils;
import com.dorrevik.cn.util.ToolbarUtils;
import com.dorrevik.cn.view.fragment.AlarmFragment;
import com.dorrevik.cn.view.fragment.FirstFragment;
import com.dorrevik.cn.view.fragment.SecondFragment;
import com.dorrevik.cn.view.fragment.ThreeFragment;

import java.util.List;

public class MainActivity extends BaseActivity implements VersionWeatherView,EventBus.MessageListener {
	/**
	 * The visible fragment; showFragment hides it, so it must be set before the first tab switch.
	 */
	private Fragment currentFragment;
	private FirstFragment firstFragment;
	private SecondFragment secondFragment;
	private AlarmFragment alarmFragment;
	private ThreeFragment threeFragment;

	@Bind(R.id.radio)
	RadioGroup radio;
	@Bind(R.id.contentContainer)
	FrameLayout contentContainer;
	@Bind(R.id.radio_first)
	RadioButton radioFirst;
	@Bind(R.id.radio_second)
	RadioButton radioSecond;
	@Bind(R.id.radio_three)
	RadioButton radioThree;
	@Bind(R.id.toolbar)
	Toolbar toolbar;
	private TextView titleView;
	private String title;

	private DateChangeReceiver dateChangeReceiver;
	private NetBroadcastReceiver netBroadcastReceiver;
	private int deviceId;

	private void showFragment(Fragment fragment) {
		// Selecting the fragment that is already visible does nothing, which avoids an empty
		// hide-and-show transaction.
		if (fragment == currentFragment) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().setCustomAnimations( android.R.anim.fade_in, android.R.anim.fade_out);
		// A fragment is added to the container the first time and only un-hidden after that, so it
		// keeps its state between tab switches.
		if (!fragment.isAdded()) {
			transaction.hide(currentFragment).add(R.id.contentContainer, fragment).commit();
		} else {
			transaction.hide(currentFragment).show(fragment).commit();
		}
		currentFragment = fragment;
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode,event);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		// deviceId defaults to 0 and title to null when the extras are absent.
		deviceId = getIntent().getIntExtra("deviceId",0);
		title = getIntent().getStringExtra("title");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ButterKnife.bind(this);

		PushMessageBean push = (PushMessageBean) getIntent().getSerializableExtra("push");
		if(push != null){
			handlePush(push);
		}
	}
	private void handlePush(PushMessageBean push){
		JGyReceiver.showPushDialog(this,push);
	}

	@Override protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only action-less intents are handled; for those, a push payload opens a dialog and
		// anything else restarts the screen.
		if(intent.getAction() == null){
			PushMessageBean push = (PushMessageBean) intent.getSerializableExtra("push");
			if(push != null){
				handlePush(push);
			}else {
				// Unless the extras carry finish=true, this instance closes and relaunches itself
				// with the new extras plus its stored title and deviceId. For example, a new
				// intent with tab=1 and no finish flag starts a fresh instance that opens on the
				// alarm tab.
				if(intent.getExtras() == null || !intent.getExtras().getBoolean("finish",false)) {
					finish();
					Intent it = new Intent(this, MainActivity.class);
					if (intent.getExtras() != null) {
						it.putExtras(intent.getExtras());
					}
					// A null or empty title is passed on as an empty string.
					if (TextUtils.isEmpty(title)){
						it.putExtra("title","");
					}else {
						it.putExtra("title", title);
					}
					it.putExtra("deviceId",deviceId);
					startActivity(it);
				}
			}
		}
	}

	@Override
	public void initViews() {
		// The returned title view is kept so event 19 can rewrite the title later.
		titleView = ToolbarUtils.setupToolbar(this, toolbar,title, true);
	}

	@Override public void initContent() {
		EventBus.getInstance().addListener(this);

		threeFragment = new ThreeFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("deviceId",deviceId);
		threeFragment.setArguments(bundle);
		// Added directly rather than through showFragment, because currentFragment is still null
		// and showFragment would try to hide it.
		getSupportFragmentManager().beginTransaction().add(R.id.contentContainer, threeFragment).commit();
		currentFragment = threeFragment;
		// radio_first maps to index 0 (FirstFragment), radio_alarm to 1 (AlarmFragment),
		// radio_second to 2 (SecondFragment) and radio_three to 3 (ThreeFragment).
		radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				switch (checkedId) {
					case R.id.radio_alarm:
						switchTab(1);
						break;
					case R.id.radio_first:
						switchTab(0);
						break;
					case R.id.radio_second:
						switchTab(2);
						break;
					case R.id.radio_three:
						switchTab(3);
						break;
					default:
						showFragment(secondFragment);
						break;
				}
			}
		});

		registerReceivers();

		// other tabs are checked first so that the wanted tab always triggers a change
		int tab = getIntent().getIntExtra("tab",0);
		// Because tab defaults to 0, an intent without it opens FirstFragment. For tab=1 the
		// checks go second, first, then alarm: each change fires the listener, AlarmFragment ends
		// up visible, and SecondFragment and FirstFragment have already been created and added.
		// Values other than 0 to 2 leave ThreeFragment showing.
		switch (tab){
			case 2:
				radio.check(R.id.radio_first);
				radio.check(R.id.radio_alarm);
				radio.check(R.id.radio_second);
				break;
			case 1:
				radio.check(R.id.radio_second);
				radio.check(R.id.radio_first);
				radio.check(R.id.radio_alarm);
				break;
			case 0:
				radio.check(R.id.radio_second);
				radio.check(R.id.radio_alarm);
				radio.check(R.id.radio_first);
				break;
		}
		// The toolbar's right-hand text opens the help screen with type 1, the same as the help
		// row in the device settings screen.
		ToolbarUtils.setupRightText(this, toolbar, getString(R.string.loadrunner), 0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("type",1);
				NavigationUtil.startActivity(MainActivity.this, HandBookActivity.class, bundle, false);
			}
		});
	}

	/**
	 * Uses the same index order as event 12, and each fragment receives deviceId in its arguments
	 * before it is first shown.
	 */
	private void switchTab(int index){
		switch (index){
			case 0:
				if(firstFragment == null){
					firstFragment = new FirstFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("deviceId",deviceId);
					firstFragment.setArguments(bundle);
				}
				showFragment(firstFragment);
				break;
			case 1:
				if(alarmFragment == null){
					alarmFragment = new AlarmFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("deviceId",deviceId);
					alarmFragment.setArguments(bundle);
				}
				showFragment(alarmFragment);
				break;
			case 2:
				if(secondFragment == null){
					secondFragment = new SecondFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("deviceId",deviceId);
					secondFragment.setArguments(bundle);
				}
				showFragment(secondFragment);
				break;
			case 3:
				if(threeFragment == null){
					threeFragment = new ThreeFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("deviceId",deviceId);
					threeFragment.setArguments(bundle);
				}
				showFragment(threeFragment);
				break;
		}
	}

	@Override
	public BasePresenter createPresenter() {
		return new SettingsPresenter(this);
	}

	@Override
	public void showMessage(String message) {
		ToastUtils.showShortToast(message);
	}

	@Override
	public boolean isActive() {
		return NetworkUtils.isNetworkConnected(this);
	}

	@Override
	public void hideLoading() {
		ToastUtils.showLongToast(getString(R.string.network_error));
	}

	@Override
	public void onEvent(int code, Object data) {
		switch (code){
			case 12:
				// Event 12 must carry an Integer, which is unboxed here. Checking the button fires
				// the group's listener, which performs the actual switch.
				int tab = (Integer) data;
				switch (tab) {
					case 0:
						radio.check(R.id.radio_first);
						break;
					case 1:
						radio.check(R.id.radio_alarm);
						break;
					case 2:
						radio.check(R.id.radio_second);
						break;
					case 3:
						radio.check(R.id.radio_three);
						break;
				}
				break;
			case 19:
				// For example, the title "Home-Old" with data "New" becomes "Home-New". A title
				// with no dash or with more than one dash is replaced entirely by data, which must
				// then be a String.
				String[] titles = titleView.getText().toString().split("-");
				if (titles.length == 2){
					titleView.setText(titles[0] + "-" + data);
				}else {
					titleView.setText((String) data);
				}
				break;
			case 14:
				finish();
				break;
		}
	}

	@Override
	public void showVersion(VersionBean versionBean) {
		// An info value of 0 shows no dialog, and any other value is passed on to the update
		// helper.
		if (versionBean.getInfo() == 0) return;
		UpdateDialogHelper.getInstance().showUpdateDialog(this, versionBean.getDesc(), versionBean.getUrl(), versionBean.getInfo());
	}

	@Override
	public void onVersionCheckDone() {

	}

	@Override
	public void updateVersion(VersionBean versionBean) {

	}

	@Override
	public void showWeather(WeatherBean weatherBean) {

	}

	@Override
	public void showPushTimes(List<PushTimeBean> pushTimes) {

	}

	/**
	 * Sends the current connectivity state to the bus as event 24 with a Boolean payload.
	 */
	public class NetBroadcastReceiver extends BroadcastReceiver {

		@Override public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				boolean isAvailable = NetworkUtils.isNetworkConnected(context);
				EventBus.getInstance().dispatchEvent(24, isAvailable);
			}
		}
	}

	private void registerReceivers() {
		IntentFilter intentFilter = new IntentFilter();
		// This filter registers only the time-changed action.
		intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
		dateChangeReceiver = new DateChangeReceiver();
		registerReceiver(dateChangeReceiver, intentFilter);
		intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		netBroadcastReceiver = new NetBroadcastReceiver();
		registerReceiver(netBroadcastReceiver, intentFilter);
	}

	private void unregisterReceivers() {
		// The null checks cover an onDestroy that runs before registerReceivers has been called.
		if (dateChangeReceiver != null) {
			unregisterReceiver(dateChangeReceiver);
		}
		if (netBroadcastReceiver != null) {
			unregisterReceiver(netBroadcastReceiver);
		}
	}

	public class DateChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Either time action is forwarded as event 21 with no payload.
			if (intent.getAction().equals(Intent.ACTION_TIME_CHANGED) || intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
				EventBus.getInstance().dispatchEvent(21, null);
			}
		}
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Undoes both steps taken in initContent: the bus listener and the two receivers.
		EventBus.getInstance().removeListener(this);
		unregisterReceivers();
	}

}
