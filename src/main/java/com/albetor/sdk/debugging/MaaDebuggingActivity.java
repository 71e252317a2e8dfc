/*
 * Runs a debugging screen that shows the user id passed in the launching intent under "uuid", the
 * SDK, rewrite, app and Android versions, and a set of checkboxes mirroring boolean flags held by
 * the DebugSettings.SettingsHolder singleton. onCreate inflates the layout, and initViews fills
 * every view before registering this activity as the listener, so later checkbox changes flow back
 * into the singleton through onCheckedChanged. Taps on two version hints are counted to reveal a
 * hidden advanced-features layout, and a long press on the app-version hint resets those counts.
 * Each lifecycle and input override brackets the superclass call with NBS instrumentation calls.
 */
package com.albetor.sdk.debugging;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetor.sdk.AppInfo;
import com.albetor.sdk.R;
import com.albetor.sdk.network.DeviceInfo;
import com.albetor.sdk.log.Logger;
import com.albetor.sdk.proxy.Proxy;
import com.albetor.sdk.proxy.Version;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * One instance serves as the click, long-click and checked-change listener for all wired views, so
 * each handler branches on the view id.
 */
public class MaaDebuggingActivity extends Activity implements View.OnClickListener, View.OnLongClickListener,
		CompoundButton.OnCheckedChangeListener {
	private static final String TAG = Logger.logTag;
	public NBSTraceUnit _nbs_trace;
	/**
	 * Counts taps on the SDK-version hint while the advanced layout is GONE; only a long press on
	 * the app-version hint sets it back to zero.
	 */
	private int sdkVersionClickCount = 0;
	/**
	 * Same as sdkVersionClickCount but for the rewrite-version hint; the reveal check runs only
	 * when this counter is incremented.
	 */
	private int rewriteVersionClickCount = 0;
	// clicks needed on both version hints to reveal the advanced features
	private static final int clickThreshold = 5;
	private TextView userIdText;
	private TextView sdkVersionText;
	private TextView rewriteVersionText;
	private TextView appVersionText;
	private TextView androidVersionText;
	private CheckBox webViewProxyBox;
	private CheckBox urlConnectionProxyBox;
	private CheckBox apacheClientProxyBox;
	private CheckBox commonClientProxyBox;
	private CheckBox okHttp2ProxyBox;
	private CheckBox okHttp3ProxyBox;
	private CheckBox closeSdkBox;
	/**
	 * Its visibility doubles as state: once it leaves GONE, taps on the version hints stop being
	 * counted.
	 */
	private LinearLayout advancedFeaturesLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate, and the end call comes after initViews, so the
		// traced span covers layout inflation and view setup.
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maa_debugging);
		initViews();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}


	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		// The state monitor is told about the start before the framework's onStart runs; onStop
		// mirrors this with activityStopped.
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}

	/**
	 * Re-reads the intent extra, version strings and flags into the views; once listeners are
	 * attached, a setChecked that changes a box fires onCheckedChanged and writes the value back
	 * to the same flag.
	 */
	private void refreshViews () {
		String userId = getIntent().getStringExtra("uuid");
		userIdText.setText(userId);
		sdkVersionText.setText(Version.sdkVersion());
		rewriteVersionText.setText(Version.maaRewriteVersion());
		appVersionText.setText(AppInfo.getAppVersion(getApplicationContext()));
		androidVersionText.setText(DeviceInfo.getOsVersion());
		webViewProxyBox.setChecked(DebugSettings.SettingsHolder.getInstance().proxyWebView.get());
		urlConnectionProxyBox.setChecked(DebugSettings.SettingsHolder.getInstance().proxyURLConnection.get());
		apacheClientProxyBox.setChecked(DebugSettings.SettingsHolder.getInstance().proxyApacheHttpClient.get());
		commonClientProxyBox.setChecked(DebugSettings.SettingsHolder.getInstance().proxyCommonsHttpClient.get());
		okHttp2ProxyBox.setChecked(DebugSettings.SettingsHolder.getInstance().proxyOkHttp2.get());
		okHttp3ProxyBox.setChecked(DebugSettings.SettingsHolder.getInstance().proxyOkHttp3.get());
		closeSdkBox.setChecked(DebugSettings.SettingsHolder.getInstance().closeSdk.get());
	}

	private void initViews () {
		userIdText = (TextView) findViewById(R.id.tv_user_id);
		sdkVersionText = (TextView) findViewById(R.id.tv_sdk_version);
		rewriteVersionText = (TextView) findViewById(R.id.tv_rewrite_version);
		appVersionText = (TextView) findViewById(R.id.tv_app_version);
		androidVersionText = (TextView) findViewById(R.id.tv_android_version);
		webViewProxyBox = (CheckBox) findViewById(R.id.cb_webview_proxy);
		urlConnectionProxyBox = (CheckBox) findViewById(R.id.cb_url_connection_proxy);
		apacheClientProxyBox = (CheckBox) findViewById(R.id.cb_apache_client_proxy);
		commonClientProxyBox = (CheckBox) findViewById(R.id.cb_common_client_proxy);
		okHttp2ProxyBox = (CheckBox) findViewById(R.id.cb_okhttp2_proxy);
		okHttp3ProxyBox = (CheckBox) findViewById(R.id.cb_okhttp3_proxy);
		closeSdkBox = (CheckBox) findViewById(R.id.cb_close_sdk);
		TextView sdkVersionHint = (TextView) findViewById(R.id.tv_sdk_version_hint);
		TextView rewriteVersionHint = (TextView) findViewById(R.id.tv_rewrite_version_hint);
		TextView appVersionHint = (TextView) findViewById(R.id.tv_app_version_hint);
		TextView shareLogHint = (TextView) findViewById(R.id.tv_share_log);
		advancedFeaturesLayout = (LinearLayout) findViewById(R.id.llyt_advanced_features);

		// Views are filled before any listener is attached, so the initial setChecked calls do not
		// trigger onCheckedChanged and do not call Proxy.setViaProxy.
		String userId = getIntent().getStringExtra("uuid");
		userIdText.setText(userId);
		sdkVersionText.setText(Version.sdkVersion());
		rewriteVersionText.setText(Version.maaRewriteVersion());
		appVersionText.setText(AppInfo.getAppVersion(getApplicationContext()));
		androidVersionText.setText(DeviceInfo.getOsVersion());
		webViewProxyBox.setChecked(DebugSettings.SettingsHolder.getInstance().proxyWebView.get());
		urlConnectionProxyBox.setChecked(DebugSettings.SettingsHolder.getInstance().proxyURLConnection.get());
		apacheClientProxyBox.setChecked(DebugSettings.SettingsHolder.getInstance().proxyApacheHttpClient.get());
		commonClientProxyBox.setChecked(DebugSettings.SettingsHolder.getInstance().proxyCommonsHttpClient.get());
		okHttp2ProxyBox.setChecked(DebugSettings.SettingsHolder.getInstance().proxyOkHttp2.get());
		okHttp3ProxyBox.setChecked(DebugSettings.SettingsHolder.getInstance().proxyOkHttp3.get());
		closeSdkBox.setChecked(DebugSettings.SettingsHolder.getInstance().closeSdk.get());

		// Attaching listeners last means only user changes from here on reach the settings
		// singleton.
		webViewProxyBox.setOnCheckedChangeListener(this);
		urlConnectionProxyBox.setOnCheckedChangeListener(this);
		apacheClientProxyBox.setOnCheckedChangeListener(this);
		commonClientProxyBox.setOnCheckedChangeListener(this);
		okHttp2ProxyBox.setOnCheckedChangeListener(this);
		okHttp3ProxyBox.setOnCheckedChangeListener(this);
		closeSdkBox.setOnCheckedChangeListener(this);
		sdkVersionHint.setOnClickListener(this);
		rewriteVersionHint.setOnClickListener(this);
		// The app-version hint gets only a long-click listener; it is the reset control for the
		// two tap counters.
		appVersionHint.setOnLongClickListener(this);
		shareLogHint.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The id selects which settings flag to write; a box whose id matches no branch changes
		// nothing.
		int id = buttonView.getId();

		if (id == R.id.cb_webview_proxy) {
			DebugSettings.SettingsHolder.getInstance().proxyWebView.set(isChecked);
		} else if (id == R.id.cb_url_connection_proxy) {
			DebugSettings.SettingsHolder.getInstance().proxyURLConnection.set(isChecked);
		} else if (id == R.id.cb_apache_client_proxy) {
			DebugSettings.SettingsHolder.getInstance().proxyApacheHttpClient.set(isChecked);
		} else if (id == R.id.cb_common_client_proxy) {
			DebugSettings.SettingsHolder.getInstance().proxyCommonsHttpClient.set(isChecked);
		} else if (id == R.id.cb_okhttp2_proxy) {
			DebugSettings.SettingsHolder.getInstance().proxyOkHttp2.set(isChecked);
		} else if (id == R.id.cb_okhttp3_proxy) {
			DebugSettings.SettingsHolder.getInstance().proxyOkHttp3.set(isChecked);
		} else if (id == R.id.cb_close_sdk) {
			// The close-SDK box is the only one with an immediate side effect besides storing its
			// flag: checking it calls Proxy.setViaProxy(false), unchecking calls
			// setViaProxy(true).
			DebugSettings.SettingsHolder.getInstance().closeSdk.set(isChecked);
			Proxy.setViaProxy(!isChecked);
		}
	}

	@Override
	public void onClick(View view) {
		// Every path through onClick must reach onClickEventExit once, including the early return
		// below.
		NBSActionInstrumentation.onClickEventEnter(view, this);

		int id = view.getId();

		// Counting only while the layout is GONE stops further taps from growing the counters
		// after the reveal.
		if (id == R.id.tv_sdk_version_hint && advancedFeaturesLayout.getVisibility() == View.GONE) {
			++sdkVersionClickCount;
			Logger.info(TAG, "clickSdkVersionCount: %d", sdkVersionClickCount);
		} else if (id == R.id.tv_rewrite_version_hint && advancedFeaturesLayout.getVisibility() == View.GONE) {
			++rewriteVersionClickCount;
			Logger.info(TAG, "clickRewriteVersionCount: %d", rewriteVersionClickCount);
			// The test is an exact match and runs only on rewrite-hint taps: five SDK taps then
			// five rewrite taps reveal the layout on the fifth rewrite tap, but six SDK taps, or
			// five rewrite taps made first, leave a counter past 5 so it never matches until a
			// long-press reset.
			if (sdkVersionClickCount == clickThreshold && rewriteVersionClickCount == clickThreshold) {
				advancedFeaturesLayout.setVisibility(View.VISIBLE);
				// Closes the instrumentation bracket before returning so enter and exit stay
				// paired.
				NBSActionInstrumentation.onClickEventExit();
				return;
			}
		} else if (id == R.id.tv_share_log) {
			DebugSettings.SettingsHolder.getInstance();
			// Passes this activity to Proxy.shareLog; this branch runs whether or not the advanced
			// layout is visible.
			Proxy.shareLog(this);
		}
		NBSActionInstrumentation.onClickEventExit();
	}

	@Override
	public boolean onLongClick(View view) {
		NBSActionInstrumentation.onLongClickEventEnter(view, this);

		int id = view.getId();

		if (id == R.id.tv_app_version_hint) {
			// Resets both counters in one assignment so the hidden sequence can be started again
			// from zero.
			sdkVersionClickCount = rewriteVersionClickCount = 0;
		}

		NBSActionInstrumentation.onLongClickEventExit();
		// Returning false leaves the long press unconsumed by this listener.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key is recorded and then handed to the superclass unchanged, so back and other keys
		// behave as in a plain Activity.
		NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

}
