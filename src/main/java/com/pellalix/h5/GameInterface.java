/*
 * Turns channel SDK callbacks into game actions. Init success marks the channel ready and starts
 * login if the game is already shown. A login result is passed to the page as an onChannelLogin
 * call on the UI thread, and exit goes to GameActivity. init must store the activity and channel
 * before any callback arrives.
 */
package com.pellalix.h5;

import android.app.Activity;

import com.pellalix.channel.ChannelAgent;
import com.quicksdk.ChannelSdk;

public class GameInterface implements ChannelSdk.Listener {
	private static GameInterface instance;
	private Activity act;
	private ChannelAgent channel;
	private boolean isInit = false;

	public static GameInterface getInstance() {
		if (instance == null) {
			instance = new GameInterface();
		}
		return instance;
	}

	/**
	 * The constructor replaces the singleton, so new GameInterface() clears isInit, as the tests
	 * do before each case.
	 */
	public GameInterface() {
		instance = this;
	}

	public boolean isInit() {
		return isInit;
	}

	public void init(Activity act, ChannelAgent channel) {
		this.act = act;
		this.channel = channel;
		channel.setListener(this);
	}

	@Override
	public void onInitSuccess() {
		isInit = true;
		if (GamePlayer.getInstance().getIsShowGame()) {
			channel.login("");
		}
	}

	@Override
	public void onLoginSuccess(final String uid, final String token) {
		act.runOnUiThread(() -> GamePlayer.getInstance().getWebPlayer()
				.evaluateJavascript(String.format("onChannelLogin('%s', '%s')", uid, token), null));
	}

	@Override
	public void onExit() {
		GameActivity.getInstance().onExit();
	}
}
