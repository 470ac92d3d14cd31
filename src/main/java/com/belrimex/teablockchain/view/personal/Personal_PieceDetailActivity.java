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
import com.belrimex.teablockchain.adapter.PieceDetailAdapter;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseActivity;
import com.belrimex.teablockchain.model.CProductCateModel;
import com.belrimex.teablockchain.model.GoodsKindModel;
import com.belrimex.teablockchain.model.OrderBoxListModel;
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
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Description:分片明细
 */
public class Personal_PieceDetailActivity extends BaseActivity {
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
    @Bind(R.id.tv_allkind)
    TextView tvAllkind;
    @Bind(R.id.tv_kind)
    TextView tvKind;
    //PieceDetailAdapter
    private PieceDetailAdapter pieceDetailAdapter;

    /**
     * The one list behind the adapter for both endpoints. It is cleared when a page-1 response
     * arrives and appended to otherwise, and the same instance is passed to setNewData each time.
     */
    ArrayList<OrderBoxListModel> orderBoxListModels = new ArrayList<>();

    OptionsPickerView catePickerView;
    OptionsPickerView kindPickerView;
    /**
     * These lists feed the category and kind pickers. Whenever this class fills them, entry 0 is a
     * placeholder with id "0", so picker position 0 always maps to that id.
     */
    ArrayList<CProductCateModel> productCateModels = new ArrayList<>();
    ArrayList<GoodsKindModel> kindLists = new ArrayList<>();
    /**
     * "0" is both the starting value and the id of each placeholder entry. getPieceDetail sends
     * both ids, and getProductKindList sends cateId.
     */
    private String cateId = "0";
    private String kindId = "0";


    //page、orderNum,(page,orderNum,kindId)
    private int stockPage = 1;
    /**
     * stockPage counts pages for getStockBoxList and page counts pages for getPieceDetail. Each one
     * only goes back to 1 when its method is called with isreset true.
     */
    private int page = 1;
    /**
     * Defaults to 0 when the extra is absent, which selects getPieceDetail.
     */
    private int type;
    /**
     * Remains null if the intent has no "orderNum" extra. It is sent as productId by
     * getStockBoxList and as orderNum by getPieceDetail.
     */
    private String orderNum;
    /**
     * Made visible only while the list holds rows, and hidden after an empty response.
     */
    @Bind(R.id.ly_layout)
    LinearLayout lyLayout;
    /**
     * Hidden for type 1, whose endpoint is sent no category or kind.
     */
    @Bind(R.id.ly_layout_top)
    LinearLayout lyLayoutTop;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_piecedetail);

    }

    @Override
    public void initView() {
        initbar(toplayout);
        setBack(tvBack, getString(R.string.presonal_picedetail_title), R.color.title_color, R.mipmap.back_h);

    }

    @Override
    public void initData() {
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            lyLayoutTop.setVisibility(View.GONE);
        } else {
            lyLayoutTop.setVisibility(View.VISIBLE);
        }
        if (getIntent().hasExtra("orderNum")) {
            orderNum = getIntent().getStringExtra("orderNum");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(ContextCompat.getColor(this, R.color.red_lineother));
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter gets the same list object that the load callbacks later clear and fill.
        pieceDetailAdapter = new PieceDetailAdapter(R.layout.item_piectdetail, orderBoxListModels);
        recyclerView.setAdapter(pieceDetailAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        catePickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {//条件选择器

            // options1 indexes productCateModels as last passed to setPicker. The category text is
            // updated, the kind is reset, and the list reloads from page 1.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                cateId = productCateModels.get(options1).getId();
                tvAllkind.setText(productCateModels.get(options1).getName());
                // kindId goes back to "0" before the reload, so a kind from the previous category
                // is not sent together with the new cateId.
                kindId = "0";
                tvKind.setText("全部品种");
                // Category "0" has no kinds to fetch, so the kind list is rebuilt locally with
                // only the placeholder entry.
                if (ObjectUtils.equals(cateId, "0")) {
                    kindLists.clear();
                    GoodsKindModel allKindsModel = new GoodsKindModel();
                    allKindsModel.setCateId(cateId);
                    allKindsModel.setId("0");
                    allKindsModel.setName("全部品种");
                    kindLists.add(allKindsModel);
                    kindPickerView.setPicker(kindLists);
                } else {
                    // This request runs asynchronously, and the reload below does not wait for it.
                    // kindId is already "0" for that reload.
                    getProductKindList();
                }
                // For type 1 the reload goes through getStockBoxList, which sends neither cateId
                // nor kindId, so the pick changes only the labels.
                if (type == 1) {
                    getStockBoxList(true);

                } else {
                    getPieceDetail(true);
                }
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
        kindPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {//条件选择器

            // options1 indexes kindLists as last passed to setPicker. Only kindId changes, cateId
            // keeps its value, and the list reloads from page 1.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                kindId = kindLists.get(options1).getId();
                tvKind.setText(kindLists.get(options1).getName());
                if (type == 1) {
                    getStockBoxList(true);

                } else {
                    getPieceDetail(true);
                }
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
        // Pull-down passes isreset true and restarts at page 1. Load-more below passes false and
        // continues from the active loader's page counter.
        smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (type == 1) {
                    getStockBoxList(true);

                } else {
                    getPieceDetail(true);
                }
            }
        });
        smartrefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (type == 1) {
                    getStockBoxList(false);

                } else {
                    getPieceDetail(false);
                }
            }
        });
        // A row tap opens Personal_BlcktraceableDetailsActivity with that row's brcode. Rows whose
        // brcode is null or empty ignore the tap.
        pieceDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!ObjectUtils.isEmpty(orderBoxListModels.get(position).getBrcode())) {
                    Intent intent = new Intent(Personal_PieceDetailActivity.this, Personal_BlcktraceableDetailsActivity.class);
                    intent.putExtra("brcode", orderBoxListModels.get(position).getBrcode());
                    startActivity(intent);
                }
            }
        });
        // Only tv_topiece is handled, and it opens Personal_blcktraceableListActivity under the
        // same brcode condition as a row tap. Any other child id falls through the switch.
        pieceDetailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_topiece:
                        if (!ObjectUtils.isEmpty(orderBoxListModels.get(position).getBrcode())) {
                            Intent intent = new Intent(Personal_PieceDetailActivity.this, Personal_blcktraceableListActivity.class);
                            intent.putExtra("brcode", orderBoxListModels.get(position).getBrcode());
                            startActivity(intent);
                        }

                        break;
                }
            }
        });
    }


    /**
     * Left empty because every listener is set at the end of initData.
     */
    @Override
    public void initListener() {

    }

    /**
     * The category list and the first page are requested back to back, and neither waits for the
     * other.
     */
    @Override
    public void toDo() {
        getProductCateList();
        if (type == 1) {
            getStockBoxList(true);

        } else {
            getPieceDetail(true);
        }
    }

    /**
     * Bound to these three ids by the view binder, which wraps each click in a debouncing
     * listener.
     */
    @OnClick({R.id.tv_back, R.id.ly_allkind, R.id.ly_kind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ly_allkind:
                // When categories exist and the picker is not showing, the picker opens as is. In
                // any other case the list is reduced to the single placeholder before showing, so
                // a tap before getProductCateList answers still offers one choice.
                if (!ObjectUtils.isEmpty(productCateModels) && !ObjectUtils.isEmpty(catePickerView) && !catePickerView.isShowing()) {
                    catePickerView.show();
                } else {
                    productCateModels.clear();
                    CProductCateModel moel = new CProductCateModel();
                    moel.setId("0");
                    moel.setName("全部类别");
                    productCateModels.add(moel);
                    catePickerView.setPicker(productCateModels);
                    catePickerView.show();
                }
                break;
            case R.id.ly_kind:
                // Same rule as for categories. The placeholder built here takes the current
                // cateId.
                if (!ObjectUtils.isEmpty(kindLists) && !ObjectUtils.isEmpty(kindPickerView) && !kindPickerView.isShowing()) {
                    kindPickerView.show();
                } else {
                    kindLists.clear();
                    GoodsKindModel allKindsModel = new GoodsKindModel();
                    allKindsModel.setCateId(cateId);
                    allKindsModel.setId("0");
                    allKindsModel.setName("全部品种");
                    kindLists.add(allKindsModel);
                    kindPickerView.setPicker(kindLists);
                    kindPickerView.show();
                }
                break;
        }
    }


    //分层明细列表,(page,productId)//
    private void getStockBoxList(boolean isreset) {
        // isreset true sets the counter to 1, which also makes onSuccess replace the list instead
        // of appending to it. Only page, limit and productId are sent.
        if (isreset) {
            stockPage = 1;
        }
        // Inside this method the local Type hides the int field type. TypeToken keeps the full
        // generic response type for JsonCallback to parse into.
        Type type = new TypeToken<LzyResponse<ArrayList<OrderBoxListModel>>>() {
        }.getType();
        // tag(this) registers the request under this activity, which is the key OkGo's cancelTag
        // looks up.
        OkGo.<LzyResponse<ArrayList<OrderBoxListModel>>>post(ApiConfig.getApi(ApiConfig.getStockBoxList))
                .tag(this)
                .params("page", stockPage)
                .params("limit", limit)
                .params("productId", orderNum)
                .execute(new JsonCallback<LzyResponse<ArrayList<OrderBoxListModel>>>(type) {
                    @Override
                    public void onStart(Request<LzyResponse<ArrayList<OrderBoxListModel>>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<OrderBoxListModel>>> response) {
                        // A response counts only when the HTTP call succeeded and the body is
                        // non-null. Otherwise both animations end as failed, and the list and
                        // stockPage stay as they were.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                            if (!ObjectUtils.isEmpty(response.body().getData())) {
                                // This is checked before stockPage++, so a value of 1 means this
                                // response is the first page, and rows from an earlier filter or
                                // refresh are dropped.
                                if (stockPage == 1) {
                                    orderBoxListModels.clear();
                                }
                                orderBoxListModels.addAll(response.body().getData());
                                pieceDetailAdapter.setNewData(orderBoxListModels);
                                if (!ObjectUtils.isEmpty(orderBoxListModels)) {
                                    lyLayout.setVisibility(View.VISIBLE);
                                } else {
                                    lyLayout.setVisibility(View.GONE);
                                }
                                // The counter moves on only after a non-empty page arrives. A
                                // failed or empty load therefore leaves stockPage where it was, and
                                // the next load-more asks for the same page again.
                                stockPage++;
                                smartrefresh.finishRefresh(true);
                                // stockPage has already been advanced, so (stockPage - 1) * limit is the
                                // number of items that full pages would hold. If limit were 10 and
                                // page 1 returned 7 rows, stockPage is 2 and 7 < 10, so load-more is
                                // switched off. If it returned 10 rows, 10 is not below 10, so
                                // another page may follow.
                                if (orderBoxListModels.size() < (stockPage - 1) * limit) {
                                    smartrefresh.finishLoadMoreWithNoMoreData();
                                } else {
                                    smartrefresh.finishLoadMore(true);
                                }
                            } else {
                                // An empty first page clears the list. An empty later page keeps
                                // the earlier rows but still hides lyLayout. In both cases
                                // load-more is closed with no more data.
                                if (stockPage == 1) {
                                    orderBoxListModels.clear();
                                    pieceDetailAdapter.setNewData(orderBoxListModels);
                                }
                                lyLayout.setVisibility(View.GONE);
                                smartrefresh.finishRefresh(true);
                                smartrefresh.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            smartrefresh.finishRefresh(false);

                            smartrefresh.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<OrderBoxListModel>>> response) {
                        // Logs the exception and ends both animations as failed. stockPage does
                        // not move, so the next load-more asks for the same page.
                        LogUtils.e(response.getException().getMessage());
                        smartrefresh.finishRefresh(false);

                        smartrefresh.finishLoadMore(false);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo calls onFinish after both onSuccess and onError, so the dialog
                        // opened in onStart is closed either way.
                        dismissDialog();
                    }
                });
    }

    //分层明细列表,(page,orderNum,kindId)//
    private void getPieceDetail(boolean isreset) {
        // Same flow as getStockBoxList, but it uses the counter page, calls the orderBoxList
        // endpoint and sends the current cateId and kindId as well.
        if (isreset) {
            page = 1;
        }
        Type type = new TypeToken<LzyResponse<ArrayList<OrderBoxListModel>>>() {
        }.getType();
        OkGo.<LzyResponse<ArrayList<OrderBoxListModel>>>post(ApiConfig.getApi(ApiConfig.orderBoxList))
                .tag(this)
                .params("page", page)
                .params("limit", limit)
                .params("orderNum", orderNum)
                .params("cateId", cateId)
                .params("kindId", kindId)
                .execute(new JsonCallback<LzyResponse<ArrayList<OrderBoxListModel>>>(type) {
                    @Override
                    public void onStart(Request<LzyResponse<ArrayList<OrderBoxListModel>>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<OrderBoxListModel>>> response) {
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                            if (!ObjectUtils.isEmpty(response.body().getData())) {
                                // Checked before page++ below, so only a first-page response
                                // replaces the rows.
                                if (page == 1) {
                                    orderBoxListModels.clear();
                                }
                                orderBoxListModels.addAll(response.body().getData());
                                pieceDetailAdapter.setNewData(orderBoxListModels);
                                if (!ObjectUtils.isEmpty(orderBoxListModels)) {
                                    lyLayout.setVisibility(View.VISIBLE);
                                } else {
                                    lyLayout.setVisibility(View.GONE);
                                }
                                page++;
                                smartrefresh.finishRefresh(true);
                                // If limit were 10 and pages 1 and 2 returned 10 and 4 rows, the
                                // list holds 14 and page is 3. Since 14 < 20, load-more stops.
                                if (orderBoxListModels.size() < (page - 1) * limit) {
                                    smartrefresh.finishLoadMoreWithNoMoreData();
                                } else {
                                    smartrefresh.finishLoadMore(true);
                                }
                            } else {
                                // Matches the empty-data branch of getStockBoxList: the list is
                                // cleared only on page 1, and load-more is closed either way.
                                if (page == 1) {
                                    orderBoxListModels.clear();
                                    pieceDetailAdapter.setNewData(orderBoxListModels);
                                }
                                lyLayout.setVisibility(View.GONE);
                                smartrefresh.finishRefresh(true);
                                smartrefresh.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            smartrefresh.finishRefresh(false);

                            smartrefresh.finishLoadMore(false);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<OrderBoxListModel>>> response) {
                        // page is not advanced on error, so a retried load-more asks for the same
                        // page.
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
     * Fetches the kinds for the current cateId. With data, kindLists becomes the response list
     * with the placeholder at index 0. With empty data it holds only the placeholder. A failed
     * response or null body leaves kindLists and the picker unchanged.
     */
    private void getProductKindList() {
        Type type = new TypeToken<LzyResponse<ArrayList<GoodsKindModel>>>() {
        }.getType();
        OkGo.<LzyResponse<ArrayList<GoodsKindModel>>>post(ApiConfig.getApi(ApiConfig.productKindList))
                .tag(this)
                .params("cateId", cateId)
                .execute(new JsonCallback<LzyResponse<ArrayList<GoodsKindModel>>>(type) {


                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<GoodsKindModel>>> response) {
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                            // Cleared first, so the empty-data branch ends with exactly one entry.
                            kindLists.clear();
                            if (!ObjectUtils.isEmpty(response.body().getData())) {
                                GoodsKindModel allKindsModel = new GoodsKindModel();
                                allKindsModel.setCateId(cateId);
                                allKindsModel.setId("0");
                                allKindsModel.setName("全部品种");
                                // Inserted at index 0, so picker position 0 maps to id "0" before
                                // kindLists is replaced by this list object.
                                response.body().getData().add(0, allKindsModel);
                                kindLists = response.body().getData();
                                kindPickerView.setPicker(kindLists);
                            } else {
                                GoodsKindModel allKindsModel = new GoodsKindModel();
                                allKindsModel.setCateId(cateId);
                                allKindsModel.setId("0");
                                allKindsModel.setName("全部品种");
                                kindLists.add(allKindsModel);
                                kindPickerView.setPicker(kindLists);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<GoodsKindModel>>> response) {
                        LogUtils.e(response.getException().getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    // Empty and does not call super, so this request shows no loading dialog, and
                    // onFinish has none to dismiss.
                    @Override
                    public void onStart(Request<LzyResponse<ArrayList<GoodsKindModel>>, ? extends Request> request) {
                    }
                });
    }

    /**
     * Loads the categories with a fixed "type" of 1, built the same way as getProductKindList, but
     * it does show the loading dialog.
     */
    private void getProductCateList() {
        Type type = new TypeToken<LzyResponse<ArrayList<CProductCateModel>>>() {
        }.getType();
        OkGo.<LzyResponse<ArrayList<CProductCateModel>>>post(ApiConfig.getApi(ApiConfig.productCateList))
                .tag(this)
                .params("type", 1)
                .execute(new JsonCallback<LzyResponse<ArrayList<CProductCateModel>>>(type) {
                    @Override
                    public void onStart(Request<LzyResponse<ArrayList<CProductCateModel>>, ? extends Request> request) {
                        // Shows the dialog without calling super.onStart, unlike the two list
                        // loaders.
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<CProductCateModel>>> response) {
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                            productCateModels.clear();
                            if (!ObjectUtils.isEmpty(response.body().getData())) {
                                CProductCateModel moel = new CProductCateModel();
                                moel.setId("0");
                                moel.setName("全部类别");
                                // The placeholder goes first, so the picker offers the unfiltered
                                // id "0" at position 0. productCateModels then becomes this
                                // response list object.
                                response.body().getData().add(0, moel);
                                productCateModels = response.body().getData();
                                catePickerView.setPicker(productCateModels);
                            } else {
                                CProductCateModel moel = new CProductCateModel();
                                moel.setId("0");
                                moel.setName("全部类别");
                                productCateModels.add(moel);
                                catePickerView.setPicker(productCateModels);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<CProductCateModel>>> response) {
                        // Only logged. productCateModels keeps whatever it held, so a later tap on
                        // ly_allkind may fall back to the placeholder-only list.
                        LogUtils.e(response.getException().getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Closes the dialog from onStart after either success or error.
                        super.onFinish();
                        dismissDialog();
                    }
                });
    }
}
