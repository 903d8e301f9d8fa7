/*
 * Keeps one static Activity and relays its lifecycle callbacks to the channel SDK. Each forwarder
 * passes that activity, the event name and the callback's arguments to ChannelSdk.onEvent.
 * setActivity has to run first, or every forwarder sends null. The back key is turned into the
 * channel's exit request.
 */
package com.pellalix.android;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.pellalix.channel.ChannelAgent;
import com.quicksdk.ChannelSdk;

public class ActivityManager {
	/**
	 * Read here and by DeviceTool, ConfigHelper and ChannelAgent. Each setActivity call replaces
	 * it, so all of them use the most recently set activity.
	 */
	private static Activity activity;

	public static void setActivity(Activity act) {
		activity = act;
	}

	public static Activity getActivity() {
		return activity;
	}

	public static void onStart() {
		ChannelSdk.onEvent(activity, "onStart");
	}

	public static void onRestart() {
		ChannelSdk.onEvent(activity, "onRestart");
	}

	public static void onResume() {
		ChannelSdk.onEvent(activity, "onResume");
	}

	public static void onPause() {
		ChannelSdk.onEvent(activity, "onPause");
	}

	public static void onStop() {
		ChannelSdk.onEvent(activity, "onStop");
	}

	public static void onDestroy() {
		ChannelSdk.onEvent(activity, "onDestroy");
	}

	public static void onNewIntent(Intent intent) {
		ChannelSdk.onEvent(activity, "onNewIntent", intent);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		ChannelSdk.onEvent(activity, "onActivityResult", requestCode, resultCode, data);
	}

	public static void onConfigurationChanged(Configuration newConfig) {
		ChannelSdk.onEvent(activity, "onConfigurationChanged", newConfig);
	}

	public static void onSaveInstanceState(Bundle outState) {
		ChannelSdk.onEvent(activity, "onSaveInstanceState", outState);
	}

	public static void onRestoreInstanceState(Bundle savedInstanceState) {
		ChannelSdk.onEvent(activity, "onRestoreInstanceState", savedInstanceState);
	}

	public static void onBackPressed() {
		ChannelSdk.onEvent(activity, "onBackPressed");
	}

	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		ChannelSdk.onEvent(activity, "onRequestPermissionsResult", requestCode, permissions, grantResults);
	}

	/**
	 * Only the back key is consumed: it starts the channel's exit flow and returns true. Any other
	 * key returns false, so the caller goes on to default handling.
	 */
	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		ChannelAgent.getInstance().exit();
		return true;
	}
}
