/*
 * Backs a ViewPager with a fixed list of fragments and optional tab titles, and the page count is
 * the fragment count.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentViewPagerAdapter extends FragmentPagerAdapter {

    public ArrayList<Fragment> fragments = new ArrayList<>();
    private List<String> titles;

    public MyFragmentViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        // Passes an empty title list so that getPageTitle falls back to the superclass.
        this(fm, fragments, new ArrayList<String>());
    }

    public MyFragmentViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // A non-empty titles list must hold an entry for each fragment position, or get throws.
        // With no titles, the superclass default title is returned.
        if (titles != null && titles.size() > 0) {
            return titles.get(position);
        }
        return super.getPageTitle(position);
    }
}
