package com.belrimex.teablockchain.view.warehouse;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.adapter.StockInfoAdapter;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseActivity;
import com.belrimex.teablockchain.dialog.CommonDialog;
import com.belrimex.teablockchain.event.EventCode;
import com.belrimex.teablockchain.model.PersonalInfoModel;
import com.belrimex.teablockchain.model.StockGoods;
import com.belrimex.teablockchain.model.StockNumber;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.belrimex.teablockchain.utils.FastClick;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Warehouse_MyWoarehouseInfoActivity extends BaseActivity {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    @Bind(R.id.tv_torelet)
    TextView tvTorelet;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.iv_check_all)
    ImageView checkAllIv;
    /**
     * stockGoods is shared with the adapter and holds each box's check state. checkAll records
     * whether every box is checked and decides which icon checkAllIv shows.
     */
    private List<StockGoods> stockGoods = new ArrayList<>();
    private StockInfoAdapter mAdapter;
    /**
     * Set once in initView from the "info" extra and sent as productId on every load.
     */
    private int id;
    private boolean checkAll;
    private CommonDialog commonDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_mywoarehouse_info);
    }

    @Override
    public void initView() {
        initbar(toplayout);
        // If the "info" extra is absent, info is null and the next line throws, so this screen
        // must be started with a StockNumber under that key, as the list screen does.
        StockNumber info = (StockNumber) getIntent().getSerializableExtra("info");
        id = info.getProductId();
        setBack(tvBack, info.getProductName(), R.color.title_color, R.mipmap.back_h);
        mAdapter = new StockInfoAdapter(stockGoods);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the tapped box is toggled and redrawn. The loop then stops at the first
                // unchecked box, so allChecked stays true only when every box is checked.
                StockGoods model = stockGoods.get(position);
                model.setCheck(!model.isCheck());
                mAdapter.notifyItemChanged(position);
                boolean allChecked = true;
                for (int i = 0; i < stockGoods.size(); i++) {
                    if (!stockGoods.get(i).isCheck()) {
                        allChecked = false;
                        break;
                    }
                }
                checkAll = allChecked;
                // R.drawable.ddg is used when all boxes are checked and ddwg otherwise, matching
                // the icon set in checkAll(boolean).
                checkAllIv.setImageResource(allChecked ? R.drawable.ddg : R.drawable.ddwg);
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
        getWarehouseInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Gives every box the same state, stores it in the checkAll field, and redraws the whole list
     * and the icon. With an empty list only the flag and icon change.
     */
    private void checkAll(boolean checked) {
        for (int i = 0; i < stockGoods.size(); i++) {
            stockGoods.get(i).setCheck(checked);
        }
        checkAll = checked;
        mAdapter.notifyDataSetChanged();
        checkAllIv.setImageResource(checkAll ? R.drawable.ddg : R.drawable.ddwg);
    }

    @OnClick({R.id.tv_back, R.id.tv_torelet, R.id.iv_check_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_torelet:
                // Returns early, with the selection untouched, when FastClick.isClickAllowed
                // reports false.
                if (!FastClick.isClickAllowed()) {
                    return;
                }
                StringBuilder builder = new StringBuilder();
                // Checked ids are appended in list order, each followed by a comma; with boxes 4
                // and 9 checked the builder holds "4,9,".
                for (int i = 0; i < stockGoods.size(); i++) {
                    if (stockGoods.get(i).isCheck()) {
                        builder.append(stockGoods.get(i).getId()).append(",");
                    }
                }
                // An empty builder means no box is checked, so a toast asks for a selection and no
                // screen is opened.
                if (builder.length() <= 0) {
                    ToastUtils.showShort("请选择需要续租的仓库");
                    return;
                }
                Intent intent = new Intent(this, Warehouse_ReletActivity.class);
                // substring drops the trailing comma, turning "4,9," into "4,9" for the "ids"
                // extra.
                intent.putExtra("ids", builder.substring(0, builder.length() - 1));
                startActivityForResult(intent, 1002);
                break;
            case R.id.iv_check_all:
                // Flips the stored state: when all boxes are checked it clears them all,
                // otherwise, even with some boxes checked, it checks every one.
                checkAll(!checkAll);
                break;
        }
    }

    /**
     * 获取仓库信息
     */
    private void getWarehouseInfo() {
        Type type = new TypeToken<LzyResponse<List<StockGoods>>>(){}.getType();
        PostRequest<LzyResponse<List<StockGoods>>> request = OkGo.<LzyResponse<List<StockGoods>>>post(ApiConfig.getApi(ApiConfig.stockProductBoxList));
        request.tag(this);
        // The product id taken from the list row decides which boxes the server returns.
        request.params("productId", id);
        request.execute(new JsonCallback<LzyResponse<List<StockGoods>>>(type) {
            @Override
            public void onStart(Request<LzyResponse<List<StockGoods>>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<List<StockGoods>>> response) {
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                    stockGoods.clear();
                    stockGoods.addAll(response.body().getData());
                    // checkAll(false) both clears any check flags on the new rows and triggers
                    // notifyDataSetChanged, so selection starts empty after every reload.
                    checkAll(false);
                }
            }

            @Override
            public void onError(Response<LzyResponse<List<StockGoods>>> response) {
                LogUtils.e(response.getException().getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or error, closing the dialog opened in onStart.
                dismissDialog();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventCode object) {
        if (ObjectUtils.isEmpty(object)) {
            return;
        }
        // Code 6 reloads the box list for the same product id; other codes and empty events are
        // ignored.
        if (object.getCode() == 6) {
            getWarehouseInfo();
        }
    }

    /**
     * Builds a new CommonDialog on each call and shows the given text after an "HK$" prefix.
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
                        // After showing the balance, the whole profile is cached in Hawk under
                        // spKey_User_Info.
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
        // Only a RESULT_OK from the renew screen (request 1002) closes this screen. It passes
        // RESULT_OK on, so the list screen reloads through its 1001 handler.
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
