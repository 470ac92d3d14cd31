/*
 * Shows a keyword search screen for goods: the typed keyword is posted to the product search API
 * page by page, and the results fill a swipe-menu list inside a pull-to-refresh layout.
 * Pull-to-refresh, the keyboard search action and the search icon all restart from page 1, while
 * load-more asks for the next page. Each of these paths goes through getProductCateList, which
 * shares the page counter and the goodsInfoModels list with the adapter. Tapping a row opens the
 * detail screen for that item, and tapping a row's add icon posts it to the cart through add. A
 * loading dialog is shown when each request starts and dismissed when it finishes.
 */
package com.belrimex.teablockchain.view.crh;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.adapter.SearechGoodsListAdapter;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseActivity;
import com.belrimex.teablockchain.model.GoodsInfoModel;
import com.belrimex.teablockchain.model.LoginInfoModel;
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

/**
 * Describe: 商品搜索界面
 */

public class Crh_SearchGoodsActivity extends BaseActivity {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    @Bind(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.et_keywords)
    EditText etKeywords;
    @Bind(R.id.iv_delete)
    ImageView ivDelete;
    /**
     * The activity owns this list and hands it to the adapter, so clearing or appending here
     * changes what the list shows once the adapter is notified; positions from the click callbacks
     * index into it.
     */
    ArrayList<GoodsInfoModel> goodsInfoModels = new ArrayList<>();
    private SearechGoodsListAdapter goodsListAdapter;
    /**
     * Next page to request, starting at 1; it is reset to 1 on refresh and advanced only after a
     * page returns data, so a failed or empty load-more asks for the same page again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crhgoods);

    }

    @Override
    public void toDo() {

    }

    @Override
    public void initView() {
        initbar(toplayout);
        setBack(tvBack, "", R.color.title_color, R.mipmap.back_h);
    }

    @Override
    public void initData() {
        //设置适配器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        goodsListAdapter = new SearechGoodsListAdapter(R.layout.item_goods, goodsInfoModels);
        recyclerView.setAdapter(goodsListAdapter);
        // Fixed size lets the RecyclerView skip re-measuring itself when items change, and nested
        // scrolling is turned off so its scroll gestures are not passed on to a parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Pull-down restarts the search at page 1; pull-up appends the next page.
        smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getProductCateList(true);
            }
        });
        smartrefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getProductCateList(false);
            }
        });
        goodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Skips a null entry; otherwise the model goes to the detail screen as the
                // goodsInfo extra.
                if (!ObjectUtils.isEmpty(goodsInfoModels.get(position))) {
                    Intent intent = new Intent(Crh_SearchGoodsActivity.this, Crh_GoodsDetailActivity.class);
                    intent.putExtra("goodsInfo", goodsInfoModels.get(position));
                    startActivity(intent);
                }
            }
        });
        goodsListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only the row's add icon reacts; it adds one unit of that item to the cart.
                    case R.id.iv_add:
                        //添加到购物车
                        add(position, goodsInfoModels.get(position).getId(), 1);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void initListener() {
        etKeywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search, and returning true consumes
                // it; any other action is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索功能在这里实现
                    getProductCateList(true);
                    KeyboardUtils.hideSoftInput(etKeywords);
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.tv_back, R.id.iv_search, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_search:
                getProductCateList(true);
                break;
            case R.id.iv_delete:
                // Clearing the keyword leaves the current results on screen; the next search
                // refuses to run until text is entered again.
                etKeywords.setText("");
                break;
        }
    }

    /**
     * 商品搜索
     */
    private void getProductCateList(boolean isRefreash) {
        if (isRefreash) {
            page = 1;
        }
        // An empty keyword sends no request: both refresh and load-more are finished as failed so
        // whichever indicator is spinning stops, and a toast asks for input.
        if (ObjectUtils.isEmpty(etKeywords.getText().toString())) {
            smartrefresh.finishRefresh(false);
            smartrefresh.finishLoadMore(false);
            ToastUtils.showShort(getString(R.string.crh_searchgoodslist_edt));
            return;
        }
        // The TypeToken keeps the full generic type so JsonCallback can parse the body into a list
        // of GoodsInfoModel.
        Type type = new TypeToken<LzyResponse<ArrayList<GoodsInfoModel>>>() {
        }.getType();
        // Hawk returns the blank LoginInfoModel when no login info is stored, so the token
        // parameter then comes from that empty model.
        LoginInfoModel loginInfoModel = Hawk.get(ApiConfig.spKey_logion_Info, new LoginInfoModel());
        // Tagged with this activity so OkGo can cancel it by tag; it sends the token, the current
        // page, the page size limit and the keyword.
        OkGo.<LzyResponse<ArrayList<GoodsInfoModel>>>post(ApiConfig.getApi(ApiConfig.productCateSearch))
                .tag(this)
                .params("token", loginInfoModel.getToken())
                .params("page", page)
                .params("limit", limit)
                .params("keyName", etKeywords.getText().toString())
                .execute(new JsonCallback<LzyResponse<ArrayList<GoodsInfoModel>>>(type) {
                    @Override
                    public void onStart(Request<LzyResponse<ArrayList<GoodsInfoModel>>, ? extends Request> request) {
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<GoodsInfoModel>>> response) {
                        // Three outcomes: data returned (append and advance), success with no data
                        // (end of results), or an unsuccessful or empty response (both indicators
                        // fail).
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                            if (!ObjectUtils.isEmpty(response.body().getData())) {
                                // Page 1 means a fresh search, so earlier results are dropped
                                // before appending.
                                if (page == 1) {
                                    goodsInfoModels.clear();
                                }
                                goodsInfoModels.addAll(response.body().getData());
                                goodsListAdapter.setNewData(goodsInfoModels);
                                // Example with a limit of 10: page 1 returns 7 items, page becomes
                                // 2 and 7 < 10, so load-more is disabled; if it returned 10, then
                                // 10 < 10 is false and load-more stays available.
                                page++;
                                smartrefresh.finishRefresh(true);
                                // page already points at the next page here
                                if (goodsInfoModels.size() < (page - 1) * limit) {
                                    smartrefresh.finishLoadMoreWithNoMoreData();
                                } else {
                                    smartrefresh.finishLoadMore(true);
                                }

                            } else {
                                // An empty first page clears the list so results from the previous
                                // keyword disappear; an empty later page keeps what was already
                                // loaded and only marks the end.
                                if (page == 1) {
                                    goodsInfoModels.clear();
                                    goodsListAdapter.setNewData(goodsInfoModels);
                                }
                                smartrefresh.finishRefresh(true);
                                smartrefresh.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            smartrefresh.finishRefresh(false);
                            smartrefresh.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<GoodsInfoModel>>> response) {
                        // Logs the failure and stops both indicators; page is unchanged, so a
                        // retry fetches the same page.
                        LogUtils.e(response.getException().getMessage());
                        smartrefresh.finishRefresh(false);
                        smartrefresh.finishLoadMore(false);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after success or error, so the dialog opened in onStart is
                        // closed either way.
                        dismissDialog();
                    }
                });
    }

    /**
     * 添加到购物车
     */
    private void add(int position, String goodsid, int num) {
        Type type = new TypeToken<LzyResponse<Object>>() {
        }.getType();
        // Posts one cart addition with the goods id, the quantity and a fixed type of 1; success
        // is reported only by a toast, and errors are only logged.
        OkGo.<LzyResponse<Object>>post(ApiConfig.getApi(ApiConfig.add))
                .tag(this)
                .params("id", goodsid)
                .params("num", num)
                .params("type", 1)
                .execute(new JsonCallback<LzyResponse<Object>>(type) {
                    @Override
                    public void onStart(Request<LzyResponse<Object>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<Object>> response) {
                        // An unsuccessful or empty response shows nothing to the user.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                            ToastUtils.showShort(getString(R.string.shoppingcart_add_success));
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<Object>> response) {
                        LogUtils.e(response.getException().getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Closes the dialog opened in onStart for either outcome.
                        dismissDialog();
                    }
                });
    }
}
