package com.belrimex.teablockchain.view.personal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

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
import com.belrimex.teablockchain.model.AddressModel;
import com.belrimex.teablockchain.model.PreFixModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Personal_AddAddressActivity extends BaseActivity {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.tv_phonestart)
    TextView tvPhonestart;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.et_detailaddress)
    EditText etDetailaddress;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * "0" is the id sent when adding; editing replaces it with the existing record's id.
     */
    private String id="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addaddress);
    }

    @Override
    public void initView() {
        initbar(toplayout);
        if (getIntent().hasExtra("item")) {
            setBack(tvBack, R.string.presonal_addresslist_editaddress, R.color.title_color, R.mipmap.back_h);
            addressModel = (AddressModel) getIntent().getSerializableExtra("item");
            id = addressModel.getId();
        } else {
            setBack(tvBack, R.string.presonal_addresslist_addaddr, R.color.title_color, R.mipmap.back_h);
        }
    }

    @Override
    public void initData() {
        // addressModel is set only in initView, so this prefill works only if initView has run
        // before initData.
        if (!ObjectUtils.isEmpty(addressModel)) {
            etName.setText(addressModel.getReceiver());
            // The prefix is shown as "+ " plus the code; addNewAddress strips both characters
            // again before sending.
            tvPhonestart.setText("+ " + addressModel.getReceiverPrefix());
            etPhone.setText(addressModel.getReceiverPhone());
            etDetailaddress.setText(addressModel.getReceiverAddress());
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void toDo() {
        // false means the list is only cached (and a default prefix chosen when adding), without
        // opening the popup.
        getPreFixList(false);
    }


    /**
     * Empty until a prefix fetch returns data, then replaced by the server's list.
     */
    ArrayList<PreFixModel> arrayList = new ArrayList<>();

    @OnClick({R.id.tv_back, R.id.tv_phonestart, R.id.tv_address, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_phonestart:
                // If the list is empty (first fetch failed or returned nothing), it is fetched
                // again and the popup opens once it arrives.
                if (!ObjectUtils.isEmpty(arrayList)) {
                    showPopListView();
                } else {
                    getPreFixList(true);
                }
                break;
            case R.id.tv_address:

                break;
            case R.id.tv_submit:
                addNewAddress();
                break;
        }
    }

    CustomPopWindow mListPopWindow;

    private void showPopListView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_loginlist, null);
        handleListView(contentView);

        // The popup is a fixed 58dp wide and as tall as its content, dropped down from the prefix
        // label and aligned to its right.
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(SizeUtils.dp2px(58), ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(tvPhonestart, 0, 0, Gravity.RIGHT);

    }

    LoginAdapter adapter;

    private void handleListView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // A new adapter is made over the current list each time the popup opens, so it always
        // shows the latest fetched codes.
        adapter = new LoginAdapter(R.layout.item_pop_loginlist, arrayList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The chosen code is written back in the same "+ code" form. The dismiss is
                // guarded because mListPopWindow is only set once the popup has been shown.
                tvPhonestart.setText("+ " + arrayList.get(position).getCode());
                if (!ObjectUtils.isEmpty(mListPopWindow)) {
                    mListPopWindow.dissmiss();
                }
            }
        });
    }

    /**
     * isShow is true only when a tap on the prefix label asked for the list; then the popup opens
     * right after the data arrives.
     */
    private void getPreFixList(final boolean isShow) {
        Type type = new TypeToken<LzyResponse<ArrayList<PreFixModel>>>() {
        }.getType();
        OkGo.<LzyResponse<ArrayList<PreFixModel>>>post(ApiConfig.getApi(ApiConfig.perfix))
                .tag(this)
                .params("type", 0)
                .execute(new JsonCallback<LzyResponse<ArrayList<PreFixModel>>>(type) {
                    @Override
                    public void onStart(Request<LzyResponse<ArrayList<PreFixModel>>, ? extends Request> request) {
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<PreFixModel>>> response) {
                        if (response.isSuccessful()) {
                            if (!ObjectUtils.isEmpty(response.body())) {
                                if (!ObjectUtils.isEmpty(response.body().getData())) {
                                    // A default of the first code is set only when adding, so an
                                    // edited address keeps its saved prefix.
                                    if (ObjectUtils.isEmpty(addressModel)) {
                                        tvPhonestart.setText("+ " + response.body().getData().get(0).getCode());
                                    }
                                    // Only a non-empty result replaces the cached list. An empty
                                    // one leaves it as it was, so the next tap fetches again.
                                    arrayList = response.body().getData();
                                    if (isShow) {
                                        showPopListView();
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<PreFixModel>>> response) {
                        LogUtils.e(response.getException().getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissDialog();
                    }
                });


    }

    AddressModel addressModel;

    private void addNewAddress() {
        // The first empty field shows its toast and stops the method, so nothing is sent until all
        // four inputs have text.
        if (ObjectUtils.isEmpty(etName.getText().toString())) {
            ToastUtils.showShort(R.string.presonal_addaddress_inputlinkman);
            return;
        }
        if (ObjectUtils.isEmpty(tvPhonestart.getText().toString())) {
            ToastUtils.showShort(R.string.toast_phonestart);
            return;
        }
        if (ObjectUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtils.showShort(R.string.login_phone);
            return;
        }
        if (ObjectUtils.isEmpty(etDetailaddress.getText().toString())) {
            ToastUtils.showShort(R.string.presonal_addaddress_detailinfo);
            return;
        }
        Type type = new TypeToken<LzyResponse<Object>>() {
        }.getType();
        // The prefix param drops "+" and spaces, so "+ 86" is sent as "86". Province, city and
        // area always go as "0", and the phone number is sent apart from its prefix.
        OkGo.<LzyResponse<Object>>post(ApiConfig.getApi(ApiConfig.userAddrEdit))
                .tag(this)
                .params("prefix", tvPhonestart.getText().toString().replace("+", "").replace(" ", ""))
                .params("receiverPhone", etPhone.getText().toString())
                .params("id", id)
                .params("receiver", etName.getText().toString())
                .params("receiverProvince", "0")
                .params("receiverCity", "0")
                .params("receiverArea", "0")
                .params("receiverAddress", etDetailaddress.getText().toString())
                .execute(new JsonCallback<LzyResponse<Object>>(type) {
                    @Override
                    public void onStart(Request<LzyResponse<Object>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<Object>> response) {
                        // Returns RESULT_OK and closes only if the body carries non-empty data.
                        // Any other reply leaves the form open and shows no message.
                        if (response.isSuccessful()) {
                            if (!ObjectUtils.isEmpty(response.body())) {
                                if (!ObjectUtils.isEmpty(response.body().getData())) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Response<LzyResponse<Object>> response) {
                        // Failures are only logged; the user sees no toast, and the dialog is
                        // closed by onFinish.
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
