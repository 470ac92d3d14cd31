/*
 * Lets the user change their password. Submit checks the three fields in turn, and only when all
 * are filled and the new and confirm entries match does changePassword post the old and new
 * passwords to the modify-password API, each passed through MD5Utils.encode. When the response
 * data is non-empty, it shows a toast and closes the screen. When the request fails, it logs the
 * exception message and shows it as a toast. A progress dialog stays open from request start until
 * the request finishes.
 */
package com.belrimex.teablockchain.view.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseActivity;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.belrimex.teablockchain.okgo.utils.MD5Utils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;

/**
 * 个人中心-修改密码
 */
public class Personal_ChangePasswordActivity extends BaseActivity {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    @Bind(R.id.et_oldpas)
    EditText etOldpas;
    @Bind(R.id.et_newpas)
    EditText etNewpas;
    @Bind(R.id.et_surepas)
    EditText etSurepas;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepassword);
    }

    @Override
    public void initView() {
        initbar(toplayout);
        setBack(tvBack, R.string.presonal_changepassword_title, R.color.title_color, R.mipmap.back_h);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void toDo() {

    }

    /**
     * Back and submit both route here and are told apart by view id.
     */
    @OnClick({R.id.tv_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_submit:
                changePassword();
                break;
        }
    }

    /**
     * Checks run in this order, and the first failure shows its toast and returns without sending
     * a request: old empty, new empty, confirm empty, new differs from confirm.
     * ObjectUtils.isEmpty tests only for zero length, so a field holding just spaces counts as
     * filled. For example, filling all three fields but typing different new and confirm strings
     * gives the mismatch toast. The confirm value is only compared here and is never sent.
     */
    private void changePassword() {
        if (ObjectUtils.isEmpty(etOldpas.getText().toString())) {
            ToastUtils.showShort(R.string.presonal_changepassword_inputoldpw);
            return;
        }

        if (ObjectUtils.isEmpty(etNewpas.getText().toString())) {
            ToastUtils.showShort(R.string.input_newpw);
            return;
        }

        if (ObjectUtils.isEmpty(etSurepas.getText().toString())) {
            ToastUtils.showShort(R.string.makesure_newpw);
            return;
        }

        if (!ObjectUtils.equals(etNewpas.getText().toString(), etSurepas.getText().toString())) {
            ToastUtils.showShort(R.string.toast_passworddiff);
            return;
        }

        // The TypeToken carries the generic LzyResponse type to JsonCallback at runtime; the data
        // is typed as Object because only its presence is checked.
        Type type = new TypeToken<LzyResponse<Object>>() {
        }.getType();
        PostRequest<LzyResponse<Object>> postRequest = OkGo
                .<LzyResponse<Object>>post(ApiConfig.getApi(ApiConfig.modifyPwd))
                .tag(this)
                .params("oldPwd", MD5Utils.encode(etOldpas.getText().toString()))
                .params("newPwd", MD5Utils.encode(etNewpas.getText().toString()));

        postRequest.execute(new JsonCallback<LzyResponse<Object>>(type) {

            @Override
            public void onStart(Request<LzyResponse<Object>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<Object>> response) {
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                    // The screen closes only when the response carries non-empty data. A
                    // successful call with empty data leaves it open with no message.
                    if (!ObjectUtils.isEmpty(response.body().getData())) {
                        ToastUtils.showShort(getString(R.string.toast_changeok));
                        finish();
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse<Object>> response) {
                // The exception message is logged and also shown as a toast, and the screen stays
                // open so the user can submit again.
                LogUtils.e(response.getException().getMessage());
                ToastUtils.showShort(response.getException().getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
            }
        });
    }
}
