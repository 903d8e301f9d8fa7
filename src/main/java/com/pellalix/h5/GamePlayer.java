/*
 * Builds and owns the game's web view and the splash images shown over it. init creates a black
 * vertical layout holding a hidden web view with a JavaScript bridge to the channel, adds it to
 * the activity, starts the splash chain and loads the game URL at once. Splash images are faded in
 * and out one after another; when none is left, closeSplash reveals the web view and, if
 * GameInterface is ready, starts a channel login.
 */
package com.pellalix.h5;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pellalix.channel.ChannelAgent;
import com.pellalix.channel.ConfigHelper;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.InputStream;

public class GamePlayer {
	private WebView webPlayer;
	/**
	 * Created lazily by getInstance, but every constructor call also overwrites it, so the last
	 * GamePlayer built is the one returned.
	 */
	private static GamePlayer instance;
	private Boolean isGamePlayerInit = false;
	private LinearLayout rootView;
	public Activity act;
	LinearLayout.LayoutParams rootLayoutParams;
	private ImageView splash;

	private Boolean isShowGame = false;

	public static GamePlayer getInstance() {
		if (instance == null) {
			instance = new GamePlayer();
		}
		return instance;
	}

	public WebView getWebPlayer() {
		return webPlayer;
	}

	public GamePlayer() {
		instance = this;
	}

	public Boolean getIsShowGame() {
		return isShowGame;
	}

	public void init(Activity act, ChannelAgent channel) {
		// Runs on the first call or when a different activity is passed; a repeat call with the
		// same activity does nothing, so no second web view is stacked on it.
		if (!isGamePlayerInit || this.act != act) {
			isGamePlayerInit = true;
			isShowGame = false;
			this.act = act;

			rootView = new LinearLayout(this.act);

			rootLayoutParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			rootLayoutParams.gravity = Gravity.CENTER_VERTICAL;
			rootView.setOrientation(LinearLayout.VERTICAL);

			this.webPlayer = new WebView(this.act.getApplicationContext());
			this.webPlayer.setBackgroundColor(Color.BLACK);
			this.webPlayer.setLayoutParams(rootLayoutParams);
			// Page scripts reach the channel through the global name JsInterface.
			this.webPlayer.addJavascriptInterface(new JSInterface(channel), "JsInterface");

			this.webPlayer.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
			this.webPlayer.getSettings().setJavaScriptEnabled(true);
			this.webPlayer.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			this.webPlayer.getSettings().setAllowFileAccess(true);
			this.webPlayer.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			this.webPlayer.getSettings().setSupportZoom(true);
			this.webPlayer.getSettings().setBuiltInZoomControls(true);
			this.webPlayer.getSettings().setUseWideViewPort(true);
			this.webPlayer.getSettings().setAppCacheEnabled(true);
			this.webPlayer.getSettings().setDomStorageEnabled(true);
			this.webPlayer.getSettings().setMediaPlaybackRequiresUserGesture(false);

			this.webPlayer.getSettings().setAppCachePath(act.getExternalFilesDir("webcache").getAbsolutePath());

			this.webPlayer.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

			this.webPlayer.getSettings().setDatabaseEnabled(true);
			// Page console output goes to logcat with its line and source; returning true marks
			// the message as handled.
			this.webPlayer.setWebChromeClient(new WebChromeClient() {
				@Override
				public boolean onConsoleMessage(ConsoleMessage cm) {
					Log.d("webgame", cm.message() + " " + cm.lineNumber() + " " + cm.sourceId());
					return true;
				}

				@Override
				public void onReachedMaxAppCacheSize(long spaceNeeded,
						long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
					// Grants twice what the cache asked for, e.g. 4 MB needed gives an 8 MB quota.
					quotaUpdater.updateQuota(spaceNeeded * 2);
				}
			});
			this.webPlayer.setWebViewClient(new WebViewClient() {

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
					// Shows the failing URL in a short toast and logs it; the splash and web view
					// are left as they are.
					Toast.makeText(act, "连接游戏失败 请稍后重试！！" + failingUrl, Toast.LENGTH_SHORT).show();
					Log.e("webgame", "连接游戏失败 请稍后重试！！" + failingUrl);
				}
			});

			this.webPlayer.setVisibility(WebView.GONE);
			rootView.addView(this.webPlayer);
			rootView.setLayoutParams(rootLayoutParams);

			rootView.setBackgroundColor(Color.BLACK);

			this.act.addContentView(rootView, rootLayoutParams);
			// The splash starts first and the URL loads at the same time behind it, so the page
			// can be ready when the splash ends.
			playSplash();

			startGame();
		}
	}

	private void startGame() {
		String url = ConfigHelper.getGameUrl();
		Log.e("webgame", "game_url " + url);
		// With an empty URL nothing is loaded, yet the hidden view is still shown once the splash
		// finishes.
		if (!url.isEmpty()) {
			this.webPlayer.loadUrl(url);
		}
	}

	private void showGame() {
		if (this.webPlayer != null) {
			this.webPlayer.setVisibility(WebView.VISIBLE);
			isShowGame = true;
		}
	}

	public void playSplash() {
		createSplash(1);
	}

	/**
	 * Called when the splash chain ends; removes any image still showing, reveals the game and
	 * logs in through the channel with an empty argument only if GameInterface has finished init.
	 */
	public void closeSplash() {
		if (splash != null) {
			splash.clearAnimation();
			rootView.removeView(splash);
			splash = null;
		}
		showGame();
		if (GameInterface.getInstance().isInit()) {
			ChannelAgent.getInstance().login("");
		}
	}

	/**
	 * Shows splash_N.png from assets, e.g. splash_1.png for index 1, returning true; when its fade
	 * ends the image is removed and the method recurses with N+1. A missing asset makes open
	 * throw, which is caught, and that or an undecodable image falls through to closeSplash and
	 * returns false, which ends the chain.
	 */
	public Boolean createSplash(final int splashIndex) {
		try {
			final String res = String.format("splash_%s.png", splashIndex);
			InputStream iStream = this.act.getAssets().open(res);

			if (iStream != null) {
				Bitmap bit = BitmapFactory.decodeStream(iStream);
				iStream.close();

				if (bit != null) {
					splash = new ImageView(this.act);
					splash.setImageBitmap(bit);
					splash.setLayoutParams(rootLayoutParams);
					splash.setScaleType(ScaleType.FIT_XY);

					rootView.addView(splash);

					final AlphaAnimation alp = new AlphaAnimation(0, 1);
					// One repeat in REVERSE mode fades 0 to 1 over 1500 ms and back to 0 over
					// another 1500 ms, so each image shows about 3 seconds.
					alp.setRepeatCount(1);
					alp.setRepeatMode(Animation.REVERSE);
					alp.setDuration(1500);
					alp.setAnimationListener(new AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {}
						@Override
						public void onAnimationRepeat(Animation animation) {}
						@Override
						public void onAnimationEnd(Animation animation) {
							if (splash != null) {
								splash.clearAnimation();
								rootView.removeView(splash);
								splash = null;
							}
							createSplash(splashIndex + 1);
						}
					});

					splash.startAnimation(alp);
					return true;
				}
			}
		} catch (Exception e) {
			Log.e("webgame", e.getMessage());
		}

		closeSplash();
		return false;
	}
}
