/*
 * Collects a member's real-name details (name, phone prefix and number, document type and number,
 * and a document photo) and submits them for approval in two network steps. A prefix list is
 * fetched up front and puts its first code into the prefix field. Tapping that field opens a
 * dropdown of the loaded prefixes, fetching them first if the list is still empty. The document
 * type comes from a wheel picker whose chosen index is kept in cardType, and the photo comes back
 * through onActivityResult into selectList. On submit, updateImg checks every input and uploads
 * the photos; on success it passes the returned id to Auth, which posts the form and closes the
 * screen when the server returns data.
 */
package com.belrimex.teablockchain.view.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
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
import com.belrimex.teablockchain.model.PickerModel;
import com.belrimex.teablockchain.model.PreFixModel;
import com.belrimex.teablockchain.model.UpdateImgModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.belrimex.teablockchain.photo.PictureSelct;
import com.belrimex.teablockchain.photo.PictureSelector;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Personal_RealnameMembershipActivity extends BaseActivity {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    @Bind(R.id.iv_pic)
    ImageView ivPic;
    @Bind(R.id.iv_picunder)
    ImageView ivPicUnder;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.tv_phonestart)
    TextView tvPhonestart;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_cardtype)
    TextView tvCardtype;
    @Bind(R.id.et_cardno)
    EditText etCardno;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Holds the picture picker's latest result; onActivityResult replaces it, and it is passed
     * both to the picker and to updateImg.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Phone prefixes from the server; empty until getPreFixList succeeds, which replaces it with
     * the response list rather than appending.
     */
    ArrayList<PreFixModel> arrayList = new ArrayList<>();
    //自定义的popupwindow辅助类
    CustomPopWindow mListPopWindow;
    /**
     * Rebuilt on every showPopListView call over the current arrayList.
     */
    LoginAdapter adapter;
    //证件类型选择器
    OptionsPickerView cardPickerView;
    ArrayList<PickerModel> cardLists = new ArrayList<>();
    /**
     * -1 means no document type is chosen yet; updateImg accepts only 0, 1 or 2, which the picker
     * sets from the selected row index.
     */
    private int cardType=-1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realname_membership);
    }

    @Override
    public void initView() {
        initbar(toplayout);
        setBack(tvBack, R.string.presonal_realname_title, R.color.title_color, R.mipmap.back_h);
    }

    @Override
    public void initData() {
        //证件类型选择器
        cardPickerView =new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the selected row index, so picking the second row stores 1 and shows
                // that entry's name.
                cardType=options1;
                tvCardtype.setText(cardLists.get(options1).getName());
            }
        }).setSubmitText(getString(R.string.sure))//确定按钮文字
                .setCancelText(getString(R.string.chancel))//取消按钮文字
                .setTitleText(getString(R.string.presonal_realname_cardtypet))//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(ContextCompat.getColor(this,R.color.title_color))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(this,R.color.red_colorone))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(this,R.color.red_colortwo))//取消按钮文字颜色
                .setTitleBgColor(ContextCompat.getColor(this,R.color.bar_grey))//标题背景颜色
                .setBgColor(ContextCompat.getColor(this,R.color.default_white))//滚轮背景颜色
                .build();
        // The picker returns a position that is stored directly as cardType, so this order must
        // match the codes 0, 1, 2.
        cardLists.add(new PickerModel(getString(R.string.idcard),0));
        cardLists.add(new PickerModel(getString(R.string.passport),1));
        cardLists.add(new PickerModel(getString(R.string.reentrypermit),2));
        cardPickerView.setPicker(cardLists);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void toDo() {
        // Loads prefixes without opening the popup; a successful load still writes the first code
        // into the prefix field as a default.
        getPreFixList(false);
    }

    @OnClick({R.id.iv_pic, R.id.tv_back, R.id.iv_picunder, R.id.tv_cardtype, R.id.tv_phonestart, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_pic:
            case R.id.iv_picunder:
                // The photo and its placeholder open the same picker; 188 is the request code that
                // onActivityResult checks.
                PictureSelct.showPicture(this,selectList,188);
                break;
            case R.id.tv_cardtype:
                // Shows the picker only when it exists, has entries and is not already on screen,
                // so repeated taps do not stack it.
                if(!ObjectUtils.isEmpty(cardPickerView) && !ObjectUtils.isEmpty(cardLists)){
                    if(!cardPickerView.isShowing()){
                        cardPickerView.show();
                    }
                }
                break;
            case R.id.tv_phonestart:
                // Uses the cached list when present; otherwise it fetches and opens the popup only
                // after the data arrives.
                if(!ObjectUtils.isEmpty(arrayList)){
                    showPopListView();
                }else{
                    getPreFixList(true);
                }
                break;
            case R.id.tv_submit:
                updateImg(selectList);
                break;
        }
    }

    /**
     * 显示自定义PopupWindow
     */
    private void showPopListView() {
        // 创建并显示popWindow
        View popLoginList = LayoutInflater.from(this).inflate(R.layout.pop_loginlist, null);
        // The list is wired up before the popup is built around the inflated view.
        handleListView(popLoginList);
        // The width is fixed at 58 dp and the height follows the content; the popup drops below
        // the prefix field, aligned to its right.
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(Personal_RealnameMembershipActivity.this)
                .setView(popLoginList)
                .size(SizeUtils.dp2px(58), ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(tvPhonestart,0,0,Gravity.RIGHT);
    }

    /**
     * 处理弹出显示内容、点击事件等逻辑
     *
     * @param contentView 显示内容
     */
    private void handleListView(View contentView) {
        RecyclerView rv = contentView.findViewById(R.id.recyclerview);
        //设置RecyclerView的布局
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        //设置为垂直布局，这也是默认的
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutmanager);
        // The adapter gets the current arrayList, so it shows whatever the last successful fetch
        // stored.
        adapter = new LoginAdapter(R.layout.item_pop_loginlist, arrayList);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The chosen code is shown with "+ " in front, the same form Auth strips when it
                // sends the prefix.
                tvPhonestart.setText("+ " + arrayList.get(position).getCode());
                if (!ObjectUtils.isEmpty(mListPopWindow))
                    mListPopWindow.dissmiss();
            }
        });
    }

    /**
     * 获取前缀列表
     */
    private void getPreFixList(boolean isShow) {
        Type type = new TypeToken<LzyResponse<ArrayList<PreFixModel>>>() {
        }.getType();
        PostRequest<LzyResponse<ArrayList<PreFixModel>>> postRequest = OkGo.<LzyResponse<ArrayList<PreFixModel>>>post(ApiConfig.getApi(ApiConfig.perfix)).tag(this);
        postRequest.params("type", 0);
        postRequest.execute(new JsonCallback<LzyResponse<ArrayList<PreFixModel>>>(type) {
            @Override
            public void onStart(Request<LzyResponse<ArrayList<PreFixModel>>, ? extends Request> request) {
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<ArrayList<PreFixModel>>> response) {
                // Needs a successful response with a non-empty data list; otherwise the field and
                // the cached list stay as they were, and the emptiness check means get(0) has an
                // element.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                    tvPhonestart.setText("+ " + response.body().getData().get(0).getCode());
                    arrayList = response.body().getData();
                    // isShow is true only when the fetch came from tapping the prefix field.
                    if (isShow)
                        showPopListView();
                }
            }

            @Override
            public void onError(Response<LzyResponse<ArrayList<PreFixModel>>> response) {
                LogUtils.e(response.getException().getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The dialog opened in onStart closes here whether the call succeeded or failed.
                dismissDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current selection and images as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片、视频、音频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // An empty result is swapped for a fresh list so later checks see an empty,
                    // non-null list, and the placeholder image comes back.
                    if (ObjectUtils.isEmpty(selectList)) {
                        selectList = new ArrayList<>();
                        ivPicUnder.setVisibility(View.VISIBLE);
                        ivPic.setVisibility(View.GONE);
                    } else {
                        // Only the first selected item is previewed, though every item with a path
                        // is uploaded.
                        ivPic.setImageURI(Uri.parse(selectList.get(0).getPath()));
                        ivPicUnder.setVisibility(View.GONE);
                        ivPic.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }
    /**
     * 上传图片
     */
    private void updateImg(List<LocalMedia> list) {
        // Checks run in field order and stop at the first failure, each showing its own toast.
        if(ObjectUtils.isEmpty(etName.getText())){
            ToastUtils.showShort(getString(R.string.presonal_realname_inputrealname));
            return;
        }
        if(ObjectUtils.isEmpty(tvPhonestart.getText())){
            ToastUtils.showShort(getString(R.string.toast_phonestart));
            return;
        }
        if (ObjectUtils.isEmpty(etPhone.getText())) {
            ToastUtils.showShort(getString(R.string.login_phone));
            return;
        }
        // Rejects the initial -1 and any value outside the three picker codes.
        if(!(cardType==0 || cardType==1 || cardType==2)){
            ToastUtils.showShort(getString(R.string.presonal_realname_choosecard));
            return;
        }
        if(ObjectUtils.isEmpty(etCardno.getText())){
            ToastUtils.showShort(getString(R.string.presonal_realname_inputcardnum));
            return;
        }
        if(ObjectUtils.isEmpty(list)){
            ToastUtils.showShort(getString(R.string.presonal_realname_choosecardpic));
            return;
        }
        List<File> fileList = new ArrayList<>();
        // Items with an empty path are skipped, so fileList can be shorter than list.
        for (int i = 0; i < list.size(); i++) {
            if (!ObjectUtils.isEmpty(list.get(i).getPath()))
                fileList.add(new File(list.get(i).getPath()));
        }
        Type type = new TypeToken<LzyResponse<UpdateImgModel>>() {
        }.getType();
        PostRequest<LzyResponse<UpdateImgModel>> postRequest = OkGo.<LzyResponse<UpdateImgModel>>post(ApiConfig.getApi(ApiConfig.uploadImg)).tag(this);
        // All files go under the single multipart field name "files".
        postRequest.addFileParams("files", fileList);
        postRequest.execute(new JsonCallback<LzyResponse<UpdateImgModel>>(type) {
            @Override
            public void onStart(Request<LzyResponse<UpdateImgModel>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<UpdateImgModel>> response) {
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                    // The id of the uploaded image record is what the approval request sends as
                    // cardImg, which chains the two calls.
                    Auth(response.body().getData().getId());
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
            }
        });
    }

    /**
     * 提交审批
     */
    private void Auth(String cardImg) {
        Type type = new TypeToken<LzyResponse<Object>>() {
        }.getType();
        PostRequest<LzyResponse<Object>> postRequest = OkGo.<LzyResponse<Object>>post(ApiConfig.getApi(ApiConfig.authApply)).tag(this);
        postRequest.params("trueName", etName.getText().toString());
        // A shown "+ 44" becomes "  44" after the first replace and "44" once the spaces are
        // removed, so only the digits are sent.
        postRequest.params("prefix", tvPhonestart.getText().toString().replace("+"," ").replace(" ",""));
        postRequest.params("phone", etPhone.getText().toString());
        // Sent as the picker index, 0 to 2.
        postRequest.params("cardType", cardType);
        postRequest.params("cardNo", etCardno.getText().toString());
        postRequest.params("cardImg", cardImg);
        postRequest.execute(new JsonCallback<LzyResponse<Object>>(type) {
            @Override
            public void onStart(Request<LzyResponse<Object>, ? extends Request> request) {
                super.onStart(request);
                showDialog();
            }

            @Override
            public void onSuccess(Response<LzyResponse<Object>> response) {
                // The toast and the closing of the screen need a non-empty data field; a success
                // without data leaves the screen open with no message.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                    ToastUtils.showShort(getString(R.string.toast_submitok1));
                    finish();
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
            }
        });
    }
}
