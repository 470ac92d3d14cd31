package com.belrimex.teablockchain.view.warehouse;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.adapter.GoodsBailmentAdapter;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseActivity;
import com.belrimex.teablockchain.model.GoodsPriceModel;
import com.belrimex.teablockchain.model.GoodsShelfModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.belrimex.teablockchain.view.main.MainActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Warehouse_Bailment_ShelfActivity extends BaseActivity {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    @Bind(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @Bind(R.id.ly_layout)
    LinearLayout lyLayout;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    GoodsBailmentAdapter goodsBailmentAdapter;
    /**
     * Backing list for the adapter; a non-empty load replaces it with the response list, while an
     * empty load clears whichever list it currently holds.
     */
    ArrayList<GoodsShelfModel> goodsShelfModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering is what lets Event on this instance receive price lists posted on the
        // default bus.
        EventBus.getDefault().register(this);//eventbus初始化
        setContentView(R.layout.activity_goodsbailment);
    }

    @Override
    public void initView() {
        initbar(toplayout);
        setBack(tvBack, R.string.warehouse_goodsself_title, R.color.title_color, R.mipmap.back_h);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //adapter
        goodsBailmentAdapter = new GoodsBailmentAdapter(R.layout.item_bailment_goods, goodsShelfModels);
        // The adapter is built over goodsShelfModels, which already exists because the field is
        // initialized when the activity is constructed.
        recyclerView.setAdapter(goodsBailmentAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        //刷新监听
        smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads the whole list; the request callbacks end the refresh
                // animation as success or failure.
                getStockGoodShelvesList();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void toDo() {
        //请求我的商品列表
        getStockGoodShelvesList();
    }

    @OnClick({R.id.tv_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_submit://选择的商品提交
                // true is passed here while the load path passes false; the submit request itself
                // is sent only when a price list arrives in Event.
                goodsBailmentAdapter.getAllPrice(true);
                break;
        }
    }

    /**
     * 请求寄售上架商品列表
     */
    private void getStockGoodShelvesList() {
        Type type = new TypeToken<LzyResponse<ArrayList<GoodsShelfModel>>>() {
        }.getType();
        // The type token tells JsonCallback how to parse the generic response, and the tag ties
        // the request to this activity so OkGo can address it by tag.
        PostRequest<LzyResponse<ArrayList<GoodsShelfModel>>> req = OkGo.<LzyResponse<ArrayList<GoodsShelfModel>>>post(ApiConfig.getApi(ApiConfig.getStockGoodShelvesList)).tag(this);
        req.params("type", 2);
        req.execute(new JsonCallback<LzyResponse<ArrayList<GoodsShelfModel>>>(type) {
            @Override
            public void onStart(Request<LzyResponse<ArrayList<GoodsShelfModel>>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<ArrayList<GoodsShelfModel>>> response) {
                // An unsuccessful response or a null body leaves the list and footer as they were,
                // yet the price call and finishRefresh(true) below still run.
                if (response.isSuccessful()) {
                    if (!ObjectUtils.isEmpty(response.body())) {
                        if (!ObjectUtils.isEmpty(response.body().getData())) {
                            goodsShelfModels = response.body().getData();
                            goodsBailmentAdapter.setNewData(goodsShelfModels);
                            //有数据就把提交的显示出来
                            lyLayout.setVisibility(View.VISIBLE);
                        } else {
                            // clear mutates the list the adapter already holds before setNewData
                            // resets it, and the footer is hidden so there is no submit button
                            // over an empty list.
                            goodsShelfModels.clear();
                            goodsBailmentAdapter.setNewData(goodsShelfModels);
                            //请求到的数据没有同时让提交的隐藏
                            lyLayout.setVisibility(View.GONE);
                        }
                    }
                }
                // getAllPrice(false) runs after every success callback, whether or not the list
                // changed.
                goodsBailmentAdapter.getAllPrice(false);
                smartrefresh.finishRefresh(true);
            }

            @Override
            public void onError(Response<LzyResponse<ArrayList<GoodsShelfModel>>> response) {
                LogUtils.e(response.getException().getMessage());
                // Marks the refresh as failed; the list stays as it was and the dialog is closed
                // in onFinish.
                smartrefresh.finishRefresh(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows both onSuccess and onError, closing the dialog opened in
                // onStart after either outcome.
                dismissDialog();
            }
        });
    }

    /**
     * 接收选择的商品价格
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ArrayList<GoodsPriceModel> goodsPriceModels) {
        // Delivered on the main thread; a null or empty list sends no request. For example, a list
        // of two GoodsPriceModel objects becomes a two-element JSON array string.
        if (!ObjectUtils.isEmpty(goodsPriceModels)) {
            Gson gson = new Gson();
            String productsArr = gson.toJson(goodsPriceModels);
            submitOrder(productsArr);
        }
    }


    /**
     * 提交当前选中的寄售商品
     */
    private void submitOrder(String productsArr) {
        Type type = new TypeToken<LzyResponse<Object>>() {
        }.getType();
        PostRequest<LzyResponse<Object>> req = OkGo.<LzyResponse<Object>>post(ApiConfig.getApi(ApiConfig.consignSubmit)).tag(this);
        // The whole selection is sent as one form field holding that JSON array.
        req.params("productsArr", productsArr);
        req.execute(new JsonCallback<LzyResponse<Object>>(type) {
            @Override
            public void onStart(Request<LzyResponse<Object>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<Object>> response) {
                if (response.isSuccessful()) {
                    if (!ObjectUtils.isEmpty(response.body())) {
                        // Only a non-empty data payload is treated as success; otherwise the
                        // screen stays open and no message is shown.
                        if (!ObjectUtils.isEmpty(response.body().getData())) {
                            // After the toast, finishToActivity with false closes the activities
                            // above MainActivity but keeps MainActivity, and the consignment list
                            // then opens on top of it.
                            ToastUtils.showShort(getString(R.string.toast_submitok));
                            // 返回到主页面，关闭其上的页面
                            ActivityUtils.finishToActivity(MainActivity.class, false);
                            //跳转到我的寄售列表
                            ActivityUtils.startActivity(Warehouse_MyBailmentListActivity.class);
                        }
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse<Object>> response) {
                // Failures are only logged, and the user stays on this screen.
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
