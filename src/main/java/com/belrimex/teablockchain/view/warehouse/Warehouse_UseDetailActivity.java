package com.belrimex.teablockchain.view.warehouse;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.adapter.WarehouseUsedetailAdapter;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseActivity;
import com.belrimex.teablockchain.model.GoodsInfoModel;
import com.belrimex.teablockchain.model.WarehouseUseDetialModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.belrimex.teablockchain.view.crh.Crh_GoodsDetailActivity;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Warehouse_UseDetailActivity extends BaseActivity {


    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    @Bind(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;


    private WarehouseUsedetailAdapter warehouseUsedetailAdapter;
    /**
     * The adapter receives this same list through setNewData, so a clicked position indexes
     * straight into it.
     */
    ArrayList<WarehouseUseDetialModel> warehouseUseDetialModels = new ArrayList<>();

    /**
     * This is the next page to request. It starts at 1 and is reset to 1 by a refresh.
     */
    private int page = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usedetail);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        initbar(toplayout);
        setBack(tvBack, R.string.warehouse_usedetail_title, R.color.title_color, R.mipmap.back_h);
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        warehouseUsedetailAdapter = new WarehouseUsedetailAdapter(R.layout.item_whusedatail, warehouseUseDetialModels);
        recyclerView.setAdapter(warehouseUsedetailAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        //刷新
        smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getUseBox(true);
            }
        });
        //加载更多
        smartrefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getUseBox(false);
            }
        });

        warehouseUsedetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only four row fields are copied. The model travels as the "goodsInfo" extra.
                GoodsInfoModel goodsInfoModel = new GoodsInfoModel();
                goodsInfoModel.setId(warehouseUseDetialModels.get(position).getbId());
                goodsInfoModel.setDescUrl(warehouseUseDetialModels.get(position).getDetailUrl());
                goodsInfoModel.setName(warehouseUseDetialModels.get(position).getTitle());
                goodsInfoModel.setBatchNo(warehouseUseDetialModels.get(position).getBatchNo());
                // This flags the goods as coming from the warehouse for the detail screen.
                goodsInfoModel.setWarehouse(true);
                Intent intent = new Intent(Warehouse_UseDetailActivity.this, Crh_GoodsDetailActivity.class);
                intent.putExtra("goodsInfo", goodsInfoModel);
                startActivity(intent);
            }
        });
    }

    @Override
    public void toDo() {
        // The first load counts as a refresh, so it always starts from page 1.
        getUseBox(true);
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }


    /**
     * A refresh resets page before the request is built, while load-more uses the page left by the
     * last success.
     */
    private void getUseBox(boolean isRefresh) {
        if (isRefresh)
            page = 1;
        Type jsonModelType = new TypeToken<LzyResponse<ArrayList<WarehouseUseDetialModel>>>() {
        }.getType();
        OkGo.<LzyResponse<ArrayList<WarehouseUseDetialModel>>>post(ApiConfig.getApi(ApiConfig.useBoxList))//
                .tag(this)//
                .params("page", page)//
                .params("limit", limit)//
                .execute(new JsonCallback<LzyResponse<ArrayList<WarehouseUseDetialModel>>>(jsonModelType) {
                    @Override
                    public void onStart(Request<LzyResponse<ArrayList<WarehouseUseDetialModel>>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<WarehouseUseDetialModel>>> response) {
                        if (response.isSuccessful() &&
                                !ObjectUtils.isEmpty(response.body())) {
                            if (!ObjectUtils.isEmpty(response.body().getData())) {
                                // page still holds the requested page here, so page 1 replaces the
                                // list and later pages append to it.
                                if (page == 1) {
                                    warehouseUseDetialModels.clear();
                                }
                                warehouseUseDetialModels.addAll(response.body().getData());
                                warehouseUsedetailAdapter.setNewData(warehouseUseDetialModels);
                                // page advances only after data arrives, so an empty or failed
                                // load retries the same page next time.
                                page = page + 1;
                                smartrefresh.finishRefresh(true);
                                // page has already moved on to the next page here
                                if (warehouseUseDetialModels.size() < (page - 1) * limit) {
                                    // A list total below (page - 1) * limit means the last page
                                    // came back short. With limit 10, pages of 10 and 7 give 17,
                                    // which is under 20, so loading stops. Pages of 10 and 10 give
                                    // 20, which is not under 20, so one more request is allowed.
                                    smartrefresh.finishLoadMoreWithNoMoreData();
                                } else {
                                    smartrefresh.finishLoadMore(true);
                                }
                            } else {
                                // An empty page 1 clears old rows. An empty later page keeps the
                                // existing rows and only marks that no more data is left.
                                if (page == 1) {
                                    warehouseUseDetialModels.clear();
                                    warehouseUsedetailAdapter.setNewData(warehouseUseDetialModels);

                                }
                                smartrefresh.finishRefresh(true);
                                smartrefresh.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // An unsuccessful response ends both indicators as failed and leaves
                            // page unchanged.
                            smartrefresh.finishRefresh(false);
                            smartrefresh.finishLoadMore(false);
                        }

                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<WarehouseUseDetialModel>>> response) {
                        LogUtils.e(response.getException().getMessage());
                        // A transport error ends both indicators as failed, the same as an
                        // unsuccessful response.
                        smartrefresh.finishRefresh(false);
                        smartrefresh.finishLoadMore(false);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissDialog();
                    }
                });
    }

}
