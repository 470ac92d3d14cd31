/*
 * Runs the main screen: a pager of five pages driven by a bottom bar, an NFC icon that opens the
 * NFC detail screen, and a back key that exits the app on a second press. initData fills the
 * fragment list before handing it to the adapter, which then serves those same instances by
 * position.
 */
package com.belrimex.teablockchain.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.belrimex.teablockchain.R;
import com.belrimex.teablockchain.base.BaseActivity;
import com.belrimex.teablockchain.fragment.HomeFragment;
import com.belrimex.teablockchain.fragment.PersonalFragment;
import com.belrimex.teablockchain.fragment.ShoppingCartFragment;
import com.belrimex.teablockchain.fragment.WarehouseFragment;
import com.belrimex.teablockchain.utils.CustomViewPager;
import com.belrimex.teablockchain.utils.FastClick;
import com.belrimex.teablockchain.utils.NfcUtils;
import com.belrimex.teablockchain.view.personal.Personal_NfcDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @Bind(R.id.bbl)
    BottomBarLayout mBottomBarLayout;
    @Bind(R.id.vp_content)
    CustomViewPager mVpContent;
    @Bind(R.id.iv_nfc)
    ImageView mIvNfc;
    private List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initView() {
        mIvNfc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen opens only if both NFC checks pass; otherwise the first
                // failing check picks the toast message.
                if (FastClick.isClickAllowed()){
                    if (NfcUtils.NfcCheck(MainActivity.this)){
                        if (NfcUtils.NfcCheckOpen(MainActivity.this)){
                                startActivity(new Intent(MainActivity.this,Personal_NfcDetailActivity.class));
                        }else {
                            ToastUtils.showShort(getString(R.string.presonal_nfcdetail_opennfc));
                        }
                    }else {
                        ToastUtils.showShort(getString(R.string.presonal_nfcdetail_supportnfc));
                    }
                }
            }
        });
    }


    @Override
    public void initData() {
        // Pages must be added before setAdapter, because the adapter reads its count and items
        // from this list; position 2 holds a plain empty Fragment.
        mFragmentList.add(HomeFragment.newInstance(0));
        mFragmentList.add(WarehouseFragment.newInstance(1));
        mFragmentList.add(new Fragment());
        mFragmentList.add(ShoppingCartFragment.newInstance(2));
        mFragmentList.add(PersonalFragment.newInstance(3));
        mVpContent.setAdapter(new MyAdapter(getSupportFragmentManager()));
        mBottomBarLayout.setViewPager(mVpContent);
        mVpContent.setNoScroll(true);
        // With the limit equal to the list size, 5, every page stays attached instead of being
        // destroyed and restored by the state adapter.
        mVpContent.setOffscreenPageLimit(mFragmentList.size());
        mVpContent.setCurrentItem(0);
        mBottomBarLayout.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void toDo() {
        getPageDataInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super.onKeyDown, so the default back action does not close
        // the activity.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        } else {
            long secondTime = System.currentTimeMillis();
            // Two presses within 2000 ms exit: a press at t toasts and records t, one at t+1500
            // exits, one at t+2500 toasts again; since firstTime starts at 0, the first press
            // always toasts.
            if (secondTime - firstTime > 2000) {
                ToastUtils.showShort(getString(R.string.toast_clickagain));
                firstTime = secondTime;
            } else {
                AppUtils.exitApp();
            }
            return false;
        }
    }

    /**
     * Time of the last back press that showed the toast.
     */
    long firstTime = 0;


    class MyAdapter extends FragmentStatePagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instances rather than creating new fragments.
            return mFragmentList.get(position);
        }


        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }
}
