package com.belrimex.teablockchain;

import com.belrimex.teablockchain.view.main.LaunchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

import android.Manifest;
import android.app.Activity;

/**
 * Starts the app as its host does (README): the launcher activity under Robolectric against the
 * replacement backend, and prints each screen it reaches. Run only by name (-Dtest=AppHost).
 */
public class AppHost extends AppTestBase {

    @Test
    public void run() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        System.out.println("screen: " + launch.getClass().getSimpleName());
        waitFor(() -> nextActivity(launch) != null);
        System.out.println("screen: " + nextActivity(launch));
    }
}
