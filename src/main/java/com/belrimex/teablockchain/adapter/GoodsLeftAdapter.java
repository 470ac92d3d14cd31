/*
 * Binds category names for the left-hand list and highlights the row whose adapter position equals
 * the stored selected position. The first row is highlighted by default.
 */
package com.belrimex.teablockchain.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.model.SonsListBean;

import java.util.List;

/**
 * Describe: 左侧Title
 */

public class GoodsLeftAdapter extends BaseQuickAdapter<SonsListBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first category is highlighted before any selection is made.
     */
    private int selectPosition = 0;
    public GoodsLeftAdapter(int layoutResId) {
        super(layoutResId);
    }

    public GoodsLeftAdapter(int layoutResId, @Nullable List<SonsListBean> data) {
        super(layoutResId, data);
    }

    public GoodsLeftAdapter(@Nullable List<SonsListBean> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SonsListBean item) {
        TextView tv_title=helper.getView(R.id.tv_title);
        tv_title.setText(item.getKindName());
        // The selected row gets the title colour on the highlight background. Every other row is
        // reset to white with a red text colour, which keeps recycled rows from staying
        // highlighted.
        if (helper.getAdapterPosition()==selectPosition){
            tv_title.setTextColor(ContextCompat.getColor(mContext,R.color.title_color));
            tv_title.setBackgroundColor(ContextCompat.getColor(mContext,R.color.login_forgotbg));
        }else{
            tv_title.setTextColor(ContextCompat.getColor(mContext,R.color.red_colorthree));
            tv_title.setBackgroundColor(ContextCompat.getColor(mContext,R.color.default_white));
        }
    }

    /**
     * Only stores the index. Rows change colour only after the adapter is notified and convert
     * runs again.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
}
