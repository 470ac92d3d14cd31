/*
 * Shows a list of prefix models in which each row displays only the model's code in tv_text.
 */
package com.belrimex.teablockchain.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.model.PreFixModel;

import java.util.List;

public class LoginAdapter extends BaseQuickAdapter<PreFixModel, BaseViewHolder> {
    public LoginAdapter(int layoutResId, @Nullable List<PreFixModel> data) {
        super(layoutResId, data);
    }

    public LoginAdapter(@Nullable List<PreFixModel> data) {
        super(data);
    }

    public LoginAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreFixModel item) {
        // Only the code is bound; no other field of the model reaches the row.
        helper.setText(R.id.tv_text,item.getCode());
    }
}
