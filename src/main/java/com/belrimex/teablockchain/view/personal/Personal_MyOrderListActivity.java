/*
 * Shows the user's orders as five swipeable tabs, each a MyOrderListFragment built for its tab
 * index, with a MagicIndicator title bar kept in step with the ViewPager. initView fills the title
 * list and the fragment list in the same order, so a tab's index, title and fragment line up. On
 * each resume, a stored purchase flag of "1" is reset to "0" and triggers a user-info request. The
 * balance from that request is shown in a dialog, and its data is cached in Hawk. The back button
 * closes the screen.
 */
package com.belrimex.teablockchain.view.personal;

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

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.api.ApiConfig;
import com.belrimex.teablockchain.base.BaseActivity;
import com.belrimex.teablockchain.dialog.CommonDialog;
import com.belrimex.teablockchain.fragment.MyOrderListFragment;
import com.belrimex.teablockchain.model.PersonalInfoModel;
import com.belrimex.teablockchain.okgo.callback.JsonCallback;
import com.belrimex.teablockchain.okgo.model.LzyResponse;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Type;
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

//个人中心/我的订单
public class Personal_MyOrderListActivity extends BaseActivity {

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.toplayout)
    RelativeLayout toplayout;
    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Tab titles in display order. The navigator adapter's getCount reads this list's size, so it
     * is filled before the navigator is attached.
     */
    ArrayList<String> mTitleDataList = new ArrayList<>();
    /**
     * Fragments are created once, up front, and kept here. MyAdapter serves these same instances
     * by position.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorderlist);
    }

    @Override
    public void initView() {
        initbar(toplayout);
        setBack(tvBack, R.string.presonal_myorder_title, R.color.title_color, R.mipmap.back_h);
        mTitleDataList.add(getString(R.string.presonal_myorder_all));
        mTitleDataList.add(getString(R.string.presonal_myorder_needpay));
        mTitleDataList.add(getString(R.string.presonal_myorder_payed));
        mTitleDataList.add(getString(R.string.presonal_myorder_needdelivery));
        mTitleDataList.add(getString(R.string.presonal_myorder_finish));
        // Indices 0 through 4 follow the order in which the titles were added above, so each
        // fragment receives its own tab position.
        for (int index = 0; index < mTitleDataList.size(); index++) {
            mFragmentList.add(MyOrderListFragment.newInstance(index));
        }
        // A limit of size minus 1 (4 for five tabs) keeps every fragment alive instead of dropping
        // pages that scroll out of range.
        viewPager.setOffscreenPageLimit(mFragmentList.size() - 1);
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, the titles take their own widths and the bar can scroll, rather
        // than dividing its width evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(Personal_MyOrderListActivity.this, R.color.red_colorone));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(Personal_MyOrderListActivity.this, R.color.title_color));
                simplePagerTitleView.setText(mTitleDataList.get(index));
                // Tapping a title moves the pager to that index. ViewPagerHelper.bind, further
                // down, carries pager swipes back to the indicator.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline takes the width of the title text, and its 2dp height is converted
                // to pixels for the screen density.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(ContextCompat.getColor(Personal_MyOrderListActivity.this, R.color.title_color));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void toDo() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * getItem returns the stored instances rather than new ones, and the page count is the size of
     * mFragmentList.
     */
    class MyAdapter extends FragmentStatePagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The contains check comes before the read. Resetting the flag to "0" before the request
        // means the balance dialog is triggered once for each time the flag is set, even if the
        // request later fails.
        if (Hawk.contains(ApiConfig.spKey_is_buy)) {
            if (((String) Hawk.get(ApiConfig.spKey_is_buy, null)).equals("1")) {
                Hawk.put(ApiConfig.spKey_is_buy, "0");
                getPersonalInfo();
            }
        }
    }

    private CommonDialog commonDialog;

    /**
     * Each call replaces commonDialog with a new dialog and shows the balance text prefixed with
     * "HK$".
     */
    private void showDialog(String banlance) {
        commonDialog = new CommonDialog(this);
        commonDialog.setContantText("HK$"+banlance);
        commonDialog.show();
    }

    /**
     * Posts to the userInfo endpoint with no parameters, tagged with this activity. Unlike the
     * message screen's request, it shows no progress dialog.
     */
    private void getPersonalInfo() {
        Type type = new TypeToken<LzyResponse<PersonalInfoModel>>() {
        }.getType();
        PostRequest<LzyResponse<PersonalInfoModel>> postRequest = OkGo.<LzyResponse<PersonalInfoModel>>post(ApiConfig.getApi(ApiConfig.userInfo))
                .tag(this);
        postRequest.execute(new JsonCallback<LzyResponse<PersonalInfoModel>>(type) {
            @Override
            public void onStart(Request<LzyResponse<PersonalInfoModel>, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<LzyResponse<PersonalInfoModel>> response) {
                // Only a successful response with a non-empty body and data shows the balance and
                // overwrites the cached user info under spKey_User_Info. Otherwise nothing is
                // shown, and errors are only logged.
                if (response.isSuccessful() && !ObjectUtils.isEmpty(response.body())
                        && !ObjectUtils.isEmpty(response.body().getData())) {
                    showDialog(response.body().getData().getBalance());
                    Hawk.put(ApiConfig.spKey_User_Info, response.body().getData());
                }
            }

            @Override
            public void onError(Response<LzyResponse<PersonalInfoModel>> response) {
                LogUtils.e(response.getException().getMessage());
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }
}
