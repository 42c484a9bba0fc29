/*
 * Pager adapter serving guide pages from a map owned by the caller and keyed by position.
 */
package com.zenlero.digital.kodakphotoframe.android.mobile.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenlero.digital.kodakphotoframe.android.mobile.ui.GuideFragment;

import java.util.WeakHashMap;

/**
 * 引导页适配器：页码即 map 的键
 */
public class GuidePageAdapter extends FragmentPagerAdapter {

    private final WeakHashMap<Integer, GuideFragment> fragments;

    public GuidePageAdapter(FragmentManager fm, WeakHashMap<Integer, GuideFragment> fragments) {
        // Only the visible page is resumed; the others stay merely started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Keys must cover 0 to getCount() minus 1, since a gap returns null here.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
