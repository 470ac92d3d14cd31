/*
 * Shows one tab of consignment records as a pull-to-refresh list, and what it shows depends on the
 * index argument. Index 1 fetches the sale list in one request and shows its items as they arrive.
 * Any other index fetches consignment orders page by page, flattens each order into display rows
 * through getresultList and OrderDataHelper, and appends the rows to dataList. The first initData
 * load, refresh, load-more and an event with code 11 all go through the same index check. Each
 * response callback ends whatever refresh or load-more gesture is still pending.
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
import com.belrimex.teablockchain.adapter.MyBailmentListAdapter;
import com.belrimex.teablockchain.adapter.OrderDataHelper;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseFragment;
import com.belrimex.teablockchain.event.EventCode;
import com.belrimex.teablockchain.model.ConsingListModel;
import com.belrimex.teablockchain.model.ConsingModel;
import com.belrimex.teablockchain.model.ConsingUnderInfo;
import com.belrimex.teablockchain.model.SaleModel;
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

public class MyBailmentListFragment extends BaseFragment {

    @Bind(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    MyBailmentListAdapter myBailmentListAdapter;
    /**
     * Rows handed to the adapter. For index 1 it holds SaleModel items and otherwise
     * OrderDataHelper output, hence the Object type. Some branches replace it with a new instance
     * and pass that instance to the adapter through refresh.
     */
    List<Object> dataList = new ArrayList<>();

    /**
     * Scratch list reused by getresultList: each call clears and refills this same instance, so a
     * list returned earlier changes on the next call.
     */
    List<ConsingListModel> resultList = new ArrayList<>();
    private static final String ARG_INDEX = "index";
    /**
     * Next consignment page to request; reset to 1 on refresh and advanced only after a page with
     * data arrives.
     */
    private int page = 1;
    /**
     * Tab selector read from the arguments in onCreate: 1 picks the sale list, 0 requests
     * consignment type 1, and any other value requests type 2.
     */
    private int index;

    /**
     * Index goes into the arguments bundle rather than straight into a field so it survives the
     * system recreating the fragment; onCreate reads it back.
     */
    public static MyBailmentListFragment newInstance(int index) {
        MyBailmentListFragment fragment = new MyBailmentListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mybailmentlist, container, false);
        // Fills recyclerView and smartrefresh from the inflated view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts the adapter on the rows made from an empty order list, so the list is set up
        // before the first response arrives.
        dataList = OrderDataHelper.getConsingDataAfterHandle(getresultList(new ArrayList<ConsingModel>()));
        myBailmentListAdapter = new MyBailmentListAdapter(getActivity(), dataList, index);
        recyclerView.setAdapter(myBailmentListAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // Pull-to-refresh reloads from the first page; index 1 has no paging, so the sale list is
        // simply fetched again.
        smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (index == 1) {
                    getSaleList();
                } else {
                    getOrderList(true);
                }
            }
        });
        // Load-more passes false so page keeps its current value; for index 1 it refetches the
        // whole sale list, which then replaces the rows.
        smartrefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (index == 1) {
                    getSaleList();
                } else {
                    getOrderList(false);
                }
            }
        });
        if (index == 1) {
            getSaleList();
        } else {
            getOrderList(true);
        }
    }


    /**
     * Fetches one page of consignment orders and merges it into dataList. With isRefresh, page
     * returns to 1 first, and that makes onSuccess clear the old rows.
     */
    private void getOrderList(boolean isRefresh) {
        // Consignment type sent for index 0; every other index sends 2.
        int tab = 1;
        if (isRefresh) {
            page = 1;
        }
        Type type = new TypeToken<LzyResponse<ArrayList<ConsingModel>>>() {
        }.getType();

        // The request is tagged with this fragment so OkGo can cancel it by tag. page and limit
        // choose the slice, and type chooses the kind of consignment.
        PostRequest<LzyResponse<ArrayList<ConsingModel>>> request = OkGo.<LzyResponse<ArrayList<ConsingModel>>>post(ApiConfig.getApi(ApiConfig.consignList))
                .tag(this)
                .params("page", page)
                .params("limit", limit)
                .params("type", index == 0 ? tab : 2);

        request.execute(new JsonCallback<LzyResponse<ArrayList<ConsingModel>>>(type) {
            @Override
            public void onStart(Request<LzyResponse<ArrayList<ConsingModel>>, ? extends Request> request) {
                super.onStart(request);
                // The progress dialog opened here is closed in onFinish, which runs after either
                // success or error.
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<ArrayList<ConsingModel>>> response) {
                // A failed or empty response stops both gestures as failed, because the callback
                // does not know whether a refresh or a load-more started it. page is left as it
                // was, so the same page is requested again.
                if (!response.isSuccessful() || ObjectUtils.isEmpty(response.body())) {
                    smartrefresh.finishRefresh(false);
                    smartrefresh.finishLoadMore(false);
                    return;
                }
                if (!ObjectUtils.isEmpty(response.body().getData())) {
                    // Clearing only on the first page makes a refresh replace the rows, while
                    // later pages append to them.
                    if (page == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(OrderDataHelper.getConsingDataAfterHandle(getresultList(response.body().getData())));
                } else {
                    // An empty first page empties the list and shows that; an empty later page
                    // keeps the existing rows. In both cases there is nothing more to load.
                    if (page == 1) {
                        dataList.clear();
                        if (ObjectUtils.isEmpty(myBailmentListAdapter)) {
                            myBailmentListAdapter = new MyBailmentListAdapter(getActivity(), dataList, index);
                            recyclerView.setAdapter(myBailmentListAdapter);
                        } else if (ObjectUtils.isEmpty(dataList)) {
                            dataList = OrderDataHelper.getConsingDataAfterHandle(getresultList(new ArrayList<ConsingModel>()));
                            myBailmentListAdapter.refresh(dataList, false);
                        } else {
                            myBailmentListAdapter.refresh(dataList, false);
                        }
                    }
                    smartrefresh.finishRefresh(true);
                    smartrefresh.finishLoadMoreWithNoMoreData();
                    return;
                }
                // On the first page the adapter is created or given the whole list. Later pages
                // pass true to refresh, and this is the only call in the file that does so.
                if (page == 1) {
                    if (ObjectUtils.isEmpty(myBailmentListAdapter)) {
                        myBailmentListAdapter = new MyBailmentListAdapter(getActivity(), dataList, index);
                        recyclerView.setAdapter(myBailmentListAdapter);
                    } else if (ObjectUtils.isEmpty(dataList)) {
                        dataList = OrderDataHelper.getConsingDataAfterHandle(getresultList(new ArrayList<ConsingModel>()));
                        myBailmentListAdapter.refresh(dataList, false);
                    } else {
                        myBailmentListAdapter.refresh(dataList, false);
                    }
                } else {
                    myBailmentListAdapter.refresh(dataList, true);
                }
                // Advanced only after data arrived, so a failed or empty request retries the same
                // page.
                page++;
                smartrefresh.finishRefresh(true);
                // dataList holds display rows, so the consignments of this page are counted: a
                // page of fewer than limit is the last.
                if (response.body().getData().size() < limit) {
                    smartrefresh.finishLoadMoreWithNoMoreData();
                } else {
                    smartrefresh.finishLoadMore(true);
                }
            }

            @Override
            public void onError(Response<LzyResponse<ArrayList<ConsingModel>>> response) {
                // Logs the exception message and stops both gestures as failed; page is not
                // changed.
                LogUtils.e(response.getException().getMessage());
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

    /**
     * Fetches the whole sale list in one unpaged request and replaces dataList with its items.
     * Every successful outcome ends with no more data, so load-more never asks for a second page.
     */
    private void getSaleList() {
        Type type = new TypeToken<LzyResponse<ArrayList<SaleModel>>>() {
        }.getType();

        PostRequest<LzyResponse<ArrayList<SaleModel>>> request = OkGo.<LzyResponse<ArrayList<SaleModel>>>post(ApiConfig.getApi(ApiConfig.saleList))
                .tag(this);

        request.execute(new JsonCallback<LzyResponse<ArrayList<SaleModel>>>(type) {
            @Override
            public void onStart(Request<LzyResponse<ArrayList<SaleModel>>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<ArrayList<SaleModel>>> response) {
                if (!response.isSuccessful() || ObjectUtils.isEmpty(response.body())) {
                    smartrefresh.finishRefresh(false);
                    smartrefresh.finishLoadMore(false);
                    return;
                }
                // Sale items are added as they arrive, without the flattening that consignment
                // orders go through.
                if (!ObjectUtils.isEmpty(response.body().getData())) {
                    dataList.clear();
                    dataList.addAll(response.body().getData());
                } else {
                    dataList.clear();
                    if (ObjectUtils.isEmpty(myBailmentListAdapter)) {
                        myBailmentListAdapter = new MyBailmentListAdapter(getActivity(), dataList, index);
                        recyclerView.setAdapter(myBailmentListAdapter);
                    } else if (ObjectUtils.isEmpty(dataList)) {
                        dataList = new ArrayList<>();
                        myBailmentListAdapter.refresh(dataList, false);
                    } else {
                        myBailmentListAdapter.refresh(dataList, false);
                    }
                    smartrefresh.finishRefresh(true);
                    smartrefresh.finishLoadMoreWithNoMoreData();
                    return;
                }
                // The adapter is created on first use, or otherwise handed dataList again so it
                // redraws the replaced rows.
                if (ObjectUtils.isEmpty(myBailmentListAdapter)) {
                    myBailmentListAdapter = new MyBailmentListAdapter(getActivity(), dataList, index);
                    recyclerView.setAdapter(myBailmentListAdapter);
                } else if (ObjectUtils.isEmpty(dataList)) {
                    dataList = new ArrayList<>();
                    myBailmentListAdapter.refresh(dataList, false);
                } else {
                    myBailmentListAdapter.refresh(dataList, false);
                }

                smartrefresh.finishRefresh(true);
                smartrefresh.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onError(Response<LzyResponse<ArrayList<SaleModel>>> response) {
                LogUtils.e(response.getException().getMessage());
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

    /**
     * Turns each consignment order into a ConsingListModel that holds the order's items, the order
     * itself and a ConsingUnderInfo built from it, and changes the passed orders along the way.
     * For two orders with 3 items and 1 item it returns two entries and stamps all 4 items with
     * their parent's state. An empty input returns the cleared resultList.
     */
    private List<ConsingListModel> getresultList(ArrayList<ConsingModel> con) {
        resultList.clear();
        for (int i = 0; i < con.size(); i++) {
            ConsingListModel consingListModel = new ConsingListModel();
            // Each item carries the state of its parent order
            for (int j = 0; j < con.get(i).getItems().size(); j++) {
                con.get(i).getItems().get(j).setState(con.get(i).getState());
            }
            // The item list is handed over before setItems(null) below, so the list model keeps
            // the items while the order model no longer carries them.
            consingListModel.setConsingItemModels(con.get(i).getItems());
            ConsingModel consingModel = con.get(i);
            consingModel.setItems(null);
            consingListModel.setConsingModel(consingModel);
            // Built after the items are cleared, so ConsingUnderInfo sees the order without its
            // item list.
            consingListModel.setConsingUnderInfo(new ConsingUnderInfo(consingModel));
            resultList.add(consingListModel);
        }
        return resultList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so Event receives EventCode posts.
        EventBus.getDefault().register(this);
        // Without arguments, index stays 0, which requests consignment type 1.
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_INDEX);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventCode e) {
        if (ObjectUtils.isEmpty(e)) {
            return;
        }
        if (e.getCode() == 11) {
            if (index == 1) {
                getSaleList();
            } else {
                getOrderList(true);
            }
        }
    }

}
