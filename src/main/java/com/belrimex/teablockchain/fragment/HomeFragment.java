/*
 * Shows a home screen made of a title bar with a search action, an auto-playing banner in the list
 * header, and a list of product categories loaded from the server. initData builds these views,
 * registers the click and pull-to-refresh listeners, and then sends the banner and category
 * requests. A refresh sends the same two requests again. Banner responses replace focusModelList,
 * which banner clicks read to open a web page or to fetch one product and open its detail screen.
 * Category responses replace productCateModels, which item clicks read to open that category's
 * goods list.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.adapter.HomeAdapter;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseFragment;
import com.belrimex.teablockchain.model.BannerModel;
import com.belrimex.teablockchain.model.GoodsInfoModel;
import com.belrimex.teablockchain.model.LoginInfoModel;
import com.belrimex.teablockchain.model.ProductCateModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.belrimex.teablockchain.utils.BannerUtil;
import com.belrimex.teablockchain.utils.FastClick;
import com.belrimex.teablockchain.view.crh.Crh_GoodsDetailActivity;
import com.belrimex.teablockchain.view.crh.Crh_GoodsListActivity;
import com.belrimex.teablockchain.view.crh.Crh_SearchGoodsActivity;
import com.belrimex.teablockchain.view.personal.Personal_WebViewActivity;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    @Bind(R.id.tv_back)
    TextView             tvBack;
    @Bind(R.id.right_title)
    TextView             rightTitle;
    @Bind(R.id.toplayout)
    RelativeLayout       toplayout;
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout   mSmartRefreshLayout;
    @Bind(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    /**
     * The same list object is handed to the adapter, and after a successful response the new list
     * goes to both. Item clicks and the rows on screen therefore read the same data.
     */
    ArrayList<ProductCateModel> productCateModels = new ArrayList<ProductCateModel>();


    private HomeAdapter mHomeAdapter;
    Banner banner;
    BannerUtil bannerUtil;
    /**
     * Banner clicks index this list by banner position. It stays empty until the first banner
     * response carries data.
     */
    List<BannerModel> focusModelList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static HomeFragment newInstance(int index) {
        HomeFragment mFragment = new HomeFragment();
        return mFragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        initbar(toplayout);
        setBack(tvBack, R.string.crh_bt, R.color.title_color);
        setRight(rightTitle, R.string.crh_search, R.color.red_colorone, R.mipmap.sy_ss);


        // The header is inflated without a parent, so its size is set here: full width, and 200dp
        // converted to pixels.
        View headview = LayoutInflater.from(getActivity()).inflate(R.layout.banner_heardview, null);
        headview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(200)));
        recyclerView.addHeaderView(headview);
        // The banner lives in the header, not in the fragment layout, so it is null until this
        // line runs. onStart and onStop check for that.
        banner = headview.findViewById(R.id.banner);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mHomeAdapter = new HomeAdapter(R.layout.item_home, productCateModels);
        recyclerView.setAdapter(mHomeAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        mHomeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), Crh_GoodsListActivity.class);
                // The category is read at position minus one, so a click reported at position 3
                // opens productCateModels.get(2).
                intent.putExtra("title", productCateModels.get(position-1).getName());
                intent.putExtra("cateId", productCateModels.get(position-1).getId());
                startActivity(intent);
            }
        });
        // Both requests run on each pull. Only the category request ends the refresh animation:
        // true from onSuccess, false from onError.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                getBannerList();
                getProductCateList();
            }
        });

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                // Skips clicks when no banner data is loaded, and clicks whose position lies past
                // the end of the current list.
                if (ObjectUtils.isEmpty(focusModelList)||position>=focusModelList.size()) {
                    return;
                }
                // Redirect types 1 and 2 open redirectContent as a web page URL. Type 3 treats
                // redirectContent as a batch number and loads that product. Any other type does
                // nothing.
                if (focusModelList.get(position).getRedirectType()==1 || focusModelList.get(position).getRedirectType()==2) { //打开网页
                    Intent intent = new Intent(getActivity(), Personal_WebViewActivity.class);
                    intent.putExtra("url", focusModelList.get(position).getRedirectContent());
                    startActivity(intent);
                }else if(focusModelList.get(position).getRedirectType()==3){//产品详情
                    getProductItem(focusModelList.get(position).getRedirectContent());
                }
            }
        });
        getBannerList();
        getProductCateList();

    }


    @OnClick({R.id.right_title})
    public void onViewClicked(View view) {
        // The search screen opens only when FastClick.isClickAllowed() also returns true.
        if (view.getId() == R.id.right_title && FastClick.isClickAllowed()) {//搜索
            startActivity(new Intent(getActivity(), Crh_SearchGoodsActivity.class));
        }
    }

    private void getBannerList() {
        Type type = new TypeToken<LzyResponse<ArrayList<BannerModel>>>() {
        }.getType();

        // The request is posted with location 0 and tagged with this fragment, so OkGo can find it
        // by that tag.
        OkGo.<LzyResponse<ArrayList<BannerModel>>>post(ApiConfig.getApi(ApiConfig.focus))
                .tag(this)
                .params("location", 0)
                .execute(new JsonCallback<LzyResponse<ArrayList<BannerModel>>>(type) {


                    @Override
                    public void onStart(Request<LzyResponse<ArrayList<BannerModel>>, ? extends Request> request) {

                    }


                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<BannerModel>>> response) {
                        if (response.isSuccessful()) {

                            if (!ObjectUtils.isEmpty(response.body() )){
                                // Only non-empty data replaces focusModelList and rebuilds the
                                // banner. A failed or empty response leaves the banner as it was.
                                if(!ObjectUtils.isEmpty(response.body().getData()) ){
                                    focusModelList = response.body().getData();

                                    if (ObjectUtils.isEmpty(focusModelList)) {
                                        focusModelList.add(new BannerModel());
                                    }
                                    // A new BannerUtil is made on each success, and the banner is
                                    // set up from focusModelList with an empty second list.
                                    bannerUtil = new BannerUtil();
                                    bannerUtil.initBanner(banner, focusModelList, new ArrayList<>());

                                }
                            }


                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<BannerModel>>> response) {
                        // Errors are only logged. The refresh animation is left for the category
                        // request to end.
                        LogUtils.e(response.getException().getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                });

    }


    @Override
    public void onStart() {
        super.onStart();
        // ObjectUtils.isEmpty is true for null, so auto-play is not touched before initData has
        // set the banner.
        if (!ObjectUtils.isEmpty(banner)) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!ObjectUtils.isEmpty(banner)) {
            banner.stopAutoPlay();
        }
    }

    //   产品分类
    private void getProductCateList() {
        Type type = new TypeToken<LzyResponse<ArrayList<ProductCateModel>>>() {
        }.getType();

        // The request is posted with type 0.
        OkGo.<LzyResponse<ArrayList<ProductCateModel>>>post(ApiConfig.getApi(ApiConfig.productCateList))
                .tag(this)
                .params("type", 0)
                .execute(new JsonCallback<LzyResponse<ArrayList<ProductCateModel>>>(type) {


                    @Override
                    public void onStart(Request<LzyResponse<ArrayList<ProductCateModel>>, ? extends Request> request) {

                        // A dialog is shown at the start and dismissed in onFinish, which OkGo
                        // calls after either onSuccess or onError.
                        showDialog();
                    }


                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<ProductCateModel>>> response) {
                        if (response.isSuccessful()) {

                            if (!ObjectUtils.isEmpty(response.body() )){
                                if(!ObjectUtils.isEmpty(response.body().getData()) ){
                                    // The list is replaced rather than added to, so a refresh
                                    // shows only the newest categories.
                                    productCateModels =response.body().getData();
                                    mHomeAdapter.setNewData(productCateModels);
                                }
                            }
                        }
                        // The refresh is marked successful for every HTTP success, even when the
                        // body or its data is empty and the list is unchanged.
                        mSmartRefreshLayout.finishRefresh(true);
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<ProductCateModel>>> response) {
                        LogUtils.e(response.getException().getMessage());
                        mSmartRefreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissDialog();
                    }

                });

    }


    private void getProductItem(String batchNo) {
        Type type = new TypeToken<LzyResponse<GoodsInfoModel>>() {
        }.getType();
        // Hawk returns the login info stored under this key, or a new empty LoginInfoModel when
        // nothing is stored. The token sent is whatever that model holds.
        LoginInfoModel loginInfoModel = Hawk.get(ApiConfig.spKey_logion_Info, new LoginInfoModel());
        OkGo.<LzyResponse<GoodsInfoModel>>post(ApiConfig.getApi(ApiConfig.getProductItem))
                .tag(this)
                .params("token", loginInfoModel.getToken())
                .params("batchNo", batchNo)
                .execute(new JsonCallback<LzyResponse<GoodsInfoModel>>(type) {


                    @Override
                    public void onStart(Request<LzyResponse<GoodsInfoModel>, ? extends Request> request) {
                        showDialog();
                    }


                    @Override
                    public void onSuccess(Response<LzyResponse<GoodsInfoModel>> response) {
                        if (response.isSuccessful() ) {

                            if (!ObjectUtils.isEmpty(response.body() )){
                                // The detail screen opens only when data is present. Otherwise the
                                // request ends with just the dialog closing.
                                if(!ObjectUtils.isEmpty(response.body().getData()) ){
                                    Intent intent = new Intent(getActivity(), Crh_GoodsDetailActivity.class);
                                    intent.putExtra("goodsInfo", response.body().getData());
                                    startActivity(intent);
                                }
                            }


                        }

                    }

                    @Override
                    public void onError(Response<LzyResponse<GoodsInfoModel>> response) {
                        // The error is only logged, and no screen opens.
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
