package com.obrario.newsdk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obrario.newsdk.fragment.RecordFragment;

import java.util.List;

public class RecordPagerAdapter extends FragmentPagerAdapter {
    private final List<RecordFragment> fragments;

    public RecordPagerAdapter(FragmentManager fm, List<RecordFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
