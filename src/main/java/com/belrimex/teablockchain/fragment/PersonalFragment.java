/*
 * Builds the personal page: a list of twelve rows in a SwipeMenuRecyclerView, an NFC button in the
 * title bar, pull-to-refresh and a share popup. initView binds views and registers with EventBus,
 * then initData fills placeholder rows, wires the row clicks and asks the server for the user
 * profile. getPersonalInfo rebuilds the shared personalPageModels list from the reply and caches
 * the profile in Hawk; pull-to-refresh and an EventCode with code 1 both rerun it. Click handling
 * depends on rows being added in the same order in initData and in onSuccess. Sharing runs from
 * the popup, through the getShareInfo request, to showShare, which hands off to ShareSDK.
 */
package com.belrimex.teablockchain.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.adapter.PersonalPageAdapter;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseFragment;
import com.belrimex.teablockchain.event.EventCode;
import com.belrimex.teablockchain.model.PersonalInfoModel;
import com.belrimex.teablockchain.model.PersonalPageModel;
import com.belrimex.teablockchain.model.ShareModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.belrimex.teablockchain.utils.FastClick;
import com.belrimex.teablockchain.utils.NfcUtils;
import com.belrimex.teablockchain.view.personal.Personal_AddressListActivity;
import com.belrimex.teablockchain.view.personal.Personal_BlockchainTraceableActivity;
import com.belrimex.teablockchain.view.personal.Personal_CollectionActivity;
import com.belrimex.teablockchain.view.personal.Personal_FinancialDetailsActivity;
import com.belrimex.teablockchain.view.personal.Personal_InfoActivity;
import com.belrimex.teablockchain.view.personal.Personal_MessageActivity;
import com.belrimex.teablockchain.view.personal.Personal_MyOrderListActivity;
import com.belrimex.teablockchain.view.personal.Personal_NfcDetailActivity;
import com.belrimex.teablockchain.view.personal.Personal_PaymentCodeActivity;
import com.belrimex.teablockchain.view.personal.Personal_RealnameMembershipActivity;
import com.belrimex.teablockchain.view.personal.Personal_SettingActivity;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.hawk.Hawk;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalFragment extends BaseFragment {

    /**
     * These five fields are filled by the view binder during ButterKnife.bind in initView and are
     * null before that call.
     */
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.right_title)
    TextView rightTitle;
    @Bind(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;

    @Bind(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    /**
     * Created once in initData; later refreshes pass the rebuilt list through setNewData instead
     * of creating a new adapter.
     */
    private PersonalPageAdapter personalPageAdapter;
    /**
     * The single backing list for the adapter; getPersonalInfo clears it and refills it in place,
     * so the adapter keeps reading the same list object.
     */
    ArrayList<PersonalPageModel> personalPageModels=new ArrayList<>();
    /**
     * Stays null until the first successful profile fetch; the real-name row click (position 3...
     * see case 4) reads it to decide whether to open verification.
     */
    PersonalInfoModel personalInfoModel;
    /**
     * Starts as "0" and is replaced by the server balance; the financial-details click resets it
     * to "0" if the server value is empty.
     */
    private String balance="0";
    /**
     * The position argument is not used, so every call returns an identical new fragment with no
     * arguments.
     */
    public static PersonalFragment newInstance(int position){
        PersonalFragment personalFragment = new PersonalFragment();
        return personalFragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must run before initData, which uses toplayout, tvBack, rightTitle,
        // smartrefresh and recyclerView.
        View contentView = inflater.inflate(R.layout.fragment_personal, container, false);
        ButterKnife.bind(this,contentView);
        // Registration is what lets Event receive EventCode posts; without it profile reloads
        // triggered elsewhere would not reach this page.
        EventBus.getDefault().register(this);
        return contentView;
    }

    @Override
    protected void initData() {
        initbar(toplayout);
        setBack(tvBack,R.string.presonal_my,R.color.title_color);
        setRight(rightTitle,R.string.presonal_nfc,R.color.red_colorone);
        // Reads any cached hPageModel from Hawk; the finally block calls getPageDataInfo both when
        // nothing was cached and when reading the cache threw.
        try {
            if (Hawk.contains(ApiConfig.spKey_web_Info)){
                hPageModel=Hawk.get(ApiConfig.spKey_web_Info,null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (ObjectUtils.isEmpty(hPageModel)){
                getPageDataInfo();
            }
        }
        // Placeholder rows are shown until the profile request returns, so the list is never empty
        // while loading.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Row 0 is the header (first argument 1, all others 0) with a default nickname and no head
        // image yet.
        personalPageModels.add(new PersonalPageModel(1,R.mipmap.wd_tx,"昵称",R.mipmap.hy,"",R.mipmap.wd_jt,""));

        personalPageModels.add(new PersonalPageModel(0,0,getString(R.string.presonal_blockchain),0,getString(R.string.presonal_zeepinblockchain),R.mipmap.wd_jt1,""));
        personalPageModels.add(new PersonalPageModel(0,0,getString(R.string.presonal_myorder),0,"",R.mipmap.wd_jt1,""));
        personalPageModels.add(new PersonalPageModel(0,0,getString(R.string.presonal_financialdetails),0,"",R.mipmap.wd_jt1,""));
        personalPageModels.add(new PersonalPageModel(0,0,getString(R.string.presonal_realname),0,getString(R.string.presonal_unverified),R.mipmap.wd_jt1,""));
        personalPageModels.add(new PersonalPageModel(0,0,getString(R.string.presonal_paypaw),0,"",R.mipmap.wd_jt1,""));

        // The message row starts with the red dot drawable; onSuccess keeps it only when
        // getIsUnread() returns 1.
        personalPageModels.add(new PersonalPageModel(0,0,getString(R.string.presonal_myinfo),0,"",R.mipmap.wd_jt1, R.drawable.red_cyclepoint));
        personalPageModels.add(new PersonalPageModel(0,0,getString(R.string.presonal_mysave),0,"",R.mipmap.wd_jt1,""));
        personalPageModels.add(new PersonalPageModel(0,0,getString(R.string.presonal_address),0,"",R.mipmap.wd_jt1,""));
        // The contact row shows the service phone only if hPageModel is already set at this point;
        // a value that arrives later appears only after getPersonalInfo rebuilds the rows.
        if (!ObjectUtils.isEmpty(hPageModel)){
            personalPageModels.add(new PersonalPageModel(0,0,getString(R.string.presonal_contactus),0,hPageModel.getServerPhone(),R.mipmap.wd_jt1,""));
        }else {
            personalPageModels.add(new PersonalPageModel(0,0,getString(R.string.presonal_contactus),0,"",R.mipmap.wd_jt1,""));
        }
        personalPageModels.add(new PersonalPageModel(0,0,getString(R.string.presonal_share),0,"",R.mipmap.wd_jt1,""));
        personalPageModels.add(new PersonalPageModel(0,0,getString(R.string.presonal_setting),0,"",R.mipmap.wd_jt1,""));

        personalPageAdapter=new PersonalPageAdapter(R.layout.item_personalpage,personalPageModels);
        recyclerView.setAdapter(personalPageAdapter);
        // The list has a fixed layout size and does not nest-scroll, so scrolling is left to the
        // surrounding refresh layout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        personalPageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, final View view, int position) {
                // Positions follow the order rows are added: 0 header, 1 blockchain, 2 orders, 3
                // finance, 4 real-name, 5 payment code, 6 messages, 7 favourites, 8 addresses, 9
                // contact, 10 share, 11 settings. Adding or moving a row shifts every later case.
                switch (position){
                    case 0:
                        // Each navigation opens only when FastClick.isClickAllowed() returns true.
                        if (FastClick.isClickAllowed()){
                            startActivity(new Intent(getActivity(), Personal_InfoActivity.class));
                        }
                        break;
                    case 1:
                        if (FastClick.isClickAllowed()){
                            startActivity(new Intent(getActivity(), Personal_BlockchainTraceableActivity.class));
                        }
                        break;
                    case 2:
                        if (FastClick.isClickAllowed()){
                            startActivity(new Intent(getActivity(), Personal_MyOrderListActivity.class));
                        }
                        break;
                    case 3:
                        if (FastClick.isClickAllowed()){
                            // Guards against an empty server balance so the next screen always
                            // receives a numeric-looking string, e.g. "" becomes "0".
                            if (ObjectUtils.isEmpty(balance)){
                                balance="0";
                            }
                            Intent intent=new Intent(getActivity(), Personal_FinancialDetailsActivity.class);
                            intent.putExtra("balance",balance);
                            startActivity(intent);
                        }
                        break;
                    case 4:
                        // The condition reduces to "profile loaded and getIsAuth() is 1". For
                        // example, a null profile or getIsAuth() of 0 falls through and opens
                        // verification, while getIsAuth() of 1 ignores the click.
                        if (!ObjectUtils.isEmpty(personalInfoModel)&& (ObjectUtils.isEmpty(personalInfoModel)||personalInfoModel.getIsAuth()==1)){
                            break;
                        }
                        if (FastClick.isClickAllowed()){
                            startActivity(new Intent(getActivity(), Personal_RealnameMembershipActivity.class));
                        }
                        break;
                    case 5:
                        if (FastClick.isClickAllowed()){
                            startActivity(new Intent(getActivity(), Personal_PaymentCodeActivity.class));
                        }
                        break;
                    case 6:
                        if (FastClick.isClickAllowed()){
                            startActivity(new Intent(getActivity(), Personal_MessageActivity.class));
                        }
                        break;
                    case 7:
                        if (FastClick.isClickAllowed()){
                            startActivity(new Intent(getActivity(), Personal_CollectionActivity.class));
                        }
                        break;
                    case 8:
                        if (FastClick.isClickAllowed()){
                            startActivity(new Intent(getActivity(), Personal_AddressListActivity.class));
                        }
                        break;
                    case 9:
                        // Dialling needs a loaded hPageModel with a non-empty phone; ACTION_DIAL
                        // only opens the dialer with the number filled in and does not place the
                        // call.
                        if (!ObjectUtils.isEmpty(hPageModel)&&!ObjectUtils.isEmpty(hPageModel.getServerPhone())){
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hPageModel.getServerPhone()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }

                        break;
                    case 10:
                        if (FastClick.isClickAllowed()){
                            // The tapped row view is the anchor passed to showAtLocation; the
                            // popup itself sits at the bottom of the window.
                            showSharePopWin(view);
                        }
                        break;
                    case 11:
                        if (FastClick.isClickAllowed()){
                            startActivity(new Intent(getActivity(), Personal_SettingActivity.class));
                        }
                        break;
                }
            }
        });
        // Pull-to-refresh only refetches the profile; getPersonalInfo ends the refresh animation
        // in both onSuccess and onError.
        smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getPersonalInfo();
            }
        });
        // The first profile fetch runs after the placeholder rows and listeners exist, so its
        // onSuccess can safely call setNewData and finishRefresh.
        getPersonalInfo();
    }

    @OnClick(R.id.right_title)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.right_title:
                if (FastClick.isClickAllowed()) {
                    // The NFC screen opens only if the device has NFC and it is switched on;
                    // otherwise a toast explains which of the two conditions failed.
                    if (NfcUtils.NfcCheck(getActivity())) {//NFC 存在
                        if (NfcUtils.NfcCheckOpen(getActivity())) {//NFC 开启
                            startActivity(new Intent(getActivity(), Personal_NfcDetailActivity.class));
                        } else {//NFC 没开启
                            ToastUtils.showShort(getString(R.string.presonal_nfcdetail_opennfc));

                        }
                    } else {//NFC 不存在
                        ToastUtils.showShort(getString(R.string.presonal_nfcdetail_supportnfc));
                    }
                }
                break;
        }
    }

    /**
     * 获取个人资料
     */
    private void getPersonalInfo(){
        // The TypeToken keeps the generic LzyResponse<PersonalInfoModel> type at runtime so
        // JsonCallback can parse the reply into it.
        Type type = new TypeToken<LzyResponse<PersonalInfoModel>>() {}.getType();
        // Tagging the request with this fragment groups it with the other requests made here under
        // one OkGo tag.
        PostRequest<LzyResponse<PersonalInfoModel>> getPersonalRequest= OkGo.<LzyResponse<PersonalInfoModel>>post(ApiConfig.getApi(ApiConfig.userInfo)).tag(this);
        getPersonalRequest.execute(new JsonCallback<LzyResponse<PersonalInfoModel>>(type){
            @Override
            public void onStart(Request<LzyResponse<PersonalInfoModel>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<LzyResponse<PersonalInfoModel>> response) {
                // When the reply or its data is empty the rows are left unchanged, but the refresh
                // is still reported as finished successfully below.
                if (response.isSuccessful()&&!ObjectUtils.isEmpty(response.body())){
                    if (!ObjectUtils.isEmpty(response.body().getData())){
                        personalInfoModel=response.body().getData();
                        // The balance is kept so the financial-details row can pass it on in its
                        // intent.
                        balance=personalInfoModel.getBalance();//将账户余额传递给财务明细界面
                        // The list is rebuilt from scratch in the same twelve-row order as
                        // initData, so the click positions still match.
                        personalPageModels.clear();
                        // Only the badge icon differs by verification: hy when getIsAuth() is 1,
                        // fhy otherwise; nickname and head image come from the profile.
                        if (personalInfoModel.getIsAuth()==1){//已认证
                            personalPageModels.add(new PersonalPageModel(1,R.mipmap.wd_tx,personalInfoModel.getNickName(),R.mipmap.hy,"",R.mipmap.wd_jt,personalInfoModel.getHeadImg()));
                        }else {//未认证
                            personalPageModels.add(new PersonalPageModel(1,R.mipmap.wd_tx,personalInfoModel.getNickName(),R.mipmap.fhy,"",R.mipmap.wd_jt,personalInfoModel.getHeadImg()));
                        }

                        personalPageModels.add(new PersonalPageModel(0,0,getString(R.string.presonal_blockchain),0,getString(R.string.presonal_zeepinblockchain),R.mipmap.wd_jt1,""));
                        personalPageModels.add(new PersonalPageModel(0,0,getString(R.string.presonal_myorder),0,"",R.mipmap.wd_jt1,""));
                        personalPageModels.add(new PersonalPageModel(0,0,getString(R.string.presonal_financialdetails),0,"",R.mipmap.wd_jt1,""));
                        if (personalInfoModel.getIsAuth()==1){
                            // The real-name row shows the verified or unverified label and also
                            // passes the getIsAuth() value as its last argument.
                            personalPageModels.add(new PersonalPageModel(0,0,getString(R.string.presonal_realname),0,getString(R.string.presonal_verified),R.mipmap.wd_jt1,personalInfoModel.getIsAuth()));
                        }else {
                            personalPageModels.add(new PersonalPageModel(0,0,getString(R.string.presonal_realname),0,getString(R.string.presonal_unverified),R.mipmap.wd_jt1,personalInfoModel.getIsAuth()));
                        }
                        personalPageModels.add(new PersonalPageModel(0,0,getString(R.string.presonal_paypaw),0,"",R.mipmap.wd_jt1,""));

                        if (personalInfoModel.getIsUnread()==1){
                            personalPageModels.add(new PersonalPageModel(0,0,getString(R.string.presonal_myinfo),0,"",R.mipmap.wd_jt1, R.drawable.red_cyclepoint));
                        }else {
                            personalPageModels.add(new PersonalPageModel(0,0,getString(R.string.presonal_myinfo),0,"",R.mipmap.wd_jt1,""));
                        }
                        personalPageModels.add(new PersonalPageModel(0,0,getString(R.string.presonal_mysave),0,"",R.mipmap.wd_jt1,""));
                        personalPageModels.add(new PersonalPageModel(0,0,getString(R.string.presonal_address),0,"",R.mipmap.wd_jt1,""));
                        // The contact row reads hPageModel again, so a phone loaded after initData
                        // appears here on refresh.
                        if (!ObjectUtils.isEmpty(hPageModel)){
                            personalPageModels.add(new PersonalPageModel(0,0,getString(R.string.presonal_contactus),0,hPageModel.getServerPhone(),R.mipmap.wd_jt1,""));
                        }else {
                            personalPageModels.add(new PersonalPageModel(0,0,getString(R.string.presonal_contactus),0,"",R.mipmap.wd_jt1,""));
                        }
                        personalPageModels.add(new PersonalPageModel(0,0,getString(R.string.presonal_share),0,"",R.mipmap.wd_jt1,""));
                        personalPageModels.add(new PersonalPageModel(0,0,getString(R.string.presonal_setting),0,"",R.mipmap.wd_jt1,""));

                        // setNewData points the adapter at the refilled list and redraws every
                        // row.
                        personalPageAdapter.setNewData(personalPageModels);
                        // The fresh profile is cached under spKey_User_Info in Hawk, replacing any
                        // earlier copy.
                        Hawk.put(ApiConfig.spKey_User_Info,response.body().getData());
                    }
                }
                smartrefresh.finishRefresh(true);
            }

            @Override
            public void onError(Response<LzyResponse<PersonalInfoModel>> response) {
                LogUtils.e(response.getException().getMessage());
                // Passing false ends the pull-to-refresh animation in its failed state; the rows
                // keep their previous contents.
                smartrefresh.finishRefresh(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventCode event){
        if (!ObjectUtils.isEmpty(event)){
            if (event.getCode()==1){
                getPersonalInfo();
            }
        }
    }
    private PopupWindow pw_share;
    private TextView tv_pop_cancel;
    /**
     * The popup and its three views are created on the first showSharePopWin call and reused after
     * that.
     */
    private LinearLayout share_wechat, share_wechatmoment;         //分享微信、微信朋友圈


    protected void showSharePopWin(View view) {
        //初始化微信提示框
        if (pw_share == null) {
            View verView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_share, null);
            pw_share = new PopupWindow(verView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            share_wechat = verView.findViewById(R.id.ll_share_weichat);
            share_wechatmoment = verView.findViewById(R.id.ll_share_pengyouquan);
            tv_pop_cancel = verView.findViewById(R.id.tv_pop_cancel);
            share_wechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pw_share.dismiss();
                    getShareInfo(Wechat.NAME);
                }
            });
            share_wechatmoment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw_share.dismiss();

                    getShareInfo(WechatMoments.NAME);

                }
            });
        }
        // The cancel listener is set again on every call, and it only dismisses the popup.
        tv_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw_share.dismiss();
            }
        });
        pw_share.setTouchable(true);
        pw_share.setFocusable(true);
        // Focusable plus outside-touchable lets a tap outside the popup or the back key dismiss
        // it, which also runs the dismiss listener below.
        pw_share.setOutsideTouchable(true);
        pw_share.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // The activity window is dimmed to 50% alpha while the popup shows; the dismiss listener
        // restores alpha to 1 using the same LayoutParams object.
        final Window window = getActivity().getWindow();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 0.5f;
        window.setAttributes(layoutParams);
        pw_share.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                layoutParams.alpha = 1f;
                window.setAttributes(layoutParams);
            }
        });
    }
    /**
     * 获取分享信息
     */
    private void getShareInfo(String shareType){
        // Requests the share content with type "0"; shareType is not sent and is only used once
        // the reply arrives.
        Type type = new TypeToken<LzyResponse<ShareModel>>() {}.getType();
        PostRequest<LzyResponse<ShareModel>> getShareRequest= OkGo.<LzyResponse<ShareModel>>post(ApiConfig.getApi(ApiConfig.shareApp))
                .tag(this).params("type","0");
        getShareRequest.execute(new JsonCallback<LzyResponse<ShareModel>>(type){
            @Override
            public void onStart(Request<LzyResponse<ShareModel>, ? extends Request> request) {
                // Shows the loading dialog for the length of the request; onFinish hides it again
                // after success or error.
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<ShareModel>> response) {
                // showShare runs only when the reply succeeded and both the body and its data are
                // non-empty; otherwise nothing is shared and no message is shown.
                if (response.isSuccessful()){
                    if (!ObjectUtils.isEmpty(response.body())){
                        if (!ObjectUtils.isEmpty(response.body().getData())){
                            showShare(shareType,response.body().getData());
                        }
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse<ShareModel>> response) {
                LogUtils.e(response.getException());
            }
            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
            }
        });
    }


    private void showShare(String platform,ShareModel shareModel) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareModel.getTitle());
        sp.setTitleUrl(shareModel.getUrl());//点击后跳转地址
        sp.setText(shareModel.getDesc());
        sp.setImageUrl(shareModel.getImgUrl());
        sp.setUrl(shareModel.getUrl());
        // The webpage share type is chosen only for the two WeChat platform names; for any other
        // name the share type is left unset.
        if (ObjectUtils.equals(platform,WechatMoments.NAME)||ObjectUtils.equals(platform,Wechat.NAME))
            sp.setShareType(Platform.SHARE_WEBPAGE);

        // ShareSDK looks up the platform by the name passed from the popup, Wechat.NAME or
        // WechatMoments.NAME.
        Platform sharePlatform = ShareSDK.getPlatform(platform);
        // The listener reports the outcome with one short toast each for completion, error and
        // cancellation.
        sharePlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.showShort("分享成功");

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showShort("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.showShort("取消分享");
            }
        });
        sharePlatform.share(sp);
    }
}
