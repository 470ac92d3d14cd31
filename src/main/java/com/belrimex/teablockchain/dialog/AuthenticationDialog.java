/*
 * Shows a two-button prompt from the dialog_warehouse layout; it has no text to set. The base
 * constructor inflates the layout and calls initView, which binds the buttons and installs
 * defaults that only dismiss. A listener passed later to setOnClickListener or
 * setOnCancelClickListener replaces that default, so it must call dismiss itself if the dialog
 * should close.
 */
package com.belrimex.teablockchain.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.teablockchain.R;

public class AuthenticationDialog extends BaseDialog {

    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_sure)
    TextView tvSure;

    public AuthenticationDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        // Runs from the BaseDialog constructor after setContentView, so the views already exist.
        // The setter calls below need tvSure and tvCancel bound first.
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
        // ObjectUtils.isEmpty is true for null, so passing null restores the default that only
        // dismisses.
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

    @Override
    public int getContentResId() {
        return R.layout.dialog_warehouse;
    }
}
