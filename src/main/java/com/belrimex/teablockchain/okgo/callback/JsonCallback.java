package com.belrimex.teablockchain.okgo.callback;

import android.text.TextUtils;

import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.model.LoginInfoModel;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Parses the reply body with Gson into the given Type. An LzyResponse whose code is not
 * ApiConfig.SUCCESS is thrown as an exception carrying its errorMsg, so it ends in onError.
 * onStart adds the logged-in user's token as the form param "token"; callers that override
 * onStart without calling super send no token.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Type type;

    public JsonCallback(Type type) {
        this.type = type;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        LoginInfoModel info = Hawk.get(ApiConfig.spKey_logion_Info);
        if (info != null && !TextUtils.isEmpty(info.getToken())) {
            request.params("token", info.getToken());
        }
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        T data = new Gson().fromJson(body.string(), type);
        response.close();
        if (data instanceof LzyResponse) {
            LzyResponse<?> lzyResponse = (LzyResponse<?>) data;
            if (lzyResponse.getCode() != ApiConfig.SUCCESS) {
                throw new IllegalStateException(lzyResponse.getErrorMsg());
            }
        }
        return data;
    }
}
