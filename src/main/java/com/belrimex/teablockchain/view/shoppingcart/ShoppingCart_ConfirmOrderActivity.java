package com.belrimex.teablockchain.view.shoppingcart;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.adapter.ShoppintCart_OrderListAdapter;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseActivity;
import com.belrimex.teablockchain.dialog.DisclaimerDialog;
import com.belrimex.teablockchain.dialog.InputPasswrodDialog;
import com.belrimex.teablockchain.event.EventCode;
import com.belrimex.teablockchain.model.AddressModel;
import com.belrimex.teablockchain.model.CountModel;
import com.belrimex.teablockchain.model.GoodsJson;
import com.belrimex.teablockchain.model.ShoppingCartModel;
import com.belrimex.teablockchain.model.SubmitModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.belrimex.teablockchain.utils.Arith;
import com.belrimex.teablockchain.utils.FastClick;
import com.belrimex.teablockchain.view.crh.Crh_RentActivity;
import com.belrimex.teablockchain.view.personal.Personal_AddressListActivity;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车确认订单
 */
public class ShoppingCart_ConfirmOrderActivity extends BaseActivity {


    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.ly_layout)
    LinearLayout lyLayout;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.tv_fixprice)
    TextView tvFixprice;

    /**
     * Replaced as a whole by each successful list response; the adapter receives the new list
     * through setNewData, and mul reads whatever list this field holds when it runs.
     */
    private ArrayList<ShoppingCartModel> shoppingCartModels = new ArrayList<>();
    private ShoppintCart_OrderListAdapter shoppintCart_orderListAdapter;

    TextView tvTitle;

    EditText etInputtips;

    //订单
    RadioButton rbConsign;
    RadioButton rbPickup;
    RadioGroup rbGroup;

    //地址
    LinearLayout lyAddress;
    View vwAddress;
    TextView tvAddress;
    TextView tvBalance;
    /**
     * Holds the default address from getAddressList or the one picked on the address screen. It
     * stays null if the account has none, which blocks a pickup submission and makes a delivery
     * order send an empty addressId.
     */
    AddressModel addressModel;

    DisclaimerDialog disclaimerDialog;
    //输入密码
    InputPasswrodDialog inputPasswrodDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoppingcartorder);
        // ButterKnife.bind must follow setContentView so the ViewBinder can find the ids; the
        // EventBus registration lets Event receive EventCode posts.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

    }



    @Override
    public void initView() {
        initbar(toplayout);
        setBack(tvBack, R.string.crh_confirmorder_title, R.color.title_color, R.mipmap.back_h);
    }

    @Override
    public void initData() {
        //header
        View header = LayoutInflater.from(this).inflate(R.layout.item_shppingcart_hearder, null);
        // The header is inflated without a parent, so it has no layout params of its own; setting
        // a MATCH_PARENT width here keeps it spanning the list.
        header.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        recyclerView.addHeaderView(header);
        tvTitle = header.findViewById(R.id.tv_title);
        //footer
        View footer = LayoutInflater.from(this).inflate(R.layout.item_shoppingcartorder_footer, null);
        // Everything below the items lives in this footer; these lookups fill the fields that
        // initListener and onViewClicked depend on.
        recyclerView.addFooterView(footer);
        rbConsign = footer.findViewById(R.id.rb_consign);
        rbPickup = footer.findViewById(R.id.rb_pickup);
        rbGroup = footer.findViewById(R.id.rb_group);
        etInputtips = footer.findViewById(R.id.et_inputtips);
        tvBalance = footer.findViewById(R.id.tv_balance);

        vwAddress = footer.findViewById(R.id.vw_address);
        lyAddress = footer.findViewById(R.id.ly_address);
        tvAddress = footer.findViewById(R.id.tv_address);

        //初始化
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        shoppintCart_orderListAdapter = new ShoppintCart_OrderListAdapter(R.layout.item_shppingcart_confirmorder, shoppingCartModels);
        recyclerView.setAdapter(shoppintCart_orderListAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        //获取webinfo
        try {
            // Cached web info is read from Hawk, and a read failure is only logged. The finally
            // block then fetches the info from the server whenever hPageModel is still empty,
            // whether the key was missing, the value was empty or the read threw.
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
        rbGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checking consign hides the address row and its divider, and checking pickup
                // shows them; the explicit setChecked calls repeat what the group has already
                // done.
                switch (checkedId) {
                    //送货
                    case R.id.rb_consign:
                        rbConsign.setChecked(true);
                        rbPickup.setChecked(false);

                        vwAddress.setVisibility(View.GONE);
                        lyAddress.setVisibility(View.GONE);

                        break;
                    //自取
                    case R.id.rb_pickup:
                        rbConsign.setChecked(false);
                        rbPickup.setChecked(true);

                        vwAddress.setVisibility(View.VISIBLE);
                        lyAddress.setVisibility(View.VISIBLE);

                        break;
                }
            }
        });

        //收货地址 （修改）
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker only when FastClick.isClickAllowed() returns true. Request code 1
                // must match the case in onActivityResult.
                if (FastClick.isClickAllowed()) {
                    Intent addressIntent = new Intent(ShoppingCart_ConfirmOrderActivity.this, Personal_AddressListActivity.class);
                    addressIntent.putExtra("isConfirmOrder", true);
                    addressIntent.putExtra("isSelect", true);
                    startActivityForResult(addressIntent, 1);
                }

            }
        });
    }

    /**
     * Both requests run at once, each with its own showDialog and dismissDialog pair; the cart
     * totals are refreshed only when the list request finishes.
     */
    @Override
    public void toDo() {
        getStockGoodShelvesList();
        getAddressList();
    }

    @OnClick({R.id.tv_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_submit:
                // Taps are ignored while the cart list is empty, so nothing is submitted before
                // the list request has returned items; FastClick.isClickAllowed gates repeated
                // taps.
                if (FastClick.isClickAllowed() && !ObjectUtils.isEmpty(shoppingCartModels)) {
                    //备注
                    String remark = "";
                    // An empty remark field leaves remark as an empty string, which is still sent.
                    if (!ObjectUtils.isEmpty(etInputtips.getText())) {
                        remark = etInputtips.getText().toString();
                    }
                    //生成订单 ：
                    //送货
                    if (rbConsign.isChecked()) {
                        showPopView(remark);
                    } else if (rbPickup.isChecked()) {
                        //自取
                        if (!ObjectUtils.isEmpty(addressModel)) {
                            submitOrder(null, 0, addressModel.getId(), remark);
                        } else {
                            ToastUtils.showShort(getString(R.string.presonal_addresslist_psltaddr));
                        }

                    }
                }

                break;
        }
    }

    /**
     * Builds a new disclaimer dialog on each submit from hPageModel's disclaimer link, so
     * hPageModel must already be loaded. The order is sent with buyType 1 only when the user
     * clicks through the dialog's listener, which dismisses the dialog first.
     */
    private void showPopView(String remark) {
        disclaimerDialog = new DisclaimerDialog(this, hPageModel.getDisclaimerUrl());
        disclaimerDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disclaimerDialog.dismiss();
                if (!ObjectUtils.isEmpty(addressModel)) {
                    submitOrder(null, 1, addressModel.getId(), remark);
                } else {
                    //默认收货人信息
                    submitOrder(null, 1, "", remark);
                }

            }
        });
        disclaimerDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply is read, and it must carry data; a reply without the address
        // extra leaves the current address and its label unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data.hasExtra("address")) {
                        addressModel = (AddressModel) data.getSerializableExtra("address");
                        // The label shows the picked receiver address, and this same addressModel
                        // later supplies the addressId to submitOrder.
                        tvAddress.setText(addressModel.getReceiverAddress());
                    }
                    break;
            }
        }
    }

    /**
     * 库存带数据查询
     */
    private void getStockGoodShelvesList() {
        Type type = new TypeToken<LzyResponse<ArrayList<ShoppingCartModel>>>() {
        }.getType();
        // Posts type=1 and expects a list of cart items; the tag ties the request to this activity
        // so OkGo can cancel it by tag.
        OkGo.<LzyResponse<ArrayList<ShoppingCartModel>>>post(ApiConfig.getApi(ApiConfig.getStockGoodShelvesList))
                .tag(this)
                .params("type", 1)
                .execute(new JsonCallback<LzyResponse<ArrayList<ShoppingCartModel>>>(type) {

                    @Override
                    public void onStart(Request<LzyResponse<ArrayList<ShoppingCartModel>>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<ShoppingCartModel>>> response) {


                        // An unsuccessful response or an empty body changes nothing on screen. An
                        // empty data list clears the items, titles them with a count of 0 and
                        // hides lyLayout.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                            if (!ObjectUtils.isEmpty(response.body().getData())) {
                                shoppingCartModels = response.body().getData();
                                shoppintCart_orderListAdapter.setNewData(shoppingCartModels);
                                // The title shows the item count; for example, three cart rows
                                // give the select label followed by (3):.
                                tvTitle.setText(getString(R.string.shoppingcart_goodsdetail_select) + "(" + shoppingCartModels.size() + "):");
                                lyLayout.setVisibility(View.VISIBLE);
                            } else {
                                //清空
                                shoppingCartModels.clear();
                                shoppintCart_orderListAdapter.setNewData(shoppingCartModels);
                                tvTitle.setText(getString(R.string.shoppingcart_goodsdetail_select) + "(" + shoppingCartModels.size() + "):");
                                lyLayout.setVisibility(View.GONE);

                            }
                        }

                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<ShoppingCartModel>>> response) {
                        LogUtils.e(response.getException().getMessage());

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissDialog();
                        // mul runs after every finish, on success or error, so the totals match
                        // the list currently held, which stays unchanged on error.
                        mul();
                    }
                });
    }


    /**
     * 地址列表
     */
    private void getAddressList() {
        Type type = new TypeToken<LzyResponse<ArrayList<AddressModel>>>() {
        }.getType();
        // Page 1 with limit 1 asks for just one address, which becomes the default.
        OkGo.<LzyResponse<ArrayList<AddressModel>>>post(ApiConfig.getApi(ApiConfig.userAddrList))
                .tag(this)
                .params("page", 1)
                .params("limit", 1)
                .execute(new JsonCallback<LzyResponse<ArrayList<AddressModel>>>(type) {

                    @Override
                    public void onStart(Request<LzyResponse<ArrayList<AddressModel>>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<AddressModel>>> response) {


                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                            if (!ObjectUtils.isEmpty(response.body().getData())) {
                                // The first returned address becomes the default and its receiver
                                // address is shown; with no data the label keeps its previous
                                // text.
                                addressModel = response.body().getData().get(0);
                                tvAddress.setText(addressModel.getReceiverAddress());
                            }
                        }

                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<AddressModel>>> response) {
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
     * 提交订单
     */
    private void submitOrder(ArrayList<GoodsJson> goodsJsons, final int buyType, String addressId, String remark) {

        Type type = new TypeToken<LzyResponse<SubmitModel>>() {
        }.getType();
        // The request carries buyType, addressId, a fixed tradeType of 0 and the remark; buyType
        // is final so the callback can branch on it.
        OkGo.<LzyResponse<SubmitModel>>post(ApiConfig.getApi(ApiConfig.userOrder))
                .tag(this)
                .params("buyType", buyType) //0自提，1送货
                .params("addressId", addressId)
                .params("tradeType", 0)
                .params("remark", remark)
                .execute(new JsonCallback<LzyResponse<SubmitModel>>(type) {

                    @Override
                    public void onStart(Request<LzyResponse<SubmitModel>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<SubmitModel>> response) {

                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                            // A pickup order (buyType 0) always reaches the password dialog,
                            // whatever getNeedBuyStock returns.
                            if (!ObjectUtils.isEmpty(response.body().getData())) {
                                //buyType 0自提 1送货  、getNeedBuyStock 大于0时需要购买库存
                                if (buyType == 1 && response.body().getData().getNeedBuyStock() > 0) {
                                    //送货、需要购买
                                    Intent i = new Intent(ShoppingCart_ConfirmOrderActivity.this, Crh_RentActivity.class);
                                    // needBuy passes getNeedBuyStock's value, for example 2, to
                                    // the rental screen; no password dialog is shown in this
                                    // branch.
                                    i.putExtra("needBuy", response.body().getData().getNeedBuyStock());
                                    startActivity(i);
                                } else {
                                    //输入密码界面
                                    showInputPasswordPopView(response.body().getData().getAmount(), response.body().getData().getNum());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<SubmitModel>> response) {
                        // Errors are only logged; onFinish still closes the progress dialog, and
                        // the user can submit again.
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
     * 输入密码操作界面
     */
    private void showInputPasswordPopView(String price, String ordernum) {
        // A new dialog is created for each order, with type 1 and with the amount and num from
        // SubmitModel set before show().
        inputPasswrodDialog = new InputPasswrodDialog(this);
        inputPasswrodDialog.setType(1);
        inputPasswrodDialog.setPrice(price);
        inputPasswrodDialog.setoOrdernum(ordernum);
        inputPasswrodDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventCode eventCode) {
        // Only code 7 is acted on, and it recomputes the totals; other codes and null events are
        // ignored.
        if (!ObjectUtils.isEmpty(eventCode)) {
            switch (eventCode.getCode()) {
                case 7://重新计算价格
                    mul();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A new EventCode(9) is posted to the default bus as the activity is destroyed, for any
        // subscriber that handles that code.
        EventBus.getDefault().post(new EventCode(9));
    }


    /**
     * 价格计算方法
     */
    private void mul() {
        // Totals are summed on ThreadUtils' single background executor and shown in onSuccess.
        // Each row adds its num to the count, and adds Arith.mul(num, price) parsed back to a
        // double to the price; rows with nums 2 and 1 give a count of 3. An empty list gives 0 and
        // 0. Any parse failure ends the loop silently and keeps the sums of the earlier rows.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<CountModel>() {

            @Nullable
            @Override
            public CountModel doInBackground() throws Throwable {
                double allPrice = 0;
                int allCount = 0;
                try {
                    if (!ObjectUtils.isEmpty(shoppingCartModels)) {
                        for (int i = 0; i < shoppingCartModels.size(); i++) {
                            allPrice += Double.parseDouble(Arith.mul(shoppingCartModels.get(i).getNum(), Double.parseDouble(shoppingCartModels.get(i).getPrice())));
                            allCount += shoppingCartModels.get(i).getNum();
                        }
                    }

                } catch (Exception e) {

                }
                CountModel countModel = new CountModel();
                countModel.setAllPrice(allPrice);
                countModel.setNum(allCount);
                return countModel;
            }

            @Override
            public void onSuccess(@Nullable CountModel result) {
                // "0.00" always prints two decimals and a leading zero: 24.0 shows as "HK$24.00",
                // and 0 or 0.5 show as "HK$0.00" or "HK$0.50".
                DecimalFormat df = new DecimalFormat("0.00");
                tvFixprice.setText("HK$" + df.format(result.getAllPrice()));
                tvCount.setText(String.valueOf(result.getNum()));
            }
        });
    }
}
