/*
 * Binds box trade records into rows that show seller, buyer, time and price. Every name except one
 * fixed literal is masked to its first character.
 */
package com.belrimex.teablockchain.adapter;

import android.support.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.model.BoxTradeListModel;

import java.util.List;

/**
 * Describe: 区块链溯源适配器
 */

public class BlcktraceableListAdapter extends BaseQuickAdapter<BoxTradeListModel, BaseViewHolder> {
    public BlcktraceableListAdapter(int layoutResId, @Nullable List<BoxTradeListModel> data) {
        super(layoutResId, data);
    }

    public BlcktraceableListAdapter(@Nullable List<BoxTradeListModel> data) {
        super(data);
    }

    public BlcktraceableListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BoxTradeListModel item) {
        // An empty seller name writes an empty string rather than skipping the call. A recycled
        // row therefore cannot keep a previous seller's name.
        if(!StringUtils.isEmpty(item.getSellerName())){
            if(item.getSellerName().equals("茶人荟")){
                helper.setText(R.id.tv_name, item.getSellerName());
            }else{
                // Masks any name other than the fixed literal to its first character plus "**".
                // For example, a three-character name becomes its first character followed by two
                // asterisks.
                helper.setText(R.id.tv_name, item.getSellerName().substring(0, 1) + "**");
            }
        }else{
            helper.setText(R.id.tv_name, "");
        }
        if(!StringUtils.isEmpty(item.getBuyerName())){
            if(item.getBuyerName().equals("茶人荟")){
                helper.setText(R.id.tv_toname, item.getBuyerName());
            }else{
                // The buyer name follows the same rules as the seller: the fixed literal is shown
                // whole, any other non-empty name is masked, and an empty name is cleared.
                helper.setText(R.id.tv_toname, item.getBuyerName().substring(0, 1) + "**");
            }
        }else{
            helper.setText(R.id.tv_toname, "");
        }

        helper.setText(R.id.tv_time, item.getCreateTime());
        // The trade price is shown after an "HK$" prefix, with no rounding applied here.
        helper.setText(R.id.tv_price, "HK$" + item.getTradePrice());
    }
}
