/*
 * Loads images into ImageViews with Glide through one shared instance reached by getInstance. Each
 * loader returns early, only logging, when the context, view or URL is null or empty. It then
 * picks the address: a URL containing "http" is used as given, and any other is first passed
 * through ApiConfig.getImgApi. The three loaders differ only in the RequestOptions they apply:
 * none, a GlideRoundTransform built with 3, or one drawable used as placeholder, error and
 * fallback.
 */
package com.belrimex.teablockchain.utils;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.blankj.utilcode.util.ObjectUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belrimex.teablockchain.api.ApiConfig;

public class GlideLoadUtils {

    private String TAG = "ImageLoader";

    /**
     * 静态内部类持有单例
     */
    private static class GlideLoadUtilsHolder {
        /**
         * Created when the holder class is first initialized, which happens on the first
         * getInstance call. JVM class initialization runs it once, even across threads.
         */
        private final static GlideLoadUtils INSTANCE = new GlideLoadUtils();
    }


    /**
     * 暴露访问单例的公有实例化方法
     *
     * @return 返回类的单例对象
     */
    public static GlideLoadUtils getInstance() {

        return GlideLoadUtilsHolder.INSTANCE;
    }

    public void glideLoad(Context context, String imgUrl, ImageView imageView) {
        if (ObjectUtils.isEmpty(context) || ObjectUtils.isEmpty(imageView) || ObjectUtils.isEmpty(imgUrl)) {
            Log.i(TAG, "Picture loading failed,context is null");
            return;
        }
        // The check is contains, not startsWith, so a path with "http" anywhere in it skips
        // getImgApi.
        if (imgUrl.contains("http")) {
            Glide.with(context).load(imgUrl).into(imageView);
        } else {
            Glide.with(context).load(ApiConfig.getImgApi(imgUrl)).into(imageView);
        }
    }

    public void glideRoundLoad(Context context, String imgUrl, ImageView imageView) {
        if (ObjectUtils.isEmpty(context) || ObjectUtils.isEmpty(imageView) || ObjectUtils.isEmpty(imgUrl)) {
            Log.i(TAG, "Picture loading failed,context is null");
            return;
        }
        RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(context, 3));
        if (imgUrl.contains("http")) {
            Glide.with(context).load(imgUrl).apply(options).into(imageView);
        } else {
            Glide.with(context).load(ApiConfig.getImgApi(imgUrl)).apply(options).into(imageView);
        }
    }

    public void glideLoad(Context context, String imgUrl, ImageView imageView, int Default) {
        if (ObjectUtils.isEmpty(context) || ObjectUtils.isEmpty(imageView) || ObjectUtils.isEmpty(imgUrl)) {
            Log.i(TAG, "Picture loading failed,context is null");
            return;
        }
        // The same resource shows while the image loads, when the load fails and when the model
        // resolves to null.
        RequestOptions options = new RequestOptions()
                .error(Default)
                .placeholder(Default)
                .fallback(Default);
        if (imgUrl.contains("http")) {
            Glide.with(context).load(imgUrl).apply(options).into(imageView);
        } else {
            Glide.with(context).load(ApiConfig.getImgApi(imgUrl)).apply(options).into(imageView);
        }
    }
}
