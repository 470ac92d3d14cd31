// Stand-in for MagicIndicator's (net.lucode.hackware.magicindicator) indicator interface: a View drawn
// over CommonNavigator's title row that follows the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The title views, in page order; their bounds place the indicator. */
    void setTitleViews(List<View> titleViews);
}
