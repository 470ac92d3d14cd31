package com.belrimex.teablockchain.view.crh;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.adapter.GoodsListAdapter;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseActivity;
import com.belrimex.teablockchain.model.GoodsInfoModel;
import com.belrimex.teablockchain.model.GoodsKindModel;
import com.belrimex.teablockchain.model.LoginInfoModel;
import com.belrimex.teablockchain.model.PickerModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Crh_GoodsListActivity extends BaseActivity {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    @Bind(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @Bind(R.id.ly_kind)
    LinearLayout lyKind;
    @Bind(R.id.tv_kind)
    TextView tvKind;
    @Bind(R.id.ly_year)
    LinearLayout lyYear;
    @Bind(R.id.ly_price)
    LinearLayout lyPrice;
    @Bind(R.id.ly_content)
    LinearLayout lyContent;

    private GoodsListAdapter goodsListAdapter;
    /**
     * Backing list of the adapter: getProductList clears it for page 1 and appends to it for later
     * pages. The click listeners index into it by adapter position, so it has to stay the list the
     * adapter shows.
     */
    ArrayList<GoodsInfoModel> goodsInfoModels = new ArrayList<>();
    /**
     * cateId has no initial value and is set only in initView. kindId starts at "0", the same ID
     * the synthetic all-kinds entry gets, so the first list request matches choosing that entry.
     */
    private String cateId, kindId = "0";
    /**
     * The year and price pickers both write this one field, so choosing a price order replaces a
     * year order rather than combining with it.
     */
    private int proSort = 0;//排序规则：0年份降序，1年份升序，2价格降序，3价格升序
    /**
     * The kind response replaces this list with its own list instead of filling it, so code must
     * read the field each time rather than keep an older reference.
     */
    ArrayList<GoodsKindModel> kindLists = new ArrayList<>();
    ArrayList<PickerModel> yearLists = new ArrayList<>();
    ArrayList<PickerModel> preiceLists = new ArrayList<>();
    /**
     * Next page to request, counting from 1. It is reset to 1 on refresh and advanced only after a
     * page comes back with data.
     */
    private int page = 1;
    /**
     * Built once in initData and null before that. The click handler and the kind response both
     * call methods on them.
     */
    OptionsPickerView kindPickerView, yearPickerView, preicePickerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crhgoodslist);
    }

    @Override
    public void initView() {
        initbar(toplayout);
        setBack(tvBack, getIntent().getStringExtra("title"), R.color.title_color, R.mipmap.back_h);
        // Read here so the kind and list requests can send it as a parameter.
        cateId = getIntent().getStringExtra("cateId");
    }

    @Override
    public void initData() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        goodsListAdapter = new GoodsListAdapter(R.layout.item_goods, goodsInfoModels);
        recyclerView.setAdapter(goodsListAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // On confirm, options1 is the chosen row in kindLists. With the all-kinds entry at index
        // 0, picking row 0 sets kindId back to "0" and so clears the kind filter. The list then
        // reloads from page 1 because the filter changed.
        kindPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {//select KindId
                kindId = kindLists.get(options1).getId();
                tvKind.setText(kindLists.get(options1).getName());
                getProductList(true);
            }
        })
                .setSubmitText(getString(R.string.sure))//确定按钮文字
                .setCancelText(getString(R.string.chancel))//取消按钮文字
                .setTitleText(getString(R.string.kinds))//标题
                .setSubCalSize(16)//确定和取消文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleColor(ContextCompat.getColor(this, R.color.title_color))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(this, R.color.red_colorone))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(this, R.color.red_colortwo))//取消按钮文字颜色
                .setTitleBgColor(ContextCompat.getColor(this, R.color.bar_grey))
                .setBgColor(ContextCompat.getColor(this, R.color.default_white))//滚轮背景颜色
                .build();
        yearPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {//select sort
                // The row's PickerModel id becomes the sort code, so row 0 gives proSort 0 and row
                // 1 gives 1.
                proSort = yearLists.get(options1).getId();
                getProductList(true);
            }
        })
                .setSubmitText(getString(R.string.sure))//确定按钮文字
                .setCancelText(getString(R.string.chancel))//取消按钮文字
                .setTitleText(getString(R.string.crh_goodslist_year))//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(ContextCompat.getColor(this, R.color.title_color))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(this, R.color.red_colorone))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(this, R.color.red_colortwo))//取消按钮文字颜色
                .setTitleBgColor(ContextCompat.getColor(this, R.color.bar_grey))
                .setBgColor(ContextCompat.getColor(this, R.color.default_white))//滚轮背景颜色
                .build();

        // Only these two rows exist, so options1 in the year listener is 0 or 1.
        yearLists.add(new PickerModel(getString(R.string.yeardown), 0));
        yearLists.add(new PickerModel(getString(R.string.yearup), 1));
        yearPickerView.setPicker(yearLists);

        preicePickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {//select sort
                // Price rows carry ids 2 and 3, so this sets proSort to one of the price codes.
                proSort = preiceLists.get(options1).getId();
                getProductList(true);
            }
        })
                .setSubmitText(getString(R.string.sure))//确定按钮文字
                .setCancelText(getString(R.string.chancel))//取消按钮文字
                .setTitleText(getString(R.string.crh_goodslist_price))//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(ContextCompat.getColor(this, R.color.title_color))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(this, R.color.red_colorone))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(this, R.color.red_colortwo))//取消按钮文字颜色
                .setTitleBgColor(ContextCompat.getColor(this, R.color.bar_grey))
                .setBgColor(ContextCompat.getColor(this, R.color.default_white))//滚轮背景颜色
                .build();

        preiceLists.add(new PickerModel(getString(R.string.pricedown), 2));
        preiceLists.add(new PickerModel(getString(R.string.priceup), 3));
        preicePickerView.setPicker(preiceLists);

        goodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The model is passed whole as an Intent extra, which compiles only because
                // GoodsInfoModel is Serializable or Parcelable.
                if (!ObjectUtils.isEmpty(goodsInfoModels.get(position))) {
                    Intent intent = new Intent(Crh_GoodsListActivity.this, Crh_GoodsDetailActivity.class);
                    intent.putExtra("goodsInfo", goodsInfoModels.get(position));
                    startActivity(intent);
                }
            }
        });

        goodsListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_add:
                        // Only the add icon is handled; it adds one unit of the tapped item to the
                        // cart.
                        add(position, goodsInfoModels.get(position).getId(), 1);
                        break;
                }
            }
        });

        smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pulling down always restarts at page 1, which replaces the list.
                getProductList(true);
            }
        });

        smartrefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more keeps the current page value, so it fetches the page after the last
                // one that returned data.
                getProductList(false);
            }
        });
    }

    @Override
    public void initListener() {
    }

    @Override
    public void toDo() {
        //获取品种
        getProductKindList();
        // OkGo runs both requests asynchronously, so the list does not wait for the kinds; it can
        // start without them because kindId already holds "0".
        getProductList(true);
    }

    @OnClick({R.id.tv_back, R.id.ly_kind, R.id.ly_year, R.id.ly_price})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ly_kind:
                // The picker is shown only when kinds have loaded, the picker exists and it is not
                // already on screen; every other case takes the else branch.
                if (!ObjectUtils.isEmpty(kindLists) && !ObjectUtils.isEmpty(kindPickerView) && !kindPickerView.isShowing()) {
                    kindPickerView.show();
                } else {
                    // 没有品种数据时只显示“全部品种”
                    kindLists.clear();
                    GoodsKindModel goodsKindModel = new GoodsKindModel();
                    goodsKindModel.setCateId(cateId);
                    // ID "0" matches kindId's starting value, so choosing this entry sends the
                    // unfiltered request.
                    goodsKindModel.setId("0");
                    goodsKindModel.setName("全部品种");
                    kindLists.add(goodsKindModel);
                    kindPickerView.setPicker(kindLists);
                    kindPickerView.show();
                }
                break;
            case R.id.ly_year:
                // The empty branch does nothing when the options or picker are missing or already
                // showing; only the else branch opens the picker.
                if (ObjectUtils.isEmpty(yearLists) || ObjectUtils.isEmpty(yearPickerView) || yearPickerView.isShowing()) {
                } else {
                    yearPickerView.show();
                }
                break;
            case R.id.ly_price:
                if (ObjectUtils.isEmpty(preiceLists) || ObjectUtils.isEmpty(preicePickerView) || preicePickerView.isShowing()) {
                } else {
                    preicePickerView.show();
                }
                break;
        }
    }

    private void getProductKindList() {
        // The TypeToken keeps the full generic type so JsonCallback can parse the body into a list
        // of GoodsKindModel inside LzyResponse.
        Type type = new TypeToken<LzyResponse<ArrayList<GoodsKindModel>>>() {
        }.getType();
        // Tagging with the activity lets every request from this screen be cancelled together by
        // that tag.
        OkGo.<LzyResponse<ArrayList<GoodsKindModel>>>post(ApiConfig.getApi(ApiConfig.productKindList))//
                .tag(this)//
                .params("cateId", cateId)//
                .execute(new JsonCallback<LzyResponse<ArrayList<GoodsKindModel>>>(type) {
                    @Override
                    public void onStart(Request<LzyResponse<ArrayList<GoodsKindModel>>, ? extends Request> request) {
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<GoodsKindModel>>> response) {
                        // On a failed or empty response, kindLists and the picker keep what they
                        // already had.
                        if (!response.isSuccessful() || ObjectUtils.isEmpty(response.body())) {
                            return;
                        }
                        kindLists.clear();
                        // For example, a server list of [A, B] becomes [all kinds, A, B]. Row 0
                        // then gives kindId "0" and row 2 gives B's ID. The server's list object
                        // itself becomes kindLists.
                        if (!ObjectUtils.isEmpty(response.body().getData())) {
                            GoodsKindModel goodsKindModel = new GoodsKindModel();
                            goodsKindModel.setCateId(cateId);
                            goodsKindModel.setId("0");
                            goodsKindModel.setName("全部品种");
                            response.body().getData().add(0, goodsKindModel);
                            kindLists = response.body().getData();
                            // Relies on initData having built kindPickerView before this response
                            // arrives.
                            kindPickerView.setPicker(kindLists);
                        } else {
                            // With no kinds returned, the picker still offers the single all-kinds
                            // entry.
                            GoodsKindModel goodsKindModel = new GoodsKindModel();
                            goodsKindModel.setCateId(cateId);
                            goodsKindModel.setId("0");
                            goodsKindModel.setName("全部品种");
                            kindLists.add(goodsKindModel);
                            kindPickerView.setPicker(kindLists);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<GoodsKindModel>>> response) {
                        // The error is only logged; the picker keeps its previous options.
                        LogUtils.e(response.getException().getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    private void getProductList(boolean refresh) {
        if (refresh) {
            // A refresh or a filter change restarts paging, and the success handler then clears
            // the old items because page is 1.
            page = 1;
        }
        Type type = new TypeToken<LzyResponse<ArrayList<GoodsInfoModel>>>() {
        }.getType();

        // Hawk returns the given empty LoginInfoModel when no login is stored, so loginInfoModel
        // itself is not null here.
        LoginInfoModel loginInfoModel = Hawk.get(ApiConfig.spKey_logion_Info, new LoginInfoModel());
        // Sends the current page, page size, category, kind filter and sort code; all of them are
        // read from fields at call time, so the last picker choice wins.
        OkGo.<LzyResponse<ArrayList<GoodsInfoModel>>>post(ApiConfig.getApi(ApiConfig.productList))//
                .tag(this)//
                .params("token", loginInfoModel.getToken())//
                .params("page", page)//
                .params("limit", limit)//
                .params("cateId", cateId)//
                .params("kindId", kindId)//
                .params("proSort", proSort)//
                .execute(new JsonCallback<LzyResponse<ArrayList<GoodsInfoModel>>>(type) {
                    @Override
                    public void onStart(Request<LzyResponse<ArrayList<GoodsInfoModel>>, ? extends Request> request) {
                        // The dialog opened here is closed in onFinish.
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<GoodsInfoModel>>> response) {
                        // Both gestures are finished with false so whichever spinner is running
                        // stops. page stays unchanged.
                        if (!response.isSuccessful() || ObjectUtils.isEmpty(response.body())) {
                            smartrefresh.finishRefresh(false);
                            smartrefresh.finishLoadMore(false);
                            return;
                        }
                        if (!ObjectUtils.isEmpty(response.body().getData())) {
                            // page is 1 only for the first load or a refresh, which is when the
                            // old items must go.
                            if (page == 1) {
                                goodsInfoModels.clear();
                            }
                            goodsInfoModels.addAll(response.body().getData());
                            // The adapter is handed the same list object again after it was
                            // changed in place.
                            goodsListAdapter.setNewData(goodsInfoModels);
                            if (!ObjectUtils.isEmpty(goodsInfoModels)) {
                                // The content area is made visible once items exist and is not
                                // hidden again here.
                                lyContent.setVisibility(View.VISIBLE);
                            }
                            // For example, with limit 10, a first page of 10 items moves page to
                            // 2; 10 is not below (2 − 1) × 10, so more loading stays allowed. A
                            // second page of 4 moves page to 3; 14 is below 20, so no more data is
                            // signalled.
                            page++;
                            smartrefresh.finishRefresh(true);
                            // 已加载的页数为 page - 1，最后一页不满时没有更多数据
                            if (goodsInfoModels.size() < (page - 1) * limit) {
                                smartrefresh.finishLoadMoreWithNoMoreData();
                            } else {
                                smartrefresh.finishLoadMore(true);
                            }
                        } else {
                            // An empty result on page 1 empties the list. On a later page the
                            // loaded items stay and page does not advance, and further loading is
                            // turned off.
                            if (page == 1) {
                                goodsInfoModels.clear();
                                goodsListAdapter.setNewData(goodsInfoModels);
                            }
                            smartrefresh.finishRefresh(true);
                            smartrefresh.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<GoodsInfoModel>>> response) {
                        // Logs the error and stops both spinners; page is unchanged, so the next
                        // load-more asks for the same page again.
                        LogUtils.e(response.getException().getMessage());
                        smartrefresh.finishRefresh(false);
                        smartrefresh.finishLoadMore(false);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error, so the dialog from onStart is always
                        // closed.
                        dismissDialog();
                    }
                });
    }

    /**
     * 添加购物车
     */
    private void add(int position, String id, int num) {
        // Posts the item ID and quantity with a fixed type of 1, and shows a toast when the server
        // accepts the request.
        Type responseType = new TypeToken<LzyResponse<Object>>() {
        }.getType();
        OkGo.<LzyResponse<Object>>post(ApiConfig.getApi(ApiConfig.add))//
                .tag(this)//
                .params("id", id)//
                .params("num", num)//
                .params("type", 1)//
                .execute(new JsonCallback<LzyResponse<Object>>(responseType) {
                    @Override
                    public void onStart(Request<LzyResponse<Object>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<Object>> response) {
                        // A failed or empty response shows nothing to the user; errors are only
                        // logged.
                        if (!response.isSuccessful() || ObjectUtils.isEmpty(response.body())) {
                            return;
                        }
                        ToastUtils.showShort(getString(R.string.shoppingcart_add_success));
                    }

                    @Override
                    public void onError(Response<LzyResponse<Object>> response) {
                        LogUtils.e(response.getException().getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissDialog();
                    }
                });
    }
}
