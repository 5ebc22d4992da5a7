// Stands in for the vendor sub-tab pager adapter: one fragment per sub-tab, installed on its pager, tabs following pages.
package com.hihonor.uikit.hwsubtab.widget;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import java.util.ArrayList;
import java.util.List;

public class HwSubTabFragmentPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    private final List<Fragment> mFragments = new ArrayList<>();

    private final HwSubTabWidget mWidget;

    public HwSubTabFragmentPagerAdapter(FragmentActivity activity, HwViewPager pager, HwSubTabWidget widget) {
        super(activity.getSupportFragmentManager());
        mWidget = widget;
        pager.setAdapter(this);
        pager.addOnPageChangeListener(this);
    }

    public void addSubTab(HwSubTab tab, Fragment fragment, Bundle args, boolean selected) {
        if (fragment.getArguments() != args) {
            fragment.setArguments(args);
        }
        mFragments.add(fragment);
        mWidget.addSubTab(tab, selected);
        notifyDataSetChanged();
    }

    public void setItem(Fragment fragment, int position) {
        mFragments.set(position, fragment);
        notifyDataSetChanged();
    }

    public void removeAllSubTabs() {
        mWidget.removeAllSubTabs();
        mFragments.clear();
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mWidget.setSubTabSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
