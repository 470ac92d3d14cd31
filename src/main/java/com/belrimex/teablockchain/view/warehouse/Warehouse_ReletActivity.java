package com.belrimex.teablockchain.view.warehouse;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.adapter.TimeAdapter;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseActivity;
import com.belrimex.teablockchain.dialog.InputPasswrodDialog;
import com.belrimex.teablockchain.model.EndTimePriceModel;
import com.belrimex.teablockchain.model.RentModel;
import com.belrimex.teablockchain.model.WoarehoushInfoModel;
import com.belrimex.teablockchain.model.YearMonthModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class Warehouse_ReletActivity extends BaseActivity {


    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;

    /**
     * This is replaced each time the list opens, and the row click uses it to close the pop-up.
     */
    CustomPopWindow mListPopWindow;
    TimeAdapter timeAdapter;
    /**
     * The list is refilled with the same four options every time the pop-up opens.
     */
    ArrayList<YearMonthModel> yearMonthModels = new ArrayList<>();
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_endTime)
    TextView tvEndTime;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_sure)
    TextView tvSure;

    InputPasswrodDialog inputPasswrodDialog;
    private int needBuy = 0;
    /**
     * These are the box ids sent unchanged as boxIds by both the pricing and the rent requests.
     */
    private String ids;
    /**
     * This is the warehouse end date from the info response, with every "/" replaced by "-".
     */
    private String newTime;
    private String endTime;
    /**
     * The default term is half a year. useMonth is what the server receives, and useYear only
     * feeds the label.
     */
    private String useYear="0.5",useMonth="6";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relet);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        initbar(toplayout);
        setBack(tvBack, R.string.warehouse_relet_title, R.color.title_color, R.mipmap.back_h);
        ids=getIntent().getStringExtra("ids");
    }

    @Override
    public void initData() {
        // This shows the default term before any pricing result arrives. The end date and price
        // stay blank until getEndTimePrice succeeds.
        tvTime.setText(useYear+getString(R.string.crh_rent_year));
    }

    @Override
    public void toDo() {
        // Passing false lets the info response go on to price the current term.
        getWarehouseInfo(false);
    }

    @OnClick({R.id.tv_back, R.id.tv_sure, R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_sure:
                rent();
                break;
            case R.id.tv_time:
                showPopListView();
                break;
        }
    }

    /**
     * When isPay is true, a successful response is ignored and no pricing request follows.
     */
    private void getWarehouseInfo(boolean isPay) {
        Type jsonModelType = new TypeToken<LzyResponse<WoarehoushInfoModel>>() {

        }.getType();
        // The tag ties the request to this activity, so OkGo can cancel it by tag along with the
        // other requests this screen makes.
        OkGo.<LzyResponse<WoarehoushInfoModel>>post(ApiConfig.getApi(ApiConfig.info))//
                .tag(this)//
                .execute(new JsonCallback<LzyResponse<WoarehoushInfoModel>>(jsonModelType) {
                    @Override
                    public void onStart(Request<LzyResponse<WoarehoushInfoModel>, ? extends Request> request) {
                        super.onStart(request);
                        // onStart shows the progress dialog and onFinish hides it. OkGo calls
                        // onFinish after both success and error.
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<WoarehoushInfoModel>> response) {
                        // Pricing starts only if the response, its body and its data are all
                        // present and isPay is false. Otherwise the end date and price stay blank.
                        if (response.isSuccessful() &&
                                !ObjectUtils.isEmpty(response.body()) &&
                                !ObjectUtils.isEmpty(response.body().getData()) &&
                                !isPay
                                ) {
                            newTime = response.body().getData().getEndDate().replace("/", "-");
                            // Integer.parseInt throws NumberFormatException when the rent size is
                            // not a plain integer.
                            needBuy = Integer.parseInt(response.body().getData().getRentSize());
                            // This prices whatever term is currently held, which is 0.5 years and
                            // 6 months on first load.
                            getEndTimePrice(useYear, useMonth);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<WoarehoushInfoModel>> response) {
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
     * 显示租期选择列表
     */
    private void showPopListView() {

        // The view is inflated without a parent, so the builder sets the size: 58dp wide, with
        // height wrapping the list.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_loginlist, null);
        // The options list is built before the pop-up is created, so the adapter is ready when the
        // pop-up shows.
        handleListView(contentView);
        //处理弹窗
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(SizeUtils.dp2px(58), ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(tvTime, 0, 0, Gravity.RIGHT);
    }

    private void handleListView(View contentView) {

        yearMonthModels.clear();
        // Each option pairs a display year with the month count sent to the server: 0.5 with 6, 1
        // with 12, 2 with 24 and 5 with 60.
        yearMonthModels.add(new YearMonthModel("0.5","6"));
        yearMonthModels.add(new YearMonthModel("1","12"));
        yearMonthModels.add(new YearMonthModel("2","24"));
        yearMonthModels.add(new YearMonthModel("5","60"));

        //处理列表
        RecyclerView recyclerview = contentView.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);

        timeAdapter = new TimeAdapter(R.layout.item_pop_loginlist, yearMonthModels);
        recyclerview.setAdapter(timeAdapter);
        timeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The pop-up closes before pricing starts, because the request shows its own
                // progress dialog.
                if (!ObjectUtils.isEmpty(mListPopWindow)) {
                    mListPopWindow.dissmiss();
                }
                // The chosen term is not saved here. getEndTimePrice stores it only when the
                // server returns data, so a failed request keeps the previous term.
                getEndTimePrice(yearMonthModels.get(position).getYear(),yearMonthModels.get(position).getMonth());
            }
        });
    }


    /**
     * nowyear is used only for the label, while month is the value the server prices.
     */
    private void getEndTimePrice(String nowyear, String month) {
        Type jsonModelType = new TypeToken<LzyResponse<EndTimePriceModel>>() {

        }.getType();
        OkGo.<LzyResponse<EndTimePriceModel>>post(ApiConfig.getApi(ApiConfig.stockCalculation))//
                .tag(this)//
                .params("boxIds", ids)//
                .params("rentMonths", month)//
                .execute(new JsonCallback<LzyResponse<EndTimePriceModel>>(jsonModelType) {
                    @Override
                    public void onStart(Request<LzyResponse<EndTimePriceModel>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                        // The price resets at the start of each request, so a failed request
                        // leaves HK$0.00 instead of the previous term's price.
                        tvPrice.setText("HK$0.00");
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<EndTimePriceModel>> response) {
                        if (response.isSuccessful() &&
                                !ObjectUtils.isEmpty(response.body()) &&
                                !ObjectUtils.isEmpty(response.body().getData())) {
                            // The end date is shown exactly as the server sends it, with no
                            // separator rewriting.
                            endTime=response.body().getData().getEndDate();
                            tvEndTime.setText(endTime);
                            tvTime.setText(nowyear+getString(R.string.crh_rent_year));
                            // The term is stored only after data arrives, and this stored term is
                            // what rent() sends.
                            useYear=nowyear;
                            useMonth=month;
                            try {
                                // The pattern "#.00" always gives two decimals and no leading
                                // zero. For example, 12.5 becomes "12.50" and 0.5 becomes ".50".
                                DecimalFormat df = new DecimalFormat("#.00");
                                String price = df.format(Double.parseDouble(response.body().getData().getTotal()));
                                tvPrice.setText("HK$"+price);
                            }catch (Exception e){
                                e.printStackTrace();
                                String price=response.body().getData().getTotal();
                                tvPrice.setText("HK$"+price);
                            }

                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<EndTimePriceModel>> response) {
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
     * This sends the box ids with useMonth. The response supplies only the amount and order number
     * for the password dialog.
     */
    private void rent() {
        Type jsonModelType = new TypeToken<LzyResponse<RentModel>>() {

        }.getType();
        OkGo.<LzyResponse<RentModel>>post(ApiConfig.getApi(ApiConfig.stockRent))//
                .tag(this)//
                .params("boxIds", ids)//
                .params("rentMonths", useMonth)//
                .execute(new JsonCallback<LzyResponse<RentModel>>(jsonModelType) {
                    @Override
                    public void onStart(Request<LzyResponse<RentModel>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<RentModel>> response) {
                        if (response.isSuccessful() &&
                                !ObjectUtils.isEmpty(response.body()) &&
                                !ObjectUtils.isEmpty(response.body().getData())
                                ) {
                          // The amount becomes the dialog's price and getNum becomes its order
                          // number.
                          showInputPasswordPopView(response.body().getData().getAmount(),response.body().getData().getNum());
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<RentModel>> response) {
                        LogUtils.e(response.getException().getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissDialog();
                    }
                });
    }

    private void showInputPasswordPopView(String price, String ordernum) {
        // A new dialog is built on every call, so nothing carries over from an earlier confirm.
        inputPasswrodDialog = new InputPasswrodDialog(this);
        inputPasswrodDialog.setType(2);
        try {
            // This uses the same two-decimal formatting as the price label, and falls back to the
            // raw string when the amount is not numeric.
            DecimalFormat df = new DecimalFormat("#.00");
            String priceformat = df.format(Double.parseDouble(price));
            inputPasswrodDialog.setPrice(priceformat);
        }catch (Exception e){
            e.printStackTrace();
            inputPasswrodDialog.setPrice(price);
        }

        inputPasswrodDialog.setoOrdernum(ordernum);
        inputPasswrodDialog.show();

    }



}
