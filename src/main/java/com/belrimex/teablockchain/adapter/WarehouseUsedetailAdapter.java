/*
 * Lists WarehouseUseDetialModel entries as text rows, using a layout id supplied by the caller
 * through the constructors.
 */
package com.belrimex.teablockchain.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.model.WarehouseUseDetialModel;

import java.util.List;

public class WarehouseUsedetailAdapter extends BaseQuickAdapter<WarehouseUseDetialModel, BaseViewHolder> {
    public WarehouseUsedetailAdapter(int layoutResId, @Nullable List<WarehouseUseDetialModel> data) {
        super(layoutResId, data);
    }

    public WarehouseUsedetailAdapter(@Nullable List<WarehouseUseDetialModel> data) {
        super(data);
    }

    public WarehouseUsedetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WarehouseUseDetialModel item) {
        // Only the brcode is bound to tv_text; the model's other fields do not appear in the row.
        helper.setText(R.id.tv_text, item.getBrcode());
    }
}
