package com.belrimex.teablockchain;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.model.LoginInfoModel;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.belrimex.teablockchain.okgo.utils.MD5Utils;
import com.belrimex.teablockchain.utils.FastClick;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertTrue;

/** Starts the replacement backend on a free port and points ApiConfig at it; helpers to wait on replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The seed account of stubs/backend/seed.json. */
    protected static final String PHONE = "91234567";
    protected static final String PREFIX = "852";
    protected static final String PASSWORD = "123456";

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

    /** A returning user: logs the seed account in at the backend and stores the login as LoginActivity does. */
    protected static LoginInfoModel storeLogin() {
        FormBody form = new FormBody.Builder().add("prefix", PREFIX).add("phone", PHONE)
                .add("password", MD5Utils.encode(PASSWORD)).add("deviceType", "1").build();
        try (okhttp3.Response response = new OkHttpClient().newCall(
                new Request.Builder().url(ApiConfig.getApi(ApiConfig.loginPhone)).post(form).build()).execute()) {
            LzyResponse<LoginInfoModel> reply = new Gson().fromJson(response.body().string(),
                    new TypeToken<LzyResponse<LoginInfoModel>>() {
                    }.getType());
            Hawk.put(ApiConfig.spKey_logion_Info, reply.getData());
            return reply.getData();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
