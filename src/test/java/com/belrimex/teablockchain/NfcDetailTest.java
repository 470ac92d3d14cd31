/*
 * Reaches the NFC checks from the "My" tab's right title, and reads one tag end to end. nfc() sets
 * the package feature, the shadow hardware flag and the adapter's enabled state on the shared
 * application before any tap. The tag test opens the detail screen from the intent the tab started
 * and sends the foreground-dispatch PendingIntent that screen registered. It then hands the
 * started intent back to the screen as a new intent and follows the screen it opens to the box's
 * traceability list.
 */
package com.belrimex.teablockchain;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;

import com.belrimex.teablockchain.view.main.MainActivity;
import com.belrimex.teablockchain.view.personal.Personal_BlcktraceableDetailsActivity;
import com.belrimex.teablockchain.view.personal.Personal_NfcDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The NFC detail from the "My" tab's right title: the NfcUtils outcomes, and a tag read into its box's traceability. */
public class NfcDetailTest extends OrderBaseTest {

    /**
     * The application whose package manager and default NFC adapter both helpers and tests change;
     * it is the one Robolectric gives the activities, so they see the same settings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static android.view.View myTabNfc(MainActivity main) {
        return myTab(main).findViewById(R.id.right_title);
    }

    /**
     * The package feature and the hardware flag are set together because getDefaultAdapter only
     * yields an adapter once hardware exists; when present is false there is no adapter, so on is
     * ignored.
     */
    private void nfc(boolean present, boolean on) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, present);
        ShadowNfcAdapter.setNfcHardwareExists(present);
        if (present) shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(on);
    }

    @Test
    public void withoutNfcOrWithItOffTheDetailDoesNotOpen() {
        nfc(false, false);
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        android.view.View title = myTabNfc(main);
        assertEquals("NFC", ((android.widget.TextView) title).getText().toString());
        tap(title);
        assertEquals("该设备不支持NFC功能", toast());
        assertNull(nextActivity(main));

        // NFC is switched on without rebuilding MainActivity, and the second tap on the same title
        // now leads to the open-NFC toast and the NFC settings action.
        nfc(true, false);
        tap(title);
        assertEquals("请打开NFC功能", toast());
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void aTagReadOnTheNfcDetailShowsItsBoxTraceability() throws PendingIntent.CanceledException {
        nfc(true, true);
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        tap(myTabNfc(main));
        // The tab only records the start intent, so the detail screen is built from it by hand.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Personal_NfcDetailActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<Personal_NfcDetailActivity> controller = Robolectric.buildActivity(Personal_NfcDetailActivity.class, open).setup();
        Personal_NfcDetailActivity reader = controller.get();

        // The tag of the seed account's box PE2015YW01-013 (backend: box id 1095 → id 04 5A3C 0000 0447),
        // handed over by the foreground dispatch the screen asked for.
        PendingIntent dispatch = shadowOf(NfcAdapter.getDefaultAdapter(app)).getIntent();
        // Sending the dispatch intent with a tag-discovered action and the tag id as EXTRA_ID has
        // the application start an activity; the shadow application records that intent instead of
        // delivering it.
        dispatch.send(app, 0, new Intent(NfcAdapter.ACTION_TAG_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_ID, new byte[]{0x04, 0x5A, 0x3C, 0x00, 0x00, 0x04, 0x47}));
        // Passing the recorded intent to the controller runs the reader's new-intent path, as a
        // real foreground dispatch would.
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        // The tag's lookup answers asynchronously, so the test waits until the reader has started
        // its next screen and only then expects it to be finishing.
        waitFor(() -> nextActivity(reader) != null);
        assertTrue(reader.isFinishing());

        Personal_BlcktraceableDetailsActivity detail = follow(reader, Personal_BlcktraceableDetailsActivity.class);
        RecyclerView cakes = detail.findViewById(R.id.recyclerView);
        // Seven cakes are expected in the box; the wait covers the list's own load before its text
        // is read.
        waitFor(() -> cakes.getAdapter().getItemCount() == 7);
        String shown = text(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("PE2015YW01-013 ") && shown.contains("2015年易武古树生饼 2015 357g/饼 HK$1280.00 "));
    }
}
