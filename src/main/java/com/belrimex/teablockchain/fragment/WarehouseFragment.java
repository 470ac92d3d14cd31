/*
 * Shows the warehouse screen and gates its two entry buttons on the user's authentication state,
 * fetched from the server. When the fragment is both visible and prepared, lazyLoad calls
 * checkAuth, which posts to the auth endpoint, stores the returned AuthModel and pops a dialog
 * leading to real-name membership if the user is not authenticated. onViewClicked reads that
 * stored model. With no model or no authentication it re-runs checkAuth; without the matching
 * goods or rent flag it shows a toast; otherwise it opens the chosen activity. The bailment list
 * button skips the check.
 */
package com.belrimex.teablockchain.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseFragment;
import com.belrimex.teablockchain.dialog.AuthenticationDialog;
import com.belrimex.teablockchain.model.AuthModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.belrimex.teablockchain.utils.FastClick;
import com.belrimex.teablockchain.view.personal.Personal_RealnameMembershipActivity;
import com.belrimex.teablockchain.view.warehouse.Warehouse_MyBailmentListActivity;
import com.belrimex.teablockchain.view.warehouse.Warehouse_MyGoodsActivity;
import com.belrimex.teablockchain.view.warehouse.Warehouse_MyWoarehouseActivity;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;

public class WarehouseFragment extends BaseFragment {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    @Bind(R.id.tv_mygoods)
    TextView tvMygoods;
    @Bind(R.id.tv_mywharehouse)
    TextView tvMywharehouse;
    @Bind(R.id.right_title)
    TextView rightTitle;

    /**
     * Holds the most recently shown authentication dialog; its click listener dismisses whichever
     * dialog this field points to at click time.
     */
    AuthenticationDialog authenticationDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public static WarehouseFragment newInstance(int index) {
        WarehouseFragment fragment = new WarehouseFragment();

        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching to the container, and ButterKnife.bind must run
        // before initbar and setBack because both use fields it fills.
        View view = inflater.inflate(R.layout.fragment_warehouse, container, false);
        ButterKnife.bind(this, view);
        initbar(toplayout);
        setBack(tvBack, R.string.warehouse_title, R.color.title_color);
        return view;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void lazyLoad() {
        // Either flag being false skips the check silently, so the auth request goes out only once
        // the view exists and the fragment is shown.
        if (!isVisible || !isPrepared) {
            return;
        } else {
            checkAuth();
        }
    }

    /**
     * Null until a checkAuth response carries data. It keeps its last good value when later
     * requests fail or return empty, and both the goods and warehouse buttons read it.
     */
    AuthModel authModel;

    @OnClick({R.id.tv_mygoods, R.id.tv_mywharehouse, R.id.right_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_mygoods:
                // The action runs only when FastClick.isClickAllowed() returns true.
                if (FastClick.isClickAllowed()) {
                    // With no model, or isAuth other than 1, the tap only re-checks, which may
                    // show the authentication dialog. For example, isAuth 1 with isGoods 0 falls
                    // through to the toast, and isAuth 1 with isGoods 1 opens the goods screen.
                    if (ObjectUtils.isEmpty(authModel) || (!ObjectUtils.isEmpty(authModel) && authModel.getIsAuth() != 1)) {
                        checkAuth();
                    } else if (ObjectUtils.isEmpty(authModel) || (!ObjectUtils.isEmpty(authModel) && authModel.getIsGoods() != 1)) {
                        ToastUtils.showShort(getString(R.string.warehouse_needbuy));
                    } else {
                        startActivity(new Intent(getActivity(), Warehouse_MyGoodsActivity.class));
                    }
                }
                break;
            case R.id.tv_mywharehouse:
                if (FastClick.isClickAllowed()) {
                    // Same gate as the goods button, but the second test reads isRent, so isAuth 1
                    // with isRent 0 shows the same need-to-buy toast.
                    if (ObjectUtils.isEmpty(authModel) || (!ObjectUtils.isEmpty(authModel) && authModel.getIsAuth() != 1)) {
                        checkAuth();
                    } else if (ObjectUtils.isEmpty(authModel) || (!ObjectUtils.isEmpty(authModel) && authModel.getIsRent() != 1)) {
                        ToastUtils.showShort(getString(R.string.warehouse_needbuy));
                    } else {
                        startActivity(new Intent(getActivity(), Warehouse_MyWoarehouseActivity.class));
                    }
                }
                break;
            case R.id.right_title:
                if (FastClick.isClickAllowed()) {
                    // No auth check here; the bailment list opens on any allowed click.
                    startActivity(new Intent(getActivity(), Warehouse_MyBailmentListActivity.class));
                }
                break;
        }
    }

    private void showPopListView() {
        // Each call builds and shows a new dialog; its button closes the dialog and opens the
        // real-name membership screen.
        authenticationDialog = new AuthenticationDialog(getActivity());
        authenticationDialog.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                authenticationDialog.dismiss();
                startActivity(new Intent(getActivity(), Personal_RealnameMembershipActivity.class));
            }
        });
        authenticationDialog.show();
    }


    private void checkAuth() {
        // The TypeToken keeps the full generic LzyResponse<AuthModel> type so JsonCallback can
        // parse the body into it.
        Type isauthType = new TypeToken<LzyResponse<AuthModel>>() {
        }.getType();
        // The request is tagged with this fragment, letting OkGo cancel it by tag. onStart shows
        // the loading dialog and onFinish dismisses it, keeping the two paired.
        OkGo.<LzyResponse<AuthModel>>post(ApiConfig.getApi(ApiConfig.isAuth))
                .tag(this)
                .execute(new JsonCallback<LzyResponse<AuthModel>>(isauthType) {
                    @Override
                    public void onStart(Request<LzyResponse<AuthModel>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<AuthModel>> response) {
                        // The model is replaced only when the response succeeded and both body and
                        // data are non-empty; otherwise the old value stays and no dialog appears.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            authModel = response.body().getData();
                            // An isAuth value other than 1 counts as unauthenticated, so the
                            // dialog leading to real-name membership is shown.
                            if (response.body().getData().getIsAuth() != 1) {
                                showPopListView();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<AuthModel>> response) {
                        // Errors are only logged and authModel is left as it was, so later taps
                        // call checkAuth again if it is still null.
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
