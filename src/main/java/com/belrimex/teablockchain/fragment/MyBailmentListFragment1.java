/*
 * Shows a paged, pull-to-refresh list of FinishModel records. resultList is both the adapter's
 * data and the place each page is appended to. finishList fetches a page, clears the list when
 * page is 1, adds the new records, hands the list to the adapter and then advances page. initData,
 * refresh, load-more and an event with code 11 all call finishList.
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
import com.belrimex.teablockchain.adapter.MyBailmentListAdapter1;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseFragment;
import com.belrimex.teablockchain.event.EventCode;
import com.belrimex.teablockchain.model.FinishModel;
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

public class MyBailmentListFragment1 extends BaseFragment {
    @Bind(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    MyBailmentListAdapter1 myBailmentListAdapter;

    /**
     * Shared with the adapter from initData onward, and cleared only when the first page is
     * fetched.
     */
    List<FinishModel> resultList = new ArrayList<>();
    private static final String ARG_INDEX = "index";
    private int page = 1;
    private int index;

    public static MyBailmentListFragment1 newInstance(int index) {
        MyBailmentListFragment1 fragment = new MyBailmentListFragment1();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mybailmentlist, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives resultList itself, so later clear and addAll calls change the rows
        // it shows.
        myBailmentListAdapter = new MyBailmentListAdapter1(R.layout.item_finish, resultList);

        recyclerView.setAdapter(myBailmentListAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                finishList(true);
            }
        });
        smartrefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                finishList(false);
            }
        });
        finishList(true);
    }


    /**
     * Requests one page of finished records. isRefresh resets page to 1 first, so the response
     * replaces the list instead of extending it.
     */
    private void finishList(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        Type type = new TypeToken<LzyResponse<ArrayList<FinishModel>>>() {
        }.getType();

        PostRequest<LzyResponse<ArrayList<FinishModel>>> request = OkGo.<LzyResponse<ArrayList<FinishModel>>>post(ApiConfig.getApi(ApiConfig.finishList))
                .tag(this)
                .params("page", page)
                .params("limit", limit);

        request.execute(new JsonCallback<LzyResponse<ArrayList<FinishModel>>>(type) {
            @Override
            public void onStart(Request<LzyResponse<ArrayList<FinishModel>>, ? extends Request> request) {
                super.onStart(request);
                // Closed again in onFinish, which runs after either success or error.
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<ArrayList<FinishModel>>> response) {
                // On a failed or empty response, both gestures end as failed and page stays the
                // same, so the next attempt asks for the same page.
                if (!response.isSuccessful() || ObjectUtils.isEmpty(response.body())) {
                    smartrefresh.finishRefresh(false);
                    smartrefresh.finishLoadMore(false);
                    return;
                }
                if (!ObjectUtils.isEmpty(response.body().getData())) {
                    if (page == 1) {
                        resultList.clear();
                    }
                } else {
                    // An empty first page clears the rows; an empty later page keeps them. Both
                    // mark the end of the data.
                    if (page == 1) {
                        resultList.clear();
                        if (!ObjectUtils.isEmpty(myBailmentListAdapter)) {
                            myBailmentListAdapter.setNewData(resultList);
                        }
                    }
                    smartrefresh.finishRefresh(true);
                    smartrefresh.finishLoadMoreWithNoMoreData();
                    return;
                }
                resultList.addAll(response.body().getData());
                if (!ObjectUtils.isEmpty(myBailmentListAdapter)) {
                    myBailmentListAdapter.setNewData(resultList);
                }
                page++;
                smartrefresh.finishRefresh(true);
                // page already points at the next page, so page - 1 full pages have been loaded
                if (resultList.size() < (page - 1) * limit) {
                    smartrefresh.finishLoadMoreWithNoMoreData();
                } else {
                    smartrefresh.finishLoadMore(true);
                }
            }

            @Override
            public void onError(Response<LzyResponse<ArrayList<FinishModel>>> response) {
                // Logs the message and ends both gestures as failed, without touching page or the
                // rows.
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



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so Event receives EventCode posts.
        EventBus.getDefault().register(this);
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
            finishList(true);
        }
    }
}
