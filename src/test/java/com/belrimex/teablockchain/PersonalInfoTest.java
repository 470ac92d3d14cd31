/*
 * Checks the personal-info screen and the email-binding screen against the backend profile. The
 * nickname and head-image changes are only sent when the user taps back, and an empty nickname
 * closes the screen without saving. WeChat binding runs with a system property set for the open id
 * and cleared afterwards. Email binding walks the input checks, a code countdown driven by the
 * main looper clock, a refused wrong code, and the accepted code. The result returns to the info
 * screen and is checked on the backend.
 */
package com.belrimex.teablockchain;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belrimex.teablockchain.view.main.MainActivity;
import com.belrimex.teablockchain.view.personal.Personal_BindEmailAddressActivity;
import com.belrimex.teablockchain.view.personal.Personal_InfoActivity;
import com.google.gson.JsonObject;

import cn.sharesdk.framework.Platform;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Personal info (nickname, head image, WeChat) and binding an email with its code. */
public class PersonalInfoTest extends PersonalBaseTest {

    /**
     * Both edits stay local until back is tapped, which saves them and closes the screen.
     */
    @Test
    public void nicknameAndHeadImageAreSavedOnBack() {
        String token = storeLogin().getToken();
        MainActivity main = mainOnTab(4);
        RecyclerView list = myList(main);
        // Row 0 of the My tab is the profile head; tapping it opens the info screen.
        tap(row(list, 0));
        Personal_InfoActivity info = follow(main, Personal_InfoActivity.class);
        // These values come from the seeded account's profile.
        assertEquals("茶友小李", text(info, R.id.et_nickname));
        assertEquals("+852 91234567", text(info, R.id.tv_phone));
        assertEquals("未绑定", text(info, R.id.tv_bandvx));

        type(info, R.id.et_nickname, "品茶人");
        tap(info.findViewById(R.id.ly_head));
        pickPicture(info);
        tap(info.findViewById(R.id.tv_back));
        // Saving is asynchronous, so the test waits for the screen to finish before reading the
        // toast and the backend.
        waitFor(info::isFinishing);
        assertEquals(str(R.string.toast_changeok), toast());
        JsonObject saved = profile(token);
        // A head-image value starting with "up" shows the picked picture was uploaded and stored
        // in place of the seeded one.
        assertTrue(saved.get("headImg").getAsString().startsWith("up"));
        // The My tab head row takes the new nickname once the info screen has saved it.
        waitFor(() -> text(row(list, 0), R.id.tv_name).equals("品茶人"));
    }

    /**
     * An empty nickname still closes the screen at once on back, but sends nothing; the backend
     * keeps the seeded name.
     */
    @Test
    public void anEmptyNicknameClosesWithoutSaving() {
        String token = loginWithProfile();
        Personal_InfoActivity info = Robolectric.buildActivity(Personal_InfoActivity.class).setup().get();
        type(info, R.id.et_nickname, "");
        tap(info.findViewById(R.id.tv_back));
        assertTrue(info.isFinishing());
        // settle gives any stray request time to land before the backend is read.
        settle();
        assertEquals("茶友小李", profile(token).get("nickName").getAsString());
    }

    @Test
    public void wechatIsBoundThroughShareSdk() {
        String token = loginWithProfile();
        // The open id for the WeChat authorization is supplied through this property; the finally
        // block clears it so later tests in the same JVM do not inherit it.
        System.setProperty(Platform.OPENID_PROPERTY, "o-bind-test");
        try {
            Personal_InfoActivity info = Robolectric.buildActivity(Personal_InfoActivity.class).setup().get();
            tap(info.findViewById(R.id.tv_bandvx));
            waitFor(() -> "已绑定".equals(text(info, R.id.tv_bandvx)));
            assertEquals(str(R.string.wx_toast_authorizationok), toast());
            assertEquals(1, profile(token).get("isBindwx").getAsInt());
        } finally {
            System.clearProperty(Platform.OPENID_PROPERTY);
        }
    }

    @Test
    public void emailIsBoundWithItsCode() {
        String token = loginWithProfile();
        Personal_InfoActivity info = Robolectric.buildActivity(Personal_InfoActivity.class).setup().get();
        // The arrow icon is shown while no email is bound and is hidden once one is.
        assertEquals(View.VISIBLE, info.findViewById(R.id.iv_email).getVisibility());
        tap(info.findViewById(R.id.tv_email));
        Personal_BindEmailAddressActivity bind = follow(info, Personal_BindEmailAddressActivity.class);

        // Asking for a code with an empty email field is refused with a prompt before any request
        // goes out.
        tap(bind.findViewById(R.id.tv_codebt));
        assertEquals(str(R.string.presonal_bindemail_inputbindemail), toast());
        type(bind, R.id.et_email, "li@example.com");
        // With an email but no code, submit asks for the code first.
        tap(bind.findViewById(R.id.tv_submit));
        assertEquals(str(R.string.register_code), toast());
        tap(bind.findViewById(R.id.tv_codebt));
        waitFor(() -> str(R.string.toast_codesend).equals(toast()));
        View codeButton = bind.findViewById(R.id.tv_codebt);
        // After 2 seconds of looper time the label reads 5Ns, here 58s, and the button ignores
        // taps during the countdown.
        idle(Duration.ofSeconds(2));
        assertTrue(text(bind, R.id.tv_codebt).matches("5\\ds"));
        assertFalse(codeButton.isClickable());
        // 62 seconds in total have passed, which is past the countdown's end, so the button is
        // back to its label and clickable.
        idle(Duration.ofSeconds(60));
        assertEquals(str(R.string.getcode), text(bind, R.id.tv_codebt));
        assertTrue(codeButton.isClickable());

        // A wrong code is sent but refused by the backend, so the screen stays open.
        type(bind, R.id.et_code, "wrong!");
        tap(bind.findViewById(R.id.tv_submit));
        settle();
        assertFalse("a wrong code is refused", bind.isFinishing());

        // the code in the mail the backend sent
        type(bind, R.id.et_code, sentCode("li@example.com"));
        tap(bind.findViewById(R.id.tv_submit));
        waitFor(bind::isFinishing);
        assertEquals(str(R.string.presonal_bindemail_bindok), toast());
        // Hands the bind screen's result back to the info screen, which then shows the email and
        // hides the arrow.
        returnResult(bind, info);
        assertEquals("li@example.com", text(info, R.id.tv_email));
        assertEquals(View.GONE, info.findViewById(R.id.iv_email).getVisibility());
        assertEquals("li@example.com", profile(token).get("email").getAsString());
    }

    /**
     * Advances the main looper's clock by the given time, running every task due in it, which is
     * what moves the code countdown forward.
     */
    private static void idle(Duration duration) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(duration);
    }
}
