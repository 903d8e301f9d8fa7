/*
 * Lazily created singleton that forwards onCreate, init, login and exit to the channel SDK, each
 * with the activity held by ActivityManager. setListener must come before initialize, because the
 * SDK reports init success by calling the listener it was given.
 */
package com.pellalix.channel;

import android.os.Bundle;

import com.pellalix.android.ActivityManager;
import com.quicksdk.ChannelSdk;

public class ChannelAgent {
	private static ChannelAgent instance;

	public static ChannelAgent getInstance() {
		if (instance == null) {
			instance = new ChannelAgent();
		}
		return instance;
	}

	public void setListener(ChannelSdk.Listener listener) {
		ChannelSdk.setListener(listener);
	}

	public void onCreate(Bundle savedInstanceState) {
		ChannelSdk.onEvent(ActivityManager.getActivity(), "onCreate", savedInstanceState);
	}

	public void initialize() {
		ChannelSdk.init(ActivityManager.getActivity());
	}

	public void login(String data) {
		ChannelSdk.login(ActivityManager.getActivity(), data);
	}

	public void exit() {
		ChannelSdk.exit(ActivityManager.getActivity());
	}
}
