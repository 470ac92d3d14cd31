// Stand-in for MagicIndicator's (net.lucode.hackware.magicindicator) title-view interface: a View in
// CommonNavigator's title row that shows whether its page is the selected one.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
