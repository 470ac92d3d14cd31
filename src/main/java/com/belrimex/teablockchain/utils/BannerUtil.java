/*
 * Sets up a youth Banner carousel from a list of BannerModel images, or hides the banner when
 * there is nothing to show. Titles are padded so there is one per image. Each image is loaded
 * through the GlideLoadUtils singleton's round loader, and the banner is then started with
 * autoplay.
 */
package com.belrimex.teablockchain.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.teablockchain.model.BannerModel;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BannerUtil {
    public BannerUtil(Context context) {
    }

    public BannerUtil() {
    }

    public void initBanner(Banner banner, List<BannerModel> list, List<String> list_title) {
        // A null banner can't be hidden, so only the empty-list case with a real banner sets it to
        // GONE. Both cases return before any setup.
        if (ObjectUtils.isEmpty(banner) || ObjectUtils.isEmpty(list)) {
            if (!ObjectUtils.isEmpty(banner)) {
                banner.setVisibility(View.GONE);
            }
            return;
        }
        // Undoes a GONE set by an earlier call with an empty list, so the same banner can be shown
        // again once data arrives.
        if (banner.getVisibility() == View.GONE) {
            banner.setVisibility(View.VISIBLE);
        }
        // With no titles, a fresh list of empty strings is built, one per image, so the caller's
        // list is left untouched.
        if (ObjectUtils.isEmpty(list_title) && !ObjectUtils.isEmpty(list)) {
            list_title = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                list_title.add("");
            }
        }
        // With fewer titles than images, empty strings are appended to the caller's own list. For
        // example, 3 images and 1 title give the titles [t, "", ""].
        if (!ObjectUtils.isEmpty(list_title) && !ObjectUtils.isEmpty(list) && list_title.size() < list.size()) {
            for (int i = list_title.size(); i < list.size(); i++) {
                list_title.add("");
            }
        }
        banner.setBannerStyle(1);     //设置轮播的样式
        banner.setImageLoader(new ImageLoader() {       //设置图片加载器
            @Override
            public void displayImage(Context context, Object o, ImageView imageView) {
                // Each object the banner hands in is an element of list, cast back to BannerModel.
                // A failed cast or load is caught, and that slide is left without an image.
                if (!ObjectUtils.isEmpty(o)) {
                    try {
                        BannerModel bannerModel = (BannerModel) o;
                        GlideLoadUtils.getInstance().glideRoundLoad(context, bannerModel.getImg(), imageView);
                    } catch (Exception e) {
                    }
                }
            }
        });
        banner.setImages(list);                         //设置图片集合
        banner.setBannerAnimation(Transformer.Default);  //设置轮播动画
        banner.setBannerTitles(list_title);               //设置轮播标题
        banner.isAutoPlay(true);                        //是否自动轮播
        // 5000 ms pass between slides while autoplay runs.
        banner.setDelayTime(5000);                      //设置轮播之间的时间
        banner.setIndicatorGravity(6);    //设置轮播指示器位置
        banner.start();
    }
}
