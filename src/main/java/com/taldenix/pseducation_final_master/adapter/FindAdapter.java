/*
 * Serves a fixed list of fragments to a ViewPager, with each page title taken from the array entry
 * at the same position.
 */
package com.taldenix.pseducation_final_master.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 实战文章各分类页的适配器，titles 与 fragments 一一对应
 */
public class FindAdapter extends FragmentPagerAdapter {

    private String[] mTitles;
    private ArrayList<Fragment> mFragments;

    public FindAdapter(FragmentManager fm, String[] titles, ArrayList<Fragment> fragments) {
        // With this behaviour only the visible fragment reaches RESUMED; the others stay at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mTitles = titles;
        this.mFragments = fragments;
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
    public CharSequence getPageTitle(int position) {
        // titles must have at least as many entries as fragments, or this throws.
        return mTitles[position];
    }
}
