/*
 * Walks the launch chain under Robolectric. The activity built from the launch intent finishes
 * after its delayed tasks and starts GetPermissions. After a denied permission, that starts
 * GameActivity, whose game view must end up visible.
 */
package com.pellalix.channelsdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.pellalix.h5.GameActivity;
import com.pellalix.h5.GamePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    // Starts the app from its launcher activity and walks it into the game.
    @Test
    public void launcherWalksIntoTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        // Runs the splash screen's delayed stop callback right away, so it finishes and starts the
        // next activity without real waiting.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertTrue(splash.isFinishing());
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(GetPermissions.class.getName(), next.getComponent().getClassName());

        GetPermissions permissions = Robolectric.buildActivity(GetPermissions.class, next).setup().get();
        String[] asked = shadowOf(permissions).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked[0]);
        // Answers with a denial (-1) to show that the game still opens without the permission.
        permissions.onRequestPermissionsResult(1, asked, new int[]{-1});
        assertTrue(permissions.isFinishing());
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());

        new GamePlayer();
        Robolectric.buildActivity(GameActivity.class, next).setup();
        // The game view is hidden right after creation. Idling the main looper runs the posted
        // work that shows it.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, GamePlayer.getInstance().getWebPlayer().getVisibility());
    }
}
