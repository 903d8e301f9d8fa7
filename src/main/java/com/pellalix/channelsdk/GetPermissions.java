/*
 * Screen that asks for the phone-state permission and then, whatever the answer, opens
 * GameActivity and finishes itself.
 */
package com.pellalix.channelsdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pellalix.h5.GameActivity;

public class GetPermissions extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
    }

    /**
     * Neither the request code nor the grant results are checked, so a denial such as the -1 in
     * LaunchTest still leads to the game.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        startActivity(new Intent(this, GameActivity.class));
        this.finish();
    }
}
