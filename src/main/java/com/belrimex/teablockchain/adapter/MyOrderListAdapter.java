/*
 * Shows one flat list that mixes three kinds of rows: order headers (OrderGoodsModel), goods lines
 * (OrderGoodsJson) and order footers (OrderPayInfo). getItemViewType picks the row kind from each
 * element's runtime class, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * casts both the holder and the element to match. The footer shows a different set of action
 * buttons for each order state. Cancel, confirm and delete send a POST with the order number. Pay
 * first runs a pre-check and then opens either the rent screen or a password dialog. Every request
 * shares one progress dialog, opened in onStart and closed in onFinish.
 */
package com.belrimex.teablockchain.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.dialog.InputPasswrodDialog;
import com.belrimex.teablockchain.event.EventCode;
import com.belrimex.teablockchain.model.GoodsInfoModel;
import com.belrimex.teablockchain.model.OrderGoodsJson;
import com.belrimex.teablockchain.model.OrderGoodsModel;
import com.belrimex.teablockchain.model.OrderPayInfo;
import com.belrimex.teablockchain.model.SubmitModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.belrimex.teablockchain.utils.FastClick;
import com.belrimex.teablockchain.utils.GlideLoadUtils;
import com.belrimex.teablockchain.view.crh.Crh_GoodsDetailActivity;
import com.belrimex.teablockchain.view.crh.Crh_RentActivity;
import com.belrimex.teablockchain.view.personal.Personal_OrderInfoActivity;
import com.belrimex.teablockchain.view.personal.Personal_PieceDetailActivity;
import com.belrimex.teablockchain.view.personal.Personal_WebViewActivity;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.dialog.PictureDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.makeramen.roundedimageview.RoundedImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes: header is 1, content is 0x00001 shifted left by one, which is 2, and footer
     * is 3. They must stay distinct because getItemViewType returns them and onCreateViewHolder
     * and onBindViewHolder branch on them.
     */
    private int ITEM_HEADER = 0X0001;
    private int ITEM_CONTENT = 0X00001 << 1;
    private int ITEM_FOOTER = 3;
    /**
     * List mode flag. Value 1 hides the header status text and, for state-4 orders, shows the
     * blockchain button instead of the info button; any other value keeps the default layout.
     */
    private int type = 0;
    /**
     * Header, goods and footer objects in display order, in the shape built by OrderDataHelper.
     */
    private List<Object> dataList;//集合
    /**
     * An Activity rather than a plain Context, because it is used to inflate layouts, start
     * screens and host dialogs.
     */
    private Activity context;

    public MyOrderListAdapter(Activity context, List<Object> mOrderModels, int type) {
        this.context = context;
        // A null list is replaced by an empty one, so the first layout pass sees zero rows instead
        // of a null list.
        this.dataList = mOrderModels == null ? new ArrayList<>() : mOrderModels;
        this.type = type;
    }

    public void refresh(List<Object> newList, boolean clear) {
        // Stores the caller's list reference as is and rebinds every row; getItemCount turns a
        // null list into zero rows.
        this.dataList = newList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the code returned by getItemViewType, so each branch pairs a layout with the
        // holder class that onBindViewHolder will later cast to.
        if (viewType == ITEM_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_order_header, parent, false);
            return new HeadViewHolder(view);
        } else if (viewType == ITEM_CONTENT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_order_content, parent, false);
            return new ContentViewHolder(view);
        } else if (viewType == ITEM_FOOTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_order_footer, parent, false);
            return new FootViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The element's class decides both casts. For example, an OrderGoodsModel at position 0
        // gives type 1, a HeadViewHolder and this header branch.
        if (getItemViewType(position) == ITEM_HEADER) {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            OrderGoodsModel orderGoodsModel = (OrderGoodsModel) dataList.get(position);
            showText(headViewHolder.tv_num, orderGoodsModel.getNum());
            // In mode 1 the status label is hidden entirely.
            if (type == 1) {
                headViewHolder.tv_state.setVisibility(View.GONE);
            } else {
                headViewHolder.tv_state.setVisibility(View.VISIBLE);
                // State codes 0 to 4 each select one string resource; other codes set no text in
                // this branch.
                if (orderGoodsModel.getState() == 0) {
                    showText(headViewHolder.tv_state, context.getString(R.string.order_state_cancel));
                } else if (orderGoodsModel.getState() == 1) {
                    showText(headViewHolder.tv_state, context.getString(R.string.order_state_pay));
                } else if (orderGoodsModel.getState() == 2) {
                    showText(headViewHolder.tv_state, context.getString(R.string.order_state_payed));
                } else if (orderGoodsModel.getState() == 3) {
                    showText(headViewHolder.tv_state, context.getString(R.string.order_state_deliver));
                } else if (orderGoodsModel.getState() == 4) {
                    showText(headViewHolder.tv_state, context.getString(R.string.order_state_complete));
                }
            }
        } else if (getItemViewType(position) == ITEM_CONTENT) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            OrderGoodsJson orderGoodsJson = (OrderGoodsJson) dataList.get(position);
            // Passes a fallback image resource to the shared Glide helper along with the product
            // image URL.
            GlideLoadUtils.getInstance().glideLoad(context, orderGoodsJson.getProductImg(), contentViewHolder.iv_pic, R.mipmap.lbmrtx);
            showText(contentViewHolder.tv_title, orderGoodsJson.getProductName());
            showText(contentViewHolder.tv_specification, orderGoodsJson.getProductSpec());
            // The currency and "x " prefixes are added here, so these two values are never empty
            // when they reach showText.
            showText(contentViewHolder.tv_price, "HK$" + orderGoodsJson.getPrice());
            showText(contentViewHolder.tv_num, "x " + orderGoodsJson.getQuantity());
            showText(contentViewHolder.tv_year, orderGoodsJson.getMakeYear());

            // Tapping a goods row opens the goods detail screen with a GoodsInfoModel that carries
            // only the product id and name.
            contentViewHolder.contentLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-checks the row type at click time, using the position captured when the
                    // row was bound.
                    if (getItemViewType(position) == ITEM_CONTENT) {
                        GoodsInfoModel goodsInfoModel = new GoodsInfoModel();
                        goodsInfoModel.setId(orderGoodsJson.getProductId());
                        goodsInfoModel.setName(orderGoodsJson.getProductName());
                        Intent intent = new Intent(context, Crh_GoodsDetailActivity.class);
                        intent.putExtra("goodsInfo", goodsInfoModel);
                        context.startActivity(intent);
                    }

                }
            });
        } else if (getItemViewType(position) == ITEM_FOOTER) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // Every footer value comes from the OrderGoodsModel nested inside OrderPayInfo.
            OrderPayInfo orderPayInfo = (OrderPayInfo) dataList.get(position);
            // Buy type 1 selects one icon; 0 and any other value use the other icon.
            if (orderPayInfo.getOrderGoodsModel().getBuyType() == 0) {
                footViewHolder.iv_typeic.setImageResource(R.mipmap.wddd_th);
            } else if (orderPayInfo.getOrderGoodsModel().getBuyType() == 1) {
                footViewHolder.iv_typeic.setImageResource(R.mipmap.wddd_ck);
            } else {
                footViewHolder.iv_typeic.setImageResource(R.mipmap.wddd_th);
            }
            // The int is converted to a String first, because TextView.setText(int) would read it
            // as a string resource id.
            footViewHolder.tv_num.setText(String.valueOf(orderPayInfo.getOrderGoodsModel().getTotalQuantity()));
            footViewHolder.tv_price.setText("HK$" + orderPayInfo.getOrderGoodsModel().getAmount());
            // Each state sets all seven buttons, because holders are recycled and the previous
            // row's button visibility would otherwise remain. State 0 shows delete and info; 1
            // shows pay, cancel and info; 2 shows only info; 3 shows tvSure, logistics and info.
            if (orderPayInfo.getOrderGoodsModel().getState() == 0) {
                footViewHolder.tvSure.setVisibility(View.GONE);
                footViewHolder.tvPay.setVisibility(View.GONE);
                footViewHolder.tvDelete.setVisibility(View.VISIBLE);
                footViewHolder.tvCancel.setVisibility(View.GONE);
                footViewHolder.tvLogistics.setVisibility(View.GONE);
                footViewHolder.tvInfo.setVisibility(View.VISIBLE);
                footViewHolder.tvBlockchain.setVisibility(View.GONE);
            } else if (orderPayInfo.getOrderGoodsModel().getState() == 1) {
                footViewHolder.tvSure.setVisibility(View.GONE);
                footViewHolder.tvPay.setVisibility(View.VISIBLE);
                footViewHolder.tvDelete.setVisibility(View.GONE);
                footViewHolder.tvCancel.setVisibility(View.VISIBLE);
                footViewHolder.tvLogistics.setVisibility(View.GONE);
                footViewHolder.tvInfo.setVisibility(View.VISIBLE);
                footViewHolder.tvBlockchain.setVisibility(View.GONE);
            } else if (orderPayInfo.getOrderGoodsModel().getState() == 2) {
                footViewHolder.tvSure.setVisibility(View.GONE);
                footViewHolder.tvPay.setVisibility(View.GONE);
                footViewHolder.tvDelete.setVisibility(View.GONE);
                footViewHolder.tvCancel.setVisibility(View.GONE);
                footViewHolder.tvLogistics.setVisibility(View.GONE);
                footViewHolder.tvInfo.setVisibility(View.VISIBLE);
                footViewHolder.tvBlockchain.setVisibility(View.GONE);
            } else if (orderPayInfo.getOrderGoodsModel().getState() == 3) {
                footViewHolder.tvSure.setVisibility(View.VISIBLE);
                footViewHolder.tvPay.setVisibility(View.GONE);
                footViewHolder.tvDelete.setVisibility(View.GONE);
                footViewHolder.tvCancel.setVisibility(View.GONE);
                footViewHolder.tvLogistics.setVisibility(View.VISIBLE);
                footViewHolder.tvInfo.setVisibility(View.VISIBLE);
                footViewHolder.tvBlockchain.setVisibility(View.GONE);
            } else if (orderPayInfo.getOrderGoodsModel().getState() == 4) {
                // For state 4, mode 1 shows only the blockchain button and every other mode shows
                // only info.
                if (type == 1) {
                    footViewHolder.tvSure.setVisibility(View.GONE);
                    footViewHolder.tvPay.setVisibility(View.GONE);
                    footViewHolder.tvDelete.setVisibility(View.GONE);
                    footViewHolder.tvCancel.setVisibility(View.GONE);
                    footViewHolder.tvLogistics.setVisibility(View.GONE);
                    footViewHolder.tvInfo.setVisibility(View.GONE);
                    footViewHolder.tvBlockchain.setVisibility(View.VISIBLE);
                } else {
                    footViewHolder.tvSure.setVisibility(View.GONE);
                    footViewHolder.tvPay.setVisibility(View.GONE);
                    footViewHolder.tvDelete.setVisibility(View.GONE);
                    footViewHolder.tvCancel.setVisibility(View.GONE);
                    footViewHolder.tvLogistics.setVisibility(View.GONE);
                    footViewHolder.tvInfo.setVisibility(View.VISIBLE);
                    footViewHolder.tvBlockchain.setVisibility(View.GONE);
                }
            }
            // Listeners are set again on every bind, so each button acts on the order now shown in
            // this recycled holder.
            footViewHolder.tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderFinish(orderPayInfo.getOrderGoodsModel().getNum());
                }
            });

            footViewHolder.tvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Pay passes the amount and order number to a server pre-check; the password
                    // dialog opens only after that check replies.
                    userOrderPayPre(orderPayInfo.getOrderGoodsModel().getAmount(), orderPayInfo.getOrderGoodsModel().getNum());
                }
            });

            footViewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderDel(orderPayInfo.getOrderGoodsModel().getNum());
                }
            });

            footViewHolder.tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderCancel(orderPayInfo.getOrderGoodsModel().getNum());
                }
            });

            footViewHolder.tvLogistics.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This button and the info and blockchain buttons act only when
                    // FastClick.isClickAllowed() returns true.
                    if (!FastClick.isClickAllowed()) {
                        return;
                    }
                    // Does nothing when the order has no delivery URL; otherwise the URL opens in
                    // the in-app web view screen.
                    if (ObjectUtils.isEmpty(orderPayInfo.getOrderGoodsModel().getDeliveryUrl())) {
                        return;
                    }
                    Intent intent = new Intent(context, Personal_WebViewActivity.class);
                    intent.putExtra("url", orderPayInfo.getOrderGoodsModel().getDeliveryUrl());
                    context.startActivity(intent);
                }
            });
            footViewHolder.tvInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!FastClick.isClickAllowed()) {
                        return;
                    }
                    // An empty order number stops the order details screen from opening.
                    if (ObjectUtils.isEmpty(orderPayInfo.getOrderGoodsModel().getNum())) {
                        return;
                    }
                    Intent intent = new Intent(context, Personal_OrderInfoActivity.class);
                    // The extra key here is "ordernum", while the blockchain button below uses
                    // "orderNum"; each key must match what its target activity reads.
                    intent.putExtra("ordernum", orderPayInfo.getOrderGoodsModel().getNum());
                    context.startActivity(intent);
                }
            });
            footViewHolder.tvBlockchain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!FastClick.isClickAllowed()) {
                        return;
                    }
                    if (ObjectUtils.isEmpty(orderPayInfo.getOrderGoodsModel().getNum())) {
                        return;
                    }
                    Intent intent = new Intent(context, Personal_PieceDetailActivity.class);
                    intent.putExtra("orderNum", orderPayInfo.getOrderGoodsModel().getNum());
                    context.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Guards against null because refresh can store whatever list it is given.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Row type comes from each element's runtime class. For example, [header, goods, goods,
        // footer] gives 1, 2, 2, 3; any other class is treated as a content row.
        if (dataList.get(position) instanceof OrderGoodsModel) {
            return ITEM_HEADER;
        } else if (dataList.get(position) instanceof OrderGoodsJson) {
            return ITEM_CONTENT;
        } else if (dataList.get(position) instanceof OrderPayInfo) {
            return ITEM_FOOTER;
        } else {
            return ITEM_CONTENT;
        }
    }

    /**
     * Holds the order number and status label of a header row.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {
        TextView tv_num, tv_state;

        public HeadViewHolder(View itemView) {
            super(itemView);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_state = itemView.findViewById(R.id.tv_state);
        }
    }

    /**
     * Holds the image, title, spec, price, year and quantity views of one goods row, plus the
     * clickable container.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView iv_pic;
        TextView tv_title;
        TextView tv_specification;
        TextView tv_price;
        TextView tv_year;
        TextView tv_num;
        LinearLayout contentLl;

        public ContentViewHolder(View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_specification = itemView.findViewById(R.id.tv_specification);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_year = itemView.findViewById(R.id.tv_year);
            tv_num = itemView.findViewById(R.id.tv_num);
            contentLl = itemView.findViewById(R.id.ll_content);
        }
    }

    /**
     * Holds the seven action buttons whose visibility depends on the order state, plus the
     * buy-type icon, total quantity and amount.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        TextView tvCancel, tvDelete, tvLogistics, tvInfo, tvPay, tvSure, tvBlockchain;
        ImageView iv_typeic;
        TextView tv_num;
        TextView tv_price;

        public FootViewHolder(View itemView) {
            super(itemView);
            tvCancel = itemView.findViewById(R.id.tv_cancel);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            tvLogistics = itemView.findViewById(R.id.tv_logistics);
            tvInfo = itemView.findViewById(R.id.tv_info);
            tvPay = itemView.findViewById(R.id.tv_pay);
            tvSure = itemView.findViewById(R.id.tv_sure);
            tvBlockchain = itemView.findViewById(R.id.tv_blockchain);
            iv_typeic = itemView.findViewById(R.id.iv_typeic);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_price = itemView.findViewById(R.id.tv_price);
        }
    }

    /**
     * Sets empty text for null or empty input, so a recycled view never keeps the previous row's
     * text.
     */
    private void showText(TextView textView, String text) {
        if (!ObjectUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText("");
        }
    }

    /**
     * Asks the server whether the order can be paid now. On a usable reply, a positive
     * needBuyStock opens the rent screen with that count; zero or less opens the password dialog.
     * Errors are only logged.
     */
    private void userOrderPayPre(final String amount, final String num) {
        // The TypeToken keeps the full generic type, so JsonCallback can parse the nested
        // SubmitModel.
        Type jsonType = new TypeToken<LzyResponse<SubmitModel>>() {
        }.getType();

        // Tagging the request with this adapter lets OkGo cancel all of its requests together by
        // that tag.
        OkGo.<LzyResponse<SubmitModel>>post(ApiConfig.getApi(ApiConfig.userOrderPayPre))
                .tag(this)
                .params("orderNum", num)
                .execute(new JsonCallback<LzyResponse<SubmitModel>>(jsonType) {
                    @Override
                    public void onStart(Request<LzyResponse<SubmitModel>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<SubmitModel>> response) {
                        // Continues only when the HTTP call succeeded and both the body and its
                        // data are non-empty; otherwise only the dialog opens and closes.
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            if (response.body().getData().getNeedBuyStock() > 0) {
                                Intent intent = new Intent(context, Crh_RentActivity.class);
                                intent.putExtra("needBuy", response.body().getData().getNeedBuyStock());
                                context.startActivity(intent);
                            } else {
                                showInputPasswordPopView(amount, num);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<SubmitModel>> response) {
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
     * Cancels the order on the server. On a non-empty reply it posts EventCode(2) on the default
     * EventBus and leaves its own list unchanged, so any list refresh depends on a subscriber to
     * that event.
     */
    private void orderCancel(String orderNum) {
        Type jsonType = new TypeToken<LzyResponse<Object>>() {
        }.getType();

        OkGo.<LzyResponse<Object>>post(ApiConfig.getApi(ApiConfig.orderCancel))
                .tag(this)
                .params("orderNum", orderNum)
                .execute(new JsonCallback<LzyResponse<Object>>(jsonType) {
                    @Override
                    public void onStart(Request<LzyResponse<Object>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<Object>> response) {
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            // Code 2 is the same event that orderFinish and orderDel post after
                            // they succeed.
                            EventBus.getDefault().post(new EventCode(2));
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

    /**
     * Same request flow as orderCancel but against the orderFinish endpoint; the tvSure button
     * triggers it.
     */
    private void orderFinish(String orderNum) {
        Type jsonType = new TypeToken<LzyResponse<Object>>() {
        }.getType();

        OkGo.<LzyResponse<Object>>post(ApiConfig.getApi(ApiConfig.orderFinish))
                .tag(this)
                .params("orderNum", orderNum)
                .execute(new JsonCallback<LzyResponse<Object>>(jsonType) {
                    @Override
                    public void onStart(Request<LzyResponse<Object>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<Object>> response) {
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            EventBus.getDefault().post(new EventCode(2));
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

    /**
     * Same request flow against the orderDel endpoint; the delete button triggers it.
     */
    private void orderDel(String orderNum) {
        Type jsonType = new TypeToken<LzyResponse<Object>>() {
        }.getType();

        OkGo.<LzyResponse<Object>>post(ApiConfig.getApi(ApiConfig.orderDel))
                .tag(this)
                .params("orderNum", orderNum)
                .execute(new JsonCallback<LzyResponse<Object>>(jsonType) {
                    @Override
                    public void onStart(Request<LzyResponse<Object>, ? extends Request> request) {
                        super.onStart(request);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(Response<LzyResponse<Object>> response) {
                        if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body()) && !ObjectUtils.isEmpty(response.body().getData())) {
                            EventBus.getDefault().post(new EventCode(2));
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

    /**
     * One progress dialog shared by every request of this adapter, created on first use.
     */
    private PictureDialog dialog;

    /**
     * Creates the dialog on first use and re-shows it if it is hidden, so overlapping requests
     * reuse one dialog. If showing throws, one new dialog is tried, and a second failure is
     * ignored.
     */
    protected void showDialog() {
        try {
            if (ObjectUtils.isEmpty(dialog)) {
                dialog = new PictureDialog(context);
                dialog.show();
            } else {
                if (!ObjectUtils.isEmpty(dialog) && !dialog.isShowing()) {
                    dialog.show();
                }
            }
        } catch (Exception e) {
            try {
                dialog = new PictureDialog(context);
                dialog.show();
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Dismisses the dialog only when it is showing. Exceptions are printed, not rethrown, so
     * onFinish completes even if the window has gone.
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

    /**
     * Holds the most recent password dialog; each payment attempt replaces it with a new one.
     */
    InputPasswrodDialog inputPasswrodDialog;

    /**
     * 密码弹框
     */
    private void showInputPasswordPopView(String amount, String num) {
        // Type 1, the amount and the order number are set before show().
        inputPasswrodDialog = new InputPasswrodDialog(context);
        inputPasswrodDialog.setType(1);
        inputPasswrodDialog.setPrice(amount);
        inputPasswrodDialog.setoOrdernum(num);
        inputPasswrodDialog.show();
    }

}
