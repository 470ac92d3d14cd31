package com.belrimex.teablockchain.view.warehouse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseActivity;
import com.belrimex.teablockchain.event.EventCode;
import com.belrimex.teablockchain.fragment.MyGoodsFragment;
import com.belrimex.teablockchain.model.GoodsNumModel;
import com.belrimex.teablockchain.model.Warehouse_GoodsInfoModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.belrimex.teablockchain.utils.FastClick;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：我的货物列表页面
 */
public class Warehouse_MyGoodsActivity extends BaseActivity {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    @Bind(R.id.right_title)
    TextView rightTitle;
    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.iv_toshelf)
    ImageView ivToshelf;
    @Bind(R.id.tv_goodsnum)
    TextView tvGoodsnum;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Filled from the category response; entry i gives both the tab title and the data for page i.
     */
    ArrayList<Warehouse_GoodsInfoModel> mTitleDataList=new ArrayList<>();
    @Bind(R.id.ly_layout)
    LinearLayout lyLayout;

    /**
     * Stays empty until setView runs, so the pager has no adapter and shows nothing until the
     * category request succeeds with data.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {   super.onCreate(savedInstanceState);
        // Registering here lets Event receive count updates and refetch requests while the
        // activity stays registered.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_mygoods);
    }
    @Override
    public void initView() {
        initbar(toplayout);
        setBack(tvBack,R.string.warehouse_mygoods_title,R.color.title_color,R.mipmap.back_h);
    }
    @Override
    public void initData() {
     }
    @Override
    public void initListener() {
    }
    @Override
    public void toDo() {
        getProductList();
    }

    @OnClick({R.id.tv_back, R.id.right_title, R.id.iv_toshelf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.right_title:
                // Navigation goes ahead only when FastClick.isClickAllowed() returns true. This check
                // sits on top of the binder's debouncing.
                if (FastClick.isClickAllowed()) {
                    startActivity(new Intent(this,Warehouse_MyBailmentListActivity.class));
                }
                break;
            case R.id.iv_toshelf:
                if (FastClick.isClickAllowed()) {
                    startActivity(new Intent(this,Warehouse_GoodsShelfActivity.class));
                }
                break;
        }
    }

    /**
     *  获取商品所属大类
     */
    private void getProductList() {
        // The TypeToken keeps the full generic type, so JsonCallback can parse the body as a list
        // of categories wrapped in LzyResponse.
        Type type = new TypeToken<LzyResponse<ArrayList<Warehouse_GoodsInfoModel>>>() {
        }.getType();
        // Tagging the request with the activity groups it under that tag, so OkGo can cancel it by
        // tag.
        PostRequest postRequest = OkGo.<LzyResponse<ArrayList<Warehouse_GoodsInfoModel>>>post(ApiConfig.getApi(ApiConfig.goodList)).tag(this);


        postRequest.execute(new JsonCallback<LzyResponse<ArrayList<Warehouse_GoodsInfoModel>>>(type) {
            @Override
            public void onStart(Request<LzyResponse<ArrayList<Warehouse_GoodsInfoModel>>, ? extends Request> request) {
                super.onStart(request);
                // The loading dialog shown here is dismissed in onFinish, which runs after both
                // success and error.
                showDialog();
            }
            @Override
            public void onSuccess(Response<LzyResponse<ArrayList<Warehouse_GoodsInfoModel>>> response) {
                // Nothing changes when the HTTP call fails or the body is empty; lyLayout changes
                // only when a body arrives.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())){
                    if(!ObjectUtils.isEmpty(response.body().getData())) {
                        // New categories are appended to whatever the list already holds, and
                        // setView then adds one fragment for each entry of the whole list to
                        // mFragmentList.
                        mTitleDataList.addAll(response.body().getData());
                        setView(mTitleDataList);
                        lyLayout.setVisibility(View.VISIBLE);
                    }else {
                        // An empty or missing data list hides lyLayout and skips setView, so no
                        // pager adapter is set.
                        lyLayout.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onError(Response<LzyResponse<ArrayList<Warehouse_GoodsInfoModel>>> response) {
                // Errors are only logged; the pager stays empty and onFinish still requests the
                // shelf count.
                LogUtils.e(response.getException().getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The count request starts only after this dialog is dismissed, so the two
                // requests never overlap and their dialogs show one after the other.
                dismissDialog();
                //查询上架的商品数量

                getStockGoodShelvesQuantity();

            }
        });
    }

    class MyAdapter extends FragmentStatePagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built in setView, so positions must match the category order
            // used for the titles.
            return mFragmentList.get(position);
        }
        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }
    private void setView(ArrayList<Warehouse_GoodsInfoModel> mTitleDataList) {
        // For example, three categories yield fragments for indexes 0, 1 and 2, each given that
        // category's sons list.
        for (int i = 0; i < mTitleDataList.size(); i++) {
            mFragmentList.add(MyGoodsFragment.newInstance(i,mTitleDataList.get(i).getSonsList()));
        }

        // Three pages give a limit of 2, which keeps every page alive; a single category gives 0,
        // which ViewPager raises to its minimum of 1.
        viewPager.setOffscreenPageLimit(mFragmentList.size() - 1);
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode is left off here, so titles keep their text width and the tab strip can
        // scroll when there are many categories.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null or empty list yields no tabs; this reads the parameter, not the field,
                // though setView is called with the field itself.
                return ObjectUtils.isEmpty(mTitleDataList)? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(Warehouse_MyGoodsActivity.this,R.color.red_colorone));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(Warehouse_MyGoodsActivity.this,R.color.title_color));
                // The tab text is the category name from the same entry whose sons list fed the
                // page at this index.
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index).getCateName());
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(ContextCompat.getColor(Warehouse_MyGoodsActivity.this,R.color.title_color));

                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the selected tab in step with swipes, while tab taps move the pager
        // through setCurrentItem.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     *  仓储商上架的商品数量
     */
    private void getStockGoodShelvesQuantity() {
        Type type = new TypeToken<LzyResponse<GoodsNumModel>>() {
        }.getType();
        PostRequest postRequest = OkGo.<LzyResponse<GoodsNumModel>>post(ApiConfig.getApi(ApiConfig.getStockGoodShelvesQuantity)).tag(this);
        postRequest.params("type",2);
        postRequest.execute(new JsonCallback<LzyResponse<GoodsNumModel>>(type) {
            @Override
            public void onStart(Request<LzyResponse<GoodsNumModel>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }
            @Override
            public void onSuccess(Response<LzyResponse<GoodsNumModel>> response) {
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())){
                    // The tvGoodsnum check skips the update once the field is null, as it is after
                    // unbind; a total of 12 is shown as "x 12".
                    if(!ObjectUtils.isEmpty(response.body().getData()) && !ObjectUtils.isEmpty(tvGoodsnum)) {
                        tvGoodsnum.setText("x "+String.valueOf(response.body().getData().getTotalNum()));
                    }
                }
            }
            @Override
            public void onError(Response<LzyResponse<GoodsNumModel>> response) {
                // Failures are only logged, so the previous count stays on screen.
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
     * Runs on the main thread, so it can touch views directly no matter which thread posted the
     * event.
     */
    @Subscribe(threadMode= ThreadMode.MAIN)
    public void Event(Object obj ) {
        if (!ObjectUtils.isEmpty(obj)){
            // A posted GoodsNumModel sets the count directly, in the same format as the request
            // result, without a network call.
            if (obj instanceof GoodsNumModel) {
                if(!ObjectUtils.isEmpty(tvGoodsnum)) {
                    tvGoodsnum.setText("x "+String.valueOf(((GoodsNumModel)obj).getTotalNum()));
                }
            }else if (obj instanceof EventCode) {
                // An EventCode with code 10 refetches the count from the server; every other code
                // and every other event type is ignored.
                if (((EventCode) obj).getCode()==10){
                    getStockGoodShelvesQuantity();
                }
            }
        }
    }

}
