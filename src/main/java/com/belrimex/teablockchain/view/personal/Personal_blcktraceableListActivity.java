package com.belrimex.teablockchain.view.personal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.adapter.BlcktraceableListAdapter;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseActivity;
import com.belrimex.teablockchain.model.BoxTradeListModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Personal_blcktraceableListActivity extends BaseActivity {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    @Bind(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.fl_layout)
    FrameLayout flLayout;
    /**
     * Stays null when the intent carries no brcode extra, and is then posted as is.
     */
    private String brcode;
    private BlcktraceableListAdapter blcktraceableListAdapter;
    /**
     * The adapter and the network callback share this one instance, so it is cleared and refilled
     * rather than replaced.
     */
    ArrayList<BoxTradeListModel> boxTradeListModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id the ViewBinder requires, or binding fails.
        setContentView(R.layout.activity_blcktraceable);
    }

    @Override
    public void initView() {
        initbar(toplayout);
        setBack(tvBack, getString(R.string.presonal_blockchain), R.color.title_color, R.mipmap.back_h);
    }

    @Override
    public void initData() {
        if (getIntent().hasExtra("brcode"))
            brcode = getIntent().getStringExtra("brcode");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the same list object, so later changes to boxTradeListModels are
        // the adapter's data.
        blcktraceableListAdapter = new BlcktraceableListAdapter(R.layout.item_blcktraceablelist, boxTradeListModels);
        recyclerView.setAdapter(blcktraceableListAdapter);
        // Declares that the RecyclerView's own size does not change with its content. Nested
        // scrolling is turned off, so scrolling is left to the enclosing layout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        blcktraceableListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    public void initListener() {
    }

    @Override
    public void toDo() {
        getBoxTradeList();
    }

    @OnClick({R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * 查询箱子交易列表
     */
    private void getBoxTradeList() {
        // The anonymous TypeToken subclass keeps the full nested generic type, which erasure would
        // otherwise lose, so JsonCallback can parse the response into a list of BoxTradeListModel.
        Type type = new TypeToken<LzyResponse<ArrayList<BoxTradeListModel>>>() {
        }.getType();
        // Tagging the request with the activity lets OkGo find and cancel it by that tag.
        OkGo.<LzyResponse<ArrayList<BoxTradeListModel>>>post(ApiConfig.getApi(ApiConfig.boxTradeList))
                .tag(this)
                .params("brcode", brcode)
                .execute(new JsonCallback<LzyResponse<ArrayList<BoxTradeListModel>>>(type) {
                    @Override
                    public void onStart(Request<LzyResponse<ArrayList<BoxTradeListModel>>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<BoxTradeListModel>>> response) {
                        if (response.isSuccessful()) {
                            // A null body or empty data is ignored, so earlier items and
                            // flLayout's visibility stay as they were.
                            if (!ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                                boxTradeListModels.clear();
                                boxTradeListModels.addAll(response.body().getData());
                                // setNewData is given the same list it already holds, after that
                                // list has been refilled in place.
                                blcktraceableListAdapter.setNewData(boxTradeListModels);
                                flLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<BoxTradeListModel>>> response) {
                        // Failures are only logged; the user sees no message and the list is left
                        // unchanged.
                        LogUtils.e(response.getException().getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // onFinish runs after both success and error, so the dialog from onStart
                        // is always dismissed.
                        super.onFinish();
                        dismissDialog();
                    }
                });
    }

}
