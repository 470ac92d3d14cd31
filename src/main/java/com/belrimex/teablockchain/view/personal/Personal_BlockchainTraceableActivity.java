package com.belrimex.teablockchain.view.personal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.adapter.MyOrderListAdapter;
import com.belrimex.teablockchain.adapter.OrderDataHelper;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseActivity;
import com.belrimex.teablockchain.model.OrderGoodsModel;
import com.belrimex.teablockchain.model.OrderListModel;
import com.belrimex.teablockchain.model.OrderPayInfo;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心-我的区块链溯源
 */
public class Personal_BlockchainTraceableActivity extends BaseActivity {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    @Bind(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;

    /**
     * Created in initData, so the success path normally refreshes this instance rather than
     * building a new one.
     */
    MyOrderListAdapter myOrderListAdapter;

    /**
     * Rows handed to the adapter; a page-1 response clears it and later pages append to it.
     */
    List<Object> dataList = new ArrayList<>();
    /**
     * Scratch list filled by getresultList; its contents are replaced on every call.
     */
    List<OrderListModel> resultList = new ArrayList<>();

    /**
     * Next page to request, starting at 1; a refresh resets it and each non-empty page increases
     * it.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalblktraceable);
        // Must run after setContentView so the bound ids can be found in the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        initbar(toplayout);
        setBack(tvBack, R.string.presonal_blockchain, R.color.title_color, R.mipmap.back_h);
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Attaches the adapter with rows built from an empty order list, so the list has an
        // adapter before the first response arrives.
        dataList = OrderDataHelper.getDataAfterHandle(getresultList(new ArrayList<>()));
        myOrderListAdapter = new MyOrderListAdapter(this, dataList, 1);
        recyclerView.setAdapter(myOrderListAdapter);

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // Pull-down reloads from page 1, while pull-up asks for whatever page currently holds.
        smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getOrderList(true);
            }
        });

        smartrefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getOrderList(false);
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void toDo() {
        // First load of the screen, starting from page 1.
        getOrderList(true);
    }

    /**
     * Loads one page of orders. When isFirst is true, page is reset to 1 so the response replaces
     * dataList. When it is false, the current page is requested; the last successful load has
     * already advanced it.
     */
    private void getOrderList(boolean isFirst) {
        if (isFirst) {
            page = 1;
        }
        // The TypeToken keeps the generic list type at runtime so JsonCallback can parse the body
        // into an LzyResponse holding an OrderGoodsModel list.
        Type listType = new TypeToken<LzyResponse<ArrayList<OrderGoodsModel>>>() {
        }.getType();
        // Tagging with the activity lets OkGo find or cancel this request by that tag.
        PostRequest<LzyResponse<ArrayList<OrderGoodsModel>>> request = OkGo
                .<LzyResponse<ArrayList<OrderGoodsModel>>>post(ApiConfig.getApi(ApiConfig.orderList))
                .tag(this)
                .params("page", page)
                .params("limit", limit)
                .params("type", 4);

        request.execute(new JsonCallback<LzyResponse<ArrayList<OrderGoodsModel>>>(listType) {

            @Override
            public void onStart(Request<LzyResponse<ArrayList<OrderGoodsModel>>, ? extends Request> request) {
                super.onStart(request);
                // The progress dialog opened here is closed in onFinish.
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<ArrayList<OrderGoodsModel>>> response) {
                // A failed HTTP status or a missing body closes both spinners as failures and
                // leaves the list and page untouched.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                    if (!ObjectUtils.isEmpty(response.body().getData())) {
                        // For example, on a refresh page is 1, so the old rows are dropped before
                        // the new ones are added.
                        if (page == 1) {
                            dataList.clear();
                        }

                        dataList.addAll(OrderDataHelper.getDataAfterHandle(getresultList(response.body().getData())));

                        // Page 1 creates or refreshes the adapter with false as the second
                        // argument, while later pages pass true.
                        if (page == 1) {
                            if (ObjectUtils.isEmpty(myOrderListAdapter)) {
                                myOrderListAdapter = new MyOrderListAdapter(Personal_BlockchainTraceableActivity.this, dataList, 1);
                                recyclerView.setAdapter(myOrderListAdapter);
                            } else {
                                if (ObjectUtils.isEmpty(dataList)) {
                                    dataList = OrderDataHelper.getDataAfterHandle(getresultList(new ArrayList<>()));
                                    myOrderListAdapter.refresh(dataList, false);
                                } else {
                                    myOrderListAdapter.refresh(dataList, false);
                                }
                            }
                        } else {
                            myOrderListAdapter.refresh(dataList, true);
                        }
                        // For example, after page 1 loads, page becomes 2, so the next load-more
                        // asks for page 2. A failed load leaves page unchanged, so a retry asks
                        // for the same page.
                        page++;
                        smartrefresh.finishRefresh(true);//传入false表示刷新失败
                        // dataList holds display rows; a page of fewer orders than limit is the last
                        if (response.body().getData().size() < limit) {
                            smartrefresh.finishLoadMoreWithNoMoreData();
                        } else {
                            smartrefresh.finishLoadMore(true);
                        }
                    } else {
                        // An empty first page clears the rows. Because dataList is then empty, the
                        // adapter is refreshed with rows built from an empty order list. An empty
                        // later page leaves both the rows and page as they were.
                        if (page == 1) {//如果第一页就是0条
                            dataList.clear();
                            if (ObjectUtils.isEmpty(myOrderListAdapter)) {
                                myOrderListAdapter = new MyOrderListAdapter(Personal_BlockchainTraceableActivity.this, dataList, 1);
                                recyclerView.setAdapter(myOrderListAdapter);
                            } else {
                                if (ObjectUtils.isEmpty(dataList)) {
                                    dataList = OrderDataHelper.getDataAfterHandle(getresultList(new ArrayList<>()));
                                    myOrderListAdapter.refresh(dataList, false);
                                } else {
                                    myOrderListAdapter.refresh(dataList, false);
                                }
                            }
                        }
                        smartrefresh.finishRefresh(true);//传入false表示刷新失败
                        // No orders came back, so load-more is closed as having no more data,
                        // whatever the page.
                        smartrefresh.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    smartrefresh.finishRefresh(false);//传入false表示刷新失败
                    smartrefresh.finishLoadMore(false);//传入false表示加载失败
                }
            }

            @Override
            public void onError(Response<LzyResponse<ArrayList<OrderGoodsModel>>> response) {
                // A network or parse failure logs the exception message and closes both spinners
                // as failed, leaving page unchanged.
                LogUtils.e(response.getException().getMessage());
                smartrefresh.finishRefresh(false);//传入false表示刷新失败
                smartrefresh.finishLoadMore(false);//传入false表示加载失败
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or error, so the dialog from onStart is closed either way.
                dismissDialog();
            }
        });
    }

    /**
     * Wraps each OrderGoodsModel in an OrderListModel. Its items are copied to orderGoodsJsons,
     * then items is set to null on the goods model before that model is stored and used to build
     * OrderPayInfo. Items must be read before they are nulled, or they would be lost. Returns the
     * shared resultList field, which the next call clears, so each result must be used before
     * calling again. An empty input gives an empty list.
     */
    private List<OrderListModel> getresultList(ArrayList<OrderGoodsModel> goodsList) {
        resultList.clear();
        for (int i = 0; i < goodsList.size(); i++) {
            OrderListModel listModel = new OrderListModel();
            listModel.setOrderGoodsJsons(goodsList.get(i).getItems());
            OrderGoodsModel orderGoodsModel = goodsList.get(i);
            orderGoodsModel.setItems(null);
            listModel.setOrderGoodsModel(orderGoodsModel);
            listModel.setOrderPayInfo(new OrderPayInfo(orderGoodsModel));//填充OrderPayInfo
            resultList.add(listModel);
        }
        return resultList;
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked(View view) {
        // Only the back view is wired to this handler, and it closes the screen.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
