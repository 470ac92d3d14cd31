/*
 * Shows a message with confirm and cancel buttons. initView binds the views and gives both buttons
 * a handler that only dismisses. Callers can then replace either handler and set the message text.
 */
package com.belrimex.teablockchain.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.teablockchain.R;

public class NormalDialog extends BaseDialog {
    @Bind(R.id.tv_text)
    TextView tvText;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_sure)
    TextView tvSure;

    public NormalDialog(Context context) {
        super(context);
    }

    @Override
    public int getContentResId() {
        return R.layout.dialog_normal;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Null installs the default dismiss handlers until a caller supplies its own listeners.
        setOnClickListener(null);
        setOnCancelClickListener(null);
    }


    /*
    确认按钮点击事件
     */
    public void setOnClickListener(View.OnClickListener listener) {
        // A non-null listener replaces the dismiss behaviour, so it must close the dialog itself
        // if needed.
        if (!ObjectUtils.isEmpty(listener))
            tvSure.setOnClickListener(listener);
        else
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

    }

    /*
    取消按钮事件
     */
    public void setOnCancelClickListener(View.OnClickListener listener) {
        if (!ObjectUtils.isEmpty(listener))
            tvCancel.setOnClickListener(listener);
        else
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
    }

    /**
     * Requires initView to have bound tvText, otherwise this throws NullPointerException.
     */
    public void setContantText(String str) {
        tvText.setText(str);
    }
}
