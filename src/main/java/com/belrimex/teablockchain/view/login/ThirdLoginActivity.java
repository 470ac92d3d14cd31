/*
 * Binds a third-party login to a phone number. The openid and accessToken arrive as Intent extras.
 * The screen preloads area codes into arrayList, showing the first one as the default prefix, and
 * lets the user pick another from a popup. It then requests an SMS code behind a 60-second resend
 * lock, and finally posts the phone, the code and the third-party credentials together. On a
 * successful bind it stores the returned token and user id with Hawk, opens the main screen and
 * closes both this screen and the login screen.
 */
package com.belrimex.teablockchain.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.adapter.LoginAdapter;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseActivity;
import com.belrimex.teablockchain.model.CodeModel;
import com.belrimex.teablockchain.model.LoginInfoModel;
import com.belrimex.teablockchain.model.PreFixModel;
import com.belrimex.teablockchain.model.ThirdModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.belrimex.teablockchain.utils.FastClick;
import com.belrimex.teablockchain.view.main.MainActivity;
import com.belrimex.teablockchain.view.personal.Personal_WebViewActivity;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ThirdLoginActivity extends BaseActivity {


    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_phonestart)
    TextView tvPhonestart;

    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.cb_agree)
    CheckBox cbAgree;
    @Bind(R.id.tv_register)
    TextView tvRegister;

    @Bind(R.id.tv_codebt)
    TextView tvCodebt;


    @Bind(R.id.tv_agree)
    TextView tvAgree;

    /**
     * Only one countdown runs at a time: getCode cancels the old timer before creating a new one,
     * and onDestroy cancels it so it stops writing to this screen's views.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * Holds the area codes from the server and is replaced as a whole on each non-empty fetch.
     * While it is empty, tapping the prefix fetches the list first instead of opening the popup.
     */
    ArrayList<PreFixModel> arrayList = new ArrayList<>();

    LoginAdapter adapter;
    //第三方登陆数据
    String openid = "";
    String accessToken = "";
    ThirdModel thirdModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thirdlogin);
    }

    @Override
    public void initView() {
        initbar(toplayout);
        setBack(tvBack, R.string.login_bind, R.color.default_white, R.mipmap.back);


    }

    @Override
    public void initData() {
        // Both fields start as empty strings but are overwritten here with whatever the Intent
        // carries, which is null if an extra is absent. They are sent unchanged in the bind
        // request.
        openid = getIntent().getStringExtra("openid");
        accessToken = getIntent().getStringExtra("accessToken");

    }

    @Override
    public void toDo() {
        // Preloads area codes without opening the popup; on success the first code becomes the
        // displayed prefix.
        getPreFixList(false);
        // The agreement page data is read from the Hawk cache when present. The finally block
        // requests it from the server whenever it is still empty, including when reading the cache
        // threw.
        try {
            if (Hawk.contains(ApiConfig.spKey_web_Info)) {
                hPageModel = Hawk.get(ApiConfig.spKey_web_Info, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ObjectUtils.isEmpty(hPageModel)) {
                getPageDataInfo();
            }
        }

    }


    @Override
    public void initListener() {

    }


    @OnClick({R.id.tv_back, R.id.tv_codebt, R.id.tv_register, R.id.tv_agree, R.id.tv_phonestart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_agree:
                // Without page data there is no agreement URL yet, so this tap only starts loading
                // it and the user must tap again. After that, FastClick keeps quick repeat taps
                // from opening the page twice.
                if (ObjectUtils.isEmpty(hPageModel)) {
                    getPageDataInfo();
                } else {
                    if (FastClick.isClickAllowed()) {
                        Intent intent = new Intent(this, Personal_WebViewActivity.class);
                        intent.putExtra("title", getString(R.string.register_agreement_title));
                        intent.putExtra("url", hPageModel.getRegisterUrl());
                        startActivity(intent);
                    }
                }

                break;
            case R.id.tv_codebt:
                getCode();
                break;
            case R.id.tv_register:
                thirdLogin();
                break;
            case R.id.tv_phonestart:
                // With codes loaded the popup opens at once; otherwise they are fetched with
                // show=true, so the popup opens when the response arrives.
                if (!ObjectUtils.isEmpty(arrayList)) {
                    showPopListView();
                } else {
                    getPreFixList(true);
                }
                break;
            default:
                break;

        }
    }

    CustomPopWindow mListPopWindow;

    private void showPopListView() {
        //处理popWindow 显示内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_loginlist, null);
        // Fills the RecyclerView inside contentView first. The popup is then built around it at a
        // fixed 58 dp width with wrap-content height and anchored under the prefix view.
        // mListPopWindow keeps the window so that an item tap can dismiss it.
        handleListView(contentView);
        //创建并显示popWindow
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(SizeUtils.dp2px(58), ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(tvPhonestart, 0, 0);
    }

    private void handleListView(View contentView) {
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // A new adapter over the current arrayList is made each time the popup opens, so it shows
        // the latest fetched list.
        adapter = new LoginAdapter(R.layout.item_pop_loginlist, arrayList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Writes the chosen code in the same "+ code" form that the requests later strip;
                // for example, code 44 shows as "+ 44".
                tvPhonestart.setText("+ " + arrayList.get(position).getCode());
                if (!ObjectUtils.isEmpty(mListPopWindow)) {
                    mListPopWindow.dissmiss();
                }

            }
        });


    }

    /**
     * 获取区号列表数据
     */
    private void getPreFixList(boolean show) {

        // The TypeToken captures the full generic type so JsonCallback can parse the wrapped list.
        // A plain class literal would lose the element type.
        Type type = new TypeToken<LzyResponse<ArrayList<PreFixModel>>>() {
        }.getType();
        OkGo.<LzyResponse<ArrayList<PreFixModel>>>post(ApiConfig.getApi(ApiConfig.perfix))
                .tag(this)
                .params("type", 0)
                .execute(
                        new JsonCallback<LzyResponse<ArrayList<PreFixModel>>>(type) {
                            @Override
                            public void onStart(Request<LzyResponse<ArrayList<PreFixModel>>, ? extends Request> request) {
                                showDialog();
                            }

                            @Override
                            public void onSuccess(Response<LzyResponse<ArrayList<PreFixModel>>> response) {
                                // Only a non-empty list is applied. An empty or missing list
                                // leaves the prefix text and arrayList unchanged, and no popup
                                // opens even when show is true.
                                if (response.isSuccessful()) {
                                    if (!ObjectUtils.isEmpty(response.body())) {
                                        if (!ObjectUtils.isEmpty(response.body().getData())) {
                                            tvPhonestart.setText("+ " + response.body().getData().get(0).getCode());
                                            arrayList = response.body().getData();
                                            if (show) {
                                                showPopListView();
                                            }
                                        }
                                    }

                                }
                            }

                            @Override
                            public void onError(Response<LzyResponse<ArrayList<PreFixModel>>> response) {
                                LogUtils.e(response.getException().getMessage());
                            }

                            @Override
                            public void onFinish() {
                                // onFinish runs after both success and error, so the dialog opened
                                // in onStart is closed either way.
                                super.onFinish();
                                dismissDialog();
                            }
                        }
                );
    }


    /**
     * 获取验证码
     */
    private void getCode() {
        // Both checks run before any request; a failed check shows its toast and sends nothing.
        if (ObjectUtils.isEmpty(tvPhonestart.getText().toString())) {
            ToastUtils.showShort(R.string.toast_phonestart);
            return;
        }
        if (ObjectUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtils.showShort(R.string.login_phone);
            return;
        }


        Type type = new TypeToken<LzyResponse<CodeModel>>() {
        }.getType();
        // The prefix is sent as digits only: "+ 86" loses the plus and the space and becomes "86".
        // The same stripping and type 3 are used in the bind request.
        OkGo.<LzyResponse<CodeModel>>post(ApiConfig.getApi(ApiConfig.mobileCode))
                .tag(this)
                .params("prefix", tvPhonestart.getText().toString().replace("+", "").replace(" ", ""))
                .params("phone", etPhone.getText().toString())
                .params("type", 3)
                .params("deviceid", DeviceUtils.getAndroidID())
                .execute(
                        new JsonCallback<LzyResponse<CodeModel>>(type) {
                            @Override
                            public void onStart(Request<LzyResponse<CodeModel>, ? extends Request> request) {
                                showDialog();
                            }

                            @Override
                            public void onSuccess(Response<LzyResponse<CodeModel>> response) {
                                if (response.isSuccessful()) {
                                    if (!ObjectUtils.isEmpty(response.body())) {
                                        // The timer starts only when the server returns data, so a
                                        // failed send leaves the button clickable for a retry.
                                        if (!ObjectUtils.isEmpty(response.body().getData())) {
                                            ToastUtils.showShort(getString(R.string.toast_codesend));
                                            if (!ObjectUtils.isEmpty(mCountDownTimerUtils)) mCountDownTimerUtils.cancel();
                                            // 60000 ms in total with 1000 ms ticks gives a
                                            // countdown of about 60 seconds on the code button.
                                            mCountDownTimerUtils = new CountDownTimerUtils(tvCodebt, 60000, 1000);
                                            mCountDownTimerUtils.start();

                                        }
                                    }

                                }
                            }

                            @Override
                            public void onError(Response<LzyResponse<CodeModel>> response) {
                                LogUtils.e(response.getException().getMessage());
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                dismissDialog();
                            }
                        }
                );
    }


    //计时器
    public class CountDownTimerUtils extends CountDownTimer {
        /**
         * This is the view the countdown writes to. It is held until the timer finishes or is
         * cancelled.
         */
        private TextView mTextView;

        /**
         * @param textView          外面传来的控件
         * @param millisInFuture    总的时间
         * @param countDownInterval 间隔时间
         */
        public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.mTextView = textView;

        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTextView.setClickable(false);
            mTextView.setText(millisUntilFinished / 1000 + "s");

        }

        @Override
        public void onFinish() {
            // Restores the label and makes the view clickable again so that a new code can be
            // requested.
            mTextView.setText(getString(R.string.getcode));
            mTextView.setClickable(true);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any pending ticks so they do not touch the views of a destroyed screen.
        if (!ObjectUtils.isEmpty(mCountDownTimerUtils)) {
            mCountDownTimerUtils.cancel();
        }
    }


    /**
     * 第三方登录绑定手机
     */
    private void thirdLogin() {
        // Validation runs in the order prefix, phone, code, agreement. The first failure shows its
        // toast and returns, so each tap shows at most one message.
        if (ObjectUtils.isEmpty(tvPhonestart.getText().toString())) {
            ToastUtils.showShort(R.string.toast_phonestart);
            return;
        }
        if (ObjectUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtils.showShort(R.string.login_phone);
            return;
        }

        if (ObjectUtils.isEmpty(etCode.getText().toString())) {
            ToastUtils.showShort(R.string.register_code);
            return;
        }
        if (!cbAgree.isChecked()) {
            ToastUtils.showShort(R.string.toast_agreereg);
            return;
        }


        Type type = new TypeToken<LzyResponse<ThirdModel>>() {
        }.getType();
        // Adds the entered code and the third-party openid and accessToken to the code request's
        // fields. It also sends deviceType 1, the Android ID and the JPush registration ID as cid.
        OkGo.<LzyResponse<ThirdModel>>post(ApiConfig.getApi(ApiConfig.oauthLoginBind))
                .tag(this)
                .params("prefix", tvPhonestart.getText().toString().replace("+", "").replace(" ", ""))
                .params("phone", etPhone.getText().toString())
                .params("code", etCode.getText().toString())
                .params("type", 3)
                .params("openid", openid)
                .params("accessToken", accessToken)
                .params("deviceType", 1)
                .params("deviceid", DeviceUtils.getAndroidID())
                .params("cid", JPushInterface.getRegistrationID(this))
                .execute(
                        new JsonCallback<LzyResponse<ThirdModel>>(type) {
                            @Override
                            public void onStart(Request<LzyResponse<ThirdModel>, ? extends Request> request) {
                                showDialog();
                            }

                            @Override
                            public void onSuccess(Response<LzyResponse<ThirdModel>> response) {
                                if (response.isSuccessful()) {
                                    if (!ObjectUtils.isEmpty(response.body())) {
                                        if (!ObjectUtils.isEmpty(response.body().getData())) {

                                            // The saved login record combines the token, user id
                                            // and completion flag from the response with this
                                            // device's id and the same device type 1 that was
                                            // sent.
                                            LoginInfoModel loginInfoModel = new LoginInfoModel();
                                            loginInfoModel.setDeviceid(DeviceUtils.getAndroidID());
                                            loginInfoModel.setDeviceType(1);
                                            loginInfoModel.setIsComplete(response.body().getData().getIsComplete());
                                            loginInfoModel.setToken(response.body().getData().getToken());
                                            loginInfoModel.setUserid(response.body().getData().getUserid());
                                            Hawk.put(ApiConfig.spKey_logion_Info, loginInfoModel);
                                            // Opens the main screen, then closes the earlier login
                                            // screen and this one, so pressing back does not
                                            // return into the login flow.
                                            startActivity(new Intent(ThirdLoginActivity.this, MainActivity.class));
                                            ActivityUtils.finishActivity(LoginActivity.class);
                                            finish();
                                        }
                                    }

                                }
                            }

                            @Override
                            public void onError(Response<LzyResponse<ThirdModel>> response) {
                                LogUtils.e(response.getException().getMessage());
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                dismissDialog();
                            }
                        }
                );
    }


}
