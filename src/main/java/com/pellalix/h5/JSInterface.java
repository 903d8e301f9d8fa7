/*
 * Exposed to page JavaScript, so that a page-side login call reaches the channel login with its
 * data.
 */
package com.pellalix.h5;

import android.webkit.JavascriptInterface;

import com.pellalix.channel.ChannelAgent;

public class JSInterface {
	private ChannelAgent channel;

	public JSInterface(ChannelAgent channel) {
		this.channel = channel;
	}

	@JavascriptInterface
	public void login(String data) {
		channel.login(data);
	}
}
