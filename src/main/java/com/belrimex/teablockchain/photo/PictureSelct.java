package com.belrimex.teablockchain.photo;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Opens the platform's image picker. The result comes back to the activity's
 * onActivityResult under requestCode; PictureSelector.obtainMultipleResult reads it.
 */
public class PictureSelct {

    /**
     * selectList is the current selection; the platform picker starts afresh, so it is not used.
     */
    public static void showPicture(Activity activity, List<LocalMedia> selectList, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
