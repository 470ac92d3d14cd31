/*
 * Shows a confirmation prompt with a message and cancel and confirm buttons, laid out by
 * dialog_delete. While the dialog is being built, the base constructor inflates the layout and
 * calls initView, which binds the views and gives both buttons a default that only dismisses.
 * Callers then set the message with setContantText and can swap in their own handlers. A handler
 * passed to either setter replaces the dismiss default, so it has to close the dialog itself.
 */
package com.belrimex.teablockchain.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.teablockchain.R;

public class AddressDeleteDialog extends BaseDialog {

    /**
     * These bound fields get their values inside the superclass constructor through initView.
     * Giving them an initializer here would overwrite the bound views once super() returns.
     */
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_sure)
    TextView tvSure;
    @Bind(R.id.tv_text)
    TextView tvText;

    public AddressDeleteDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        setOnClickListener(null);
        setOnCancelClickListener(null);
    }

    /**
     * 事件绑定
     *
     * @param onClickListener
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        if (!ObjectUtils.isEmpty(onClickListener)) {
            tvSure.setOnClickListener(onClickListener);
        } else {
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * 取消事件
     *
     * @param onCancelClickListener
     */
    public void setOnCancelClickListener(View.OnClickListener onCancelClickListener) {

        if (!ObjectUtils.isEmpty(onCancelClickListener)) {
            tvCancel.setOnClickListener(onCancelClickListener);
        } else {
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * 设置文字
     *
     * @param text
     */
    public void setContantText(String text) {
        tvText.setText(text);
    }
    @Override
    public int getContentResId() {
        return R.layout.dialog_delete;
    }
}
