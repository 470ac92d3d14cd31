// Stand-in for BottomBarLayout (com.chaychan.library): a row of BottomBarItem tabs declared as XML
// children, optionally bound to a ViewPager. Children of other types are left alone.
package com.chaychan.library;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class BottomBarLayout extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }

    private final List<BottomBarItem> items = new ArrayList<>();
    private ViewPager viewPager;
    private OnItemSelectedListener onItemSelectedListener;
    private int currentItem = -1;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        items.clear();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof BottomBarItem) {
                final int position = items.size();
                BottomBarItem item = (BottomBarItem) getChildAt(i);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewPager != null) {
                            // the pager's page change selects the item
                            viewPager.setCurrentItem(position, false);
                        } else {
                            select(position);
                        }
                    }
                });
                items.add(item);
            }
        }
        select(0);
    }

    /** Item i and page i go together: a tap on an item shows its page, a page change selects its item. */
    public void setViewPager(ViewPager viewPager) {
        // This stub does not check that the pager's page count equals the number of items;
        // BottomBarLayout itself throws an IllegalArgumentException when an attached pager's
        // adapter count differs.
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    private void select(int position) {
        if (position < 0 || position >= items.size() || position == currentItem) {
            return;
        }
        int previous = currentItem;
        currentItem = position;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == position);
        }
        if (onItemSelectedListener != null && previous >= 0) {
            onItemSelectedListener.onItemSelected(items.get(position), previous, position);
        }
    }
}
