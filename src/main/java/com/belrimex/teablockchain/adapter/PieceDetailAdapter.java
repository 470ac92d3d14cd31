/*
 * Binds each box record to a row showing its barcode and registers the tv_topiece view as a child
 * click target.
 */
package com.belrimex.teablockchain.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.model.OrderBoxListModel;

import java.util.List;

public class PieceDetailAdapter extends BaseQuickAdapter<OrderBoxListModel, BaseViewHolder> {

    public PieceDetailAdapter(int layoutResId, @Nullable List<OrderBoxListModel> data) {
        super(layoutResId, data);
    }

    public PieceDetailAdapter(@Nullable List<OrderBoxListModel> data) {
        super(data);
    }

    public PieceDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBoxListModel item) {
        // addOnClickListener only registers the view id; the click reaches the adapter's item
        // child click listener along with this row's position.
        helper.addOnClickListener(R.id.tv_topiece);
        helper.setText(R.id.tv_num,item.getBrcode());
    }
}
