package com.belrimex.teablockchain.view.personal;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.belrimex.teablockchain.adapter.BlckraceabaleAdapter;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseActivity;
import com.belrimex.teablockchain.model.BindCakeModel;
import com.belrimex.teablockchain.model.BoxTradeDetailModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.belrimex.teablockchain.utils.GlideLoadUtils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Personal_BlcktraceableDetailsActivity extends BaseActivity {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    @Bind(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.iv_pic)
    RoundedImageView ivPic;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_spec)
    TextView tvSpec;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_year)
    TextView tvYear;
    /**
     * Stays null when the intent has no "brcode" extra; it is then passed to params unchanged.
     */
    private String brcode;
    private BlckraceabaleAdapter blckraceabaleAdapter;
    /**
     * Starts empty so the adapter has a list to show before the response arrives. The success
     * callback replaces it with the server's list.
     */
    List<BindCakeModel> bindCakeModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blckraceabledetails);
    }

    @Override
    public void initView() {
        initbar(toplayout);
        setBack(tvBack, R.string.presonal_blcktraceabledetail_title, R.color.title_color, R.mipmap.back_h);
    }

    @Override
    public void initData() {
        if (getIntent().hasExtra("brcode")) {
            brcode = getIntent().getStringExtra("brcode");
        }
        // The list needs a layout manager before its items can be laid out. Rows are separated by
        // a divider in the red_lineother color.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DefaultItemDecoration decoration = new DefaultItemDecoration(ContextCompat.getColor(this, R.color.red_lineother));
        recyclerView.addItemDecoration(decoration);
        blckraceabaleAdapter = new BlckraceabaleAdapter(R.layout.item_blceraceabledetail, bindCakeModels);
        recyclerView.setAdapter(blckraceabaleAdapter);
        // A fixed size tells the list that data changes do not alter its own size. Nested
        // scrolling is turned off for this list.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        blckraceabaleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    public void toDo() {
        getBoxTradedetail();
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * The callback uses blckraceabaleAdapter and the bound views, so initData and view binding
     * must have run before the response arrives.
     */
    private void getBoxTradedetail() {
        Type type = new TypeToken<LzyResponse<BoxTradeDetailModel>>() {
        }.getType();
        OkGo.<LzyResponse<BoxTradeDetailModel>>post(ApiConfig.getApi(ApiConfig.boxTradedetail)).tag(this)
                .params("brcode", brcode)
                .execute(new JsonCallback<LzyResponse<BoxTradeDetailModel>>(type) {
                    // onStart is overridden with an empty body, so this request shows no progress
                    // dialog and does not call the superclass onStart.
                    @Override
                    public void onStart(Request<LzyResponse<BoxTradeDetailModel>, ? extends Request> request) {

                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<BoxTradeDetailModel>> response) {
                        if (response.isSuccessful()) {
                            // Nothing is shown unless both the body and its data are non-empty.
                            // Otherwise the header keeps whatever the layout set and the list
                            // stays empty.
                            if (!ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                                tvNum.setText(response.body().getData().getBrcode());
                                tvName.setText(response.body().getData().getProductName());
                                tvSpec.setText(response.body().getData().getProductSpec());
                                // The price gets a fixed HK$ prefix by string concatenation, so a
                                // price of 120 shows as "HK$120".
                                tvPrice.setText("HK$" + response.body().getData().getPrice());
                                tvYear.setText(response.body().getData().getProductMakeYear());
                                GlideLoadUtils.getInstance().glideLoad(Personal_BlcktraceableDetailsActivity.this, response.body().getData().getProductImg()
                                        , ivPic, R.mipmap.sp_mrtx);
                                // setNewData replaces the adapter's rows with the returned list in
                                // one step rather than adding to the old ones.
                                bindCakeModels = response.body().getData().getBindCakeList();
                                blckraceabaleAdapter.setNewData(bindCakeModels);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<BoxTradeDetailModel>> response) {
                        LogUtils.e(response.getException().getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    @Override
    public void initListener() {

    }
}
