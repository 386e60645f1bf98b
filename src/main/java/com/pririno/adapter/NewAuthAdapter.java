package com.pririno.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pririno.utils.FragementFactory;

/**
 * The two approval tabs of NewAuthFragment: 待处理 (NewPendingFragment) and 已处理
 * (NewDealWithFragment), made by FragementFactory. The titles feed the TabPageIndicator.
 */
public class NewAuthAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"待处理", "已处理"};

    public NewAuthAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return FragementFactory.createForNoExpand(position);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
