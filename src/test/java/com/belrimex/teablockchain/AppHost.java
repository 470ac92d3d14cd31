package com.belrimex.teablockchain;

import org.junit.Test;

import android.app.Activity;

/**
 * Starts the app as its host does (README): the launcher activity under Robolectric against the
 * replacement backend, and prints each screen it reaches. Run only by name (-Dtest=AppHost).
 */
public class AppHost extends AppTestBase {

    @Test
    public void run() {
        Activity launch = launch();
        System.out.println("screen: " + launch.getClass().getSimpleName());
        waitFor(() -> nextActivity(launch) != null);
        System.out.println("screen: " + nextActivity(launch));
    }
}
