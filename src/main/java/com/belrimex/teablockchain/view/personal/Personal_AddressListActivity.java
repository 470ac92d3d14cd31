/*
 * Shows the user's shipping addresses in a paged list and lets the user add, edit, delete or mark
 * one as default, each through a POST sent with OkGo. getAddressList fills the shared
 * addressModels list that the adapter displays. Pull-to-refresh restarts at page 1, and load-more
 * asks for the next page. A delete removes the row locally once the server returns data, while
 * setting a default, or any RESULT_OK from the add/edit screen, reloads from page 1. Intent extras
 * pick the mode: isSelect makes a row tap hand that address back to the caller, and isConfirmOrder
 * swaps the header's add link for the tvAddress button.
 */
package com.belrimex.teablockchain.view.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.adapter.AddressListAdapter;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseActivity;
import com.belrimex.teablockchain.dialog.AddressDeleteDialog;
import com.belrimex.teablockchain.model.AddressModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.belrimex.teablockchain.utils.FastClick;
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

/**
 * 收货地址列表
 */
public class Personal_AddressListActivity extends BaseActivity {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    @Bind(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @Bind(R.id.right_title)
    TextView rightTitle;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    private AddressListAdapter addressListAdapter;
    /**
     * The adapter is given this same list object, so the positions passed to the click listeners
     * index straight into it, and every change here must be followed by a notify or setNewData.
     */
    ArrayList<AddressModel> addressModels = new ArrayList<>();
    /**
     * The next page to request, counted from 1. A refresh resets it, and it advances only after a
     * response that carries data.
     */
    private int page = 1;
    /**
     * Both are read from the launching intent, isConfirmOrder in initView and isSelect in
     * initData, and both are false when the extra is absent.
     */
    private boolean isSelect, isConfirmOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personaladddresslist);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        initbar(toplayout);
        setBack(tvBack, getString(R.string.presonal_addresslist_title), R.color.title_color, R.mipmap.back_h);
        isConfirmOrder = getIntent().getBooleanExtra("isConfirmOrder", false);
        // In the order-confirmation mode the tvAddress button is shown and the header's right
        // title is left unset. Otherwise the right title offers adding and the button is hidden.
        if (isConfirmOrder) {
            tvAddress.setVisibility(View.VISIBLE);
        } else {
            setRight(rightTitle, R.string.presonal_addresslist_addaddress, R.color.red_colorone);
            tvAddress.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        isSelect = getIntent().getBooleanExtra("isSelect", false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        addressListAdapter = new AddressListAdapter(R.layout.item_addresslist, addressModels);
        recyclerView.setAdapter(addressListAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        addressListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Outside select mode a row tap does nothing. In select mode the tapped
                // AddressModel goes back as the "address" extra with RESULT_OK, and the screen
                // closes.
                if (isSelect) {
                    Intent intent = new Intent();
                    intent.putExtra("address", addressModels.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        addressListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_edit:
                        // The editor opens only when FastClick.isClickAllowed returns true. The
                        // "item" extra carries the address to edit, and a RESULT_OK return reloads
                        // the list in onActivityResult.
                        if (FastClick.isClickAllowed()) {
                            Intent intent = new Intent(Personal_AddressListActivity.this, Personal_AddAddressActivity.class);
                            intent.putExtra("item", addressModels.get(position));
                            startActivityForResult(intent, 0);
                        }
                        break;
                    case R.id.tv_delete:
                        // Delete first asks for confirmation, and the position and id captured
                        // here are used once the dialog is confirmed.
                        showPopView(position, addressModels.get(position).getId());
                        break;
                    case R.id.tv_default:
                        // No confirmation is asked. The list reloads once the server answers with
                        // data.
                        setDefault(addressModels.get(position).getId());
                        break;
                    default:
                        break;
                }

            }
        });
        // Refresh restarts paging at page 1, while load-more keeps the current page counter and
        // appends.
        smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getAddressList(true);
            }
        });
        smartrefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                getAddressList(false);
            }
        });
    }

    @Override
    public void toDo() {
        // Loads the first page, replacing whatever rows are held.
        getAddressList(true);
    }


    @OnClick({R.id.tv_back, R.id.right_title, R.id.tv_address})
    public void onViewClicked(View view) {
        // Back closes the screen. The right title and tv_address both open the add screen with
        // request code 0 and no "item" extra.
        switch (view.getId()) {
            case R.id.right_title:
                if (FastClick.isClickAllowed()) {
                    Intent intent = new Intent(this, Personal_AddAddressActivity.class);
                    startActivityForResult(intent, 0);
                }
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_address:
                if (FastClick.isClickAllowed()) {
                    Intent intent = new Intent(this, Personal_AddAddressActivity.class);
                    startActivityForResult(intent, 0);
                }
                break;
        }
    }

    /**
     * Posts page and limit to the list endpoint. The response either replaces the rows (page 1) or
     * extends them, and then ends the refresh and load-more indicators. tag(this) labels the
     * request with this activity.
     */
    private void getAddressList(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        // A TypeToken subclass keeps the full generic type, which erasure would otherwise lose, so
        // JsonCallback can parse the nested list.
        Type types = new TypeToken<LzyResponse<ArrayList<AddressModel>>>() {
        }.getType();
        OkGo.<LzyResponse<ArrayList<AddressModel>>>post(ApiConfig.getApi(ApiConfig.userAddrList))
                .tag(this)
                .params("page", page)
                .params("limit", limit)
                .execute(new JsonCallback<LzyResponse<ArrayList<AddressModel>>>(types) {
            @Override
            public void onStart(Request<LzyResponse<ArrayList<AddressModel>>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<ArrayList<AddressModel>>> response) {
                // An unsuccessful response, or one with no body, ends both indicators as failed
                // and leaves the list and page unchanged.
                if (response.isSuccessful()) {
                    if (ObjectUtils.isEmpty(response.body())) {
                        smartrefresh.finishRefresh(false);
                        smartrefresh.finishLoadMore(false);
                        return;
                    }
                    if (!ObjectUtils.isEmpty(response.body().getData())) {
                        if (page == 1) {
                            // Clearing only on page 1 makes a refresh replace the rows rather than
                            // append to them.
                            addressModels.clear();
                        }
                        addressModels.addAll(response.body().getData());
                        addressListAdapter.setNewData(addressModels);
                        // Example with limit 10: page 1 returns 10 rows, page becomes 2, and 10 <
                        // 10 is false, so more can load. Page 2 then returns 3 rows, the size
                        // becomes 13 and page becomes 3, and 13 < 20 stops further loading.
                        page = page + 1;
                        smartrefresh.finishRefresh(true);
                        // fewer items than the pages loaded so far can hold: nothing left to load
                        if (addressModels.size() < (page - 1) * limit) {
                            smartrefresh.finishLoadMoreWithNoMoreData();
                        } else {
                            smartrefresh.finishLoadMore(true);
                        }
                    } else {
                        // Empty data on page 1 clears the shown rows, for example after the last
                        // address is deleted on the server. On a later page it only signals the
                        // end. In both cases page is not advanced.
                        if (page == 1) {
                            addressModels.clear();
                            addressListAdapter.setNewData(addressModels);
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
            public void onError(Response<LzyResponse<ArrayList<AddressModel>>> response) {
                // Errors are only logged. Both indicators are still finished so the spinner does
                // not hang.
                LogUtils.e(response.getException().getMessage());
                smartrefresh.finishRefresh(false);
                smartrefresh.finishLoadMore(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // OkGo calls onFinish after success or error, so this always balances the
                // showDialog from onStart.
                dismissDialog();
            }
        });
    }

    /**
     * Sends the address id for deletion. The list is not reloaded: on a response with data, the
     * row at the captured position is removed locally.
     */
    private void deleteAddress(final int position, String addressId) {
        Type type = new TypeToken<LzyResponse<Object>>() {
        }.getType();
        OkGo.<LzyResponse<Object>>post(ApiConfig.getApi(ApiConfig.userAddrDel)).tag(this).params("id", addressId).execute(new JsonCallback<LzyResponse<Object>>(type) {
            @Override
            public void onStart(Request<LzyResponse<Object>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<Object>> response) {
                if (response.isSuccessful()) {
                    // A null or empty body, or empty data, leaves the row in place without telling
                    // the user.
                    if (ObjectUtils.isEmpty(response.body()))
                        return;
                    if (!ObjectUtils.isEmpty(response.body().getData())) {
                        addressModels.remove(position);
                        addressListAdapter.notifyDataSetChanged();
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

    private void setDefault(String addressId) {
        Type type = new TypeToken<LzyResponse<Object>>() {
        }.getType();
        // Sends the id to mark as default. Because other rows may change too, success triggers a
        // full reload rather than a local edit.
        OkGo.<LzyResponse<Object>>post(ApiConfig.getApi(ApiConfig.userAddrDefaultSet)).tag(this).params("id", addressId).execute(new JsonCallback<LzyResponse<Object>>(type) {
            @Override
            public void onStart(Request<LzyResponse<Object>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<Object>> response) {
                if (response.isSuccessful()) {
                    if (ObjectUtils.isEmpty(response.body()))
                        return;
                    if (!ObjectUtils.isEmpty(response.body().getData())) {
                        getAddressList(true);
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

    AddressDeleteDialog deleteDialog;

    /**
     * A new dialog is built each time and kept in the field so its click listener can dismiss it.
     */
    private void showPopView(final int position, final String id) {
        deleteDialog = new AddressDeleteDialog(this);
        deleteDialog.setContantText(getString(R.string.toast_delete));
        deleteDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the request starts, and the request then shows its
                // own progress dialog.
                deleteDialog.dismiss();
                deleteAddress(position, id);
            }
        });
        deleteDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted, since both adding and editing use 0, and a RESULT_OK from
        // either reloads from page 1.
        if (resultCode == RESULT_OK) {
            getAddressList(true);
        }
    }
}
