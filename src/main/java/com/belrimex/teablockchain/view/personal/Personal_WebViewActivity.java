package com.belrimex.teablockchain.view.personal;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.base.BaseActivity;

public class Personal_WebViewActivity extends BaseActivity {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    @Bind(R.id.webview)
    WebView webview;
    private String title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
    }

    @Override
    public void initView() {
        initbar(toplayout);
        // The presence of the extra decides the branch, not its value, so a title extra that was
        // put with a null value still takes the first branch.
        if (getIntent().hasExtra("title")) {
            setBack(tvBack, getIntent().getStringExtra("title"), R.color.title_color, R.mipmap.back_h);
        } else {
            setBack(tvBack, R.string.presonal_webview_title, R.color.title_color, R.mipmap.back_h);
        }


    }

    @Override
    public void initData() {
        initWebview();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void toDo() {
        // The url comes from the caller's intent; Personal_SettingActivity passes the about or
        // agreement address from its page data.
        webview.loadUrl(getIntent().getStringExtra("url"));
    }


    @OnClick(R.id.tv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebview() {
        //获取 WebSettings
        WebSettings webSettings = webview.getSettings();

        //如果访问的页面中要与JavaScript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        //关闭 AppCache
        webSettings.setAppCacheEnabled(false);

        //关闭 database storage API 功能
        webSettings.setDatabaseEnabled(false);

        //开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);

        //设置自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //设置是否适应屏幕

        // LOAD_NO_CACHE sends every load to the network, in line with AppCache being turned off
        // above.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //缓存模式

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

            //后一次设置生效，即兼容模式
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                //链接跳转都在当前 WebView 中加载
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.loadUrl(request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());
                }
                // Returning true tells the WebView the url was handled here, so it does not start
                // its own navigation to the same address as well.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page start, including links followed inside this view, shows the dialog
                // again, and onPageFinished hides it.
                showDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissDialog();
            }

            // The platform only calls this callback on API level M and above, which the TargetApi
            // annotation records for lint.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

                errorResponse.getStatusCode();
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                //证书错误时取消加载
                handler.cancel();
            }
        });
    }
}
