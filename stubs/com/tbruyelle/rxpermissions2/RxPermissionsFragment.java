// Part of the RxPermissions stand-in: the headless support Fragment (tag "RxPermissions") that asks
// for permissions and turns the answer into a combined Permission.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import io.reactivex.ObservableEmitter;

public class RxPermissionsFragment extends Fragment {

    static final int REQUEST_CODE = 42;

    private ObservableEmitter<Permission> pending;

    public RxPermissionsFragment() {
    }

    void request(String[] permissions, ObservableEmitter<Permission> emitter) {
        pending = emitter;
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        ObservableEmitter<Permission> emitter = pending;
        pending = null;
        // An interrupted request comes back with no results, which counts as refused.
        boolean granted = grantResults.length > 0;
        boolean showRationale = false;
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                if (shouldShowRequestPermissionRationale(permissions[i])) {
                    showRationale = true;
                }
            }
        }
        if (!emitter.isDisposed()) {
            emitter.onNext(new Permission(TextUtils.join(", ", permissions), granted, showRationale));
            emitter.onComplete();
        }
    }
}
