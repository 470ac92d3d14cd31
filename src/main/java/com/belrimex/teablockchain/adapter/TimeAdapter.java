/*
 * Lists YearMonthModel entries as single-line text rows, using a layout id supplied by the caller.
 */
package com.belrimex.teablockchain.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.model.YearMonthModel;

import java.util.List;

public class TimeAdapter extends BaseQuickAdapter<YearMonthModel, BaseViewHolder> {
    public TimeAdapter(int layoutResId, @Nullable List<YearMonthModel> data) {
        super(layoutResId, data);
    }

    public TimeAdapter(@Nullable List<YearMonthModel> data) {
        super(data);
    }

    public TimeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, YearMonthModel item) {
        // Only getYear is written to tv_text; nothing else in the model is shown in the row.
        helper.setText(R.id.tv_text, item.getYear());
    }
}
