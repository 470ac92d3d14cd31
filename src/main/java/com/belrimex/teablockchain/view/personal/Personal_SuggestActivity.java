/*
 * Collects free-text feedback and posts it to the feedback endpoint. onViewClicked checks the
 * input and calls feedback, which sends one OkGo POST. Its callback shows a loading dialog on
 * start and hides it on finish; on a usable reply it shows the server's message and closes the
 * screen, and otherwise it toasts the error. The request is tagged with this activity, the key
 * OkGo uses to cancel requests as a group.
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
import com.belrimex.teablockchain.model.FeedbackModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;

public class Personal_SuggestActivity extends BaseActivity {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
    }

    @Override
    public void initView() {
        initbar(toplayout);
        setBack(tvBack,R.string.presonal_suggest_title,R.color.title_color,R.mipmap.back_h);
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
    @OnClick({R.id.tv_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_submit:
                // ObjectUtils.isEmpty treats zero-length text as empty, so an empty box shows the
                // hint toast and sends nothing, while text made only of spaces is sent as it is.
                if(!ObjectUtils.isEmpty(etContent.getText())) {
                    feedback(etContent.getText().toString());
                } else {
                    ToastUtils.showShort(getText(R.string.presonal_suggest_inputfeedback));
                }
                break;
        }
    }

    private void feedback (String content){
        // The anonymous TypeToken subclass keeps the full generic type that erasure would drop, so
        // JsonCallback can parse the body into LzyResponse<FeedbackModel>.
        Type type = new TypeToken<LzyResponse<FeedbackModel>>(){}.getType();
        OkGo.<LzyResponse<FeedbackModel>>post(ApiConfig.getApi(ApiConfig.feedback))
                .tag(this)
                .params("content",content)
                .execute(new JsonCallback<LzyResponse<FeedbackModel>>(type) {
                    @Override
                    public void onStart(Request<LzyResponse<FeedbackModel>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<FeedbackModel>> response) {
                        // All three checks must pass before the message is read; a successful
                        // reply with no body or no data shows nothing and leaves the screen open.
                        if(response.isSuccessful()&&!ObjectUtils.isEmpty(response.body())&&!ObjectUtils.isEmpty(response.body().getData())) {
                            ToastUtils.showShort(response.body().getData().getMsg());
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<FeedbackModel>> response) {
                        // The error is logged and shown; the screen stays open.
                        LogUtils.e(response.getException().getMessage());
                        ToastUtils.showShort(response.getException().getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // OkGo calls onFinish after either onSuccess or onError, so the loading
                        // dialog shown in onStart is dismissed on both paths.
                        super.onFinish();
                        dismissDialog();
                    }
                });
    }
}
