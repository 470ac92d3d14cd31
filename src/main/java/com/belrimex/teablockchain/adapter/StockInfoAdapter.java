/*
 * Binds each StockGoods to item_stock_goods_info, showing its name, code, start and end time, and
 * a checked mark.
 */
package com.belrimex.teablockchain.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.model.StockGoods;

import java.util.List;

public class StockInfoAdapter extends BaseQuickAdapter<StockGoods, BaseViewHolder> {

    public StockInfoAdapter(@Nullable List<StockGoods> data) {
        super(R.layout.item_stock_goods_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StockGoods item) {
        // Both times share one TextView, with a newline before the end label. The check icon is
        // ddg when isCheck is true and ddwg otherwise.
        helper.setText(R.id.tv_name, item.getProductName())
                .setText(R.id.tv_code, item.getBrcode())
                .setText(R.id.tv_date, "开始：" + item.getBeginTime() + "\n结束：" + item.getEndTime())
                .setImageResource(R.id.iv_check, item.isCheck() ? R.drawable.ddg : R.drawable.ddwg);
    }

}
