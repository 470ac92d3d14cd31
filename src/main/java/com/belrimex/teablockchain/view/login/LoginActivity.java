/*
 * Handles sign-in in two ways: phone number plus password against the login endpoint, and Wechat
 * authorization through ShareSDK followed by a server-side lookup of that account. Startup fetches
 * the list of dialling prefixes, which fills the prefix label and a drop-down picker. It also
 * loads cached page info, fetching it when absent, for the agreement link. Platform callbacks only
 * dismiss the progress dialog and post a message to uiHandler. handleMessage then shows the toasts
 * and, on completion, starts the third-party login request. A successful login of either kind
 * stores a LoginInfoModel in Hawk, opens MainActivity and finishes this screen.
 */
package com.belrimex.teablockchain.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.adapter.LoginAdapter;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseActivity;
import com.belrimex.teablockchain.model.LoginInfoModel;
import com.belrimex.teablockchain.model.PreFixModel;
import com.belrimex.teablockchain.model.ThirdModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.belrimex.teablockchain.okgo.utils.MD5Utils;
import com.belrimex.teablockchain.utils.FastClick;
import com.belrimex.teablockchain.view.main.MainActivity;
import com.belrimex.teablockchain.view.personal.Personal_WebViewActivity;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class LoginActivity extends BaseActivity implements PlatformActionListener, Handler.Callback{

    /**
     * Values for Message.what, read by handleMessage. onComplete, onError and onCancel send only
     * MSG_AUTH_COMPLETE, MSG_AUTH_ERROR and MSG_AUTH_CANCEL.
     */
    private static final int MSG_USERID_FOUND = 1;
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR= 4;
    private static final int MSG_AUTH_COMPLETE = 5;


    @Bind(R.id.tv_phonestart)
    TextView tvPhonestart;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.tv_forgot)
    TextView tvForgot;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.tv_wxlogin)
    TextView tvWxlogin;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_pw)
    EditText etPw;
    @Bind(R.id.tv_agree)
    TextView tvAgree;
    /**
     * Popup holding the prefix picker. It is rebuilt on every showPopListView call and kept so an
     * item click can dismiss it.
     */
    CustomPopWindow mListPopWindow;
    LoginAdapter adapter;
    /**
     * Prefix list from the server. It starts empty and is replaced wholesale by getPreFixList, and
     * emptiness decides whether a tap on the prefix label shows the picker or fetches first.
     */
    ArrayList<PreFixModel> arrayList = new ArrayList<>();
    private Handler uiHandler;

    public LoginActivity() {
        // Handler(Callback) binds to the looper of the thread that constructs the activity and
        // routes messages to this class's handleMessage.
        this.uiHandler = new Handler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

    }

    @Override
    public void initView() {

        // Closes every other activity in the stack, so this login screen is left as the only one.
        ActivityUtils.finishAllActivitiesExceptNewest();

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Fetches prefixes without opening the picker, only setting the default label. The finally
     * block makes sure page info is fetched whenever the cached copy is missing, empty or failed
     * to load.
     */
    @Override
    public void toDo() {
        getPreFixList(false);
        try {
            if (Hawk.contains(ApiConfig.spKey_web_Info)) {
                hPageModel = Hawk.get(ApiConfig.spKey_web_Info, null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(ObjectUtils.isEmpty(hPageModel)){
                getPageDataInfo();
            }
        }

    }
    /**
     * Request code 0 is shared by the register and forgot-password screens. A result from either
     * one that carries a "phone" extra pre-fills the phone field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == RESULT_OK && requestCode == 0) {
                etPhone.setText(data.getStringExtra("phone"));
            }

    }

    @OnClick({R.id.tv_phonestart, R.id.tv_register, R.id.tv_forgot, R.id.tv_login,R.id.tv_wxlogin,R.id.tv_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_phonestart:
                // On the first tap, before the list has loaded, the prefixes are fetched with
                // isShow true, so the picker opens once the data arrives.
                if(!ObjectUtils.isEmpty(arrayList)) {
                    showPopListView();
                }else{
                    getPreFixList(true);
                }
                break;
            case R.id.tv_register:
                // FastClick guards only the actions that launch screens, so a double tap does not
                // open two copies.
                if(FastClick.isClickAllowed()){
                    Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                    startActivityForResult(intent,0);
                }
                break;
            case R.id.tv_forgot:
                if(FastClick.isClickAllowed()){
                    Intent intent = new Intent(LoginActivity.this, ForgotPasswordActivity.class);
                    startActivityForResult(intent,0);
                }
                break;
            case R.id.tv_login:
                loginPhone();
                break;
            case R.id.tv_wxlogin:
                // Starts Wechat authorization. The outcome comes back through the
                // PlatformActionListener methods below.
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                authorize(wechat);
                break;
            case R.id.tv_agree:
                // If the page info has not loaded yet, the tap only starts fetching it, and the
                // user must tap again to open the agreement page.
                if(!ObjectUtils.isEmpty(hPageModel)) {
                    if(FastClick.isClickAllowed()) {
                        Intent intent = new Intent(LoginActivity.this, Personal_WebViewActivity.class);
                        intent.putExtra("title", getString(R.string.register_agreement_title));
                        intent.putExtra("url", hPageModel.getRegisterUrl());
                        startActivity(intent);
                    }
                    break;
                }else {
                    getPageDataInfo();
                }
                break;
        }
    }

    /**
     * Inflates a fresh list view, fills it through handleListView, and drops it down directly
     * under the prefix label at a fixed width of 58dp.
     */
    private void showPopListView() {
        final View contentView = LayoutInflater.from(this).inflate(R.layout.pop_loginlist, null);
        //处理popWindow 显示内容
        handleListView(contentView);
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(SizeUtils.dp2px(58),ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(tvPhonestart, 0, 0);
    }

    /**
     * Shows the current arrayList in a vertical RecyclerView. Choosing a row writes that prefix
     * into the label and closes the popup.
     */
    private void handleListView(View contentView) {
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerview);
        LinearLayoutManager linearLayoutManage = new LinearLayoutManager(this);
        linearLayoutManage.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManage);
        adapter = new LoginAdapter(R.layout.item_pop_loginlist, arrayList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The label keeps the form "+ " plus the code. loginPhone strips both the plus
                // sign and the space back out before sending it.
                tvPhonestart.setText("+ " + arrayList.get(position).getCode());
                if(!ObjectUtils.isEmpty(mListPopWindow)) {
                    mListPopWindow.dissmiss();
                }
            }
        });
    }
    /**
     * Posts to the prefix endpoint with type 0, tagged with this activity. isShow decides whether
     * the picker opens after a successful load. A progress dialog spans the request, from onStart
     * to onFinish.
     */
    private void getPreFixList(final boolean isShow) {
        Type type = new TypeToken<LzyResponse<ArrayList<PreFixModel>>>() {
        }.getType();
        PostRequest<LzyResponse<ArrayList<PreFixModel>>> request = OkGo.<LzyResponse<ArrayList<PreFixModel>>>post(ApiConfig.getApi(ApiConfig.perfix))//
                .tag(this)//
                .params("type", 0);
        request.execute(new JsonCallback<LzyResponse<ArrayList<PreFixModel>>>(type) {
            @Override
            public void onStart(Request<LzyResponse<ArrayList<PreFixModel>>, ? extends Request> request) {
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<ArrayList<PreFixModel>>> response) {
                if (response.isSuccessful()) {
                    if(!ObjectUtils.isEmpty(response.body())
                            && !ObjectUtils.isEmpty(response.body().getData())){
                        // The first entry becomes the default prefix, and it overwrites any prefix
                        // the user may already have picked.
                        tvPhonestart.setText("+ " + response.body().getData().get(0).getCode());
                        arrayList = response.body().getData();
                        if(isShow) {
                            showPopListView();
                        }
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse<ArrayList<PreFixModel>>> response) {
                // Failures are only logged, so the prefix list stays as it was and a later tap on
                // the label fetches again.
                LogUtils.e(response.getException().getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
            }
        });
    }

    /**
     * Checks the prefix, phone and password in that order and stops at the first empty one with
     * its own toast. No request is sent unless all three are filled.
     */
    private void loginPhone(){
        if(ObjectUtils.isEmpty(tvPhonestart.getText().toString())){
            ToastUtils.showShort(R.string.toast_phonestart);
            return;
        }
        if(ObjectUtils.isEmpty(etPhone.getText().toString())){
            ToastUtils.showShort(R.string.login_phone);
            return;
        }
        if(ObjectUtils.isEmpty(etPw.getText().toString())){
            ToastUtils.showShort(R.string.login_pw);
            return;
        }
        Type type = new TypeToken<LzyResponse<LoginInfoModel>>() {
        }.getType();
        PostRequest<LzyResponse<LoginInfoModel>> request = OkGo.<LzyResponse<LoginInfoModel>>post(ApiConfig.getApi(ApiConfig.loginPhone))//
                .tag(this)//
                .params("prefix", tvPhonestart.getText().toString().replace("+","").replace(" ",""))//
                .params("phone", etPhone.getText().toString())//
                .params("password", MD5Utils.encode(etPw.getText().toString()))//
                .params("deviceType", 1)// deviceType 1是Android，2是ios
                .params("deviceid", DeviceUtils.getAndroidID())//
                .params("cid", JPushInterface.getRegistrationID(this));
        request.execute(new JsonCallback<LzyResponse<LoginInfoModel>>(type) {
            @Override
            public void onStart(Request<LzyResponse<LoginInfoModel>, ? extends Request> request) {
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<LoginInfoModel>> response) {
                if (response.isSuccessful()) {
                    if(!ObjectUtils.isEmpty(response.body())
                            && !ObjectUtils.isEmpty(response.body().getData())){
                        // The saved login info is stored under spKey_logion_Info. Finishing after
                        // MainActivity starts keeps the back key from returning here.
                        Hawk.put(ApiConfig.spKey_logion_Info, response.body().getData());
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse<LoginInfoModel>> response) {
                // Only logs the error; the user gets no toast for a failed phone login.
                LogUtils.e(response.getException().getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
            }
        });
    }

    /**
     * The dialog opened here is dismissed by whichever platform callback fires. A still-valid
     * session is removed first so the user authorizes afresh. showUser(null) requests the user's
     * profile, whose callbacks report ACTION_USER_INFOR.
     */
    private void authorize(Platform plat) {
        showDialog();
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.setPlatformActionListener(this);
        // true不使用SSO授权，false使用SSO授权
        plat.SSOSetting(false);
        // 获取用户资料
        plat.showUser(null);
    }

    /**
     * Runs on uiHandler's looper. It only shows toasts, except for MSG_AUTH_COMPLETE, which also
     * starts the server login. Returning false also lets the Handler run its own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOGIN: {
                ToastUtils.showShort(R.string.wx_toast_loginthird);
            }
            break;
            case MSG_AUTH_CANCEL: {
                ToastUtils.showShort(R.string.wx_toast_thirdcancel);
            }
            break;
            case MSG_AUTH_ERROR: {
                if (msg.obj != null) {
                    // Picks the toast from the exception's class name. Three Wechat names map to
                    // the install message, one QQ name maps to the update message, and anything
                    // else gets the generic authorization error.
                    String simpleName = msg.obj.getClass().getSimpleName();
                    String str=getString(R.string.wx_toast_authorization);
                    if ("WechatClientNotExistException".equalsIgnoreCase(simpleName)
                            || "WechatTimelineNotSupportedException".equals(simpleName)
                            || "WechatFavoriteNotSupportedException".equals(simpleName)) {
                        str=getString(R.string.wx_toast_wxinstall);
                    } else if ("QQClientNotExistException".equalsIgnoreCase(simpleName)) {
                        str=getString(R.string.wx_toast_wxupdate);
                    }
                    ToastUtils.showShort(str);
                    ((Throwable) msg.obj).printStackTrace();
                }else{
                    ToastUtils.showShort(R.string.wx_toast_authorization);
                }
            }
            break;
            case MSG_USERID_FOUND: {
                ToastUtils.showShort(R.string.wx_toast_login);
            }
            break;
            case MSG_AUTH_COMPLETE: {
                ToastUtils.showShort(R.string.wx_toast_authorizationok);
                // msg.obj is the Platform placed there by onComplete; its stored user id and token
                // feed ThirdLoginTask.
                Platform plat = (Platform) msg.obj;
                loginByThirdparty(plat);
            }
            break;
        }
        return false;
    }

    private void loginByThirdparty(Platform plat) {
        ThirdLoginTask(plat);
    }

    /**
     * Sends the platform's user id as openid, together with its access token and the device and
     * push ids, to the OAuth login endpoint. The reply's successLogin flag decides the next
     * screen.
     */
    private void ThirdLoginTask(final Platform plat) {
        Type type = new TypeToken<LzyResponse<ThirdModel>>(){}.getType();
        PostRequest<LzyResponse<ThirdModel>> request = OkGo.<LzyResponse<ThirdModel>>post(ApiConfig.getApi(ApiConfig.oauthLogin)).tag(this)//
                .params("openid", plat.getDb().getUserId())
                .params("accessToken", plat.getDb().getToken())
                .params("type", 3) // 类型 1，QQ. 2. 微博，3.微信
                .params("deviceType", 1)// deviceType 1是Android，2是ios
                .params("deviceid", DeviceUtils.getAndroidID())// deviceid 设备号
                .params("cid", JPushInterface.getRegistrationID(this));// cid 推送服务器返回的值

        request.execute(new JsonCallback<LzyResponse<ThirdModel>>(type) {
            @Override
            public void onStart(Request<LzyResponse<ThirdModel>, ? extends Request> request) {
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<ThirdModel>> response) {
                if (response.isSuccessful()) {
                    if(!ObjectUtils.isEmpty(response.body())
                            && !ObjectUtils.isEmpty(response.body().getData())){
                        // When successLogin is 1, the server did not return a full LoginInfoModel,
                        // so one is assembled from the reply's token, userid and isComplete plus
                        // local device values, then stored the same way as a phone login.
                        if (response.body().getData().getSuccessLogin() == 1) {
                            LoginInfoModel loginInfoModel = new LoginInfoModel();
                            loginInfoModel.setDeviceid(DeviceUtils.getAndroidID());
                            loginInfoModel.setDeviceType(1);
                            loginInfoModel.setIsComplete(response.body().getData().getIsComplete());
                            loginInfoModel.setToken(response.body().getData().getToken());
                            loginInfoModel.setUserid(response.body().getData().getUserid());
                            Hawk.put(ApiConfig.spKey_logion_Info, loginInfoModel);
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        }else{
                            //未注册
                            Intent intent = new Intent(LoginActivity.this,ThirdLoginActivity.class);
                            intent.putExtra("openid",plat.getDb().getUserId());
                            intent.putExtra("accessToken",plat.getDb().getToken());
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse<ThirdModel>> response) {
                LogUtils.e(response.getException().getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
            }
        });
    }

    /**
     * Of the platform callbacks, only user-info results are forwarded. Each one dismisses the
     * dialog that authorize opened, whatever the action was.
     */
    @Override
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> res) {
        dismissDialog();
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = uiHandler.obtainMessage();
            msg.what = MSG_AUTH_COMPLETE;
            msg.obj = platform;
            uiHandler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        dismissDialog();
        if (action == Platform.ACTION_USER_INFOR) {
            // msg.obj carries the Throwable, and handleMessage maps it to a toast by its class
            // name.
            Message msg = new Message();
            msg.what = MSG_AUTH_ERROR;
            msg.obj = t;
            uiHandler.sendMessage(msg);
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        dismissDialog();
        if (action == Platform.ACTION_USER_INFOR) {
            uiHandler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }
    }

    /**
     * Back does not just close this screen: AppUtils.exitApp ends the whole app, and every other
     * key keeps its default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://返回键的code
                AppUtils.exitApp();
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
