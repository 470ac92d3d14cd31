package com.belrimex.teablockchain.view.warehouse;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.adapter.StockHomeAdapter;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseActivity;
import com.belrimex.teablockchain.dialog.CommonDialog;
import com.belrimex.teablockchain.event.EventCode;
import com.belrimex.teablockchain.model.PersonalInfoModel;
import com.belrimex.teablockchain.model.StockNumber;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Warehouse_MyWoarehouseActivity extends BaseActivity {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    @Bind(R.id.tv_torelet)
    TextView tvTorelet;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The same list instance is handed to the adapter in initView and is only changed in place
     * (clear, addAll, add at 0), never reassigned.
     */
    private List<StockNumber> stockNumbers = new ArrayList<>();
    private StockHomeAdapter mAdapter;
    private CommonDialog commonDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From here on, Event below receives posted EventCode objects on the main thread.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_mywoarehouse);
    }

    @Override
    public void initView() {
        initbar(toplayout);
        setBack(tvBack, R.string.warehouse_mywarehouse_title, R.color.title_color, R.mipmap.back_h);
        mAdapter = new StockHomeAdapter(stockNumbers);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes stockNumbers directly, so after a load position 0 is the
                // summary row inserted in getWarehouseInfo. Only rows with a non-null model and a
                // nonzero productId open the detail screen, which receives the whole row as the
                // "info" extra.
                StockNumber model = stockNumbers.get(position);
                if (model != null && model.getProductId() != 0) {
                    Intent intent = new Intent(Warehouse_MyWoarehouseActivity.this, Warehouse_MyWoarehouseInfoActivity.class);
                    intent.putExtra("info", model);
                    // Request code 1001 is matched in onActivityResult to reload the list when the
                    // detail screen returns RESULT_OK.
                    startActivityForResult(intent, 1001);
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void toDo() {
        // getWarehouseInfo calls notifyDataSetChanged on mAdapter when it succeeds, so it relies
        // on initView having created the adapter.
        getWarehouseInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // contains is checked first, so get with a null default is only reached for a stored key.
        // The flag is set back to "0" before the fetch, so each stored "1" leads to one balance
        // dialog.
        if (Hawk.contains(ApiConfig.spKey_is_buy) && Hawk.get(ApiConfig.spKey_is_buy, null).equals("1")) {
            Hawk.put(ApiConfig.spKey_is_buy, "0");
            getPersonalInfo();
        }
    }

    @OnClick({R.id.tv_back, R.id.tv_torelet})
    public void onViewClicked(View view) {
        // Only tv_back has a case here; clicks on tv_torelet also reach this method through the
        // binder but match no case.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * 获取仓库信息
     */
    private void getWarehouseInfo() {
        // The TypeToken keeps the full generic type, so JsonCallback can parse the body into an
        // LzyResponse holding a List of StockNumber.
        Type type = new TypeToken<LzyResponse<List<StockNumber>>>(){}.getType();
        // tag(this) labels the request with this activity, so OkGo can look it up or cancel it by
        // that tag.
        OkGo.<LzyResponse<List<StockNumber>>>post(ApiConfig.getApi(ApiConfig.stockProductList))
                .tag(this)
                .execute(new JsonCallback<LzyResponse<List<StockNumber>>>(type) {
                    @Override
                    public void onStart(Request<LzyResponse<List<StockNumber>>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<List<StockNumber>>> response) {
                        // The list is only replaced when the body and its data are non-empty; a
                        // failed or empty reply leaves the earlier rows on screen.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            stockNumbers.clear();
                            stockNumbers.addAll(response.body().getData());
                            // The total is summed over the fetched rows before the summary row is
                            // inserted, so the summary is not counted in itself. For rows with 3,
                            // 5 and 2 left, the summary shows 10.
                            int total = 0;
                            for (int i = 0; i < stockNumbers.size(); i++) {
                                total += stockNumbers.get(i).getQuantityLeft();
                            }
                            StockNumber data = new StockNumber("已租空间", total);
                            // Inserting at index 0 puts the summary first and shifts every fetched
                            // row down one position, which is why item clicks can land on it.
                            stockNumbers.add(0, data);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<StockNumber>>> response) {
                        // Errors are only logged; the dialog opened in onStart is still closed by
                        // onFinish.
                        LogUtils.e(response.getException().getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissDialog();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventCode object) {
        if (ObjectUtils.isEmpty(object)) {
            return;
        }
        // Code 6 posted anywhere on the default bus reloads the list; an empty event or any other
        // code is ignored.
        if (object.getCode() == 6) {
            getWarehouseInfo();
        }
    }

    /**
     * Each call builds a new CommonDialog and shows the text after an "HK$" prefix, so a balance
     * of "12.50" appears as HK$12.50.
     */
    private void showDialog(String info) {
        commonDialog = new CommonDialog(this);
        commonDialog.setContantText("HK$" + info);
        commonDialog.show();
    }

    /**
     * 获取用户信息
     */
    private void getPersonalInfo() {
        Type type = new TypeToken<LzyResponse<PersonalInfoModel>>() {
        }.getType();
        OkGo.<LzyResponse<PersonalInfoModel>>post(ApiConfig.getApi(ApiConfig.userInfo))
                .tag(this)
                .execute(new JsonCallback<LzyResponse<PersonalInfoModel>>(type) {
                    @Override
                    public void onStart(Request<LzyResponse<PersonalInfoModel>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<PersonalInfoModel>> response) {
                        // On a non-empty reply the balance is shown, and the whole profile is
                        // cached under spKey_User_Info, replacing any earlier cached profile.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            showDialog(response.body().getData().getBalance());
                            Hawk.put(ApiConfig.spKey_User_Info, response.body().getData());
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<PersonalInfoModel>> response) {
                        LogUtils.e(response.getException().getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen sends RESULT_OK after a successful renewal, so the list reloads only
        // then.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            getWarehouseInfo();
        }
    }
}
