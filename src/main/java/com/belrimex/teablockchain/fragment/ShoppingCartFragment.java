/*
 * Shows the user's shopping cart as a list, lets them switch into an edit mode to select and
 * delete items, and displays the total price. initData wires the list adapter and pull-to-refresh,
 * then fetches the cart. Each fetch replaces shoppingCartModels and resets the screen to non-edit
 * mode; when the fetch finishes, mul recomputes the total from that list. onViewClicked handles
 * the header and bottom-bar buttons, and deleting posts the selected items and reloads the cart on
 * success. EventBus EventCode messages drive the select-all box, the total and reloads from
 * elsewhere.
 */
package com.belrimex.teablockchain.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.adapter.ShoppingCartAdapter;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseFragment;
import com.belrimex.teablockchain.event.EventCode;
import com.belrimex.teablockchain.model.CountModel;
import com.belrimex.teablockchain.model.ShoppingCartModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.belrimex.teablockchain.utils.Arith;
import com.belrimex.teablockchain.utils.FastClick;
import com.belrimex.teablockchain.view.shoppingcart.ShoppingCart_ConfirmOrderActivity;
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
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingCartFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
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
    @Bind(R.id.tv_fixprice)
    TextView tvFixprice;
    @Bind(R.id.ly_fixprice)
    LinearLayout lyFixprice;
    @Bind(R.id.tv_settle)
    TextView tvSettle;
    /**
     * shoppingCartModels is replaced by each non-empty server response and handed to the adapter.
     * mul reads whichever list this field holds at the time it runs.
     */
    ShoppingCartAdapter shoppingCartAdapter;
    ArrayList<ShoppingCartModel> shoppingCartModels = new ArrayList<>();

    /**
     * Stores position in the arguments under "index". That argument exists only when the fragment
     * is created this way.
     */
    public static ShoppingCartFragment newInstance(int position) {
        ShoppingCartFragment fragment = new ShoppingCartFragment();
        Bundle args = new Bundle();
        args.putInt("index", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets Event receive EventCode posts on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.activity_shoppingcart, container, false);
        // ButterKnife fills the @Bind fields from the inflated layout, and initData relies on them
        // being set.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    protected void initData() {
        initbar(toplayout);
        setBack(tvBack, R.string.crh_goodsdetail_shoppingcart, R.color.title_color);
        isFirstLoad = true;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with the initial empty list; later loads pass new lists through
        // setNewData.
        shoppingCartAdapter = new ShoppingCartAdapter(R.layout.item_shoppingcart, shoppingCartModels);
        recyclerView.setAdapter(shoppingCartAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        shoppingCartAdapter.setOnItemChildClickListener(this);
        shoppingCartAdapter.setOnItemClickListener(this);
        // A pull-to-refresh refetches the cart, and finishRefresh in the request callbacks stops
        // the spinner.
        smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getStockGoodShelvesList();
            }
        });
        getStockGoodShelvesList();
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @OnClick({R.id.tv_back, R.id.right_title, R.id.cb_selectall, R.id.tv_delete, R.id.tv_settle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Mirrors the box's new checked state onto every row through the adapter.
            case R.id.cb_selectall:
                if (cbSelectall.isChecked()) {
                    shoppingCartAdapter.setSelectAll(true);
                } else {
                    shoppingCartAdapter.setSelectAll(false);
                }
                break;
            case R.id.right_title:
                // Toggles edit mode. Leaving it restores the price and settle bar under the edit
                // label. Entering it shows delete and select-all under the done label and detaches
                // the child-click listener. setEdit receives the negation of the current mode, so
                // it always flips.
                if (shoppingCartAdapter.isEdit()) {
                    setRight(rightTitle, R.string.warehouse_goodsself_edit, R.color.red_colorone);
                    shoppingCartAdapter.setOnItemChildClickListener(this);
                    shoppingCartAdapter.setEdit(!shoppingCartAdapter.isEdit());
                    lyFixprice.setVisibility(View.VISIBLE);
                    tvSettle.setVisibility(View.VISIBLE);
                    tvDelete.setVisibility(View.GONE);
                    cbSelectall.setVisibility(View.GONE);
                } else {
                    setRight(rightTitle, R.string.warehouse_goodsself_ok, R.color.red_colorone);
                    shoppingCartAdapter.setOnItemChildClickListener(null);
                    shoppingCartAdapter.setEdit(!shoppingCartAdapter.isEdit());
                    lyFixprice.setVisibility(View.GONE);
                    tvSettle.setVisibility(View.GONE);
                    tvDelete.setVisibility(View.VISIBLE);
                    cbSelectall.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_delete:
                // Sends the adapter's selected items as a JSON array string. The list reloads only
                // after the server answers successfully.
                del(new Gson().toJson(shoppingCartAdapter.getSelectedList()));
                break;
            case R.id.tv_settle:
                // When FastClick rejects the tap, return skips launching the order confirmation
                // screen.
                if (!FastClick.isClickAllowed()) {
                    return;
                }
                startActivity(new Intent(getActivity(), ShoppingCart_ConfirmOrderActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows toggle their selection only in edit mode; outside it, a tap does nothing here.
        if (shoppingCartAdapter.isEdit()) {
            shoppingCartAdapter.setSelectOne(position);
        }
    }

    /**
     * Posts type=1 to the shelves-list endpoint, tagged with this fragment so OkGo can cancel it
     * by tag. The TypeToken keeps the generic LzyResponse<ArrayList<ShoppingCartModel>> type,
     * which erasure would otherwise lose, so JsonCallback can parse the body into it.
     */
    private void getStockGoodShelvesList() {
        Type jsonType = new TypeToken<LzyResponse<ArrayList<ShoppingCartModel>>>() {
        }.getType();
        PostRequest<LzyResponse<ArrayList<ShoppingCartModel>>> request = OkGo.<LzyResponse<ArrayList<ShoppingCartModel>>>post(ApiConfig.getApi(ApiConfig.getStockGoodShelvesList)).tag(this);
        request.params("type", 1);
        request.execute(new JsonCallback<LzyResponse<ArrayList<ShoppingCartModel>>>(jsonType) {
            @Override
            public void onStart(Request<LzyResponse<ArrayList<ShoppingCartModel>>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<ArrayList<ShoppingCartModel>>> response) {
                // Only a successful response with a non-empty body changes the list. Otherwise the
                // previous items and mode stay as they were.
                if (response.isSuccessful()) {
                    if (!ObjectUtils.isEmpty(response.body())) {
                        if (!ObjectUtils.isEmpty(response.body().getData())) {
                            // A non-empty cart replaces the field's list and forces non-edit mode,
                            // matching the label and bar to it. A reload during editing therefore
                            // ends the edit.
                            shoppingCartModels = response.body().getData();
                            shoppingCartAdapter.setNewData(shoppingCartModels);
                            lyEdit.setVisibility(View.VISIBLE);
                            setRight(rightTitle, R.string.warehouse_goodsself_edit, R.color.red_colorone);
                            shoppingCartAdapter.setOnItemChildClickListener(ShoppingCartFragment.this);
                            shoppingCartAdapter.setEdit(false);
                            lyFixprice.setVisibility(View.VISIBLE);
                            tvSettle.setVisibility(View.VISIBLE);
                            tvDelete.setVisibility(View.GONE);
                            cbSelectall.setVisibility(View.GONE);
                        } else {
                            // An empty cart clears the current list in place, hides the bottom bar
                            // and passes 0 as the right-title resource.
                            shoppingCartModels.clear();
                            shoppingCartAdapter.setNewData(shoppingCartModels);
                            lyEdit.setVisibility(View.GONE);
                            setRight(rightTitle, 0, R.color.red_colorone);
                            shoppingCartAdapter.setOnItemChildClickListener(null);
                        }
                    }
                }
                // finishRefresh(true) runs for every non-error response, including ones that
                // changed nothing.
                smartrefresh.finishRefresh(true);
            }

            @Override
            public void onError(Response<LzyResponse<ArrayList<ShoppingCartModel>>> response) {
                LogUtils.e(response.getException().getMessage());
                smartrefresh.finishRefresh(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
                // onFinish follows both success and error, so the total is recomputed from
                // whatever list the field holds after the request.
                mul();
            }
        });
    }

    /**
     * sSelIds is the JSON built in onViewClicked, sent as productsArr with type=1. A successful
     * non-empty response triggers a full reload, which also refreshes the total.
     */
    private void del(String sSelIds) {
        Type jsonType = new TypeToken<LzyResponse<Object>>() {
        }.getType();
        PostRequest<LzyResponse<Object>> post = OkGo.<LzyResponse<Object>>post(ApiConfig.getApi(ApiConfig.del)).tag(this);
        post.params("productsArr", sSelIds);
        post.params("type", 1);
        post.execute(new JsonCallback<LzyResponse<Object>>(jsonType) {
            @Override
            public void onStart(Request<LzyResponse<Object>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<Object>> response) {
                if (response.isSuccessful()) {
                    if (!ObjectUtils.isEmpty(response.body())) {
                        getStockGoodShelvesList();
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse<Object>> response) {
                // Errors are only logged; the cart is not reloaded and the list stays unchanged.
                LogUtils.e(response.getException().getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventCode code) {
        if (ObjectUtils.isEmpty(code)) {
            return;
        }
        if (code.getCode() == 4) {
            cbSelectall.setChecked(true);
        } else if (code.getCode() == 5) {
            cbSelectall.setChecked(false);
        } else if (code.getCode() == 8) {
            mul();
        } else if (code.getCode() == 9) {
            getStockGoodShelvesList();
        }
    }

    /**
     * Sums price times quantity over shoppingCartModels in a ThreadUtils background task and
     * writes the total to tvFixprice.
     */
    private void mul() {
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<CountModel>() {
            @Nullable
            @Override
            public CountModel doInBackground() throws Throwable {
                // Example: two items, num 2 at price "14.25" and num 1 at "3.00", give totalPrice
                // 28.5 + 3.0 = 31.5 and totalNum 3. Prices arrive as strings, and Arith.mul's
                // result is parsed back to a double.
                double totalPrice = 0.00D;
                int totalNum = 0;
                // Any exception, such as a price that does not parse, ends the loop, and the
                // totals keep what was summed before it.
                try {
                    if (!ObjectUtils.isEmpty(shoppingCartModels)) {
                        for (int j = 0; j < shoppingCartModels.size(); j++) {
                            totalPrice += Double.parseDouble(Arith.mul(shoppingCartModels.get(j).getNum(), Double.parseDouble(shoppingCartModels.get(j).getPrice())));
                            totalNum += shoppingCartModels.get(j).getNum();
                        }
                    }
                } catch (Exception e) {
                }

                CountModel countModel = new CountModel();
                countModel.setAllPrice(totalPrice);
                countModel.setNum(totalNum);
                return countModel;
            }

            @Override
            public void onSuccess(@Nullable CountModel countModel) {
                // "0.00" keeps two decimals and a leading zero: 28.5 shows as HK$28.50,
                // 0.5 as HK$0.50 and 0 as HK$0.00.
                DecimalFormat df = new DecimalFormat("0.00");
                // countModel is never null here because doInBackground always returns a new
                // instance.
                tvFixprice.setText("HK$" + df.format(countModel.getAllPrice()));
            }
        });
    }
}
