/*
 * Binds one cake record per row and fills each row's number text with that record's cake number.
 */
package com.belrimex.teablockchain.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.model.BindCakeModel;

import java.util.List;

public class BlckraceabaleAdapter extends BaseQuickAdapter<BindCakeModel, BaseViewHolder> {
    public BlckraceabaleAdapter(int layoutResId, @Nullable List<BindCakeModel> data) {
        super(layoutResId, data);
    }

    public BlckraceabaleAdapter(@Nullable List<BindCakeModel> data) {
        super(data);
    }

    public BlckraceabaleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BindCakeModel item) {
        // The cake number is passed straight to setText, with no formatting applied.
        helper.setText(R.id.tv_no,item.getCakeNum());
    }
}
