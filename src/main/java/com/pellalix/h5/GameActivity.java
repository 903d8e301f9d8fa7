/*
 * Hosts the web game: it registers with ActivityManager and as the static instance, goes
 * full-screen without a title, sets up crash reporting tagged with channel and version, then hands
 * the channel agent to GamePlayer and GameInterface before initializing it. Other lifecycle,
 * result, key, back and permission callbacks go to ActivityManager, and resume and pause also
 * reach the game's web view.
 */
package com.pellalix.h5;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.pellalix.android.ActivityManager;
import com.pellalix.android.DeviceTool;
import com.pellalix.channel.ChannelAgent;
import com.pellalix.channel.ConfigHelper;
import com.tencent.bugly.crashreport.CrashReport;

public class GameActivity extends Activity {
	/**
	 * Set only in onCreate and never cleared, so getInstance returns null before the first
	 * creation and the most recent activity afterwards.
	 */
	private static GameActivity instance;

	public static GameActivity getInstance() {
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.setActivity(this);

		instance = this;

		WebView webView =new WebView(this);
		webView.getWidth();


		// 给它设置调整模式系统输入的模式
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Window features must be requested before any content view is added; the game's view is
		// only added later, inside GamePlayer.init.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);


		// 异常处理初始化
		CrashReport.initCrashReport(this, "BUGLY_APP_ID", false);

		String app_channel = String.format("%s_%s", ConfigHelper.getChannelID(), ConfigHelper.getChannelID());
		CrashReport.setAppChannel(this, app_channel);
		CrashReport.setAppVersion(this, DeviceTool.getVersion());

		// Order matters: the channel gets onCreate first, both game objects receive it, and only
		// then is initialize called, so GamePlayer and GameInterface are set up before it runs.
		ChannelAgent channel = ChannelAgent.getInstance();

		channel.onCreate(savedInstanceState);

		GamePlayer.getInstance().init(this, channel);

		GameInterface.getInstance().init(this, channel);

		channel.initialize();

	}

	/**
	 * Finishes the activity, then System.exit ends the whole process, so later lifecycle callbacks
	 * are not guaranteed to run.
	 */
	public void onExit() {
		finish();
		System.exit(0);
	}

	@Override
	public void onResume() {
		super.onResume();
		ActivityManager.onResume();

		// The web view is null until GamePlayer.init has run, hence the check.
		if (GamePlayer.getInstance().getWebPlayer() != null) {
			GamePlayer.getInstance().getWebPlayer().onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		ActivityManager.onPause();

		if (GamePlayer.getInstance().getWebPlayer() != null) {
			GamePlayer.getInstance().getWebPlayer().onPause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityManager.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActivityManager.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		ActivityManager.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManager.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ActivityManager.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		ActivityManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ActivityManager.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		ActivityManager.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		ActivityManager.onRestoreInstanceState(savedInstanceState);
	}



	@Override
	public void onBackPressed() {
		// The default back handling runs first, which finishes the activity, and ActivityManager
		// is told afterwards.
		super.onBackPressed();
		ActivityManager.onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// If ActivityManager reports the key as handled, the short-circuit skips the default
		// handling entirely.
		return ActivityManager.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		ActivityManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
