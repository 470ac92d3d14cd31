/*
 * Glide bitmap transformation that crops to the requested size before rounding the corners. The
 * pixel radius is its only state, and it feeds the disk cache key, equals and hashCode alike, so
 * two instances share cached results only when their radii match.
 */
package com.belrimex.teablockchain.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: center-crop to the target size, then round the corners by
 * the given radius in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.belrimex.teablockchain.utils.GlideRoundTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radius;

    public GlideRoundTransform(Context context, int radius) {
        // Converts dp to whole pixels once: at density 2.0 a radius of 8 becomes 16, and at 1.5 a
        // radius of 3 rounds 4.5 up to 5.
        this.radius = Math.round(context.getResources().getDisplayMetrics().density * radius);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first means the corners are rounded on a bitmap already at the output size.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        messageDigest.update(String.valueOf(radius).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Built from the same two parts as equals, so equal transforms hash alike.
        return Util.hashCode(ID.hashCode(), Util.hashCode(radius));
    }
}
