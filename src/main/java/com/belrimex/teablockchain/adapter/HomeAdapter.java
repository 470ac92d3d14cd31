/*
 * Binds product category rows: each row's background colour is parsed from the model's colour
 * string, its list image is loaded into the round image view, and its name becomes the title.
 */
package com.belrimex.teablockchain.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.model.ProductCateModel;
import com.belrimex.teablockchain.utils.GlideLoadUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class HomeAdapter extends BaseQuickAdapter<ProductCateModel, BaseViewHolder> {
    public HomeAdapter(int layoutResId, @Nullable List<ProductCateModel> data) {
        super(layoutResId, data);
    }

    public HomeAdapter(@Nullable List<ProductCateModel> data) {
        super(data);
    }

    public HomeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductCateModel item) {
        RoundedImageView iv_roundback = helper.getView(R.id.iv_roundbackview);
        RoundedImageView iv_roundView = helper.getView(R.id.iv_roundview);
        TextView tv_title = helper.getView(R.id.tv_title);

        // ColorUtils.string2Int parses the colour text into an ARGB int, e.g. "#FF0000" gives
        // opaque red.
        iv_roundback.setBackgroundColor(ColorUtils.string2Int(item.getColor()));
        GlideLoadUtils.getInstance().glideLoad(mContext, item.getListImg(), iv_roundView);
        tv_title.setText(item.getName());
    }
}
