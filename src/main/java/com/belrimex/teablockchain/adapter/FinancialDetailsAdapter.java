/*
 * Binds balance entries into rows showing the item and trade number, the time, and a signed HK$
 * amount. The sign and colour depend on the entry type.
 */
package com.belrimex.teablockchain.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.model.BalanceModel;

import java.util.List;

/**
 * Describe: 财务详情
 */

public class FinancialDetailsAdapter extends BaseQuickAdapter<BalanceModel, BaseViewHolder> {
    public FinancialDetailsAdapter(int layoutResId, @Nullable List<BalanceModel> data) {
        super(layoutResId, data);
    }

    public FinancialDetailsAdapter(@Nullable List<BalanceModel> data) {
        super(data);
    }

    public FinancialDetailsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BalanceModel item) {
        // The title joins the item and the trade number with two spaces between them.
        helper.setText(R.id.tv_title,item.getItem()+"  "+ item.getTradeNo());
        helper.setText(R.id.tv_time,item.getCreateTime());
        // Only type 1 is treated as income, shown as "+HK$" in the title colour. Every other type
        // value, including 0, is shown as "-HK$" in red. For example, type 2 with amount 50 shows
        // "-HK$50".
        if(item.getType()==1){
            helper.setTextColor(R.id.tv_price, ContextCompat.getColor(mContext,R.color.title_color));
            helper.setText(R.id.tv_price,"+HK$"+item.getAmount());
        }else{
            helper.setTextColor(R.id.tv_price, ContextCompat.getColor(mContext,R.color.red_colorone));
            helper.setText(R.id.tv_price,"-HK$"+item.getAmount());
        }
    }
}
