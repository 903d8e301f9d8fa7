/*
 * Looks up game_url and channel_id in the config.properties asset, loading the file again on every
 * call.
 */
package com.pellalix.channel;

import com.pellalix.android.ActivityManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ConfigHelper {
	public static String getGameUrl() {
		return get("game_url");
	}

	public static String getChannelID() {
		return get("channel_id");
	}

	/**
	 * If the asset can't be opened or read, or the key is absent, the result is an empty string,
	 * never null.
	 */
	private static String get(String key) {
		Properties config = new Properties();
		try (InputStream in = ActivityManager.getActivity().getAssets().open("config.properties")) {
			config.load(in);
		} catch (IOException e) {
			return "";
		}
		return config.getProperty(key, "");
	}
}
