/*
 * Serves as the common base for these dialogs. Each constructor applies the CustomDialog style and
 * runs init, which inflates the subclass layout, sets it as content, lets the subclass bind views
 * in initView and then sizes the window. All of this happens inside the superclass constructor, so
 * subclass field initializers and constructor bodies run only afterwards. The optional activity or
 * fragment reference is only stored for subclasses to use.
 */
package com.belrimex.teablockchain.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.belrimex.teablockchain.R;

public abstract class BaseDialog extends Dialog implements DialogInterface.OnDismissListener {
    public Context mContext;
    public Fragment mFragment;
    public FragmentActivity mActivity;
    public View mRootView;

    public BaseDialog(Context context) {
        super(context, R.style.CustomDialog);
        init(context);
    }

    public BaseDialog(Context context, FragmentActivity mActivity) {
        super(context, R.style.CustomDialog);
        this.mActivity = mActivity;
        init(context);
    }

    public BaseDialog(Context context, Fragment mFragment) {
        super(context, R.style.CustomDialog);
        this.mFragment = mFragment;
        init(context);
    }

    public void init(Context context) {
        // Taps outside the window do not close the dialog.
        setCanceledOnTouchOutside(false);
        this.mContext = context;
        // getContentResId is called during construction, so overrides must return a constant and
        // must not read subclass fields, which are not assigned yet.
        mRootView = LayoutInflater.from(context).inflate(getContentResId(), null);
        setOnDismissListener(this);
        setContentView(mRootView);
        // Comes after setContentView so that view lookups in initView find the inflated views.
        initView();
        initAnimation();
    }

    public void initAnimation() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is the screen width less 20dp. On a 1080px-wide screen at density 3 that is
        // 1080 − 60 = 1020px, and the window is centred.
        layoutParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20);
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.CENTER);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    public void initView() {

    }

    public abstract int getContentResId();
}
