package com.belrimex.teablockchain.view.personal;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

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
import com.belrimex.teablockchain.model.PreFixModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.belrimex.teablockchain.okgo.utils.MD5Utils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 设置支付密码
 */
public class Personal_PaymentCodeActivity extends BaseActivity {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    @Bind(R.id.tv_phonestart)
    TextView tvPhonestart;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_codebt)
    TextView tvCodebt;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.et_paypassword)
    EditText etPaypassword;
    @Bind(R.id.et_surepaypassword)
    EditText etSurepaypassword;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Rebuilt on every showPopListView call, so it always wraps the arrayList current at that
     * moment.
     */
    LoginAdapter adapter;
    /**
     * Kept so the item click handler can dismiss the popup it belongs to.
     */
    CustomPopWindow mListPopWindow;
    /**
     * At most one countdown exists at a time. getCode cancels the old one before replacing it, and
     * onDestroy cancels whatever is left.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * Starts empty and is replaced, not appended to, by each successful prefix fetch. An empty
     * list makes a prefix tap fetch instead of opening the popup.
     */
    ArrayList<PreFixModel> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymentcode);
    }

    @Override
    public void initView() {
        initbar(toplayout);
        setBack(tvBack, R.string.presonal_paymentcode_title, R.color.title_color, R.mipmap.back_h);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Fetches prefixes without opening the list; the only visible effect is the default prefix
     * label.
     */
    @Override
    public void toDo() {
        getPreFixList(false);
    }

    @OnClick({R.id.tv_back, R.id.tv_codebt, R.id.tv_phonestart, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_phonestart:
                // If prefixes are already loaded, the list opens at once. Otherwise they are
                // fetched with isShow true, and the list opens only if the reply has data.
                if (!ObjectUtils.isEmpty(arrayList)) {
                    showPopListView();
                } else {
                    getPreFixList(true);
                }
                break;
            case R.id.tv_codebt:
                getCode();
                break;
            case R.id.tv_submit:
                setPayPassword();
                break;
        }
    }

    /**
     * The popup is 58dp wide, sized to the content's height, and anchored below the prefix label
     * aligned to its right edge.
     */
    private void showPopListView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_loginlist, null);
        //处理popWindow 显示内容
        handleListView(contentView);
        //创建并显示popWindow
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(SizeUtils.dp2px(58), ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(tvPhonestart, 0, 0, Gravity.RIGHT);
    }

    private void handleListView(View contentView) {
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter holds the current arrayList, so positions in the click handler index the
        // same list.
        adapter = new LoginAdapter(R.layout.item_pop_loginlist, arrayList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The label keeps the "+ " form. getCode and setPayPassword strip the plus and
                // spaces from it before sending, so "+ 86" is sent as "86".
                tvPhonestart.setText("+ " + arrayList.get(position).getCode());
                if (!ObjectUtils.isEmpty(mListPopWindow)) {
                    mListPopWindow.dissmiss();
                }
            }
        });
    }

    /**
     * 获取手机区号列表
     */
    private void getPreFixList(boolean isShow) {
        // The TypeToken keeps the full generic type so JsonCallback can parse the body into a list
        // of PreFixModel.
        Type type = new TypeToken<LzyResponse<ArrayList<PreFixModel>>>() {
        }.getType();
        OkGo.<LzyResponse<ArrayList<PreFixModel>>>post(ApiConfig.getApi(ApiConfig.perfix))
                .tag(this)
                .params("type", 0)
                .execute(new JsonCallback<LzyResponse<ArrayList<PreFixModel>>>(type) {
                    @Override
                    public void onStart(Request<LzyResponse<ArrayList<PreFixModel>>, ? extends Request> request) {
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<PreFixModel>>> response) {
                        if (response.isSuccessful()) {
                            if (!ObjectUtils.isEmpty(response.body())) {
                                if (!ObjectUtils.isEmpty(response.body().getData())) {
                                    // The first entry becomes the default prefix. It is written
                                    // before arrayList is swapped, and both steps are skipped when
                                    // data is null or empty.
                                    tvPhonestart.setText("+ " + response.body().getData().get(0).getCode());
                                    arrayList = response.body().getData();
                                    if (isShow) {
                                        showPopListView();
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<PreFixModel>>> response) {
                        // Failures are only logged here; the user sees no message, and onFinish
                        // still closes the dialog.
                        LogUtils.e(response.getException().getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissDialog();
                    }
                });
    }

    /**
     * Checks the prefix label and then the phone field. The first empty one shows its toast and
     * stops the request.
     */
    private void getCode() {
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
        // Removing "+" and then every space turns a label like "+ 86" into "86".
        OkGo.<LzyResponse<CodeModel>>post(ApiConfig.getApi(ApiConfig.mobileCode))
                .tag(this)
                .params("prefix", tvPhonestart.getText().toString().replace("+", "").replace(" ", ""))
                .params("phone", etPhone.getText().toString())
                .params("type", 4)
                .params("deviceid", DeviceUtils.getAndroidID())
                .execute(new JsonCallback<LzyResponse<CodeModel>>(type) {
                    @Override
                    public void onStart(Request<LzyResponse<CodeModel>, ? extends Request> request) {
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<CodeModel>> response) {
                        if (response.isSuccessful()) {
                            if (!ObjectUtils.isEmpty(response.body())) {
                                if (!ObjectUtils.isEmpty(response.body().getData())) {
                                    ToastUtils.showShort(getString(R.string.toast_codesend));
                                    // Cancelling first stops two timers from writing to tvCodebt
                                    // at the same time when a code is requested again.
                                    if (!ObjectUtils.isEmpty(mCountDownTimerUtils)) mCountDownTimerUtils.cancel();
                                    // 60000 ms in 1000 ms steps gives about one tick per second
                                    // for a minute.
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
                });
    }

    /**
     * Inner, not static, so onFinish can call the activity's getString. Each instance drives the
     * text and clickability of one TextView.
     */
    public class CountDownTimerUtils extends CountDownTimer {
        private TextView mTextView;

        public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mTextView = textView;
        }


        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is switched off on each tick rather than once at start, so the button
            // stays disabled for the whole countdown.
            mTextView.setClickable(false);
            // Integer division truncates: 59500 ms left shows "59s", and 999 ms shows "0s".
            mTextView.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Restores the label and re-enables taps, so another code can be requested.
            mTextView.setText(getString(R.string.getcode));
            mTextView.setClickable(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so it does not keep ticking on a TextView whose activity has been
        // destroyed.
        if (!ObjectUtils.isEmpty(mCountDownTimerUtils)) mCountDownTimerUtils.cancel();
    }

    /**
     * The checks run in the order the fields appear, and only the first failure is reported. The
     * request is sent only when every check passes.
     */
    private void setPayPassword() {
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
        if (ObjectUtils.isEmpty(etPaypassword.getText().toString())) {
            ToastUtils.showShort(R.string.presonal_paymentcode_ippw);
            return;
        }
        // Length is counted in chars: "12345" or "1234567" is rejected, and any six characters
        // pass.
        if (etPaypassword.getText().toString().length() != 6) {
            ToastUtils.showShort(R.string.presonal_paymentcode_ippwsix);
            return;
        }
        if (ObjectUtils.isEmpty(etSurepaypassword.getText().toString())) {
            ToastUtils.showShort(R.string.presonal_paymentcode_makesureippw);
            return;
        }
        // The confirmation is compared only after the first password has passed the empty and
        // length checks.
        if (!ObjectUtils.equals(etPaypassword.getText().toString(), etSurepaypassword.getText().toString())) {
            ToastUtils.showShort(R.string.toast_passworddiff);
            return;
        }
        Type type = new TypeToken<LzyResponse<Object>>() {
        }.getType();
        // Replacing "+" with a space and then removing all spaces gives the same prefix as in
        // getCode, for example "+ 86" becomes "86". The password is sent as an MD5 hash of its
        // text.
        OkGo.<LzyResponse<Object>>post(ApiConfig.getApi(ApiConfig.setPayPassword))
                .tag(this)
                .params("prefix", tvPhonestart.getText().toString().replace("+", " ").replace(" ", ""))
                .params("phone", etPhone.getText().toString())
                .params("code", etCode.getText().toString())
                .params("payPassword", MD5Utils.encode(etPaypassword.getText().toString()))
                .execute(new JsonCallback<LzyResponse<Object>>(type) {

                    @Override
                    public void onStart(Request<LzyResponse<Object>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<Object>> response) {
                        if (response.isSuccessful()) {
                            if (!ObjectUtils.isEmpty(response.body())) {
                                // The screen closes only when the reply carries non-empty data. A
                                // successful reply without data leaves the user on the form with
                                // no message.
                                if (!ObjectUtils.isEmpty(response.body().getData())) {
                                    ToastUtils.showShort(getString(R.string.toast_submitok));
                                    finish();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<Object>> response) {
                        LogUtils.e(response.getException().getMessage());
                        // Unlike the other requests, this error is also shown to the user as a
                        // toast.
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
