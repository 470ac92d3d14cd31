/*
 * Renders shopping-cart rows (year, price, name, spec, quantity and picture) and lets the user
 * change each row's quantity with minus, plus or a typed number. Every change goes through add,
 * which posts the product id and the new quantity to the server. Only after a successful reply
 * does it write the quantity into the row's model, redraw the list and post EventCode 7 on
 * EventBus. One loading dialog, created on first use, is shown when a request starts and dismissed
 * when it finishes. The click handlers index getData() with the adapter position minus one.
 */
package com.belrimex.teablockchain.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.dialog.InputNumDialog;
import com.belrimex.teablockchain.event.EventCode;
import com.belrimex.teablockchain.model.ShoppingCartModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.belrimex.teablockchain.utils.GlideLoadUtils;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.dialog.PictureDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.makeramen.roundedimageview.RoundedImageView;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShoppintCart_OrderListAdapter extends BaseQuickAdapter<ShoppingCartModel, BaseViewHolder> {
    /**
     * Loading dialog that stays null until the first request, then is reused for all later ones.
     */
    private PictureDialog dialog;
    /**
     * Rebuilt on every tap of the quantity text; its confirm listener reads the number back from
     * this field.
     */
    InputNumDialog inputNumDialog;

    public ShoppintCart_OrderListAdapter(int layoutResId, @Nullable List<ShoppingCartModel> data) {
        super(layoutResId, data);
    }

    public ShoppintCart_OrderListAdapter(@Nullable List<ShoppingCartModel> data) {
        super(data);
    }

    public ShoppintCart_OrderListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ShoppingCartModel item) {
        helper.setText(R.id.tv_year, String.valueOf(item.getMakeYear()));
        helper.setText(R.id.tv_price, "HK$" + item.getPrice());
        helper.setText(R.id.tv_title, item.getProductName());
        helper.setText(R.id.tv_specification, item.getSpec());
        helper.setText(R.id.tv_num, String.valueOf(item.getNum()));

        RoundedImageView imageView = helper.getView(R.id.iv_pic);
        GlideLoadUtils.getInstance().glideLoad(mContext, item.getImg(), imageView, R.mipmap.sp_mrtx);
        ImageView iv_jian = helper.getView(R.id.iv_jian);
        final TextView tv_num = helper.getView(R.id.tv_num);
        ImageView iv_jia = helper.getView(R.id.iv_jia);
        // Minus only fires when the displayed count parses above 1, so a row at 1 never drops to
        // 0. The new value comes from the model, so a model count of 3 sends 2.
        iv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getInputNum(tv_num) > 1) {
                    int num = getData().get(helper.getAdapterPosition() - 1).getNum() - 1;
                    add(helper.getAdapterPosition() - 1, item.getProductId(), num);
                }
            }
        });
        // Opens the number dialog prefilled with the model's quantity rather than the displayed
        // text.
        tv_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopView(helper.getAdapterPosition() - 1, String.valueOf(getData().get(helper.getAdapterPosition() - 1).getNum()), item.getProductId());

            }
        });
        iv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int inputNum = getInputNum(tv_num);
                // getInputNum turns empty, zero and unparsable text into 1, so this branch is
                // reached only by a negative number, which is reset to 1.
                if (inputNum < 1) {
                    add(helper.getAdapterPosition() - 1, item.getProductId(), 1);
                } else {
                    // Below the stock limit the model count goes up by one: with maxNum 5, a count
                    // of 4 sends 5. At 5 the understock toast shows and no request is made.
                    if (inputNum < item.getMaxNum()) {
                        int num = getData().get(helper.getAdapterPosition() - 1).getNum() + 1;
                        add(helper.getAdapterPosition() - 1, item.getProductId(), num);
                    } else {
                        ToastUtils.showShort(mContext.getText(R.string.toast_understock));
                    }

                }
            }
        });
    }

    /**
     * Reads the count shown in the TextView and treats empty text, "0", a zero value and anything
     * Integer.valueOf cannot parse as 1. For example, "3" gives 3, "abc" gives 1, and "-2" passes
     * through as -2.
     */
    public int getInputNum(TextView tv_num) {
        if (ObjectUtils.isEmpty(tv_num.getText())) {
            return 1;
        }
        if (!ObjectUtils.isEmpty(tv_num.getText())) {
            if (ObjectUtils.equals(tv_num.getText().toString(), "0")) {
                return 1;
            }
        }
        try {

            if (Integer.valueOf(tv_num.getText().toString()) == 0) {
                return 1;
            }
        } catch (Exception e) {
            return 1;
        }
        return Integer.valueOf(tv_num.getText().toString());
    }

    /**
     * position is already a data index. Entries above maxNum are refused, so with maxNum 5 the
     * dialog accepts at most 5, as plus does.
     */
    private void showPopView(final int position, String num, final String productId) {
        inputNumDialog = new InputNumDialog(mContext);
        inputNumDialog.setNum(num);
        inputNumDialog.show();
        inputNumDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the check, so a refused entry still closes it and
                // only shows the toast.
                inputNumDialog.dismiss();

                if (inputNumDialog.getNum() > getData().get(position).getMaxNum()) {
                    ToastUtils.showShort(mContext.getText(R.string.toast_understock));
                } else {
                    add(position, productId, inputNumDialog.getNum());
                }
            }
        });
    }

    /**
     * Sends the chosen absolute quantity, not a change amount, with type fixed at 1. position is
     * the data index whose model is updated once the server accepts.
     */
    private void add(final int position, String id, final int num) {
        Type type = new TypeToken<LzyResponse<Object>>() {
        }.getType();
        // Tagging the request with this adapter lets it be cancelled through OkGo by that tag.
        OkGo.<LzyResponse<Object>>post(ApiConfig.getApi(ApiConfig.add))
                .tag(this)
                .params("id", id)
                .params("num", num)
                .params("type", 1)
                .execute(new JsonCallback<LzyResponse<Object>>(type) {
                    @Override
                    public void onStart(Request<LzyResponse<Object>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<Object>> response) {
                        // The local count changes only here, so until the reply arrives, or if it
                        // fails, the row keeps its old quantity.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())) {
                            ToastUtils.showShort(mContext.getString(R.string.shoppingcart_add_success));
                            getData().get(position).setNum(num);
                            notifyDataSetChanged();
                            EventBus.getDefault().post(new EventCode(7));
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<Object>> response) {
                        // Failures are only logged; the user sees no message.
                        LogUtils.e(response.getException().getMessage());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish follows both success and error, so the loading dialog closes
                        // either way.
                        dismissDialog();

                    }
                });
    }

    /**
     * 显示dialog
     */
    protected void showDialog() {
        // Creates the dialog once, then shows it again only when it is hidden, so overlapping
        // requests share one dialog.
        if (ObjectUtils.isEmpty(dialog)) {
            dialog = new PictureDialog(mContext);
            dialog.show();
        } else if (!ObjectUtils.isEmpty(dialog) && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 取消dialog
     */
    protected void dismissDialog() {
        // Any exception thrown while dismissing is printed and swallowed, so the request callback
        // continues.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
