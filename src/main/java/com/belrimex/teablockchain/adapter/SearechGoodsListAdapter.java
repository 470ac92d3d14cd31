/*
 * Binds each goods search result to a row showing year, HK$-prefixed price, name, spec and list
 * image. It registers the add button as a child click, so the hosting screen decides what adding
 * does.
 */
package com.belrimex.teablockchain.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.model.GoodsInfoModel;
import com.belrimex.teablockchain.utils.GlideLoadUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SearechGoodsListAdapter extends BaseQuickAdapter<GoodsInfoModel, BaseViewHolder> {

    public SearechGoodsListAdapter(int layoutResId, @Nullable List<GoodsInfoModel> data) {
        super(layoutResId, data);
    }

    public SearechGoodsListAdapter(@Nullable List<GoodsInfoModel> data) {
        super(data);
    }

    public SearechGoodsListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfoModel item) {
        // The iv_add click is delivered through the adapter's item child click listener, not
        // handled here.
        helper.addOnClickListener(R.id.iv_add);
        helper.setText(R.id.tv_year,String.valueOf(item.getMakeYear()));
        // The price is concatenated as-is after "HK$", e.g. a price of 120 shows HK$120; no
        // formatting or rounding is applied here.
        helper.setText(R.id.tv_price,"HK$"+item.getPrice());
        helper.setText(R.id.tv_title,item.getName());
        helper.setText(R.id.tv_specification,item.getSpec());
        RoundedImageView ivPic=helper.getView(R.id.iv_pic);
        GlideLoadUtils.getInstance().glideLoad(mContext, item.getListImg(),ivPic,R.mipmap.sp_mrtx);
    }
}
