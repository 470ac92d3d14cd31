/*
 * Renders a personal page list where each item is drawn either as a profile header or as a plain
 * menu row, depending on its type. convert runs for every bound and recycled row, so each branch
 * sets the visibility of both layouts, the divider and the red dot itself. Without this, a
 * recycled row would keep the previous item's state.
 */
package com.belrimex.teablockchain.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.model.PersonalPageModel;
import com.belrimex.teablockchain.utils.GlideLoadUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class PersonalPageAdapter extends BaseQuickAdapter<PersonalPageModel, BaseViewHolder> {

    public PersonalPageAdapter(int layoutResId, @Nullable List<PersonalPageModel> data) {
        super(layoutResId, data);
    }

    public PersonalPageAdapter(@Nullable List<PersonalPageModel> data) {
        super(data);
    }

    public PersonalPageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalPageModel item) {
        LinearLayout lyZero = helper.getView(R.id.ly_zero);
        LinearLayout lyOne = helper.getView(R.id.ly_one);
        View line = helper.getView(R.id.line);
        RoundedImageView ivHead=helper.getView(R.id.iv_haed);
        TextView tvName=helper.getView(R.id.tv_name);
        ImageView ivVip=helper.getView(R.id.iv_vip);
        ImageView ivWhtejt=helper.getView(R.id.iv_whtejt);
        TextView tvTitle=helper.getView(R.id.tv_title);
        TextView tvSubtitle=helper.getView(R.id.tv_subtitle);
        ImageView ivPoint=helper.getView(R.id.iv_point);
        ImageView ivRedjt=helper.getView(R.id.iv_redjt);
        // Type 1 is the header: the avatar is loaded from the item's object turned into a string,
        // with getTopImg passed as glideLoad's image resource argument, plus the name, VIP and
        // arrow icons. Any other type value takes the menu-row branch.
        if (item.getType()== 1) {
            lyZero.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            lyOne.setVisibility(View.VISIBLE);
            GlideLoadUtils.getInstance().glideLoad(mContext, String.valueOf(item.getObject()),ivHead,item.getTopImg());
            tvName.setText(item.getTitle());
            ivVip.setImageResource(item.getMiddleImg());
            ivWhtejt.setImageResource(item.getEndImg());
        }else {
            lyZero.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            lyOne.setVisibility(View.GONE);
            tvTitle.setText(item.getTitle());
            tvSubtitle.setText(item.getSubTitle());
            ivRedjt.setImageResource(item.getEndImg());
            // The dot appears only on the row whose title equals the presonal_myinfo string and
            // whose object is not empty; such a row gets the red_cyclepoint drawable as its
            // background.
            if (ObjectUtils.equals(mContext.getString(R.string.presonal_myinfo),item.getTitle())){//个人信息小红点
                if (!ObjectUtils.isEmpty(item.getObject())){
                    ivPoint.setVisibility(View.VISIBLE);
                    ivPoint.setBackgroundResource(R.drawable.red_cyclepoint);
                }else {
                    ivPoint.setVisibility(View.GONE);
                    ivPoint.setBackgroundResource(0);
                }
            }else {
                // All other rows clear both the visibility and the background, so a recycled row
                // that showed the dot does not keep it.
                ivPoint.setVisibility(View.GONE);
                ivPoint.setBackgroundResource(0);
            }
        }
    }
}
