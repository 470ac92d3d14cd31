package com.belrimex.teablockchain.view.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseActivity;
import com.belrimex.teablockchain.event.EventCode;
import com.belrimex.teablockchain.model.OrderDetailModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单详情
 */
public class Personal_OrderInfoActivity extends BaseActivity {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    @Bind(R.id.right_title)
    TextView rightTitle;
    @Bind(R.id.iv_orderstate)
    ImageView ivOrderstate;
    @Bind(R.id.tv_orderstate)
    TextView tvOrderstate;
    @Bind(R.id.tv_num)
    TextView tvNum;//订单量
    @Bind(R.id.tv_mark)
    TextView tvMark;//订单备注
    @Bind(R.id.tv_paytype)
    TextView tvPaytype;//支付方式
    @Bind(R.id.tv_ordertime)
    TextView tvOrdertime;//下单时间
    @Bind(R.id.tv_paytime)
    TextView tvPaytime;//付款时间
    @Bind(R.id.tv_deliver)
    TextView tvDeliver;//配送时间
    @Bind(R.id.tv_payok)
    TextView tvPayok;//成交时间
    @Bind(R.id.tv_goodsinfo)
    TextView tvGoodsinfo;//发货信息
    @Bind(R.id.fl_content)
    FrameLayout flContent;//详情
    @Bind(R.id.ly_buylayout)
    LinearLayout lyBuylayout;
    /**
     * Holds the intent extra "ordernum", which is null if the extra is absent; it is passed
     * unchanged to both requests.
     */
    String ordernum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail);
    }

    @Override
    public void initView() {
        initbar(toplayout);
        setBack(tvBack, R.string.presonal_orderdetail_title, R.color.title_color, R.mipmap.back_h);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        ordernum=getIntent().getStringExtra("ordernum");
    }

    @Override
    public void toDo() {
        // Starts the detail request; the fields are filled only when its callback succeeds.
        getOrderDetail(ordernum);
    }

    /**
     * Both ids reach here through the binder's debouncing listeners: back closes the activity and
     * right_title deletes the order.
     */
    @OnClick({R.id.tv_back, R.id.right_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            // setRight is called on right_title only when the loaded order has state 0, and the
            // delete uses the same ordernum that loaded the details.
            case R.id.right_title:
                //删除
                orderDel(ordernum);
                break;
        }
    }

    /*订单详情*/
    private void getOrderDetail( final String orderNum) {
        // The anonymous TypeToken subclass keeps the full generic type
        // LzyResponse<OrderDetailModel> at runtime for JsonCallback; a plain class literal would
        // lose the type argument.
        Type type = new TypeToken<LzyResponse<OrderDetailModel>>() {
        }.getType();
        // Posts orderNum as a request parameter, and tag(this) marks the request with this
        // activity so OkGo can match it by tag.
        OkGo.<LzyResponse<OrderDetailModel>>post(ApiConfig.getApi(ApiConfig.orderInfo))
                .tag(this)//
                .params("orderNum",orderNum)
                .execute(new JsonCallback<LzyResponse<OrderDetailModel>>(type) {
                    @Override
                    public void onStart(Request<LzyResponse<OrderDetailModel>, ? extends Request> request) {
                        super.onStart(request);
                        // The matching dismissDialog is in onFinish, which OkGo calls after both
                        // success and error.
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<OrderDetailModel>> response) {
                        // Nothing is updated unless the HTTP call succeeded and both body and data
                        // are non-empty, so an empty reply leaves the screen unchanged.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            //订单状态：0：已关闭，1：待付款，2：已付款 3：待配送 4：已完成
                            if (response.body().getData().getState() == 0) {
                                ivOrderstate.setImageResource(R.mipmap.dd_gb);
                                tvOrderstate.setText(getString(R.string.presonal_myorder_close));
                                setRight(rightTitle, R.string.presonal_orderdetail_deleteorder, R.color.red_colorone);
                            }else if (response.body().getData().getState() == 1) {
                                ivOrderstate.setImageResource(R.mipmap.dd_dfk);
                                tvOrderstate.setText(getString(R.string.presonal_myorder_needpay));
                            }

                            // These are separate ifs rather than else branches, but state is one
                            // value, so at most one of the five branches runs and any other value
                            // leaves the icon and label unchanged. For example, state 3 shows the
                            // dd_dsh icon, which state 2 also uses, with the needdelivery text.
                            if (response.body().getData().getState() == 2) {
                                ivOrderstate.setImageResource(R.mipmap.dd_dsh);
                                tvOrderstate.setText(getString(R.string.presonal_myorder_payed));
                            }
                            if (response.body().getData().getState() == 3) {
                                ivOrderstate.setImageResource(R.mipmap.dd_dsh);
                                tvOrderstate.setText(getString(R.string.presonal_myorder_needdelivery));
                            }
                            if (response.body().getData().getState() == 4) {
                                ivOrderstate.setImageResource(R.mipmap.dd_cg);
                                tvOrderstate.setText(getString(R.string.presonal_myorder_ok));
                            }
                            tvNum.setText(response.body().getData().getNum());//订单数量
                            tvMark.setText(response.body().getData().getRemark());//订单备注
                            // Times are shown exactly as the server returned them, with no parsing
                            // or reformatting.
                            tvOrdertime.setText(response.body().getData().getCreateTime());//下单时间
                            tvPaytime.setText(response.body().getData().getPayTime());//付款时间

                            // For buy type 1 the delivery block is hidden and its three text views
                            // are left untouched; any other buy type fills them and makes the
                            // block visible.
                            if (response.body().getData().getBuyType() == 1) {//订单类型为1时不显示配送信息
                                lyBuylayout.setVisibility(View.GONE);
                            }else {
                                tvDeliver.setText(response.body().getData().getDeliveryTime());//配送时间
                                tvPayok.setText(response.body().getData().getFinishTime());//成交时间
                                // Receiver and phone share one line, separated by a tab, with the
                                // address on the next line: receiver R, phone P and address A give
                                // R, a tab, P, a line break, then A.
                                tvGoodsinfo.setText(response.body().getData().getReceiver()+"\t"+ response.body().getData().getReceiverPhone() + "\n" + response.body().getData().getReceiverAddress());//发货信息
                                lyBuylayout.setVisibility(View.VISIBLE);
                            }
                            // The detail frame is revealed only here, after a usable reply, so a
                            // failed or empty reply leaves it as the layout defines.
                            flContent.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<OrderDetailModel>> response) {
                        // Errors are only logged: the screen stays as it was, and the dialog still
                        // closes in onFinish.
                        LogUtils.e(response.getException().getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissDialog();
                    }
                });
    }

    /*订单删除*/
    private void orderDel(final String orderNum ) {
        // Object is used as the data type because only the presence of data is checked, not its
        // contents.
        Type type = new TypeToken<LzyResponse<Object>>() {}.getType();
        OkGo.<LzyResponse<Object>>post(ApiConfig.getApi(ApiConfig.orderDel))
                .tag(this)//
                .params("orderNum",orderNum)
                .execute(new JsonCallback<LzyResponse<Object>>(type) {
                    @Override
                    public void onStart(Request<LzyResponse<Object>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<Object>> response) {
                        // Success requires a non-empty data field, not just a successful HTTP
                        // response; otherwise the activity stays open.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            // Posts an EventCode carrying 2 on the default EventBus before
                            // finishing, so subscribers registered elsewhere receive it as this
                            // screen closes.
                            EventBus.getDefault().post(new EventCode(2));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<Object>> response) {
                        // A failed delete is only logged, and the screen remains open.
                        LogUtils.e(response.getException().getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or error, so the dialog is dismissed even when
                        // onSuccess has already called finish.
                        dismissDialog();
                    }
                });
    }
}
