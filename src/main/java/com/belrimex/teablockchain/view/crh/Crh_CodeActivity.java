/*
 * Asks the server to text a verification code when the screen starts, then sends the code the user
 * types along with order data passed in by the previous screen. The intent's payType picks the
 * request: 2 sends a stock payment that needs an amount, and any other value sends an order
 * confirmation with the pay password. On a successful response with non-empty data, both paths
 * show a toast, post EventCode events, store the purchase flag through Hawk and choose where to
 * navigate. A loading dialog covers each request from its start to its finish.
 */
package com.belrimex.teablockchain.view.crh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseActivity;
import com.belrimex.teablockchain.event.EventCode;
import com.belrimex.teablockchain.model.CodeModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.belrimex.teablockchain.view.main.MainActivity;
import com.belrimex.teablockchain.view.personal.Personal_MyOrderListActivity;
import com.belrimex.teablockchain.view.warehouse.Warehouse_ReletActivity;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

/**
 * CRH-输入验证码界面
 */
public class Crh_CodeActivity extends BaseActivity {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_sure)
    TextView tvSure;

    /**
     * 上级页面传来的订单号
     */
    private String ordernum;
    /**
     * Pay password from the intent, sent only with the order confirmation request.
     */
    private String password;
    /**
     * 支付类型：2 时走 rentPay，其余走 submitOrder
     */
    private int payType = 1;
    /**
     * payType 为 2 时传入的金额
     */
    private String amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
    }

    @Override
    public void initView() {
        initbar(toplayout);
        setBack(tvBack, R.string.crh_code_title, R.color.title_color, R.mipmap.back_h);
    }

    @Override
    public void initData() {
        ordernum = getIntent().getStringExtra("ordernum");
        password = getIntent().getStringExtra("password");
        // A missing extra gives 1, so the order confirmation path is used unless the caller passes
        // 2 explicitly.
        payType = getIntent().getIntExtra("payType", 1);
        // amount is read only when payType is 2 and the extra exists; otherwise it stays null.
        if (payType == 2 && getIntent().hasExtra("amount")) amount = getIntent().getStringExtra("amount");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void toDo() {
        // Requests a code as soon as the screen is set up, so the user gets the message without
        // tapping anything.
        getMsgCode(false);
    }

    @OnClick({R.id.tv_back, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_sure:
                // Only zero-length text counts as empty here, and a single space is submitted as a
                // code. When the field is empty, a new code is requested and the user is prompted
                // instead of a submit being made.
                if (ObjectUtils.isEmpty(etCode.getText())) {
                    getMsgCode(true);
                    ToastUtils.showShort(getString(R.string.crh_code_inputcode));
                } else {
                    if (payType == 2) {
                        // With payType 2 and an empty amount, tapping confirm sends nothing and
                        // shows no message.
                        if (!ObjectUtils.isEmpty(amount)) rentPay(etCode.getText().toString());
                    } else {
                        submitOrder(etCode.getText().toString());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 交押金&支付租金
     */
    private void rentPay(String code) {

        Type type = new TypeToken<LzyResponse<Object>>() {
        }.getType();

        // The order number goes under "num" here, not "orderNum" as in submitOrder. The request is
        // tagged with this activity so it can be cancelled by tag.
        PostRequest<LzyResponse<Object>> request = OkGo.<LzyResponse<Object>>post(ApiConfig.getApi(ApiConfig.stockPay))
                .tag(this)
                .params("num", ordernum)
                .params("amount", amount)
                .params("code", code)
                ;
        request.execute(new JsonCallback<LzyResponse<Object>>(type) {
            @Override
            public void onStart(Request<LzyResponse<Object>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<Object>> response) {
                // Success needs a successful response, a non-null body and non-empty data.
                // Anything else leaves the screen open and only closes the dialog.
                if (response.isSuccessful()) {
                    if (!ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                        ToastUtils.showShort(getString(R.string.toast_payok));// 提示成功
                        EventBus.getDefault().post(new EventCode(6));
                        // 授权标志
                        Hawk.put(ApiConfig.spKey_is_buy, "1");
                        // 页面栈中有再租或租赁页面时按对应方式跳转，否则返回上一页
                        boolean isBack = true;
                        // The first matching entry in the activity list decides the route.
                        // Warehouse_ReletActivity closes this screen and that one.
                        // Crh_RentActivity clears back to MainActivity and opens the order list.
                        // Either match skips the fallback below.
                        if (!ObjectUtils.isEmpty(ActivityUtils.getActivityList())) {
                            for (int i = 0; i < ActivityUtils.getActivityList().size(); i++) {
                                if (ActivityUtils.getActivityList().get(i) instanceof Warehouse_ReletActivity) {
                                    isBack = false;
                                    finish();
                                    ActivityUtils.finishActivity(Warehouse_ReletActivity.class);
                                    break;
                                }
                                if (ActivityUtils.getActivityList().get(i) instanceof Crh_RentActivity) {
                                    isBack = false;
                                    // 跳转到订单列表
                                    ActivityUtils.finishToActivity(MainActivity.class, false);
                                    startActivity(new Intent(Crh_CodeActivity.this, Personal_MyOrderListActivity.class));
                                    break;
                                }
                            }
                        }
                        //返回刷新
                        if (isBack) {
                            // The fallback returns RESULT_OK so the caller can refresh, then also
                            // closes any rent or relet screen.
                            setResult(RESULT_OK);
                            finish();
                            ActivityUtils.finishActivity(Crh_RentActivity.class);//支付成功finish
                            ActivityUtils.finishActivity(Warehouse_ReletActivity.class);
                        }

                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse<Object>> response) {
                // Errors are only logged; the user sees no message, just the dialog closing in
                // onFinish.
                LogUtils.e(response.getException().getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // OkGo calls onFinish after either onSuccess or onError, so the dialog is
                // dismissed on every outcome.
                dismissDialog();
            }
        });
    }

    /**
     * 确认订单->支付
     */
    private void submitOrder(String code) {

        Type type = new TypeToken<LzyResponse<Object>>() {
        }.getType();

        // Order confirmation sends the order number, the pay password from the intent and the
        // typed code.
        PostRequest<LzyResponse<Object>> request = OkGo.<LzyResponse<Object>>post(ApiConfig.getApi(ApiConfig.orderConfirm))
                .tag(this)
                .params("orderNum", ordernum)
                .params("payPassword", password)
                .params("code", code)
                ;
        request.execute(new JsonCallback<LzyResponse<Object>>(type) {
            @Override
            public void onStart(Request<LzyResponse<Object>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<Object>> response) {
                if (response.isSuccessful()) {
                    if (!ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                        ToastUtils.showShort(getString(R.string.toast_payok));// 提示成功
                        // Both events go out before the stack is cleared, so subscribers still in
                        // the stack receive them.
                        EventBus.getDefault().post(new EventCode(6));
                        EventBus.getDefault().post(new EventCode(2));
                        // Unlike the stock payment path, this path always clears back to
                        // MainActivity and opens the order list, and it sets no result.
                        ActivityUtils.finishToActivity(MainActivity.class, false); // 跳转到订单列表
                        Hawk.put(ApiConfig.spKey_is_buy, "1");// 授权标志
                        startActivity(new Intent(Crh_CodeActivity.this, Personal_MyOrderListActivity.class));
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

    /**
     * 获取验证码：发到用户的手机，由用户填入输入框
     */
    private void getMsgCode(boolean isChangeCode) {

        Type type = new TypeToken<LzyResponse<CodeModel>>() {
        }.getType();

        // The code request carries type 6 and the device's Android ID; no order data is sent.
        PostRequest<LzyResponse<CodeModel>> request = OkGo.<LzyResponse<CodeModel>>post(ApiConfig.getApi(ApiConfig.getMobileMsgByToken))
                .tag(this)
                .params("type", 6)
                .params("deviceid", DeviceUtils.getAndroidID())
                ;
        request.execute(new JsonCallback<LzyResponse<CodeModel>>(type) {
            @Override
            public void onStart(Request<LzyResponse<CodeModel>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<CodeModel>> response) {
                if (response.isSuccessful()) {
                    // The returned CodeModel is not read here; the typed code is only sent with
                    // the later payment request.
                    if (!ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                        ToastUtils.showShort(getString(R.string.toast_codesend));
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse<CodeModel>> response) {
                // A failed code request is only logged, so the user gets no prompt to retry apart
                // from tapping confirm with an empty field.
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
