package com.belrimex.teablockchain.view.warehouse;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.adapter.GoodsshelfAdapter;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseActivity;
import com.belrimex.teablockchain.dialog.NormalDialog;
import com.belrimex.teablockchain.event.EventCode;
import com.belrimex.teablockchain.model.AddressModel;
import com.belrimex.teablockchain.model.GoodsShelfModel;
import com.belrimex.teablockchain.model.SubmitModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.belrimex.teablockchain.utils.FastClick;
import com.belrimex.teablockchain.view.main.MainActivity;
import com.belrimex.teablockchain.view.personal.Personal_AddressListActivity;
import com.belrimex.teablockchain.view.personal.Personal_MyOrderListActivity;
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

public class Warehouse_GoodsShelfActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    @Bind(R.id.right_title)
    TextView rightTitle;
    @Bind(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @Bind(R.id.cb_selectall)
    CheckBox cbSelectall;
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    @Bind(R.id.ly_edit)
    LinearLayout lyEdit;
    @Bind(R.id.ly_noedit)
    LinearLayout lyNoedit;
    @Bind(R.id.ly_layout)
    LinearLayout lyLayout;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.tv_salesubmit)
    TextView tvSalesubmit;
    /**
     * Rebuilt on every allowed submit click; its click listener reads this field to dismiss the
     * dialog it belongs to.
     */
    private NormalDialog normalDialog;

    GoodsshelfAdapter goodsshelfAdapter;
    /**
     * Starts empty and is handed to the adapter in initView, then replaced by each non-empty
     * response list; the empty-response path clears whichever list it holds at that time.
     */
    ArrayList<GoodsShelfModel>  goodsShelfModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsshelflist);
        // Registers for the Boolean events handled by Event below; registration has to come before
        // any post for the checkbox to follow the adapter's selection.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        initbar(toplayout);
        setBack(tvBack,R.string.warehouse_goodsself_title, R.color.title_color, R.mipmap.back_h);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares goodsShelfModels until the first non-empty response swaps in a new
        // list through setNewData.
        goodsshelfAdapter = new GoodsshelfAdapter(R.layout.item_goodsself,goodsShelfModels);
        recyclerView.setAdapter(goodsshelfAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        goodsshelfAdapter.setOnItemChildClickListener(this);
        goodsshelfAdapter.setOnItemClickListener(this);

        // Pull-to-refresh reloads from the server; the refresh header is closed by the request's
        // success or error callback, not here.
        smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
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
        getStockGoodShelvesList();
    }

    @OnClick({R.id.tv_back, R.id.right_title, R.id.tv_delete, R.id.tv_submit,R.id.tv_salesubmit,R.id.cb_selectall})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_selectall:
                // By the time a CheckBox's click listener runs, the box has already toggled, so
                // isChecked is the new state: tapping an unchecked box selects every item, and
                // tapping a checked one clears all.
                if (cbSelectall.isChecked()){
                    goodsshelfAdapter.setSelectAll(true);
                }else {
                    goodsshelfAdapter.setSelectAll(false);
                }
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.right_title:
                // Leaving edit mode: the title returns to the edit label, item-child clicks are
                // re-attached and editing is switched off (setEdit receives false since isEdit is
                // true here), showing the submit bar.
                if (goodsshelfAdapter.isEdit()) {
                    setRight(rightTitle, R.string.warehouse_goodsself_edit, R.color.red_colorone);
                    goodsshelfAdapter.setOnItemChildClickListener(this);
                    goodsshelfAdapter.setEdit(!goodsshelfAdapter.isEdit());
                    lyEdit.setVisibility(View.GONE);
                    lyNoedit.setVisibility(View.VISIBLE);
                } else {
                    // Entering edit mode: the title shows the confirm label, item-child clicks are
                    // detached and setEdit receives true, showing the select-all and delete bar.
                    setRight(rightTitle, R.string.warehouse_goodsself_ok, R.color.red_colorone);
                    goodsshelfAdapter.setOnItemChildClickListener(null);
                    goodsshelfAdapter.setEdit(!goodsshelfAdapter.isEdit());
                    lyEdit.setVisibility(View.VISIBLE);
                    lyNoedit.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_delete:
                // The adapter's current selection is sent as one JSON array string, and the list
                // is reloaded only after the server reports success.
                String selectList = new Gson().toJson(goodsshelfAdapter.getSelectedList());
                del(selectList);
                break;
            case R.id.tv_submit:
                // The confirm dialog is only built when FastClick.isClickAllowed() returns true.
                if (FastClick.isClickAllowed()) {
                    normalDialog = new NormalDialog(this);
                    normalDialog.setContantText("确认提货吗？");
                    normalDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            normalDialog.dismiss();
                            // The address list opens in selection mode with request code 1, which
                            // onActivityResult checks before submitting the order.
                            Intent intent=new Intent(Warehouse_GoodsShelfActivity.this, Personal_AddressListActivity.class);
                            intent.putExtra("isConfirmOrder",true);
                            intent.putExtra("isSelect",true);
                            startActivityForResult(intent,1);
                        }
                    });
                    normalDialog.show();
                }
                break;
            case R.id.tv_salesubmit:
                // Sale submit only shows a waiting toast, throttled by the same FastClick check as
                // submit.
                if (FastClick.isClickAllowed()) {
                    ToastUtils.showShort(getString(R.string.toast_waiting));
                }
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Outside edit mode a row tap does nothing here; inside it, the tapped position is passed
        // to the adapter's single-item selection.
        if (goodsshelfAdapter.isEdit()){
            goodsshelfAdapter.setSelectOne(position);
        }
    }

    /**
     * Any Boolean posted on the default bus lands here on the main thread and is mirrored into the
     * select-all box; setChecked does not fire the click listener, so this never calls
     * setSelectAll back into the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(Boolean allSelected) {
        if (allSelected){
            cbSelectall.setChecked(true);
        }else {
            cbSelectall.setChecked(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts an EventCode with value 10 as the screen is destroyed, for whichever subscribers
        // listen for it.
        EventBus.getDefault().post(new EventCode(10));
    }

    //获取商品库存数据
    private void getStockGoodShelvesList() {
        Type type = new TypeToken<LzyResponse<ArrayList<GoodsShelfModel>>>() {}.getType();
        // The request is tagged with the activity, which is OkGo's key for cancelling pending
        // requests by tag; type 2 is the same constant that del sends.
        PostRequest<LzyResponse<ArrayList<GoodsShelfModel>>> request = OkGo.<LzyResponse<ArrayList<GoodsShelfModel>>>post(ApiConfig.getApi(ApiConfig.getStockGoodShelvesList)).tag(this);
        request.params("type",2);
        request.execute(new JsonCallback<LzyResponse<ArrayList<GoodsShelfModel>>>(type) {
            @Override
            public void onStart(Request<LzyResponse<ArrayList<GoodsShelfModel>>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }
            @Override
            public void onSuccess(Response<LzyResponse<ArrayList<GoodsShelfModel>>> response) {
                if (response.isSuccessful()) {
                    // Data is applied only when the HTTP call succeeded and the body is non-empty;
                    // otherwise the list and buttons keep their previous state.
                    if (!ObjectUtils.isEmpty(response.body())) {
                        if (!ObjectUtils.isEmpty(response.body().getData())) {
                            // A non-empty list replaces the field and the adapter data and forces
                            // non-edit mode, so a refresh made while editing leaves edit mode and
                            // shows the submit bar again.
                            goodsShelfModels = response.body().getData();
                            goodsshelfAdapter.setNewData(goodsShelfModels);
                            lyLayout.setVisibility(View.VISIBLE);
                            setRight(rightTitle, R.string.warehouse_goodsself_edit, R.color.red_colorone);
                            goodsshelfAdapter.setOnItemChildClickListener(Warehouse_GoodsShelfActivity.this);
                            goodsshelfAdapter.setEdit(false);
                            lyEdit.setVisibility(View.GONE);
                            lyNoedit.setVisibility(View.VISIBLE);
                        }else {
                            // Empty data: the right title is set with resource id 0, the held list
                            // is emptied in place, and lyLayout, which holds both bars, is hidden.
                            setRight(rightTitle, 0, R.color.red_colorone);
                            goodsShelfModels.clear();
                            goodsshelfAdapter.setNewData(goodsShelfModels);
                            lyLayout.setVisibility(View.GONE);
                        }
                    }
                }
                // Reached after every success callback, even for an empty body, so on this path
                // the pull-to-refresh header closes as successful.
                smartrefresh.finishRefresh(true);
            }

            @Override
            public void onError(Response<LzyResponse<ArrayList<GoodsShelfModel>>> response) {
                LogUtils.e(response.getException().getMessage());
                // On error the list is left as it was and the header closes as failed, while
                // onFinish still dismisses the progress dialog.
                smartrefresh.finishRefresh(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // showDialog in onStart and dismissDialog in onFinish pair up for each request,
                // whichever of success or error ran.
                dismissDialog();
            }
        });
    }

    //删除
    private void del(String selectedList) {
        Type type = new TypeToken<LzyResponse<Object>>() {
        }.getType();
        PostRequest<LzyResponse<Object>> request = OkGo.<LzyResponse<Object>>post(ApiConfig.getApi(ApiConfig.del)).tag(this);
        // productsArr carries the Gson JSON string built in onViewClicked.
        request.params("productsArr", selectedList);
        request.params("type", 2);
        request.execute(new JsonCallback<LzyResponse<Object>>(type) {
            @Override
            public void onStart(Request<LzyResponse<Object>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<Object>> response) {
                if (response.isSuccessful()) {
                    if (!ObjectUtils.isEmpty(response.body())) {
                        // Success with a non-empty body triggers a full reload, which also resets
                        // edit mode; an error leaves the list untouched.
                        getStockGoodShelvesList();
                    }
                }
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

    /**
     * Holds the address chosen in the last accepted picker result; only its id is sent to the
     * server.
     */
    AddressModel addressModel;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 that carries an address extra submits the
        // order; a cancelled picker leaves the shelf as it is.
        if (resultCode == RESULT_OK && requestCode == 1){
            if (data.hasExtra("address")){
                addressModel = (AddressModel) data.getSerializableExtra("address");
                submitOrder(addressModel.getId());
            }
        }
    }

    //提交订单
    private void submitOrder(String addressId) {
        Type type = new TypeToken<LzyResponse<SubmitModel>>() {
        }.getType();
        PostRequest<LzyResponse<SubmitModel>> request = OkGo.<LzyResponse<SubmitModel>>post(ApiConfig.getApi(ApiConfig.orderStockPick)).tag(this);
        // Only the address id is posted; the pickup request carries no item list from this screen.
        request.params("addressId", addressId);
        request.execute(new JsonCallback<LzyResponse<SubmitModel>>(type) {
            @Override
            public void onStart(Request<LzyResponse<SubmitModel>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<SubmitModel>> response) {
                if (response.isSuccessful()) {
                    if (!ObjectUtils.isEmpty(response.body())&& !ObjectUtils.isEmpty(response.body().getData())) {
                        // With non-empty data, the activities above MainActivity are finished
                        // while MainActivity itself stays, since the false flag excludes it; then
                        // a pickup toast is shown and the order list is opened.
                        ActivityUtils.finishToActivity(MainActivity.class,false);
                        ToastUtils.showShort(getString(R.string.toast_pickup));
                        startActivity(new Intent(Warehouse_GoodsShelfActivity.this,Personal_MyOrderListActivity.class));
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse<SubmitModel>> response) {
                // A failed submit is only logged, and the user stays on the shelf screen with the
                // dialog dismissed in onFinish.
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
