/*
 * Binds shop goods rows showing year, price, name, spec and a picture. Adding an item is left to
 * the host through the add icon's child click.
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

/**
 * Describe: 商城商品列表
 */

public class GoodsListAdapter extends BaseQuickAdapter<GoodsInfoModel, BaseViewHolder> {
    public GoodsListAdapter(int layoutResId, @Nullable List<GoodsInfoModel> data) {
        super(layoutResId, data);
    }

    public GoodsListAdapter(@Nullable List<GoodsInfoModel> data) {
        super(data);
    }

    public GoodsListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfoModel item) {
        // Registers the add icon as a child click so the host can react to it for this row.
        helper.addOnClickListener(R.id.iv_add);
        helper.setText(R.id.tv_year,String.valueOf(item.getMakeYear()));
        helper.setText(R.id.tv_price,"HK$"+item.getPrice());
        helper.setText(R.id.tv_title,item.getName());
        helper.setText(R.id.tv_specification,item.getSpec());
        RoundedImageView imageView = helper.getView(R.id.iv_pic);
        // Loads the list image with the default picture as the placeholder, in the same way as the
        // right-hand goods list.
        GlideLoadUtils.getInstance().glideLoad(mContext, item.getListImg(), imageView, R.mipmap.sp_mrtx);
    }
}
