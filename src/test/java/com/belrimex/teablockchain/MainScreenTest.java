/*
 * Robolectric tests that drive MainActivity, each built fresh through main() after a stored login:
 * the bottom bar moving the ViewPager between pages, the timing of repeated back presses, and the
 * NFC button's three outcomes. The NFC test changes the package feature and the shadow adapter
 * between taps on the same running activity, so the button is expected to check NFC state when
 * tapped rather than when the screen starts.
 */
package com.belrimex.teablockchain;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.belrimex.teablockchain.view.main.MainActivity;
import com.belrimex.teablockchain.view.personal.Personal_NfcDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's bottom bar, its NFC button and leaving by back. */
public class MainScreenTest extends AppTestBase {

    /**
     * storeLogin runs before the activity is built, so whatever it stores is in place when
     * MainActivity is created; setup() then takes the activity through create, start and resume,
     * so its views can be found and tapped.
     */
    private Activity main() {
        storeLogin();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void bottomBarSwitchesTheFourTabs() {
        Activity main = main();
        ViewPager pages = main.findViewById(R.id.vp_content);
        ViewGroup bar = main.findViewById(R.id.bbl);
        assertEquals(0, pages.getCurrentItem());
        // Item 2 is skipped, and the walk ends on 0 so that the check after the loop can show that
        // leaving item 4 clears its selection.
        for (int item : new int[]{1, 3, 4, 0}) {
            tap(bar.getChildAt(item));
            assertEquals(item, pages.getCurrentItem());
            assertTrue(bar.getChildAt(item).isSelected());
        }
        assertFalse(bar.getChildAt(4).isSelected());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        Activity main = main();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals(main.getString(R.string.toast_clickagain), toast());
        // The pause outlasts the two-second window, so the next press counts as a new first press
        // and shows the toast again (count 2) without finishing; the press after it falls inside
        // the window and finishes the activity.
        Thread.sleep(2100); // the screen times the presses by the wall clock
        main.dispatchKeyEvent(back);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void nfcButtonNeedsNfcSwitchedOnToOpenTheDetail() {
        Activity main = main();
        // With the NFC system feature absent, the tap only shows the not-supported toast and
        // starts nothing.
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, false);
        tap(main.findViewById(R.id.iv_nfc));
        assertEquals(main.getString(R.string.presonal_nfcdetail_supportnfc), toast());
        assertNull(nextActivity(main));

        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        // The feature and hardware flags are both set so that getDefaultAdapter returns a shadowed
        // adapter whose enabled state can be switched.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(main);
        shadowOf(adapter).setEnabled(false);
        tap(main.findViewById(R.id.iv_nfc));
        assertEquals(main.getString(R.string.presonal_nfcdetail_opennfc), toast());
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // Only with the adapter enabled does the same tap start the NFC detail screen.
        shadowOf(adapter).setEnabled(true);
        tap(main.findViewById(R.id.iv_nfc));
        assertEquals(Personal_NfcDetailActivity.class.getName(), nextActivity(main));
    }
}
