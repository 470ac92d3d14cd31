/*
 * Shows a one-button message dialog built on the dialog_common layout. The base constructor
 * inflates the layout and calls initView, which binds the text and button and gives the button a
 * default that only dismisses. setContantText fills in the message, and setOnClickListener swaps
 * in a caller's handler.
 */
package com.belrimex.teablockchain.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.teablockchain.R;

public class CommonDialog extends BaseDialog {

    @Bind(R.id.tv_text)
    TextView tvText;
    @Bind(R.id.tv_sure)
    TextView tvSure;

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        setOnClickListener(null);
    }

    /**
     * 事件绑定
     *
     * @param onClickListener
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // A supplied listener replaces dismiss, so it must close the dialog itself. Passing null
        // brings back the default.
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
     * 设置文字
     *
     * @param text
     */
    public void setContantText(String text) {
        tvText.setText(text);
    }

    @Override
    public int getContentResId() {
        return R.layout.dialog_common;
    }
}
