/*
 * Asks for a whole number in an edit field with cancel and confirm buttons, laid out by
 * dialog_bailmentinput. The base constructor inflates the layout and calls initView, which binds
 * the views and gives both buttons defaults that only dismiss. Callers preload the field with
 * setNum, install a confirm handler, and read the value inside that handler with getNum.
 */
package com.belrimex.teablockchain.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.teablockchain.R;

public class BailmentInputNumDialog extends BaseDialog {

    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_sure)
    TextView tvSure;
    @Bind(R.id.et_edit)
    EditText etEdit;

    public BailmentInputNumDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        setOnClickListener(null);
        setOnCancelClickListener(null);
    }

    public void setNum(String num) {
        etEdit.setText(num);
    }

    /**
     * Reads the field as an int and falls back to 0. Empty text gives 0, "12" gives 12 and "-5"
     * gives -5. Text that Integer.valueOf rejects, such as "abc" or "2147483648" (one past
     * Integer.MAX_VALUE), throws and is caught as 0. A typed 0 cannot be told apart from a failed
     * parse.
     */
    public int getNum() {
        try {
            if (!ObjectUtils.isEmpty(etEdit.getText())) {
                return Integer.valueOf(etEdit.getText().toString());
            } else {
                return 0;
            }

        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 事件绑定
     *
     * @param onClickListener
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // A non-null listener replaces the dismiss default and must close the dialog itself.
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
        return R.layout.dialog_bailmentinput;
    }
}
