/*
 * Turns the one Uri a picker returns into a list of at most one LocalMedia with a local file path,
 * copying content Uris into the cache dir first.
 */
package com.belrimex.teablockchain.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.belrimex.teablockchain.BaseApplication;
import com.blankj.utilcode.util.LogUtils;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns the picker's result (see PictureSelct) into LocalMedia holding a file path.
 */
public class PictureSelector {

    /**
     * A file Uri gives its path; a content Uri is copied into the cache dir and that copy's path
     * is used. No data, or a copy that fails, gives an empty list.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        // Only getData is read, so a result with several items in ClipData still gives at most one
        // entry.
        if (data == null || data.getData() == null) {
            return result;
        }
        Uri uri = data.getData();
        String path = null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // This relies on BaseApplication.onCreate having set the instance.
            path = copyToCache(BaseApplication.getInstance(), uri);
        }
        // A null path here covers any other scheme, a null stream and a failed copy, and each
        // gives an empty list.
        if (path != null) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            result.add(media);
        }
        return result;
    }

    private static String copyToCache(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        // The MIME type picks the extension, so image/png gives png.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
        // The file is named by the current time in ms, and a null extension falls back to jpg.
        File file = new File(context.getCacheDir(), "picture_" + System.currentTimeMillis() + "." + (extension == null ? "jpg" : extension));
        // Try-with-resources closes both streams on every path, including the early return and the
        // catch.
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            // Only the bytes read are written, so a last chunk of 100 bytes writes 100, not 8192.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.e(e.getMessage());
            return null;
        }
    }
}
