/*
 * Provides a dialog for entering a money amount with at most nine integer digits and two decimals.
 * initView binds the views, installs default dismiss handlers on both buttons, and adds a watcher
 * that rewrites invalid input as it is typed. Each setText inside the watcher fires the watcher
 * again with the corrected text, while the outer call continues with its local copy. getPrice
 * turns the current text into a two-decimal string and falls back to "0.00".
 */
package com.belrimex.teablockchain.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.teablockchain.R;

import java.text.DecimalFormat;

public class InputPriceDialog extends BaseDialog {

    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_sure)
    TextView tvSure;
    @Bind(R.id.et_edit)
    EditText etEdit;

    public InputPriceDialog(Context context) {
        super(context);
    }

    @Override
    public int getContentResId() {
        return R.layout.dialog_priceinput;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // Passing null installs the default handlers, so both buttons only dismiss until a caller
        // supplies its own listener.
        setOnClickListener(null);
        setOnCancelClickListener(null);
        etEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String str = charSequence.toString();
                DecimalFormat df = new DecimalFormat("0.00");
                // Text that does not parse as a double loses its last character, for example "12a"
                // becomes "12".
                try {
                    if (!TextUtils.isEmpty(str)) {
                        df.format(Double.valueOf(str));
                    }
                } catch (NumberFormatException e) {
                    etEdit.setText(str.substring(0, str.length() - 1));
                    etEdit.setSelection(etEdit.length());
                }
                // With a decimal point, more than nine digits before it are cut to nine and the
                // fraction is kept, for example "1234567890.5" becomes "123456789.5".
                if (charSequence.toString().contains(".")) {
                    if (charSequence.toString().indexOf(".") > 9) {
                        charSequence = charSequence.toString().subSequence(0,
                                9) + charSequence.toString().substring(charSequence.toString().indexOf("."));
                        etEdit.setText(charSequence);
                        etEdit.setSelection(9);
                    }
                } else {
                    // Without a decimal point the text is cut to nine characters, for example
                    // "1234567890" becomes "123456789".
                    if (charSequence.toString().length() > 9) {
                        charSequence = charSequence.toString().subSequence(0, 9);
                        etEdit.setText(charSequence);
                        etEdit.setSelection(9);
                    }
                }
                // More than two digits after the point are cut, for example "3.456" becomes
                // "3.45".
                if (charSequence.toString().contains(".")) {
                    if (charSequence.length() - 1 - charSequence.toString().indexOf(".") > 2) {
                        charSequence = charSequence.toString().subSequence(0,
                                charSequence.toString().indexOf(".") + 3);
                        etEdit.setText(charSequence);
                        etEdit.setSelection(charSequence.length());
                    }
                }
                // A leading zero not followed by a point keeps only the zero, for example "05"
                // becomes "0".
                if (charSequence.toString().startsWith("0") && charSequence.toString().trim().length() > 1 && !charSequence.toString().substring(1, 2).equals(".")) {
                    etEdit.setText(charSequence.subSequence(0, 1));
                    etEdit.setSelection(1);
                }
                // A leading point is replaced by "0.", with the cursor placed after it.
                if (charSequence.toString().startsWith(".")) {
                    etEdit.setText("0.");
                    etEdit.setSelection(2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Prefixes "0" when the trimmed text still starts with a point.
                if (!etEdit.getText().toString().trim().equals("") && etEdit.getText().toString().trim().substring(0, 1).equals(".")) {
                    etEdit.setText(String.format("0%s", etEdit.getText().toString().trim()));
                    etEdit.setSelection(1);
                }
            }
        });
    }

    public void setPrice(String price) {
        etEdit.setText(price);
    }

    /**
     * Returns "0.00" for empty text, "0", any value equal to zero, or text that fails to parse.
     * Otherwise it returns two decimals, for example "7.5" gives "7.50".
     */
    public String getPrice() {
        DecimalFormat df = new DecimalFormat("0.00");
        if (ObjectUtils.isEmpty(etEdit.getText())) {
            return "0.00";
        } else if (!ObjectUtils.isEmpty(etEdit.getText()) && ObjectUtils.equals(etEdit.getText().toString(), "0")) {
            return "0.00";
        } else {
            try {
                if (Double.valueOf(etEdit.getText().toString()) == 0) {
                    return "0.00";
                } else {
                    return df.format(Double.valueOf(etEdit.getText().toString()));
                }
            } catch (Exception e) {
                return "0.00";
            }
        }
    }

    /*
    确认按钮点击事件
     */
    public void setOnClickListener(View.OnClickListener listener) {
        // A non-null listener replaces the default dismiss, so that listener must call dismiss
        // itself if the dialog should close.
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
        // Same rule as the confirm button: null restores a handler that only dismisses.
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
}
