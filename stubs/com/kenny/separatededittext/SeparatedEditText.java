// Stand-in for SeparatedEditText (com.kenny.separatededittext): a digit password field drawn as a row
// of boxes, one per allowed character, each filled with a dot once typed. The text itself is never shown.
// XML: android:maxLength sets the box count (default 6); android:textColor colours the dots;
// android:background, if given, is kept, otherwise there is none behind the boxes.
package com.kenny.separatededittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class SeparatedEditText extends EditText {
    private static final int DEFAULT_LENGTH = 6;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public SeparatedEditText(Context context) {
        this(context, null);
    }

    public SeparatedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SeparatedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.background});
        if (!a.hasValue(0)) {
            setBackground(null);
        }
        a.recycle();
        if (maxLength() == 0) {
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(DEFAULT_LENGTH)});
        }
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        setLongClickable(false);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // The box outline colour is fixed in this stub; the library takes it from its own
        // border-colour XML attribute.
        boxPaint.setColor(0xFFCCCCCC);
    }

    /** The cursor always stays after the last character. */
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        int length = getText() == null ? 0 : getText().length();
        if (selStart != length || selEnd != length) {
            setSelection(length);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = maxLength();
        if (count == 0) {
            return;
        }
        float stroke = boxPaint.getStrokeWidth();
        float left = getPaddingLeft();
        float top = getPaddingTop() + stroke / 2;
        float bottom = getHeight() - getPaddingBottom() - stroke / 2;
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        int typed = getText() == null ? 0 : getText().length();
        dotPaint.setColor(getCurrentTextColor());
        float radius = Math.min(cellWidth, bottom - top) / 8;
        for (int i = 0; i < count; i++) {
            box.set(left + i * cellWidth + stroke / 2, top, left + (i + 1) * cellWidth - stroke / 2, bottom);
            canvas.drawRect(box, boxPaint);
            if (i < typed) {
                canvas.drawCircle(box.centerX(), box.centerY(), radius, dotPaint);
            }
        }
    }

    private int maxLength() {
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                return ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        return 0;
    }
}
