package com.belrimex.teablockchain.view.personal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.adapter.FinancialDetailsAdapter;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseActivity;
import com.belrimex.teablockchain.model.BalanceModel;
import com.belrimex.teablockchain.model.PersonalInfoModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Personal_FinancialDetailsActivity extends BaseActivity{

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    /**
     * Lives in the header view, not the activity layout, so it is looked up by hand in initData
     * rather than bound.
     */
    private TextView tv_balance;
    @Bind(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    private FinancialDetailsAdapter financialDetailsAdapter;
    /**
     * The same list instance is given to the adapter and passed again to setNewData, so clearing
     * or appending here changes what the adapter shows.
     */
    ArrayList<BalanceModel> balanceModels = new ArrayList<>();
    /**
     * Number of the next page to request, starting at 1.
     */
    private int page = 1;
    private String balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financialdetails);
    }

    @Override
    public void initView() {
        initbar(toplayout);
        setBack(tvBack, R.string.presonal_financialdt_title, R.color.title_color, R.mipmap.back_h);
    }

    @Override
    public void initData() {
        // Inflated without a parent, so layout params are set by hand: full width, wrapped height.
        View headview = LayoutInflater.from(this).inflate(R.layout.activity_financialdetails_headview,null,false);
        headview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The header is added before the adapter is set, so it sits above every balance entry.
        recyclerView.addHeaderView(headview);
        tv_balance = headview.findViewById(R.id.tv_balance);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        financialDetailsAdapter = new FinancialDetailsAdapter(R.layout.item_financialdt,balanceModels);
        recyclerView.setAdapter(financialDetailsAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        financialDetailsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh reloads both the header balance and page 1 of the log, and both
                // callbacks end the refresh indicator.
                getPersonalInfo();
                getBalanceList(true);
            }
        });
        smartrefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Uses page as left by the last successful reply, which is already one past the
                // last page loaded.
                getBalanceList(false);
            }
        });

        // Runs last because its callback writes to tv_balance, which must be looked up first.
        getPersonalInfo();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void toDo() {
        getBalanceList(true);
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
     * Posts page and limit to the balance log endpoint, shows a dialog for the duration of the
     * call, and merges the reply into balanceModels. With isRefresh the page is reset to 1, so the
     * reply replaces the list instead of extending it.
     */
    private void getBalanceList(final boolean isRefresh) {
        if (isRefresh){
            page=1;
        }
        // The anonymous TypeToken subclass keeps the full generic type at runtime so JsonCallback
        // can parse the nested list.
        Type type = new TypeToken<LzyResponse<ArrayList<BalanceModel>>>() {
        }.getType();
        OkGo.<LzyResponse<ArrayList<BalanceModel>>>post(ApiConfig.getApi(ApiConfig.userBalanceLog))
                .tag(this)
                .params("page", page)
                .params("limit", limit)
                .execute(new JsonCallback<LzyResponse<ArrayList<BalanceModel>>>(type) {

                    @Override
                    public void onStart(Request<LzyResponse<ArrayList<BalanceModel>>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<BalanceModel>>> response) {
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                            if (!ObjectUtils.isEmpty(response.body().getData())) {
                                // The old list is cleared only once page 1 has returned entries,
                                // so existing rows stay visible while a refresh is pending.
                                if (page==1){
                                    balanceModels.clear();
                                }
                                balanceModels.addAll(response.body().getData());
                                financialDetailsAdapter.setNewData(balanceModels);
                                // For example, with a limit of 10, a first reply of 10 entries
                                // makes page 2 and the size 10 is not below 10, so loading may
                                // continue; a second reply of 4 makes page 3 and a size of 14
                                // below 20, so no more data is signalled.
                                page++;
                                smartrefresh.finishRefresh(true);
                                // fewer items than all full pages loaded so far means the last page was reached
                                if (balanceModels.size()<(page-1)*limit){
                                    smartrefresh.finishLoadMoreWithNoMoreData();
                                }else {
                                    smartrefresh.finishLoadMore(true);
                                }
                            }else {
                                // An empty page 1 means the log is empty, so the list is cleared;
                                // an empty later page leaves the list and page unchanged.
                                if (page==1) {
                                    balanceModels.clear();
                                    financialDetailsAdapter.setNewData(balanceModels);
                                }
                                smartrefresh.finishRefresh(true);
                                smartrefresh.finishLoadMoreWithNoMoreData();
                            }
                        }else {
                            // A failed HTTP status or an empty body ends both indicators as failed
                            // without touching page or the list.
                            smartrefresh.finishRefresh(false);
                            smartrefresh.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<BalanceModel>>> response) {
                        LogUtils.e(response.getException().getMessage());
                        smartrefresh.finishRefresh(false);
                        smartrefresh.finishLoadMore(false);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Pairs with showDialog in onStart, and runs after both success and error.
                        dismissDialog();
                    }
                });
    }

    /**
     * Fetches the user's profile, shows its balance in the header with an "HK$" prefix and stores
     * the profile in Hawk under spKey_User_Info.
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
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            balance = response.body().getData().getBalance();
                            tv_balance.setText("HK$"+balance);
                            Hawk.put(ApiConfig.spKey_User_Info, response.body().getData());
                        }
                        // Called even when the reply carries no data, so the refresh indicator
                        // does not stay open; the balance text keeps its previous value in that
                        // case.
                        smartrefresh.finishRefresh(true);
                    }

                    @Override
                    public void onError(Response<LzyResponse<PersonalInfoModel>> response) {
                        LogUtils.e(response.getException().getMessage());
                        smartrefresh.finishRefresh(false);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

}
