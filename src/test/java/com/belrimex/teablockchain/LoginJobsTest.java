/*
 * Drives the login, registration, password reset and WeChat sign-in screens under Robolectric.
 * Each screen is started from the intent the one before it fired, then the test checks toasts,
 * stored login data and the next screen. pickPrefix chooses a phone prefix from its popup list,
 * getCode asks for an SMS code and types in the code sent to that number, and logIn fills in and
 * submits a login attempt. Results that screens return are passed back by hand with receiveResult.
 * The WeChat openid set as a system property is cleared after each test.
 */
package com.belrimex.teablockchain;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.webkit.WebView;

import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.model.LoginInfoModel;
import com.belrimex.teablockchain.view.login.ForgotPasswordActivity;
import com.belrimex.teablockchain.view.login.LoginActivity;
import com.belrimex.teablockchain.view.login.RegisterActivity;
import com.belrimex.teablockchain.view.login.ThirdLoginActivity;
import com.belrimex.teablockchain.view.main.MainActivity;
import com.belrimex.teablockchain.view.personal.Personal_WebViewActivity;
import com.orhanobut.hawk.Hawk;
import cn.sharesdk.framework.Platform;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The prefix picker, log in, register, forgotten password and WeChat sign-in. */
public class LoginJobsTest extends AppTestBase {

    @After
    public void clearOpenId() {
        // Runs after every test so the openid set for a WeChat test does not carry into later
        // tests.
        System.clearProperty(Platform.OPENID_PROPERTY);
    }

    private static Intent follow(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // followed once.
        return shadowOf(from).getNextStartedActivity();
    }

    /** The prefix list arrives with its first code shown; a tap lists them all, a row picks one. */
    private static void pickPrefix(Activity screen, String code) {
        TextView prefix = screen.findViewById(R.id.tv_phonestart);
        // + 852 is the list's first code and shows once the list has loaded.
        waitFor(() -> "+ 852".equals(prefix.getText().toString()));
        tap(prefix);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(R.id.recyclerview);
        // The popup's list is measured and laid out by hand, 200 wide and up to 2000 tall, so its
        // rows exist as child views; all four prefixes fit and can be searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 200, 2000);
        assertEquals(4, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A code not in the list taps nothing, and the assertion below then fails.
            if (code.equals(((TextView) row.findViewById(R.id.tv_text)).getText().toString())) {
                tap(row);
            }
        }
        // The chosen code shows as "+ " and the code, e.g. + 86, and the popup closes.
        assertEquals("+ " + code, prefix.getText().toString());
        assertFalse(popup.isShowing());
    }

    /** Asks for the SMS code: it goes to the phone alone, and the user types it in from there. */
    private static void getCode(Activity screen) {
        tap(screen.findViewById(R.id.tv_codebt));
        waitFor(() -> screen.getString(R.string.toast_codesend).equals(toast()));
        // The button turns into a 60-second countdown.
        assertEquals("60s", text(screen, R.id.tv_codebt));
        assertEquals("the app is not handed the code", "", text(screen, R.id.et_code));
        // The sent code is looked up by the prefix without its space, then a space and the phone,
        // e.g. +86 13900000001.
        type(screen, R.id.et_code, sentCode(text(screen, R.id.tv_phonestart).replace(" ", "") + " " + text(screen, R.id.et_phone)));
    }

    private static LoginActivity logIn(String prefix, String phone, String password) {
        LoginActivity login = start(LoginActivity.class, null);
        // With the default prefix no picking is needed, only waiting for it to load; the method
        // returns right after the tap, before the login reply.
        if (prefix.equals(PREFIX)) {
            waitFor(() -> text(login, R.id.tv_phonestart).length() > 0);
        } else {
            pickPrefix(login, prefix);
        }
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pw, password);
        tap(login.findViewById(R.id.tv_login));
        return login;
    }

    @Test
    public void logInChecksItsFieldsThenStoresTheLoginAndOpensMain() {
        LoginActivity login = start(LoginActivity.class, null);
        waitFor(() -> text(login, R.id.tv_phonestart).length() > 0);
        // Fields are checked in order: an empty phone is reported first, then an empty password,
        // each by toast.
        tap(login.findViewById(R.id.tv_login));
        assertEquals(login.getString(R.string.login_phone), toast());
        type(login, R.id.et_phone, PHONE);
        tap(login.findViewById(R.id.tv_login));
        assertEquals(login.getString(R.string.login_pw), toast());
        type(login, R.id.et_pw, PASSWORD);
        tap(login.findViewById(R.id.tv_login));
        waitFor(() -> nextActivity(login) != null);
        assertEquals(MainActivity.class.getName(), nextActivity(login));
        assertTrue(login.isFinishing());
        // On success the login info, with its token, is saved in Hawk under spKey_logion_Info.
        LoginInfoModel stored = Hawk.get(ApiConfig.spKey_logion_Info);
        assertTrue(stored.getToken().length() > 0);
    }

    @Test
    public void wrongPasswordReachesTheScreenWithTheBackendsMessage() {
        // Logs are cleared so the first LoginActivity entry is this attempt's error, which carries
        // the backend's own message.
        ShadowLog.clear();
        LoginActivity login = logIn(PREFIX, PHONE, "654321");
        waitFor(() -> ShadowLog.getLogsForTag("LoginActivity").size() > 0);
        assertEquals("密码错误", ShadowLog.getLogsForTag("LoginActivity").get(0).msg);
        assertNull(nextActivity(login));
        // A failed login starts no screen and saves no login info.
        assertFalse(Hawk.contains(ApiConfig.spKey_logion_Info));
    }

    @Test
    public void registerWithCodeAndAgreementThenLogInAsTheNewUser() {
        LoginActivity login = start(LoginActivity.class, null);
        tap(login.findViewById(R.id.tv_register));
        // The register intent is kept to pair the register screen's result with it in
        // receiveResult.
        Intent toRegister = follow(login);
        Activity register = start(RegisterActivity.class, toRegister);
        pickPrefix(register, "86");
        type(register, R.id.et_phone, "13900000001");
        getCode(register);
        type(register, R.id.et_password, "abc123");
        type(register, R.id.et_surepassword, "abc124");
        tap(register.findViewById(R.id.tv_register));
        // Mismatched passwords are refused before the agreement is checked.
        assertEquals(register.getString(R.string.toast_passworddiff), toast());
        type(register, R.id.et_surepassword, "abc123");
        tap(register.findViewById(R.id.tv_register));
        assertEquals(register.getString(R.string.toast_agreereg), toast());
        ((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(true);
        tap(register.findViewById(R.id.tv_register));
        waitFor(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // The result carries the new phone number, which the login screen fills into its phone
        // field.
        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        assertEquals("13900000001", text(login, R.id.et_phone));

        LoginActivity again = logIn("86", "13900000001", "abc123");
        waitFor(() -> nextActivity(again) != null);
        assertEquals(MainActivity.class.getName(), nextActivity(again));
    }

    @Test
    public void forgottenPasswordIsResetWithCode() {
        LoginActivity login = start(LoginActivity.class, null);
        tap(login.findViewById(R.id.tv_forgot));
        Activity forgot = start(ForgotPasswordActivity.class, follow(login));
        pickPrefix(forgot, "86");
        type(forgot, R.id.et_phone, "13800138000");
        getCode(forgot);
        type(forgot, R.id.et_newpas, "newpass1");
        tap(forgot.findViewById(R.id.tv_submit));
        // Submitting without repeating the new password is refused with a toast.
        assertEquals(forgot.getString(R.string.makesure_newpw), toast());
        type(forgot, R.id.et_surepas, "newpass1");
        tap(forgot.findViewById(R.id.tv_submit));
        waitFor(forgot::isFinishing);
        // The reset screen returns the phone number to its caller.
        assertEquals("13800138000", shadowOf(forgot).getResultIntent().getStringExtra("phone"));

        LoginActivity old = logIn("86", "13800138000", PASSWORD);
        // The old password is now refused with the backend's 密码错误 message.
        waitFor(() -> ShadowLog.getLogsForTag("LoginActivity").size() > 0);
        assertEquals("密码错误", ShadowLog.getLogsForTag("LoginActivity").get(0).msg);
        assertNull(nextActivity(old));
        LoginActivity renewed = logIn("86", "13800138000", "newpass1");
        waitFor(() -> nextActivity(renewed) != null);
        assertEquals(MainActivity.class.getName(), nextActivity(renewed));
    }

    @Test
    public void newWechatUserBindsAPhoneThenSignsInStraightAway() {
        // The openid set here is what the sign-in reports, and it reaches the bind screen as the
        // openid extra.
        System.setProperty(Platform.OPENID_PROPERTY, "oNewWechatUser");
        LoginActivity login = start(LoginActivity.class, null);
        tap(login.findViewById(R.id.tv_wxlogin));
        // An unbound openid leads to the bind screen rather than Main, with no login saved.
        waitFor(() -> nextActivity(login) != null);
        assertEquals(login.getString(R.string.wx_toast_authorizationok), toast());
        Intent toBind = follow(login);
        assertEquals(ThirdLoginActivity.class.getName(), toBind.getComponent().getClassName());
        assertEquals("oNewWechatUser", toBind.getStringExtra("openid"));
        assertFalse(Hawk.contains(ApiConfig.spKey_logion_Info));

        Activity bind = start(ThirdLoginActivity.class, toBind);
        pickPrefix(bind, "853");
        type(bind, R.id.et_phone, "66001122");
        tap(bind.findViewById(R.id.tv_register));
        // Binding checks for a code before it checks the agreement.
        assertEquals(bind.getString(R.string.register_code), toast());
        getCode(bind);
        tap(bind.findViewById(R.id.tv_register));
        assertEquals(bind.getString(R.string.toast_agreereg), toast());
        // Without the agreement no screen starts.
        assertNull(nextActivity(bind));
        ((CheckBox) bind.findViewById(R.id.cb_agree)).setChecked(true);
        tap(bind.findViewById(R.id.tv_register));
        waitFor(() -> nextActivity(bind) != null);
        assertEquals(MainActivity.class.getName(), nextActivity(bind));
        assertTrue(bind.isFinishing());

        LoginActivity again = start(LoginActivity.class, null);
        // With the openid now bound, a second WeChat sign-in goes straight to Main.
        tap(again.findViewById(R.id.tv_wxlogin));
        waitFor(() -> nextActivity(again) != null);
        assertEquals(MainActivity.class.getName(), nextActivity(again));
    }

    @Test
    public void failedWechatAuthorizationIsToldWithOrWithoutItsError() {
        LoginActivity login = start(LoginActivity.class, null);
        login.onError(null, Platform.ACTION_USER_INFOR, new IllegalStateException("refused"));
        // onError is called directly; the main looper is idled so its toast is shown before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.wx_toast_authorization), toast());
        // Both errors show the same text, so only the rising toast count proves the null error
        // shows a new toast.
        int shown = ShadowToast.shownToastCount();
        login.onError(null, Platform.ACTION_USER_INFOR, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals(login.getString(R.string.wx_toast_authorization), toast());
    }

    @Test
    public void agreementOpensFromLoginReachedThroughTheLauncher() {
        Activity launch = launch();
        // The launcher moves on to login by itself, and its intent starts the login screen.
        waitFor(() -> nextActivity(launch) != null);
        LoginActivity login = start(LoginActivity.class, follow(launch));
        tap(login.findViewById(R.id.tv_agree));
        Activity page = start(Personal_WebViewActivity.class, follow(login));
        assertEquals(page.getString(R.string.register_agreement_title), text(page, R.id.tv_back));
        // The agreement page shows the agreement title and loads a URL ending in /page/register.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/page/register"));
    }
}
