/*
 * Shows the user's bailment records as four swipeable pages, each with a tab title above it.
 * initView fills a title list and a fragment list in the same order. It hands the fragments to a
 * pager adapter and the titles to a tab navigator, then binds the two so that swiping and tab taps
 * stay in sync. It reads the bound views, so the view binder must have run first. The back view
 * closes the screen.
 */
package com.belrimex.teablockchain.view.warehouse;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.base.BaseActivity;
import com.belrimex.teablockchain.fragment.MyBailmentListFragment;
import com.belrimex.teablockchain.fragment.MyBailmentListFragment1;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class Warehouse_MyBailmentListActivity extends BaseActivity {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Title i labels page i, so this list and mFragmentList must hold the same number of entries
     * in the same order.
     */
    ArrayList<String> mTitleDataList=new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybailmentlist);
    }

    @Override
    public void initView() {
        initbar(toplayout);
        setBack(tvBack,R.string.warehouse_mybailment_title,R.color.title_color,R.mipmap.back_h);

        // Both lists are appended to rather than reset, so every call to initView adds four more
        // titles and four more pages.
        mTitleDataList.add(getString(R.string.warehouse_mybailment_wait));
        mTitleDataList.add(getString(R.string.warehouse_mybailment_ing));
        mTitleDataList.add(getString(R.string.warehouse_mybailment_ymc));
        mTitleDataList.add(getString(R.string.warehouse_mybailment_completed));

        mFragmentList.add(MyBailmentListFragment.newInstance(0));
        mFragmentList.add(MyBailmentListFragment.newInstance(1));
        // The third page comes from MyBailmentListFragment1 rather than MyBailmentListFragment,
        // while the other three differ only in the argument 0, 1 or 2.
        mFragmentList.add(MyBailmentListFragment1.newInstance(0));
        mFragmentList.add(MyBailmentListFragment.newInstance(2));

        // With four pages the limit is 3, so every page stays alive once it is created and
        // switching tabs does not rebuild a fragment.
        viewPager.setOffscreenPageLimit(mFragmentList.size() - 1);
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the four titles across the full width instead of letting the tab
        // strip scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(Warehouse_MyBailmentListActivity.this,R.color.red_colorone));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(Warehouse_MyBailmentListActivity.this,R.color.title_color));
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
                // Tapping a title jumps the pager to the captured index, which matches its page
                // because titles and fragments share positions.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline matches the width of the title text and is 2 dp high, converted to
                // pixels for the current screen density.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(ContextCompat.getColor(Warehouse_MyBailmentListActivity.this,R.color.title_color));

                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so the highlighted
        // title follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void toDo() {

    }

    @OnClick({R.id.tv_back})
    public void onViewClicked(View view) {
        // Only tv_back is handled; any other view id that reaches this method does nothing.
        int id = view.getId();
        if (id == R.id.tv_back) {
            finish();
        }
    }

    class MyAdapter extends FragmentStatePagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in initView instead of creating a new one, so the adapter
            // depends on mFragmentList being filled before setAdapter.
            return mFragmentList.get(position);
        }
        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }
}
