// Stand-in for BottomBarLayout's (com.chaychan.library) tab item: an icon above a title.
// XML attributes (platform ones): android:src (icon; a <selector> with state_selected gives the
// selected icon), android:text (title), android:textColor (a colour or a state_selected colour list),
// android:textSize. Selection is shown through View.setSelected, which reaches the icon and title.
package com.chaychan.library;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomBarItem extends LinearLayout {
    // Must stay in ascending id order for obtainStyledAttributes.
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor,
            android.R.attr.src, android.R.attr.text};

    private final ImageView icon;
    private final TextView title;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
        if (a.hasValue(0)) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(0, 0));
        } else {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
        ColorStateList textColor = a.getColorStateList(1);
        if (textColor != null) {
            title.setTextColor(textColor);
        }
        Drawable drawable = a.getDrawable(2);
        CharSequence text = a.getText(3);
        a.recycle();
        if (drawable != null) {
            icon.setImageDrawable(drawable);
            addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        if (text != null) {
            title.setText(text);
            addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
