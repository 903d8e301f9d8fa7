/*
 * Plain stand-in for the channel's sign-in SDK, which no registry here serves: init succeeds,
 * login answers a guest account made on this device, exit asks in a plain dialog, events are logged.
 */
package com.quicksdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Arrays;
import java.util.UUID;

public class ChannelSdk {
	public interface Listener {
		void onInitSuccess();
		void onLoginSuccess(String uid, String token);
		void onExit();
	}

	private static Listener listener;

	public static void setListener(Listener l) {
		listener = l;
	}

	public static void init(Activity act) {
		Log.d("quicksdk", "init");
		listener.onInitSuccess();
	}

	public static void login(Activity act, String data) {
		SharedPreferences prefs = act.getSharedPreferences("quicksdk", Activity.MODE_PRIVATE);
		String uid = prefs.getString("guest_uid", null);
		if (uid == null) {
			uid = "guest_" + UUID.randomUUID();
			prefs.edit().putString("guest_uid", uid).apply();
		}
		Log.d("quicksdk", "login " + uid + " " + data);
		listener.onLoginSuccess(uid, UUID.randomUUID().toString());
	}

	public static void exit(Activity act) {
		new AlertDialog.Builder(act)
				.setMessage("确定退出游戏？")
				.setPositiveButton("退出", (dialog, which) -> listener.onExit())
				.setNegativeButton("取消", null)
				.show();
	}

	public static void onEvent(Activity act, String event, Object... args) {
		Log.d("quicksdk", event + " " + act + " " + Arrays.toString(args));
	}
}
