/*
 * Shows goods in two linked lists, with groups on the left and the goods of the selected group on
 * the right, both fed from the group list passed in through the fragment arguments. Picking a
 * group swaps the right list's data and records the choice in sonsListPosition and goodListBeans,
 * which the right list's click handlers read. Tapping a good opens its detail screen with a
 * GoodsInfoModel built from the selected group and good. Tapping one of its child views shelves
 * the remaining stock through add, which on success calls getStockGoodShelvesQuantity to post
 * fresh counts on the default EventBus.
 */
package com.belrimex.teablockchain.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.adapter.GoodsLRightAdapter;
import com.belrimex.teablockchain.adapter.GoodsLeftAdapter;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseFragment;
import com.belrimex.teablockchain.model.GoodListBean;
import com.belrimex.teablockchain.model.GoodsInfoModel;
import com.belrimex.teablockchain.model.GoodsNumModel;
import com.belrimex.teablockchain.model.SonsListBean;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.belrimex.teablockchain.view.crh.Crh_GoodsDetailActivity;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyGoodsFragment extends BaseFragment {
    @Bind(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.recyclerView_right)
    SwipeMenuRecyclerView recyclerViewRight;

    GoodsLeftAdapter goodsLeftAdapter;
    GoodsLRightAdapter goodsLRightAdapter;

    /**
     * Groups of goods, each carrying its own goods list; it is read from the arguments in onCreate
     * and shared by both adapters' click handlers.
     */
    List<SonsListBean> sonsList = new ArrayList<>();

    /**
     * Kept in step with goodListBeans by the left list's click handler; the detail screen takes
     * its cateId from the group at this index.
     */
    private int sonsListPosition = 0;//选中的商品组列位置
    /**
     * Goods of the selected group, the same list the right adapter shows, so a click position on
     * the right maps straight to an entry here.
     */
    List<GoodListBean> goodListBeans = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when the fragment is built without newInstance, sonsList keeps its
        // initial empty list.
        if (getArguments() != null) {
            sonsList = (List<SonsListBean>) getArguments().getSerializable("sonsList");
        }
    }

    /**
     * The list is cast to Serializable for the Bundle, so the caller must pass a serializable list
     * such as an ArrayList, or the cast fails.
     */
    public static MyGoodsFragment newInstance(int index, List<SonsListBean> sonsList) {
        MyGoodsFragment fragment = new MyGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putSerializable("sonsList", (Serializable) sonsList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mygoods, container, false);
        // Fills recyclerView and recyclerViewRight from the inflated layout; they stay null until
        // this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        //商品分类列表
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The left adapter shares the sonsList instance, so a position from its clicks indexes
        // sonsList directly.
        goodsLeftAdapter = new GoodsLeftAdapter(R.layout.item_goodsleft, sonsList);
        recyclerView.setAdapter(goodsLeftAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        /**
         * 商品列表
         */
        recyclerViewRight.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The right list starts on the first group, and the selection state is set to match, so
        // right-side clicks work before any group is tapped.
        goodsLRightAdapter = new GoodsLRightAdapter(R.layout.item_goodsright, sonsList.get(0).getGoodList());
        sonsListPosition = 0;
        this.goodListBeans = sonsList.get(0).getGoodList();
        recyclerViewRight.setAdapter(goodsLRightAdapter);
        recyclerViewRight.setHasFixedSize(true);
        recyclerViewRight.setNestedScrollingEnabled(false);

        goodsLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The chosen row is stored and the whole left list redrawn so the highlight moves;
                // e.g. tapping row 2 shows the goods of sonsList.get(2), and later detail clicks
                // use that group's cateId.
                goodsLeftAdapter.setSelectPosition(position);
                goodsLeftAdapter.notifyDataSetChanged();
                goodsLRightAdapter.setNewData(sonsList.get(position).getGoodList());
                sonsListPosition = position;//用于获取选中的第几行数据
                goodListBeans = sonsList.get(position).getGoodList();
            }
        });

        /**
         * 点击商品列表跳转商品详情
         */
        goodsLRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Nothing opens when the selected group's goods list is empty.
                if (!ObjectUtils.isEmpty(goodListBeans)) {
                    GoodsInfoModel goodsInfo = new GoodsInfoModel();
                    // The category comes from the selected group and every other field from the
                    // tapped good; the warehouse flag is always set to true here.
                    goodsInfo.setCateId(sonsList.get(sonsListPosition).getCateId());
                    goodsInfo.setId(goodListBeans.get(position).getId());  //商品id
                    goodsInfo.setKindId(goodListBeans.get(position).getKindId());
                    goodsInfo.setDescUrl(goodListBeans.get(position).getDescUrl());
                    goodsInfo.setPrice(goodListBeans.get(position).getPrice());
                    goodsInfo.setListImg(goodListBeans.get(position).getListImg());
                    goodsInfo.setMakeYear(goodListBeans.get(position).getMakeYear());
                    goodsInfo.setName(goodListBeans.get(position).getName());
                    goodsInfo.setQuantityLeft(goodListBeans.get(position).getQuantityLeft());
                    goodsInfo.setSpec(goodListBeans.get(position).getSpec());
                    goodsInfo.setBatchNo(goodListBeans.get(position).getBatchNo());
                    goodsInfo.setWarehouse(true);
                    Intent intent = new Intent(getActivity(), Crh_GoodsDetailActivity.class);
                    // The model travels as an Intent extra under the key goodsInfo, so it must be
                    // Parcelable or Serializable.
                    intent.putExtra("goodsInfo", goodsInfo);
                    startActivity(intent);
                }
            }
        });

        //点击上架
        goodsLRightAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Shelving only goes ahead when the good has stock left, and then it shelves the
                // whole remaining quantity; e.g. quantityLeft 5 sends num 5, while 0 sends
                // nothing.
                if (!ObjectUtils.isEmpty(goodListBeans.get(position))) {
                    if (goodListBeans.get(position).getQuantityLeft() > 0) {
                        add(position, goodListBeans.get(position).getId(), goodListBeans.get(position).getQuantityLeft());
                    }
                }
            }
        });
    }

    /**
     * 上架
     * <p>
     * id	货品id
     * num	上架数量
     * type	商品类型
     */
    private void add(int positon, String id, int num) {
        // The TypeToken keeps the full generic type so the callback can parse the reply as
        // LzyResponse<Object>.
        Type type = new TypeToken<LzyResponse<Object>>() {
        }.getType();
        // Sends the good's id and quantity with type 2; tagging with this fragment lets OkGo
        // cancel the request by tag.
        PostRequest<LzyResponse<Object>> request = OkGo.<LzyResponse<Object>>post(ApiConfig.getApi(ApiConfig.add))
                .tag(this)
                .params("id", id)
                .params("num", num)
                .params("type", 2);
        request.execute(new JsonCallback<LzyResponse<Object>>(type) {

            @Override
            public void onStart(Request<LzyResponse<Object>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<Object>> response) {

                // A failed reply or one without a body ends quietly; only a successful reply
                // triggers the count refresh.
                if (!response.isSuccessful() || ObjectUtils.isEmpty(response.body())) {
                    return;
                } else {
                    // After shelving, the stock counts are fetched again so that subscribers
                    // receive the new numbers.
                    getStockGoodShelvesQuantity();
                }
            }

            @Override
            public void onError(Response<LzyResponse<Object>> response) {
                LogUtils.e(response.getException().getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // OkGo calls onFinish after both success and error, so the dialog shown in onStart
                // is closed on either path.
                dismissDialog();
            }
        });
    }

    /**
     * 查询当前货号数量
     */
    private void getStockGoodShelvesQuantity() {
        // Asks for the shelved-goods counts of type 2 and parses the data as GoodsNumModel.
        Type type = new TypeToken<LzyResponse<GoodsNumModel>>() {
        }.getType();
        PostRequest<LzyResponse<GoodsNumModel>> request = OkGo.<LzyResponse<GoodsNumModel>>post(ApiConfig.getApi(ApiConfig.getStockGoodShelvesQuantity))
                .tag(this)
                .params("type", 2);
        request.execute(new JsonCallback<LzyResponse<GoodsNumModel>>(type) {
            @Override
            public void onStart(Request<LzyResponse<GoodsNumModel>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<GoodsNumModel>> response) {
                // Nothing is posted unless the reply succeeded and carries both a body and data.
                if (!response.isSuccessful() || ObjectUtils.isEmpty(response.body()) || ObjectUtils.isEmpty(response.body().getData())) {
                    return;
                }

                // The GoodsNumModel goes out on the default EventBus, where any subscriber
                // registered for that type receives it.
                EventBus.getDefault().post(response.body().getData());

            }

            @Override
            public void onError(Response<LzyResponse<GoodsNumModel>> response) {
                LogUtils.e(response.getException().getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the dialog whether the count request succeeded or failed.
                dismissDialog();
            }
        });
    }

}
