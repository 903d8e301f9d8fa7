package com.pellalix.h5;

import android.app.Activity;

import com.pellalix.channel.ChannelAgent;
import com.quicksdk.ChannelSdk;

public class GameInterface implements ChannelSdk.Listener {
	private static GameInterface instence;
	private Activity act;
	private ChannelAgent channel;
	private boolean isInit = false;

	public static GameInterface getInstence() {
		if (instence == null) {
			instence = new GameInterface();
		}
		return instence;
	}

	public GameInterface() {
		instence = this;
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
		if (GamePlayer.getInstence().getIsShowGame()) {
			channel.login("");
		}
	}

	@Override
	public void onLoginSuccess(final String uid, final String token) {
		act.runOnUiThread(() -> GamePlayer.getInstence().getWebPlayer()
				.evaluateJavascript(String.format("onChannelLogin('%s', '%s')", uid, token), null));
	}

	@Override
	public void onExit() {
		GameActivity.getInstance().onExit();
	}
}
