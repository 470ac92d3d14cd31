/*
 * Shows a paged list of the user's messages, with pull-to-refresh and load-more. getMessage posts
 * the current page number and limit to the message-list endpoint. Its callback appends the results
 * to the shared messageModels list, which also backs the adapter, then advances page and tells the
 * refresh layout whether more pages remain. A refresh resets page to 1, so the next success clears
 * the list first. The back button closes the screen, and every destroy posts an EventCode on the
 * default EventBus.
 */
package com.belrimex.teablockchain.view.personal;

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

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.adapter.MessageListAdapter;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseActivity;
import com.belrimex.teablockchain.event.EventCode;
import com.belrimex.teablockchain.model.MessageModel;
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

import org.greenrobot.eventbus.EventBus;

public class Personal_MessageActivity extends BaseActivity {
    @Bind(R.id.tv_back)
    TextView      tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    @Bind(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;
    @Bind(R.id.ly_message)
    LinearLayout lyMessage;
    /**
     * Built in initData over messageModels, and each later result hands that same list back
     * through setNewData.
     */
    private MessageListAdapter messageListAdapter;
    ArrayList<MessageModel> messageModels = new ArrayList<>();
    /**
     * The 1-based number of the next page to request. It is advanced only after a non-empty page
     * arrives, and reset to 1 by a refresh.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
    }

    @Override
    public void initView() {
        initbar(toplayout);
        setBack(tvBack,R.string.presonal_message_title,R.color.title_color,R.mipmap.back_h);
    }

    @Override
    public void toDo() {
        getMessage(true);
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));// 布局管理器。
        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.red_lineother)));
        messageListAdapter=new MessageListAdapter(R.layout.item_message,messageModels);
        recyclerView.setAdapter(messageListAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Pull-down restarts from page 1. Pull-up requests whatever page holds, which the previous
        // success has already advanced.
        smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getMessage(true);
            }
        });
        smartrefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getMessage(false);
            }
        });
        messageListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    @Override
    public void initListener() {

    }


    @OnClick(R.id.tv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subscribers elsewhere on the default bus receive EventCode(1) whenever this screen is
        // destroyed, however it was closed.
        EventBus.getDefault().post(new EventCode(1));
    }

    /**
     * With isrefresh true the request starts again from page 1. Otherwise it fetches the next page
     * after those already loaded.
     */
    private void getMessage(final boolean isrefresh){
        if(isrefresh)
            page = 1;
        // The TypeToken keeps the full generic type so that JsonCallback can parse the body into
        // an LzyResponse holding a message list; plain class literals would lose those type
        // arguments.
        Type type = new TypeToken<LzyResponse<ArrayList<MessageModel>>>() {
        }.getType();
        PostRequest<LzyResponse<ArrayList<MessageModel>>> postRequest = OkGo.<LzyResponse<ArrayList<MessageModel>>>post(ApiConfig.getApi(ApiConfig.userMessageList))
                .tag(this)
                .params("page",page)
                .params("limit",limit);
        postRequest.execute(new JsonCallback<LzyResponse<ArrayList<MessageModel>>>(type) {
            @Override
            public void onStart(Request<LzyResponse<ArrayList<MessageModel>>, ? extends Request> request) {
                super.onStart(request);
                // The progress dialog shown here is dismissed in onFinish, which runs after
                // success and after error alike.
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<ArrayList<MessageModel>>> response) {
                // A failed response or a missing body marks both refresh and load-more as failed
                // in the else branch below.
                if(response.isSuccessful()&&!ObjectUtils.isEmpty(response.body())){
                    if(!ObjectUtils.isEmpty(response.body().getData())){
                        // Only the first page replaces the list; later pages are appended after
                        // the items already shown.
                        if(page==1)
                            messageModels.clear();
                        messageModels.addAll(response.body().getData());

                        messageListAdapter.setNewData(messageModels);
                        // The message area is made visible once the list has entries; this
                        // callback never hides it again.
                        if(!ObjectUtils.isEmpty(messageModels)){
                            lyMessage.setVisibility(View.VISIBLE);
                        }
                        page++;
                        smartrefresh.finishRefresh(true);
                        // page already points to the next page here
                        if(messageModels.size()<(page-1)*limit){
                            smartrefresh.finishLoadMoreWithNoMoreData();
                        }else {
                            smartrefresh.finishLoadMore(true);
                        }
                    }else {
                        // An empty page 1 clears the list and the adapter. An empty later page
                        // keeps the items already loaded. Both cases stop further load-more.
                        if (page==1){
                            messageModels.clear();
                            messageListAdapter.setNewData(messageModels);
                        }
                        smartrefresh.finishRefresh(true);
                        smartrefresh.finishLoadMoreWithNoMoreData();
                    }
                }else {
                    // page is left unchanged on failure, so the next pull retries the same page.
                    smartrefresh.finishRefresh(false);
                    smartrefresh.finishLoadMore(false);
                }

            }

            @Override
            public void onError(Response<LzyResponse<ArrayList<MessageModel>>> response) {
                LogUtils.e(response.getException().getMessage());
                // As with an unsuccessful response, both gestures are ended as failed and page
                // keeps its value.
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
}
