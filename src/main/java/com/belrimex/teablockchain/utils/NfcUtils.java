/*
 * Checks whether the device supports NFC. NfcCheckOpen also checks whether NFC is switched on and
 * opens the system NFC settings screen when it is off.
 */
package com.belrimex.teablockchain.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.provider.Settings;

public class NfcUtils {

    //判断当前手机是否支持NFC
    public static boolean NfcCheck(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        if (!pm.hasSystemFeature(PackageManager.FEATURE_NFC)) {//判断是否带有 NFC 功能
            return false;
        }
        // A device can declare the feature and still return no default adapter, so both checks are
        // needed.
        NfcAdapter mNfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (mNfcAdapter == null) {
            return false;
        }
        return true;
    }

    //判断是否开启NFC开关 没有开启时跳转到NFC设置页面
    public static boolean NfcCheckOpen(Activity activity) {
        if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC)) {
            return false;
        }
        NfcAdapter mNfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (mNfcAdapter == null) {
            return false;
        }
        if (!mNfcAdapter.isEnabled()) {
            //isEnabled()方法判断NFC功能是否开启 跳转至开启页面
            Intent adapterIntent = new Intent(Settings.ACTION_NFC_SETTINGS);
            activity.startActivity(adapterIntent);
            // Returns false even though the settings screen was opened. Whatever the user chooses
            // there is only seen by a later call, for example when the activity resumes.
            return false;
        } else {
            return true;
        }
    }
}
