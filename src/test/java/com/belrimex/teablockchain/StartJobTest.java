/*
 * Tests the launch screen: the launch image and its link, the skip countdown, a refused storage
 * permission, skipping with a stored login, and the update dialog. Each test starts the launch
 * activity and waits for the next activity it starts. That is login without a stored login and
 * main with one. Two tests first raise the version the backend reports by writing its seed through
 * reflection, so the update dialog appears.
 */
package com.belrimex.teablockchain;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrimex.teablockchain.view.login.LoginActivity;
import com.belrimex.teablockchain.view.main.LaunchActivity;
import com.belrimex.teablockchain.view.main.MainActivity;
import com.belrimex.teablockchain.view.personal.Personal_WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash screen: launch image, update check, countdown and skip, then login or main. */
public class StartJobTest extends AppTestBase {

    /** Sets the version the backend reports (its seed has 1, the app's own version code). */
    private static void serverVersion(int version, int isFlag) throws Exception {
        // Follows the backend's static store to its seed and its version object, then overwrites
        // the version number, the message and the isFlag value.
        Object store = field(BackendServer.class, "store").get(null);
        Object seed = field(store.getClass(), "seed").get(store);
        Object v = field(seed.getClass(), "version").get(seed);
        field(v.getClass(), "version").setInt(v, version);
        field(v.getClass(), "info").set(v, "新版本上线");
        field(v.getClass(), "isFlag").setInt(v, isFlag);
    }

    /**
     * Makes private fields reachable, since none of these fields are read through accessors.
     */
    private static Field field(Class<?> owner, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    @Test
    public void launchImageLoadsAndItsTapOpensLoginThenItsPage() {
        Activity launch = launch();
        ImageView image = launch.findViewById(R.id.iv_start);
        // The click listener is set only once the image has been handled, so it is awaited before
        // tapping.
        waitFor(image::hasOnClickListeners);
        // The backend's image, fitted to the view, replaces the small placeholder.
        waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == image.getWidth());
        tap(image);
        Intent page = shadowOf(launch).getNextStartedActivity();
        assertEquals(Personal_WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/page/app"));
        // Started first, so leaving the page returns there.
        assertEquals(LoginActivity.class.getName(), nextActivity(launch));
        assertTrue(launch.isFinishing());
    }

    @Test
    public void countdownShowsSecondsThenEndsOnLogin() {
        Activity launch = launch();
        TextView skip = launch.findViewById(R.id.tv_guide_skip);
        waitFor(() -> skip.getVisibility() == View.VISIBLE);
        // The countdown text is one to three seconds followed by the skip string.
        assertTrue(skip.getText().toString(), skip.getText().toString().matches("[1-3]s" + launch.getString(R.string.toast_skip) + " >"));
        waitFor(() -> nextActivity(launch) != null);
        assertEquals(LoginActivity.class.getName(), nextActivity(launch));
        assertEquals(View.GONE, skip.getVisibility());
        assertNull(latestDialog()); // the server's version is the app's own
    }

    @Test
    public void refusedStorageIsToldAndStartGoesOn() {
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(launch).getLastRequestedPermission();
        // Both requested permissions are denied. The screen must toast the app name with the
        // storage message and still go on to login.
        launch.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("TeaBlockchain" + launch.getString(R.string.toast_sdcard), toast());
        waitFor(() -> nextActivity(launch) != null);
        assertEquals(LoginActivity.class.getName(), nextActivity(launch));
    }

    @Test
    public void skipWithStoredLoginOpensMain() {
        storeLogin();
        Activity launch = launch();
        TextView skip = launch.findViewById(R.id.tv_guide_skip);
        waitFor(() -> skip.getVisibility() == View.VISIBLE);
        // With a stored login, skip opens main at once and the launch screen finishes.
        tap(skip);
        assertEquals(MainActivity.class.getName(), nextActivity(launch));
        assertTrue(launch.isFinishing());
    }

    @Test
    public void higherVersionShowsUpdateDialogWhoseCancelGoesOn() throws Exception {
        // Version 2 is above the app's own 1. An isFlag of 0 makes the update optional, so cancel
        // closes the dialog and the start goes on to login.
        serverVersion(2, 0);
        Activity launch = launch();
        waitFor(() -> latestDialog() != null);
        Dialog dialog = latestDialog();
        assertEquals("新版本上线", ((TextView) dialog.findViewById(R.id.tv_text)).getText().toString());
        tap(dialog.findViewById(R.id.tv_cancel));
        assertFalse(dialog.isShowing());
        waitFor(() -> nextActivity(launch) != null);
        assertEquals(LoginActivity.class.getName(), nextActivity(launch));
    }

    @Test
    public void forcedUpdateCancelClosesTheApp() throws Exception {
        // An isFlag of 1 makes the update forced: cancel finishes the launch screen without
        // starting anything.
        serverVersion(2, 1);
        Activity launch = launch();
        waitFor(() -> latestDialog() != null);
        tap(latestDialog().findViewById(R.id.tv_cancel));
        assertTrue(launch.isFinishing());
        assertNull(nextActivity(launch));
    }
}
