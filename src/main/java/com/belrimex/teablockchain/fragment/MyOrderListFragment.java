/*
 * Lists orders of one type in pages, with pull to refresh and load more. newInstance stores the
 * type index; onCreate reads it back and registers on the default EventBus, and initData installs
 * an adapter over an empty list before loading page 1. getOrderList posts page, limit and index,
 * wraps each returned order in an OrderListModel through getresultList, and passes those to
 * OrderDataHelper to build the display rows in dataList that the adapter shows. Refresh and an
 * EventCode with code 2 both restart at page 1; load more asks for the next page.
 */
package com.belrimex.teablockchain.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.adapter.MyOrderListAdapter;
import com.belrimex.teablockchain.adapter.OrderDataHelper;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseFragment;
import com.belrimex.teablockchain.event.EventCode;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderListFragment extends BaseFragment {

    @Bind(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;

    MyOrderListAdapter myOrderListAdapter;
    /**
     * Holds display rows built by OrderDataHelper rather than the orders themselves; page 1
     * replaces it and later pages append to it.
     */
    List<Object> dataList = new ArrayList<>();
    /**
     * Reused by every getresultList call, which clears and refills it.
     */
    List<OrderListModel> resultList = new ArrayList<>();

    /**
     * Order type sent as the type parameter; it stays 0 when no arguments were set.
     */
    private int index;
    /**
     * Next page to request: reset to 1 on refresh and advanced only after a page with data loads,
     * so a failed load more retries the same page.
     */
    private int page = 1;

    public static MyOrderListFragment newInstance(int index) {
        MyOrderListFragment fragment = new MyOrderListFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers so the Event method below receives EventCode posts from the default bus.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            index = getArguments().getInt("index");
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_myorderslist, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Rows come from an empty order list, so the adapter exists before the first page arrives.
        dataList = OrderDataHelper.getDataAfterHandle(getresultList(new ArrayList<OrderGoodsModel>()));
        myOrderListAdapter = new MyOrderListAdapter(getActivity(), dataList, 0);
        recyclerView.setAdapter(myOrderListAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // Pull to refresh reloads from page 1, while load more requests the current value of page.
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

        // The first page loads as soon as the views are set up.
        getOrderList(true);
    }

    /**
     * 获取订单列表
     */
    private void getOrderList(boolean isRefresh) {
        // A refresh starts over, so the reply replaces the rows instead of adding to them.
        if (isRefresh) {
            page = 1;
        }
        Type type = new TypeToken<LzyResponse<ArrayList<OrderGoodsModel>>>() {
        }.getType();
        PostRequest<LzyResponse<ArrayList<OrderGoodsModel>>> request = OkGo.<LzyResponse<ArrayList<OrderGoodsModel>>>post(ApiConfig.getApi(ApiConfig.orderList))
                .tag(this)
                .params("page", page)
                .params("limit", limit)
                .params("type", index);
        request.execute(new JsonCallback<LzyResponse<ArrayList<OrderGoodsModel>>>(type) {

            @Override
            public void onStart(Request<LzyResponse<ArrayList<OrderGoodsModel>>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<ArrayList<OrderGoodsModel>>> response) {
                // A failed reply or one without a body ends both refresh and load more as
                // unsuccessful and leaves page unchanged.
                if (!response.isSuccessful() || ObjectUtils.isEmpty(response.body())) {
                    smartrefresh.finishRefresh(false);
                    smartrefresh.finishLoadMore(false);
                    return;
                }
                try {
                    if (!ObjectUtils.isEmpty(response.body().getData())) {
                        // Page 1 drops the old rows before the new ones are added, while later
                        // pages only append.
                        if (page == 1) {
                            dataList.clear();
                        }
                        dataList.addAll(OrderDataHelper.getDataAfterHandle(getresultList(response.body().getData())));
                        // On page 1 the adapter is created if it is missing, otherwise refreshed
                        // with the append flag false; later pages refresh it with the flag true.
                        if (page == 1) {
                            if (ObjectUtils.isEmpty(myOrderListAdapter)) {
                                myOrderListAdapter = new MyOrderListAdapter(getActivity(), dataList, 0);
                                recyclerView.setAdapter(myOrderListAdapter);
                            } else {
                                // When the built rows come out empty, dataList is rebuilt from an
                                // empty order list, as in initData, before the adapter is
                                // refreshed.
                                if (ObjectUtils.isEmpty(dataList)) {
                                    ArrayList<OrderGoodsModel> resultList = new ArrayList<>();
                                    dataList = OrderDataHelper.getDataAfterHandle(getresultList(resultList));
                                    myOrderListAdapter.refresh(dataList, false);
                                } else {
                                    myOrderListAdapter.refresh(dataList, false);
                                }
                            }
                        } else {
                            myOrderListAdapter.refresh(dataList, true);
                        }
                        // page advances only after rows were added; e.g. once page 1 loads, load
                        // more asks for page 2.
                        page++;
                        smartrefresh.finishRefresh(true);
                        // dataList holds display rows, so the orders of this page are counted: a
                        // page of fewer than limit orders is the last.
                        if (response.body().getData().size() < limit) {
                            smartrefresh.finishLoadMoreWithNoMoreData();
                        } else {
                            smartrefresh.finishLoadMore(true);
                        }
                    } else {
                        // An empty order list ends paging: page 1 clears the rows and refreshes
                        // the adapter, while a later page leaves the rows already shown as they
                        // are.
                        if (page == 1) {
                            dataList.clear();
                            if (ObjectUtils.isEmpty(myOrderListAdapter)) {
                                myOrderListAdapter = new MyOrderListAdapter(getActivity(), dataList, 0);
                                recyclerView.setAdapter(myOrderListAdapter);
                            } else {
                                if (ObjectUtils.isEmpty(dataList)) {
                                    ArrayList<OrderGoodsModel> resultList = new ArrayList<>();
                                    dataList = OrderDataHelper.getDataAfterHandle(getresultList(resultList));
                                    myOrderListAdapter.refresh(dataList, false);
                                } else {
                                    myOrderListAdapter.refresh(dataList, false);
                                }
                            }
                        }
                        smartrefresh.finishRefresh(true);
                        // Marks loading as finished with no more data, so further load more
                        // requests stop until the next refresh.
                        smartrefresh.finishLoadMoreWithNoMoreData();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Response<LzyResponse<ArrayList<OrderGoodsModel>>> response) {
                // Both refresh and load more are ended as failed, and page is left unchanged for a
                // retry.
                LogUtils.e(response.getException().getMessage());
                smartrefresh.finishRefresh(false);
                smartrefresh.finishLoadMore(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the dialog shown in onStart on both success and error.
                dismissDialog();
            }
        });
    }

    /**
     * Moves each order's items into a new OrderListModel, sets items to null on the order itself,
     * and builds the pay info from that order, so the input orders are changed in place. The
     * returned list is the resultList field and is cleared on every call; e.g. two orders give two
     * models in the same order, kept only until the next call.
     */
    private List<OrderListModel> getresultList(ArrayList<OrderGoodsModel> goodsList) {
        resultList.clear();
        for (int i = 0; i < goodsList.size(); i++) {
            OrderListModel orderListModel = new OrderListModel();
            orderListModel.setOrderGoodsJsons(goodsList.get(i).getItems()); //商品
            OrderGoodsModel orderGoodsModel = goodsList.get(i);
            orderGoodsModel.setItems(null);
            orderListModel.setOrderGoodsModel(orderGoodsModel);

            // Built after items was set to null, so the pay info sees the order without its items.
            OrderPayInfo orderPayInfo = new OrderPayInfo(orderGoodsModel); //支付信息
            orderListModel.setOrderPayInfo(orderPayInfo);
            resultList.add(orderListModel);
        }
        return resultList;//订单列表
    }

    /**
     * Runs on the main thread, so the view calls made by getOrderList happen there; only code 2
     * reloads from page 1, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventCode event) {
        if (!ObjectUtils.isEmpty(event)) {
            if (event.getCode() == 2) {
                //刷新订单列表
                getOrderList(true);
            }
        }
    }
}
