/*
 * Binds each StockNumber to the item_stock_goods layout, showing its product name and remaining
 * quantity.
 */
package com.belrimex.teablockchain.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.model.StockNumber;

import java.util.List;

public class StockHomeAdapter extends BaseQuickAdapter<StockNumber, BaseViewHolder> {

    public StockHomeAdapter(@Nullable List<StockNumber> data) {
        super(R.layout.item_stock_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StockNumber item) {
        // The arrow is visible at every layout position except 0, and the divider is hidden on the
        // last row counted by getItemCount. With three rows, rows 1 and 2 get arrows and rows 0
        // and 1 get dividers.
        helper.setText(R.id.tv_name, item.getProductName())
                .setText(R.id.tv_number, item.getQuantityLeft() + "")
                .setVisible(R.id.iv_arrow_right, helper.getLayoutPosition() > 0)
                .setGone(R.id.line, helper.getLayoutPosition() < getItemCount() - 1);
    }
}
