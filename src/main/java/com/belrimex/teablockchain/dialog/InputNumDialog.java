/*
 * Asks for a count in an edit field with cancel and confirm buttons, laid out by dialog_input. The
 * base constructor inflates the layout and calls initView, which binds the views and gives both
 * buttons defaults that only dismiss. Callers can preload text with setNum and read the value with
 * getNum. Unlike the bailment variant, getNum maps blank, zero and unparsable input to 1.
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

public class InputNumDialog extends BaseDialog {

    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_sure)
    TextView tvSure;
    @Bind(R.id.et_edit)
    EditText etEdit;

    public InputNumDialog(Context context) {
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
     * Reads the field as an int but never returns 0. Empty text, "0", "00" and any text
     * Integer.valueOf rejects, such as "abc" or "99999999999", all give 1, while "7" gives 7. A
     * negative entry such as "-3" parses and is returned unchanged.
     */
    public int getNum() {
        if (ObjectUtils.isEmpty(etEdit.getText())) {
            return 1;
        }
        if (!ObjectUtils.isEmpty(etEdit.getText()) && ObjectUtils.equals(etEdit.getText().toString(), "0")) {
            return 1;
        }
        try {
            // The string check above catches only an exact "0". This parsed check also catches
            // other zero forms, such as "00" or "-0".
            if (Integer.valueOf(etEdit.getText().toString()) == 0){
                return 1;
            }else {
                return Integer.valueOf(etEdit.getText().toString());
            }
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * 事件绑定
     *
     * @param onClickListener
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // A non-null listener replaces the dismiss default, so the caller's handler must close the
        // dialog itself.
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
        return R.layout.dialog_input;
    }
}
