/*
 * Binds address records into list rows that show the receiver's name, phone and address plus edit,
 * delete and default buttons. The row at adapter position 0 is drawn as the highlighted card, and
 * every other row is drawn plainly. Clicks on the three buttons are not handled here. They are
 * registered as child clicks for the host's listener. The divider line is hidden on the first and
 * last rows.
 */
package com.belrimex.teablockchain.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.model.AddressModel;

import java.util.List;

/**
 * Describe:地址列表
 */

public class AddressListAdapter extends BaseQuickAdapter<AddressModel, BaseViewHolder> {

    public AddressListAdapter(int layoutResId, @Nullable List<AddressModel> data) {
        super(layoutResId, data);
    }

    public AddressListAdapter(@Nullable List<AddressModel> data) {
        super(data);
    }

    public AddressListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Each branch below sets every colour and icon. A recycled holder that last showed the other
     * branch's look is then fully repainted, with no leftover white or red text.
     */
    @Override
    protected void convert(BaseViewHolder helper, AddressModel item) {
        LinearLayout layout = helper.getView(R.id.layout);
        View line = helper.getView(R.id.line);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_phone = helper.getView(R.id.tv_phone);
        TextView tv_address = helper.getView(R.id.tv_address);
        TextView tv_default = helper.getView(R.id.tv_default);
        TextView tv_edit = helper.getView(R.id.tv_edit);
        TextView tv_delete = helper.getView(R.id.tv_delete);

        tv_name.setText(item.getReceiver());
        // The phone is built as a plus sign, the prefix, a space and the number. For example,
        // prefix 852 with number 12345678 gives "+852 12345678".
        tv_phone.setText("+" + item.getReceiverPrefix() + " " + item.getReceiverPhone());
        tv_address.setText(item.getReceiverAddress());
        // Registers the edit, delete and default buttons as child clicks. The host's
        // item-child-click listener then receives them along with this row's position.
        helper.addOnClickListener(R.id.tv_edit);
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.tv_default);

        // Position 0 is the card that gets the red top shape background, white text and the filled
        // icons. All other rows get a white background, red text and the outline icons.
        if (helper.getAdapterPosition() == 0) {
            layout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.red_topshape));
            tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.default_white));
            tv_phone.setTextColor(ContextCompat.getColor(mContext, R.color.default_white));
            tv_address.setTextColor(ContextCompat.getColor(mContext, R.color.default_white));
            tv_default.setTextColor(ContextCompat.getColor(mContext, R.color.default_white));
            setDrawable(R.mipmap.dz_yx, tv_default);  //选中
            tv_edit.setTextColor(ContextCompat.getColor(mContext, R.color.default_white));
            setDrawable(R.mipmap.dz_bj, tv_edit);
            tv_delete.setTextColor(ContextCompat.getColor(mContext, R.color.default_white));
            setDrawable(R.mipmap.dz_sc, tv_delete);
        } else {
            layout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_white));
            tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.red_colorone));
            tv_phone.setTextColor(ContextCompat.getColor(mContext, R.color.red_colorone));
            tv_address.setTextColor(ContextCompat.getColor(mContext, R.color.red_colorone));
            tv_default.setTextColor(ContextCompat.getColor(mContext, R.color.red_colorone));
            setDrawable(R.mipmap.dz_wx, tv_default); //未选
            tv_edit.setTextColor(ContextCompat.getColor(mContext, R.color.red_colorone));
            setDrawable(R.mipmap.dz_bj1, tv_edit);
            tv_delete.setTextColor(ContextCompat.getColor(mContext, R.color.red_colorone));
            setDrawable(R.mipmap.dz_sc1, tv_delete);
        }

        // Hides the divider on the last row and on row 0. For example, with 3 addresses only
        // position 1 shows it, and with 1 address no divider is shown.
        if (helper.getAdapterPosition() == getData().size() - 1 || helper.getAdapterPosition() == 0) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the image, bounds it to its minimum width and height, and sets it as the text view's
     * left compound drawable. This clears any top, right or bottom drawable.
     */
    private void setDrawable(int id, TextView view) {
        Drawable img = mContext.getResources().getDrawable(id);
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        view.setCompoundDrawablesWithIntrinsicBounds(img, null, null, null);
    }
}
