/*
 * Stand-in for the channel SDK's splash screen (the SDK is served by no registry here):
 * shows getBackgroundColor() for a moment, then calls onSplashStop().
 */
package com.quicksdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public abstract class QuickSdkSplashActivity extends Activity {

	public abstract int getBackgroundColor();

	public abstract void onSplashStop();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = new View(this);
		view.setBackgroundColor(getBackgroundColor());
		setContentView(view);
		view.postDelayed(this::onSplashStop, 1000);
	}
}
