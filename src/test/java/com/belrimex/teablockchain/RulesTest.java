/*
 * Pins down the request rules other tests rely on: how the reply envelope maps to callback steps,
 * that JsonCallback's onStart attaches the stored login's token, and how passwords are hashed.
 * Requests are built with OkGo and run with a recording callback, and the test waits until finish
 * is recorded. A non-success code ends in onError carrying the backend's message, then finish. A
 * callback whose onStart skips super sends no token, so its user-info request is refused like a
 * logged-out one.
 */
package com.belrimex.teablockchain;

import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.model.LoginInfoModel;
import com.belrimex.teablockchain.model.PersonalInfoModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.belrimex.teablockchain.okgo.utils.MD5Utils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The rules every call rests on: the reply envelope, the token JsonCallback adds, MD5 of passwords. */
public class RulesTest extends AppTestBase {

    /** Records the callback steps as the screens' callbacks see them. */
    private static class Steps<T> extends JsonCallback<LzyResponse<T>> {
        /**
         * Steps in the order they arrive; finish is always added last, which is what call waits
         * for.
         */
        final List<String> seen = new ArrayList<>();
        /**
         * When false, JsonCallback's own onStart is skipped, and with it the token.
         */
        private final boolean superOnStart;

        Steps(TypeToken<LzyResponse<T>> type, boolean superOnStart) {
            super(type.getType());
            this.superOnStart = superOnStart;
        }

        @Override
        public void onStart(Request<LzyResponse<T>, ? extends Request> request) {
            if (superOnStart) {
                super.onStart(request);
            }
        }

        @Override
        public void onSuccess(Response<LzyResponse<T>> response) {
            seen.add("success " + response.body().getData());
        }

        @Override
        public void onError(Response<LzyResponse<T>> response) {
            seen.add("error " + response.getException().getMessage());
        }

        @Override
        public void onFinish() {
            seen.add("finish");
        }
    }

    /**
     * Runs the request with the recorder and blocks until finish is seen, then returns every step
     * recorded.
     */
    private static <T> List<String> call(PostRequest<LzyResponse<T>> request, Steps<T> steps) {
        request.execute(steps);
        waitFor(() -> steps.seen.contains("finish"));
        return steps.seen;
    }

    /**
     * A phone login request with the MD5 of the given password, built without running it.
     */
    private static PostRequest<LzyResponse<LoginInfoModel>> login(String password) {
        return OkGo.<LzyResponse<LoginInfoModel>>post(ApiConfig.getApi(ApiConfig.loginPhone))
                .params("prefix", PREFIX).params("phone", PHONE).params("password", MD5Utils.encode(password));
    }

    /**
     * Fetches the user info and records the nickname from the reply on success.
     */
    private static List<String> userInfo(boolean superOnStart) {
        return call(OkGo.<LzyResponse<PersonalInfoModel>>post(ApiConfig.getApi(ApiConfig.userInfo)),
                new Steps<PersonalInfoModel>(new TypeToken<LzyResponse<PersonalInfoModel>>() {
                }, superOnStart) {
                    @Override
                    public void onSuccess(Response<LzyResponse<PersonalInfoModel>> response) {
                        seen.add("success " + response.body().getData().getNickName());
                    }
                });
    }

    @Test
    public void aNon200CodeEndsInOnErrorWithTheBackendsMessage() {
        // A wrong password comes back as an error carrying the backend's message, followed by
        // finish; onSuccess is not called.
        List<String> seen = call(login("wrong"), new Steps<>(new TypeToken<LzyResponse<LoginInfoModel>>() {
        }, true));
        assertEquals("[error 密码错误, finish]", seen.toString());
        seen = call(login(PASSWORD), new Steps<>(new TypeToken<LzyResponse<LoginInfoModel>>() {
        }, true));
        // The right password gives exactly two steps: a success, then finish.
        assertEquals(2, seen.size());
        assertEquals("success", seen.get(0).split(" ")[0]);
    }

    @Test
    public void onStartAddsTheStoredLoginsToken() {
        // With no stored login the user-info request is refused as logged out.
        assertEquals("[error 登录已失效，请重新登录, finish]", userInfo(true).toString());
        storeLogin();
        assertEquals("[success 茶友小李, finish]", userInfo(true).toString());
        // Callers that override onStart without super send no token.
        assertEquals("[error 登录已失效，请重新登录, finish]", userInfo(false).toString());
    }

    @Test
    public void passwordsAreSentAsLowercaseHexMd5OfTheirUtf8Bytes() {
        // Each hash is 32 lowercase hex digits; the Chinese string checks that multi-byte
        // characters are hashed from their UTF-8 bytes.
        assertEquals("e14fcd72fc01736928c70c08a0328de5", MD5Utils.encode(PASSWORD));
        assertEquals("0cc175b9c0f1b6a831c399e269772661", MD5Utils.encode("a"));
        assertEquals("524595f52963aaf7cf3437556df39091", MD5Utils.encode("茶人荟"));
    }
}
