/*
 * Shows a rental order screen. It takes the quantity from the launching intent, uses today's date
 * as the start, lets the user choose a term, and shows an end date and price quoted by the server.
 * It then submits the rental and opens a password dialog for the returned order. Picking a term
 * from the drop-down calls getEndTimePrice, which clears the end date and price, posts the size,
 * start date and months, and on success fills them in and records the term in useYear and
 * useMonth. rent will not post until an end date is shown, so a successful quote must come first.
 */
package com.belrimex.teablockchain.view.crh;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.adapter.TimeAdapter;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseActivity;
import com.belrimex.teablockchain.dialog.InputPasswrodDialog;
import com.belrimex.teablockchain.model.EndTimePriceModel;
import com.belrimex.teablockchain.model.RentModel;
import com.belrimex.teablockchain.model.YearMonthModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class Crh_RentActivity extends BaseActivity {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    @Bind(R.id.tv_size)
    TextView tvSize;
    @Bind(R.id.tv_startTime)
    TextView tvStartTime;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_endTime)
    TextView tvEndTime;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_sure)
    TextView tvSure;

    /**
     * Number of units rented, sent as rentSize in both requests. It stays 1 unless the intent
     * carries needBuy.
     */
    private int needBuy = 1;
    InputPasswrodDialog inputPasswrodDialog;

    ArrayList<YearMonthModel> yearMonthModels = new ArrayList<>();
    CustomPopWindow mListPopWindow;
    TimeAdapter timeAdapter;

    /**
     * These defaults match the first option in the term list, 0.5 years or 6 months. Only the
     * month count goes to the server; the year is only shown in tvTime.
     */
    private String useYear = "0.5";
    private String useMonth = "6";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent);



    }

    @Override
    public void initView() {
        initbar(toplayout);
        setBack(tvBack, R.string.crh_rent_title, R.color.title_color, R.mipmap.back_h);

        // Without the extra, needBuy stays 1 and tvSize keeps its layout text.
        if(getIntent().hasExtra("needBuy")){
            needBuy = getIntent().getIntExtra("needBuy", 1);
            tvSize.setText(String.valueOf(needBuy));
        }
    }

    @Override
    public void initData() {

        // The year-month-day text set here is read back from the view later and sent as dateTime
        // and startDate.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        tvStartTime.setText(TimeUtils.getNowString(dateFormat));
        tvTime.setText(useYear + getString(R.string.crh_rent_year));

    }

    @Override
    public void initListener() {

    }

    @Override
    public void toDo() {
        // Asks for a quote for the default term, using useMonth and the start date already shown
        // in tvStartTime.
        getEndTimePrice(useYear, useMonth);
    }

    /**
     * Handles the three clickable views. Any other id falls through the switch and does nothing.
     */
    @OnClick({R.id.tv_back, R.id.tv_sure, R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_time:
                showPopListView();
                break;
            case R.id.tv_sure:
                rent();
                break;
        }
    }


    private void showPopListView() {

        //加载视图
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_loginlist, null);
        // The item listener dismisses mListPopWindow, which is assigned just below, so by the time
        // an item is tapped it refers to this window.
        handleListView(contentView);
        //弹出PopWindow
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)//显示的布局
                .size(SizeUtils.dp2px(58), WindowManager.LayoutParams.WRAP_CONTENT)//设置宽高
                .create()
                .showAsDropDown(tvTime, 0, 0, Gravity.RIGHT);


    }

    /**
     * 设置PopWindow
     *
     * @param contentView
     */
    private void handleListView(View contentView) {

        // The list is rebuilt each time the drop-down opens, so clearing it first stops the four
        // options from piling up.
        yearMonthModels.clear();
        yearMonthModels.add(new YearMonthModel("0.5", "6"));
        yearMonthModels.add(new YearMonthModel("1", "12"));
        yearMonthModels.add(new YearMonthModel("2", "24"));
        yearMonthModels.add(new YearMonthModel("5", "60"));

        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        timeAdapter = new TimeAdapter(R.layout.item_pop_loginlist, yearMonthModels);
        recyclerView.setAdapter(timeAdapter);

        timeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!ObjectUtils.isEmpty(mListPopWindow))
                    mListPopWindow.dissmiss();//隐藏
                // tvTime changes at once, but useYear and useMonth change only when the quote for
                // this term succeeds.
                tvTime.setText(yearMonthModels.get(position).getYear() +
                        getString(R.string.crh_rent_year));

                getEndTimePrice(yearMonthModels.get(position).getYear(), yearMonthModels.get(position).getMonth());


            }
        });

    }


    /**
     * nowYear is not sent to the server. It is kept so that onSuccess can store it together with
     * month once that term has been priced.
     */
    private void getEndTimePrice(final String nowYear, final String month) {
        Type type = new TypeToken<LzyResponse<EndTimePriceModel>>() {
        }.getType();
        OkGo.<LzyResponse<EndTimePriceModel>>post(ApiConfig.getApi(ApiConfig.gettimeprice))
                .tag(this)
                .params("rentSize", needBuy)
                .params("dateTime", tvStartTime.getText().toString())
                .params("months",month)
                .execute(new JsonCallback<LzyResponse<EndTimePriceModel>>(type) {
                    @Override
                    public void onStart(Request<LzyResponse<EndTimePriceModel>, ? extends Request> request) {
                        super.onStart(request);
                        // The end date is cleared and the price zeroed before the reply arrives. A
                        // failed or empty reply therefore leaves the end date empty, and rent
                        // refuses to submit.
                        showDialog();

                        tvEndTime.setText("");
                        tvPrice.setText("HK$0.00");

                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<EndTimePriceModel>> response) {
                        // A reply without a body or data returns early and keeps the cleared end
                        // date and zero price from onStart.
                        if (!response.isSuccessful() || ObjectUtils.isEmpty(response.body()) || ObjectUtils.isEmpty(response.body().getData()))
                            return;

                        tvEndTime.setText(response.body().getData().getEndDate());
                        try {
                            // The "#.00" pattern keeps two decimals and drops a leading zero:
                            // 1200.5 shows as HK$1200.50 and 0.5 as HK$.50. If total does not
                            // parse as a number, the raw text is shown instead.
                            DecimalFormat decimalFormat = new DecimalFormat("#.00");
                            tvPrice.setText("HK$" + decimalFormat.format(Double.parseDouble(response.body().getData().getTotal())));
                        } catch (Exception e) {
                            e.printStackTrace();
                            tvPrice.setText("HK$" + response.body().getData().getTotal());
                        }

                        // The term is recorded only after a successful quote, so rent submits
                        // months that match the shown end date.
                        useYear = nowYear;


                        useMonth = month;


                    }

                    @Override
                    public void onError(Response<LzyResponse<EndTimePriceModel>> response) {
                        LogUtils.e(response.getException().getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after either success or error, so the progress dialog
                        // opened in onStart is closed in both cases.
                        dismissDialog();
                    }
                });

    }

    private void rent() {

        // An empty end date means no quote has succeeded since the last request started, so
        // nothing is posted.
        if (ObjectUtils.isEmpty(tvEndTime.getText()) || ObjectUtils.isEmpty(tvStartTime.getText())){
            ToastUtils.showShort(getText(R.string.toast_rentfail));
            return;
        }

        Type type = new TypeToken<LzyResponse<RentModel>>() {
        }.getType();
        // Sends buyType 0 together with the displayed start and end dates, the months from the
        // last successful quote and the unit count.
        OkGo.<LzyResponse<RentModel>>post(ApiConfig.getApi(ApiConfig.rent))
                .tag(this)
                .params("buyType", 0)
                .params("startDate", tvStartTime.getText().toString())
                .params("rentMonths", useMonth)
                .params("rentSize", needBuy)
                .params("endDate", tvEndTime.getText().toString())
                .execute(new JsonCallback<LzyResponse<RentModel>>(type) {
                    @Override
                    public void onStart(Request<LzyResponse<RentModel>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<RentModel>> response) {
                        if (!response.isSuccessful() || ObjectUtils.isEmpty(response.body()) || ObjectUtils.isEmpty(response.body().getData()))
                            return;

                        // A reply with data opens the password dialog with its amount and order
                        // number. Nothing else on the screen changes.
                        showInputPasswordPopView(response.body().getData().getAmount(), response.body().getData().getNum());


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

    /**
     * Builds a new dialog on every call and formats the amount with the same two-decimal pattern
     * used for the price. If the amount does not parse, it falls back to the raw string. It
     * attaches the order number before showing the dialog.
     */
    private void showInputPasswordPopView(String amount, String num) {
        inputPasswrodDialog = new InputPasswrodDialog(this);
        inputPasswrodDialog.setType(2);

        try {
            DecimalFormat decimalFormat = new DecimalFormat("#.00");
            inputPasswrodDialog.setPrice(decimalFormat.format(Double.parseDouble(amount)));
        } catch (Exception e) {
            e.printStackTrace();
            inputPasswrodDialog.setPrice(amount);
        }
        inputPasswrodDialog.setoOrdernum(num);

        inputPasswrodDialog.show();
    }
}
