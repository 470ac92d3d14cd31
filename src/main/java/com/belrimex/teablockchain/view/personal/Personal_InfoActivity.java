/*
 * Shows the signed-in user's stored profile (avatar, nickname, phone, email and social-account
 * bind state) and lets the user change it. Pressing back saves in a fixed order: a picked avatar
 * is uploaded first, then its returned id is sent with the nickname, and the screen closes. With
 * no new avatar, the nickname is sent only when it differs from the stored one. Email binding runs
 * in a second screen whose result updates the row. WeChat binding authorizes through ShareSDK,
 * passes the SDK callbacks to handleMessage through a Handler, then posts the openid and token to
 * the server.
 */
package com.belrimex.teablockchain.view.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseActivity;
import com.belrimex.teablockchain.event.EventCode;
import com.belrimex.teablockchain.model.LoginInfoModel;
import com.belrimex.teablockchain.model.PersonalInfoModel;
import com.belrimex.teablockchain.model.UpdateImgModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.belrimex.teablockchain.photo.PictureSelct;
import com.belrimex.teablockchain.photo.PictureSelector;
import com.belrimex.teablockchain.utils.FastClick;
import com.belrimex.teablockchain.utils.GlideLoadUtils;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Personal_InfoActivity extends BaseActivity implements PlatformActionListener, Handler.Callback {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;

    @Bind(R.id.iv_pic)
    RoundedImageView ivPic;
    @Bind(R.id.ly_head)
    LinearLayout lyHead;

    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.iv_email)
    ImageView ivEmail;
    @Bind(R.id.tv_bandvx)
    TextView tvBandvx;
    @Bind(R.id.et_nickname)
    EditText etNickname;

    /**
     * Media returned by the picker for request 188. When it is non-empty, an avatar upload is
     * pending, and that decides what back does; the list is also handed back to the picker.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Loaded from Hawk in initData. It stays null when no user info is stored, and the back and
     * email branches check for that.
     */
    PersonalInfoModel personalInfoModel;
    /**
     * Set only from a successful upload response and reset at the start of each upload, so
     * onFinish sees just this request's result.
     */
    UpdateImgModel updateImgModel;

    /**
     * 微信授权Call
     **/
    private static final int MSG_USERID_FOUND = 1;
    /**
     * Codes that handleMessage maps to a toast or an action; the ShareSDK callbacks below send the
     * MSG_AUTH_* codes.
     */
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;
    /**
     * Created with this activity as its callback, so messages sent from the ShareSDK callbacks are
     * processed by handleMessage on the thread that built the activity, where views may be
     * touched.
     */
    private Handler uiHandler = new Handler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalinfo);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        initbar(toplayout);
        setBack(tvBack, R.string.presonal_info_title, R.color.title_color, R.mipmap.back_h);
    }

    @Override
    public void toDo() {

    }

    @Override
    public void initData() {

        // Nothing is filled in when no user info has been stored, which leaves personalInfoModel
        // null.
        if (Hawk.contains(ApiConfig.spKey_User_Info)) {
            personalInfoModel = Hawk.get(ApiConfig.spKey_User_Info, new PersonalInfoModel());
            GlideLoadUtils.getInstance().glideLoad(this, personalInfoModel.getHeadImg(), ivPic, R.mipmap.sp_mrtx);
            etNickname.setText(personalInfoModel.getNickName());
            // Formats the phone as plus, prefix, space, number; for example, prefix 44 and phone
            // 7700900123 give "+44 7700900123".
            tvPhone.setText("+" + personalInfoModel.getPhoneFix() + " " + personalInfoModel.getPhone());
            // A value of 1 means the email is bound: the address is shown and ivEmail is hidden.
            // Any other value shows ivEmail and leaves tvEmail's layout text in place.
            if (personalInfoModel.getIsBindemail() == 1) {
                tvEmail.setText(personalInfoModel.getEmail());
                ivEmail.setVisibility(View.GONE);
            } else {
                ivEmail.setVisibility(View.VISIBLE);
            }
            // The same 1-means-bound rule applies to the social account, and the row shows a bound
            // or an unbound label.
            if (personalInfoModel.getIsBindwx() == 1) {
                tvBandvx.setText("已绑定");
            } else {
                tvBandvx.setText("未绑定");
            }
        }


    }


    @OnClick({R.id.tv_back, R.id.ly_head, R.id.tv_email, R.id.tv_bandvx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // Back saves before leaving. A pending avatar goes through updateImg, which sends
                // the nickname itself afterwards.
                if (!ObjectUtils.isEmpty(selectList)) {
                    updateImg(selectList);
                } else {
                    // Without a new avatar, an empty nickname field closes the screen at once.
                    // Otherwise the nickname is sent, with an empty headImg id, when it differs
                    // from the stored one or when no profile was stored.
                    if (!ObjectUtils.isEmpty(etNickname.getText())) {
                        if (!ObjectUtils.isEmpty(personalInfoModel)) {
                            if (!ObjectUtils.equals(personalInfoModel.getNickName(), etNickname.getText().toString())) {
                                editPersonalInfo("");
                            } else {
                                finishActivity();
                            }
                        } else {
                            editPersonalInfo("");
                        }
                    } else {
                        finishActivity();
                    }
                }
                break;
            // Opens the picker with request code 188, which onActivityResult matches; nothing is
            // uploaded until back is pressed.
            case R.id.ly_head:
                //上传
                PictureSelct.showPicture(this, selectList, 188);
                break;
            case R.id.tv_email:
                // Opens the bind screen only when FastClick allows the click, a profile exists and
                // the email is not yet bound. Request code 100 is matched in onActivityResult.
                if (FastClick.isClickAllowed()) {
                    if (!ObjectUtils.isEmpty(personalInfoModel)) {
                        if (personalInfoModel.getIsBindemail() != 1) {
                            startActivityForResult(new Intent(this, Personal_BindEmailAddressActivity.class), 100);
                        }
                    }
                }
                break;
            case R.id.tv_bandvx:
                // Starts ShareSDK authorization for the Wechat platform; the outcome comes back
                // through onComplete, onError or onCancel.
                authorize(ShareSDK.getPlatform(Wechat.NAME));
                break;
            default:
                break;
        }
    }

    /**
     * 选择头像 / 绑定邮箱的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result that is not RESULT_OK is ignored for both request codes.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 188) {
            // Replaces the list with the picker's result. A null or empty result becomes a fresh
            // empty list, so back sees no pending avatar.
            selectList = PictureSelector.obtainMultipleResult(data);

            if (ObjectUtils.isEmpty(selectList)) {
                selectList = new ArrayList<>();
            } else {
                // Previews only the first picked item from its local path, while updateImg uploads
                // every item that has a path.
                ivPic.setImageURI(Uri.parse(selectList.get(0).getPath()));
            }
        } else if (requestCode == 100) {
            // Tells listeners that the profile changed. The email extra then decides whether the
            // row shows the address or the unbound icon.
            EventBus.getDefault().post(new EventCode(1));
            if (data.hasExtra("email")) {
                tvEmail.setText(data.getStringExtra("email"));
                ivEmail.setVisibility(View.GONE);
            } else {
                tvEmail.setText("");
                ivEmail.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 更换头像上传
     */
    private void updateImg(List<LocalMedia> imgList) {
        // Collects a File for each item with a non-empty path and skips items without one, so the
        // list can end up empty.
        List<File> files = new ArrayList<>();
        for (int i = 0; i < imgList.size(); i++) {
            if (!ObjectUtils.isEmpty(imgList.get(i).getPath())) {
                files.add(new File(imgList.get(i).getPath()));
            }
        }

        // The TypeToken captures the full generic type, so JsonCallback can parse the body into
        // LzyResponse<UpdateImgModel>.
        Type type = new TypeToken<LzyResponse<UpdateImgModel>>() {
        }.getType();
        // Every file is sent under the single part name "files", and the request is tagged with
        // this activity.
        PostRequest<LzyResponse<UpdateImgModel>> request = OkGo.<LzyResponse<UpdateImgModel>>post(ApiConfig.getApi(ApiConfig.uploadImg)).tag(this)
                .addFileParams("files", files);

        request.execute(new JsonCallback<LzyResponse<UpdateImgModel>>(type) {

            @Override
            public void onStart(Request<LzyResponse<UpdateImgModel>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
                // Clears the earlier result so that onFinish acts only on this upload.
                updateImgModel = null;
            }

            @Override
            public void onSuccess(Response<LzyResponse<UpdateImgModel>> response) {

                // The model is stored only when the response succeeds and has a non-empty body and
                // data. An error just logs, which leaves the model null.
                if (response.isSuccessful()) {
                    if (!ObjectUtils.isEmpty(response.body())) {
                        if (!ObjectUtils.isEmpty(response.body().getData())) {
                            updateImgModel = response.body().getData();
                        }
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse<UpdateImgModel>> response) {
                LogUtils.e(response.getException());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
                // onFinish runs after either success or error, so it picks the next step. With an
                // uploaded image, its id goes to editPersonalInfo. Otherwise the nickname alone is
                // sent when the field is non-empty, or else the screen closes.
                if (!ObjectUtils.isEmpty(updateImgModel)) {
                    //更换头像
                    editPersonalInfo(updateImgModel.getId());
                } else {
                    if (!ObjectUtils.isEmpty(etNickname.getText())) {
                        editPersonalInfo("");
                    } else {
                        finishActivity();
                    }
                }
            }
        });
    }

    /**
     * 修改用户信息
     */
    private void editPersonalInfo(String headImgId) {

        // An empty field sends an empty nickName, and headImg is the empty string when only the
        // nickname is saved.
        String nickname = !ObjectUtils.isEmpty(etNickname.getText()) ? etNickname.getText().toString() : "";
        Type type = new TypeToken<LzyResponse<Object>>() {
        }.getType();
        PostRequest<LzyResponse<Object>> request = OkGo.<LzyResponse<Object>>post(ApiConfig.getApi(ApiConfig.userInfoModify)).tag(this)
                .params("nickName", nickname).params("headImg", headImgId);

        request.execute(new JsonCallback<LzyResponse<Object>>(type) {
            @Override
            public void onStart(Request<LzyResponse<Object>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<Object>> response) {
                if (response.isSuccessful()) {
                    if (!ObjectUtils.isEmpty(response.body())) {
                        if (!ObjectUtils.isEmpty(response.body().getData())) {
                            // The confirmation toast appears only when the response carries
                            // non-empty data.
                            ToastUtils.showShort(getString(R.string.toast_changeok));
                        }
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse<Object>> response) {
                LogUtils.e(response.getException().getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
                // Closes the screen after the dialog is dismissed, whether the update succeeded or
                // failed.
                finishActivity();
            }
        });
    }

    /**
     * The save paths all leave through here, so listeners get EventCode(1) before the activity
     * finishes.
     */
    private void finishActivity() {
        EventBus.getDefault().post(new EventCode(1));
        finish();
    }

    /**
     * Removes any existing authorization so the user is asked again, registers this activity for
     * the callbacks, then requests user info. The dialog opened here is dismissed in whichever
     * callback fires.
     */
    private void authorize(Platform plat) {
        showDialog();
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        plat.showUser(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the Handler's own handleMessage run as well, which does nothing for
        // a plain Handler.
        switch (msg.what) {
            case MSG_USERID_FOUND: {
                ToastUtils.showShort(R.string.wx_toast_login);
            }
            break;
            case MSG_LOGIN: {
                ToastUtils.showShort(R.string.wx_toast_loginthird);
            }
            break;
            case MSG_AUTH_CANCEL: {
                ToastUtils.showShort(R.string.wx_toast_thirdcancel);
            }
            break;
            case MSG_AUTH_ERROR: {
                // The error is matched by its simple class name to choose the toast text; a null
                // error gets a generic authorization message.
                if (msg.obj != null) {
                    String message = "";
                    if ("WechatClientNotExistException".equalsIgnoreCase(msg.obj.getClass().getSimpleName())
                            || "WechatTimelineNotSupportedException".equals(msg.obj.getClass().getSimpleName())
                            || "WechatFavoriteNotSupportedException".equals(msg.obj.getClass().getSimpleName())) {
                        message = getString(R.string.wx_toast_wxinstall);
                    } else if ("QQClientNotExistException".equalsIgnoreCase(msg.obj.getClass().getSimpleName())) {
                        message = getString(R.string.wx_toast_wxupdate);
                    }
                    ToastUtils.showShort(message);
                } else {
                    ToastUtils.showShort(R.string.wx_toast_authorization);
                }
            }
            break;
            case MSG_AUTH_COMPLETE: {
                ToastUtils.showShort(R.string.wx_toast_authorizationok);
                // The platform carries the authorized user id and token that the bind request
                // sends.
                Platform platform = (Platform) msg.obj;
                loginByThirdparty(platform);
            }
            break;
            default:
                break;
        }
        return false;
    }

    private void loginByThirdparty(Platform platform) {
        //微信绑定
        oauthLoginBind(platform);

    }


    /**
     * 微信绑定
     *
     * @param platform
     */
    private void oauthLoginBind(Platform platform) {

        Type type = new TypeToken<LzyResponse<Integer>>() {
        }.getType();
        // Reads the stored login token; when the entry is missing, a blank LoginInfoModel is used.
        LoginInfoModel loginInfoModel = Hawk.get(ApiConfig.spKey_logion_Info, new LoginInfoModel());
        // Sends the platform's user id as openid and its token as accessToken, along with
        // deviceType 1 and the Android ID.
        PostRequest<LzyResponse<Integer>> request = OkGo.<LzyResponse<Integer>>post(ApiConfig.getApi(ApiConfig.bindWechat)).tag(this)
                .params("token", loginInfoModel.getToken())
                .params("openid", platform.getDb().getUserId())
                .params("accessToken", platform.getDb().getToken())
                .params("deviceType", 1)
                .params("deviceid", DeviceUtils.getAndroidID());

        request.execute(new JsonCallback<LzyResponse<Integer>>(type) {
            @Override
            public void onStart(Request<LzyResponse<Integer>, ? extends Request> request) {
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<Integer>> response) {
                if (response.isSuccessful()) {
                    if (!ObjectUtils.isEmpty(response.body())) {
                        if (!ObjectUtils.isEmpty(response.body().getData())) {
                            // A data value of 1 means the bind succeeded: listeners are notified
                            // and the row is relabelled. Any other value leaves the row unchanged.
                            if (response.body().getData() == 1) {
                                EventBus.getDefault().post(new EventCode(1));
                                tvBandvx.setText("已绑定");
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Response<LzyResponse<Integer>> response) {
                LogUtils.e(response.getException().getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
            }
        });
    }

    //微信授权回调
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        dismissDialog();
        // Acts only on the user-info action that authorize started. It posts the platform to
        // uiHandler so that the toast and the bind request run in handleMessage.
        if (i == Platform.ACTION_USER_INFOR) {
            Message msg = uiHandler.obtainMessage();
            msg.what = MSG_AUTH_COMPLETE;
            msg.obj = platform;
            uiHandler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        dismissDialog();
        if (i == Platform.ACTION_USER_INFOR) {
            // The throwable travels as msg.obj so that handleMessage can choose a message from its
            // type.
            Message msg = new Message();
            msg.what = MSG_AUTH_ERROR;
            msg.obj = throwable;
            uiHandler.sendMessage(msg);
        }
    }

    @Override
    public void onCancel(Platform platform, int i) {
        dismissDialog();
        if (i == Platform.ACTION_USER_INFOR) {
            // A cancel of the user-info action becomes an empty message, which leads to the cancel
            // toast.
            uiHandler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }
    }
}
