/*
 * Robolectric tests of GameActivity's startup, page loading, login, lifecycle forwarding and
 * back-key exit. HiddenAssets shadows the asset manager, so a test can make an asset look absent.
 * Channel activity is checked through lines logged under the SDK's tag.
 */
package com.pellalix.h5;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HiddenAssets.class)
public class GameActivityTest {
	static final String GAME_URL = "http://127.0.0.1:8080/index.html";
	static final String LOGIN_CALL = "onChannelLogin('guest_";

	/**
	 * The singletons and the static hidden set live across tests. Replacing and clearing them here
	 * keeps each test from seeing earlier state.
	 */
	@Before
	public void fresh() {
		new GamePlayer();
		new GameInterface();
		HiddenAssets.hidden.clear();
	}

	/**
	 * Wraps the player's WebView in its Robolectric shadow, which records loaded URLs, evaluated
	 * scripts and pause/resume calls.
	 */
	static ShadowWebView page() {
		return shadowOf((WebView) GamePlayer.getInstance().getWebPlayer().getView());
	}

	static int pageVisibility() {
		return GamePlayer.getInstance().getWebPlayer().getVisibility();
	}

	@Test
	public void startsFullScreenThenSplashThenPageThenLogin() {
		GameActivity act = Robolectric.buildActivity(GameActivity.class).create().get();
		assertTrue((act.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals("1_1", CrashReport.getAppChannel());
		assertEquals("1.0", CrashReport.getAppVer());
		assertTrue(GameInterface.getInstance().isInit());
		// Before the main looper runs, the splash is still up: the page is hidden and no login has
		// reached it.
		assertEquals(View.GONE, pageVisibility());
		assertNull(page().getLastEvaluatedJavascript());

		// Idling ends the splash. The page then shows and loads GAME_URL, and because init has
		// already succeeded it receives the guest login call.
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, pageVisibility());
		assertEquals(GAME_URL, page().getLastLoadedUrl());
		assertTrue(page().getLastEvaluatedJavascript().startsWith(LOGIN_CALL));

		// A load error (-2) for GAME_URL must show the connection-failure toast with the URL
		// appended.
		page().getWebViewClient().onReceivedError(null, -2, "failed", GAME_URL);
		assertEquals("连接游戏失败 请稍后重试！！" + GAME_URL, ShadowToast.getTextOfLatestToast());

		// For a second activity, the player's view must hang from the new window, and no script
		// has been evaluated on its page yet.
		act = Robolectric.buildActivity(GameActivity.class).create().get();
		assertSame(act.getWindow().getDecorView(), GamePlayer.getInstance().getWebPlayer().getRootView());
		assertNull(page().getLastEvaluatedJavascript());
	}

	@Test
	public void noSplashImageShowsThePageAndLogsInAtOnce() {
		// Without the splash image there is no delay: the page is visible and logged in straight
		// after create, with no idling.
		HiddenAssets.hidden.add("splash_1.png");
		Robolectric.buildActivity(GameActivity.class).create();
		assertEquals(View.VISIBLE, pageVisibility());
		assertTrue(page().getLastEvaluatedJavascript().startsWith(LOGIN_CALL));
	}

	@Test
	public void emptyGameUrlLoadsNothing() {
		// Without config.properties the game URL is empty, and no URL may be loaded.
		HiddenAssets.hidden.add("config.properties");
		Robolectric.buildActivity(GameActivity.class).setup();
		assertNull(page().getLastLoadedUrl());
	}

	@Test
	public void pageLoginThroughJsInterfaceReachesChannelAndPage() {
		Robolectric.buildActivity(GameActivity.class).setup();
		String first = page().getLastEvaluatedJavascript();
		((JSInterface) page().getJavascriptInterface("JsInterface")).login("{\"server\":2}");
		assertTrue(channelLog().contains("{\"server\":2}"));
		assertNotEquals(first, page().getLastEvaluatedJavascript());
		assertTrue(page().getLastEvaluatedJavascript().startsWith(LOGIN_CALL));
	}

	@Test
	public void pauseAndResumeReachWebViewAndChannel() {
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		game.pause().resume();
		assertTrue(page().wasOnPauseCalled());
		assertTrue(page().wasOnResumeCalled());
		assertTrue(channelLog().contains("onPause"));
		assertTrue(channelLog().contains("onResume"));
	}

	@Test
	public void backAsksToExitOtherKeysGoOn() {
		GameActivity act = Robolectric.buildActivity(GameActivity.class).setup().get();
		// A non-back key returns false and opens no dialog.
		assertFalse(act.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(act.dispatchKeyEvent(back));
		act.dispatchKeyEvent(KeyEvent.changeAction(back, KeyEvent.ACTION_UP));
		// Declining the exit dialog must leave the activity running.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(act.isFinishing());

		act.dispatchKeyEvent(back);
		// This security manager allows every permission but throws on exit. System.exit from the
		// confirm button becomes a catchable exception, so the test can check status 0 and the JVM
		// survives. The finally block removes it.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
			fail("confirming did not end the app");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		// After confirming, the activity must also be finishing.
		assertTrue(act.isFinishing());
	}

	/**
	 * Joins every line logged under the channel SDK's tag, where onEvent and login write, into one
	 * string for contains checks.
	 */
	static String channelLog() {
		return ShadowLog.getLogsForTag("quicksdk").toString();
	}
}
