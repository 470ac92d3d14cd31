package com.belrimex.teablockchain;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.model.LoginInfoModel;
import com.belrimex.teablockchain.okgo.utils.MD5Utils;
import com.belrimex.teablockchain.utils.FastClick;
import com.belrimex.teablockchain.view.main.LaunchActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.dialog.PictureDialog;
import com.lzy.okgo.OkGo;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Starts the replacement backend on a free port and points ApiConfig at it; the helpers every test shares. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The seed account of stubs/backend/seed.json. */
    protected static final String PHONE = "91234567";
    protected static final String PREFIX = "852";
    protected static final String PASSWORD = "123456";
    /** The phone the backend sends the seed account's SMS codes to. */
    protected static final String SEED_PHONE = "+852 91234567";

    /**
     * Robolectric keeps static fields from test to test while each test starts a new app and clock: a
     * process starts with no click remembered and no subscribers on the default EventBus.
     */
    @Before
    public void freshProcess() {
        ReflectionHelpers.setStaticField(FastClick.class, "lastClickTime", -500L);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    @Before
    public void startBackend() {
        int port = BackendServer.start(0);
        System.setProperty("teablockchain.host", "http://127.0.0.1:" + port);
        BackendServer.reset();
    }

    /** Idles the main looper (where OkGo delivers replies), 50 ms of clock a turn, until the condition holds (10 s cap). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until every call to the backend has answered and its callbacks have run on the main looper. */
    protected static void waitForReplies() {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The code the backend sent last to this phone ("+852 91234567") or e-mail address, once every call has answered. */
    protected static String sentCode(String to) {
        waitForReplies();
        return BackendServer.sentCode(to);
    }

    /** The SMS code (type 6, payments) the backend sends to the account's phone, as Crh_CodeActivity asks for it. */
    protected static String smsCode(String token) {
        return sentCode(call(token, ApiConfig.getMobileMsgByToken, "type", "6").getAsJsonObject().get("to").getAsString());
    }

    /** A user's tap: past FastClick's interval and ButterKnife's debounce, then the main looper idled. */
    protected static void tap(View view) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue("not clickable: " + view, view.performClick());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The class name of the activity the given one started last, or null. */
    protected static String nextActivity(Activity activity) {
        Intent intent = Shadows.shadowOf(activity).peekNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /** The launcher screen started as the app's host starts it, with storage already granted. */
    protected static Activity launch() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(LaunchActivity.class).setup().get();
    }

    /** Builds an activity as the system would (created, started, resumed, visible), then idles the main looper. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Builds the activity the given one started last, as the system would, and checks its class. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** The reply of a form post to the backend: {code, errorMsg, data}. */
    protected static JsonObject reply(String path, RequestBody body) {
        try (okhttp3.Response response = new OkHttpClient().newCall(
                new Request.Builder().url(ApiConfig.getApi(path)).post(body).build()).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The reply of a backend call made as the app makes it (form post with the token, if any): {code, errorMsg, data}. */
    protected static JsonObject reply(String token, String path, String... nameValues) {
        FormBody.Builder form = new FormBody.Builder();
        if (token != null) {
            form.add("token", token);
        }
        for (int i = 0; i < nameValues.length; i += 2) {
            form.add(nameValues[i], nameValues[i + 1]);
        }
        return reply(path, form.build());
    }

    /** The data of a post to the backend that must succeed (fails on an error code). */
    protected static JsonElement call(String path, RequestBody body) {
        return data(path, reply(path, body));
    }

    /** The data of a backend call made as the app makes it that must succeed (fails on an error code). */
    protected static JsonElement call(String token, String path, String... nameValues) {
        return data(path, reply(token, path, nameValues));
    }

    private static JsonElement data(String path, JsonObject reply) {
        assertEquals(path + ": " + reply, ApiConfig.SUCCESS, reply.get("code").getAsInt());
        return reply.get("data");
    }

    /** The token of the login stored as LoginActivity stores it. */
    protected static String storedToken() {
        return Hawk.<LoginInfoModel>get(ApiConfig.spKey_logion_Info).getToken();
    }

    /** Logs an account in at the backend and stores the login as LoginActivity does; the stored login. */
    protected static LoginInfoModel storeLogin(String prefix, String phone, String password) {
        LoginInfoModel login = new Gson().fromJson(call(null, ApiConfig.loginPhone, "prefix", prefix, "phone", phone,
                "password", MD5Utils.encode(password), "deviceType", "1"), LoginInfoModel.class);
        Hawk.put(ApiConfig.spKey_logion_Info, login);
        return login;
    }

    /** A returning user: logs the seed account in at the backend and stores the login as LoginActivity does. */
    protected static LoginInfoModel storeLogin() {
        return storeLogin(PREFIX, PHONE, PASSWORD);
    }

    /** Lays a list out on a 480 x 8000 screen once the main looper is idle. */
    protected static void layOut(RecyclerView list) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
    }

    /** The view of a list's row at this adapter position, scrolled to and laid out on screen; fails when there is none. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layOut(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Row i of the list as its screen lays it out once scrolled into view, or null (a reply changed the list meanwhile). */
    protected static View rowOrNull(RecyclerView list, int i) {
        if (i >= list.getAdapter().getItemCount()) {
            return null;
        }
        list.scrollToPosition(i);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        return holder == null ? null : holder.itemView;
    }

    /** The text of the TextView of this id under root. */
    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of the screen's TextView of this id. */
    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Types a value into the screen's text field of this id. */
    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /** The text of the latest toast, or null. */
    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The dialog shown last, whether still showing or not. */
    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The newest dialog of this type still showing, or null. */
    @SuppressWarnings("unchecked")
    protected static <T extends Dialog> T dialog(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                return (T) shown.get(i);
            }
        }
        return null;
    }

    /** Waits for a dialog of this type to show. */
    protected static <T extends Dialog> T awaitDialog(Class<T> type) {
        waitFor(() -> dialog(type) != null);
        return dialog(type);
    }

    /** Waits until no request shows its loading dialog any more (every reply handled). */
    protected static void settle() {
        waitFor(() -> dialog(PictureDialog.class) == null);
    }

    /** On the option picker showing last: turns its wheel to this row once it has it, and taps the submit text. */
    protected static void pick(int index, String submit) {
        View root = latestDialog().getWindow().getDecorView();
        NumberPicker wheel = find(root, NumberPicker.class, null);
        waitFor(() -> wheel.getMaxValue() >= index);
        wheel.setValue(index);
        tap(find(root, TextView.class, submit));
    }

    /** The first view of this type in the tree (a NumberPicker's insides not searched) showing this text, if not null. */
    @SuppressWarnings("unchecked")
    protected static <V extends View> V find(View root, Class<V> type, String text) {
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return (V) root;
        }
        if (root instanceof ViewGroup && !(root instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
