/*
 * Shows a web page in a WebView with cancel and confirm buttons, using the dialog_disclaimer
 * layout. The base constructor inflates the layout and calls initView to bind the views and set
 * button defaults that only dismiss. Only after that does this constructor store the URL and call
 * setView, which configures the WebView and starts loading the page. Links tapped in the page open
 * in the same WebView.
 */
package com.belrimex.teablockchain.dialog;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.teablockchain.R;

public class DisclaimerDialog extends BaseDialog {

    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_sure)
    TextView tvSure;
    @Bind(R.id.wv_text)
    WebView WvText;

    /**
     * This is assigned after super() returns, so it is still null while initView runs. Code that
     * uses it cannot move into initView.
     */
    private String url;

    public DisclaimerDialog(Context context, String url) {
        super(context);
        this.url = url;
        // Must follow both the url assignment and the binding done in super(), because setView
        // reads WvText and url.
        setView();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        setOnClickListener(null);
        setOnCancelClickListener(null);
    }

    /**
     * 事件绑定
     *
     * @param onClickListener
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        if (!ObjectUtils.isEmpty(onClickListener)) {
            tvSure.setOnClickListener(onClickListener);
        } else {
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * 取消事件
     *
     * @param onCancelClickListener
     */
    public void setOnCancelClickListener(View.OnClickListener onCancelClickListener) {

        if (!ObjectUtils.isEmpty(onCancelClickListener)) {
            tvCancel.setOnClickListener(onCancelClickListener);
        } else {
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    private void setView() {
        WebSettings settings = WvText.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Wide viewport together with overview mode starts the page zoomed out to fit the dialog
        // width. Pinch zoom stays on while the on-screen zoom buttons are hidden.
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        settings.setUseWideViewPort(true);
        settings.setDisplayZoomControls(false);
        WvText.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //盖网页获取资源中...
            }
        });
        // Each navigation is loaded back into this WebView, so followed links stay inside the
        // dialog.
        WvText.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                view.loadUrl(url);
                return true;
            }
        });
        // Loading starts as soon as the dialog is constructed, before show is called.
        WvText.loadUrl(url);
    }

    @Override
    public int getContentResId() {
        return R.layout.dialog_disclaimer;
    }
}
