/*
 * Checks the three security screens: changing the login password, setting the payment password
 * with an SMS code, and real-name authentication. Each test taps submit repeatedly with one more
 * field filled in. This shows that the screen checks fields in a fixed order and names the first
 * one missing or wrong. The backend is then queried directly to confirm the change took effect.
 * The real-name test begins from the authentication prompt that tab 1 shows for an unverified
 * account and ends by re-tapping the warehouse entry it guards.
 */
package com.belrimex.teablockchain;

import android.view.View;

import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.dialog.AuthenticationDialog;
import com.belrimex.teablockchain.okgo.utils.MD5Utils;
import com.belrimex.teablockchain.view.main.MainActivity;
import com.belrimex.teablockchain.view.personal.Personal_ChangePasswordActivity;
import com.belrimex.teablockchain.view.personal.Personal_PaymentCodeActivity;
import com.belrimex.teablockchain.view.personal.Personal_RealnameMembershipActivity;
import com.belrimex.teablockchain.view.personal.Personal_SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The login password, the payment password with its SMS code, real-name authentication. */
public class PersonalSecurityTest extends PersonalBaseTest {

    /**
     * The old password is checked by the backend, not on the device, so a wrong one fails only
     * after the local checks pass.
     */
    @Test
    public void loginPasswordChangesOnlyWithTheRightOldOne() {
        storeLogin();
        Personal_SettingActivity settings = Robolectric.buildActivity(Personal_SettingActivity.class).setup().get();
        tap(settings.findViewById(R.id.ly_changepw));
        Personal_ChangePasswordActivity change = follow(settings, Personal_ChangePasswordActivity.class);
        View submit = change.findViewById(R.id.tv_submit);

        // Each pair is a field to fill and the toast then expected for the next problem. Filling
        // old gives "enter new", filling new gives "confirm new", and filling confirm with
        // "abcdef" while new is "wrong1" gives the mismatch toast.
        int[][] steps = {{R.id.et_oldpas, R.string.input_newpw}, {R.id.et_newpas, R.string.makesure_newpw},
                {R.id.et_surepas, R.string.toast_passworddiff}};
        tap(submit);
        assertEquals(str(R.string.presonal_changepassword_inputoldpw), toast());
        for (int[] step : steps) {
            type(change, step[0], step[0] == R.id.et_surepas ? "abcdef" : "wrong1");
            tap(submit);
            assertEquals(str(step[1]), toast());
        }
        // Making new and confirm both "abcdef" passes every local check, so the request goes out
        // with the wrong old password "wrong1" and is refused.
        type(change, R.id.et_newpas, "abcdef");
        tap(submit);
        settle();
        assertFalse("a wrong old password is refused", change.isFinishing());
        assertEquals("the refusal is told", "原密码错误", toast());

        // With the right old password the change succeeds; afterwards the old password logs in
        // with 400 and the new one with SUCCESS.
        type(change, R.id.et_oldpas, PASSWORD);
        tap(submit);
        waitFor(change::isFinishing);
        assertEquals(str(R.string.toast_changeok), toast());
        assertEquals(400, loginReply(PASSWORD));
        assertEquals(ApiConfig.SUCCESS, loginReply("abcdef"));
    }

    /**
     * Posts the phone login without a token and with the MD5 of the given password, returning the
     * envelope's code.
     */
    private static int loginReply(String password) {
        return reply(null, ApiConfig.loginPhone, "prefix", PREFIX, "phone", PHONE,
                "password", MD5Utils.encode(password), "deviceType", "1").get("code").getAsInt();
    }

    @Test
    public void paymentPasswordIsSetWithTheSmsCode() {
        String token = storeLogin().getToken();
        Personal_PaymentCodeActivity pay = Robolectric.buildActivity(Personal_PaymentCodeActivity.class).setup().get();
        // The country prefix label is filled in asynchronously, so the test waits for it before
        // tapping.
        waitFor(() -> text(pay, R.id.tv_phonestart).equals("+ 852"));
        View submit = pay.findViewById(R.id.tv_submit);
        // Asking for a code with no phone number is refused first.
        tap(pay.findViewById(R.id.tv_codebt));
        assertEquals(str(R.string.login_phone), toast());
        type(pay, R.id.et_phone, PHONE);
        tap(submit);
        assertEquals(str(R.string.register_code), toast());
        tap(pay.findViewById(R.id.tv_codebt));
        waitFor(() -> str(R.string.toast_codesend).equals(toast()));
        // Requesting the code does not fill the code field; the code is read from what the backend
        // sent.
        assertEquals("the app is not handed the code", "", text(pay, R.id.et_code));
        type(pay, R.id.et_code, sentCode(SEED_PHONE));

        // Five digits fail the length check, which needs exactly six.
        type(pay, R.id.et_paypassword, "65432");
        tap(submit);
        assertEquals(str(R.string.presonal_paymentcode_ippwsix), toast());
        type(pay, R.id.et_paypassword, "654321");
        tap(submit);
        assertEquals(str(R.string.presonal_paymentcode_makesureippw), toast());
        type(pay, R.id.et_surepaypassword, "654320");
        tap(submit);
        assertEquals(str(R.string.toast_passworddiff), toast());
        type(pay, R.id.et_surepaypassword, "654321");
        tap(submit);
        waitFor(pay::isFinishing);
        assertEquals(str(R.string.toast_submitok), toast());
        // The backend accepts the MD5 of the new payment password and returns 400 for the old
        // seeded one.
        assertEquals(ApiConfig.SUCCESS, reply(token, ApiConfig.payPasswordCheck, "payPassword", MD5Utils.encode("654321")).get("code").getAsInt());
        assertEquals(400, reply(token, ApiConfig.payPasswordCheck, "payPassword", MD5Utils.encode("123456")).get("code").getAsInt());
    }

    /**
     * The account with prefix 86 is unverified, so opening tab 1 brings up the authentication
     * prompt.
     */
    @Test
    public void realNameAuthenticationOpensTheWarehouseGate() {
        storeLogin("86", "13800138000", PASSWORD);
        MainActivity main = mainOnTab(1);
        waitFor(() -> dialog(AuthenticationDialog.class) != null);
        tap(dialog(AuthenticationDialog.class).findViewById(R.id.tv_sure));
        Personal_RealnameMembershipActivity auth = follow(main, Personal_RealnameMembershipActivity.class);
        waitFor(() -> text(auth, R.id.tv_phonestart).equals("+ 852"));
        tap(auth.findViewById(R.id.tv_phonestart));
        // The prefix picker opens in its own window; its row 1 sets the prefix to +86.
        tap(row(window(R.id.recyclerview).findViewById(R.id.recyclerview), 1));
        assertEquals("+ 86", text(auth, R.id.tv_phonestart));

        // Submit reports the first missing item in this order: name, phone, card type, card
        // number, card picture.
        View submit = auth.findViewById(R.id.tv_submit);
        tap(submit);
        assertEquals(str(R.string.presonal_realname_inputrealname), toast());
        type(auth, R.id.et_name, "王小华");
        tap(submit);
        assertEquals(str(R.string.login_phone), toast());
        type(auth, R.id.et_phone, "13800138000");
        tap(submit);
        assertEquals(str(R.string.presonal_realname_choosecard), toast());
        tap(auth.findViewById(R.id.tv_cardtype));
        // Entry 1 of the card-type picker is the passport.
        pick(1, str(R.string.sure));
        assertEquals(str(R.string.passport), text(auth, R.id.tv_cardtype));
        tap(submit);
        assertEquals(str(R.string.presonal_realname_inputcardnum), toast());
        type(auth, R.id.et_cardno, "E12345678");
        tap(submit);
        assertEquals(str(R.string.presonal_realname_choosecardpic), toast());
        tap(auth.findViewById(R.id.iv_picunder));
        pickPicture(auth);
        // Once a picture is picked, the placeholder over the card picture is hidden.
        assertEquals(View.GONE, auth.findViewById(R.id.iv_picunder).getVisibility());
        tap(submit);
        waitFor(auth::isFinishing);
        assertEquals(str(R.string.toast_submitok1), toast());

        // the gate asks the backend again and now lets the user through to its next check (no space rented)
        View warehouse = main.findViewById(R.id.tv_mywharehouse);
        tap(warehouse);
        // settle lets the first tap's backend check come back before the second tap, which then
        // reaches the rented-space check instead of the authentication prompt.
        settle();
        tap(warehouse);
        assertEquals(str(R.string.warehouse_needbuy), toast());
        assertNull(dialog(AuthenticationDialog.class));
    }

}
