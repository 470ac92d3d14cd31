package com.belrimex.teablockchain.view.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.adapter.GoodsListAdapter;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseActivity;
import com.belrimex.teablockchain.event.EventCode;
import com.belrimex.teablockchain.model.CProductCateModel;
import com.belrimex.teablockchain.model.GoodsInfoModel;
import com.belrimex.teablockchain.model.GoodsKindModel;
import com.belrimex.teablockchain.model.PickerModel;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收藏
 */
public class Personal_CollectionActivity extends BaseActivity {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    @Bind(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @Bind(R.id.ly_allkind)
    LinearLayout lyAllKind;
    @Bind(R.id.ly_kind)
    LinearLayout lyKind;
    @Bind(R.id.ly_year)
    LinearLayout lyYear;
    @Bind(R.id.ly_price)
    LinearLayout lyPrice;
    @Bind(R.id.tv_allkind)
    TextView tvAllkind;
    @Bind(R.id.tv_kind)
    TextView tvKind;

    /*
    商品
     */
    private GoodsListAdapter goodsListAdapter;
    /**
     * Backing list shared with goodsListAdapter; responses are appended to or cleared from this
     * same instance, and item clicks index into it by position.
     */
    ArrayList<GoodsInfoModel> goodsInfoModels = new ArrayList<>();

    /*
    分类筛选参数
     */
    private String cateId = "0";
    private String kindId = "0";
    /**
     * The year picker (ids 0/1) and the price picker (ids 2/3) both write here, so the latest
     * choice in either one replaces the other.
     */
    private int proSort = 0;//0降序/1升序/2价格降序/3价格升序

    //分类
    OptionsPickerView catePickerView;
    /**
     * Replaced by the server's list, with the all entry put in front, when the category request
     * succeeds; positions match catePickerView's wheel.
     */
    ArrayList<CProductCateModel> productCateModels = new ArrayList<>();

    //品种
    OptionsPickerView kindPickerView;
    /**
     * Holds kinds for the current cateId only; it shrinks to the single all entry when the
     * category becomes 0.
     */
    ArrayList<GoodsKindModel> kindLists = new ArrayList<>();

    //年份
    OptionsPickerView yearPickerView;
    /**
     * Fixed two-entry option lists filled in initData; each PickerModel's id is the proSort value
     * sent to the server.
     */
    ArrayList<PickerModel> yearLists = new ArrayList<>();

    //价格
    OptionsPickerView preicePickerView;
    ArrayList<PickerModel> preiceLists = new ArrayList<>();

    //当前页
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        // Registered so that Event can reload the list when an EventCode of 3 is posted.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        initbar(toplayout);
        setBack(tvBack, getString(R.string.presonal_collection_title), R.color.title_color, R.mipmap.back_h);
    }

    @Override
    public void initData() {
        // The adapter wraps goodsInfoModels itself, so later setNewData calls hand the same list
        // back to it.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        goodsListAdapter = new GoodsListAdapter(R.layout.item_goods, goodsInfoModels);
        recyclerView.setAdapter(goodsListAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        //分类
        catePickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes productCateModels directly, so the picker must have been given
                // this exact list via setPicker.
                cateId = productCateModels.get(options1).getId();
                tvAllkind.setText(productCateModels.get(options1).getName());
                // A new category invalidates the chosen kind, so the kind resets to all before the
                // kind list is rebuilt.
                kindId = "0";
                tvKind.setText("全部品种");
                // Category 0 has no kinds to fetch, so the kind list becomes just the all entry;
                // any other category calls getProductKindList, which replaces kindLists when its
                // response arrives.
                if (ObjectUtils.equals(cateId, "0")) {
                    kindLists.clear();

                    GoodsKindModel info = new GoodsKindModel();
                    info.setCateId(cateId);
                    info.setId("0");
                    info.setName("全部品种");
                    kindLists.add(info);
                    kindPickerView.setPicker(kindLists);
                } else {
                    getProductKindList();
                }

                // The goods reload starts at once with kindId 0 and does not wait for the kind
                // request to finish.
                getProductCollectList(true);
            }
        })
                .setSubmitText(getString(R.string.sure))//确定按钮文字
                .setCancelText(getString(R.string.chancel))//取消按钮文字
                .setTitleText(getString(R.string.cate))//标题
                .setSubCalSize(16)//确定和取消文字大小
                .setTitleSize(18)//标题文字大小
                .setTitleColor(ContextCompat.getColor(this, R.color.title_color))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(this, R.color.red_colorone))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(this, R.color.red_colortwo))//取消按钮文字颜色
                .setTitleBgColor(ContextCompat.getColor(this, R.color.bar_grey))//标题背景颜色
                .setBgColor(ContextCompat.getColor(this, R.color.default_white))//滚轮背景颜色
                .build();

        //品种
        kindPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes kindLists, which is the list most recently passed to
                // kindPickerView.
                kindId = kindLists.get(options1).getId();
                tvKind.setText(kindLists.get(options1).getName());

                getProductCollectList(true);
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
                .setTitleBgColor(ContextCompat.getColor(this, R.color.bar_grey))//标题背景颜色
                .setBgColor(ContextCompat.getColor(this, R.color.default_white))//滚轮背景颜色
                .build();

        //年份
        yearPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The year options carry ids 0 and 1, and choosing one overwrites any price sort.
                proSort = yearLists.get(options1).getId();

                getProductCollectList(true);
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
                .setTitleBgColor(ContextCompat.getColor(this, R.color.bar_grey))//标题背景颜色
                .setBgColor(ContextCompat.getColor(this, R.color.default_white))//滚轮背景颜色
                .build();
        // Entries are added after the picker is built and then handed to it; the second argument
        // becomes proSort when the entry is picked.
        yearLists.add(new PickerModel(getString(R.string.yeardown), 0));
        yearLists.add(new PickerModel(getString(R.string.yearup), 1));
        yearPickerView.setPicker(yearLists);

        //价格
        preicePickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The price options carry ids 2 and 3, and choosing one overwrites any year sort.
                proSort = preiceLists.get(options1).getId();

                getProductCollectList(true);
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
                .setTitleBgColor(ContextCompat.getColor(this, R.color.bar_grey))//标题背景颜色
                .setBgColor(ContextCompat.getColor(this, R.color.default_white))//滚轮背景颜色
                .build();

        preiceLists.add(new PickerModel(getString(R.string.pricedown), 2));
        preiceLists.add(new PickerModel(getString(R.string.priceup), 3));
        preicePickerView.setPicker(preiceLists);

        //商品点击
        goodsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Skips an empty entry at the tapped position; the item is passed to the detail
                // screen under the key goodsInfo, which requires GoodsInfoModel to be Serializable
                // or Parcelable for this putExtra overload.
                if (!ObjectUtils.isEmpty(goodsInfoModels.get(position))) {
                    Intent intent = new Intent(Personal_CollectionActivity.this, Crh_GoodsDetailActivity.class);
                    intent.putExtra("goodsInfo", goodsInfoModels.get(position));
                    startActivity(intent);
                }
            }
        });

        //刷新
        smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts from page 1 with the current filters; load-more passes
                // false, so it requests the page number left by the last successful load.
                getProductCollectList(true);
            }
        });
        //加载更多
        smartrefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getProductCollectList(false);
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void toDo() {
        // Starts the category fetch and the first page fetch side by side; the category result
        // only feeds catePickerView.
        getProductCateList();
        getProductCollectList(true);
    }

    @OnClick({R.id.tv_back, R.id.ly_allkind, R.id.ly_kind, R.id.ly_year, R.id.ly_price})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            //分类
            case R.id.ly_allkind:
                // Shows the picker when categories are loaded and it isn't already open;
                // otherwise, for example before the category request has returned, the list is
                // reset to the single all entry and that is shown.
                if (!ObjectUtils.isEmpty(productCateModels) && !ObjectUtils.isEmpty(catePickerView) && !catePickerView.isShowing()) {
                    catePickerView.show();
                } else {
                    productCateModels.clear();
                    CProductCateModel info = new CProductCateModel();
                    info.setId("0");
                    info.setName("全部类别");
                    productCateModels.add(info);
                    catePickerView.setPicker(productCateModels);
                    catePickerView.show();
                }
                break;
            //品种
            case R.id.ly_kind:
                // Same pattern for kinds: the picker is shown with the loaded kinds, or otherwise
                // with a single all entry for the current cateId.
                if (!ObjectUtils.isEmpty(kindLists) && !ObjectUtils.isEmpty(kindPickerView) && !kindPickerView.isShowing()) {
                    kindPickerView.show();
                } else {
                    kindLists.clear();

                    GoodsKindModel info = new GoodsKindModel();
                    info.setCateId(cateId);
                    info.setId("0");
                    info.setName("全部品种");
                    kindLists.add(info);
                    kindPickerView.setPicker(kindLists);
                    kindPickerView.show();
                }
                break;
            //年份
            case R.id.ly_year:
                // The year and price lists are filled in initData, so these checks mainly stop the
                // picker from being opened twice.
                if (!ObjectUtils.isEmpty(yearLists) && !ObjectUtils.isEmpty(yearPickerView) && !yearPickerView.isShowing()) {
                    yearPickerView.show();
                }
                break;
            //价格
            case R.id.ly_price:
                if (!ObjectUtils.isEmpty(preiceLists) && !ObjectUtils.isEmpty(preicePickerView) && !preicePickerView.isShowing()) {
                    preicePickerView.show();
                }
                break;
        }
    }

    /**
     * 获取分类品种
     */
    private void getProductKindList() {
        // The TypeToken captures the full generic type so that JsonCallback can parse the body
        // into an LzyResponse holding a list of kinds.
        Type type = new TypeToken<LzyResponse<ArrayList<GoodsKindModel>>>() {
        }.getType();

        // Tagged with this activity so requests can be found or cancelled by tag; the kinds
        // returned depend on the cateId sent.
        OkGo.<LzyResponse<ArrayList<GoodsKindModel>>>post(ApiConfig.getApi(ApiConfig.productKindList))
                .tag(this)
                .params("cateId", cateId)
                .execute(new JsonCallback<LzyResponse<ArrayList<GoodsKindModel>>>(type) {

                    // Left empty, so the kind request shows no progress dialog.
                    @Override
                    public void onStart(Request<LzyResponse<ArrayList<GoodsKindModel>>, ? extends Request> request) {
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<GoodsKindModel>>> response) {
                        if (response.isSuccessful()) {
                            if (!ObjectUtils.isEmpty(response.body())) {
                                // Old kinds are cleared only once a body arrives; a failed request
                                // keeps the previous list.
                                kindLists.clear();
                                if (!ObjectUtils.isEmpty(response.body().getData())) {

                                    // The all entry goes in at index 0 of the server's list, and
                                    // kindLists then refers to that list; server kinds [A, B]
                                    // become [all, A, B], so picking index 2 selects B.
                                    GoodsKindModel info = new GoodsKindModel();
                                    info.setCateId(cateId);
                                    info.setId("0");
                                    info.setName("全部品种");
                                    response.body().getData().add(0, info);

                                    kindLists = response.body().getData();
                                    kindPickerView.setPicker(kindLists);
                                } else {
                                    // An empty data list still leaves the all entry, so the picker
                                    // always has an option after a reply with a body.
                                    GoodsKindModel info = new GoodsKindModel();
                                    info.setCateId(cateId);
                                    info.setId("0");
                                    info.setName("全部品种");
                                    kindLists.add(info);
                                    kindPickerView.setPicker(kindLists);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<GoodsKindModel>>> response) {
                        // Errors are only logged; kindLists and the picker keep their previous
                        // contents.
                        LogUtils.e(response.getException().getMessage());
                    }
                });
    }

    /**
     * 获取商品列表
     *
     * @param isrefresh 是否从第一页重新加载
     */
    private void getProductCollectList(boolean isrefresh) {
        // A refresh starts again at page 1; load-more reuses page, which onSuccess moved past the
        // last page received.
        if (isrefresh) {
            page = 1;
        }
        Type type = new TypeToken<LzyResponse<ArrayList<GoodsInfoModel>>>() {
        }.getType();

        // Sends the page number, the page size limit and the three filters.
        OkGo.<LzyResponse<ArrayList<GoodsInfoModel>>>post(ApiConfig.getApi(ApiConfig.getProductCollectList))
                .tag(this)
                .params("page", page)
                .params("limit", limit)
                .params("cateId", cateId)
                .params("kindId", kindId)
                .params("proSort", proSort)
                .execute(new JsonCallback<LzyResponse<ArrayList<GoodsInfoModel>>>(type) {

                    @Override
                    public void onStart(Request<LzyResponse<ArrayList<GoodsInfoModel>>, ? extends Request> request) {
                        super.onStart(request);
                        // The progress dialog spans the whole request and is closed in onFinish.
                        showDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<GoodsInfoModel>>> response) {
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                            if (!ObjectUtils.isEmpty(response.body().getData())) {
                                // Page 1 replaces the list, and later pages are added to its end.
                                if (page == 1) {
                                    goodsInfoModels.clear();
                                }
                                goodsInfoModels.addAll(response.body().getData());
                                // setNewData gets the same list instance the adapter was built
                                // with, so it redraws with all items gathered so far.
                                goodsListAdapter.setNewData(goodsInfoModels);
                                //刷新加载
                                page++;
                                // After page++, page - 1 pages have loaded. With limit 10, a first
                                // page of 7 items gives 7 < 10, so load-more is turned off, while
                                // 10 items gives 10 < 10, which is false, so it stays on. Pages of
                                // 10 then 4 give 14 < 20, which also ends loading.
                                smartrefresh.finishRefresh(true);
                                //已加载页数为 page - 1，不足整页即无更多数据
                                if (goodsInfoModels.size() < (page - 1) * limit) {
                                    smartrefresh.finishLoadMoreWithNoMoreData();
                                } else {
                                    smartrefresh.finishLoadMore(true);
                                }
                            } else {
                                // Empty data on page 1 clears the list so results from old filters
                                // disappear; on a later page the list is kept and page is not
                                // advanced; either way no more data is reported.
                                if (page == 1) {
                                    goodsInfoModels.clear();
                                    goodsListAdapter.setNewData(goodsInfoModels);
                                }
                                smartrefresh.finishRefresh(true);
                                smartrefresh.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // A failed response, or one without a body, ends both indicators as
                            // failed and leaves the list and page unchanged.
                            smartrefresh.finishRefresh(false);
                            smartrefresh.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<GoodsInfoModel>>> response) {
                        // Network or parse errors are logged and both indicators are stopped as
                        // failed.
                        LogUtils.e(response.getException().getMessage());
                        smartrefresh.finishRefresh(false);
                        smartrefresh.finishLoadMore(false);
                    }
                });
    }

    /**
     * 获取分类
     */
    private void getProductCateList() {
        // The TypeToken captures the full generic type so the body is parsed into a list of
        // categories.
        Type type = new TypeToken<LzyResponse<ArrayList<CProductCateModel>>>() {
        }.getType();

        OkGo.<LzyResponse<ArrayList<CProductCateModel>>>post(ApiConfig.getApi(ApiConfig.productCateList))
                .tag(this)
                .params("type", 1)
                .execute(new JsonCallback<LzyResponse<ArrayList<CProductCateModel>>>(type) {

                    @Override
                    public void onStart(Request<LzyResponse<ArrayList<CProductCateModel>>, ? extends Request> request) {
                        // Shows the progress dialog, which onFinish closes.
                        showDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<CProductCateModel>>> response) {
                        if (response.isSuccessful()) {
                            if (!ObjectUtils.isEmpty(response.body())) {
                                // The old categories are cleared only when a body arrives, so a
                                // failed request keeps the previous list.
                                productCateModels.clear();
                                if (!ObjectUtils.isEmpty(response.body().getData())) {
                                    CProductCateModel info = new CProductCateModel();
                                    info.setId("0");
                                    info.setName("全部类别");
                                    response.body().getData().add(0, info);
                                    // productCateModels now refers to the server's list with the
                                    // all entry at index 0, so a picked index points to the same
                                    // position here.
                                    productCateModels = response.body().getData();
                                    catePickerView.setPicker(productCateModels);
                                } else {
                                    // An empty data list leaves only the all entry for the
                                    // category picker.
                                    CProductCateModel info = new CProductCateModel();
                                    info.setId("0");
                                    info.setName("全部类别");
                                    productCateModels.add(info);
                                    catePickerView.setPicker(productCateModels);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<CProductCateModel>>> response) {
                        // Errors are only logged; if productCateModels is still empty, ly_allkind
                        // falls back to the single all entry.
                        LogUtils.e(response.getException().getMessage());
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventCode code) {
        // Only code 3 is handled: it reloads the list from page 1 with the current filters; other
        // codes are ignored.
        if (!ObjectUtils.isEmpty(code)) {
            switch (code.getCode()) {
                case 3:
                    //刷新收藏
                    getProductCollectList(true);
                    break;
            }
        }
    }
}
