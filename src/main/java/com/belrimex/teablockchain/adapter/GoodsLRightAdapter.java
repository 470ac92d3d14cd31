/*
 * Binds goods rows for the right-hand list, showing year, price, remaining quantity, spec and a
 * picture. The add button is left to the host as a child click.
 */
package com.belrimex.teablockchain.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.model.GoodListBean;
import com.belrimex.teablockchain.utils.GlideLoadUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Describe: 右侧罗列
 */

public class GoodsLRightAdapter extends BaseQuickAdapter<GoodListBean, BaseViewHolder> {
    public GoodsLRightAdapter(int layoutResId, @Nullable List<GoodListBean> data) {
        super(layoutResId, data);
    }

    public GoodsLRightAdapter(@Nullable List<GoodListBean> data) {
        super(data);
    }

    public GoodsLRightAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodListBean item) {
        // Registers the add icon as a child click, so the host's child-click listener handles
        // adding this item.
        helper.addOnClickListener(R.id.iv_add);
        helper.setText(R.id.tv_year,String.valueOf(item.getMakeYear()));
        helper.setText(R.id.tv_price,"HK$"+item.getPrice());
        // Shows the quantity left, for example "x 5" when 5 remain.
        helper.setText(R.id.tv_num,"x "+String.valueOf(item.getQuantityLeft()));
        helper.setText(R.id.tv_specification,item.getSpec());
        RoundedImageView imageView = helper.getView(R.id.iv_pic);
        // Loads the list image into the rounded view, with the default picture used as the
        // placeholder.
        GlideLoadUtils.getInstance().glideLoad(mContext, item.getListImg(), imageView, R.mipmap.sp_mrtx);
    }
}
