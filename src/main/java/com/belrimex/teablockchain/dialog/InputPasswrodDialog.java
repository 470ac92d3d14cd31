/*
 * Shows a six-digit payment password entry with the amount to pay and checks the password with the
 * server. initView binds the views and installs a text watcher. Once six digits are typed, the
 * watcher posts their MD5 hash to the password-check endpoint. The request callbacks share the
 * password_right flag: onStart clears it, onSuccess sets it, and onFinish reads it. When the check
 * passes, onFinish opens Crh_CodeActivity with the order number, pay type and hashed password,
 * chosen by the type set through setType, and closes the dialog. When it fails, onFinish clears
 * the field for another try.
 */
package com.belrimex.teablockchain.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.belrimex.teablockchain.okgo.utils.MD5Utils;
import com.belrimex.teablockchain.view.crh.Crh_CodeActivity;
import com.google.gson.reflect.TypeToken;
import com.kenny.separatededittext.SeparatedEditText;
import com.luck.picture.lib.dialog.PictureDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.lang.reflect.Type;

public class InputPasswrodDialog extends BaseDialog {



    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.et_password)
    SeparatedEditText etPassword;

    private String price;
    private String ordernum;
    /**
     * Stays -1 unless setType is called. Any value other than 1 or 2 launches no activity on a
     * correct password, but the dialog still closes.
     */
    private int type = -1;


    public InputPasswrodDialog(Context context) {
        super(context);
    }

    @Override
    public int getContentResId() {
        return R.layout.dialog_inputpassword;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        initDate();
    }

    /**
     * tvPrice must already be bound by initView, otherwise this throws NullPointerException. The
     * "HK$" prefix added here is stripped again when the amount is read back for pay type 2.
     */
    public void setPrice(String price) {
        this.price = price;
        tvPrice.setText("HK$" + price);
    }

    public void setoOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public void setType(int type) {
        this.type = type;
    }

    private void initDate() {
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // check the password once all six digits are entered
                if (!ObjectUtils.isEmpty(s)) {
                    // Clearing the field after a wrong password fires this watcher with empty
                    // text, which the isEmpty check skips, so no request is sent.
                    if (s.length() == 6) {
                        checkPassword(s.toString());
                    }
                }
            }
        });

    }


    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        dismiss();
    }


    /**
     * Written by onStart, onSuccess and onError and read in onFinish, so the launch decision is
     * made only after the request has finished.
     */
    boolean password_right = false;

    private void checkPassword(final String payPassword) {
        Type responseType = new TypeToken<LzyResponse<Object>>() {
        }.getType();
        // Only the MD5 hash of the digits is sent. Tagging the request with this dialog lets OkGo
        // requests be looked up or cancelled by that tag.
        PostRequest<LzyResponse<Object>> request = OkGo.<LzyResponse<Object>>post(ApiConfig.getApi(ApiConfig.payPasswordCheck))
                .tag(this)
                .params("payPassword", MD5Utils.encode(payPassword));

        request.execute(new JsonCallback<LzyResponse<Object>>(responseType) {
            @Override

            public void onStart(Request<LzyResponse<Object>, ? extends Request> request) {
                super.onStart(request);
                password_right = false;
                showDialog();
            }


            @Override
            public void onSuccess(Response<LzyResponse<Object>> response) {

                // An unsuccessful response or an empty body leaves password_right false, so the
                // field is cleared in onFinish.
                if (!response.isSuccessful() || ObjectUtils.isEmpty(response.body()))
                    return;
                else {
                    password_right = true;
                }
            }

            @Override
            public void onError(Response<LzyResponse<Object>> response) {
                LogUtils.e(response.getException().getMessage());
                password_right = false;
            }

            // Runs after either onSuccess or onError, so the progress dialog is hidden whatever
            // the outcome before the result is acted on.
            @Override
            public void onFinish() {
                super.onFinish();
                dismissDialog();
                if (password_right) {

                    if (InputPasswrodDialog.this.type == 1) {
                        Intent intent = new Intent(mContext, Crh_CodeActivity.class);
                        intent.putExtra("ordernum", ordernum);
                        intent.putExtra("payType", 1);
                        intent.putExtra("password", MD5Utils.encode(payPassword));
                        mContext.startActivity(intent);
                    } else if (InputPasswrodDialog.this.type == 2) {
                        Intent intent = new Intent(mContext, Crh_CodeActivity.class);
                        intent.putExtra("ordernum", ordernum);
                        intent.putExtra("payType", 2);
                        intent.putExtra("amount", tvPrice.getText().toString().replace("HK$", ""));
                        intent.putExtra("password", MD5Utils.encode(payPassword));
                        mContext.startActivity(intent);
                    }
                    dismiss();
                } else {
                    // Clearing lets the user type six new digits, which triggers another check.
                    etPassword.setText("");
                }


            }
        });
    }


    /**
     * Creates the progress PictureDialog on first use and reuses it later, showing it again only
     * if it is hidden.
     */
    protected void showDialog() {
        if (ObjectUtils.isEmpty(dialog)) {
            dialog = new PictureDialog(mContext);
            dialog.show();
        } else {
            if (!ObjectUtils.isEmpty(dialog) && !dialog.isShowing())
                dialog.show();
        }

    }

    /**
     * Exceptions while dismissing are printed rather than thrown, so onFinish still goes on to
     * handle the result.
     */
    protected void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private PictureDialog dialog;
}
