/*
 * Binds finished bailment rows: batch number, product image, name, year and spec, the creation
 * time and quantity, and several amounts. Every row shows the same status text taken from a string
 * resource, whatever the item holds.
 */
package com.belrimex.teablockchain.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.model.FinishModel;
import com.belrimex.teablockchain.utils.GlideLoadUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class MyBailmentListAdapter1 extends BaseQuickAdapter<FinishModel, BaseViewHolder> {
    public MyBailmentListAdapter1(int layoutResId, @Nullable List<FinishModel> data) {
        super(layoutResId, data);
    }

    public MyBailmentListAdapter1(@Nullable List<FinishModel> data) {
        super(data);
    }

    public MyBailmentListAdapter1(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, FinishModel item) {

        holder.setText(R.id.tv_no, item.getBatchNo());
        // The status is not read from the item, so every row shows the same text.
        holder.setText(R.id.tv_state, mContext.getResources().getString(R.string.warehouse_mybailment_ymc));
        RoundedImageView ivPic = holder.getView(R.id.iv_pic);
        GlideLoadUtils.getInstance().glideLoad(mContext, item.getProductImg(), ivPic,R.mipmap.sp_mrtx);
        holder.setText(R.id.tv_title, item.getProductName());
        holder.setText(R.id.tv_year, item.getMakeYear());
        holder.setText(R.id.tv_specification, item.getProductSpec());
        // Monetary fields are shown by prefixing "HK$" to the raw value, e.g. a price of 120 shows
        // "HK$120".
        holder.setText(R.id.tv_sprice, "HK$" + item.getPrice());
        holder.setText(R.id.tv_time, item.getCreateTime());
        holder.setText(R.id.tv_numt, item.getQuantity());
        holder.setText(R.id.tv_price, "HK$" + item.getAmount());
        // The rate is shown by appending a percent sign, e.g. a rate of 3 shows "3%".
        holder.setText(R.id.tv_pee_rate, item.getRate() + "%");
        holder.setText(R.id.tv_pee, "HK$" + item.getRateAmount());
        holder.setText(R.id.tv_myprice, "HK$" + item.getUserPrice());

    }
}
