/*
 * Shows one product from the GoodsInfoModel passed in the "goodsInfo" intent extra, which supplies
 * the title and the description page for the WebView. A follow-up request for the product detail
 * reloads that page and sets the collect button's icon and label. The bottom bar shows either
 * buy-now and add-to-cart or a traceability link, chosen by isWarehouse. Clicks arrive through
 * onViewClicked and branch to collect, share, add-to-cart, order confirmation or the traceability
 * screen. Each server call runs through OkGo with a progress dialog shown from onStart to
 * onFinish, and sharing goes popup, then share-info request, then ShareSDK.
 */
package com.belrimex.teablockchain.view.crh;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseActivity;
import com.belrimex.teablockchain.event.EventCode;
import com.belrimex.teablockchain.model.CollectModel;
import com.belrimex.teablockchain.model.GoodsDetailModel;
import com.belrimex.teablockchain.model.GoodsInfoModel;
import com.belrimex.teablockchain.model.ShareModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.belrimex.teablockchain.utils.FastClick;
import com.belrimex.teablockchain.view.personal.Personal_PieceDetailActivity;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class Crh_GoodsDetailActivity extends BaseActivity {


    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.tv_collect)
    TextView tvCollect;
    @Bind(R.id.tv_share)
    TextView tvShare;
    @Bind(R.id.tv_addtocart)
    TextView tvAddtocart;
    @Bind(R.id.tv_buynow)
    TextView tvBuynow;
    @Bind(R.id.ly_view)
    LinearLayout lyView;
    @Bind(R.id.tv_blcktraceable)
    TextView tvBlcktraceable;
    /**
     * The share popup and its child views are created on first use in showSharePopWin and reused
     * afterwards.
     */
    private PopupWindow pw_share;
    private LinearLayout share_wechat, share_wechatmoment;
    private TextView tv_pop_cancel;
    /**
     * Product passed in by the caller; read once in initView and used by the click branches and
     * requests. It stays null when the extra is absent.
     */
    private GoodsInfoModel goodsInfoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout whose ids the view binder looks up.
        setContentView(R.layout.activity_goodsdetail);
    }

    @Override
    public void initView() {
        initbar(toplayout);

        // The extra is a Serializable GoodsInfoModel; when it is missing this field stays null and
        // initData falls back to the generic title.
        goodsInfoModel = (GoodsInfoModel) getIntent().getSerializableExtra("goodsInfo");

        // WebView settings and client are installed here, and they must be in place before any
        // loadUrl in initData or the detail response.
        initWebview();
    }

    @Override
    public void initData() {

        // Relies on initView having set goodsInfoModel. Without it, only the default title is set
        // and the bottom bar keeps the visibility from the layout.
        if (ObjectUtils.isEmpty(goodsInfoModel)) {
            setBack(tvBack, getString(R.string.goodsdetail_title), R.color.title_color, R.mipmap.back_h);
        } else {
            setBack(tvBack, goodsInfoModel.getName(), R.color.title_color, R.mipmap.back_h);
            // Loads the description page from the extra right away; the detail response later
            // loads the server's URL into the same WebView.
            webview.loadUrl(goodsInfoModel.getDescUrl());
            lyView.setVisibility(View.VISIBLE);
            // Warehouse items show only the traceability link and other items only the two
            // purchase buttons. The detail response repeats this same choice.
            if (goodsInfoModel.isWarehouse()) {
                tvBlcktraceable.setVisibility(View.VISIBLE);
                tvBuynow.setVisibility(View.GONE);
                tvAddtocart.setVisibility(View.GONE);
            } else {
                tvBlcktraceable.setVisibility(View.GONE);
                tvBuynow.setVisibility(View.VISIBLE);
                tvAddtocart.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void toDo() {
        // Fetches the server-side detail, including the collect state, for the id carried in the
        // extra; without the extra there is no id to fetch.
        if (!ObjectUtils.isEmpty(goodsInfoModel)) getGoodsDetail(goodsInfoModel.getId());
    }

    @Override
    public void initListener() {

    }

    /**
     * Receives the clicks forwarded by the binder's listeners. The collect, share, add-to-cart and
     * traceability branches act only when the product id is non-empty.
     */
    @OnClick({R.id.tv_back, R.id.tv_collect, R.id.tv_share, R.id.tv_addtocart, R.id.tv_buynow, R.id.tv_blcktraceable})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_collect:
                if (!ObjectUtils.isEmpty(goodsInfoModel.getId())) {
                    productCollect(goodsInfoModel.getId());
                }
                break;
            case R.id.tv_share:
                if (!ObjectUtils.isEmpty(goodsInfoModel.getId())) {
                    showSharePopWin();
                }
                break;
            case R.id.tv_addtocart:
                if (!ObjectUtils.isEmpty(goodsInfoModel.getId())) {
                    // Adds one unit (num 1) of this product to the cart.
                    add(0, goodsInfoModel.getId(), 1);
                }
                break;
            case R.id.tv_buynow:
                // Buy-now and traceability also need FastClick.isClickAllowed() to return true
                // before a screen is started, on top of the binder's debouncing.
                if (FastClick.isClickAllowed()) {
                    //直接购买
                    Intent intent = new Intent(Crh_GoodsDetailActivity.this, Crh_ConfirmOrderActivity.class);
                    // Passes the whole product to the order confirmation screen under the same
                    // "goodsInfo" key this screen reads.
                    intent.putExtra("goodsInfo", goodsInfoModel);
                    startActivity(intent);
                }
                break;
            case R.id.tv_blcktraceable:
                if (FastClick.isClickAllowed()) {
                    if (!ObjectUtils.isEmpty(goodsInfoModel.getId())) {
                        Intent intent = new Intent(Crh_GoodsDetailActivity.this, Personal_PieceDetailActivity.class);
                        // The traceability screen receives the product id under "orderNum",
                        // together with type 1.
                        intent.putExtra("orderNum", goodsInfoModel.getId());
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取商品详情
     */
    private void getGoodsDetail(String productId) {
        // The TypeToken captures the full generic type so JsonCallback can parse the body into
        // LzyResponse<GoodsDetailModel>.
        Type type = new TypeToken<LzyResponse<GoodsDetailModel>>() {
        }.getType();
        // Tagging with this activity groups the request under it, so OkGo can cancel it by tag.
        OkGo.<LzyResponse<GoodsDetailModel>>post(ApiConfig.getApi(ApiConfig.getProductDetail))
                .tag(this).params("productId", productId)
                .execute(new JsonCallback<LzyResponse<GoodsDetailModel>>(type) {
                    @Override
                    public void onStart(Request<LzyResponse<GoodsDetailModel>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<GoodsDetailModel>> response) {
                        // The UI changes only when the HTTP call succeeded and both the body and
                        // its data are non-empty; otherwise the screen keeps what initData set.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            GoodsDetailModel goodsDetailModel = response.body().getData();
                            // Replaces the page loaded from the extra with the server's
                            // description URL.
                            webview.loadUrl(goodsDetailModel.getDescUrl());
                            lyView.setVisibility(View.VISIBLE);

                            // The warehouse flag still comes from the extra, not from the detail
                            // response.
                            if (goodsInfoModel.isWarehouse()) {
                                tvBlcktraceable.setVisibility(View.VISIBLE);
                                tvBuynow.setVisibility(View.GONE);
                                tvAddtocart.setVisibility(View.GONE);
                            } else {
                                tvBlcktraceable.setVisibility(View.GONE);
                                tvBuynow.setVisibility(View.VISIBLE);
                                tvAddtocart.setVisibility(View.VISIBLE);
                            }

                            // isCollect equal to 1 shows the collected icon and label, and any
                            // other value shows the not-collected ones.
                            if (response.body().getData().getIsCollect() == 1) {
                                Drawable drawable = getResources().getDrawable(R.mipmap.ysc);
                                // setCompoundDrawables draws nothing without bounds, so the
                                // drawable is first sized to its minimum width and height.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tvCollect.setCompoundDrawables(null, drawable, null, null);
                                tvCollect.setText(getString(R.string.crh_goodsdetail_collected));
                            } else {
                                Drawable drawable = getResources().getDrawable(R.mipmap.sc);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tvCollect.setCompoundDrawables(null, drawable, null, null);
                                tvCollect.setText(getString(R.string.crh_goodsdetail_collect));
                            }


                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<GoodsDetailModel>> response) {
                        // Failures are only logged; the screen stays as initData left it.
                        LogUtils.e(response.getException().getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Pairs with showDialog in onStart, closing the progress dialog after
                        // either success or error.
                        dismissDialog();
                    }
                });
    }

    /**
     * 商品收藏
     */
    private void productCollect(String productId) {
        // The server's reply decides the new state: the icon follows the returned isCollect, not a
        // local toggle of the current label.
        Type type = new TypeToken<LzyResponse<CollectModel>>() {
        }.getType();
        OkGo.<LzyResponse<CollectModel>>post(ApiConfig.getApi(ApiConfig.productCollect))
                .tag(this).params("productId", productId)
                .execute(new JsonCallback<LzyResponse<CollectModel>>(type) {
                    @Override
                    public void onStart(Request<LzyResponse<CollectModel>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<CollectModel>> response) {
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {

                            if (response.body().getData().getIsCollect() == 1) {
                                Drawable drawable = getResources().getDrawable(R.mipmap.ysc);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tvCollect.setCompoundDrawables(null, drawable, null, null);
                                tvCollect.setText(getString(R.string.crh_goodsdetail_collected));
                            } else {
                                Drawable drawable = getResources().getDrawable(R.mipmap.sc);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tvCollect.setCompoundDrawables(null, drawable, null, null);
                                tvCollect.setText(getString(R.string.crh_goodsdetail_collect));
                            }

                            // Posts an EventCode of 3 on the default EventBus after each
                            // successful collect change, for subscribers elsewhere.
                            EventBus.getDefault().post(new EventCode(3));
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<CollectModel>> response) {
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
     * 加入购物车
     */
    private void add(int type, String productId, int num) {
        Type typeToken = new TypeToken<LzyResponse<Object>>() {
        }.getType();
        // Sends the product id as "id", the quantity as "num" and a fixed "type" of 1.
        OkGo.<LzyResponse<Object>>post(ApiConfig.getApi(ApiConfig.add))
                .tag(this)
                .params("id", productId)
                .params("num", num)
                .params("type", 1)
                .execute(new JsonCallback<LzyResponse<Object>>(typeToken) {
                    @Override
                    public void onStart(Request<LzyResponse<Object>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<Object>> response) {
                        // Unlike the other requests, the data part is not checked here: a
                        // successful call with any body counts as added and shows a toast.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                            ToastUtils.showShort(getString(R.string.shoppingcart_add_success));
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

    protected void showSharePopWin() {

        // The popup view and its two WeChat listeners are built only once; later calls reuse them.
        if (pw_share == null) {
            View poView = LayoutInflater.from(this).inflate(R.layout.pop_share, null);
            pw_share = new PopupWindow(poView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            share_wechat = poView.findViewById(R.id.ll_share_weichat);
            share_wechatmoment = poView.findViewById(R.id.ll_share_pengyouquan);
            tv_pop_cancel = poView.findViewById(R.id.tv_pop_cancel);

            share_wechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw_share.dismiss();
                    // Dismisses the popup before asking for share info. The batch number, not the
                    // product id, identifies what is shared.
                    getShareInfo(Wechat.NAME, goodsInfoModel.getBatchNo());
                }
            });
            share_wechatmoment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw_share.dismiss();
                    getShareInfo(WechatMoments.NAME, goodsInfoModel.getBatchNo());
                }
            });

        }
        // The cancel listener is set on each call, outside the one-time block.
        tv_pop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw_share.dismiss();
            }
        });
        //设置popupwindow外部是否可点击
        pw_share.setTouchable(true);
        // Focusable together with outside-touchable lets a tap outside the popup, or the back key,
        // dismiss it.
        pw_share.setFocusable(true);
        pw_share.setOutsideTouchable(true);
        // tvShare serves as the anchor for the window token, and Gravity.BOTTOM places the popup
        // at the bottom of the screen.
        pw_share.showAtLocation(tvShare, Gravity.BOTTOM, 0, 0);

        final Window window = getWindow();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Dims the activity window to half opacity while the popup is shown. The dismiss listener
        // below restores alpha 1 however the popup closes.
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

    private void getShareInfo(String name, String batchNo) {

        Type type = new TypeToken<LzyResponse<ShareModel>>() {
        }.getType();
        // Fetches the title, link, description and image for the batch, then hands them to
        // showShare with the chosen platform name.
        OkGo.<LzyResponse<ShareModel>>post(ApiConfig.getApi(ApiConfig.shareGoods))
                .tag(this)
                .params("batchNo", batchNo)
                .execute(new JsonCallback<LzyResponse<ShareModel>>(type) {
                    @Override
                    public void onStart(Request<LzyResponse<ShareModel>, ? extends Request> request) {
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<ShareModel>> response) {
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            ShareModel shareModel = response.body().getData();
                            // Nothing is shared when the response has no data.
                            showShare(name, shareModel);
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

    private void showShare(String name, ShareModel shareModel) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(shareModel.getTitle());
        sp.setTitleUrl(shareModel.getUrl());
        sp.setText(shareModel.getDesc());
        sp.setImageUrl(shareModel.getImgUrl());
        sp.setUrl(shareModel.getUrl());
        // Both WeChat targets get the web page share type, so the URL is sent as a page; any other
        // platform name keeps ShareSDK's default type.
        if (ObjectUtils.equals(name, WechatMoments.NAME) || ObjectUtils.equals(name, Wechat.NAME))
            sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform platform = ShareSDK.getPlatform(name);
        // Failure, success and cancel are each reported only by a short toast.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showShort("分享失败");
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.showShort("分享成功");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.showShort("取消分享");
            }
        });
        platform.share(sp);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview() {
        WebSettings webSettings = webview.getSettings();
        // JavaScript and DOM storage are on for the description pages. App cache, database and
        // HTTP caching are off, so each load fetches fresh content.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDatabaseEnabled(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    webView.loadUrl(request.getUrl().toString());
                } else {
                    webView.loadUrl(request.toString());
                }
                // Returning true after loading the URL itself keeps every followed link inside
                // this WebView instead of handing it to another app.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page load, including links followed inside the view, shows the same
                // progress dialog the network requests use, and onPageFinished closes it.
                showDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissDialog();
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                int statusCode = errorResponse.getStatusCode();
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //证书校验失败时不加载页面
                handler.cancel();
            }
        });

    }
}
