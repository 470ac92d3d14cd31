/*
 * Runs the splash screen: it requests storage permission, loads a launch image and display time
 * from the server (cached copy first), then checks for a newer app version before moving on.
 * Control runs as a chain of callbacks. The permission result calls getLaunchImg, whose onFinish
 * calls getUpdateInfo, whose onFinish either starts the skip countdown or, when an update was
 * found, leaves the screen on the update dialog. The countdown, the skip text and a tap on the
 * image all end in toNext, which opens the main or login screen and finishes this activity. The
 * fields seconds, launchModel, isNeedUpdate and updateInfo carry state between these steps.
 */
package com.belrimex.teablockchain.view.main;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseActivity;
import com.belrimex.teablockchain.dialog.UpdateDialog;
import com.belrimex.teablockchain.model.LauncherModel;
import com.belrimex.teablockchain.model.UpdateInfoModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.belrimex.teablockchain.utils.FastClick;
import com.belrimex.teablockchain.utils.GlideLoadUtils;
import com.belrimex.teablockchain.view.login.LoginActivity;
import com.belrimex.teablockchain.view.personal.Personal_WebViewActivity;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;

/**
 * 闪屏页
 */
public class LaunchActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_start)
    ImageView mIvStart;
    @Bind(R.id.tv_guide_skip)
    TextView mTvGuideSkip;

    /**
     * initData relies on this being set in initView before the permission request is made.
     */
    RxPermissions rxPermissions;

    /**
     * Replaced by a new timer each time the countdown is started; onDestroy cancels whichever one
     * is current.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    private StartCountDownTimerUtils mStartCountDownTimerUtils;
    /**
     * Launch data from the cache or network; stays null when neither delivered data, and then no
     * image is loaded and the image gets no click listener.
     */
    private LauncherModel launchModel;

    /**
     * Ensures a cached response is applied through onSuccess at most once per activity.
     */
    private boolean isInitCache = false;
    /**
     * Countdown length in seconds, 1 unless the launch data supplies another value; multiplied by
     * 1000 for the timer.
     */
    private int seconds = 1;
    /**
     * Set when the server reports a higher version code; it stops getUpdateInfo from starting the
     * countdown and lets onResume re-show the dialog.
     */
    private boolean isNeedUpdate = false;
    private UpdateDialog updateDialog;
    UpdateInfoModel updateInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
    }

    @Override
    public void initView() {
        rxPermissions = new RxPermissions(LaunchActivity.this);
    }

    @Override
    public void initData() {
        mTvGuideSkip.setOnClickListener(this);
        // Startup goes on whether storage access is granted, refused or permanently refused: every
        // branch loads the launch image, whose onFinish asks for update info. The combined request
        // reports one result for both permissions.
        rxPermissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    // 用户已经同意该权限
                    getLaunchImg();
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // 用户拒绝了该权限，没有选中『不再询问』,那么下次再次启动时，还会提示请求权限的对话框
                    getLaunchImg();
                } else {
                    // On permanent refusal the user is told by toast, but startup still continues.
                    ToastUtils.showShort(AppUtils.getAppName() + getString(R.string.toast_sdcard));
                    getLaunchImg();
                }
            }

        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void toDo() {
        getPageDataInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Brings the update dialog back when the user returns to this screen, since
            // isNeedUpdate stays true and nothing else restarts the countdown; any exception here
            // is swallowed.
            if (isNeedUpdate && !ObjectUtils.isEmpty(updateInfo) && !ObjectUtils.isEmpty(updateDialog)&&!updateDialog.isShowing()) {
                updateDialog.show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 获取启动图
     */
    private void getLaunchImg() {
        // The TypeToken keeps the full generic type so JsonCallback can parse the wrapped
        // LauncherModel.
        Type type = new TypeToken<LzyResponse<LauncherModel>>() {
        }.getType();
        OkGo.<LzyResponse<LauncherModel>>post(ApiConfig.getApi(ApiConfig.loadingImg))
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)//先使用缓存，然后网络请求
                .execute(new JsonCallback<LzyResponse<LauncherModel>>(type) {
                    @Override
                    public void onStart(Request<LzyResponse<LauncherModel>, ? extends Request> request) {
                        // Resets the display time to the 1-second default before any cached or
                        // network data arrives.
                        seconds = 1;
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<LauncherModel>> response) {
                        // Only a successful response with a body and data replaces launchModel and
                        // seconds; otherwise the earlier values remain, so a failed network call
                        // after a cache hit keeps the cached data.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            launchModel = response.body().getData();
                            seconds = launchModel.getSeconds();
                        }

                    }

                    @Override
                    public void onCacheSuccess(Response<LzyResponse<LauncherModel>> response) {
                        super.onCacheSuccess(response);
                        // In cache-then-request mode the cached copy arrives first; it is fed
                        // through onSuccess once, and a later successful network result overwrites
                        // it.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData()) && !isInitCache) {
                            onSuccess(response);
                            isInitCache = true;
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<LauncherModel>> response) {
                        // Errors are only logged; onFinish still moves startup on.
                        LogUtils.e(response.getException());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The update check runs whether or not launch data was obtained, receiving
                        // the launchModel current at this moment.
                        getUpdateInfo(launchModel);
                    }
                });
    }

    /**
     * 获取版本更新信息
     */
    private void getUpdateInfo(final LauncherModel launchModel) {
        Type type = new TypeToken<LzyResponse<UpdateInfoModel>>() {
        }.getType();
        // The version request sends deviceType 1.
        OkGo.<LzyResponse<UpdateInfoModel>>post(ApiConfig.getApi(ApiConfig.appVerion))
                .tag(this)
                .params("deviceType", 1)
                .execute(new JsonCallback<LzyResponse<UpdateInfoModel>>(type) {
                    @Override
                    public void onStart(Request<LzyResponse<UpdateInfoModel>, ? extends Request> request) {
                        // Cleared at start so an earlier result cannot block the countdown.
                        isNeedUpdate = false;
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<UpdateInfoModel>> response) {
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            // An update is offered only when the server's version is strictly
                            // greater than the installed version code; for example 12 against 12
                            // proceeds normally.
                            if (response.body().getData().getVersion()>AppUtils.getAppVersionCode()){
                                isNeedUpdate = true;
                                updateInfo = response.body().getData();
                                showUpdateDialog(updateInfo);
                            }
                        }else {
                            // When the response is not usable, the server's error message is
                            // toasted if a body exists at all.
                            if (!ObjectUtils.isEmpty(response.body())){
                                ToastUtils.showShort(response.body().getErrorMsg());
                            }
                        }

                    }

                    @Override
                    public void onError(Response<LzyResponse<UpdateInfoModel>> response) {
                        LogUtils.e(response.getException());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // With an update pending, no countdown starts here; the dialog's buttons
                        // start it or finish the activity.
                        if (!isNeedUpdate) {
                            try {
                                // This launchModel is the parameter, which shadows the field and
                                // holds the value passed in by getLaunchImg.
                                if (!ObjectUtils.isEmpty(launchModel)) {
                                    // The launcher mipmap is passed as the fallback image, and the
                                    // image becomes clickable only when launch data exists.
                                    GlideLoadUtils.getInstance().glideLoad(LaunchActivity.this, launchModel.getImg(), mIvStart, R.mipmap.launcher);
                                    mIvStart.setOnClickListener(LaunchActivity.this);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Example: seconds 3 gives a 3000 ms countdown ticking every 500 ms.
                            mCountDownTimerUtils = new CountDownTimerUtils(mTvGuideSkip, seconds * 1000, 500);
                            mCountDownTimerUtils.start();
                        }
                    }
                });
    }

    /**
     * 倒计时
     */
    public class CountDownTimerUtils extends CountDownTimer {
        private TextView mTextView;

        /**
         * Kept so onTick can tell how much time has passed.
         */
        private long millisInFuture;
        public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.mTextView = textView;
            this.millisInFuture = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The first tick fires at start with nearly the full time left, so the skip text
            // becomes visible only once at least 100 ms have passed, normally at the second tick.
            if(millisUntilFinished<=(millisInFuture - 100)&&mTextView.getVisibility()!=View.VISIBLE){
                mTextView.setVisibility(View.VISIBLE);
            }
            // Rounds up to whole seconds: 2999 ms left shows 3s, 500 ms left shows 1s.
            mTextView.setText((millisUntilFinished / 1000)+1 + "s"+getString(R.string.toast_skip)+" >");
        }

        @Override
        public void onFinish() {
            // On expiry the skip text is hidden and startup moves on.
            mTextView.setVisibility(View.GONE);
            toNext();
        }
    }

    public class StartCountDownTimerUtils extends CountDownTimer {
        public StartCountDownTimerUtils(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Loads the launch image when this timer ends.
            getLaunchImg();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending timer from calling toNext or getLaunchImg after the activity
        // is destroyed.
        if (!ObjectUtils.isEmpty(mCountDownTimerUtils))
            mCountDownTimerUtils.cancel();
        if (!ObjectUtils.isEmpty(mStartCountDownTimerUtils))
            mStartCountDownTimerUtils.cancel();
    }

    /**
     * 点击
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // FastClick throttles repeated taps.
        if (FastClick.isClickAllowed()) {
            switch (view.getId()) {
                case R.id.iv_start:
                    // A tap on the image does nothing unless launch data with a non-empty URL
                    // exists.
                    if (ObjectUtils.isEmpty(launchModel)) {
                        return;
                    }
                    if (ObjectUtils.isEmpty(launchModel.getUrl())) {
                        return;
                    }
                    // toNext starts the next screen and finishes this one before the web page
                    // opens, so the page sits above the main or login screen.
                    toNext();
                    Intent intent = new Intent(LaunchActivity.this, Personal_WebViewActivity.class);
                    intent.putExtra("url", launchModel.getUrl());
                    startActivity(intent);
                    break;
                case R.id.tv_guide_skip:
                    toNext();
                    break;
            }
        }
    }

    private void showUpdateDialog(final UpdateInfoModel updateInfo) {
        // A new dialog replaces any earlier one, and the field lets onResume show it again.
        updateDialog = new UpdateDialog(this);
        updateDialog.setContantText(updateInfo.getInfo());
        updateDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
                // With a non-empty URL an ACTION_VIEW intent is built; if some activity resolves
                // it a chooser is shown, otherwise a direct start is tried.
                if (!ObjectUtils.isEmpty(updateInfo.getUrl())){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(updateInfo.getUrl());
                    intent.setData(content_url);
                    if(!ObjectUtils.isEmpty(intent.resolveActivity(getPackageManager()))){
                        // No countdown starts after the chooser opens; the user stays on this
                        // screen and onResume re-shows the dialog on return.
                        startActivity(Intent.createChooser(intent,getString(R.string.start_browser)));
                    }else{
                        try {
                            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo.getUrl()));
                            startActivity(it);
                        }catch (Exception e){
                            ToastUtils.showShort(getString(R.string.start_upbrowser));
                            // If the browser cannot be started, an isFlag other than 1 falls back
                            // to the normal countdown, while 1 closes the activity.
                            if (updateInfo.getIsFlag()!=1) {
                                mCountDownTimerUtils = new CountDownTimerUtils(mTvGuideSkip, seconds * 1000, 500);
                                mCountDownTimerUtils.start();
                            }else {
                                finish();
                            }
                        }
                    }
                }else {
                    // An empty URL toasts an error and follows the same isFlag rule.
                    ToastUtils.showShort(getString(R.string.start_urlerror));
                    if (updateInfo.getIsFlag()!=1) {
                        mCountDownTimerUtils = new CountDownTimerUtils(mTvGuideSkip, seconds * 1000, 500);
                        mCountDownTimerUtils.start();
                    }else {
                        finish();
                    }
                }
            }

        });
        updateDialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
                // Cancelling follows the same rule: isFlag 1 finishes the activity, any other
                // value starts the countdown with the current seconds.
                if (updateInfo.getIsFlag()!=1) {
                    mCountDownTimerUtils = new CountDownTimerUtils(mTvGuideSkip, seconds * 1000, 500);
                    mCountDownTimerUtils.start();
                }else {
                    finish();
                }
            }
        });
        updateDialog.show();
}

    private void toNext() {
        // Whether stored login info exists under this Hawk key decides between the main screen and
        // login.
        if (Hawk.contains(ApiConfig.spKey_logion_Info)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
        // finish runs in both branches, so the splash screen is not left on the back stack.
        finish();
    }
}
