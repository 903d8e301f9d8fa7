/*
 * A launch splash on a white background that, when the splash stops, opens GetPermissions and
 * finishes itself so back cannot return here.
 */
package com.pellalix.channelsdk;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity {

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        Intent intent = new Intent(this, GetPermissions.class);
        startActivity(intent);
        this.finish();
    }


}
