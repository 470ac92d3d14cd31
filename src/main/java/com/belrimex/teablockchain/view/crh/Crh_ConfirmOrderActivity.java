/*
 * Confirms a purchase of a single product received through the "goodsInfo" intent extra. The user
 * sets a quantity with the minus and plus buttons or a number dialog, and every change runs mul to
 * refresh the total and count labels. The user then chooses consign or pickup; pickup shows the
 * address row and needs an address. The address comes from the first entry of the server's address
 * list or from the address-list screen. Submit builds a one-item product list and posts the order,
 * shown through a disclaimer dialog first for consign. The server reply either opens the rent
 * screen or asks for a payment password.
 */
package com.belrimex.teablockchain.view.crh;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.belrimex.teablockchain.dialog.DisclaimerDialog;
import com.belrimex.teablockchain.dialog.InputNumDialog;
import com.belrimex.teablockchain.dialog.InputPasswrodDialog;
import com.belrimex.teablockchain.model.AddressModel;
import com.belrimex.teablockchain.model.GoodsInfoModel;
import com.belrimex.teablockchain.model.GoodsJson;
import com.belrimex.teablockchain.model.SubmitModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.belrimex.teablockchain.utils.Arith;
import com.belrimex.teablockchain.utils.FastClick;
import com.belrimex.teablockchain.utils.GlideLoadUtils;
import com.belrimex.teablockchain.view.personal.Personal_AddressListActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 确认订单
 */
public class Crh_ConfirmOrderActivity extends BaseActivity {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.iv_pic)
    RoundedImageView ivPic;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_specification)
    TextView tvSpecification;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_year)
    TextView tvYear;
    @Bind(R.id.iv_jian)
    ImageView ivJian;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.iv_jia)
    ImageView ivJia;
    @Bind(R.id.rb_consign)
    RadioButton rbConsign;
    @Bind(R.id.rb_pickup)
    RadioButton rbPickup;
    @Bind(R.id.rb_group)
    RadioGroup rbGroup;
    @Bind(R.id.et_inputtips)
    EditText etInputtips;
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.tv_fixprice)
    TextView tvFixprice;
    @Bind(R.id.vw_address)
    View vwAddress;
    @Bind(R.id.ly_address)
    LinearLayout lyAddress;

    /**
     * The dialogs are kept in fields because their click callbacks refer back to them to read
     * values and dismiss them.
     */
    InputNumDialog inputNumDialog;
    /**
     * The chosen quantity is shared by the buttons, the number dialog, mul and submit; it starts
     * at 1.
     */
    private int num = 1;
    InputPasswrodDialog inputPasswrodDialog;
    DisclaimerDialog disclaimerDialog;

    /**
     * Stays null until the address list returns an entry or an address is picked; pickup orders
     * refuse to submit while it is null.
     */
    AddressModel addressModel;
    GoodsInfoModel goodsInfoModel;


    /**提交的商品集合*/
    private ArrayList<GoodsJson> goodsJsons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmorder);
    }

    @Override
    public void initView() {
        initbar(toplayout);

        setBack(tvBack, R.string.crh_confirmorder_title, R.color.title_color, R.mipmap.back_h);
    }

    @Override
    public void initData() {
        // The count shows the starting quantity even when no product was passed.
        tvNum.setText(String.valueOf(num));

        // A missing extra yields null, and the product labels and total are then left unset.
        goodsInfoModel = (GoodsInfoModel) getIntent().getSerializableExtra("goodsInfo");
        if (!ObjectUtils.isEmpty(goodsInfoModel)) {
            tvYear.setText(String.valueOf(goodsInfoModel.getMakeYear()));//年份
            tvPrice.setText("HK$" + goodsInfoModel.getPrice());//单价
            tvTitle.setText(goodsInfoModel.getName());//商品名称
            tvSpecification.setText(goodsInfoModel.getSpec());//商品规格
            GlideLoadUtils.getInstance().glideLoad(Crh_ConfirmOrderActivity.this, goodsInfoModel.getListImg(), ivPic, R.mipmap.sp_mrtx);//商品图片
            mul();
        }

        // The page info cached in Hawk supplies the disclaimer URL; the finally block makes a
        // network fetch whenever the cache is missing or the read throws.
        try {
            if (Hawk.contains(ApiConfig.spKey_web_Info))
                hPageModel = Hawk.get(ApiConfig.spKey_web_Info, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ObjectUtils.isEmpty(hPageModel))
                getPageDataInfo();
        }
    }

    @Override
    public void initListener() {
        // Checking one option unchecks the other by hand; only pickup shows the address divider
        // and row.
        rbGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_consign:
                        rbConsign.setChecked(true);
                        rbPickup.setChecked(false);
                        vwAddress.setVisibility(View.GONE);
                        lyAddress.setVisibility(View.GONE);
                        break;
                    case R.id.rb_pickup:
                        rbConsign.setChecked(false);
                        rbPickup.setChecked(true);
                        vwAddress.setVisibility(View.VISIBLE);
                        lyAddress.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    @Override
    public void toDo() {
        //获取地址列表
        getAddressList();
    }

    @OnClick({R.id.tv_back, R.id.iv_jian, R.id.iv_jia, R.id.tv_address, R.id.tv_num, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_jian:
                // The quantity never drops below 1 through the minus button: at 1 it stays 1, yet
                // mul still runs and refreshes the labels.
                if (num > 1) {
                    num--;
                    tvNum.setText(String.valueOf(num));
                }
                mul();
                break;
            case R.id.iv_jia:
                // The plus button sets no upper bound.
                num++;
                tvNum.setText(String.valueOf(num));
                mul();
                break;
            case R.id.tv_num:
                // The number dialog opens pre-filled with the current count, or with "1" when the
                // label is empty.
                if (ObjectUtils.isEmpty(tvNum.getText()))
                    showPopView("1");
                else
                    showPopView(tvNum.getText().toString());
                break;
            case R.id.tv_address:
                // FastClick throttles repeated taps so that only one address screen is started at
                // a time.
                if (FastClick.isClickAllowed()) {
                    Intent intent = new Intent(Crh_ConfirmOrderActivity.this, Personal_AddressListActivity.class);
                    intent.putExtra("isConfirmOrder", true);
                    intent.putExtra("isSelect", true);
                    // Request code 1 is the only one that onActivityResult handles.
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.tv_submit:
                if (FastClick.isClickAllowed()) {
                    //提交订单 productsArr buyType addressId tradeType remark
                    goodsJsons.clear();
                    // This catches a missing product before getId is reached.
                    if (num < 1 || ObjectUtils.isEmpty(goodsInfoModel)){
                        ToastUtils.showShort(getString(R.string.toast_inputnum));
                        return;
                    }

                    goodsJsons.add(new GoodsJson(goodsInfoModel.getId(), num));

                    String remark = "";//备注
                    if (!ObjectUtils.isEmpty(etInputtips.getText()))
                        remark = etInputtips.getText().toString();

                    // If neither option is checked, nothing is sent.
                    if (rbConsign.isChecked()) {
                        showDisclaimerDialog(remark);
                    } else if (rbPickup.isChecked()) {
                        if (ObjectUtils.isEmpty(addressModel)) {
                            ToastUtils.showShort(getString(R.string.presonal_addresslist_psltaddr));
                            return;
                        }

                        // Pickup posts buyType 0 straight away, without the disclaimer.
                        submitOrder(goodsJsons, 0, addressModel.getId(), remark);
                    }
                }
                break;
        }
    }

    /**
     * 输入个数弹窗
     *
     * @param currentNum
     */
    private void showPopView(String currentNum) {
        // A new dialog is built on each open, and its listener overwrites num with whatever the
        // dialog returns.
        inputNumDialog = new InputNumDialog(this);
        inputNumDialog.setNum(currentNum);
        inputNumDialog.show();

        inputNumDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                num = inputNumDialog.getNum();
                tvNum.setText(String.valueOf(num));
                mul();
                inputNumDialog.dismiss();
            }
        });
    }

    private void mul() {
        if (!ObjectUtils.isEmpty(goodsInfoModel)){
            // The total is Arith.mul of the quantity and the price parsed from its string form;
            // for example num 3 and price "12.5" give HK$ followed by Arith.mul(3, 12.5). A price
            // that is not numeric makes parseDouble throw.
            tvFixprice.setText("HK$" + Arith.mul(num, Double.parseDouble(goodsInfoModel.getPrice())));//总价
        }

        tvCount.setText(String.valueOf(num));//数量
    }

    /**
     * 免责声明弹窗
     */
    private void showDisclaimerDialog(final String remark) {
        // The disclaimer dialog loads its URL from the page info that initData restored or
        // requested.
        disclaimerDialog = new DisclaimerDialog(this, hPageModel.getDisclaimerUrl());
        disclaimerDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disclaimerDialog.dismiss();

                // Confirming posts buyType 1; the address id is sent when one is loaded and as an
                // empty string otherwise, because consign does not require an address.
                if (!ObjectUtils.isEmpty(addressModel))
                    submitOrder(goodsJsons, 1, addressModel.getId(), remark);
                else
                    submitOrder(goodsJsons, 1, "", remark);
            }
        });
        disclaimerDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and other request codes are ignored, and a result without an "address"
        // extra leaves the current address unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data.hasExtra("address")) {
                        addressModel = (AddressModel) data.getSerializableExtra("address");
                        tvAddress.setText(addressModel.getReceiverAddress());
                    }
                    break;
            }
        }
    }

    /**
     * 获取地址列表
     */
    private void getAddressList() {
        // The TypeToken captures the full generic type so that JsonCallback can parse the nested
        // list.
        Type type = new TypeToken<LzyResponse<ArrayList<AddressModel>>>() {
        }.getType();
        // Only the first page with limit 1 is requested, so the first address on the server
        // becomes the default selection.
        OkGo
                .<LzyResponse<ArrayList<AddressModel>>>post(ApiConfig.getApi(ApiConfig.userAddrList))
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
                        // An empty or missing list leaves addressModel and the address label
                        // unchanged.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            addressModel = response.body().getData().get(0);
                            tvAddress.setText(addressModel.getReceiverAddress());
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<AddressModel>>> response) {
                        // Failures are only logged, and the user can still pick an address by
                        // hand.
                        LogUtils.e(response.getException().getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // This closes the loading dialog that onStart opened, whether the request
                        // succeeded or failed.
                        dismissDialog();
                    }
                });
    }

    /**
     * 提交订单
     */
    private void submitOrder(final ArrayList<GoodsJson> goodsJsons, final int buyType, String addressId, String remark) {
        Type type = new TypeToken<LzyResponse<SubmitModel>>() {
        }.getType();
        // The products are sent as a JSON string of the GoodsJson list, and tradeType is always 0.
        OkGo
                .<LzyResponse<SubmitModel>>post(ApiConfig.getApi(ApiConfig.userOrder))
                .tag(this)
                .params("productsArr", new Gson().toJson(goodsJsons))
                .params("buyType", buyType)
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
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            // Only consign orders (buyType 1) check the stock shortfall; if it is
                            // greater than 0, the rent screen opens with that amount instead of
                            // going to payment.
                            if (buyType == 1 && response.body().getData().getNeedBuyStock() > 0) {
                                Intent intent = new Intent(Crh_ConfirmOrderActivity.this, Crh_RentActivity.class);
                                intent.putExtra("needBuy", response.body().getData().getNeedBuyStock());
                                startActivity(intent);
                            } else {
                                // Pickup orders, and consign orders with no shortfall, go on to
                                // password entry with the returned amount and order number.
                                showInputPasswordPopView(response.body().getData().getAmount(), response.body().getData().getNum());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<SubmitModel>> response) {
                        // A failed submission is only logged, and no message is shown to the user.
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
     * Opens the password dialog as type 1, passing it the order amount and the order number to be
     * paid.
     */
    private void showInputPasswordPopView(String amount, String orderNum) {
        inputPasswrodDialog = new InputPasswrodDialog(this);
        inputPasswrodDialog.setType(1);
        inputPasswrodDialog.setPrice(amount);
        inputPasswrodDialog.setoOrdernum(orderNum);
        inputPasswrodDialog.show();
    }
}
