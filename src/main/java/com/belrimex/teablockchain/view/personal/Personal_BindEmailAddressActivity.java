/*
 * Lets the user attach an email address to the account in two network steps: request a
 * verification code for the typed address, then submit the address with that code. A click on the
 * get-code view posts to the email-message endpoint and, if the response has data, starts a
 * sixty-second countdown on that same view. The submit view posts the address and code to the bind
 * endpoint; on success it returns the address to the caller and closes. Both requests call
 * showDialog when they start and dismissDialog when they finish.
 */
package com.belrimex.teablockchain.view.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.belrimex.teablockchain.adapter.LoginAdapter;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseActivity;
import com.belrimex.teablockchain.model.PreFixModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Personal_BindEmailAddressActivity extends BaseActivity {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    @Bind(R.id.et_email)
    EditText etEmail;
    @Bind(R.id.tv_codebt)
    TextView tvCodebt;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    ArrayList<PreFixModel> arrayList = new ArrayList<>();
    LoginAdapter adapter;
    /**
     * The countdown on the get-code view. It is null until the first code request succeeds and is
     * replaced on each later success.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindemailaddress);
    }

    @Override
    public void initView() {
        initbar(toplayout);
        setBack(tvBack, R.string.presonal_info_email, R.color.title_color, R.mipmap.back_h);
    }

    @Override
    public void initData() {

    }


    @Override
    public void toDo() {
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.tv_back, R.id.tv_codebt, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_codebt:
                getCode();
                break;
            case R.id.tv_submit:
                bindEmail();
                break;
        }
    }

    private void getCode() {
        // An empty or null field stops here with a prompt. Text made only of spaces still counts
        // as input and is sent.
        if (ObjectUtils.isEmpty(etEmail.getText())) {
            ToastUtils.showShort(R.string.presonal_bindemail_inputbindemail);
            return;
        }
        // The anonymous TypeToken subclass keeps the generic type LzyResponse<Object>, so
        // JsonCallback can parse the body into it.
        Type type = new TypeToken<LzyResponse<Object>>() {
        }.getType();
        // The request is tagged with this activity, and the type parameter is sent as the fixed
        // value 1 alongside the typed address.
        OkGo.<LzyResponse<Object>>post(ApiConfig.getApi(ApiConfig.getEmailMsg)).tag(this)
                .params("email", etEmail.getText().toString())
                .params("type", 1)
                .execute(new JsonCallback<LzyResponse<Object>>(type) {
                    @Override
                    public void onStart(Request<LzyResponse<Object>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<Object>> response) {
                        if (response.isSuccessful()) {
                            // The countdown starts only when both the body and its data are
                            // non-empty. A response without data shows no toast and leaves the
                            // button clickable.
                            if (!ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                                ToastUtils.showShort(getString(R.string.toast_codesend));
                                // Cancelling the old timer first stops two timers from writing to
                                // tvCodebt at once when a second code request succeeds.
                                if (!ObjectUtils.isEmpty(mCountDownTimerUtils)) mCountDownTimerUtils.cancel();
                                // The timer runs for sixty seconds in one-second steps. The first
                                // tick, near 60,000 ms, shows "60s", and a tick at 59,400 ms shows
                                // "59s" because integer division drops the remainder.
                                mCountDownTimerUtils = new CountDownTimerUtils(tvCodebt, 60000, 1000);
                                mCountDownTimerUtils.start();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<Object>> response) {
                        LogUtils.e(response.getException().getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissDialog();
                    }
                });
    }


    //CountDownTimer 的onFinish()在主线程，可以更新UI
    public class CountDownTimerUtils extends CountDownTimer {
        private TextView mTextView;

        public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.mTextView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clicks are blocked on every tick, so the view stays disabled for the whole
            // countdown; onFinish restores it with the get-code label.
            mTextView.setClickable(false);//设置不能点击
            mTextView.setText(millisUntilFinished / 1000 + "s");//设置倒计时时间
        }

        @Override
        public void onFinish() {
            mTextView.setText(getString(R.string.getcode));
            mTextView.setClickable(true);//重新获得点击
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a running countdown from ticking on into the views of a finished
        // screen.
        if (!ObjectUtils.isEmpty(mCountDownTimerUtils)) {
            mCountDownTimerUtils.cancel();
        }
    }

    private void bindEmail() {
        // Both fields must be non-empty before the request is sent. The email check comes first,
        // so an empty email shows its own prompt even when the code is also empty.
        if (ObjectUtils.isEmpty(etEmail.getText())) {
            ToastUtils.showShort(R.string.presonal_bindemail_inputbindemail);
            return;
        }
        if (ObjectUtils.isEmpty(etCode.getText())) {
            ToastUtils.showShort(R.string.register_code);
            return;
        }
        Type type = new TypeToken<LzyResponse<Object>>() {
        }.getType();
        OkGo.<LzyResponse<Object>>post(ApiConfig.getApi(ApiConfig.bindEmail)).tag(this)
                .params("email", etEmail.getText().toString())
                .params("code", etCode.getText().toString())
                .execute(new JsonCallback<LzyResponse<Object>>(type) {
                    @Override
                    public void onStart(Request<LzyResponse<Object>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<Object>> response) {
                        if (response.isSuccessful()) {
                            // As in getCode, success needs non-empty data. The bound address then
                            // goes back to the caller under the key "email" with RESULT_OK, and
                            // the screen closes.
                            if (!ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                                ToastUtils.showShort(getString(R.string.presonal_bindemail_bindok));
                                Intent intent = new Intent();
                                intent.putExtra("email",etEmail.getText().toString());
                                setResult(RESULT_OK,intent);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<Object>> response) {
                        LogUtils.e(response.getException().getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissDialog();
                    }
                });
    }
}
