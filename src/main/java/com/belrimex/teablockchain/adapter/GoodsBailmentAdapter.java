/*
 * Shows held goods with an editable price per row. Tapping a price opens an input dialog, and
 * confirming writes the new price into that row's model. The adapter is then refreshed, so the row
 * redraws with the new value. getAllPrice collects one product-id/price pair per row on a worker
 * thread. It then signals a handler that shows and hides a loading dialog and, when asked, posts
 * the collected list on EventBus. The goodsPriceModels list is shared between the worker thread
 * and the handler.
 */
package com.belrimex.teablockchain.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.dialog.InputPriceDialog;
import com.belrimex.teablockchain.model.GoodsPriceModel;
import com.belrimex.teablockchain.model.GoodsShelfModel;
import com.belrimex.teablockchain.utils.GlideLoadUtils;
import com.luck.picture.lib.dialog.PictureDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe:托管商品列表适配器
 */

public class GoodsBailmentAdapter extends BaseQuickAdapter<GoodsShelfModel, BaseViewHolder> {
    /**
     * Refilled by getAllPrice on each call, and read by the handler once message 1 arrives.
     */
    private ArrayList<GoodsPriceModel> goodsPriceModels = new ArrayList<>();
    private PictureDialog dialog;
    InputPriceDialog inputPriceDialog;

    /**
     * A no-argument Handler binds to the looper of the thread that builds the adapter. Messages 0
     * and 1 from the worker thread therefore run there. Message 0 shows the loading dialog, and
     * message 1 hides it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showDialog();
                    break;
                case 1:
                    dismissDialog();
                    if(!ObjectUtils.isEmpty(goodsPriceModels) ){
                        // The list is posted only when the flag passed to getAllPrice is true.
                        // With false, the prices are collected and the dialog is closed, but
                        // nothing is posted.
                        if((boolean)msg.obj){
                            EventBus.getDefault().post(goodsPriceModels);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    public GoodsBailmentAdapter(int layoutResId) {
        super(layoutResId);
    }

    public GoodsBailmentAdapter(int layoutResId, @Nullable List<GoodsShelfModel> data) {
        super(layoutResId, data);
    }

    public GoodsBailmentAdapter(@Nullable List<GoodsShelfModel> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsShelfModel item) {
        helper.setText(R.id.tv_year,String.valueOf(item.getMakeYear()));
        helper.setText(R.id.tv_price,"HK$"+item.getPrice());
        helper.setText(R.id.tv_title,item.getProductName());
        helper.setText(R.id.tv_specification,item.getSpec());
        RoundedImageView imageView = helper.getView(R.id.iv_pic);
        GlideLoadUtils.getInstance().glideLoad(mContext, item.getImg(), imageView, R.mipmap.sp_mrtx);
        helper.setText(R.id.tv_num,"x "+String.valueOf(item.getNum()));
        TextView tv_inprice = helper.getView(R.id.tv_inprice);
        // An edited price takes precedence over the original price. If neither is present, the
        // text is left unchanged.
        if(!ObjectUtils.isEmpty(item.getNewPrice())) {
            tv_inprice.setText(item.getNewPrice());
        }else if(!ObjectUtils.isEmpty(item.getPrice())){
            tv_inprice.setText(item.getPrice());
        }
        tv_inprice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //显示弹框
                showPopView(helper.getAdapterPosition(),tv_inprice,item.getProductId());
            }
        });
    }

    /**
      *Describe: 拼接价格
     */
    public void getAllPrice(boolean bool){
        // Message 0 is sent before the list is built, so the dialog is requested first. Message 1
        // is sent only after the loop finishes, so the handler sees the complete list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
                goodsPriceModels.clear();
                for (int i = 0; i < getData().size(); i++) {
                    // Each row contributes exactly one pair: the edited price if set, otherwise
                    // the original price. For example, 3 rows always give 3 entries.
                    if(!ObjectUtils.isEmpty(getData().get(i).getNewPrice())){
                        goodsPriceModels.add(new GoodsPriceModel(getData().get(i).getProductId(),getData().get(i).getNewPrice()));
                    }else{
                        goodsPriceModels.add(new GoodsPriceModel(getData().get(i).getProductId(),getData().get(i).getPrice()));
                    }
                }
                Message message = new Message();
                message.what = 1;
                message.obj=bool;
                handler.sendMessage(message);
            }
        }).start();
    }

    private void showPopView(int position,TextView textView,String productId) {
         // Creates a new dialog on every tap and pre-fills it with the price currently shown in
         // the row.
         inputPriceDialog = new InputPriceDialog(mContext);
        inputPriceDialog.show();
        if(!ObjectUtils.isEmpty(textView.getText())){
            inputPriceDialog.setPrice(textView.getText().toString());
        }
        inputPriceDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputPriceDialog.dismiss();
                // Stores the typed price as the row's newPrice. The following notifyDataSetChanged
                // makes convert show it, and later calls to getAllPrice include it.
                getData().get(position).setNewPrice(inputPriceDialog.getPrice());
                notifyDataSetChanged();
            }
        });
    }
    /**
     * Describe:显示加载框
     */
    protected void showDialog() {
        // The loading dialog is created once and then reused. Later calls show it again only when
        // it is not already visible.
        if (ObjectUtils.isEmpty(dialog)) {
            dialog = new PictureDialog(mContext);
            dialog.show();
        } else if (!ObjectUtils.isEmpty(dialog) && !dialog.isShowing()) {
            dialog.show();
        }
    }
    /**
     * Describe:关闭加载框
     */
    protected void dismissDialog() {
        // Dismisses only a showing dialog. Any exception is printed rather than thrown.
        try {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
